/*
 * Registers one nested encoder per metrics type with an EncoderConfigBuilder, so that each
 * registered class is written by its own encoder. Each encoder is a singleton holding static
 * FieldDescriptors. Its Object overload casts the value and context and passes them to the typed
 * overload, which adds each field to the ParcelWriter. Descriptors built with AtProtobuf carry the
 * protobuf tag of their field. Nested values are added with add and numeric fields with addNumber.
 */
package app.core;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

/**
 * An encoder config that uses ProtobufEncoder implementations.
 */
public final class ProtobufEncoderConfig implements ResultCallback5 {

  /**
   * Shared instance; the private constructor below keeps it the only one.
   */
  public static final ResultCallback5 INSTANCE = new ProtobufEncoderConfig();

  private ProtobufEncoderConfig() {}

  @Override
  public void configure(EncoderConfigBuilder<?> builder) {
    // Maps each value class to the encoder that writes it; b30 goes to the storage metrics encoder
    // and Range to the cache size encoder.
    builder.registerEncoder(ProtoEncodable.class, ClientMetricsHolderEncoder.INSTANCE);
    builder.registerEncoder(ClientMetrics.class, ClientMetricsEncoder.INSTANCE);
    builder.registerEncoder(TimeWindow2.class, TimeWindowEncoder.INSTANCE);
    builder.registerEncoder(LogSourceMetrics.class, LogSourceEncoder.INSTANCE);
    builder.registerEncoder(LogEventDropped.class, LogEventDroppedEncoder.INSTANCE);
    builder.registerEncoder(b30.class, StorageMetricsEncoder.INSTANCE);
    builder.registerEncoder(Range.class, CacheSizeMetricsEncoder.INSTANCE);
  }

  private static final class ClientMetricsHolderEncoder implements ProtobufEncoder {
    static final ClientMetricsHolderEncoder INSTANCE = new ClientMetricsHolderEncoder();
    /**
     * Built with of() and no AtProtobuf property, unlike every other descriptor here, so it
     * carries no tag number.
     */
    private static final FieldDescriptor CLIENT_METRICS_DESCRIPTOR =
        FieldDescriptor.of("clientMetrics");

    @Override
    public void encode(Object object, Object context) throws IOException {
      // The casts throw ClassCastException if the value is not a ProtoEncodable or the context is
      // not a ParcelWriter; every Object overload below follows the same pattern for its own type.
      encode((ProtoEncodable) object, (ParcelWriter) context);
    }

    public void encode(ProtoEncodable protobufEncodable, ParcelWriter encoderContext)
        throws IOException {
      encoderContext.add(CLIENT_METRICS_DESCRIPTOR, protobufEncodable.getClientMetrics());
    }
  }

  private static final class ClientMetricsEncoder implements ProtobufEncoder {
    static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    /**
     * Tags 1 to 4 number window, logSourceMetrics, globalMetrics and appNamespace in that order;
     * changing a tag changes the encoded layout of the message.
     */
    private static final FieldDescriptor WINDOW_DESCRIPTOR =
        FieldDescriptor.builder("window").withProperty(AtProtobuf.builder().tag(1).build()).build();
    private static final FieldDescriptor LOG_SOURCE_METRICS_DESCRIPTOR =
        FieldDescriptor.builder("logSourceMetrics")
            .withProperty(AtProtobuf.builder().tag(2).build())
            .build();
    private static final FieldDescriptor GLOBAL_METRICS_DESCRIPTOR =
        FieldDescriptor.builder("globalMetrics")
            .withProperty(AtProtobuf.builder().tag(3).build())
            .build();
    private static final FieldDescriptor APP_NAMESPACE_DESCRIPTOR =
        FieldDescriptor.builder("appNamespace").withProperty(AtProtobuf.builder().tag(4).build()).build();

    public void encode(ClientMetrics clientMetrics, ParcelWriter encoderContext)
        throws IOException {
      // All four fields are object values written with add, in tag order.
      encoderContext.add(WINDOW_DESCRIPTOR, clientMetrics.getWindow());
      encoderContext.add(LOG_SOURCE_METRICS_DESCRIPTOR, clientMetrics.getLogSourceMetrics());
      encoderContext.add(GLOBAL_METRICS_DESCRIPTOR, clientMetrics.getGlobalMetrics());
      encoderContext.add(APP_NAMESPACE_DESCRIPTOR, clientMetrics.getAppNamespace());
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
      encode((ClientMetrics) object, (ParcelWriter) context);
    }
  }

  private static final class TimeWindowEncoder implements ProtobufEncoder {
    static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
    /**
     * startMs is tag 1 and endMs is tag 2.
     */
    private static final FieldDescriptor START_MS_DESCRIPTOR =
        FieldDescriptor.builder("startMs").withProperty(AtProtobuf.builder().tag(1).build()).build();
    private static final FieldDescriptor END_MS_DESCRIPTOR =
        FieldDescriptor.builder("endMs").withProperty(AtProtobuf.builder().tag(2).build()).build();

