package com.ralvovio.demo

object RefreshManager {
    /** Forgets the cached lines, so the next list is asked of the panel. */
    @JvmStatic
    fun refresh() {
        // Nothing is fetched here; the lines are asked for on the next load.
        AppFlags.clear()
    }
}
