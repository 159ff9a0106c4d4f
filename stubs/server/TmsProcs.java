// Backend stand-in: the procedures of the TMS module
// (seed data in seed-tms.json).
package server;

final class TmsProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
