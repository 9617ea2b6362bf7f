/*
 * Lists the local audio files that sit directly in one folder, headed by a play-all row, and
 * reloads when the media library changes. Callers store the folder path and name in the arguments
 * through setFolderPath and setFolderName. loadData runs loadFolderFiles on the io scheduler, and
 * buildItems turns the result into rows for the base class adapter. onDataLoaded records whether
 * anything was found, so the play-all menu item is shown only then, and a menu click hands the
 * adapter's media to ActivityLauncher2.
 */
package com.music.v4.gui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.core.ActivityLauncher2
import app.core.AdapterExtra
import app.core.EventBusHelper
import app.core.EventBusUtils
import app.core.ListItem
import app.core.MediaListener
import app.core.ThemeManager
import app.core.ViewHolderFactory4
import com.music.player.eventbus.PlayingUpdateEvent
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaRepository.MediaLibraryListener
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.StatusBarUtil
import com.music.v4.gui.mixlist.BaseListFragment
import com.music.v4.gui.mixlist.viewholder.AbsAudioViewHolder
import com.music.v4.gui.mixlist.viewholder.PlayAllViewHolder
import com.music.v4.gui.model.PlaylistInfo
import music.download.free.muiscplayer.offline.mp3player.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.schedulers.Schedulers
import java.io.File

open class AudioFilesFragment : BaseListFragment<List<MediaWrapper>>(), MediaListener,
    MediaLibraryListener {

    /**
     * This flag links onDataLoaded and onCreateOptionsMenu, which can run in either order;
     * whichever runs second sets the item's visibility.
     */
    private var hasItems = false
    private var menuItem: MenuItem? = null
    /**
     * It is filled from the arguments in onActivityCreated and is null until then, or "" when no
     * name was given.
     */
    protected var folderName: String? = null
        private set

    /**
     * All files are loaded in one pass, so the key is constant and hasMoreData always answers
     * false.
     */
    override fun getLoadKey(loadType: Int): String {
        return ""
    }

    override fun hasMoreData(data: List<MediaWrapper>): Boolean {
        return false
    }

    private fun loadFolderFiles(): List<MediaWrapper> {
        // Each file's parent is made canonical and compared exactly, so files in subfolders don't
        // match and the stored path must be canonical too. An item with no uri path becomes
        // File(""), whose parentFile is null, so it never matches.
        val folderPath = arguments?.getString("folder_path") ?: ""
        return MediaLibraryManager.getInstance().localAudioItems
            .filter {
                File(it?.uri?.path ?: "").parentFile?.canonicalPath == folderPath
            }
            .sortedWith { o1, o2 -> o2.startPosition.compareTo(o1.startPosition) }.toList()
    }

    fun setFolderPath(folderPath: String): AudioFilesFragment {
        // It adds to any existing arguments, so calling both setters keeps both keys. setArguments
        // must still be called before the fragment's state is saved.
        val args = arguments ?: Bundle()
        args.putString("folder_path", folderPath)
        this.setArguments(args)
        return this
    }

    fun setFolderName(folderName: String): AudioFilesFragment {
        val args = arguments ?: Bundle()
        args.putString("folder_name", folderName)
        this.setArguments(args)
        return this
    }

    override fun getLayoutId(): Int = R.layout.fk

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        MediaLibraryManager.getInstance().addListener(this)
        // With no item animator, the full reloads that follow library updates rebind without
        // change animations.
        recyclerView.itemAnimator = null
        folderName = arguments?.getString("folder_name") ?: ""
        val toolbar = view?.findViewById<Toolbar>(R.id.aao)
        val activity = activity
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.title = folderName;
        }
        // Only this exact class shows the options menu, subclasses do not
        setHasOptionsMenu(javaClass==AudioFilesFragment::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops any items already in the menu, so only this fragment's menu is
        // shown.
        menu.clear()
        inflater.inflate(R.menu.l, menu)
        menuItem = menu.findItem(R.id.z3)
        menuItem?.run {
            isVisible = hasItems
        }
    }

    override fun isNeedLazyLoadData(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment registers here through EventBusHelper and unregisters through EventBusUtils
        // in onDestroy.
        EventBusHelper.register(this);
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val toolbar = rootView?.findViewById<Toolbar>(R.id.aao)
        activity?.run {
            StatusBarUtil.applyStatusBar(this, toolbar, ThemeManager.getThemeModelKey(this))
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        MediaLibraryManager.getInstance().removeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.z3 -> {
                playAllFolderAudio()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun playAllFolderAudio() {
        val activity = activity ?: return
        // Only rows whose data is a MediaWrapper are kept, which leaves out the play-all header,
        // whose data is a plain Any().
        val list = adapter.getItemList().map { it.data }.filterIsInstance<MediaWrapper>().toList();
        ActivityLauncher2.openMultipleOperation(activity, list, -1, "audio_folders_detail", folderName)
    }

    override fun loadData(offset: String, loadType: Int): Observable<List<MediaWrapper>> {
        // fromCallable puts off the folder scan until subscription, and subscribeOn runs it off
        // the main thread.
        return Observable.fromCallable { loadFolderFiles() }
            .subscribeOn(Schedulers.io())
    }

    override fun onDataLoaded(
        lists: List<ListItem>?, loadType: Int, isAppended: Boolean, totalCount: Int
    ) {
        super.onDataLoaded(lists, loadType, isAppended, totalCount)
        // Any non-empty result includes the play-all header, because buildItems returns no
        // rows at all for an empty folder.
        hasItems = lists !=null && lists.isNotEmpty();
        // menuItem is null until the menu is created; after that, onCreateOptionsMenu applies
        // hasItems itself.
        if(null!=menuItem){
            menuItem?.isVisible = hasItems
        }
    }

    override fun buildItems(data: List<MediaWrapper>): MutableList<ListItem>? {
        // An empty folder gets no header either, which is why onDataLoaded can treat any non-empty
        // result as playable.
        if (data.isEmpty()) {
            return mutableListOf()
        }
        val list = mutableListOf<ListItem>()
        // The header row has a placeholder Any() as its data and carries a PlaylistInfo covering
        // the whole folder.
        list += ViewHolderFactory4.create(
            PlayAllViewHolder::class.java,
            Any(),
            "audio_folders_detail",
            PlaylistInfo(null, folderName, data)
        )
        // The song rows use the same source string and PlaylistInfo as the header, and the
        // fragment is passed in as the listener.
        list += AbsAudioViewHolder.createItems(
            data, "audio_folders_detail", extra = AdapterExtra(
                PlaylistInfo(null, folderName, data), this
            )
        )
        return list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(playingUpdateEvent: PlayingUpdateEvent?) {
        // Every row is rebound without reloading data, whatever the event holds.
        adapter.notifyDataSetChanged()
    }


    override fun onMediaLibraryUpdated() {
        // Any library change reloads the whole folder. The favorite, history and playlist
        // callbacks below do nothing.
        loadData()
    }

    override fun onFavoriteListUpdated() {
    }

    override fun onPlayHistoryUpdated() {}

    override fun onPlayListUpdated(playlistName: String?, type: String?) {}

    override fun onOnlinePlayListUpdated(title: String?) {}

    override fun onMediaItemUpdated(mediaPath: String?) {
        loadData()
    }

    companion object

}
