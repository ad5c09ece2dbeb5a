package com.ralvovio.demo;

/**
 * Connection states, each marked whether it counts as active.
 */
public enum ConnectionState {
    Idle(false),
    Connecting(true),
    Connected(true),
    Stopping(false),
    Stopped(false);

    private boolean active;

    /**
     * Each constant fixes its active flag here, and the flag never changes afterwards.
     */
    ConnectionState(boolean isActive){
        active =  isActive;
    }
}
