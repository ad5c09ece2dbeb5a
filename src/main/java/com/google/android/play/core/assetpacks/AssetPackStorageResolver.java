/*
 * Remembers, per pack name, the fraction of chunks extracted so far. All three methods lock the
 * instance, so updates and reads from different threads do not interleave.
 */
package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

final class AssetPackStorageResolver {
    AssetPackStorageResolver() {
    }
    private final Map<String, Double> weights = new HashMap();

    final synchronized double update(String packName, IndexedSliceName task) {
        // Chunk indices start at 0, so chunk 2 of 4 gives (2 + 1) / 4 = 0.75. A task that is not a
        // FileExtractionTask fails this cast.
        double chunkFraction = (((FileExtractionTask) task).chunkIndex + 1.0) / ((FileExtractionTask) task).chunkCount;
        weights.put(packName, chunkFraction);
        return chunkFraction;
    }

    final synchronized void reset(String packName) {
        weights.put(packName, 0.0d);
    }

    final synchronized double get(String packName) {
        Double d = weights.get(packName);
        // A pack that was never updated or reset reads as 0.
        if (d == null) {
            return 0.0d;
        }
        return d;
    }
}
