// Backend stand-in: the procedures of the order form's helpers: coupons, product names, extra requirements and photo orders
// (seed data in seed-order-extra.json).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class OrderExtraProcs implements BackendServer.Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("Q_Get_User_Coupon", true, (p, a) -> ok(coupons(server.data, a, null, null, null, true)));
        server.proc("Q_Get_User_CanUse_Coupon", true, (p, a) -> ok(coupons(server.data, a, p.getDouble("freight"),
                p.getString("ordertype"), p.getString("paytype"), false)));
        server.proc("API2112", true, this::couponsForOrder);
        server.proc("QSP_Get_Product_List_APP_V2", false, (p, a) -> ok(List.of(productRow())));
        server.proc("AddPicWayBill", true, this::addPicWayBill);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static boolean open(String restriction, String value) {
        return isEmpty(restriction) || restriction.equals("全部") || isEmpty(value) || restriction.contains(value);
    }

    /**
     * The account's coupons as the app reads them (CouponInfo). With all, every coupon is listed and
     * canuse says whether it is still unused and unexpired; otherwise only those are listed, and
     * canuse says whether this order (freight, order type, pay type) meets the coupon's conditions.
     */
    static JSONArray coupons(JSONObject data, JSONObject account, Double freight, String ordertype, String paytype, boolean all) {
        String today = now("yyyy-MM-dd'T'HH:mm:ss");
        JSONArray rows = new JSONArray();
        for (JSONObject coupon : objects(data.getJSONArray("coupons"))) {
            if (!coupon.getString("userid").equals(account.getJSONObject("user").getString("gid"))) continue;
            boolean valid = coupon.getIntValue("used") == 0 && coupon.getString("coupon_end_time").compareTo(today) >= 0;
            if (!all && !valid) continue;
            boolean fits = all ? valid : (freight == null || freight >= coupon.getDoubleValue("satisfy_amount"))
                    && open(coupon.getString("use_ordertype"), ordertype) && open(coupon.getString("use_paytype"), paytype);
            JSONObject row = new JSONObject(true);
            row.putAll(coupon);
            row.remove("userid");
            row.remove("used");
            row.put("canuse", fits ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    /** The account's (gid) unused, unexpired coupon of this id that a freight this high meets, or null. */
    static JSONObject usable(JSONObject data, String id, String gid, double freight) {
        for (JSONObject coupon : objects(data.getJSONArray("coupons"))) {
            if (coupon.getString("id").equals(id) && coupon.getString("userid").equals(gid) && coupon.getIntValue("used") == 0
                    && coupon.getString("coupon_end_time").compareTo(now("yyyy-MM-dd'T'HH:mm:ss")) >= 0
                    && freight >= coupon.getDoubleValue("satisfy_amount")) return coupon;
        }
        return null;
    }

    /** The coupons usable when paying an existing order again: its freight decides. */
    private JSONObject couponsForOrder(JSONObject p, JSONObject account) {
        for (JSONObject bill : objects(server.data.getJSONArray("waybills"))) {
            if (bill.getString("ord_id").equals(p.getString("ord_id"))) {
                return ok(coupons(server.data, account, bill.getDouble("freight"), bill.getString("ordertype"), p.getString("paytype"), false));
            }
        }
        return fail("订单不存在");
    }

    /** The product tree in one row: "product" is the first level, each entry's "child" the next level as JSON text. */
    private JSONObject productRow() {
        JSONObject row = new JSONObject(true);
        row.put("product", JSON.toJSONString(products(server.data.getJSONArray("products"))));
        return row;
    }

    private static JSONArray products(JSONArray level) {
        JSONArray rows = new JSONArray();
        for (JSONObject product : objects(level)) {
            JSONObject row = new JSONObject(true);
            row.put("name", product.getString("name"));
            row.put("smallclass", product.getString("smallclass"));
            row.put("child", product.containsKey("child") ? JSON.toJSONString(products(product.getJSONArray("child"))) : "");
            rows.add(row);
        }
        return rows;
    }

    /** A photo order: the sender and the uploaded waybill pictures, waiting to be taken up (OrderTakePhotos). */
    private JSONObject addPicWayBill(JSONObject p, JSONObject account) {
        if (isEmpty(p.getString("picstr"))) return fail("请上传运单照片");
        if (isEmpty(p.getString("centerid"))) return fail("该地址暂未开通");
        JSONObject bill = new JSONObject(true);
        bill.put("orderno", "P" + now("yyyyMMddHHmmssSSS"));
        bill.put("state", "待受理");
        bill.put("create_time", now("yyyy-MM-dd HH:mm:ss"));
        bill.put("remark", p.getString("remark"));
        bill.put("s_name", p.getString("s_name"));
        bill.put("s_mobile", p.getString("s_mb"));
        bill.put("s_province", p.getString("s_prov"));
        bill.put("s_city", p.getString("s_city"));
        bill.put("s_area", p.getString("s_area"));
        bill.put("s_street", p.getString("s_street"));
        bill.put("s_addr", p.getString("s_addr"));
        bill.put("s_number", p.getString("s_number"));
        bill.put("s_lng", p.getString("s_lng"));
        bill.put("s_lat", p.getString("s_lat"));
        bill.put("picstr", p.getString("picstr"));
        bill.put("centerid", p.getString("centerid"));
        bill.put("userid", account.getJSONObject("user").getString("gid"));
        JSONArray bills = server.data.getJSONArray("picwaybills");
        if (bills == null) {
            bills = new JSONArray();
            server.data.put("picwaybills", bills);
        }
        bills.add(bill);
        return ok("下单成功");
    }
}
