/*
 * Keeps extraction sessions in a HashMap from session id to SessionRecord, each holding a
 * PackRecord with its slices and chunks. OooO0o0 turns update bundles into new records or status
 * changes, and OooO tells whether a bundle would change anything. Most entry points run inside
 * OooO00o, which holds a ReentrantLock, so nested calls on the same thread do not block. OooO0oO,
 * OooOOO0 and OooOO0O use the map without taking the lock, while OooO0O0 and OooO0o lock and
 * unlock it directly.
 */
package com.google.android.play.core.assetpacks;

import android.content.Intent;
import android.os.Bundle;

import com.ralvovio.demo.BundleKeys;
import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.SplitLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

final class ExtractionSessions {
    private static final SplitLogger OooO0oO = new SplitLogger("ExtractorSessionStoreView");
    /**
     * Not synchronized itself, so it is consistent only while OooO0o is held.
     */
    private final Map<Integer, SessionRecord> OooO0o0;
    private final ReentrantLock OooO0o;
    private final oo0o0Oo OooO00o;
    /**
     * Resolved only when a stale update has to be reported.
     */
    private final LazyValue<o0O00> OooO0O0;
    private final o000O00 OooO0OO;
    private final LazyValue<Executor> OooO0Oo;

    /**
     * The lock is released in finally, so an exception from the task still unlocks before it
     * propagates.
     */
    private final <T> T OooO00o(final SessionWork<T> task) {
        try {
            this.OooO0O0();
            return task.a();
        } finally {
            this.OooO0o();
        }
    }

    // For each requested pack, picks the session with the highest id.
    private final Map<String, SessionRecord> OooOOOO(final List<String> packNames) {
        // Runs under the lock and scans every session, with -1 standing for no match yet. For
        // sessions 3 and 7 of pack "a" the result maps "a" to 7, and requested packs with no
        // session are absent from the result.
        return this.OooO00o(() -> {
            final Map<String, SessionRecord> latest = new HashMap<>();
            for (final SessionRecord session : this.OooO0o0.values()) {
                final String packName = session.OooO0OO.OooO00o;
                if (packNames.contains(packName)) {
                    final SessionRecord current = latest.get(packName);
                    if ((current == null ? -1 : current.OooO00o) < session.OooO00o) {
                        latest.put(packName, session);
                    }
                }
            }
            return latest;
        });
    }

    private static String OooOOo(final Bundle bundle) {
        // Only the first listed pack is used, and a missing or empty list throws.
        final List<String> packNames = bundle.getStringArrayList("pack_names");
        if (packNames != null && !packNames.isEmpty()) {
            return packNames.get(0);
        } else {
            throw new PackExtractionException("Session without pack received.");
        }
    }

    /**
     * An unknown id throws with the id attached instead of returning null.
     */
    private final SessionRecord OooOOo0(final int sessionId) {
        final Integer boxedId = sessionId;
        final SessionRecord session = this.OooO0o0.get(boxedId);
        if (session == null) {
            throw new PackExtractionException(String.format("Could not find session %d while trying to get it", boxedId), sessionId);
        } else {
            return session;
        }
    }

