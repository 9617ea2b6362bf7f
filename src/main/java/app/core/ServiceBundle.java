/*
 * Interface with four getters, each returning a different collaborator type.
 */
package app.core;

public interface ServiceBundle {
    ClientComponent zzh();

    SignalSink getRequest();

    EventHub getEvents();

    AdConfig getSession();
}
