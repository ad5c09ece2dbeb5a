/*
 * Provider that creates a new PendingIntentHolder on every get() call.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.Provider;

public final class PendingIntentHolderProvider implements Provider {
    public static PendingIntentHolder create() {
        return new PendingIntentHolder();
    }

    @Override
    public final Object get() {
        return create();
    }
}
