// Replacement of the unserved OkSocket fork: connection options (timeout, pulse rate and allowed misses) and their builder.
package com.xuhao.didi.socket.client.sdk.client;

import java.nio.ByteOrder;

public class OkSocketOptions {
    /** Only DUPLEX exists here: one reader thread and one writer thread per connection. */
    public enum IOThreadMode { DUPLEX }

    public ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    public ByteOrder writeByteOrder = ByteOrder.BIG_ENDIAN;
    public int connectTimeoutSecond = 3;
    public boolean connectionHolden = true;
    public IOThreadMode ioThreadMode = IOThreadMode.DUPLEX;
    public int pulseFeedLoseTimes = 5;
    public long pulseFrequency = 5000L;

    public static class Builder {
        private final OkSocketOptions o = new OkSocketOptions();

        public Builder setReadByteOrder(ByteOrder order) { o.readByteOrder = order; return this; }
        public Builder setWriteByteOrder(ByteOrder order) { o.writeByteOrder = order; return this; }
        public Builder setConnectTimeoutSecond(int seconds) { o.connectTimeoutSecond = seconds; return this; }
        public Builder setConnectionHolden(boolean holden) { o.connectionHolden = holden; return this; }
        public Builder setIOThreadMode(IOThreadMode mode) { o.ioThreadMode = mode; return this; }
        public Builder setPulseFeedLoseTimes(int times) { o.pulseFeedLoseTimes = times; return this; }
        public Builder setPulseFrequency(long millis) { o.pulseFrequency = millis; return this; }

        public OkSocketOptions build() {
            return o;
        }
    }
}
