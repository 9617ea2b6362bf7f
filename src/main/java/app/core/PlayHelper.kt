/*
 * Opens the multiple-operation screen for cards, media lists or a single video. The card and list
 * entry points compute the start index by identity lookup in the given list and pass it to
 * IntentNavigator. The video entry point builds a scheme request with a bundle and hands it to
 * SchemeUtils. PlayHelper exposes the card path to Java under three names.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import com.music.player.media.MediaWrapper
import com.music.player.proto.Card

/**
 * A null card or one not in cardList gives index -1, which is passed on unchanged.
 */
fun openCardOperation(
    context: Context,
    card: Card?,//待播放卡片
    cardList: List<Card>,//全部卡片
    source: String,
    sourcePage: String?,
) {

    val index = cardList.indexOf(card)
    // The index was found among the cards and is then used against this media list built from the
    // same cards.
    val medias = CardUtils.mediasFromCards(cardList, true)
    IntentNavigator.openMultipleOperation(
        context,
        ArrayList(medias),
        index,
        source,
        sourcePage
    )
}

/**
 * The media and source arguments are forwarded in the order IntentNavigator expects: fromTag fills
 * the fourth slot and source the fifth.
 */
fun View.playMediaList(
    context: Context,
    wrapper: MediaWrapper? = null,
    playMedias: List<MediaWrapper>,
    fromTag: String?,
    source: String? = null,
) {
    // A long-press haptic runs on this view before navigation starts.
    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    IntentNavigator.openMultipleOperation(
        context, playMedias, playMedias.indexOf(wrapper), fromTag, source
    )
}

/**
 * Returns whatever SchemeUtils.handleRequest returns for the built request.
 */
fun Context.openVideoOperation(wrapper: MediaWrapper?, path: String?, sourcePage: String?) =
    SchemeUtils.handleRequest(
        createRequestBuilder("musicplayermp3app://video/multiple_operation")
            .setBundle(Bundle().apply {
                // The bundle uses fixed keys that the target screen must read; the mini player
                // flag is always false here.
                putIntArray("anim_array_key", AnimationConstants.animArray)
                putBoolean("mini_player_key", false)
                putString("key_source", sourcePage)
                putString("extra.path", path)
                // A null wrapper is stored as a null parcelable under "arg_media_info".
                putParcelable(
                    "arg_media_info", wrapper,
                )
            })
            .build(), this
    )

/** The names the song and playlist screens open the card operation screen under. */
object PlayHelper {
    // All three methods delegate to openCardOperation with identical arguments; @JvmStatic lets
    // Java call them without INSTANCE.
    @JvmStatic
    fun showMenu(context: Context, card: Card?, cardList: List<Card>, source: String, sourcePage: String?) =
        openCardOperation(context, card, cardList, source, sourcePage)

    @JvmStatic
    fun showPlayMenu(context: Context, card: Card?, cardList: List<Card>, source: String, sourcePage: String?) =
        openCardOperation(context, card, cardList, source, sourcePage)

    @JvmStatic
    fun showMoreActions(context: Context, card: Card?, cardList: List<Card>, source: String, sourcePage: String?) =
        openCardOperation(context, card, cardList, source, sourcePage)
}
