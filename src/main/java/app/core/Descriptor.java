/*
 * Immutable id, version and label; the constructor does not store its builder argument.
 */
package app.core;

public final class Descriptor {
   public final int id;
   public final int version;
   public final String label;

   Descriptor(int id, int version, String label, DescriptorBuilder descriptorBuilder) {
      this.id = id;
      this.version = version;
      this.label = label;
   }
}
