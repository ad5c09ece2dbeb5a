/*
 * Snapshot of asset pack states: a total byte count plus a map from pack name to AssetPackState,
 * parsed from a Bundle. The two public parsers funnel into OooO0Oo; OooO0O0 supplies an empty
 * known-pack list, and OooO0OO adds the default status mapper o0OO00O.OooO00o.
 */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AssetPackStates {

    public abstract long OooO0o();

    public abstract Map<String, AssetPackState> OooO0o0();

    public static AssetPackStates OooO00o(long totalBytesToDownload, Map<String, AssetPackState> packStates) {
        return new PackStates(totalBytesToDownload, packStates);
    }

    public static AssetPackStates OooO0O0(Bundle bundle, o000O00 assetPackStorageResolver) {
        return OooO0OO(bundle, assetPackStorageResolver, new ArrayList<>());
    }

    public static AssetPackStates OooO0OO(Bundle bundle, o000O00 assetPackStorageResolver, List<String> knownPacks) {
        return OooO0Oo(bundle, assetPackStorageResolver, knownPacks, o0OO00O.OooO00o);
    }

    private static AssetPackStates OooO0Oo(Bundle bundle, o000O00 assetPackStorageResolver, List<String> knownPacks, PackStatusMapper statusTransform) {
        // The bundle must carry "pack_names": a missing key gives null from getStringArrayList,
        // and the size() call below would then throw.
        List<String> packNames = bundle.getStringArrayList("pack_names");
        Map<String, AssetPackState> packStates = new HashMap<>();
        int i = 0;
        for (int j = 0; j < packNames.size(); j++) {
            String packName = packNames.get(j);
            packStates.put(packName, AssetPackState.OooO00o(bundle, packName, assetPackStorageResolver, statusTransform));
        }
        // Known packs are put after the bundle's packs, so a name in both lists ends up with the
        // fixed entry built from status 4 and zero counts, replacing the parsed one.
        while (i < knownPacks.size()) {
            String packName2 = knownPacks.get(i);
            packStates.put(packName2, AssetPackState.OooO0O0(packName2, 4, 0, 0L, 0L, 0.0d));
            i++;
        }
        // Bundle.getLong yields 0 when "total_bytes_to_download" is absent.
        return OooO00o(bundle.getLong("total_bytes_to_download"), packStates);
    }
}
