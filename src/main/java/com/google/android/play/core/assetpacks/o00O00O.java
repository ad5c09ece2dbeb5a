/*
 * Holds an int and a String, both final and set at construction.
 */
package com.google.android.play.core.assetpacks;

class o00O00O {
    final int OooO00o;
    final String OooO0O0;

    o00O00O(int index, String name) {
        this.OooO00o = index;
        this.OooO0O0 = name;
    }
}
