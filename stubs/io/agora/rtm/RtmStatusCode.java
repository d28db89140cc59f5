// Stand-in for Agora RTM 1.x (io.agora.rtm): the status codes the stand-in reports.
package io.agora.rtm;

/**
 * Defines only some of the SDK's status codes: the SDK's nested classes hold more, such as
 * PEER_MESSAGE_ERR_OK with value 0.
 */
public class RtmStatusCode {
    public static class ConnectionState {
        public static final int CONNECTION_STATE_DISCONNECTED = 1;
        public static final int CONNECTION_STATE_CONNECTING = 2;
        public static final int CONNECTION_STATE_CONNECTED = 3;
        public static final int CONNECTION_STATE_RECONNECTING = 4;
        public static final int CONNECTION_STATE_ABORTED = 5;
    }

    public static class ConnectionChangeReason {
        public static final int CONNECTION_CHANGE_REASON_LOGIN = 1;
        public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
        public static final int CONNECTION_CHANGE_REASON_LOGIN_FAILURE = 3;
        public static final int CONNECTION_CHANGE_REASON_INTERRUPTED = 5;
        public static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
        public static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;
    }

    public static class PeerMessageError {
        public static final int PEER_MESSAGE_ERR_FAILURE = 1;
        public static final int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
        public static final int PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN = 102;
    }
}
