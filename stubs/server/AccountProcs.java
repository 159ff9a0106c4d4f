// Backend stand-in: the procedures of registration, password reset, WeChat binding, park accounts and the older home screen
// (seed data in seed-account.json). SendMsg stands in for the SMS gateway: it keeps the code it issues
// per phone and prints it ("短信验证码 <phone>: <code>"), where a user would read it on the phone.
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

public final class AccountProcs implements BackendServer.Area {
    private static final SecureRandom RANDOM = new SecureRandom();
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("SendMsg", false, this::sendMsg);
        server.proc("ShipperRegist", false, this::shipperRegist);
        server.proc("ChangePassWord", false, this::changePassWord);
        server.proc("USP_UPDATE_PWD_APP", true, this::updatePwd);
        server.proc("Q_Get_Logistics_Park_APP", false, (p, a) -> ok(server.data.getJSONArray("logisticsparks")));
        server.proc("ThirdLoginChangeMb", false, this::thirdLoginChangeMb);
        server.proc("U_Save_CompanyInfo", true, this::saveCompanyInfo);
        server.proc("GetDistinct", false, (p, a) -> ok(String.valueOf(round(distance(p.getString("lngstr"), p.getString("latstr"))))));
        server.proc("GetFreightZC", false, this::freightZC);
    }

    /** The SMS code last issued to this phone and not used yet, or null. */
    public static String smsCode(BackendServer server, String phone) {
        synchronized (server) {
            JSONObject codes = server.data.getJSONObject("smscodes");
            return codes == null ? null : codes.getString(phone);
        }
    }

    private JSONObject sendMsg(JSONObject p, JSONObject unused) {
        String usermb = p.getString("usermb");
        if (isEmpty(usermb)) return fail("请输入手机号码");
        issueCode(server, usermb);
        return ok("短信发送成功");
    }

    /** Issues a six-digit code for the phone; the stand-in's console stands for the phone. */
    static void issueCode(BackendServer server, String usermb) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject codes = server.data.getJSONObject("smscodes");
        if (codes == null) server.data.put("smscodes", codes = new JSONObject());
        codes.put(usermb, code);
        System.out.println("短信验证码 " + usermb + ": " + code);
    }

    private boolean useCode(String usermb, String code) {
        return useCode(server, usermb, code);
    }

    /** Checks the code issued to the phone; a code that matches is used up. */
    static boolean useCode(BackendServer server, String usermb, String code) {
        JSONObject codes = server.data.getJSONObject("smscodes");
        if (isEmpty(code) || codes == null || !code.equals(codes.getString(usermb))) return false;
        codes.remove(usermb);
        return true;
    }

    private JSONObject shipperRegist(JSONObject p, JSONObject unused) {
        String usermb = isEmpty(p.getString("usermb")) ? p.getString("mb") : p.getString("usermb");
        String pwd = p.getString("pwd");
        if (isEmpty(usermb) || isEmpty(pwd)) return fail("请输入手机号码和密码");
        if (server.findAccount("usermb", usermb) != null) return fail("该手机号已注册,请直接登录");
        if (!useCode(usermb, p.getString("code"))) return fail("短信验证码不正确");
        JSONObject account = newAccount(usermb, pwd);
        JSONObject user = account.getJSONObject("user");
        for (String key : List.of("companyname", "lxr", "prov", "city", "area", "street", "addr", "lng", "lat", "logistics_park")) {
            if (p.containsKey(key)) user.put(key, p.getString(key));
        }
        if (!isEmpty(user.getString("lxr"))) {
            user.put("name", user.getString("lxr"));
            user.put("nikename", user.getString("lxr"));
        }
        // the registration's address, with its coordinates, is the new account's default sender
        if (!isEmpty(user.getString("lng")) && !isEmpty(user.getString("lat"))) {
            JSONObject book = new JSONObject(true);
            book.put("id", UUID.randomUUID().toString());
            book.put("name", user.getString("lxr"));
            book.put("phone", usermb);
            for (String key : List.of("prov", "city", "area", "street", "addr", "lng", "lat")) book.put(key, user.getString(key));
            book.put("county", user.getString("area"));
            book.put("street_r", p.getString("street_r"));
            book.put("building_number", p.getString("building_number"));
            book.put("def", 1);
            book.put("type", "0");
            account.getJSONArray("mailbooks").add(book);
        }
        return loggedIn(account);
    }

    private JSONObject changePassWord(JSONObject p, JSONObject unused) {
        String usermb = p.getString("usermb");
        JSONObject account = server.findAccount("usermb", usermb);
        if (account == null) return fail("该手机号未注册");
        if (isEmpty(p.getString("pwd"))) return fail("请输入密码");
        if (!useCode(usermb, p.getString("code"))) return fail("短信验证码不正确");
        account.put("pwd", p.getString("pwd"));
        JSONObject row = new JSONObject();
        row.put("msg", "密码修改成功");
        return ok(List.of(row));
    }

    private JSONObject updatePwd(JSONObject p, JSONObject account) {
        if (!account.getString("pwd").equals(p.getString("pwd"))) return fail("原密码不正确");
        if (isEmpty(p.getString("newpwd"))) return fail("请输入新密码");
        account.put("pwd", p.getString("newpwd"));
        return ok("修改成功");
    }

    /** Binds the WeChat openid to the phone's account (a new account if the phone has none) and logs in. */
    private JSONObject thirdLoginChangeMb(JSONObject p, JSONObject unused) {
        String usermb = p.getString("usermb");
        String openid = p.getString("openid");
        if (isEmpty(openid)) return fail("参数错误！请重新登录！");
        if (!useCode(usermb, p.getString("code"))) return fail("短信验证码不正确");
        JSONObject bound = server.findAccount("openid", openid);
        if (bound != null) bound.getJSONObject("user").put("openid", "");
        JSONObject account = server.findAccount("usermb", usermb);
        if (account == null) account = newAccount(usermb, "");
        account.getJSONObject("user").put("openid", openid);
        return loggedIn(account);
    }

    private JSONObject saveCompanyInfo(JSONObject p, JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        for (String key : List.of("companyname", "lxr", "addr", "logistics_park", "prov", "city", "area", "street", "lng", "lat")) {
            if (p.containsKey(key)) user.put(key, p.getString(key));
        }
        return ok("保存成功");
    }

    /** A new account from the seed's template, added to the accounts. */
    private JSONObject newAccount(String usermb, String pwd) {
        JSONObject account = JSON.parseObject(server.data.getJSONObject("newaccount").toJSONString());
        JSONObject user = account.getJSONObject("user");
        user.put("gid", UUID.randomUUID().toString());
        user.put("usermb", usermb);
        user.put("lxrmb", usermb);
        account.put("pwd", pwd);
        server.data.getJSONArray("accounts").add(account);
        return account;
    }

    /** Answers as ShipperLogin does: the user, a session token, the default contacts (msg1) and the (empty) other tables. */
    private JSONObject loggedIn(JSONObject account) {
        JSONObject r = ok(List.of(account.getJSONObject("user")));
        r.put("token", server.newToken(account));
        r.put("msg1", JSON.toJSONString(objects(account.getJSONArray("mailbooks")).stream().filter(b -> b.getIntValue("def") == 1).toList()));
        r.put("msg2", "[]");
        r.put("msg3", "[]");
        r.put("msg5", "[]");
        return r;
    }

    // ---- distance and freight ------------------------------------------------------------------

    /** Kilometres along the "@"-separated points, straight from one to the next. */
    private static double distance(String lngstr, String latstr) {
        String[] lngs = lngstr == null ? new String[0] : lngstr.split("@");
        String[] lats = latstr == null ? new String[0] : latstr.split("@");
        double km = 0;
        for (int i = 1; i < Math.min(lngs.length, lats.length); i++) {
            km += km(Double.parseDouble(lats[i - 1]), Double.parseDouble(lngs[i - 1]), Double.parseDouble(lats[i]), Double.parseDouble(lngs[i]));
        }
        return km;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /**
     * Whole-vehicle freight from the shipper through the receivers in order: the start price of the
     * receiving city's vehicle type whose length lies in vehiclelen ("4-4.2米"), plus the price per
     * kilometre beyond its start kilometres, plus its tail-lift fee if asked for.
     */
    private JSONObject freightZC(JSONObject p, JSONObject unused) {
        String[] provs = p.getString("r_prov").split("@");
        String[] cities = p.getString("r_city").split("@");
        String lngs = p.getString("s_lng") + "@";
        String lats = p.getString("s_lat") + "@";
        String[] rLngs = p.getString("r_lng").split("@");
        String[] rLats = p.getString("r_lat").split("@");
        String city = null;
        for (int i = 0; i < provs.length; i++) {
            if (isEmpty(provs[i]) || "null".equals(provs[i])) continue;
            if (city == null) city = cities[i];
            lngs += rLngs[i] + "@";
            lats += rLats[i] + "@";
        }
        if (city == null) return fail("请选择收货地址");
        String[] len = p.getString("vehiclelen").replace("米", "").split("-");
        double minLen = Double.parseDouble(len[0]);
        double maxLen = Double.parseDouble(len[len.length - 1]);
        JSONObject type = null;
        for (JSONObject t : objects(server.data.getJSONArray("vehicletypes"))) {
            double lenth = t.getDoubleValue("lenth");
            if (t.getString("city").equals(city) && lenth >= minLen && lenth <= maxLen) type = t;
        }
        if (type == null) return fail(city + "暂无该车型的价格");
        double km = round(distance(lngs, lats));
        double freight = round(type.getDoubleValue("start_price")
                + Math.max(0, km - type.getDoubleValue("start_km")) * type.getDoubleValue("km_price"));
        double tailstock = "1".equals(p.getString("istailstock")) ? type.getDoubleValue("TailstockAcc") : 0;
        JSONObject price = new JSONObject(true);
        price.put("city", city);
        price.put("distance", km);
        price.put("start_price", type.getDoubleValue("start_price"));
        price.put("freight", freight);
        price.put("receiveFreight", freight);
        price.put("receiveFreight_1", freight);
        price.put("tailstockAcc", tailstock);
        price.put("total", freight + tailstock);
        price.put("mb", p.getString("mb"));
        return ok(price.toJSONString());
    }
}
