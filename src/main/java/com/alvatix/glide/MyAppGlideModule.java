/*
 * Glide's application module hook, which adds the AudioCover-to-InputStream loader to Glide's
 * registry when Glide starts.
 */
package com.alvatix.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import app.core.AppLog;
import app.core.ProcessHelper;

public class MyAppGlideModule extends AppGlideModule {
  @Override public void registerComponents(Context context, Glide glide, Registry registry) {
    try {
      super.registerComponents(context, glide, registry);
      // registers the loader that turns AudioCover models into input streams
      registry.append(AudioCover.class, InputStream.class,
          new AudioCoverLoader.AudioCoverLoaderFactory(context));
    } catch (Exception ex) {
      // Failures are reported together with the current process name and are not rethrown, so
      // Glide startup goes on without the audio cover loader.
      AppLog.reportCaught(new IllegalStateException("process:" + ProcessHelper.getProcessName(context), ex));
    }
  }
}
