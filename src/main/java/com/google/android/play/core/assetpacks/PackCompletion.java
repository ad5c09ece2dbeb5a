/*
 * Deferred session-store call that records a pack as complete for one session, with its total byte
 * count; compute() makes the call and returns null.
 */
package com.google.android.play.core.assetpacks;

final class PackCompletion implements SessionTask {
     PackCompletion(ExtractorSessionStore sessionStore, String packName, int sessionId, long totalBytes) {
        this.sessionStore = sessionStore;
        this.packName = packName;
        this.sessionId = sessionId;
        this.totalBytes = totalBytes;
    }

    private final String packName;

    private final ExtractorSessionStore sessionStore;

    private final long totalBytes;

    private final int sessionId;

    @Override
    public final Object compute() {
        sessionStore.completePack(this.packName, this.sessionId, this.totalBytes);
        return null;
    }
}
