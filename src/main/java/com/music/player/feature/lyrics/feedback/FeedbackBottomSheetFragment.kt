/*
 * A bottom sheet that lists feedback choices and reports the one tapped. newInstance puts the
 * title and the choices into the arguments. onInflated shows the title in the header, and getData
 * reads the list back. createItems turns the list into rows, and a tap calls onFeedbackSelected
 * and then closes the sheet.
 */
package com.music.player.feature.lyrics.feedback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.core.ListItem
import app.core.OnItemClickListener
import app.core.ViewHolderFactory
import com.music.v4.gui.mixlist.BottomSheetListFragment
import music.download.free.muiscplayer.offline.mp3player.R

class FeedbackBottomSheetFragment : BottomSheetListFragment<List<FeedbackInfo>>() {
  /**
   * Set by the caller after newInstance; when it is null, a tap only closes the sheet.
   */
  var onFeedbackSelected: ((FeedbackInfo) -> Unit)? = null

  companion object {
    fun newInstance(
      title: String,
      feedbackContent: ArrayList<FeedbackInfo>
    ): FeedbackBottomSheetFragment {
      return FeedbackBottomSheetFragment().apply {
        arguments = Bundle().apply {
          // These keys must match the ones read in onInflated and getData.
          putParcelableArrayList("feedback_content", feedbackContent)
          putString("feedback_title", title)
        }
      }
    }
  }

  override val stubLayoutId: Int? get() = R.layout.br

  override fun onInflated(headView: View) {
    headView.findViewById<TextView>(R.id.aex).text = arguments?.getString("feedback_title", "") ?: ""
  }

  override fun getData(): List<FeedbackInfo>? {
    return arguments?.getParcelableArrayList<FeedbackInfo>("feedback_content")?.toList()
  }

  override fun createItems(data: List<FeedbackInfo>?): List<ListItem>? {
    return data?.let {
      ViewHolderFactory.create(FeedbackViewHolder::class.java, it, listener = object : OnItemClickListener<FeedbackInfo> {
        override fun onItemClick(clickData: FeedbackInfo, pos: Int) {
          onFeedbackSelected?.invoke(clickData)
          // This call closes the sheet even if the host's state has already been saved.
          dismissAllowingStateLoss()
        }
      })
    }
  }

}
