// Backend stand-in: the procedures of the user centre: profile, sub-accounts and my drivers
// (seed data in seed-user.json).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.UUID;

final class UserProcs implements BackendServer.Area {
    /** The profile fields QSP_UPDATE_MyUserInfo_APP takes, by parameter name and user field. */
    private static final String[][] PROFILE = {{"nikeName", "nikename"}, {"sex", "sex"}, {"trade", "trade"},
            {"trueName", "truename"}, {"trueCode", "truecode"}, {"portrait_path", "portrait_path"}, {"lxr", "lxr"},
            {"addr", "addr"}, {"companyname", "companyname"}, {"logistics_park", "logistics_park"},
            {"building_number", "building_number"}, {"prov", "prov"}, {"city", "city"}, {"area", "area"},
            {"street", "street"}, {"street_r", "street_r"}, {"lng", "lng"}, {"lat", "lat"}};
    /** What a driver row of the fleet list shows, copied from the platform's driver record. */
    private static final String[] DRIVER_ROW = {"userid", "name", "nikename", "usermb", "vehicleno", "vehiclemodel",
            "portrait_path", "chaufferstate"};
    /** What an own driver takes from the vehicle type. */
    private static final String[] TYPE_DETAIL = {"lenth", "width", "height", "volumn", "weight", "start_price", "start_km"};

    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("QSP_UPDATE_MyUserInfo_APP", true, this::updateUserInfo);
        server.proc("hysms", false, (p, a) -> sendCode(p.getString("mb")));
        server.proc("U_Change_User_MB", true, (p, a) -> changePhone(a, p.getString("mb"), p.getString("code"), "换绑成功"));
        server.proc("USP_BIND_XINWIN_MB_NEW", true, this::changeMainPhone);
        server.proc("ResetToken", true, this::resetToken);
        server.proc("QSP_GET_wx_child_accountNew", true, (p, a) -> ok(childRows(a)));
        server.proc("QSP_ADD_wx_child_accountNew", true, this::addChild);
        server.proc("QSP_Default_wx_child_accountNew", true, this::setDefaultChild);
        server.proc("QSP_DEL_wx_child_accountNew", true, this::deleteChild);
        server.proc("USP_ADD_MyChaufferSetTop_APP", true, this::pinDriver);
        server.proc("USP_DELETE_MyChauffer_APP", true, this::deleteDriver);
        server.proc("QSP_GET_ChaufferByPhone_APP", true, this::driversByPhone);
        server.proc("USP_ADD_MyChauffer_APP", true, this::addDriver);
        server.proc("QSP_Get_City_VehicleType_APP", false, (p, a) -> ok(typesOf(p.getString("city"))));
        server.proc("API2074", true, this::addOwnDriver);
        server.proc("QSP_GET_MyChaufferDetail_APP", true, this::driverDetail);
    }

    // ---- profile and phone -----------------------------------------------------------------

    private JSONObject updateUserInfo(JSONObject p, JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        if (!user.getString("gid").equals(p.getString("userid"))) return fail("用户不存在");
        for (String[] field : PROFILE) {
            if (p.containsKey(field[0])) user.put(field[1], p.getString(field[0]));
        }
        return ok(List.of(user));
    }

    /** Issues an SMS code for the phone as SendMsg does, for a well-formed phone number. */
    private JSONObject sendCode(String mb) {
        if (isEmpty(mb) || !mb.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        AccountProcs.issueCode(server, mb);
        return ok("发送成功");
    }

    private boolean useCode(String mb, String code) {
        return AccountProcs.useCode(server, mb, code);
    }

    private boolean phoneTaken(String mb) {
        if (server.findAccount("usermb", mb) != null) return true;
        for (JSONObject child : objects(server.data.getJSONArray("childaccounts"))) {
            if (mb.equals(child.getString("mb"))) return true;
        }
        return false;
    }

    private JSONObject changePhone(JSONObject account, String mb, String code, String done) {
        if (isEmpty(mb) || !mb.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        if (phoneTaken(mb)) return fail("该手机号已被使用");
        if (!useCode(mb, code)) return fail("验证码错误");
        account.getJSONObject("user").put("usermb", mb);
        return ok(done);
    }

    private JSONObject changeMainPhone(JSONObject p, JSONObject account) {
        if (!account.getJSONObject("user").getString("usermb").equals(p.getString("oldmb"))) return fail("原手机号不正确");
        return changePhone(account, p.getString("mb"), p.getString("code"), "修改成功");
    }

    /** A new session token for the account whose phone is now new_mb. */
    private JSONObject resetToken(JSONObject p, JSONObject account) {
        if (!account.getJSONObject("user").getString("usermb").equals(p.getString("new_mb"))) return fail("手机号不一致");
        String token = UUID.randomUUID().toString();
        server.tokens.put(token, account);
        JSONObject r = ok("ok");
        r.put("token", token);
        return r;
    }

    // ---- sub-accounts ----------------------------------------------------------------------

    private JSONArray children() {
        JSONArray children = server.data.getJSONArray("childaccounts");
        if (children == null) {
            children = new JSONArray();
            server.data.put("childaccounts", children);
        }
        return children;
    }

    /** The main account first (its id is the user's gid), then its sub-accounts. */
    private JSONArray childRows(JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        JSONArray rows = new JSONArray();
        JSONObject main = new JSONObject(true);
        main.put("id", user.getString("gid"));
        main.put("mb", user.getString("usermb"));
        main.put("is_default", 1);
        rows.add(main);
        for (JSONObject child : objects(children())) {
            if (!child.getString("gid").equals(user.getString("gid"))) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", child.getString("id"));
            row.put("mb", child.getString("mb"));
            row.put("is_default", child.getIntValue("is_default"));
            if (row.getIntValue("is_default") == 1) main.put("is_default", 0);
            rows.add(row);
        }
        return rows;
    }

    private JSONObject addChild(JSONObject p, JSONObject account) {
        String gid = account.getJSONObject("user").getString("gid");
        String mb = p.getString("mb");
        if (isEmpty(mb) || !mb.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        if (phoneTaken(mb)) return fail("该手机号已被使用");
        if (!useCode(mb, p.getString("code"))) return fail("验证码错误");
        JSONObject child = new JSONObject(true);
        child.put("id", UUID.randomUUID().toString());
        child.put("gid", gid);
        child.put("mb", mb);
        child.put("is_default", 0);
        children().add(child);
        if ("1".equals(p.getString("is_default"))) makeDefault(gid, child.getString("id"));
        return ok("添加成功");
    }

    /** Makes the sub-account with this id the current one; the main account's id clears them all. */
    private void makeDefault(String gid, String id) {
        for (int i = 0; i < children().size(); i++) {
            JSONObject child = children().getJSONObject(i);
            if (child.getString("gid").equals(gid)) child.put("is_default", child.getString("id").equals(id) ? 1 : 0);
        }
    }

    private JSONObject setDefaultChild(JSONObject p, JSONObject account) {
        String gid = account.getJSONObject("user").getString("gid");
        String id = p.getString("id");
        if (!gid.equals(id) && child(gid, id) == null) return fail("子账号不存在");
        makeDefault(gid, id);
        return ok("设置成功");
    }

    private JSONObject deleteChild(JSONObject p, JSONObject account) {
        JSONObject child = child(account.getJSONObject("user").getString("gid"), p.getString("id"));
        if (child == null) return fail("子账号不存在");
        children().remove(child);
        return ok("删除成功");
    }

    private JSONObject child(String gid, String id) {
        for (int i = 0; i < children().size(); i++) {
            JSONObject child = children().getJSONObject(i);
            if (child.getString("gid").equals(gid) && child.getString("id").equals(id)) return child;
        }
        return null;
    }

    // ---- drivers ---------------------------------------------------------------------------

    private static JSONObject byField(JSONArray rows, String field, String value) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (value != null && value.equals(rows.getJSONObject(i).getString(field))) return rows.getJSONObject(i);
        }
        return null;
    }

    private JSONObject pinDriver(JSONObject p, JSONObject account) {
        JSONArray drivers = account.getJSONArray("drivers");
        JSONObject driver = byField(drivers, "userid", p.getString("chauffer_userid"));
        if (driver == null) return fail("该司机不在您的车队中");
        drivers.remove(driver);
        drivers.add(0, driver);
        return ok("置顶成功");
    }

    private JSONObject deleteDriver(JSONObject p, JSONObject account) {
        JSONObject driver = byField(account.getJSONArray("drivers"), "userid", p.getString("chauffer_userid"));
        if (driver == null) return fail("该司机不在您的车队中");
        account.getJSONArray("drivers").remove(driver);
        return ok("删除成功");
    }

    /** Platform drivers with this phone; isin is "1" for one already in the caller's fleet. */
    private JSONObject driversByPhone(JSONObject p, JSONObject account) {
        JSONArray rows = new JSONArray();
        for (JSONObject chauffeur : objects(server.data.getJSONArray("chauffeurs"))) {
            if (!chauffeur.getString("usermb").equals(p.getString("phone"))) continue;
            JSONObject row = row(chauffeur);
            row.put("isin", byField(account.getJSONArray("drivers"), "userid", chauffeur.getString("userid")) == null ? "0" : "1");
            rows.add(row);
        }
        return ok(rows);
    }

    private static JSONObject row(JSONObject chauffeur) {
        JSONObject row = new JSONObject(true);
        for (String field : DRIVER_ROW) row.put(field, chauffeur.get(field));
        return row;
    }

    private JSONObject addDriver(JSONObject p, JSONObject account) {
        JSONObject chauffeur = byField(server.data.getJSONArray("chauffeurs"), "userid", p.getString("chauffer_userid"));
        if (chauffeur == null) return fail("司机不存在");
        if (byField(account.getJSONArray("drivers"), "userid", chauffeur.getString("userid")) != null) {
            return fail("该司机已在您的车队中");
        }
        account.getJSONArray("drivers").add(row(chauffeur));
        return ok("添加成功");
    }

    private JSONArray typesOf(String city) {
        JSONArray rows = new JSONArray();
        for (JSONObject type : objects(server.data.getJSONArray("vehicletypes"))) {
            if (type.getString("city").equals(city)) rows.add(type);
        }
        return rows;
    }

    /** An own driver: a new driver record on the platform, added to the caller's fleet. */
    private JSONObject addOwnDriver(JSONObject p, JSONObject account) {
        JSONObject type = byField(server.data.getJSONArray("vehicletypes"), "gid", p.getString("vehicletypeid"));
        if (type == null) return fail("请选择车辆类型");
        String mb = p.getString("usermb");
        if (isEmpty(mb) || !mb.matches("1\\d{10}")) return fail("请输入正确的手机号码");
        if (byField(account.getJSONArray("drivers"), "usermb", mb) != null) return fail("该司机已在您的车队中");
        JSONObject chauffeur = new JSONObject(true);
        chauffeur.put("userid", UUID.randomUUID().toString());
        chauffeur.put("name", p.getString("username"));
        chauffeur.put("nikename", p.getString("username"));
        chauffeur.put("usermb", mb);
        chauffeur.put("vehicleno", p.getString("vehicleno"));
        chauffeur.put("vehiclemodel", type.getString("vehicletype"));
        chauffeur.put("portrait_path", "");
        chauffeur.put("chaufferstate", 0);
        for (String field : TYPE_DETAIL) chauffeur.put(field, type.get(field));
        chauffeur.put("evaluate_level", "");
        chauffeur.put("imagepath", "");
        server.data.getJSONArray("chauffeurs").add(chauffeur);
        account.getJSONArray("drivers").add(row(chauffeur));
        return ok("添加成功");
    }

    private JSONObject driverDetail(JSONObject p, JSONObject account) {
        JSONObject chauffeur = byField(server.data.getJSONArray("chauffeurs"), "userid", p.getString("chauffer_userid"));
        return ok(chauffeur == null ? List.of() : List.of(chauffeur));
    }
}
