/*
 * Keeps a register/unregister state with AppRuntime for one key, driven by enabled results passed
 * to onResult.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

public final class LocalSettingListener implements ResultCallback12 {
	private final Context appContext;
	private final Object lock;
	private final String key;
	private boolean enabled;

	/**
	 * Does nothing if AppRuntime reports no support or the value is unchanged. The flag still
	 * updates under an empty key, but only a non-empty key is registered or unregistered.
	 */
	public final void setEnabled(final boolean enabled) {
		if (!AppRuntime.getInstance().isSupported(appContext)) {
			return;
		}

		synchronized (lock) {
			if (this.enabled == enabled) {
				return;
			}
			this.enabled = enabled;
			if (TextUtils.isEmpty(key)) {
				return;
			}
			if (this.enabled) {
				AppRuntime.getInstance().register(appContext, key);
			} else {
				AppRuntime.getInstance().unregister(appContext, key);
			}
		}
	}

	public LocalSettingListener(Context appContext, String key) {
		this.appContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext()
				: appContext;
		this.key = key;
		this.enabled = false;
		this.lock = new Object();
	}

	public final String getKey() {
		return this.key;
	}

	@Override
	public final void onResult(CallbackResult result) {
		setEnabled(result.enabled);
	}
}
