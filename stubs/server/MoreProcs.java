// Backend stand-in: the procedures of settings, web pages, charges, sharing and customer service
// (seed data in seed-more.json; the web pages are its "pages", served by BackendServer).
package server;

import static server.BackendServer.fail;
import static server.BackendServer.isEmpty;
import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

final class MoreProcs implements BackendServer.Area {
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("QSP_GET_VERISION_APP_Ex", false, this::version);
        server.proc("Q_Get_Vehicle_Price", false, this::vehiclePrice);
        server.proc("GetShareUrl", true, this::shareUrl);
        server.proc("QSP_GET_CustomerService_APP", true, this::feedbackRecords);
        server.proc("USP_Save_CustomerService_APP", true, this::saveFeedback);
    }

    /** The latest version of the named app (verision = version code, url = download address). */
    private JSONObject version(JSONObject p, JSONObject unused) {
        JSONArray rows = new JSONArray();
        for (JSONObject version : objects(server.data.getJSONArray("versions"))) {
            if (version.getString("appname").equals(p.getString("appname"))) rows.add(version);
        }
        return ok(rows);
    }

    /** The fee tiers of one vehicle type, the start price and start distance on each. */
    private JSONObject vehiclePrice(JSONObject p, JSONObject unused) {
        JSONArray rows = new JSONArray();
        for (JSONObject price : objects(server.data.getJSONArray("vehicleprices"))) {
            if (price.getString("vehicletypeid").equals(p.getString("vehicletypeid"))) rows.add(price);
        }
        return ok(rows);
    }

    /** The user's own invitation link with the share title, text and the notice (xz, lines split by @). */
    private JSONObject shareUrl(JSONObject p, JSONObject account) {
        String userid = p.getString("userid");
        if (isEmpty(userid)) return fail("缺少用户");
        JSONObject share = server.data.getJSONObject("share");
        JSONObject row = new JSONObject(true);
        row.put("url", share.getString("url") + "?userid=" + userid);
        row.put("title", share.getString("title"));
        row.put("context", share.getString("context"));
        row.put("xz", share.getString("xz"));
        JSONArray rows = new JSONArray();
        rows.add(row);
        return ok(rows);
    }

    /** The caller's complaints and suggestions, newest first. */
    private JSONObject feedbackRecords(JSONObject p, JSONObject account) {
        String gid = account.getJSONObject("user").getString("gid");
        JSONArray rows = new JSONArray();
        for (JSONObject record : objects(server.data.getJSONArray("feedback"))) {
            if (record.getString("create_user").equals(gid)) rows.add(0, record);
        }
        return ok(rows);
    }

    /** Stores a complaint or suggestion (imgpath: the uploaded file names, comma separated). */
    private JSONObject saveFeedback(JSONObject p, JSONObject account) {
        if (isEmpty(p.getString("question_msg"))) return fail("请填写问题描述");
        JSONObject user = account.getJSONObject("user");
        Date now = new Date();
        JSONObject record = new JSONObject(true);
        record.put("id", UUID.randomUUID().toString());
        record.put("question_type", p.getString("question_type"));
        record.put("ord_id", p.getString("ord_id"));
        record.put("question_from", p.getString("question_from"));
        record.put("question_msg", p.getString("question_msg"));
        record.put("imagepath", p.getString("imgpath"));
        record.put("question_state", "1");
        record.put("answer_content", "");
        record.put("create_user", user.getString("gid"));
        record.put("create_user_detail", user.getString("name"));
        record.put("create_time", new SimpleDateFormat("yyyy-MM-dd").format(now));
        record.put("create_time_detail", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        server.data.getJSONArray("feedback").add(record);
        return ok("提交成功");
    }
}
