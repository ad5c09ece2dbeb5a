/*
 * Deferred session-store call that deletes the given session when compute() runs, returning null
 * as its result.
 */
package com.google.android.play.core.assetpacks;

final class SessionRemoval implements SessionTask {
    SessionRemoval(ExtractorSessionStore sessionStore, int sessionId) {
        this.sessionStore = sessionStore;
        this.sessionId = sessionId;
    }
    private final ExtractorSessionStore sessionStore;
    private final int sessionId;
    @Override
    public final Object compute() {
        sessionStore.deleteSession(this.sessionId);
        return null;
    }
}
