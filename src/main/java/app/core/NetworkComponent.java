package app.core;

/** Gives the network module, whose client builder callers tune for their own requests. */
public interface NetworkComponent {
    NetworkModule networkModule();
}
