package com.qualaro.ksbapp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qualaro.ksbapp.model.MessageEvent;
import com.qualaro.ksbapp.utils.ConstValues;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a payment here. The answer goes to the pay screens as a MessageEvent holding
 * WeChat's error code: "0" paid, "-1" error, "-2" cancelled by the user.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, ConstValues.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new MessageEvent(String.valueOf(resp.errCode)));
        finish();
    }
}
