/*
 * Holds one nullable PendingIntent, replaced on each OooO00o call; passing null clears it.
 */
package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

final class PendingIntentHolder {
    @Nullable
    private PendingIntent OooO00o;

    final void OooO00o(@Nullable PendingIntent pendingIntent) {
        this.OooO00o = pendingIntent;
    }
}
