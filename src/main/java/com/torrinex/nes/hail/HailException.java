package com.torrinex.nes.hail;

/**
 * Failure talking to the hail server: the server could not be reached, did
 * not answer with success, or answered something unreadable.
 */
public final class HailException extends Exception {

    /**
     * Kept here and printed by printStackTrace below, which adds the cause trace after this
     * exception's own.
     */
    private final Exception cause;

    public HailException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    /** Answers a human readable reason: the message followed by that of the cause. */
    public final String getReason() {
        String reason = getMessage();
        if(cause != null) {
            // A cause without a message still contributes its toString, so the reason reads e.g.
            // "could not reach the hail server at ...: " plus that text.
            String detail = cause.getMessage() != null ? cause.getMessage() : cause.toString();
            reason = reason == null ? detail : reason + ": " + detail;
        }
        return reason;
    }

    public final void printStackTrace() {
        super.printStackTrace();
        if(cause != null) {
            System.err.println("caused by:");
            cause.printStackTrace();
        }
    }
}
