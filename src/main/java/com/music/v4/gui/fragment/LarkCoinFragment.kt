/*
 * Builds the coin screen from its binding and two view models that both take the current user id:
 * LarkCoinViewModel feeds the balance text and TaskViewModel feeds the task list. Setting up the
 * user's coin data runs in the background while the views are wired, so the screen does not wait
 * for it. Both LiveData streams are observed with the view's lifecycle, and the binding is held
 * only between onCreateView and onDestroyView.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.collectTasks
import com.music.player.databinding.FragmentLarkcoinMainBinding
import com.music.player.module.base.widget.TaskAdapter
import com.music.player.module.coin.utilities.UserHelper
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.model.LarkTask
import com.music.v4.gui.viewmodels.LarkCoinViewModel
import com.music.v4.gui.viewmodels.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The coin screen: the user's coin balance and the tasks that earn coins (a task row starts its
 * task). The close button leaves the screen. Opening it creates the user's coin row and tasks
 * (UserHelper.initialize); coming back to it refreshes the daily tasks.
 */
class LarkCoinFragment : BaseFragment() {

    private var binding: FragmentLarkcoinMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val screen = FragmentLarkcoinMainBinding.inflate(inflater, container, false)
        binding = screen
        val userId = UserHelper.userId
        // Runs on the IO dispatcher in the fragment's lifecycleScope, so the job is cancelled when
        // the fragment itself is destroyed, not merely its view.
        lifecycleScope.launch(Dispatchers.IO) { UserHelper.initialize() }
        // Scoped to the fragment, so a recreated view gets the same view models.
        val coinModel = ViewModelProvider(this, LarkCoinViewModel.provideFactory(userId))[LarkCoinViewModel::class.java]
        val taskModel = ViewModelProvider(this, TaskViewModel.provideFactory(userId))[TaskViewModel::class.java]
        screen.viewModel = coinModel

        (activity as? AppCompatActivity)?.setSupportActionBar(screen.toolbar)
        screen.closeImageView.setOnClickListener { activity?.finish() }

        val tasks = TaskAdapter()
        screen.listView.layoutManager = LinearLayoutManager(screen.root.context)
        screen.listView.adapter = tasks
        // Each emission builds a new list, which collectTasks fills from the emitted tasks and the
        // activity, and submits it whole.
        taskModel.tasks.observe(viewLifecycleOwner) { tasks.submitList(mutableListOf<LarkTask>().also { shown -> collectTasks(requireActivity(), it, shown) }) }
        coinModel.coinsLiveData.observe(viewLifecycleOwner) { screen.coinCountText.text = it.toString() }
        return screen.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included.
        UserHelper.refreshTasks(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getScreen(): String? = null

    override fun onBackPressed(): Boolean = false
}
