// Stand-in for Agora RTM 1.x (io.agora.rtm): options of a peer message.
package io.agora.rtm;

public class SendMessageOptions {
    /** true: the relay keeps the message for a peer that is not logged in. */
    public boolean enableOfflineMessaging;
}
