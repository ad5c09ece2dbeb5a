package com.ralvovio.connect

/**
 * When the running connection began.
 */
object ConnectionTracker {
    /**
     * 0 means not connected; a second start moves the start to now.
     */
    var startTime: Long = 0
        private set

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        startTime = 0
    }

    /** Milliseconds connected, 0 when not connected. */
    fun connectedTime(): Long = if (startTime == 0L) 0 else System.currentTimeMillis() - startTime
}
