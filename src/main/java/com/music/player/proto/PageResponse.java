/*
 * Holds one page of a paged reply: repeated Card and Annotation entries, an optional nextOffset
 * string and a required ResultStatus. It converts these to and from protobuf wire bytes through
 * the nested adapter. Messages come from Builder, whose build throws when result is missing. The
 * adapter's decode fills a Builder tag by tag and then calls build, so parsed input faces the same
 * check. Tags the adapter does not know are kept as unknown fields, count in equals and hashCode,
 * are written back after the known fields, and are dropped by redact.
 */
package com.music.player.proto;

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

public class PageResponse extends Message<PageResponse, PageResponse.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<PageResponse> ADAPTER = new PageResponseAdapter();

  public static final String DEFAULT_NEXTOFFSET = "";

  /**
   * card 列表
   */
  @WireField(
      tag = 1,
      adapter = "com.music.player.proto.Card#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Card> card;

  /**
   * Repeated annotation entries under tag 2; like card, decoding appends one element per
   * occurrence of the tag, so wire order is kept.
   */
  @WireField(
      tag = 2,
      adapter = "com.music.player.proto.Annotation#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Annotation> annotation;

  /**
   * 下一页偏移量
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nextOffset;

  /**
   * 响应码及文案
   */
  @WireField(
      tag = 101,
      adapter = "com.music.player.proto.ResultStatus#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final ResultStatus result;

  public PageResponse(List<Card> card, List<Annotation> annotation, String nextOffset,
      ResultStatus result) {
    this(card, annotation, nextOffset, result, ByteString.EMPTY);
  }

  /**
   * Lists go through Internal.immutableCopyOf before being stored, while nextOffset and result are
   * stored as given; the required result is checked only in Builder.build.
   */
  public PageResponse(List<Card> card, List<Annotation> annotation, String nextOffset,
      ResultStatus result, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.card = Internal.immutableCopyOf("card", card);
    this.annotation = Internal.immutableCopyOf("annotation", annotation);
    this.nextOffset = nextOffset;
    this.result = result;
  }

  @Override
  public Builder newBuilder() {
    // Seeds a builder with every field and the unknown fields, so changing one field and calling
    // build yields an edited copy.
    Builder builder = new Builder();
    builder.card = Internal.copyOf("card", card);
    builder.annotation = Internal.copyOf("annotation", annotation);
    builder.nextOffset = nextOffset;
    builder.result = result;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PageResponse)) return false;
    PageResponse o = (PageResponse) other;
    // Unknown fields are compared too, so messages with equal known fields but different extra
    // tags are not equal; nextOffset may be null and goes through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && card.equals(o.card)
        && annotation.equals(o.annotation)
        && Internal.equals(nextOffset, o.nextOffset)
        && result.equals(o.result);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + card.hashCode();
      result = result * 37 + annotation.hashCode();
      result = result * 37 + (nextOffset != null ? nextOffset.hashCode() : 0);
      result = result * 37 + this.result.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!card.isEmpty()) builder.append(", card=").append(card);
    if (!annotation.isEmpty()) builder.append(", annotation=").append(annotation);
    if (nextOffset != null) builder.append(", nextOffset=").append(nextOffset);
    builder.append(", result=").append(result);
    // Each part starts with ", " and result is always appended, so the first two characters always
    // exist and are swapped for the type name: with empty lists and null nextOffset, ", result=R"
    // becomes "PageResponse{result=R}".
    return builder.replace(0, 2, "PageResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PageResponse, Builder> {
    public List<Card> card;

    public List<Annotation> annotation;

    public String nextOffset;

    public ResultStatus result;

    public Builder() {
      // Lists start non-null and mutable because decode appends straight into builder.card and
      // builder.annotation.
      card = Internal.newMutableList();
      annotation = Internal.newMutableList();
    }

    /**
     * card 列表
     */
    public Builder card(List<Card> card) {
      // Keeps the caller's list reference after checking its elements, so changes to that list
      // before build show up in the built message.
      Internal.checkElementsNotNull(card);
      this.card = card;
      return this;
    }

    public Builder annotation(List<Annotation> annotation) {
      Internal.checkElementsNotNull(annotation);
      this.annotation = annotation;
      return this;
    }

    /**
     * 下一页偏移量
     */
    public Builder nextOffset(String nextOffset) {
      this.nextOffset = nextOffset;
      return this;
    }

    /**
     * 响应码及文案
     */
    public Builder result(ResultStatus result) {
      this.result = result;
      return this;
    }

    @Override
    public PageResponse build() {
      // result is the only required field; without it build throws, which also makes decode fail
      // for input lacking tag 101.
      if (result == null) {
        throw Internal.missingRequiredFields(result, "result");
      }
      return new PageResponse(card, annotation, nextOffset, result, super.buildUnknownFields());
    }
  }

  private static final class PageResponseAdapter extends ProtoAdapter<PageResponse> {
    PageResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, PageResponse.class);
    }

    @Override
    public int encodedSize(PageResponse value) {
      // Adds each field's tagged size, counting nextOffset only when non-null. Tag 101 with
      // length-delimited wire type has key 101*8+2 = 810, which needs two varint bytes, while tags
      // 1 to 3 need one.
      return Card.ADAPTER.asRepeated().encodedSizeWithTag(1, value.card)
          + Annotation.ADAPTER.asRepeated().encodedSizeWithTag(2, value.annotation)
          + (value.nextOffset != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nextOffset) : 0)
          + ResultStatus.ADAPTER.encodedSizeWithTag(101, value.result)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PageResponse value) throws IOException {
      // Writes tags 1, 2, 3 and 101 in order, then the raw unknown-field bytes, matching what
      // encodedSize counted.
      Card.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.card);
      Annotation.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.annotation);
      if (value.nextOffset != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nextOffset);
      ResultStatus.ADAPTER.encodeWithTag(writer, 101, value.result);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PageResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; repeated tags append, while a second tag 3
      // or 101 replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.card.add(Card.ADAPTER.decode(reader)); break;
          case 2: builder.annotation.add(Annotation.ADAPTER.decode(reader)); break;
          case 3: builder.nextOffset(ProtoAdapter.STRING.decode(reader)); break;
          case 101: builder.result(ResultStatus.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and stored, so
            // re-encoding keeps them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with the token from beginMessage so the reader leaves this nested message at its
      // end.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PageResponse redact(PageResponse value) {
      // Works on a builder copy: list elements are redacted in place through their adapters,
      // result through its adapter, and unknown fields are cleared, while nextOffset stays as it
      // is.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.card, Card.ADAPTER);
      Internal.redactElements(builder.annotation, Annotation.ADAPTER);
      builder.result = ResultStatus.ADAPTER.redact(builder.result);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
