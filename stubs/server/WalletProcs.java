// Backend stand-in: the procedures of the wallet: account records and their chart, recharge tiers, recharges by
// WeChat or Alipay (only the request the app hands to WeChat or Alipay: nothing is credited here), withdrawals
// and bank cards (seed data in seed-wallet.json). The balance itself is the user's acc (OrderProcs' Q_Get_Shipper_Account).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

final class WalletProcs implements BackendServer.Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("QSP_GET_ACCOUNT_DETAIL_APP", true, this::records);
        server.proc("QSP_GET_ACCOUNT_DETAIL_DateType_APP", true, this::chart);
        server.proc("Q_Get_Discount_List", false, (p, a) -> ok(rows("discounts", "companyid", p.getString("companyid"))));
        server.proc("WXInvest", true, (p, a) -> recharge(p, a, true));
        server.proc("AliInvest", true, (p, a) -> recharge(p, a, false));
        server.proc("U_Account_Withdrawals", true, this::withdraw);
        server.proc("QSP_GET_ALLBank_APP", false, (p, a) -> ok(server.data.getJSONArray("banks")));
        server.proc("QSP_GET_BANKCARD_APP", true, (p, a) -> ok(rows("bankcards", "userid", gid(a))));
        server.proc("USP_ADD_BANKCARD_APP", true, this::addBankCard);
    }

    private static String gid(JSONObject account) {
        return account.getJSONObject("user").getString("gid");
    }

    /** The rows of this data list whose field holds the value. */
    private List<JSONObject> rows(String list, String field, String value) {
        return objects(server.data.getJSONArray(list)).stream().filter(r -> Objects.equals(r.getString(field), value)).toList();
    }

    /** Adds a record to the account's records (txresult 0: a withdrawal not yet paid out). */
    static void record(BackendServer server, JSONObject account, String xmtype, String acctype, String accfs, String ordId) {
        JSONObject r = new JSONObject(true);
        r.put("userid", gid(account));
        r.put("xmtype", xmtype);
        r.put("acctype", acctype);
        r.put("accfs", new BigDecimal(accfs));
        r.put("orderdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.put("txresult", "提现".equals(xmtype) ? "0" : "1");
        r.put("ord_id", ordId);
        server.data.getJSONArray("accountrecords").add(r);
    }

    /** The caller's records of one xmtype (全部: all), newest first. */
    private JSONObject records(JSONObject p, JSONObject account) {
        String type = p.getString("xmtype");
        return ok(rows("accountrecords", "userid", gid(account)).stream()
                .filter(r -> "全部".equals(type) || r.getString("xmtype").equals(type))
                .sorted(Comparator.comparing((JSONObject r) -> r.getString("orderdate")).reversed()).toList());
    }

    /**
     * The freight paid (msg) and the number of freight payments (msg1) of the period, one row each, keyed as the
     * wallet's chart reads them: 近7天 d2 (today) to d8 (six days ago), 本月 d1 to d31, 本年 y1 to y12.
     */
    private JSONObject chart(JSONObject p, JSONObject account) {
        String period = p.getString("dateType");
        LocalDate today = LocalDate.now();
        JSONObject freight = new JSONObject(true);
        JSONObject count = new JSONObject(true);
        for (JSONObject r : rows("accountrecords", "userid", gid(account))) {
            LocalDate day = LocalDate.parse(r.getString("orderdate").substring(0, 10));
            long ago = ChronoUnit.DAYS.between(day, today);
            String key = "本年".equals(period) ? (day.getYear() == today.getYear() ? "y" + day.getMonthValue() : null)
                    : "本月".equals(period) ? (day.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? "d" + day.getDayOfMonth() : null)
                    : ago >= 0 && ago < 7 ? "d" + (ago + 2) : null;
            if (key == null || !"运费".equals(r.getString("xmtype")) || !"支出".equals(r.getString("acctype"))) continue;
            BigDecimal sum = freight.getBigDecimal(key);
            freight.put(key, sum == null ? r.getBigDecimal("accfs") : sum.add(r.getBigDecimal("accfs")));
            count.put(key, count.getIntValue(key) + 1);
        }
        JSONObject result = ok(List.of(freight));
        result.put("msg1", JSON.toJSONString(List.of(count)));
        return result;
    }

    /** The WeChat prepayment or Alipay order string of the chosen recharge tier; the wallet is credited once paid. */
    private JSONObject recharge(JSONObject p, JSONObject account, boolean weChat) {
        List<JSONObject> tier = rows("discounts", "id", p.getString("discount_id"));
        if (tier.isEmpty()) return fail("充值金额有误");
        String ordId = "CZ" + System.currentTimeMillis();
        return ok(List.of(weChat ? OrderProcs.weChatOrder(server, ordId)
                : OrderProcs.alipayOrder(ordId, tier.get(0).getString("amount"), "钱包充值")));
    }

    /** Takes the amount (acc) off the balance and the withdrawable amount; at most the balance, and paid to a named payee (truename). */
    private JSONObject withdraw(JSONObject p, JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.getString("acc"));
        } catch (RuntimeException e) {
            return fail("提现金额有误");
        }
        BigDecimal acc = new BigDecimal(user.getString("acc"));
        if (amount.signum() <= 0) return fail("提现金额有误");
        if (amount.compareTo(acc) > 0) return fail("提现金额超过账户余额");
        if (isEmpty(p.getString("truename"))) return fail("请输入微信认证名！");
        user.put("acc", acc.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        user.put("cantx", Math.max(0, user.getBigDecimal("cantx").subtract(amount).doubleValue()));
        record(server, account, "提现", "支出", amount.toPlainString(), "");
        JSONObject row = new JSONObject();
        row.put("acc", user.getString("acc"));
        return ok(List.of(row));
    }

    /** A new card of the caller; bankid (the 支行 typed) is kept as its branch. */
    private JSONObject addBankCard(JSONObject p, JSONObject account) {
        if (rows("banks", "bankname", p.getString("bankname")).isEmpty()) return fail("请选择银行");
        JSONObject card = new JSONObject(true);
        card.put("userid", gid(account));
        card.put("bankid", UUID.randomUUID().toString());
        card.put("bankname", p.getString("bankname"));
        card.put("bankcode", p.getString("bankcode"));
        card.put("bankman", p.getString("bankman"));
        card.put("branch", p.getString("bankid"));
        card.put("bankpic", "");
        server.data.getJSONArray("bankcards").add(card);
        return ok("添加成功");
    }
}
