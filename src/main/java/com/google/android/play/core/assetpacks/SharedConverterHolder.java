/*
 * Keeps one SharedConverter, created at class initialization and shared through a static field.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.SharedConverter;

final class SharedConverterHolder {
    static final SharedConverter OooO00o = new SharedConverter();
}
