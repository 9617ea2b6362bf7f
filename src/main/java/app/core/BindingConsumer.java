/*
 * On each onResult, casts the given object to PlayerListener and passes it the device info fixed
 * at construction.
 */
package app.core;

public final class BindingConsumer implements ResultCallback15
{
    public final PlayerDeviceInfo deviceInfo;

    @Override
    public final void onResult(Object obj) {
        PlayerDeviceInfo info = this.deviceInfo;
            ((PlayerListener) obj).onDeviceInfoChanged(info);
    }

    public BindingConsumer(PlayerDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
