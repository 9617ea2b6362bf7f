/*
 * Immutable set of native ad assets taken from a NativeAdAssetsBuilder: optional text, image,
 * video, app info and media info, plus templates and handlers looked up by string id. The
 * builder's two maps are copied into new SimpleArrayMaps, so later changes to those builder maps
 * do not reach a built instance.
 */
package app.core;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class NativeAdAssets2 {
   @Nullable
   private final NativeText text;
   @Nullable
   private final NativeImage image;
   @Nullable
   private final AppInfo appInfo;
   @Nullable
   private final NativeVideo video;
   private final SimpleArrayMap handlers;
   private final SimpleArrayMap templates;
   @Nullable
   private final MediaInfo mediaInfo;
   public static final NativeAdAssets2 EMPTY;

   NativeAdAssets2(NativeAdAssetsBuilder builder) {
      this.text = builder.text;
      this.image = builder.image;
      this.video = builder.video;
      this.templates = new SimpleArrayMap(builder.templates);
      this.handlers = new SimpleArrayMap(builder.handlers);
      this.appInfo = builder.appInfo;
      this.mediaInfo = builder.mediaInfo;
   }

   @Nullable
   public final NativeImage getImage() {
      return this.image;
   }

   @Nullable
   public final NativeVideo getVideo() {
      return this.video;
   }

   @Nullable
   public final NativeText getText() {
      return this.text;
   }

   @Nullable
   public final AppInfo getAppInfo() {
      return this.appInfo;
   }

   @Nullable
   public final IAdLoadCallback getTemplate(String templateId) {
      // Returns null for an unknown id. A stored value that is not an IAdLoadCallback makes the
      // cast throw ClassCastException.
      return (IAdLoadCallback)this.templates.get(templateId);
   }

   /**
    * Returns the template keys in the map's index order.
    */
   public final ArrayList getTemplateNames() {
      ArrayList byId = new ArrayList(this.templates.size());

      for(int templateIndex = 0; templateIndex < this.templates.size(); ++templateIndex) {
         byId.add((String)this.templates.keyAt(templateIndex));
      }

      return byId;
   }

   @Nullable
   public final MediaInfo getMediaInfo() {
      return this.mediaInfo;
   }

   /**
    * Lists the asset kinds present as decimal strings, in a fixed order: "6" video, "1" text, "2"
    * image, "3" any template, "7" media info. The list is empty when none are present.
    */
   public final ArrayList getAvailableTypes() {
      ArrayList types = new ArrayList();
      if (this.video != null) {
         types.add(Integer.toString(6));
      }

      if (this.text != null) {
         types.add(Integer.toString(1));
      }

      if (this.image != null) {
         types.add(Integer.toString(2));
      }

      if (!this.templates.isEmpty()) {
         types.add(Integer.toString(3));
      }

      if (this.mediaInfo != null) {
         types.add(Integer.toString(7));
      }

      return types;
   }

   @Nullable
   public final CallbackInterface2 getHandler(String handlerId) {
      return (CallbackInterface2)this.handlers.get(handlerId);
   }

   static {
      // EMPTY is built from a fresh builder on which no setter has been called.
      NativeAdAssetsBuilder builder = new NativeAdAssetsBuilder();
      EMPTY = new NativeAdAssets2(builder);
   }
}
