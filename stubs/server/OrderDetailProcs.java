// Backend stand-in: the procedures of an order's detail and the audit of its changes: the waybill with its stops,
// driver, evaluation and trace, cancelling with a reason, evaluating the driver, a coupon on an order, and the
// driver's fee changes (API2130/API2131) and waybill changes (API2115/ReviseChecked) that the shipper audits
// (seed data in seed-order-detail.json: waybills already taken by drivers, their change requests).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderDetailProcs implements BackendServer.Area {
    /** The app's order state (OrderModel.orderstate) of each waybill status. */
    private static final Map<String, Integer> STATES = Map.of("待付款", 0, "已下单", 1, "已受理", 1, "已接单", 2,
            "运输中", 3, "已完成", 4, "已取消", 999);
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("Q_Get_WayBill_Detail", true, this::detail);
        server.proc("WayBillCancel", true, this::cancel);
        server.proc("U_Shipper_Evaluate", true, this::evaluate);
        server.proc("API2103", true, this::useCoupon);
        server.proc("API2130", true, (p, a) -> ok(changes(a, "feechanges")));
        server.proc("API2131", true, (p, a) -> audit(p.getString("gid"), "1".equals(p.getString("auditstate")), a,
                "feechanges", "apply_gid"));
        server.proc("API2115", true, (p, a) -> ok(changes(a, "waybillchanges")));
        server.proc("ReviseChecked", true, (p, a) -> audit(p.getString("gid"), "1".equals(p.getString("op_type")), a,
                "waybillchanges", "gd_gid"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The waybills placed here and those the drivers have taken (trackedwaybills). */
    static List<JSONObject> all(JSONObject data) {
        List<JSONObject> bills = new ArrayList<>(objects(data.getJSONArray("waybills")));
        bills.addAll(objects(data.getJSONArray("trackedwaybills")));
        return bills;
    }

    /** The caller's waybill of ord_id, or null. */
    private JSONObject bill(String ordId, JSONObject account) {
        String gid = account.getJSONObject("user").getString("gid");
        for (JSONObject bill : all(server.data)) {
            if (bill.getString("ord_id").equals(ordId) && gid.equals(bill.getString("userid"))) return bill;
        }
        return null;
    }

    static int state(JSONObject bill) {
        return STATES.getOrDefault(bill.getString("orderstatus"), 1);
    }

    private static void trace(JSONObject bill, String tips) {
        JSONObject row = new JSONObject(true);
        row.put("op_date", now());
        row.put("op_tips", tips);
        if (bill.getJSONArray("trace") == null) bill.put("trace", new JSONArray());
        bill.getJSONArray("trace").add(row);
    }

    /**
     * The waybill (msg, as OrderModel with its orderstate and payment states), its stops (msg1), the driver (msg2),
     * the evaluation (msg3) and the trace (msg4), newest first: what happened to it since it was submitted.
     */
    private JSONObject detail(JSONObject p, JSONObject account) {
        JSONObject bill = bill(p.getString("ord_id"), account);
        if (bill == null) return fail("订单不存在");
        JSONObject row = new JSONObject(true);
        row.putAll(bill);
        row.putAll(MyOrderProcs.row(bill));
        row.put("orderstate", state(bill));
        row.remove("id");
        row.remove("trace");
        JSONObject r = ok(List.of(row));
        r.put("msg1", MyOrderProcs.items(bill));
        JSONObject driver = bill.getJSONObject("driver");
        r.put("msg2", driver == null ? "[]" : List.of(driver).toString());
        JSONObject evaluation = bill.getJSONObject("evaluation");
        r.put("msg3", evaluation == null ? "[]" : List.of(evaluation).toString());
        JSONArray trace = new JSONArray();
        JSONObject placed = new JSONObject(true);
        placed.put("op_date", bill.getString("createtime"));
        placed.put("op_tips", "订单已提交");
        trace.add(placed);
        if (bill.getJSONArray("trace") != null) trace.addAll(bill.getJSONArray("trace"));
        Collections.reverse(trace);
        r.put("msg4", trace.toJSONString());
        return r;
    }

    /** Cancels a waybill that no driver has taken yet, with the caller's reason; a wallet payment goes back to the wallet. */
    private JSONObject cancel(JSONObject p, JSONObject account) {
        JSONObject bill = bill(p.getString("ord_id"), account);
        if (bill == null) return fail("订单不存在");
        if (state(bill) > 1) return fail(state(bill) == 999 ? "订单已取消" : "司机已接单,不能取消");
        if (isEmpty(p.getString("remark"))) return fail("请输入取消原因");
        if (bill.getIntValue("ispay") == 1 && "钱包".equals(bill.getString("paytype"))) {
            JSONObject user = account.getJSONObject("user");
            user.put("acc", new BigDecimal(user.getString("acc")).add(new BigDecimal(bill.getString("freight"))).toPlainString());
            bill.put("ispay", 0);
            WalletProcs.record(server, account, "运费", "收入", bill.getString("freight"), bill.getString("ord_id"));
        }
        bill.put("orderstatus", "已取消");
        bill.put("cancel_remark", p.getString("remark"));
        trace(bill, "订单已取消: " + p.getString("remark"));
        return ok("取消成功");
    }

    /** Stores the caller's one evaluation of a completed waybill: level 1 to 5, text, the uploaded pictures joined by '@'. */
    private JSONObject evaluate(JSONObject p, JSONObject account) {
        JSONObject bill = bill(p.getString("ord_id"), account);
        if (bill == null) return fail("订单不存在");
        if (state(bill) != 4) return fail("订单未完成,不能评价");
        if (bill.getIntValue("isevaluate") > 0) return fail("订单已评价");
        int level = p.getIntValue("evaluate_level");
        if (level < 1 || level > 5) return fail("请选择评价等级");
        JSONObject evaluation = new JSONObject(true);
        evaluation.put("evaluate_level", level);
        evaluation.put("evaluate_content", p.getString("evaluate_content"));
        evaluation.put("evaluate_type", p.getString("evaluate_type"));
        evaluation.put("evaluate_user", p.getString("evaluate_user"));
        evaluation.put("picpath", isEmpty(p.getString("picstr")) ? "" : BackendServer.FILE_URL + p.getString("picstr").replace(",", "@" + BackendServer.FILE_URL));
        bill.put("evaluation", evaluation);
        bill.put("isevaluate", 1);
        trace(bill, "货主已评价");
        return ok("评价成功");
    }

    /** Puts one of the caller's coupons that the unpaid waybill meets on it; paying with it spends it. */
    private JSONObject useCoupon(JSONObject p, JSONObject account) {
        JSONObject bill = bill(p.getString("ord_id"), account);
        if (bill == null || state(bill) != 0) return fail("订单不存在或已支付");
        JSONObject coupon = OrderExtraProcs.usable(server.data, p.getString("coupon_id"), bill.getString("userid"), bill.getDoubleValue("freight"));
        if (coupon == null) return fail("优惠券不可用");
        bill.put("coupon_id", coupon.getString("id"));
        bill.put("coupon_amount", coupon.getString("amount"));
        bill.put("isusecoupon", 1);
        return ok("兑换成功");
    }

    /** The caller's pending change requests of this kind, each with its waybill's fields (OrderInfoNew, whose id is a number). */
    private JSONArray changes(JSONObject account, String kind) {
        JSONArray rows = new JSONArray();
        for (JSONObject change : objects(server.data.getJSONArray(kind))) {
            JSONObject bill = bill(change.getString("ord_id"), account);
            if (bill == null || !isEmpty(change.getString("auditstate"))) continue;
            JSONObject row = new JSONObject(true);
            row.putAll(bill);
            row.remove("id");
            row.remove("trace");
            row.remove("driver");
            row.put("s_mobile", bill.getString("s_mb"));
            row.put("r_mobile", bill.getString("r_mb"));
            row.put("pay_type", bill.getString("paytype"));
            row.putAll(change);
            rows.add(row);
        }
        return rows;
    }

    /** Agrees to a pending change (its "set" fields go onto the waybill) or refuses it; either way it leaves the list. */
    private JSONObject audit(String gid, boolean agree, JSONObject account, String kind, String key) {
        for (JSONObject change : objects(server.data.getJSONArray(kind))) {
            JSONObject bill = bill(change.getString("ord_id"), account);
            if (bill == null || !change.getString(key).equals(gid)) continue;
            if (!isEmpty(change.getString("auditstate"))) return fail("该改单已审核");
            change.put("auditstate", agree ? "同意" : "拒绝");
            if (agree) bill.putAll(change.getJSONObject("set"));
            trace(bill, (agree ? "货主同意改单: " : "货主拒绝改单: ") + change.getString("gd_remark"));
            return ok("审核成功");
        }
        return fail("改单不存在");
    }
}
