// Replacement of the unserved OkSocket fork: what a caller does with one TCP connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    void option(OkSocketOptions options);

    void registerReceiver(SocketActionAdapter listener);

    void unRegisterReceiver(SocketActionAdapter listener);

    /** Connects on a background thread; the outcome reaches the receivers. */
    void connect();

    void disconnect();

    boolean isConnect();

    /** Queues the packet for the writer thread. */
    void send(ISendable packet);

    PulseManager getPulseManager();

    ReconnectionManager getReconnectionManager();
}
