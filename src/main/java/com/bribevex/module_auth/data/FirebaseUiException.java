package com.bribevex.module_auth.data;

import com.firebase.ui.auth.ErrorCodes;

/** Checked exception that carries a FirebaseUI error code. */
public class FirebaseUiException extends Exception {

    /**
     * Set by every constructor. Any int is stored, with no check against ErrorCodes.
     */
    private final int mErrorCode;

    /**
     * Construct a {@code FirebaseUiException} with a detail error code that defined in {@link
     * ErrorCodes}.
     */
    public FirebaseUiException(int errorCode) {
        // The message is derived from the code by ErrorCodes, so it matches the code given.
        this(errorCode, ErrorCodes.toFriendlyMessage(errorCode));
    }

    /**
     * Construct a {@code FirebaseUiException} with a detail error code that defined in {@link
     * ErrorCodes} and {@param detailMessage}.
     */
    public FirebaseUiException(int errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    /**
     * Construct a {@code FirebaseUiException} with a detail error code that defined in {@link
     * ErrorCodes} and {@param throwable}.
     */
    public FirebaseUiException(int errorCode, Throwable throwable) {
        // Uses the same derived message and keeps throwable as the cause.
        this(errorCode, ErrorCodes.toFriendlyMessage(errorCode), throwable);
    }

    /**
     * Construct a {@code FirebaseUiException} with a detail error code that defined in {@link
     * ErrorCodes} and {@param detailMessage} and {@param throwable}.
     */
    public FirebaseUiException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mErrorCode = errorCode;
    }

    /**
     * Final, so subclasses always return the stored code.
     */
    public final int getErrorCode() {
        return mErrorCode;
    }
}
