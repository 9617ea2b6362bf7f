/*
 * Holds one shared protobuf encoder, configured once from ProtobufEncoderConfig, that turns
 * supported values into bytes. The class also declares an abstract client-metrics accessor.
 */
package app.core;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.ProtobufEncoder;

@Encodable
public abstract class ProtoEncodable {

    private static final ProtobufEncoder ENCODER =
            ProtobufEncoder.builder()
                    .configureWith(ProtobufEncoderConfig.CONFIG)
                    .build();

    public static byte[] encode(Object value) {
        return ENCODER.encode(value);
    }

    private ProtoEncodable() {}

    public abstract ClientMetrics getClientMetrics();
}
