// Stand-in for the Huawei HMS push SDK's HmsInstanceId: a push service. The app instance id (AAID)
// is made on the device, as HMS does, and kept for the process; a push token needs HMS Core, which
// this device lacks, so getToken fails with ApiException. Nothing is delivered.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private static String aaid;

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
        throw new ApiException("HMS Core is not available on this device");
    }

    public void deleteToken(String appId, String scope) throws ApiException {
    }
}
