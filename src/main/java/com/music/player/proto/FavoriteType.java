package com.music.player.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire enum: the kind of item a favorite request is about (ProtoBufApiService.favorite/unfavorite,
 * sent as the "type" query). No caller of the app sends one yet, so no value is known.
 */
public enum FavoriteType implements WireEnum {
  ;

  public static final ProtoAdapter<FavoriteType> ADAPTER = ProtoAdapter.newEnumAdapter(FavoriteType.class);

  private final int value;

  FavoriteType(int value) {
    this.value = value;
  }

  public static FavoriteType fromValue(int value) {
    for (FavoriteType type : values()) {
      if (type.value == value) return type;
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
