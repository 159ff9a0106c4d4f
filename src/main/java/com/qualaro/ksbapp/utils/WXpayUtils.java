package com.qualaro.ksbapp.utils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Hands a WeChat Pay request to WeChat under the request's app id; WeChat answers in wxapi. */
public class WXpayUtils {
    public static void PayReq(PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(WTCPApplication.getContext(), req.appId);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
