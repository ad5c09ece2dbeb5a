/*
 * Shared FilenameFilter that ignores the directory and accepts a file exactly when
 * o00OOOO0.OooO0O0 accepts its name.
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

final class o0o0Oo implements FilenameFilter {
    static final FilenameFilter OooO00o = new o0o0Oo();

    private o0o0Oo() {
    }

    @Override
    public final boolean accept(File directory, String name) {
        return o00OOOO0.OooO0O0(name);
    }
}
