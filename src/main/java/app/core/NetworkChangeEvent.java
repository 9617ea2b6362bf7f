package app.core;

/**
 * Event-bus message that the network connection changed; value tells whether it is connected now.
 */
public class NetworkChangeEvent {
    public final boolean value;

    public NetworkChangeEvent(boolean value) {
        this.value = value;
    }
}
