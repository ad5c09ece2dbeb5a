/*
 * Reply callback for a chunk file-descriptor request: after the base OooOOOO handling, it reads
 * the "chunk_file_descriptor" parcelable from the first bundle and passes it to OooOO0o.OooO0o0.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.ralvovio.demo.TaskSource;

final class ChunkFileDescriptorCallback extends OooOOOO<ParcelFileDescriptor> {
    ChunkFileDescriptorCallback(o000oOoO service, TaskSource task) {
        super(service, task);
    }

    @Override
    public final void OoooOOO(Bundle bundle, Bundle bundle2) throws RemoteException {
        super.OoooOOO(bundle, bundle2);
        OooOO0o.OooO0o0((ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor"));
    }
}
