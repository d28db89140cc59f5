// Stand-in for FirebaseUI Auth (com.firebase.ui.auth): the sign-in flow's error codes and their messages.
package com.firebase.ui.auth;

public final class ErrorCodes {
    public static final int UNKNOWN_ERROR = 0;
    public static final int NO_NETWORK = 1;
    public static final int PLAY_SERVICES_UPDATE_CANCELLED = 2;
    public static final int DEVELOPER_ERROR = 3;
    public static final int PROVIDER_ERROR = 4;
    public static final int ANONYMOUS_UPGRADE_MERGE_CONFLICT = 5;
    public static final int EMAIL_MISMATCH_ERROR = 6;
    public static final int INVALID_EMAIL_LINK_ERROR = 7;
    public static final int EMAIL_LINK_WRONG_DEVICE_ERROR = 8;
    public static final int EMAIL_LINK_PROMPT_FOR_EMAIL_ERROR = 9;
    public static final int EMAIL_LINK_CROSS_DEVICE_LINKING_ERROR = 10;
    public static final int EMAIL_LINK_DIFFERENT_ANONYMOUS_USER_ERROR = 11;
    public static final int ERROR_USER_DISABLED = 12;
    public static final int ERROR_GENERIC_IDP_RECOVERABLE_ERROR = 13;

    private ErrorCodes() {
    }

    /**
     * Several of these messages are worded differently from the library's, so anything matching on
     * the message text may not see the same strings.
     */
    public static String toFriendlyMessage(int code) {
        switch (code) {
            case UNKNOWN_ERROR: return "Unknown error";
            case NO_NETWORK: return "No internet connection";
            case PLAY_SERVICES_UPDATE_CANCELLED: return "Play Services update cancelled";
            case DEVELOPER_ERROR: return "Developer error";
            case PROVIDER_ERROR: return "Provider error";
            case ANONYMOUS_UPGRADE_MERGE_CONFLICT: return "User account merge conflict";
            case EMAIL_MISMATCH_ERROR: return "The e-mail used to sign in does not match the one the link was sent to";
            case INVALID_EMAIL_LINK_ERROR: return "The sign-in link is invalid";
            case EMAIL_LINK_WRONG_DEVICE_ERROR: return "Open the sign-in link on the device where you asked for it";
            case EMAIL_LINK_PROMPT_FOR_EMAIL_ERROR: return "Enter your e-mail again to finish signing in";
            case EMAIL_LINK_CROSS_DEVICE_LINKING_ERROR: return "This sign-in link belongs to a sign-in started on another device";
            case EMAIL_LINK_DIFFERENT_ANONYMOUS_USER_ERROR: return "The sign-in link belongs to another session";
            case ERROR_USER_DISABLED: return "This account has been disabled";
            case ERROR_GENERIC_IDP_RECOVERABLE_ERROR: return "Sign-in failed, try again";
            default: throw new IllegalArgumentException("Unknown code: " + code);
        }
    }
}
