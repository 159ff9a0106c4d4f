// Backend stand-in: the procedures of the shipper's order lists: the waybills that OrderProcs stores and those
// drivers have taken (OrderDetailProcs), by tab (待付款 / 已受理 / 进行中 / 已完成 / 已取消), the e-bill picture, and the
// distribution bills (seed data in seed-my-order.json: whom each account referred and its commission rate).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

final class MyOrderProcs implements BackendServer.Area {
    /** The list status codes the app sends for each tab. */
    private static final int UNPAID = 0, ACCEPTED = 1, WORKING = 2, DONE = 4, CANCELLED = 999;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("Q_Get_Shipper_Waybill_V5", true, this::waybillsByTab);
        server.proc("Q_Get_Shipper_Waybill", true, (p, a) -> withItems(own(a)));
        server.proc("BuildEleBill", true, this::eleBill);
        server.proc("QSP_Get_Fx_Acc_List", true, this::distributionBills);
    }

    /** The tab an order falls under: its order state (OrderDetailProcs), with 已接单 and 运输中 both in progress. */
    private static int tab(JSONObject bill) {
        int state = OrderDetailProcs.state(bill);
        return state == 3 ? WORKING : state;
    }

    private List<JSONObject> own(JSONObject account) {
        List<JSONObject> bills = new ArrayList<>();
        for (JSONObject bill : OrderDetailProcs.all(server.data)) {
            if (account.getJSONObject("user").getString("gid").equals(bill.getString("userid"))) bills.add(bill);
        }
        return bills;
    }

    private JSONObject bill(JSONObject p, JSONObject account) {
        for (JSONObject bill : own(account)) {
            if (bill.getString("ord_id").equals(p.getString("ord_id"))) return bill;
        }
        return null;
    }

    /** The caller's orders of one tab (done ones created between startdate and enddate), and the count of each tab (msg1). */
    private JSONObject waybillsByTab(JSONObject p, JSONObject account) {
        int status = p.getIntValue("status");
        JSONArray rows = new JSONArray();
        int[] counts = new int[5];
        for (JSONObject bill : own(account)) {
            int tab = tab(bill);
            counts[tab == CANCELLED ? 4 : Math.min(tab, 3)]++;
            if (tab == status && (status != DONE || within(bill.getString("createtime"), p.getString("startdate"), p.getString("enddate")))) {
                JSONObject row = row(bill);
                row.put("companyname", account.getJSONObject("user").getString("companyname"));
                row.put("logistics_park", account.getJSONObject("user").getString("logistics_park"));
                rows.add(row);
            }
        }
        JSONObject num = new JSONObject(true);
        num.put("unpay", counts[0]);
        num.put("haspay", counts[1]);
        num.put("working", counts[2]);
        num.put("done", counts[3]);
        num.put("cancel", counts[4]);
        JSONObject r = ok(rows);
        r.put("msg1", List.of(num));
        return r;
    }

    private static boolean within(String time, String start, String end) {
        LocalDate day = day(time);
        return !day.isBefore(day(start)) && !day.isAfter(day(end));
    }

    /** The date part of a text such as "2024-1-5" or "2024-01-05 23:59:59". */
    private static LocalDate day(String text) {
        return LocalDate.parse(text.trim().split(" ")[0], DAY);
    }

    /** A waybill as the order lists read it (OrderInfoNew, OrderModel). */
    static JSONObject row(JSONObject bill) {
        JSONObject row = new JSONObject(true);
        for (String key : "ord_id,orderstatus,goods_name,remark,receipt_type,fetch_date,fetch_period,waybilltab,s_name,s_city,s_area,s_street,s_addr,r_name,r_city,r_area,r_street,r_addr,maxlength,centerid".split(",")) {
            row.put(key, bill.getString(key));
        }
        String[][] renamed = {{"s_mobile", "s_mb"}, {"s_province", "s_prov"}, {"s_b_no", "s_number"}, {"r_mobile", "r_mb"},
                {"r_province", "r_prov"}, {"r_b_no", "r_number"}, {"create_time", "createtime"}, {"pay_type", "paytype"}, {"packages", "package"}};
        for (String[] name : renamed) row.put(name[0], bill.getString(name[1]));
        for (String key : "freight,receivefreight,weight,volumn,upstairs_freight,accdaishou,zxfreight,total,floor,tailstockacc,isevaluate".split(",")) {
            row.put(key, num(bill.getString(key)));
        }
        row.put("accczf", row.get("accdaishou"));
        row.put("qty", row.get("total"));
        row.put("IsTMS", bill.getString("tms"));
        // the stops' coordinates, which the list's address tap opens on the map (sendflag 1)
        row.put("sendflag", 1);
        row.put("slatitude", bill.getString("s_lat"));
        row.put("slongitude", bill.getString("s_lng"));
        row.put("rlatitude", bill.getString("r_lat"));
        row.put("rlongitude", bill.getString("r_lng"));
        row.put("orderstate", tab(bill));
        row.put("carrytype", isEmpty(bill.getString("carrytype")) ? "拼车" : bill.getString("carrytype"));
        row.put("yfstate", bill.getIntValue("ispay") == 1 ? "运费已结" : "运费未结");
        row.put("hkstate", "货款未结");
        row.put("hdstate", "回单未返");
        return row;
    }

    /** A number as the app's models hold it: 0 for an empty or bargained ("议价") value. */
    private static BigDecimal num(String value) {
        try {
            return new BigDecimal(value);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The stops of a waybill (OrderItem, goods_group_id "ord_id-n"): the sender's place first, the receiver last. */
    static List<JSONObject> items(JSONObject bill) {
        List<JSONObject> items = new ArrayList<>();
        for (String side : new String[] {"s_", "r_"}) {
            JSONObject item = new JSONObject(true);
            item.put("goods_group_id", bill.getString("ord_id") + "-" + (items.size() + 1));
            for (String key : "name,city,area,street,addr,number,lng,lat".split(",")) item.put("r_" + key, bill.getString(side + key));
            item.put("r_mobile", bill.getString(side + "mb"));
            item.put("r_province", bill.getString(side + "prov"));
            item.put("accdaishou", side.equals("r_") ? num(bill.getString("accdaishou")) : 0);
            item.put("receipt", bill.getString("receipt_type"));
            item.put("unit", bill.getString("unit"));
            items.add(item);
        }
        return items;
    }

    /** The waybills as rows (msg) and all their stops (msg1). */
    private static JSONObject withItems(List<JSONObject> bills) {
        JSONArray rows = new JSONArray();
        JSONArray items = new JSONArray();
        for (JSONObject bill : bills) {
            rows.add(row(bill));
            items.addAll(items(bill));
        }
        JSONObject r = ok(rows);
        r.put("msg1", items);
        return r;
    }

    /** Draws the waybill's e-bill (its number as a bar code, one bar pattern per digit) and answers the picture's path. */
    private JSONObject eleBill(JSONObject p, JSONObject account) {
        JSONObject bill = bill(p, account);
        if (bill == null) return fail("订单不存在");
        String number = bill.getString("ord_id");
        BufferedImage image = new BufferedImage(40 + number.length() * 20, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            int at = (x - 20) / 20, bit = (x - 20) % 20 / 4;
            boolean bar = x >= 20 && at < number.length() && ((number.charAt(at) - '0' + 1) >> bit & 1) == 1;
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, bar && y >= 20 && y < 100 ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String name = "elebill-" + number + ".png";
        server.putFile(name, png.toByteArray());
        return ok("/EleBill/" + name);
    }

    /** The commission on the paid orders of the users the caller referred, created between begindate and enddate. */
    private JSONObject distributionBills(JSONObject p, JSONObject account) {
        JSONObject referral = server.data.getJSONObject("referrals").getJSONObject(account.getJSONObject("user").getString("gid"));
        JSONArray rows = new JSONArray();
        for (JSONObject bill : referral == null ? List.<JSONObject>of() : objects(server.data.getJSONArray("waybills"))) {
            String user = referral.getJSONObject("users").getString(bill.getString("userid"));
            int tab = tab(bill);
            if (user == null || tab == UNPAID || tab == CANCELLED || !within(bill.getString("createtime"), p.getString("begindate"), p.getString("enddate"))) continue;
            JSONObject row = new JSONObject(true);
            row.put("create_time", bill.getString("createtime"));
            row.put("ord_id", bill.getString("ord_id"));
            row.put("createuser", user);
            row.put("sName", bill.getString("s_name"));
            row.put("weight", num(bill.getString("weight")));
            row.put("freight", num(bill.getString("freight")));
            row.put("fxacc", num(bill.getString("freight")).multiply(referral.getBigDecimal("rate")).setScale(2, RoundingMode.HALF_UP));
            rows.add(row);
        }
        return ok(rows);
    }
}
