package com.torrinex.nes.hail;

/**
 * Told the outcome of a background hail task. Called from the task's thread.
 */
public interface StatusListener {

    /** The task is done; <code>id</code> is the id of the saved reply (see the task). */
    void onDone(String id);

    /** The task failed; <code>details</code> is a human readable reason. */
    void onError(String details);
}
