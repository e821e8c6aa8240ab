package app.events;

/** Storage of events waiting for upload. */
public interface EventStorage {
    /** Drops events too old to upload and returns how many went. */
    int cleanUp();
}
