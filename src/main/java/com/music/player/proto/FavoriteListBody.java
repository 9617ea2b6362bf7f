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

/**
 * Wire message: the body of a favorite/unfavorite request, the ids of the items (tag 1, repeated).
 */
public final class FavoriteListBody extends Message<FavoriteListBody, FavoriteListBody.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<FavoriteListBody> ADAPTER = new FavoriteListBodyAdapter();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> id;

  public FavoriteListBody(List<String> id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = Internal.immutableCopyOf("id", id);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = Internal.copyOf("id", id);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FavoriteListBody)) return false;
    FavoriteListBody o = (FavoriteListBody) other;
    return unknownFields().equals(o.unknownFields()) && id.equals(o.id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode() * 37 + id.hashCode();
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<FavoriteListBody, Builder> {
    public List<String> id = Internal.newMutableList();

    public Builder id(List<String> id) {
      Internal.checkElementsNotNull(id);
      this.id = id;
      return this;
    }

    @Override
    public FavoriteListBody build() {
      return new FavoriteListBody(id, super.buildUnknownFields());
    }
  }

  private static final class FavoriteListBodyAdapter extends ProtoAdapter<FavoriteListBody> {
    FavoriteListBodyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, FavoriteListBody.class);
    }

    @Override
    public int encodedSize(FavoriteListBody value) {
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.id) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FavoriteListBody value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FavoriteListBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        if (tag == 1) {
          builder.id.add(ProtoAdapter.STRING.decode(reader));
        } else {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FavoriteListBody redact(FavoriteListBody value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
