/*
 * Points the metadata's reader factory field at the given registry.
 */
package app.core;

public final class DelegateAssigner {
   public static void assign(MediaFileMetadata metadata, DocumentHandlerRegistry registry) {
      metadata.metadataReaderFactory = registry;
   }

}
