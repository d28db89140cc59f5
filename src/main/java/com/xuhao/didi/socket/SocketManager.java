/*
 * Abstract base for one client socket connection built on OkSocket. connect() opens a connection
 * manager for an IP and port, sets default options, lets a subclass adjust them, registers this
 * object as the receiver and starts connecting. Library callbacks come back here. On success a
 * CPulse heartbeat is installed if none is set. Incoming ping replies feed the pulse manager, and
 * every other packet goes to the subclass's handleMsg. The shared mConnManager field is read and
 * changed under synchronized in isConnected, connect and disconnect. sendMsg reads the field once
 * without locking.
 */
package com.xuhao.didi.socket;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.SocketData;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.data.CPulse;
import com.xuhao.didi.socket.data.SocketConstant;

import java.nio.ByteOrder;

public abstract class SocketManager extends SocketActionAdapter {

    /**
     * Null before the first connect and after disconnect. connect assigns a new manager, and
     * disconnect clears it again.
     */
    protected IConnectionManager mConnManager;
    private int pulseNum = 0;

    /**
     * Both checks are needed: a null manager means no connect has happened or disconnect ran,
     * while a non-null one may still be connecting or already closed.
     */
    public synchronized boolean isConnected() {
        return mConnManager != null && mConnManager.isConnect();
    }

    /**
     * When not connected, a new manager replaces any existing one. The options and receiver are
     * set before the connect call at the end, so the first callbacks use these settings and reach
     * this object.
     */
    public synchronized void connect(String ip, int port) {
        if (isConnected()) {
            return;
        }
        ConnectionInfo info = new ConnectionInfo(ip, port);
        mConnManager = OkSocket.open(info);

        OkSocketOptions.Builder optBuilder = new OkSocketOptions.Builder();
        // Reads and writes both use little-endian order; changing one side alone would misread
        // packet headers and lengths.
        optBuilder.setReadByteOrder(ByteOrder.LITTLE_ENDIAN);     //服务端字节序
        optBuilder.setWriteByteOrder(ByteOrder.LITTLE_ENDIAN);    //发送给服务端的字节序
        optBuilder.setConnectTimeoutSecond(3);//设置的连接超时时间，单位秒
        optBuilder.setConnectionHolden(false);
        optBuilder.setIOThreadMode(OkSocketOptions.IOThreadMode.DUPLEX);
        // onSocketReadResponse feeds the pulse manager on each ping reply. At one pulse every 4000
        // ms with a limit of 3, lost pulses cover about 12 seconds.
        optBuilder.setPulseFeedLoseTimes(3);
        optBuilder.setPulseFrequency(4000L); // 心跳包请求频率
        // Runs after the defaults and before build(), so any setter a subclass calls here
        // overrides the value above.
        configOkSocketOption(optBuilder);

        OkSocketOptions okOptions = optBuilder.build();
        mConnManager.option(okOptions);
        mConnManager.registerReceiver(this);
        mConnManager.connect();
    }

    protected void configOkSocketOption(OkSocketOptions.Builder optBuilder) {

    }

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        super.onSocketConnectionSuccess(info, action);
        // A pulse set earlier, for example by a subclass, is kept. CPulse is only installed when
        // none exists.
        if (mConnManager.getPulseManager().getPulseSendable() == null) {
            mConnManager.getPulseManager().setPulseSendable(new CPulse());
        }
        SLog.e(socketName() + " onSocketConnectionSuccess");
    }

    @Override
    public void onSocketIOThreadStart(String action) {
    }

    @Override
    public void onSocketIOThreadShutdown(String action, Exception e) {
    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        SLog.e(socketName() + " onSocketDisconnection " + e.getMessage());
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        SLog.e(socketName() + " onSocketConnectionFailed ");
    }

    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, SocketData data) {
        // Ping replies stop here and never reach handleMsg. Feeding marks the heartbeat as
        // answered.
        if (data.cmd == SocketConstant.INSTANCE.getCMD_S_1_PING()) {
            mConnManager.getPulseManager().feed();
        } else {
            handleMsg(data);
        }
    }

    protected void onLoginSuccess() {

    }

    protected void onLoginError(String unknownError) {

    }

    /**
     * The receiver is removed and reconnection detached before closing, so the close produces no
     * callbacks to this object and no automatic reconnect. A second call finds a null manager and
     * only logs.
     */
    public synchronized void disconnect() {
        SLog.e(socketName() + " disconnected ");
        if (mConnManager != null) {
            mConnManager.unRegisterReceiver(this);
            mConnManager.getReconnectionManager().detach();
            if (mConnManager.isConnect()) {
                mConnManager.disconnect();
            }
            // With the field null, isConnected and sendMsg return false, and the next connect
            // opens a fresh manager.
            mConnManager = null;
        }
    }

    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {
        // this is self defined pulse to send
    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable packet) {
        //this is every send data back
    }

    protected void onPulseReceived() {
    }

    /**
     * Used as the prefix of every log line in this class.
     */
    protected abstract String socketName();

    /**
     * Receives every read packet except ping replies.
     */
    protected abstract void handleMsg(SocketData socketData);

    /**
     * Returns false when there is no open connection. True only means the packet was handed to the
     * manager's send.
     */
    public boolean sendMsg(ISendable packet) {
        // Copying the field to a local means a concurrent disconnect that nulls it cannot cause a
        // null dereference between the check and the send.
        IConnectionManager manager = mConnManager;
        if (manager == null || !manager.isConnect()) {
            return false;
        }
        manager.send(packet);
        return true;
    }
}
