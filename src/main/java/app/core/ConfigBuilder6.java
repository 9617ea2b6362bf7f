/*
 * Collects codec and capability settings for AudioSinkUtil2; the setters chain, and build passes
 * the builder itself so the static getters can read its fields.
 */
package app.core;

import androidx.annotation.Nullable;

public final class ConfigBuilder6 {
   @Nullable
   private CodecList codecs;
   private AudioCapabilities capabilities = AudioCapabilities.DEFAULT;
   final Scheduler3 scheduler = Scheduler3.DEFAULT;

   public final AudioSinkUtil2 build() {
      // Without a prior setCodecs call, build fills in a default CodecList, so getCodecs returns
      // non-null once build has run.
      if(this.codecs == null) {
         this.codecs = new CodecList();
      }

      return new AudioSinkUtil2(this, null);
   }

   static AudioCapabilities getCapabilities(ConfigBuilder6 builder) {
      return builder.capabilities;
   }

   static CodecList getCodecs(ConfigBuilder6 builder) {
      return builder.codecs;
   }

   public final ConfigBuilder6 setCapabilities(AudioCapabilities capabilities) {
      this.capabilities = capabilities;
      return this;
   }

   public final ConfigBuilder6 setCodecs(NativeBufferCodec[] codecs) {
      this.codecs = new CodecList(codecs);
      return this;
   }
}
