/*
 * Runs the extraction loop. It pulls tasks from the AssetPackExtractor one at a time and hands
 * each to the processor for its concrete type. An AtomicBoolean stops a second caller from
 * starting a concurrent loop. When a task fails, the session named by its sliceIndex is cancelled
 * through the callbacks, then scheduled for cleanup and removal in the session store, and the loop
 * moves on to the next task. The loop ends when no task is returned or when fetching one throws.
 */
package com.google.android.play.core.assetpacks;

import com.ralvovio.demo.LazyValue;
import com.ralvovio.demo.SplitLogger;

import java.util.concurrent.atomic.AtomicBoolean;

final class ExtractionConfig {
     ExtractionConfig(ExtractorSessionStore sessionStore, LazyValue<AssetPackServiceCallbacks> callbacks, PackStateFactory packStateFactory, SliceExtractor sliceExtractor, ZipEntryStreamReader zipEntryStreamReader, AssetPackMover assetPackMover, ExtractionSession extractionSession, AssetPackExtractor assetPackExtractor) {
        this.running = new AtomicBoolean(false);
        this.sessionStore = sessionStore;
        this.callbacks = callbacks;
        this.packStateFactory = packStateFactory;
        this.sliceExtractor = sliceExtractor;
        this.zipEntryStreamReader = zipEntryStreamReader;
        this.assetPackMover = assetPackMover;
        this.extractionSession = extractionSession;
        this.assetPackExtractor = assetPackExtractor;
    }

    /**
     * Lazy, so the callbacks object is only resolved when a session has to be cancelled.
     */
    private final LazyValue<AssetPackServiceCallbacks> callbacks;

    private final PackStateFactory packStateFactory;

    private final SliceExtractor sliceExtractor;

    private final ZipEntryStreamReader zipEntryStreamReader;

    private final AssetPackMover assetPackMover;

    private final ExtractionSession extractionSession;

    private final AssetPackExtractor assetPackExtractor;

    private final AtomicBoolean running;

    private final ExtractorSessionStore sessionStore;

    private static final SplitLogger LOG = new SplitLogger("ExtractorLooper");

    /**
     * Cleanup is scheduled before removal. If either store call throws an ExtractorException, it
     * is logged and not rethrown, so the loop keeps running.
     */
    private final void handleError(int i, Exception exception) {
        try {
            sessionStore.scheduleSessionCleanup(i);
            sessionStore.removeSession(i);
        } catch (ExtractorException e) {
            LOG.error("Error during error handling: %s", exception.getMessage());
        }
    }

    final void runLoop() {
        LOG.debug("Run extractor loop");
        // compareAndSet admits only the caller that flips false to true; every other caller falls
        // through to the warning at the end.
        if (running.compareAndSet(false, true)) {
            while (true) {
                IndexedSliceName task;
                try {
                    task = this.assetPackExtractor.nextTask();
                } catch (ExtractorException e) {
                    LOG.error("Error while getting next extraction task: %s", e.getMessage());
                    // Any failure to fetch a task ends the loop, because the null task leads to
                    // the exit branch below. A negative error code ends it without cancelling any
                    // session.
                    task = null;
                    if (e.errorCode >= 0) {
                        callbacks.get().cancelSession(e.errorCode);
                        handleError(e.errorCode, e);
                    }
                }
                if (task != null) {
                    try {
                        if (task instanceof FileExtractionTask) {
                            this.packStateFactory.process((FileExtractionTask) task);
                        } else if (task instanceof ExtractionSlice) {
                            this.sliceExtractor.process((ExtractionSlice) task);
                        } else if (task instanceof PackSliceEntry) {
                            this.zipEntryStreamReader.process((PackSliceEntry) task);
                        } else if (task instanceof PackSliceInfo) {
                            this.assetPackMover.process((PackSliceInfo) task);
                        } else if (task instanceof SliceStreamEntry) {
                            this.extractionSession.process((SliceStreamEntry) task);
                        } else {
                            LOG.error("Unknown task type: %s", task.getClass().getName());
                        }
                    } catch (Exception exception) {
                        LOG.error("Error during extraction task: %s", exception.getMessage());
                        // The failing task's sliceIndex serves as the session id for both the
                        // cancel and the cleanup.
                        callbacks.get().cancelSession(task.sliceIndex);
                        handleError(task.sliceIndex, exception);
                    }
                } else {
                    // Cleared before returning, so a later runLoop call can start a new loop.
                    running.set(false);
                    return;
                }
            }
        }
        LOG.warn("runLoop already looping; return");
    }
}
