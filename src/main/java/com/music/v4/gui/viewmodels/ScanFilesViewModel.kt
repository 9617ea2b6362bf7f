/*
 * Connects a scan screen to either the audio or the video scan object picked by selectScan,
 * mirroring its running state, result and auto-start flags, progress and finished-scan data into
 * LiveData. toggleScan starts or cancels the scan based on a private state copy. That copy returns
 * to stopped when the scan reports a ScanData event. selectScan must run before any other member
 * that touches scan, and onCleared resets the scan.
 */
package com.music.v4.gui.viewmodels

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AudioScan
import app.core.IntentNavigator
import app.core.ScanData
import app.core.VideoScan
import com.music.player.feature.scan.ActiveScan
import com.music.player.feature.scan.ActiveScanHelper

class ScanFilesViewModel : ViewModel() {

    /* ===========================
       LiveData
       =========================== */

    val scanLiveData = MutableLiveData<ActiveScan>()
    val stateLiveData = MutableLiveData<Int>()        // 0 = stop, 1 = running
    val activeLiveData = MutableLiveData<Boolean>()
    val enabledLiveData = MutableLiveData<Boolean>()
    val eventLiveData = MutableLiveData<ScanData>()
    val progressLiveData = MutableLiveData<Int>()

    private lateinit var scan: ActiveScan
    /**
     * toggleScan decides from this copy, not from stateLiveData. Every write to it is paired with
     * the same stateLiveData update.
     */
    private var scanState = 0

    /* ===========================
       Scan lifecycle
       =========================== */

    fun claimScanHelper(): Boolean {
        // Returns true only while the scan runs and the helper allows the dialog. In that case the
        // dialog is marked shown before returning.
        val showing = scan.scanning && ActiveScanHelper.shouldShowActiveScanDialog()
        if (showing) ActiveScanHelper.setActiveScanDialogShown()
        return showing
    }

    private fun handleScanEvent(data: ScanData) {
        // A scan event counts as the end of a scan, so the state is set to stopped before the data
        // is published.
        scanState = 0
        stateLiveData.value = 0
        eventLiveData.value = data
    }

    private fun startScan() {
        scanState = 1
        stateLiveData.value = 1
        scan.startScan()
    }

    private fun stopScan() {
        scanState = 0
        stateLiveData.value = 0
        scan.cancelScan()
    }

    fun toggleScan() {
        // Only 0 and 1 are ever stored, so no other branch is needed.
        when (scanState) {
            0 -> startScan()
            1 -> stopScan()
        }
    }

    /* ===========================
       Init / Config
       =========================== */

    fun selectScan(isVideo: Boolean) {
        scan = if (isVideo) VideoScan else AudioScan

        // Scan data is routed through handleScanEvent and progress through setProgress, so both
        // reach their LiveData.
        scan.setScanCallback {
            scanDataCallback = { data ->
                handleScanEvent(data)
            }
            progressCallback = { progress ->
                setProgress(progress)
            }
        }

        // Starting from the scan's real state lets a screen reopened during a scan show it as
        // running.
        val running = scan.scanning
        scanState = if (running) 1 else 0
        stateLiveData.value = scanState

        activeLiveData.value = scan.showResult
        enabledLiveData.value = scan.autoStart
    }

    fun setScanFlag(isResult: Boolean, value: Boolean) {
        // isResult true sets showResult. Otherwise autoStart is set.
        if (isResult) scan.showResult = value else scan.autoStart = value
    }

    fun publishScan() {
        scanLiveData.value = scan
    }

    private fun setProgress(progress: Int) {
        progressLiveData.value = progress
    }

    /* ===========================
       Lifecycle
       =========================== */

    override fun onCleared() {
        super.onCleared()
        scan.reset()
    }

    /* ===========================
       Navigation
       =========================== */

    fun openSettings(view: View) {
        IntentNavigator.openScanSettings(view.context)
    }

    fun openFolderSettings(view: View, isVideo: Boolean) {
        IntentNavigator.openFilterFolders(view.context, isVideo, "")
    }

    fun openScanDetails(view: View, isVideo: Boolean) {
        IntentNavigator.openScanFilter(view.context, isVideo)
    }

    companion object

}
