/*
 * Converts media items and playlists into Card objects and reads typed annotation values back out
 * of cards. Page responses hold the cards in order under a success status of 0. Playlist pages put
 * a header card first and then one card per media item. Every annotation reader goes through
 * findAnnotation and falls back to a default when the card, its annotation list or the needed
 * value is missing. It also picks default cover drawables by index and turns a card's action into
 * an Intent.
 */
package app.core;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.player.media.MediaWrapper;
import com.music.player.media.PlaylistWrapper;
import com.music.player.proto.Card;
import com.music.player.proto.Annotation;
import com.music.player.proto.PageResponse;
import com.music.player.proto.ResultStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import music.download.free.muiscplayer.offline.mp3player.R;

public class CardUtils {

	/**
	 * Both cover arrays have six entries, so any index maps to the same position in either.
	 */
	private static final int[] coverIcons = {
	    R.drawable.e6,
	    R.drawable.e8,
	    R.drawable.e0,
	    R.drawable.e2,
	    R.drawable.dy,
	    R.drawable.e4,
	};
	private static final int[] alternateCoverIcons = {
	    R.drawable.e7,
	    R.drawable.e9,
	    R.drawable.e1,
	    R.drawable.e3,
	    R.drawable.dz,
	    R.drawable.e5,
	};
	/**
	 * Used only when a negative index asks for a random cover.
	 */
	private static Random random = new Random();

	public static boolean getBooleanAnnotation(Card card, int wire, boolean defaultValue) {
		Annotation annotation = findAnnotation(card, wire);
		boolean result = defaultValue;
		// Only an int value of exactly 1 reads as true, and any other int reads as false; a
		// missing annotation or int value gives the default.
		if (annotation != null && annotation.intValue != null) {
			result = (annotation.intValue == 1);
		}
		return result;
	}

	public static PageResponse createHeaderPageResponse(LocalPlaylist playlist) {
		List<Card> cards = new ArrayList<>();
		// The header card comes first, so media cards start at position 1 in the page.
		cards.add(createHeaderCard(playlist));

		for (MediaWrapper media : playlist.getMedias()) {
			Card card = mediaToCard(media);
			cards.add(card);
		}
		return new PageResponse.Builder().card(cards).result(createSuccessStatus()).build();
	}

	public static PageResponse createPageResponse(List<Card> cards) {
		return new PageResponse.Builder().card(cards).result(createSuccessStatus()).build();
	}

	public static PageResponse createPlaylistPageResponse(PlaylistWrapper listWrapper) {
		List<Card> cards = new ArrayList<>();
		cards.add(createPlaylistCard(listWrapper));

		for (MediaWrapper media : listWrapper.getMedia()) {
			cards.add(CardUtils.mediaToCard(media));
		}
		return new PageResponse.Builder().card(cards).result(createSuccessStatus()).build();
	}

	public static Card createPlaylistCard(PlaylistWrapper listWrapper) {
		// Uses card id 1006, the same id as the local playlist header, but carries only the title
		// under 20002.
		return CardBuilder.create().setCardId(1006)
				.addStringAnnotation(20002, listWrapper.getTitle())
				.build2();
	}

	public static ResultStatus createSuccessStatus() {
		return new ResultStatus.Builder().statusCode(0).build();
	}

	public static Card createHeaderCard(LocalPlaylist playlist) {
		// header card
		CardBuilder cardBuilder = CardBuilder.create()
				.setCardId(1006)
				.addStringAnnotation(20012, playlist.getTitle())
				.addStringAnnotation(20002, playlist.getName())
				.addStringAnnotation(20004, playlist.getSubtitle())
				.addLongAnnotation(20005, playlist.getTrackCount())
				.addLongAnnotation(20009, playlist.getTotalDuration())
				.addIntAnnotation(20010, playlist.getType());
		return cardBuilder.build2();
	}

	public static List<MediaWrapper> mediasFromCards(List<Card> cards, boolean listOnly) {
		if (cards == null) {
			// A null list gives null, not an empty list; otherwise the result holds the media of
			// each card that has one, in order.
			return null;
		}
		List<MediaWrapper> medias = new ArrayList<>();
		for (Card card : cards) {
			MediaWrapper mediaWrapper = card.mediaWrapper;
			if (mediaWrapper != null) {
				medias.add(mediaWrapper);
			}
		}
		return medias;
	}

	public static List<Card> playableCards(Card card, List<Card> cards) {
		ArrayList<Card> playableCards = new ArrayList<>();
		for (Card child : cards) {
			MediaWrapper mediaWrapper = child.mediaWrapper;
			// Keeps cards whose media is pending validation, plus the given card itself when it
			// has media, in list order; cards without media are always dropped.
			if (mediaWrapper != null && (mediaWrapper.isValidationPending() || child.equals(card)
			)) {
				playableCards.add(child);
			}
		}
		return playableCards;
	}

	public static Annotation findAnnotation(Card card, int wire) {
		// Returns the first match, so later annotations with the same id are never read; a null
		// card, a null list or no match gives null.
		if (card != null && card.annotation != null) {
			for (Annotation annotation : card.annotation) {
				if (annotation.annotationId == wire) {
					return annotation;
				}
			}
		}
		return null;
	}

