/*
 * Unchecked exception for pack extraction errors that carries an integer error code in OooOO0o.
 * The constructors that take no explicit code store -1 as the code.
 */
package com.google.android.play.core.assetpacks;

final class PackExtractionException extends RuntimeException {
    final int OooOO0o;

    PackExtractionException(String message) {
        super(message);
        this.OooOO0o = -1;
    }

    PackExtractionException(String message, Exception cause) {
        super(message, cause);
        this.OooOO0o = -1;
    }

    PackExtractionException(String message, Exception cause, int errorCode) {
        super(message, cause);
        this.OooOO0o = errorCode;
    }

    PackExtractionException(String message, int errorCode) {
        super(message);
        this.OooOO0o = errorCode;
    }
}
