/*
 * Keeps one SharedState, created at class initialization and shared through a static field.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.SharedState;

final class SharedStateHolder {
    static final SharedState OooO00o = new SharedState();
}
