/*
 * Builds the whole view in code: a SwipeRefreshLayout holding a RecyclerView fills the frame, and
 * a note text and a progress bar sit centered above it, both hidden at first. Callers start each
 * load with prepareRefresh and end it with finishRefresh, finishEmpty or finishError, and these
 * calls decide which of the three indicators shows. A tap on the note runs the error listener
 * whatever text the note holds.
 */
package com.ralvovio.common.widget.plus.df;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dome.vpn.R;
import com.ralvovio.demo.LoadMode;

/**
 * A list that is pulled to refresh, with a progress while it first loads, and a note when it is
 * empty or failed; a tap on the failure note loads it again.
 */
public class PlusRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final TextView note;
    private final ProgressBar progress;
    /**
     * Null until setOnErrorListener is called, and a tap on the note then does nothing.
     */
    private Runnable onErrorListener;

    public PlusRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new SwipeRefreshLayout(context);
        recycler = new RecyclerView(context);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        note = new TextView(context);
        note.setVisibility(GONE);
        note.setOnClickListener(v -> {
            if (onErrorListener != null) onErrorListener.run();
        });
        // Added after swipe, so the FrameLayout draws it on top of the list.
        addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecycler() {
        return recycler;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recycler.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recycler.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recycler.setAdapter(adapter);
    }

    public void setOnRefreshListener(Runnable listener) {
        swipe.setOnRefreshListener(listener::run);
    }

    public void setOnErrorListener(Runnable listener) {
        onErrorListener = listener;
    }

    /** A load starts: a pull shows the refresh circle, a first load the progress. */
    public void prepareRefresh(LoadMode mode) {
        note.setVisibility(GONE);
        if (mode == LoadMode.Refresh) {
            swipe.setRefreshing(true);
        } else if (!swipe.isRefreshing()) {
            progress.setVisibility(VISIBLE);
        }
    }

    public void finishRefresh() {
        finish(0);
    }

    public void finishEmpty() {
        finish(R.string.list_empty);
    }

    public void finishError() {
        finish(R.string.list_error_retry);
    }

    /**
     * A noteText of 0 means no note, which is how finishRefresh hides it, while finishEmpty and
     * finishError show their string. In every case the refresh circle and the progress are
     * cleared.
     */
    private void finish(int noteText) {
        swipe.setRefreshing(false);
        progress.setVisibility(GONE);
        note.setVisibility(noteText == 0 ? GONE : VISIBLE);
        // The setText call is skipped for 0, since 0 is not a valid resource id.
        if (noteText != 0) note.setText(noteText);
    }
}
