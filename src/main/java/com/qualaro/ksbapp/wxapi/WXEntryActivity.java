package com.qualaro.ksbapp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qualaro.ksbapp.model.LoginEvent;
import com.qualaro.ksbapp.utils.ConstValues;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a sign-in here. The answer goes to the login screen as a LoginEvent: the code to
 * log in with, or an empty code and the message to show.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            EventBus.getDefault().post(new LoginEvent("", ((SendAuth.Resp) resp).code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBus.getDefault().post(new LoginEvent("已取消微信登录", ""));
        } else {
            EventBus.getDefault().post(new LoginEvent("微信登录失败", ""));
        }
        finish();
    }
}
