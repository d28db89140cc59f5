// Replacement of the unserved OkSocket fork: reconnects after a failed connect or a lost connection (a few tries,
// 3 s apart) until detach() is called.
package com.xuhao.didi.socket.client.sdk.client.connection;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ReconnectionManager {
    private static final int MAX_TRIES = 5;
    private static final long DELAY_MS = 3000L;
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "OkSocket-reconnect");
        t.setDaemon(true);
        return t;
    });
    private final ConnectionManager connection;
    private volatile boolean attached = true;
    private int tries;

    ReconnectionManager(ConnectionManager connection) {
        this.connection = connection;
    }

    public void detach() {
        attached = false;
    }

    synchronized void onConnected() {
        tries = 0;
    }

    synchronized void onLost() {
        if (!attached || tries >= MAX_TRIES) return;
        tries++;
        TIMER.schedule(() -> {
            if (attached) connection.connect();
        }, DELAY_MS, TimeUnit.MILLISECONDS);
    }
}
