/*
 * Fluent abstract builder for player settings. Every setter returns a PlayerConfigBuilder so calls
 * can be chained, and build ends the chain with a TextStyle.
 */
package app.core;

import android.os.IBinder;

public abstract class PlayerConfigBuilder {
  public abstract PlayerConfigBuilder setPackageName(String packageName);

  public abstract PlayerConfigBuilder setClassName(String className);

  public abstract PlayerConfigBuilder setMinVersion(int minVersion);

  public abstract PlayerConfigBuilder setMaxVersion(int maxVersion);

  public abstract PlayerConfigBuilder setVolume(float volume);

  public abstract PlayerConfigBuilder setEnabled(boolean isEnabled);

  public abstract PlayerConfigBuilder setBinder(IBinder binder);

  public abstract PlayerConfigBuilder setFlags(int flags);

  public abstract TextStyle build();
}
