/*
 * Holds one shared o0000oo instance, created when this class is initialized.
 */
package com.google.android.play.core.assetpacks;

final class o0000O00 {

    static final o0000oo OooO00o = new o0000oo();
}
