/*
 * Deferred session-store call that marks the given session as failed when compute() runs,
 * returning null as its result.
 */
package com.google.android.play.core.assetpacks;

final class SessionCleanup implements SessionTask {
    SessionCleanup(ExtractorSessionStore sessionStore, int sessionId) {
        this.sessionStore = sessionStore;
        this.sessionId = sessionId;
    }
    private final ExtractorSessionStore sessionStore;

    private final int sessionId;
    @Override
    public final Object compute() {
        sessionStore.markSessionFailed(this.sessionId);
        return null;
    }
}
