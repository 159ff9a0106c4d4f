// Backend stand-in: the procedures of placing and paying for orders: waybills, quotes, payments and the wallet
// (seed data in seed-order.json: each account's payment terms by gid, the merchant's WeChat app id, the goods
// order tariff).
// WeChat and Alipay prepayments only issue the request the app hands to WeChat or Alipay; an order is paid
// here only from the wallet, or placed on the account's terms (按期结款, 收货人到付).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class OrderProcs implements BackendServer.Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("Q_Get_Shipper_Account", true, (p, a) -> ok(List.of(a.getJSONObject("user"))));
        server.proc("Q_Get_User_Payment_Cycle_V2", true, this::paymentCycle);
        server.proc("AddWayBill3", true, (p, a) -> addWayBill(p, a, "0"));
        server.proc("AddTMSWayBillV2", true, (p, a) -> addWayBill(p, a, "1"));
        server.proc("AccountPay", true, this::accountPay);
        server.proc("WXpay", true, this::wxPay);
        server.proc("Alipay", true, this::aliPay);
        server.proc("GetDistinct2", false, (p, a) -> ok(String.valueOf(km(p))));
        server.proc("GetFreightV2", true, this::freightV2);
        server.proc("Q_Get_PayAgain_Data_App", true, this::payAgainData);
        server.proc("AccountPayAgainV2", true, this::accountPay);
        server.proc("WXpayAgainV2", true, this::wxPay);
        server.proc("AliPayAgain", true, this::aliPay);
        server.proc("ArrearsPayAgainV2", true, this::arrearsPayAgain);
    }

    /** The account's payment terms (msg: one row of payment_cycle days and payment_zhxf) and its coupons that this order meets (msg1). */
    private JSONObject paymentCycle(JSONObject p, JSONObject account) {
        JSONObject terms = server.data.getJSONObject("paymentterms").getJSONObject(account.getJSONObject("user").getString("gid"));
        JSONObject r = ok(terms == null ? List.of() : List.of(terms));
        r.put("msg1", OrderExtraProcs.coupons(server.data, account, p.getDouble("freight"), p.getString("ordertype"), null, false).toJSONString());
        return r;
    }

    /**
     * A new waybill of the caller from the order's fields, unpaid; 按期结款 (isarrears 1) and 收货人到付 (3) need no payment.
     * A whole vehicle (整车) may leave its goods unnamed: the older home screen (MainActivity) asks none.
     */
    private JSONObject addWayBill(JSONObject p, JSONObject account, String tms) {
        if (isEmpty(p.getString("goods_name")) && !"整车".equals(p.getString("carrytype"))) return fail("品名未填写,请填写完再下单!");
        if (isEmpty(p.getString("r_name")) || isEmpty(p.getString("r_mb"))) return fail("收货人信息未填写,请填写完再下单!");
        if (isEmpty(p.getString("s_name")) || isEmpty(p.getString("s_mb"))) return fail("发货人信息未填写,请填写完再下单!");
        BigDecimal freight;
        try {
            freight = new BigDecimal(p.getString("freight"));
        } catch (RuntimeException e) {
            return fail("运费有误,请重新下单");
        }
        if (freight.signum() <= 0) return fail("运费有误,请重新下单");
        String isarrears = p.getString("isarrears");
        if (("1".equals(isarrears) || "3".equals(isarrears)) && paymentDays(account) <= 0) return fail("您不是按期结款用户");
        JSONArray waybills = server.data.getJSONArray("waybills");
        JSONObject bill = new JSONObject(true);
        bill.putAll(p);
        bill.put("ord_id", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", waybills.size() + 1));
        bill.put("id", UUID.randomUUID().toString());
        bill.put("userid", account.getJSONObject("user").getString("gid"));
        bill.put("tms", tms);
        bill.put("ispay", 0);
        bill.put("orderstatus", "1".equals(isarrears) || "3".equals(isarrears) ? "已下单" : "待付款");
        bill.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        waybills.add(bill);
        JSONObject row = new JSONObject(true);
        row.put("id", bill.getString("id"));
        row.put("ord_id", bill.getString("ord_id"));
        return ok(List.of(row));
    }

    private int paymentDays(JSONObject account) {
        JSONObject terms = server.data.getJSONObject("paymentterms").getJSONObject(account.getJSONObject("user").getString("gid"));
        return terms == null ? 0 : terms.getIntValue("payment_cycle");
    }

    /** The caller's unpaid waybill with this ord_id, or null. */
    private JSONObject unpaid(JSONObject p, JSONObject account) {
        for (JSONObject bill : objects(server.data.getJSONArray("waybills"))) {
            if (bill.getString("ord_id").equals(p.getString("ord_id"))
                    && bill.getString("userid").equals(account.getJSONObject("user").getString("gid"))
                    && "待付款".equals(bill.getString("orderstatus"))) {
                return bill;
            }
        }
        return null;
    }

    /** Pays the waybill's freight, less the coupon (coupon_id) that it meets, from the wallet (the user's acc). */
    private JSONObject accountPay(JSONObject p, JSONObject account) {
        JSONObject bill = unpaid(p, account);
        if (bill == null) return fail("订单不存在或已支付");
        JSONObject user = account.getJSONObject("user");
        BigDecimal acc = new BigDecimal(isEmpty(user.getString("acc")) ? "0" : user.getString("acc"));
        BigDecimal freight = new BigDecimal(bill.getString("freight"));
        JSONObject coupon = OrderExtraProcs.usable(server.data, p.getString("coupon_id"), user.getString("gid"), freight.doubleValue());
        if (coupon != null) freight = freight.subtract(coupon.getBigDecimal("amount"));
        if (acc.compareTo(freight) < 0) return fail("余额不足请充值!");
        if (coupon != null) coupon.put("used", 1);
        user.put("acc", acc.subtract(freight).setScale(2, RoundingMode.HALF_UP).toPlainString());
        bill.put("paytype", "钱包");
        bill.put("ispay", 1);
        bill.put("orderstatus", "已下单");
        WalletProcs.record(server, account, "运费", "支出", freight.toPlainString(), bill.getString("ord_id"));
        return ok("支付成功");
    }

    /** The WeChat prepayment of the waybill: what the app hands to WeChat. */
    private JSONObject wxPay(JSONObject p, JSONObject account) {
        JSONObject bill = unpaid(p, account);
        if (bill == null) return fail("订单不存在或已支付");
        return ok(List.of(weChatOrder(server, bill.getString("ord_id"))));
    }

    /** The WeChat prepayment of this order number under the merchant's app id (also a wallet recharge's). */
    static JSONObject weChatOrder(BackendServer server, String ordId) {
        JSONObject order = new JSONObject(true);
        order.put("Sus", true);
        order.put("OrdId", ordId);
        order.put("appId", server.data.getJSONObject("wechatpay").getString("appid"));
        order.put("Prepay_id", "prepay_id=wx" + UUID.randomUUID().toString().replace("-", ""));
        order.put("Package", "Sign=WXPay");
        order.put("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("NonceStr", UUID.randomUUID().toString().replace("-", ""));
        order.put("SignType", "MD5");
        order.put("PaySign", md5(order.toJSONString()));
        return order;
    }

    /** The Alipay order string of the waybill: what the app hands to Alipay. */
    private JSONObject aliPay(JSONObject p, JSONObject account) {
        JSONObject bill = unpaid(p, account);
        if (bill == null) return fail("订单不存在或已支付");
        return ok(List.of(alipayOrder(bill.getString("ord_id"), bill.getString("freight"), "运费")));
    }

    /** The signed Alipay order string of this order number and amount (also a wallet recharge's). */
    static JSONObject alipayOrder(String ordId, String amount, String subject) {
        String info = "out_trade_no=" + ordId + "&total_amount=" + amount + "&subject=" + subject;
        JSONObject row = new JSONObject();
        row.put("orderinfo", info + "&sign=" + md5(info));
        return row;
    }

    /** The straight-line distance in km (one decimal) between the sender (s_lng, s_lat) and the receiver (r_lng, r_lat). */
    private static double km(JSONObject p) {
        double lat1 = Math.toRadians(p.getDoubleValue("s_lat")), lat2 = Math.toRadians(p.getDoubleValue("r_lat"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(p.getDoubleValue("r_lng") - p.getDoubleValue("s_lng")) / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    /**
     * The goods order quote (tariff "ltlprice"): start price plus the larger of weight and volume charge plus the km charge;
     * loading (per piece) and upstairs (per piece and floor, bargained above the tariff's floor without elevator) apart.
     */
    private JSONObject freightV2(JSONObject p, JSONObject account) {
        JSONObject t = server.data.getJSONObject("ltlprice");
        if (!t.getJSONArray("cities").contains(p.getString("r_city"))) return fail(p.getString("r_city") + "暂未开通零担配送");
        int qty = p.getIntValue("qty"), floor = p.getIntValue("floor");
        double freight = t.getDoubleValue("start_price") + Math.max(p.getDoubleValue("weight") * t.getDoubleValue("kg_price"),
                p.getDoubleValue("volumn") * t.getDoubleValue("m3_price")) + p.getDoubleValue("gls") * t.getDoubleValue("km_price");
        freight = new BigDecimal(freight).setScale(2, RoundingMode.HALF_UP).doubleValue();
        JSONObject price = new JSONObject(true);
        price.put("freight", freight);
        price.put("receiveFreight", freight);
        price.put("receiveFreight_1", freight);
        price.put("total", freight);
        price.put("distance", p.getDoubleValue("gls"));
        price.put("acczx", qty * t.getIntValue("zx_price"));
        price.put("iszxBargain", 0);
        price.put("accsl", qty * floor * t.getIntValue("sl_price"));
        price.put("isslBargain", p.getIntValue("isElevator") == 0 && floor > t.getIntValue("sl_bargain_floor") ? 1 : 0);
        price.put("centerid", t.getString("centerid"));
        price.put("companyid", t.getString("companyid"));
        price.put("mb", p.getString("mb"));
        return ok(price.toJSONString());
    }

    /** The caller's waybill of ord_id as the pay screen reads it again (freight, freight1, centerid, r_area, carrytype, iscrd; OrderInfoNew's id is a number, so not the waybill's id). */
    private JSONObject payAgainData(JSONObject p, JSONObject account) {
        JSONObject bill = unpaid(p, account);
        if (bill == null) return fail("订单不存在或已支付");
        JSONObject row = new JSONObject(true);
        row.putAll(bill);
        row.remove("id");
        row.put("freight1", bill.getString("freight"));
        row.put("pay_type", bill.getString("paytype"));
        row.put("coupon_acc", bill.getString("coupon_amount"));
        return ok(List.of(row));
    }

    /** Places an unpaid waybill on the account's terms again (paytype 月结 or 装货现付). */
    private JSONObject arrearsPayAgain(JSONObject p, JSONObject account) {
        JSONObject bill = unpaid(p, account);
        if (bill == null) return fail("订单不存在或已支付");
        if (paymentDays(account) <= 0) return fail("您不是按期结款用户");
        bill.put("paytype", p.getString("paytype"));
        bill.put("isarrears", "月结".equals(p.getString("paytype")) ? "1" : "3");
        bill.put("orderstatus", "已下单");
        return ok("下单成功");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
