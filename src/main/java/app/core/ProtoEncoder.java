package app.core;

import com.google.firebase.encoders.annotations.Encodable;

/**
 * Encodes objects to protobuf bytes with {@link #encode(Object)}.
 */
@Encodable
public abstract class ProtoEncoder {
  /**
   * Built once at class load from ProtoEncodingConfig.CONFIG and shared by every encode call.
   */
  private static final com.google.firebase.encoders.proto.ua5
      ENCODER = com.google.firebase.encoders.proto.ua5.¢().¥(ProtoEncodingConfig.CONFIG).¤();

  /**
   * With a private constructor, only nested classes can extend this abstract class.
   */
  private ProtoEncoder() {}

  /** Converts an object to a byte array using {@link #ENCODER}. */
  public static byte[] encode(Object proto) {
    return ENCODER.¤(proto);
  }

  /** Returns the {@link EncodableConfig} of this object. */
  public abstract EncodableConfig config();
}
