package com.music.player.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message: an annotation of a {@link Card}, with the fields of {@link Annotation}: annotationId
 * (tag 1) is required, every other field is optional, null meaning absent.
 */
public final class CardAnnotation extends Message<CardAnnotation, CardAnnotation.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CardAnnotation> ADAPTER = new CardAnnotationAdapter();

  public static final Integer DEFAULT_ANNOTATIONID = 0;

  public static final Integer DEFAULT_INTVALUE = 0;

  public static final Long DEFAULT_LONGVALUE = 0L;

  public static final Double DEFAULT_DOUBLEVALUE = 0D;

  public static final String DEFAULT_STRINGVALUE = "";

  public static final String DEFAULT_ACTION = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer annotationId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String stringValue;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer intValue;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 4
  )
  public final Long longValue;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 5
  )
  public final Double doubleValue;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String action;

  public CardAnnotation(Integer annotationId, String stringValue, Integer intValue, Long longValue,
      Double doubleValue, String action) {
    this(annotationId, stringValue, intValue, longValue, doubleValue, action, ByteString.EMPTY);
  }

  public CardAnnotation(Integer annotationId, String stringValue, Integer intValue, Long longValue,
      Double doubleValue, String action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.annotationId = annotationId;
    this.stringValue = stringValue;
    this.intValue = intValue;
    this.longValue = longValue;
    this.doubleValue = doubleValue;
    this.action = action;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.annotationId = annotationId;
    builder.stringValue = stringValue;
    builder.intValue = intValue;
    builder.longValue = longValue;
    builder.doubleValue = doubleValue;
    builder.action = action;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardAnnotation)) return false;
    CardAnnotation o = (CardAnnotation) other;
    return unknownFields().equals(o.unknownFields())
        && annotationId.equals(o.annotationId)
        && Internal.equals(stringValue, o.stringValue)
        && Internal.equals(intValue, o.intValue)
        && Internal.equals(longValue, o.longValue)
        && Internal.equals(doubleValue, o.doubleValue)
        && Internal.equals(action, o.action);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + annotationId.hashCode();
      result = result * 37 + (stringValue != null ? stringValue.hashCode() : 0);
      result = result * 37 + (intValue != null ? intValue.hashCode() : 0);
      result = result * 37 + (longValue != null ? longValue.hashCode() : 0);
      result = result * 37 + (doubleValue != null ? doubleValue.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", annotationId=").append(annotationId);
    if (stringValue != null) builder.append(", stringValue=").append(stringValue);
    if (intValue != null) builder.append(", intValue=").append(intValue);
    if (longValue != null) builder.append(", longValue=").append(longValue);
    if (doubleValue != null) builder.append(", doubleValue=").append(doubleValue);
    if (action != null) builder.append(", action=").append(action);
    return builder.replace(0, 2, "CardAnnotation{").append('}').toString();
  }

  private static final class CardAnnotationAdapter extends ProtoAdapter<CardAnnotation> {
    CardAnnotationAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, CardAnnotation.class);
    }

    @Override
    public int encodedSize(CardAnnotation value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.annotationId)
          + (value.stringValue != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stringValue) : 0)
          + (value.intValue != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.intValue) : 0)
          + (value.longValue != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.longValue) : 0)
          + (value.doubleValue != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.doubleValue) : 0)
          + (value.action != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.action) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CardAnnotation value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.annotationId);
      if (value.stringValue != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stringValue);
      if (value.intValue != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.intValue);
      if (value.longValue != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.longValue);
      if (value.doubleValue != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.doubleValue);
      if (value.action != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.action);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CardAnnotation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.annotationId(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.stringValue(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.intValue(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.longValue(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.doubleValue(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 6: builder.action(ProtoAdapter.STRING.decode(reader)); break;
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
    public CardAnnotation redact(CardAnnotation value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CardAnnotation, Builder> {
    public Integer annotationId;

    public String stringValue;

    public Integer intValue;

    public Long longValue;

    public Double doubleValue;

    public String action;

    public Builder() {
    }

    public Builder annotationId(Integer annotationId) {
      this.annotationId = annotationId;
      return this;
    }

    public Builder stringValue(String stringValue) {
      this.stringValue = stringValue;
      return this;
    }

    public Builder intValue(Integer intValue) {
      this.intValue = intValue;
      return this;
    }

    public Builder longValue(Long longValue) {
      this.longValue = longValue;
      return this;
    }

    public Builder doubleValue(Double doubleValue) {
      this.doubleValue = doubleValue;
      return this;
    }

    public Builder action(String action) {
      this.action = action;
      return this;
    }

    @Override
    public CardAnnotation build() {
      if (annotationId == null) {
        throw Internal.missingRequiredFields(annotationId, "annotationId");
      }
      return new CardAnnotation(annotationId, stringValue, intValue, longValue, doubleValue, action, super.buildUnknownFields());
    }
  }
}
