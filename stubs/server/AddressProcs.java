// Backend stand-in: the procedures of addresses, map places and the contact book
// (seed data in seed-address.json).
package server;

final class AddressProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
