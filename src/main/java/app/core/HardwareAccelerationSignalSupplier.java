/*
 * Reports, as signal 22, whether the relevant content will be hardware accelerated, computing the
 * answer as a callable on the given executor. When its config flag is on and a view group exists
 * with "banner" among the formats, the view group's own state is used. Otherwise, for "native"
 * with an Activity context, the window's attribute flags are checked first and then the activity's
 * manifest flags. In every other case the signal carries null.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import java.util.Set;

public final class HardwareAccelerationSignalSupplier implements BatteryProbe {
	private final CallbackExecutorService timing;
	private final Set adFormats;

	@Nullable
	private final ViewGroup viewGroup;
	private final Context context;

	public HardwareAccelerationSignalSupplier(CallbackExecutorService executorService, @Nullable ViewGroup viewGroup,
			Context context, Set set) {
		this.timing = executorService;
		this.adFormats = set;
		this.viewGroup = viewGroup;
		this.context = context;
	}

	@Override
	public final int getSignalId() {
		return 22;
	}

	@Override
	public final FutureResult getSignal() {
		CallbackExecutorService callbackExecutorService = this.timing;
		return callbackExecutorService.submitCallable(() -> {
			final ConfigFlag configFlag = FlagKeys.HARDWARE_ACCELERATED_BANNER;
			final boolean booleanValue = ((Boolean) ServiceHolder3.getInstance().get(configFlag)).booleanValue();

			// The banner check has priority; the native check runs only when it does not apply.
			if (booleanValue && (viewGroup != null && adFormats.contains("banner"))) {

				final Boolean valueOf = Boolean.valueOf(viewGroup.isHardwareAccelerated());

				return new HardwareAccelerationSignal(valueOf);
			}
			final ConfigFlag configFlag2 = FlagKeys.HARDWARE_ACCELERATED_NATIVE;
			final boolean booleanValue2 = ((Boolean) ServiceHolder3.getInstance().get(configFlag2)).booleanValue();

			if (booleanValue2 && (context instanceof Activity && adFormats.contains("native"))) {
				final Window window = ((Activity) context).getWindow();

				// A matching window flag settles the answer at once, without the package manager
				// lookup.
				if (window != null && (window.getAttributes().flags & 16777216) != 0) {
					return new HardwareAccelerationSignal(Boolean.TRUE);
				}
				final Activity activity = (Activity) context;
				try {

					return new HardwareAccelerationSignal(
							(activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).flags
									& 512) != 0);
				} catch (PackageManager.NameNotFoundException e) {

					// If the activity's info cannot be found, the result is unknown (null) rather
					// than false.
					return new HardwareAccelerationSignal(null);
				}
			}

			return new HardwareAccelerationSignal(null);
		});
	}
}
