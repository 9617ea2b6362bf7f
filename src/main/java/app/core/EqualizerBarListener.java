package app.core;

/** Follows one equalizer band's bar: a new touch on it, and each value it takes. */
public interface EqualizerBarListener {
    /** The user puts a finger on the bar again. */
    void onReset();

    /** The band's gain in dB; fromUser when it comes from the user's drag. */
    void onValueChanged(float value, boolean fromUser);
}
