/*
 * Shares a web page link to WeChat through the Tencent SDK. The message uses the given title and
 * description with the app's sharelogo drawable as its thumbnail, and type is passed unchanged as
 * the request scene.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtile {
    public static void shareWeb(Context context, String APP_ID, String web, String title, String des, int type) {
        // The thumbnail is decoded before the install check, so it is decoded even when nothing
        // gets sent.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.sharelogo);
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        boolean isInstalled = api.isWXAppInstalled();
        // Without WeChat installed, a toast is shown and no request is made.
        if (!isInstalled) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = web;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = des;
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // The scene value comes straight from the caller, with no checks.
        req.scene = type;
        api.sendReq(req);
    }
}
