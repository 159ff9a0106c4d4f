// Backend stand-in: the procedures of messages and notices
// (seed data in seed-message.json).
package server;

final class MessageProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
