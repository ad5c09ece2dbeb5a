/*
 * Declares one mapping from an asset pack status and pack name to a status value.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

interface PackStatusMapper {
    @AssetPackStatus
    int OooO00o(@AssetPackStatus int status, String packName);
}
