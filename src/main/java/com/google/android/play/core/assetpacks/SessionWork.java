package com.google.android.play.core.assetpacks;

/**
 * Unit of work that returns a value, run by ExtractionSessions while its lock is held.
 */
interface SessionWork<T> {
    /**
     * T is chosen per call site; Void suits work run only for its effects.
     */
    T a();
}
