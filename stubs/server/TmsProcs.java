// Backend stand-in: the procedures of the TMS module
// (seed data in seed-tms.json).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TmsProcs implements BackendServer.Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("TMSLogin", false, this::login);
        server.proc("GetTMSUser", false, (p, a) -> ok(users(p.getString("companyid"))));
        server.proc("U_SetTMSUserPower", false, this::setPower);
        server.proc("TMSOrder2", false, this::orderList);
        server.proc("TMSOrderOne", false, this::waybill);
        server.proc("TMSOrder", false, (p, a) -> ok(waybills(p.getString("companyid"), p.getString("site"), p.getString("webid"))));
        server.proc("Q_Get_TableDetail", false, this::tableColumns);
        server.proc("GetFreight", false, this::freight);
    }

    /** A TMS user's row as the app reads it (TMSUserModel): the stored user without the password. */
    private static JSONObject userRow(JSONObject user) {
        JSONObject row = new JSONObject(true);
        row.putAll(user);
        row.remove("password");
        return row;
    }

    private JSONObject findUser(String companyid, String userid) {
        for (JSONObject user : objects(server.data.getJSONArray("tmsusers"))) {
            if (user.getString("companyid").equals(companyid) && user.getString("userid").equals(userid)) return user;
        }
        return null;
    }

    private JSONObject login(JSONObject p, JSONObject unused) {
        String companyid = p.getString("companyid");
        String userid = p.getString("userid");
        String password = p.getString("password");
        if (isEmpty(companyid) || isEmpty(userid) || isEmpty(password)) return fail("请输入企业编号、账号和密码");
        JSONObject user = findUser(companyid, userid);
        if (user == null || !password.equals(user.getString("password"))) return fail("账号或密码错误");
        if (user.getIntValue("canlogin") == 0) return fail("该账号已被禁止登录,请联系企业管理员");
        return ok(List.of(userRow(user)));
    }

    private List<JSONObject> users(String companyid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : objects(server.data.getJSONArray("tmsusers"))) {
            if (user.getString("companyid").equals(companyid)) rows.add(userRow(user));
        }
        return rows;
    }

    private JSONObject setPower(JSONObject p, JSONObject unused) {
        JSONObject user = findUser(p.getString("companyid"), p.getString("userid"));
        if (user == null) return fail("找不到该用户");
        String canlogin = p.getString("canlogin");
        if (!"0".equals(canlogin) && !"1".equals(canlogin)) return fail("参数错误");
        user.put("canlogin", Integer.parseInt(canlogin));
        return ok("ok");
    }

    private List<JSONObject> waybills(String companyid, String site, String webid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bill : objects(server.data.getJSONArray("tmswaybills"))) {
            if (bill.getString("companyid").equals(companyid) && bill.getString("site").equals(site)
                    && bill.getString("webid").equals(webid)) {
                rows.add(bill);
            }
        }
        return rows;
    }

    /** The site's waybills, sorted by the field sequ names (ascending for "ASC", else descending). */
    private JSONObject orderList(JSONObject p, JSONObject unused) {
        List<JSONObject> rows = waybills(p.getString("companyid"), p.getString("site"), p.getString("webid"));
        String sequ = p.getString("sequ");
        if (!isEmpty(sequ)) {
            Comparator<JSONObject> order = Comparator.comparing(row -> String.valueOf(row.getOrDefault(sequ, "")));
            rows.sort("ASC".equals(p.getString("sequ_type")) ? order : order.reversed());
        }
        return ok(rows);
    }

    private JSONObject waybill(JSONObject p, JSONObject unused) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bill : waybills(p.getString("companyid"), p.getString("site"), p.getString("webid"))) {
            if (bill.getString("unit").equals(p.getString("unit"))) rows.add(bill);
        }
        return ok(rows);
    }

    private JSONObject tableColumns(JSONObject p, JSONObject unused) {
        JSONArray rows = new JSONArray();
        for (JSONObject col : objects(server.data.getJSONArray("tmstablecolumns"))) {
            if (col.getString("companyid").equals(p.getString("companyid"))) rows.add(col);
        }
        return ok(rows);
    }

    /**
     * The whole-vehicle freight of a vehicle type over a distance: the start price covers the
     * start kilometres, each further kilometre costs km_price; a tail board adds its charge.
     */
    private JSONObject freight(JSONObject p, JSONObject unused) {
        JSONObject car = null;
        for (JSONObject type : objects(server.data.getJSONArray("vehicletypes"))) {
            if (type.getString("gid").equals(p.getString("vehicletypeid"))) car = type;
        }
        if (car == null) return fail("找不到该车型");
        double distance = p.getDoubleValue("distance");
        double freight = car.getDoubleValue("start_price")
                + Math.max(0, distance - car.getDoubleValue("start_km")) * car.getDoubleValue("km_price");
        double tailstock = "1".equals(p.getString("istailstock")) ? car.getDoubleValue("TailstockAcc") : 0;
        JSONObject price = new JSONObject(true);
        price.put("distance", distance);
        price.put("start_price", car.getDoubleValue("start_price"));
        price.put("freight", freight);
        price.put("tailstockAcc", tailstock);
        price.put("total", freight + tailstock);
        price.put("companyid", p.getString("companyid"));
        return ok(List.of(price));
    }
}
