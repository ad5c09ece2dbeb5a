package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.SharedState;

final class o0O0000O {
    /**
     * One shared instance for the whole class loader, created when this class is first loaded.
     */
    static final SharedState OooO00o = new SharedState();
}
