// Stand-in for the Huawei HMS push SDK's HmsInstanceId: a push service. The app instance id (AAID)
// and the push token are made on the device and kept for the process; deleting drops them. Nothing
// is delivered from outside.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static String aaid;
    private static String token;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public Task<AAIDResult> getAAID() {
        synchronized (HmsInstanceId.class) {
            if (aaid == null) {
                aaid = UUID.randomUUID().toString();
            }
            return new Task<>(new AAIDResult(aaid));
        }
    }

    public void deleteAAID() throws ApiException {
        synchronized (HmsInstanceId.class) {
            aaid = null;
        }
    }

    public String getToken(String appId, String scope) throws ApiException {
        synchronized (HmsInstanceId.class) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
            return token;
        }
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        synchronized (HmsInstanceId.class) {
            token = null;
        }
    }
}
