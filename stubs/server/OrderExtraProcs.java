// Backend stand-in: the procedures of the order form's helpers: coupons, product names, extra requirements and photo orders
// (seed data in seed-order-extra.json).
package server;

final class OrderExtraProcs implements BackendServer.Area {
    @Override
    public void register(BackendServer server) {
    }
}