	public static String getCardTitle(@NonNull Card card) {
		String title = getStringAnnotation(card, 20001);
		// Falls back to annotation 20005 when 20001 is missing or empty.
		if (TextUtils.isEmpty(title)) {
			title = getStringAnnotation(card, 20005);
		}
		return title;
	}

	@Deprecated
	public static long getLongAnnotation(Card card) {
		String sDate = getStringAnnotation(card, 20036);
		try {
			// A missing annotation passes null to Long.parseLong, which throws
			// NumberFormatException, so both missing and non-numeric values give 0.
			return Long.parseLong(sDate);
		} catch (NumberFormatException ignore) {
			return 0;
		}
	}

	public static int getDefaultCoverIcon(int index) {
		// A negative index picks a random entry; otherwise the index wraps around, so index 8
		// gives coverIcons[2].
		if (index < 0) {
			index = random.nextInt(coverIcons.length);
		}
		return coverIcons[index % coverIcons.length];
	}

	public static int getAlternateCoverIcon(int index) {
		if (index < 0) {
			index = random.nextInt(alternateCoverIcons.length);
		}
		return alternateCoverIcons[index % alternateCoverIcons.length];
	}

	public static boolean getBooleanAnnotationOrFalse(Card qmCard, int resId) {
		return getBooleanAnnotation(qmCard, resId, false);
	}

	public static Card mediaToCard(MediaWrapper media) {
		String action;
		// The media's URI string becomes the action; a null or empty one falls back to the fixed
		// intent URI below.
		if (!TextUtils.isEmpty(media.getUriString())) {
			action = media.getUriString();
		} else {
			// placeholder action used when the media has no uri
			action = "intent://app.example/musicDetail?musicId=254#Intent;scheme=http;S.url=https%3A%2F%2Fm.youtube.com%2Fwatch%3Flist%3DPLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI%26v%3D-grLLLTza6k;S.cover=http%3A%2F%2Fimg.app.example%2Fimage%2Fem-video%2F7de25d560f9570b71699dc552bd3ff65.png;end;";
		}
		// Media cards use id 1007 and empty annotation lists, so annotation readers on them always
		// return their defaults.
		return new Card.Builder()
				.cardId(1007)
				.action(action)
				.annotation(Collections.<Annotation>emptyList())
				.subcard(Collections.<Card>emptyList())
				.cardMediaWrapper(media)
				.build();
	}

	public static List<Card> mediasToCardList(List<MediaWrapper> mediaWrappers) {
		List<Card> cards = new ArrayList<>();
		for (MediaWrapper mediaWrapper : mediaWrappers) {
			cards.add(mediaToCard(mediaWrapper));
		}
		if (cards.size() != mediaWrappers.size()) {
			EventReporter2.report(EventReporter2.DEFAULT_CHANNEL,
					"media_lost", "mediasToCardList", mediaWrappers.size() - cards.size(), "CardUtil");
			Analytics.logEvent("MediaLost", "mediasToCardList",
					"lost count:" + (mediaWrappers.size() - cards.size()));
		}
		return cards;
	}

	public static int getIntAnnotation(Card card, int wire) {
		return getIntAnnotationOrDefault(card, wire, 0);
	}

	public static int getIntAnnotationOrDefault(Card card, int wire, int defaultValue) {
		Annotation annotation = findAnnotation(card, wire);
		// A missing annotation, or one with no int value, gives the default; getIntAnnotation
		// passes 0.
		if (annotation != null && annotation.intValue != null) {
			return annotation.intValue;
		} else {
			return defaultValue;
		}
	}

	@Nullable
	public static String getStringAnnotation(Card card, int wire) {
		return getStringAnnotationOrDefault(card, wire, null);
	}

	@Nullable
	public static String getStringAnnotationOrDefault(Card card, int wire,
			String defaultValue) {
		Annotation annotation = findAnnotation(card, wire);
		if (annotation != null) {
			// Unlike the int reader, a found annotation without a string value returns null
			// instead of the default.
			return annotation.stringValue;
		} else {
			return defaultValue;
		}
	}

	public static Intent getCardIntent(@NonNull Card card) {
		if (TextUtils.isEmpty(card.action)) {
			// An empty action throws; a non-empty action that fails to parse gives a null Intent,
			// which is returned unchanged.
			throw new IllegalArgumentException("illegal action argument");
		}
		Intent intent = IntentUtils2.parseIntentUri(card.action);
		String coverUrl = getStringAnnotation(card, 20002);
		if (TextUtils.isEmpty(coverUrl)) {
			return intent;
		}
		if (intent != null) {
			// The cover URL from annotation 20002 is added only when the intent has no non-empty
			// cover_url extra, so an existing value is kept.
			if (TextUtils.isEmpty(intent.getStringExtra("cover_url"))) {
				intent.putExtra("cover_url", coverUrl);
			}
		}
		return intent;
	}
}