    private static <T> List<T> OooOOoo(final List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    // True when the bundle brings nothing new for a known session.
    final boolean OooO(final Bundle bundle) {
        // Checks run in order: id 0 or an unknown id gives true, and a stored status of 6 gives
        // false. Otherwise the result is the negation of o00O0O0O.OooO0Oo on the stored and
        // incoming statuses. The pack name comes from the bundle here, so a bundle without
        // pack_names throws.
        return (Boolean) this.OooO00o(() -> {
			final int sessionId = bundle.getInt("session_id");
			// Bundle.getInt yields 0 for a missing key, so 0 means no session.
			if (sessionId == 0) {
				return Boolean.valueOf(true);
			} else if (!this.OooO0o0.containsKey(Integer.valueOf(sessionId))) {
				return Boolean.valueOf(true);
			} else {
				final SessionRecord session = this.OooO0o0.get(Integer.valueOf(sessionId));
				if (session.OooO0OO.OooO0OO == 6) {
					return Boolean.valueOf(false);
				} else {
					final String packName = OooOOo(bundle);
					final int newStatus = bundle.getInt(BundleKeys.key("status", packName));
					return !o00O0O0O.OooO0Oo(session.OooO0OO.OooO0OO, newStatus);
				}
			}
		});
    }

    /**
     * Must be paired with OooO0o on the same thread, because a reentrant lock needs one unlock for
     * each lock.
     */
    final void OooO0O0() {
        this.OooO0o.lock();
    }

    /**
     * Runs an o000OOo0 task for the id under the lock. OooO0o0 also calls it while the lock is
     * already held.
     */
    final void OooO0OO(final int sessionId) {
        this.OooO00o(new o000OOo0(this, sessionId));
    }

    final void OooO0Oo(final String packName, final int sessionId, final long packVersion) {
        this.OooO00o(new o000O0O0(this, packName, sessionId, packVersion));
    }

    final void OooO0o() {
        this.OooO0o.unlock();
    }

    // Records a new session, or applies a status update to a known one.
    final boolean OooO0o0(final Bundle bundle) {
        // Returns false only for session id 0. Both the new-session and the known-session paths
        // return true, even when an update is stale.
        return (Boolean) this.OooO00o(() -> {
            final int sessionId = bundle.getInt("session_id");
            if (sessionId == 0) {
                return false;
            } else if (!this.OooO0o0.containsKey(sessionId)) {
                final String packName = OooOOo(bundle);
                final long packVersion = bundle.getLong(BundleKeys.key("pack_version", packName));
                final int packStatus = bundle.getInt(BundleKeys.key("status", packName));
                final long totalBytes = bundle.getLong(BundleKeys.key("total_bytes_to_download", packName));
                final List<String> sliceIds = bundle.getStringArrayList(BundleKeys.key("slice_ids", packName));
                final List<SliceRecord> slices = new ArrayList<>();
                for (final String sliceId : OooOOoo(sliceIds)) {
                    final ArrayList<Intent> intents = bundle.getParcelableArrayList(BundleKeys.chunkKey("chunk_intents", packName, sliceId));

                    final List<ChunkRecord> chunks = new ArrayList<>();
                    for (final Intent intent : OooOOoo(intents)) {
                        // A chunk starts marked when its intent slot is non-null.
                        chunks.add(new ChunkRecord(intent != null));
                    }

                    final String hash = bundle.getString(BundleKeys.chunkKey("uncompressed_hash_sha256", packName, sliceId));
                    final long uncompressedSize = bundle.getLong(BundleKeys.chunkKey("uncompressed_size", packName, sliceId));
                    // A nonzero patch format wins: compression_format is then not read and is
                    // stored as 0. For example, patch_format 2 gives (…, chunks, 0, 2), while
                    // patch_format 0 with compression_format 1 gives (…, chunks, 1, 0).
                    final int patchFormat = bundle.getInt(BundleKeys.chunkKey("patch_format", packName, sliceId), 0);
                    final SliceRecord slice;
                    if (patchFormat != 0) {
                        slice = new SliceRecord(sliceId, hash, uncompressedSize, chunks, 0, patchFormat);
                    } else {
                        final int compressionFormat = bundle.getInt(BundleKeys.chunkKey("compression_format", packName, sliceId), 0);
                        slice = new SliceRecord(sliceId, hash, uncompressedSize, chunks, compressionFormat, 0);
                    }
                    slices.add(slice);
                }

                final PackRecord packRecord = new PackRecord(packName, packVersion, packStatus, totalBytes, slices);
                final SessionRecord session = new SessionRecord(sessionId, bundle.getInt("app_version_code"), packRecord);
                // The record is stored only after every slice is built, so a throw partway through
                // leaves the map unchanged.
                this.OooO0o0.put(sessionId, session);
                return true;
            } else {
                final SessionRecord session = this.OooOOo0(sessionId);
                // The status key uses the stored pack name, not the bundle's pack_names.
                final int newStatus = bundle.getInt(BundleKeys.key("status", session.OooO0OO.OooO00o));
                // When o00O0O0O.OooO0Oo accepts the pair, the incoming status is dropped and the
                // stored status picks a callback. Status 4 calls OooO00o with the id and pack, 5
                // calls a with the id, and 6 calls a with a one-pack list, while any other status
                // is only logged.
                if (o00O0O0O.OooO0Oo(session.OooO0OO.OooO0OO, newStatus)) {
                    OooO0oO.logFormatted("Found stale update for session %s with status %d.", sessionId, session.OooO0OO.OooO0OO);
                    final String packName = session.OooO0OO.OooO00o;
                    final int currentStatus = session.OooO0OO.OooO0OO;
                    if (currentStatus == 4) {
                        this.OooO0O0.get().OooO00o(sessionId, packName);
                    } else if (currentStatus == 5) {
                        this.OooO0O0.get().a(sessionId);
                    } else if (currentStatus == 6) {
                        this.OooO0O0.get().a(Arrays.asList(packName));
                    }
                } else {
                    // Stored before the o00O0O0O.OooO0o check, so the task run by OooO0OO already
                    // sees the new status.
                    session.OooO0OO.OooO0OO = newStatus;
                    if (o00O0O0O.OooO0o(newStatus)) {
                        // This is a reentrant call on a thread that already holds the lock, and
                        // chunk flags are left unchanged on this path.
                        this.OooO0OO(sessionId);
                        this.OooO0OO.OooO0O0(session.OooO0OO.OooO00o);
                        return true;
                    }

                    final List<SliceRecord> slices = session.OooO0OO.OooO0o0;
                    int sliceCount = slices.size();

                    // Marks the chunks whose intents already carry data.
                    for (int i = 0; i < sliceCount; ++i) {
                        final SliceRecord slice = slices.get(i);
                        final List<Intent> intents = bundle.getParcelableArrayList(BundleKeys.chunkKey("chunk_intents", session.OooO0OO.OooO00o, slice.sliceId));
                        if (intents != null) {
                            for (int j = 0; j < intents.size(); ++j) {
                                if (intents.get(j) != null && intents.get(j).getData() != null) {
                                    // Intent j maps to chunk j by position, which relies on the
                                    // intents list being no longer than the chunk list. Flags are
                                    // only ever set here, never cleared.
                                    slice.chunks.get(j).OooO00o = true;
                                }
                            }
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sets status 5 without taking the lock, and throws through OooOOo0 for an unknown id.
     */
    final void OooO0oO(int sessionId) {
        OooOOo0(sessionId).OooO0OO.OooO0OO = 5;
    }

    /**
     * Targets the newest session of the pack, as found by OooOOOO. If there is none, or
     * o00O0O0O.OooO0o accepts its status, it only logs. Otherwise it passes the caller's id and
     * version to OooOoOO and sets status 4, holding the lock only during the lookup.
     */
    final void OooO0oo(String packName, int sessionId, long packVersion) {
        SessionRecord session = OooOOOO(Arrays.asList(packName)).get(packName);
        if (session == null || o00O0O0O.OooO0o(session.OooO0OO.OooO0OO)) {
            OooO0oO.log(String.format("Could not find pack %s while trying to complete it", packName));
            return;
        }
        this.OooO00o.OooOoOO(packName, sessionId, packVersion);
        session.OooO0OO.OooO0OO = 4;
    }

    /**
     * Returns the live map, so changes made through it bypass the lock unless the caller takes it.
     */
    final Map<Integer, SessionRecord> OooOO0O() {
        return OooO0o0;
    }

    /**
     * Throws unless o00O0O0O.OooO0o accepts the stored status. It then calls OooOoOO with the pack
     * name, the session's app version code and the pack version, and calls OooOo00 only for status
     * 5 or 6.
     */
    final void OooOOO0(int sessionId) {
        SessionRecord session = OooOOo0(sessionId);
        if (!o00O0O0O.OooO0o(session.OooO0OO.OooO0OO)) {
            throw new PackExtractionException(String.format("Could not safely delete session %d because it is not in a terminal state.", sessionId), sessionId);
        } else {
            this.OooO00o.OooOoOO(session.OooO0OO.OooO00o, session.OooO0O0, session.OooO0OO.OooO0O0);
            final int state = session.OooO0OO.OooO0OO;
            if (state != 5 && state != 6) {
                return;
            } else {
                this.OooO00o.OooOo00(session.OooO0OO.OooO00o);
            }
        }
    }

    final void OooOOOo(final int sessionId) {
        OooO00o(new o000OO00(this, sessionId));
    }

    /**
     * Starts with an empty map and a new lock, and does not resolve the lazy values here.
     */
    ExtractionSessions(oo0o0Oo packStorage, LazyValue<o0O00> sessionUpdaterProvider, o000O00 listener, LazyValue<Executor> executorProvider) {
        super();
        this.OooO00o = packStorage;
        this.OooO0O0 = sessionUpdaterProvider;
        this.OooO0OO = listener;
        this.OooO0Oo = executorProvider;
        this.OooO0o0 = new HashMap<>();
        this.OooO0o = new ReentrantLock();
    }

}
