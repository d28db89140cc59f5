// Stand-in for the backend's worlds.
package server;

final class Worlds {
    static void routes(BackendServer srv) {}
    static Long busiest(BackendServer srv) { return null; }
}
