/*
 * Carries a required integer status code and an optional description, and converts them to and
 * from protobuf bytes through the nested adapter. Builder.build throws when statusCode is missing.
 * Decode ends in build, so parsed input without tag 1 is rejected as well. Unknown tags survive a
 * decode and encode round trip and take part in equals and hashCode, but redact removes them.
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

import okio.ByteString;

public final class ResultStatus extends Message<ResultStatus, ResultStatus.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ResultStatus> ADAPTER = new ResultStatusAdapter();

  public static final Integer DEFAULT_STATUSCODE = 0;

  public static final String DEFAULT_STATUSDESCRIPTION = "success";

  /**
   * 响应码
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer statusCode;

  /**
   * 响应文描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String statusDescription;

  public ResultStatus(Integer statusCode, String statusDescription) {
    this(statusCode, statusDescription, ByteString.EMPTY);
  }

  public ResultStatus(Integer statusCode, String statusDescription, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.statusCode = statusCode;
    this.statusDescription = statusDescription;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.statusCode = statusCode;
    builder.statusDescription = statusDescription;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResultStatus)) return false;
    ResultStatus o = (ResultStatus) other;
    // statusCode is compared with equals directly, so it must be present, while the optional
    // description may be null and goes through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && statusCode.equals(o.statusCode)
        && Internal.equals(statusDescription, o.statusDescription);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field and recomputed only while that field is 0; each step
    // multiplies by 37 before adding the next field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + statusCode.hashCode();
      result = result * 37 + (statusDescription != null ? statusDescription.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", statusCode=").append(statusCode);
    if (statusDescription != null) builder.append(", statusDescription=").append(statusDescription);
    // statusCode is always appended first, so the leading ", " always exists and is replaced: code
    // 0 with description "ok" prints ResultStatus{statusCode=0, statusDescription=ok}.
    return builder.replace(0, 2, "ResultStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResultStatus, Builder> {
    public Integer statusCode;

    public String statusDescription;

    public Builder() {
    }

    /**
     * 响应码
     */
    public Builder statusCode(Integer statusCode) {
      this.statusCode = statusCode;
      return this;
    }

    /**
     * 响应文描述
     */
    public Builder statusDescription(String statusDescription) {
      this.statusDescription = statusDescription;
      return this;
    }

    @Override
    public ResultStatus build() {
      // statusCode is the only required field; a null here makes build throw, and decode reports
      // the same failure for input without tag 1.
      if (statusCode == null) {
        throw Internal.missingRequiredFields(statusCode, "statusCode");
      }
      return new ResultStatus(statusCode, statusDescription, super.buildUnknownFields());
    }
  }

  private static final class ResultStatusAdapter extends ProtoAdapter<ResultStatus> {
    ResultStatusAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, ResultStatus.class);
    }

    @Override
    public int encodedSize(ResultStatus value) {
      // Tag 1 uses varint wire type, so its key is 1*8+0 = 8 and takes one byte; a statusCode of 0
      // adds one value byte for 2 in all, while a negative int32 is sign-extended to ten value
      // bytes under protobuf encoding.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.statusCode)
          + (value.statusDescription != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.statusDescription) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResultStatus value) throws IOException {
      // Order matches encodedSize: code, then the description if non-null, then the raw unknown
      // bytes.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.statusCode);
      if (value.statusDescription != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.statusDescription);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResultStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1; a repeated tag 1 or 2 overwrites the previous value, so
      // the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.statusCode(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.statusDescription(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are decoded by their wire type and kept as unknown fields so that encode
            // writes them back.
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
    public ResultStatus redact(ResultStatus value) {
      // Neither field is redacted, so redaction only drops unknown fields and rebuilds, and the
      // rebuild still requires statusCode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
