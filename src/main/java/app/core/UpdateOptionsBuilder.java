/*
 * Builder for UpdateOptions that tracks which of its two required properties were set and refuses
 * to build until both are.
 */
package app.core;

final class UpdateOptionsBuilder extends UpdateOptions.Builder {
   /**
    * Bit 1 marks appUpdateType as set and bit 2 marks allowAssetPackDeletion; 3 means both are
    * set.
    */
   private byte initBits;
   private int appUpdateType;
   private boolean allowAssetPackDeletion;

   @Override
   public final UpdateOptions build() {
      if(this.initBits != 3) {
         StringBuilder missing = new StringBuilder();
         if((this.initBits & 1) == 0) {
            missing.append(" appUpdateType");
         }

         if((this.initBits & 2) == 0) {
            missing.append(" allowAssetPackDeletion");
         }

         // Example: setting only allowAssetPackDeletion gives initBits 2 and the message Missing
         // required properties: appUpdateType.
         throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
      } else {
         return new UpdateOptionsImpl(this.appUpdateType, this.allowAssetPackDeletion, null);
      }
   }

   @Override
   public final UpdateOptions.Builder allowAssetPackDeletion(boolean allow) {
      this.allowAssetPackDeletion = allow;
      // Because of the OR, repeated calls are harmless.
      this.initBits = (byte)(this.initBits | 2);
      return this;
   }

   public final UpdateOptions.Builder appUpdateType(int type) {
      this.appUpdateType = type;
      this.initBits = (byte)(this.initBits | 1);
      return this;
   }
}
