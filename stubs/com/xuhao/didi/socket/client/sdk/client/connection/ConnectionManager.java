// Replacement of the unserved OkSocket fork: a TCP client on java.net.Socket. Connects on a background thread, reads frames
// (varint command, varint byte length, UTF-8 body) into SocketData for the receivers, writes packets on a writer thread.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.exceptions.ReadException;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.SocketData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManager implements IConnectionManager {
    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private final ReconnectionManager reconnectionManager = new ReconnectionManager(this);
    private volatile OkSocketOptions options = new OkSocketOptions.Builder().build();
    private volatile Socket socket;
    private volatile ExecutorService writer;
    private boolean connecting;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    OkSocketOptions options() {
        return options;
    }

    @Override
    public void option(OkSocketOptions options) {
        this.options = options;
    }

    @Override
    public void registerReceiver(SocketActionAdapter listener) {
        if (!receivers.contains(listener)) receivers.add(listener);
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter listener) {
        receivers.remove(listener);
    }

    @Override
    public synchronized void connect() {
        if (socket != null || connecting) return;
        connecting = true;
        Thread t = new Thread(this::run, "OkSocket-" + info);
        t.setDaemon(true);
        t.start();
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.connectTimeoutSecond * 1000);
        } catch (IOException e) {
            synchronized (this) {
                connecting = false;
            }
            try { s.close(); } catch (IOException ignored) { }
            for (SocketActionAdapter r : receivers) r.onSocketConnectionFailed(info, SocketActionAdapter.ACTION_CONNECTION_FAILED, e);
            reconnectionManager.onLost();
            return;
        }
        synchronized (this) {
            connecting = false;
            socket = s;
            writer = Executors.newSingleThreadExecutor(r -> {
                Thread w = new Thread(r, "OkSocket-write-" + info);
                w.setDaemon(true);
                return w;
            });
        }
        reconnectionManager.onConnected();
        for (SocketActionAdapter r : receivers) r.onSocketConnectionSuccess(info, SocketActionAdapter.ACTION_CONNECTION_SUCCESS);
        for (SocketActionAdapter r : receivers) r.onSocketIOThreadStart(SocketActionAdapter.ACTION_READ_THREAD_START);
        try {
            InputStream in = s.getInputStream();
            while (true) {
                int cmd = readVarInt(in);
                byte[] body = new byte[readVarInt(in)];
                int read = 0;
                while (read < body.length) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) throw new EOFException("connection closed in a frame");
                    read += n;
                }
                SocketData data = new SocketData(cmd, new String(body, StandardCharsets.UTF_8));
                for (SocketActionAdapter r : receivers) r.onSocketReadResponse(info, SocketActionAdapter.ACTION_READ_COMPLETE, data);
            }
        } catch (Exception e) {
            close(s, e);
        }
    }

    /** Reads a protobuf-style varint: 7 bits a byte, low group first, top bit set on all but the last byte. */
    static int readVarInt(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) throw new EOFException("connection closed");
            value |= (b & 0x7f) << (7 * i);
            if ((b & 0x80) == 0) return value;
        }
        throw new ReadException("malformed varint.");
    }

    /** Closes the socket once; e is null for a disconnect the caller asked for, which is not followed by a reconnect. */
    private void close(Socket s, Exception e) {
        ExecutorService w;
        synchronized (this) {
            if (s == null || socket != s) return;
            socket = null;
            w = writer;
            writer = null;
        }
        pulseManager.stop();
        if (w != null && e == null) {
            // A disconnect the caller asked for lets what it sent before (e.g. the world's exit) go out first.
            w.shutdown();
            try { w.awaitTermination(1, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
        } else if (w != null) w.shutdownNow();
        try { s.close(); } catch (IOException ignored) { }
        for (SocketActionAdapter r : receivers) r.onSocketIOThreadShutdown(SocketActionAdapter.ACTION_READ_THREAD_SHUTDOWN, e);
        for (SocketActionAdapter r : receivers) r.onSocketDisconnection(info, SocketActionAdapter.ACTION_DISCONNECTION, e);
        if (e != null) reconnectionManager.onLost();
    }

    void close(Exception e) {
        close(socket, e);
    }

    @Override
    public void disconnect() {
        close(socket, null);
    }

    @Override
    public boolean isConnect() {
        return socket != null;
    }

    @Override
    public void send(ISendable packet) {
        write(packet, false);
    }

    void sendPulse(IPulseSendable pulse) {
        write(pulse, true);
    }

    private void write(ISendable packet, boolean pulse) {
        Socket s = socket;
        ExecutorService w = writer;
        if (s == null || w == null) return;
        w.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(packet.parse());
                out.flush();
            } catch (Exception e) {
                close(s, e);
                return;
            }
            for (SocketActionAdapter r : receivers) {
                if (pulse) r.onPulseSend(info, (IPulseSendable) packet);
                else r.onSocketWriteResponse(info, SocketActionAdapter.ACTION_WRITE_COMPLETE, packet);
            }
        });
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public ReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }
}
