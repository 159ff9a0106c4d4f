// Backend stand-in: the procedures of goods locating and its location tickets (seed data in seed-ticket.json:
// the vehicles' last reported positions, the ticket packs on sale, each account's tickets by gid).
// The app names these procedures in the request's method and a word for the call in its proc; they are
// registered under that word. A ticket order is paid through WeChat, which answers only to the app, so it
// stays unpaid here.
package server;

import static server.BackendServer.fail;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

final class TicketProcs implements BackendServer.Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("position", true, this::position);
        server.proc("CreateOrder", true, this::createOrder);
    }

    /** USP_V_SEARCH_POSITION: the last reported position of vehicle_no; a found position costs the caller one ticket. */
    private JSONObject position(JSONObject p, JSONObject account) {
        JSONObject vehicle = find("vehiclePositions", "vehicle_no", p.getString("vehicle_no"));
        if (vehicle == null) return fail("未找到车辆" + p.getString("vehicle_no") + "的位置");
        JSONObject tickets = server.data.getJSONObject("locationTickets");
        String gid = account.getJSONObject("user").getString("gid");
        if (tickets.getIntValue(gid) < 1) return fail("定位票不足,请先购票");
        tickets.put(gid, tickets.getIntValue(gid) - 1);
        return ok(JSON.toJSONString(Map.of("data", vehicle)));
    }

    /** USP_V_ADD_GOODSINFO_TICKETORDER: an unpaid order of the ticket pack goods_id, with its WeChat prepayment. */
    private JSONObject createOrder(JSONObject p, JSONObject account) {
        JSONObject pack = find("ticketPacks", "id", p.getString("goods_id"));
        if (pack == null) return ok(JSON.toJSONString(Map.of("data", Map.of("Sus", false, "Msg", "票种不存在"))));
        JSONObject order = new JSONObject(true);
        order.put("OrdId", "PW" + (1001 + server.data.getJSONArray("ticketOrders").size()));
        order.put("user_id", account.getJSONObject("user").getString("gid"));
        order.put("goods_id", pack.getString("id"));
        order.put("price", pack.get("price"));
        order.put("state", "未支付");
        server.data.getJSONArray("ticketOrders").add(order);
        JSONObject pay = OrderProcs.weChatOrder(server, order.getString("OrdId"));
        pay.put("Package", pay.remove("Prepay_id"));
        return ok(JSON.toJSONString(Map.of("data", pay)));
    }

    private JSONObject find(String table, String key, String value) {
        for (JSONObject row : objects(server.data.getJSONArray(table))) {
            if (row.getString(key).equals(value)) return row;
        }
        return null;
    }
}
