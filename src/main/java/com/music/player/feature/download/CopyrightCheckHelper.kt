package com.music.player.feature.download

import app.core.AppPrefs
import app.core.ComponentProvider2
import app.core.NetworkUtils2
import app.core.RxSchedulers
import com.music.player.app.MusicPlayerApplication
import com.music.player.data.CopyRightCheckReq
import com.music.player.data.CopyRightCheckRes
import com.music.player.data.CopyRightDataReq
import com.music.player.data.remote.JsonApiService
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import okhttp3.OkHttpClient
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.Stack
import javax.inject.Inject

/**
 * 对歌曲进行版权检查，分批检测
 */
class CopyrightCheckHelper private constructor() {

  companion object {
    //单例相关
    val INSTANCE: CopyrightCheckHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CopyrightCheckHelper() }

    fun getInstance(): CopyrightCheckHelper = INSTANCE
  }

  interface Injector {
    fun inject(helper: CopyrightCheckHelper)
  }

  @set:Inject
  lateinit var client: OkHttpClient

  @set:Inject
  lateinit var jsonApiService: JsonApiService

  /**
   * Set from start until the stack empties, a request fails or the network is down; while it is
   * set, start returns at once.
   */
  private var running: Boolean = false
  private var finished = false // 是否完成版权比对

  /**
   * Maps each song's id2 to its wrapper so response entries can be matched; songs with a blank id2
   * are left out, so their results are ignored.
   */
  private val map = LinkedHashMap<String, MediaWrapper>()
  private var checkMediaList = Stack<MediaWrapper>()
  private var subscriptions = mutableListOf<Subscription>()

  init {
    (ComponentProvider2.getComponent(MusicPlayerApplication.getContext()) as Injector).inject(this)
  }

  fun isFinished() = finished

  /**
   * 对当前的全部数据进行校验
   */
  fun start() {
    if (running) {
      return
    }
    //如果当前的更新时间没有到，不需要更新
    val nextCheckTime = AppPrefs.getNextUpdateTime()
    if (System.currentTimeMillis() < nextCheckTime) {
      doFinish()
      return
    }

    val mList = MediaLibraryManager.getInstance().copyRightItems
    if (mList.isEmpty()) {
      doFinish()
      return
    }

    map.clear()
    for (item in mList) {
      val id = item.id2
      if (!id.isNullOrBlank()) {
        map[id] = item
      }
    }
    checkMediaList.clear()
    checkMediaList.addAll(mList)

    // Drops the subscriptions of an earlier run before the new run begins.
    clearSubscription()
    running = true
    checkNext()
  }

  private fun clearSubscription() {
    for (sub in subscriptions) {
      RxSchedulers.unsubscribe(sub)
    }
    subscriptions.clear()
  }

  private fun doFinish() {
    finished = true
    running = false
  }

  /**
   * 创建最多20条请求的列表
   */
  private fun buildRequests(): List<CopyRightCheckReq> {
    val request = mutableListOf<CopyRightCheckReq>()

    // Pops from the top of the stack, so songs go out in reverse list order; for example, 45 songs
    // make batches of 20, 20 and 5.
    while (!checkMediaList.isEmpty()) {
      val mediaWrapper = checkMediaList.pop()
      // A song without id2 is sent with an empty id.
      request.add(
          CopyRightCheckReq(
              mediaWrapper.id2 ?: "",
              mediaWrapper.copyrightEndTime
          )
      )
      if (request.size == 20) {
        break
      }
    }
    return request
  }

  private fun checkCopyright(request: List<CopyRightCheckReq>) {
    val subscription = jsonApiService.checkCopyRight(CopyRightDataReq(request.toMutableList()))
        .subscribeOn(Schedulers.io())
        .subscribe(
            { checkSuc(it) },
            { checkErr() }
        )
    subscriptions.add(subscription)
  }

  private fun checkSuc(response: CopyRightCheckRes?) {
    applyCopyrightResult(response)
    checkNext()
  }

  private fun checkErr() {
    // A failed batch is not retried; the remaining songs stay on the stack and finished stays
    // false until start refills the stack.
    running = false
    if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
      stop()
    }
  }

  private fun checkNext() {
    if (checkMediaList.isEmpty()) {
      finished = true
      doFinish()
      return
    }
    val requests = buildRequests()
    // The batch is already popped at this point, so with no network those songs are skipped for
    // this run.
    if (!NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
      stop()
      return
    }

    checkCopyright(requests)
  }

  private fun applyCopyrightResult(res: CopyRightCheckRes?) {
    val mediaList = arrayListOf<MediaWrapper>()
    res?.copyrightData?.forEach {
      val media = map[it.id]
      if (media != null) {
        media.isCopyrightValid = it.copyright
      }
      val endTimeMedia = map[it.id]
      if (endTimeMedia != null) {
        endTimeMedia.copyrightEndTime = it.endTime
      }
      val listMedia = map[it.id]
      if (listMedia != null) {
        mediaList.add(listMedia)
      }
    }
    // Only a non-null response moves the next allowed check time.
    if (res != null) {
      AppPrefs.setNextUpdateTime(res.nextUpdateTime)
    }
    MediaLibraryManager.getInstance().updateMediaListFields(
        mediaList,
        arrayOf("copyright_is_valid", "copyright_end_time")
    )
  }

  private fun stop() {
    running = false
  }

}
