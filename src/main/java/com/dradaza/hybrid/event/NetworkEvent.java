/*
 * Exposes network state from the SdkNetworkManager singleton to the page, both as query methods
 * and as an event stream. Once the page listens it receives the current state at once and is then
 * registered for changes, each sent as a NetworkBean of network type, network name and APN type.
 * Removing the listener unregisters this object from the manager, so no further changes are
 * pushed.
 */
package com.dradaza.hybrid.event;

import androidx.annotation.Keep;

import com.dradaza.hybrid.bridge.HandlerMethod;
import com.dradaza.hybrid.feature.SdkNetworkManager;

public class NetworkEvent extends EventBase implements SdkNetworkManager.NetworkChangeListener {

    @HandlerMethod
    public String getApnType() {
        return SdkNetworkManager.getInstance(context).getApnType();
    }

    @HandlerMethod
    public String getNetworkName() {
        return SdkNetworkManager.getInstance(context).getNetworkTypeName();
    }

    @HandlerMethod
    public int getNetworkType() {
        return SdkNetworkManager.getInstance(context).getNetworkType();
    }

    @HandlerMethod
    public String getShortNetworkMode() {
        // Returns the same value as getApnType.
        return SdkNetworkManager.getInstance(context).getApnType();
    }

    @HandlerMethod
    public boolean isMobileNetwork() {
        return SdkNetworkManager.getInstance(context).isMobile();
    }

    @HandlerMethod
    public boolean isNetworkAvailable() {
        return SdkNetworkManager.getInstance(context).isConnected();
    }

    @HandlerMethod
    public boolean isWlanNetwork() {
        return SdkNetworkManager.getInstance(context).isWifiConnected();
    }

    @Override
    protected void onListen() {
        SdkNetworkManager networkManager = SdkNetworkManager.getInstance(context);
        // Sends a snapshot before registering, so the page has the current state without waiting
        // for the next change.
        onEvent(new NetworkBean(networkManager.getNetworkType(), networkManager.getNetworkTypeName(), networkManager.getApnType()));
        networkManager.addListener(this);
    }

    @Override
    public void onChange(int networkType, String networkName, String networkMode) {
        // The third field is read again from the manager's getApnType rather than taken from the
        // networkMode argument.
        onEvent(new NetworkBean(networkType, networkName, SdkNetworkManager.getInstance(context).getApnType()));
    }

    @Override
    protected void onRemoveListen() {
        SdkNetworkManager.getInstance(context).removeListener(this);
    }

    /**
     * Event payload whose networkMode field is exposed through getApnType; Keep stops code
     * shrinking from removing the class.
     */
    @Keep
    static class NetworkBean {
        private int networkType;
        private String networkName;
        private String networkMode;

        public NetworkBean(int networkType, String networkName, String networkMode) {
            this.networkType = networkType;
            this.networkName = networkName;
            this.networkMode = networkMode;
        }

        public String getApnType() {
            return networkMode;
        }

        public String getNetworkName() {
            return networkName;
        }

        public int getNetworkType() {
            return networkType;
        }

        public void setNetworkMode(String networkMode) {
            this.networkMode = networkMode;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }
    }
}
