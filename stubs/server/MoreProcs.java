// Backend stand-in: the procedures of settings, web pages, charges, sharing and customer service
// (seed data in seed-more.json).
package server;

final class MoreProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
