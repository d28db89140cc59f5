// Stand-in for the backend's world TCP socket.
package server;

public final class WorldSocket {
    static WorldSocket start(BackendServer srv, int port) { return new WorldSocket(); }
    public int port() { return 0; }
    void stop() {}
}
