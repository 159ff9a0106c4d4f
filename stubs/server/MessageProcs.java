// Backend stand-in: the procedures of messages and notices
// (seed data in seed-message.json).
package server;

import static server.BackendServer.objects;
import static server.BackendServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MessageProcs implements BackendServer.Area {
    /** Rows of one page of QSP_GET_MsgInfo_APP. */
    private static final int PAGE_SIZE = 10;

    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        server.proc("QSP_GET_MsgInfo_APP", true, this::messages);
        server.proc("U_MsgInfo_State_Read_S_APP", true, this::markRead);
        server.proc("API2113", true, this::markAllRead);
        server.proc("QSP_GET_NoticeInfo_APP", false, this::notices);
    }

    /** The caller's messages in their stored order (newest first). */
    private List<JSONObject> messagesOf(JSONObject account) {
        String userid = account.getJSONObject("user").getString("gid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : objects(server.data.getJSONArray("messages"))) {
            if (userid.equals(message.getString("userid"))) rows.add(message);
        }
        return rows;
    }

    /** One page (pageindex from 1) of the caller's messages; each row carries the total as recordCount. */
    private JSONObject messages(JSONObject p, JSONObject account) {
        List<JSONObject> all = messagesOf(account);
        int from = Math.min((p.getIntValue("pageindex") - 1) * PAGE_SIZE, all.size());
        JSONArray rows = new JSONArray();
        for (JSONObject message : all.subList(from, Math.min(from + PAGE_SIZE, all.size()))) {
            JSONObject row = new JSONObject(true);
            row.putAll(message);
            row.remove("userid");
            row.put("recordCount", all.size());
            rows.add(row);
        }
        return ok(rows);
    }

    /** Marks the caller's messages whose ids idstr lists (each followed by "@") read. */
    private JSONObject markRead(JSONObject p, JSONObject account) {
        List<String> ids = Arrays.asList(String.valueOf(p.getString("idstr")).split("@"));
        for (JSONObject message : messagesOf(account)) {
            if (ids.contains(message.getString("id"))) message.put("isread", 1);
        }
        return ok("操作成功");
    }

    /** 一键已读: marks all of the caller's messages read. */
    private JSONObject markAllRead(JSONObject p, JSONObject account) {
        for (JSONObject message : messagesOf(account)) message.put("isread", 1);
        return ok("操作成功");
    }

    /** The notices for one audience (noticetype, e.g. 货主). */
    private JSONObject notices(JSONObject p, JSONObject unused) {
        JSONArray rows = new JSONArray();
        for (JSONObject notice : objects(server.data.getJSONArray("notices"))) {
            if (notice.getString("noticetype").equals(p.getString("noticetype"))) rows.add(notice);
        }
        return ok(rows);
    }
}
