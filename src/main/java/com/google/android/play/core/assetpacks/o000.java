package com.google.android.play.core.assetpacks;

/**
 * Runtime exception with an optional error code.
 */
final class o000 extends RuntimeException {
    final int OooOO0o;

    o000(String message) {
        super(message);
        // Constructors without a code store -1.
        this.OooOO0o = -1;
    }

    o000(String message, Exception cause) {
        super(message, cause);
        this.OooOO0o = -1;
    }

    o000(String message, Exception cause, int errorCode) {
        super(message, cause);
        this.OooOO0o = errorCode;
    }

    o000(String message, int errorCode) {
        super(message);
        this.OooOO0o = errorCode;
    }
}
