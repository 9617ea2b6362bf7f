/*
 * Holds three lite-retriever flags, each built from a string key with a default: false, 0L and
 * false.
 */
package app.core;

/**
 * The {@link Flag} instances for the lite sdk retriever.
 */
public final class LiteRetrieverFlags {
  public static final Flag ADAPTER_ENABLED = Flag.createBooleanFlag("gads:lite_sdk_retriever:adapter:enable", false);

  public static final Flag DYNAMITE_VERSION =
      Flag.createLongFlag("gads:lite_sdk_retriever:dynamite_version", 0L);

  public static final Flag VERSION_NUMBER_ENABLED =
      Flag.createBooleanFlag("gads:lite_sdk_retriever:version_number:enable", false);
}
