// Replacement of the unserved OkSocket fork: sends the heartbeat packet every pulseFrequency ms once pulse() is called;
// feed() marks a reply, and more than pulseFeedLoseTimes unanswered pulses close the connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PulseManager {
    private final ConnectionManager connection;
    private volatile IPulseSendable pulseSendable;
    private volatile int loseTimes;
    private ScheduledExecutorService timer;

    PulseManager(ConnectionManager connection) {
        this.connection = connection;
    }

    public IPulseSendable getPulseSendable() {
        return pulseSendable;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        pulseSendable = sendable;
        return this;
    }

    /** (Re)starts the heartbeat: the first pulse goes out at once. */
    public synchronized void pulse() {
        stop();
        if (!connection.isConnect()) return;
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "OkSocket-pulse");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::beat, 0, connection.options().pulseFrequency, TimeUnit.MILLISECONDS);
    }

    private void beat() {
        IPulseSendable p = pulseSendable;
        if (p == null) return;
        if (loseTimes >= connection.options().pulseFeedLoseTimes) {
            connection.close(new IOException("no pulse reply after " + loseTimes + " pulses"));
            return;
        }
        loseTimes++;
        connection.sendPulse(p);
    }

    public void feed() {
        loseTimes = 0;
    }

    synchronized void stop() {
        if (timer != null) timer.shutdownNow();
        timer = null;
        loseTimes = 0;
    }
}
