/*
 * Single callback through which ListenerQueue hands a task to each queued dispatcher.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

interface CompletionListener<TResult> {
    void OooO0O0(@NonNull Task task);
}
