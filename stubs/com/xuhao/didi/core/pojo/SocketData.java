// Replacement of the unserved OkSocket fork: one frame read from the socket (varint command, varint length, UTF-8 body).
package com.xuhao.didi.core.pojo;

public class SocketData {
    public int cmd;
    public String body;

    public SocketData(int cmd, String body) {
        this.cmd = cmd;
        this.body = body;
    }

    @Override
    public String toString() {
        return "SocketData(cmd=" + cmd + ", body=" + body + ")";
    }
}
