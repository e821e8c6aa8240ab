// Stand-in for transport-runtime internals that the app's code calls under a renamed package: EventStore.
package app.events;

/** Storage of events waiting for upload. */
public interface EventStorage {
    /** Drops events too old to upload and returns how many went. */
    int cleanUp();
}
