/*
 * Shows this fragment's messages from LPMessageViewModel in a recycler view, with an empty-state
 * view inflated from a stub when the list is empty. onCreateView inflates the binding, makes its
 * toolbar the action bar, then registers two observers on the same messages LiveData: one drives
 * the adapter and empty view, the other switches off isNew on each new message and submits it
 * back. The status bar is styled on each onRealResume.
 */
package com.music.player.module.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewStubProxy
import androidx.fragment.app.createViewModelLazy
import app.core.ThemeManager
import app.core.getUdid
import com.music.player.databinding.MessageCenterFragmentBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.player.module.base.widget.ReporterRecyclerView
import com.music.v4.gui.base.BaseFragment
import com.music.v4.gui.viewmodels.LPMessageViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class MessageCenterFragment : BaseFragment() {

    private lateinit var binding: MessageCenterFragmentBinding
    /**
     * Scoped to this fragment's own viewModelStore; the factory gets getUdid(mActivity), so
     * mActivity must be set by the time viewModel is first read in setupRecyclerView.
     */
    private val viewModelLazy = createViewModelLazy(LPMessageViewModel::class,
        { viewModelStore },
        factoryProducer = { LPMessageViewModel.provideFactory(getUdid(mActivity)) }
    )



    private var adapter: LPMessageAdapter? = null
    private var toolbar: Toolbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.kv, container, false
        )
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.toolbar)
            toolbar = binding.toolbar
        }

        val recyclerView = binding.list
        val emptyView = binding.emptyView

        setupRecyclerView(recyclerView, emptyView)

        // Runs after setupRecyclerView, so this observer is registered second on messages.
        clearNewMessageFlag()

        return binding.root
    }

    override fun onRealResume() {
        super.onRealResume()
        mActivity?.run {
            val themeMode = ThemeManager.getThemeMode(this)
            StatusBarUtil.setupStatusBar(this, toolbar, themeMode)
        }
    }

    override fun getScreen() = "/message_center/"

    private val viewModel: LPMessageViewModel
        get() = viewModelLazy.value

    private fun setupRecyclerView(recyclerView: ReporterRecyclerView, emptyView: ViewStubProxy) {
        recyclerView.configExposer(true, this)

        adapter = LPMessageAdapter(viewModel)
        recyclerView.adapter = adapter
        // Fires once, when the stub is first inflated, and fills in the empty-state image and
        // text.
        emptyView.setOnInflateListener { _, inflated ->
            inflated.visibility = View.VISIBLE
            inflated.findViewById<ImageView>(R.id.ud).run {
                visibility = View.VISIBLE
                setImageResource(R.drawable.wr)
            }
            inflated.findViewById<TextView>(R.id.aew).run {
                // Falls back to an empty string when the fragment has no context.
                text = this@MessageCenterFragment.context?.getString(R.string.ti) ?: ""
            }
        }

        // Show the empty view when there are no messages, hide it otherwise
        viewModel.messages.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                // The first empty list inflates the stub, and the inflate listener shows it; after
                // that viewStub is null, so inflate is skipped and the existing root is made
                // visible again.
                if (emptyView.viewStub?.inflate() == null) {
                    emptyView.root?.visibility = View.VISIBLE
                }
            } else {
                emptyView.root?.visibility = View.GONE
            }
            adapter?.submitList(it)
        }
    }


    /** Messages shown here are no longer new: each new one is saved back with the flag off. */
    private fun clearNewMessageFlag() {
        viewModel.messages.observe(viewLifecycleOwner) { list ->
            list.filter { it.isNew }.forEach {
                // Changes the message object in place before passing it to submitMessage.
                it.isNew = false
                viewModel.submitMessage(it)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
