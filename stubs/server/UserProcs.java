// Backend stand-in: the procedures of the user centre: profile, sub-accounts and my drivers
// (seed data in seed-user.json).
package server;

final class UserProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
