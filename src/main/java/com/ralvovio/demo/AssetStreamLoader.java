/*
 * Specializes AssetFetcher for raw asset streams: it opens the path with AssetManager.open,
 * reports InputStream as its data class, and closes the same stream when asked.
 */
package com.ralvovio.demo;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamLoader extends AssetFetcher<InputStream> {
    public AssetStreamLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    protected void closeResource(InputStream data) throws IOException {
        data.close();
    }

    @Override
    protected InputStream openResource(AssetManager assetManager, String path) throws IOException {
        // The path is relative to the assets root, and a missing asset surfaces as the IOException
        // thrown here.
        return assetManager.open(path);
    }
}
