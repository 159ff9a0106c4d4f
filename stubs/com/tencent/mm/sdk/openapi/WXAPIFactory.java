// Stand-in for the WeChat SDK's WXAPIFactory: sign-in/payment/share service. WeChat is not
// installed on this device: registerApp and isWXAppInstalled answer false, and share requests are
// not sent. A sign-in request (SendAuth.Req) is answered as WeChat does, by starting the app's
// <package>.wxapi.WXEntryActivity: signed in with the openid that the system property
// wechat.auth.openid holds, or cancelled when it is not set. A payment request (PayReq) is answered
// by starting <package>.wxapi.WXPayEntryActivity: cancelled by the user, unless test code has
// switched payment to paid with setTestPaid(true).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "errCode";
    private static final String EXTRA_CODE = "code";
    private static final String EXTRA_PAY = "pay";
    private static volatile boolean testPaid;

    private WXAPIFactory() {
    }

    /** For tests only: true makes payment requests answer as completed payments. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXPayEntryActivity"));
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    answer.putExtra(EXTRA_PAY, true);
                    answer.putExtra(EXTRA_ERR_CODE, testPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                    context.startActivity(answer);
                    return true;
                }
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                String openid = System.getProperty("wechat.auth.openid");
                Intent answer = new Intent().setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(EXTRA_ERR_CODE, openid == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
                answer.putExtra(EXTRA_CODE, openid);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                if (intent.getBooleanExtra(EXTRA_PAY, false)) {
                    PayResp pay = new PayResp();
                    pay.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                    handler.onResp(pay);
                    return true;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
