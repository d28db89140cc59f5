package com.bribevex.module_auth.data;

/** Checked exception that carries an error code. */
public class AuthException extends Exception {

    /**
     * Set by every constructor and never changed afterwards.
     */
    private final int mErrorCode;

    /**
     * Construct a {@code AuthException} with a detail error code.
     */
    public AuthException(int errorCode) {
        // No message is given here, so getMessage() returns null and only the code identifies the
        // error.
        mErrorCode = errorCode;
    }

    /**
     * Construct a {@code AuthException} with a detail error code and {@param detailMessage}.
     */
    public AuthException(int errorCode, String detailMessage) {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    /**
     * Construct a {@code AuthException} with a detail error code and {@param throwable}.
     */
    public AuthException(int errorCode, Throwable throwable) {
        super(throwable);
        mErrorCode = errorCode;
    }

    /**
     * Construct a {@code AuthException} with a detail error code and {@param detailMessage} and
     * {@param throwable}.
     */
    public AuthException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mErrorCode = errorCode;
    }

    /**
     * Final, so a subclass cannot return a code other than the one passed in.
     */
    public final int getErrorCode() {
        return mErrorCode;
    }
}
