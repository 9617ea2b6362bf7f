/*
 * Collects a card's action, id, type and annotations, then assembles a Card through Card.Builder.
 * The static helpers each build one Annotation from an id and either an int, a long or a string
 * value, with an optional action. Setters pass their values straight to the inner builder. The two
 * lists are attached only when build2 runs.
 */
package app.core;

import com.music.player.proto.Card;
import com.music.player.proto.Annotation;

import java.util.ArrayList;
import java.util.List;

public class CardBuilder {

	/**
	 * Receives scalar fields as soon as each setter is called; the lists are added only in build2.
	 */
	private final Card.Builder cardBuilder = new Card.Builder();
	/**
	 * Nothing in this class adds to this list, so cards from build2 carry an empty subcard list.
	 */
	private final List<Card> subcards = new ArrayList<>();
	/**
	 * Kept in call order, and duplicate ids are kept too; CardUtils.findAnnotation later returns
	 * the first one with a matching id.
	 */
	private final List<Annotation> annotations = new ArrayList<>();

	/**
	 * Instances come only from create().
	 */
	private CardBuilder() {
	}

	public static CardBuilder create() {
		return new CardBuilder();
	}

	public CardBuilder setAction(String action) {
		cardBuilder.action(action);
		return this;
	}

	/**
	 * Goes through the no-action helper, so the stored annotation has a null action.
	 */
	public CardBuilder addIntAnnotation(int wireType, int value) {
		annotations.add(createIntAnnotationNoAction(wireType, value));
		return this;
	}

	public CardBuilder addLongAnnotation(int wireType, long value) {
		annotations.add(createLongAnnotationNoAction(wireType, value));
		return this;
	}

	public CardBuilder addStringAnnotation(int wireType, String value) {
		annotations.add(createStringAnnotationNoAction(wireType, value));
		return this;
	}

	@Deprecated
	public static Annotation createIntAnnotation(int annotationId, int intValue, String action) {
		// Each create helper sets the id, exactly one value field and the action.
		return new Annotation.Builder().annotationId(annotationId).intValue(intValue).action(action).build();
	}

	@Deprecated
	public static Annotation createIntAnnotationNoAction(int annotationId, int intValue) {
		return createIntAnnotation(annotationId, intValue, null);
	}

	@Deprecated
	public static Annotation createLongAnnotation(int annotationId, long longValue, String action) {
		return new Annotation.Builder().annotationId(annotationId).longValue(longValue).action(action).build();
	}

	@Deprecated
	public static Annotation createLongAnnotationNoAction(int annotationId, long longValue) {
		return createLongAnnotation(annotationId, longValue, null);
	}

	@Deprecated
	public static Annotation createStringAnnotation(int annotationId, String stringValue, String action) {
		return new Annotation.Builder().annotationId(annotationId).stringValue(stringValue).action(action).build();
	}

	@Deprecated
	public static Annotation createStringAnnotationNoAction(int annotationId, String stringValue) {
		return createStringAnnotation(annotationId, stringValue, null);
	}

	public CardBuilder setCardId(Integer cardId) {
		cardBuilder.cardId(cardId);
		return this;
	}

	/**
	 * The accumulated lists are attached only here, so every add call must come before build2 to
	 * appear in the card.
	 */
	public Card build2() {
		cardBuilder.subcard(subcards);
		cardBuilder.annotation(annotations);
		return cardBuilder.build();
	}

	/**
	 * The value is stored as the card type string, whatever the parameter name says.
	 */
	public CardBuilder setCardType(String wireType) {
		cardBuilder.cardType(wireType);
		return this;
	}
}
