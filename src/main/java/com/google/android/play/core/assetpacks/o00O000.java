package com.google.android.play.core.assetpacks;

/**
 * Unit of work that returns a value, run by o00O000o while its lock is held.
 */
interface o00O000<T> {
    T a();
}
