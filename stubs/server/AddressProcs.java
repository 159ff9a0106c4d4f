// Backend stand-in: the procedures of addresses, map places and the contact book
// (seed data in seed-address.json; the contacts are each account's "mailbooks" in seed.json).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.UUID;

final class AddressProcs implements BackendServer.Area {
    private static final String[] CONTACT_FIELDS = {"name", "phone", "prov", "city", "county", "street_r", "street",
            "addr", "building_number", "lng", "lat", "type"};

    @Override
    public void register(BackendServer server) {
        // Contacts of the given type (0 sender, 1 receiver); without a type, all of them.
        server.proc("Q_Get_Order_Linkman", true, (p, a) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject book : BackendServer.objects(a.getJSONArray("mailbooks"))) {
                if (BackendServer.isEmpty(p.getString("type")) || p.getString("type").equals(book.getString("type"))) {
                    rows.add(book);
                }
            }
            return BackendServer.ok(rows);
        });
        server.proc("U_Delete_Order_Linkman", true, (p, a) -> {
            JSONObject book = contact(a, p.getString("id"));
            if (book == null) return BackendServer.fail("联系人不存在");
            a.getJSONArray("mailbooks").remove(book);
            return BackendServer.ok("删除成功");
        });
        // The contact becomes the default of its type; the others of that type lose the flag.
        server.proc("U_Set_Link_Man_Def", true, (p, a) -> {
            JSONObject book = contact(a, p.getString("id"));
            if (book == null) return BackendServer.fail("联系人不存在");
            setDefault(a, book);
            return BackendServer.ok("设置成功");
        });
        // id "0" adds a contact, any other id changes that contact.
        server.proc("U_Save_Order_Linkman", true, (p, a) -> {
            if (BackendServer.isEmpty(p.getString("name")) || BackendServer.isEmpty(p.getString("phone"))) {
                return BackendServer.fail("请输入联系人姓名和电话");
            }
            JSONObject book;
            if ("0".equals(p.getString("id"))) {
                book = new JSONObject(true);
                book.put("id", UUID.randomUUID().toString());
                a.getJSONArray("mailbooks").add(book);
            } else {
                book = contact(a, p.getString("id"));
                if (book == null) return BackendServer.fail("联系人不存在");
            }
            for (String field : CONTACT_FIELDS) {
                book.put(field, p.getString(field));
            }
            // the app sends the district as county and reads it back as area
            book.put("area", p.getString("county"));
            book.put("def", 0);
            if ("1".equals(p.getString("def"))) setDefault(a, book);
            return BackendServer.ok("保存成功");
        });
        // Regions of the region picker: Table cities, Table1 districts (PID = the city's RID),
        // Table2 hot cities.
        // The caller reads the whole answer (several tables), so the tables sit beside result and msg.
        server.proc("QSP_baseregion", false, (p, a) -> {
            JSONObject r = BackendServer.ok("");
            r.putAll(server.data.getJSONObject("regions"));
            return r;
        });
    }

    private static JSONObject contact(JSONObject account, String id) {
        for (Object book : account.getJSONArray("mailbooks")) {
            if (((JSONObject) book).getString("id").equals(id)) return (JSONObject) book;
        }
        return null;
    }

    private static void setDefault(JSONObject account, JSONObject book) {
        for (Object other : account.getJSONArray("mailbooks")) {
            if (((JSONObject) other).getString("type").equals(book.getString("type"))) ((JSONObject) other).put("def", 0);
        }
        book.put("def", 1);
    }
}
