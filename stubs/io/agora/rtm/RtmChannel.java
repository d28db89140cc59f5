// Stand-in for Agora RTM 1.x (io.agora.rtm): a channel; its calls go through RtmClient's relay.
package io.agora.rtm;

public class RtmChannel {
    private final RtmClient client;
    private final String id;
    final RtmChannelListener listener;
    volatile boolean joined;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        client.join(this, callback);
    }

    public void leave(ResultCallback<Void> callback) {
        client.leave(this, callback);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        client.send(this, message, callback);
    }

    /** No more events reach this channel's listener. */
    public void release() {
        client.channels.remove(id, this);
    }
}
