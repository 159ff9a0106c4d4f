// Backend stand-in: the procedures of placing and paying for orders: waybills, quotes, payments and the wallet
// (seed data in seed-order.json).
package server;

final class OrderProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
