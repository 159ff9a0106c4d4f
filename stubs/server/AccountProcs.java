// Backend stand-in: the procedures of registration, password reset, WeChat binding, park accounts and the older home screen
// (seed data in seed-account.json).
package server;

final class AccountProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
