package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.core.PermissionHelper
import com.music.player.databinding.StorageGuideFragmentBinding
import com.music.v4.gui.base.BaseFragment

/**
 * The storage-permission guide MainActivity shows before the main pager while storage is not
 * granted. Its button asks for the permission, or opens the app settings once the system no longer
 * asks; the texts follow which of the two it will do. The result reaches the activity through
 * BaseMusicActivity.onStoragePermissionResult, which switches to the main pager.
 */
class StorageGuideFragment : BaseFragment() {

    private var binding: StorageGuideFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val guide = StorageGuideFragmentBinding.inflate(inflater, container, false)
        binding = guide
        updateTexts()
        // No view model is bound, so the binding's own pass must run first: it would otherwise
        // replace this listener with the (null) view model.
        guide.executePendingBindings()
        guide.actionButton.setOnClickListener {
            val activity = activity as? FragmentActivity ?: return@setOnClickListener
            PermissionHelper.requestStoragePermission(activity, SOURCE)
        }
        return guide.root
    }

    override fun onResume() {
        super.onResume()
        // The user may come back from the settings screen with the choice changed.
        updateTexts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun updateTexts() {
        val activity = activity ?: return
        binding?.enabled = PermissionHelper.shouldRequestStoragePermission(activity)
    }

    override fun getScreen(): String? = null

    override fun onBackPressed(): Boolean = false

    companion object {
        private const val SOURCE = "storage_guide"
    }
}
