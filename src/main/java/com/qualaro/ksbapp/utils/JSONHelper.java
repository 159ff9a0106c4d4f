package com.qualaro.ksbapp.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Builds the request that HttpUtilsNew posts as the form field "pars": the call type (Query,
 * Func or Modify), the procedure name, the company, the session token and the named parameters
 * in the order they were added.
 */
public class JSONHelper {
    private final String method;
    private final String proc;
    private final JSONObject params = new JSONObject(true);

    public JSONHelper(String proc) {
        this("Query", proc);
    }

    public JSONHelper(String method, String proc) {
        this.method = method;
        this.proc = proc;
    }

    /** withUser adds the logged-in user's gid as the first parameter. */
    public JSONHelper(String proc, boolean withUser) {
        this("Query", proc, withUser);
    }

    public JSONHelper(String method, String proc, boolean withUser) {
        this(method, proc);
        if (withUser) {
            AddParams("gid", ConstValues.LoginUser().getGid());
        }
    }

    public void AddParams(String key, String value) {
        params.put(key, value);
    }

    public void AddParams(String key, int value) {
        params.put(key, value);
    }

    public void AddParams(String key, double value) {
        params.put(key, value);
    }

    public void AddParams(String key, float value) {
        params.put(key, value);
    }

    public String ToString() {
        JSONArray pars = new JSONArray();
        pars.add(params);
        JSONObject json = new JSONObject(true);
        json.put("method", method);
        json.put("proc", proc);
        json.put("companyid", ConstValues.getInstance().CustomID);
        json.put("token", ConstValues.getInstance().UserToken);
        json.put("pars", pars.toJSONString());
        return json.toJSONString();
    }

    @Override
    public String toString() {
        return ToString();
    }
}
