package com.ralvovio.demo;

/**
 * How a list is loaded: pulled to refresh, or got for the first time (or again after an error).
 */
public enum LoadMode {
    /**
     * Refresh comes from the pull gesture, and Get from the first load or a retry.
     */
    Refresh,
    Get
}
