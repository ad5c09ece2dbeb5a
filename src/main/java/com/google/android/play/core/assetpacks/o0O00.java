/*
 * Declares chunk operations keyed by session id, pack name, slice name and chunk index:
 * notifications, a ParcelFileDescriptor lookup, pack-name listing from slice versions, and three
 * scopes of cancellation.
 */
package com.google.android.play.core.assetpacks;

import android.os.ParcelFileDescriptor;

import com.ralvovio.demo.Task;

import java.util.List;
import java.util.Map;

interface o0O00 {
  void notifyChunkTransferred(int sessionId, String packName);
  Task<List<String>> getPackNames(Map<String, Long> sliceVersionMap);
  Task<ParcelFileDescriptor> getChunkDescriptor(int sessionId, String packName, String sliceName, int chunkIndex);
  void notifyChunkReady(int sessionId, String packName,String sliceName, int chunkIndex);
  void cancelAll();
  void cancelSession(int sessionId);
  void cancelPacks(List<String> packNames);
}
