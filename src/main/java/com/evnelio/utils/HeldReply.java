package com.evnelio.utils;

/**
 * Keeps a request's reply that comes while its screen is paused, so that the screen handles it
 * when it resumes. One reply is kept at a time; a later one replaces it.
 */
public class HeldReply {

    private Runnable reply;

    /**
     * Keeps reply when hold is true, and returns hold: a callback that gets true returns at once
     * and is called again through reply from release.
     */
    public boolean holdIf(boolean hold, Runnable reply) {
        if (hold) {
            this.reply = reply;
        }
        return hold;
    }

    /** Handles the kept reply, if any, once. The screen calls this from onResume. */
    public void release() {
        Runnable kept = reply;
        reply = null;
        if (kept != null) {
            kept.run();
        }
    }
}