    public void encode(TimeWindow2 timeWindow, ParcelWriter encoderContext)
        throws IOException {
      // Both timestamps are numeric, so they go through addNumber rather than add.
      encoderContext.addNumber(START_MS_DESCRIPTOR, timeWindow.getStartMs());
      encoderContext.addNumber(END_MS_DESCRIPTOR, timeWindow.getEndMs());
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
      encode((TimeWindow2) object, (ParcelWriter) context);
    }
  }

  private static final class LogSourceEncoder implements ProtobufEncoder {
    static final LogSourceEncoder INSTANCE = new LogSourceEncoder();
    /**
     * logSource is tag 1 and the dropped-event value is tag 2.
     */
    private static final FieldDescriptor LOG_SOURCE_DESCRIPTOR =
        FieldDescriptor.builder("logSource").withProperty(AtProtobuf.builder().tag(1).build()).build();
    private static final FieldDescriptor LOG_EVENT_DROPPED_DESCRIPTOR =
        FieldDescriptor.builder("logEventDropped")
            .withProperty(AtProtobuf.builder().tag(2).build())
            .build();

    public void encode(LogSourceMetrics logSourceMetrics, ParcelWriter encoderContext)
        throws IOException {
      encoderContext.add(LOG_SOURCE_DESCRIPTOR, logSourceMetrics.getLogSource());
      encoderContext.add(LOG_EVENT_DROPPED_DESCRIPTOR, logSourceMetrics.getLogEventDropped());
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
      encode((LogSourceMetrics) object, (ParcelWriter) context);
    }
  }

  private static final class LogEventDroppedEncoder implements ProtobufEncoder {
    static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();
    /**
     * The dropped count is tag 1 and is written as a number.
     */
    private static final FieldDescriptor EVENTS_DROPPED_COUNT_DESCRIPTOR =
        FieldDescriptor.builder("eventsDroppedCount")
            .withProperty(AtProtobuf.builder().tag(1).build())
            .build();
    /**
     * Reason uses tag 3, so tag 2 is left unused in this message; keep the numbers as they are
     * rather than closing the gap.
     */
    private static final FieldDescriptor REASON_DESCRIPTOR =
        FieldDescriptor.builder("reason").withProperty(AtProtobuf.builder().tag(3).build()).build();

    public void encode(LogEventDropped logEventDropped, ParcelWriter encoderContext)
        throws IOException {
      encoderContext.addNumber(
          EVENTS_DROPPED_COUNT_DESCRIPTOR, logEventDropped.getEventsDroppedCount());
      // The reason is written with add, unlike the count, which uses addNumber.
      encoderContext.add(LogEventDroppedEncoder.REASON_DESCRIPTOR, logEventDropped.getReason());
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
      encode((LogEventDropped) object, (ParcelWriter) context);
    }
  }

  private static final class StorageMetricsEncoder implements ProtobufEncoder {
    static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    /**
     * This message has one field, tag 1, holding the value from getStorageMetrics.
     */
    private static final FieldDescriptor STORAGE_METRICS_DESCRIPTOR =
        FieldDescriptor.builder("storageMetrics")
            .withProperty(AtProtobuf.builder().tag(1).build())
            .build();

    @Override
    public void encode(Object object, Object context) throws IOException {
      encode((b30) object, (ParcelWriter) context);
    }

    public void encode(b30 target, ParcelWriter encoderContext)
        throws IOException {
      encoderContext.add(StorageMetricsEncoder.STORAGE_METRICS_DESCRIPTOR, target.getStorageMetrics());
    }
  }

  private static final class CacheSizeMetricsEncoder implements ProtobufEncoder {
    static final CacheSizeMetricsEncoder INSTANCE = new CacheSizeMetricsEncoder();
    /**
     * Tag 1 is the current cache size in bytes and tag 2 the maximum; both are numeric.
     */
    private static final FieldDescriptor CURRENT_CACHE_SIZE_BYTES_DESCRIPTOR =
        FieldDescriptor.builder("currentCacheSizeBytes")
            .withProperty(AtProtobuf.builder().tag(1).build())
            .build();
    private static final FieldDescriptor MAX_CACHE_SIZE_BYTES_DESCRIPTOR =
        FieldDescriptor.builder("maxCacheSizeBytes")
            .withProperty(AtProtobuf.builder().tag(2).build())
            .build();

    public void encode(Range target, ParcelWriter encoderContext) throws IOException {
      encoderContext.addNumber(
          CacheSizeMetricsEncoder.CURRENT_CACHE_SIZE_BYTES_DESCRIPTOR, target.getCurrentCacheSizeBytes());
      encoderContext.addNumber(
          CacheSizeMetricsEncoder.MAX_CACHE_SIZE_BYTES_DESCRIPTOR, target.getMaxCacheSizeBytes());
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
      // Casts to Range, the class registered for this encoder in configure.
      encode((Range) object, (ParcelWriter) context);
    }
  }
}
