/*
 * Runs the media scan screen and mirrors the ViewModel's state in the layout. onCreateView reads
 * the mode flag from the arguments, passes it to the ViewModel with selectScan, then attaches the
 * LiveData observers. Those observers switch between the start and scanning panels, show a
 * percentage, sync two checkboxes and open a result bottom sheet whenever an event arrives.
 * onResume calls publishScan on every resume. While claimScanHelper returns true, the back key
 * opens a confirmation dialog instead of leaving the screen.
 */
package com.music.player.module.other.scan

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import app.core.DeviceCapability
import app.core.DialogUtils
import app.core.ScanData
import app.core.SchemeUtils
import app.core.ViewUtils
import app.core.toDeepLinkRequest
import app.core.withExtras
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.music.player.databinding.FragmentScanMainBinding
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.base.BaseLazyFragment
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import com.music.v4.gui.viewmodels.ScanFilesViewModel
import music.download.free.muiscplayer.offline.mp3player.R

class ScanFilesFragment : BaseLazyFragment() {
    private val viewModel by viewModels<ScanFilesViewModel>()
    private lateinit var binding: FragmentScanMainBinding

    /**
     * Every observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed and
     * each new view gets a fresh set of observers.
     */
    private fun observeData() {
        // State 1 means a scan is running, 0 means idle
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Only the values 1 and 0 change the animation and button text. Any other value
            // changes neither, but the visibility lines below still treat it as not scanning.
            if (it == 1) {
                if (DeviceCapability.supportsAnimation()) {
                    binding.animationView.playAnimation()
                }
                binding.button.setText(R.string.a5_)
            } else if (it == 0) {
                if (DeviceCapability.supportsAnimation()) {
                    binding.animationView.cancelAnimation()
                    binding.animationView.setFrame(0)
                }
                binding.button.setText(R.string.a26)
            }
            // Only state 1 shows the scanning panel. Every other value, 0 included, shows the
            // start panel.
            binding.contentScanStart.visibility = if (it != 1) View.VISIBLE else View.GONE
            binding.contentScanning.visibility = if (it == 1) View.VISIBLE else View.GONE
        }
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            showScanResultDialog(it)
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            // A progress value of 42 is shown as "42%".
            binding.textView.text = "$it%"
        }
        viewModel.scanLiveData.observe(viewLifecycleOwner) {
            // When binding.scanning is true, scan settings are ignored, so both checkboxes keep
            // whatever state they already have.
            if (binding.scanning) {
                return@observe
            }
            binding.otherCheckBox.isChecked = it.showResult
            binding.checkBox.isChecked = it.autoStart
        }
    }

    private fun showScanResultDialog(data: ScanData) {
        // Returns without building a dialog when the fragment has no activity, or the activity is
        // finishing or destroyed.
        val context = activity ?: return
        if (context.isFinishing || context.isDestroyed) return
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.ds, null)
        if (view != null) {
            val llOG = view.findViewById<View?>(R.id.hm)
            if (llOG != null) {
                // The row that leads to old playlists is hidden when binding.scanning is true.
                // Otherwise it shows oldPlaylistCount and, on tap, closes the sheet and opens the
                // old_playlist deep link.
                if (binding.scanning) {
                    llOG.visibility = View.GONE
                } else {
                    val tvOGT = view.findViewById<TextView>(R.id.wr)
                    tvOGT?.text = getString(R.string.a_n, data.oldPlaylistCount())
                    llOG.visibility = View.VISIBLE
                    llOG.setOnClickListener open@{
                        dialog.dismiss()
                        // A PlaylistItem with type 8 travels in the "origin" extra of the deep
                        // link request.
                        val item = PlaylistItem(title = null, type = 8)
                        SchemeUtils.navigate(
                            "musicplayermp3app://playlist/old_playlist".toDeepLinkRequest()
                                .withExtras(bundleOf("origin" to item))
                                .build(),
                            context
                        )
                    }
                }
            }
        }

        // The same mediaCount fills one of two strings, chosen by the binding.scanning mode.
        view?.findViewById<TextView?>(R.id.xj)?.text = getString(
            if (binding.scanning) R.string.a_r else R.string.a_p, data.mediaCount
        )
        // This button closes the sheet and also finishes the host activity, so the scan screen is
        // left.
        view?.findViewById<View?>(R.id.ff)?.setOnClickListener {
            dialog.dismiss()
            activity?.finish()
        }
        // The content view is set before view.parent is read, because the view has a parent only
        // once the dialog has attached it to its container.
        dialog.setContentView(view)
        (view.parent as? View)?.setBackgroundColor(
            ContextCompat.getColor(context, R.color.ld)
        )
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentScanMainBinding.inflate(inflater)
        // When there are no arguments or the key is missing, the flag falls back to false.
        binding.scanning = arguments?.getBoolean("key_is_video", false) ?: false
        binding.viewModel = viewModel
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            StatusBarUtil.offsetViewForStatusBar(activity, binding.toolbar, 100)
            StatusBarUtil.applyStatusBarMode(mActivity)
            activity.setSupportActionBar(binding.toolbar)
            activity.title = activity.getString(
                if (binding.scanning) R.string.a2d else R.string.a27
            )
        }
        // The mode is handed to the ViewModel before the observers are attached in the next step.
        viewModel.selectScan(binding.scanning)
        observeData()
        return binding.root
    }

    @TargetApi(21)
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.decorView?.let {
                // The listener applies the bottom inset to the button and returns the insets
                // unconsumed, so the rest of the window still receives them. Registering it again
                // on each resume replaces the earlier listener on the decor view.
                ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                    with(ViewUtils) { binding.button.applyBottomInsets(insets) }
                    return@setOnApplyWindowInsetsListener insets
                }
            }
        }
        viewModel.publishScan()
    }

    override fun onBackPressed(): Boolean {
        // When claimScanHelper returns true, the back press is consumed and only the dialog's
        // positive action finishes the activity. Otherwise the base class decides.
        if (viewModel.claimScanHelper()) {
            activity?.let {
               DialogUtils.createMessageDialog(
                   it, null, it.getString(R.string.fo),
                   null, { _, _ ->
                        it.finish()
                    }, null
               )
            }
            return true
        }
        return super.onBackPressed()
    }
}
