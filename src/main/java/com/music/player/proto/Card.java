package com.music.player.proto;

import com.music.player.media.MediaWrapper;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Wire message: one card of a page (its layout id, its annotations, the cards inside it, the action
 * run on a click and a type name). mediaWrapper is not on the wire: it is the local media a card made
 * from a song carries (CardUtils.mediaToCard). Instances are immutable; change one through newBuilder.
 */
public final class Card extends Message<Card, Card.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<Card> ADAPTER = new CardAdapter();

  public static final Integer DEFAULT_CARDID = 0;

  public static final String DEFAULT_ACTION = "";

  public static final String DEFAULT_CARDTYPE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer cardId;

  @WireField(
      tag = 2,
      adapter = "com.music.player.proto.Annotation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Annotation> annotation;

  @WireField(
      tag = 3,
      adapter = "com.music.player.proto.Card#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Card> subcard;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String action;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cardType;

  public final transient MediaWrapper mediaWrapper;

  public Card(Integer cardId, List<Annotation> annotation, List<Card> subcard, String action,
      String cardType, MediaWrapper mediaWrapper, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cardId = cardId;
    this.annotation = Internal.immutableCopyOf("annotation", annotation);
    this.subcard = Internal.immutableCopyOf("subcard", subcard);
    this.action = action;
    this.cardType = cardType;
    this.mediaWrapper = mediaWrapper;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cardId = cardId;
    builder.annotation = Internal.copyOf("annotation", annotation);
    builder.subcard = Internal.copyOf("subcard", subcard);
    builder.action = action;
    builder.cardType = cardType;
    builder.mediaWrapper = mediaWrapper;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Card)) return false;
    Card o = (Card) other;
    return unknownFields().equals(o.unknownFields())
        && cardId.equals(o.cardId)
        && annotation.equals(o.annotation)
        && subcard.equals(o.subcard)
        && Internal.equals(action, o.action)
        && Internal.equals(cardType, o.cardType)
        && Internal.equals(mediaWrapper, o.mediaWrapper);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cardId.hashCode();
      result = result * 37 + annotation.hashCode();
      result = result * 37 + subcard.hashCode();
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (cardType != null ? cardType.hashCode() : 0);
      result = result * 37 + (mediaWrapper != null ? mediaWrapper.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", cardId=").append(cardId);
    if (!annotation.isEmpty()) builder.append(", annotation=").append(annotation);
    if (!subcard.isEmpty()) builder.append(", subcard=").append(subcard);
    if (action != null) builder.append(", action=").append(action);
    if (cardType != null) builder.append(", cardType=").append(cardType);
    return builder.replace(0, 2, "Card{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Card, Builder> {
    public Integer cardId;

    public List<Annotation> annotation;

    public List<Card> subcard;

    public String action;

    public String cardType;

    public MediaWrapper mediaWrapper;

    public Builder() {
      annotation = Internal.newMutableList();
      subcard = Internal.newMutableList();
    }

    public Builder cardId(Integer cardId) {
      this.cardId = cardId;
      return this;
    }

    public Builder annotation(List<Annotation> annotation) {
      Internal.checkElementsNotNull(annotation);
      this.annotation = annotation;
      return this;
    }

    public Builder subcard(List<Card> subcard) {
      Internal.checkElementsNotNull(subcard);
      this.subcard = subcard;
      return this;
    }

    public Builder action(String action) {
      this.action = action;
      return this;
    }

    public Builder cardType(String cardType) {
      this.cardType = cardType;
      return this;
    }

    public Builder cardMediaWrapper(MediaWrapper mediaWrapper) {
      this.mediaWrapper = mediaWrapper;
      return this;
    }

    @Override
    public Card build() {
      if (cardId == null) {
        throw Internal.missingRequiredFields(cardId, "cardId");
      }
      return new Card(cardId, annotation, subcard, action, cardType, mediaWrapper,
          super.buildUnknownFields());
    }
  }

  private static final class CardAdapter extends ProtoAdapter<Card> {
    CardAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, Card.class);
    }

    @Override
    public int encodedSize(Card value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cardId)
          + Annotation.ADAPTER.asRepeated().encodedSizeWithTag(2, value.annotation)
          + Card.ADAPTER.asRepeated().encodedSizeWithTag(3, value.subcard)
          + (value.action != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.action) : 0)
          + (value.cardType != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.cardType) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Card value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cardId);
      Annotation.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.annotation);
      Card.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.subcard);
      if (value.action != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.action);
      if (value.cardType != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.cardType);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Card decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cardId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.annotation.add(Annotation.ADAPTER.decode(reader)); break;
          case 3: builder.subcard.add(Card.ADAPTER.decode(reader)); break;
          case 4: builder.action(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.cardType(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Card redact(Card value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.annotation, Annotation.ADAPTER);
      Internal.redactElements(builder.subcard, Card.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
