/*
 * Handles JPush broadcasts by their action. A received custom message raises the launcher badge
 * count, broadcasts a message-count refresh, parses the JSON payload into the shared type and id
 * fields, then broadcasts TYPE_NEW_MSG. An opened notification parses its extras the same way, and
 * jump turns the stored type into an activity launch. Because type and id are instance fields,
 * jump and showDialogActivity act on whatever the last parse on this instance left there.
 * Exceptions are logged and not rethrown.
 */
package com.qualaro.ksbapp.Receiver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.qualaro.ksbapp.activity.user.CustomerServiceCenterActivity;
import com.qualaro.ksbapp.activity.user.MyMoneyActivity;
import com.qualaro.ksbapp.activity.user.OrderDetailActivity;
import com.qualaro.ksbapp.activity.user.myself.MyOrder2Activity;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.qualaro.ksbapp.utils.BroadcastUtil;
import com.qualaro.ksbapp.utils.SoundService;
import com.qualaro.ksbapp.utils.WTCPApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewOrder_Receiver extends BroadcastReceiver {
    private static final String TAG = "GetNewOrder_Receiver";
    private Context mContext;
    /**
     * Starts at -1, which matches no branch in jump; parseData and the notification-opened branch
     * overwrite it.
     */
    private int type = -1;
    /**
     * Kept as a string; type 16 messages leave it at its previous value because parseData copies
     * id only for other types.
     */
    private String id = "-1";
    /**
     * Fetched once in the constructor from SoundService.getInstance and used only for vibration in
     * soundAndShock.
     */
    private SoundService insSound;
    private String notificationChannelId;
    private AlertDialog dialog;


    public GetNewOrder_Receiver() {
        this.insSound = SoundService.getInstance();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context mContext, Intent intent) {
        Log.e(TAG,"GetNewOrder_Receiver onReceive getAction 新订单推送 "+intent.getAction());
        try {
            // Stored before branching because parseData and showDialogActivity use the field
            // rather than the parameter.
            this.mContext = mContext;
            int nowTime = (int) System.currentTimeMillis();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
                /** 更新小红点数字*/
                WTCPApplication.badgres++;
                // 设置app图标右上角的提示的数字
                ShortcutBadger.applyCount(mContext, WTCPApplication.badgres );
                // Sent after the badge counter is incremented and applied to the icon, so the
                // count is already updated when this broadcast goes out.
                Intent intent2=new Intent();
                intent2.setAction("UPDATA_MSGNUM_ON_MAIN");
                mContext.sendBroadcast(intent2);
                Log.e(TAG,"GetNewOrder_Receiver 自定义消息 ACTION_MESSAGE_RECEIVED = "
                        +"cn.jpush.android.intent.REGISTRATION" +",intent.Action = "+intent.getAction());
                // parseData catches only JSONException; a non-numeric or non-string type throws
                // out to the outer catch, which then skips the TYPE_NEW_MSG broadcast below.
                parseData(intent);

              Intent intent3=new Intent();
                intent3.setAction("TYPE_NEW_MSG");
                mContext.sendBroadcast(intent3);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//点击通知
                // Extras must be JSON with string fields: {"type":"4","id":"0"} gives type 4, and
                // jump opens MyMoneyActivity, while a numeric JSON value fails the cast, is
                // logged, and returns without jumping.
                String extras = intent.getExtras().getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject ob = new JSONObject(extras);
                    type = Integer.parseInt((String) ob.get("type"));
                    id = (String) ob.get("id");
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected: extras is not a valid json", e);
                    return;
                }
                jump(mContext);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            }

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onReceive ="+e.getMessage());
        }
       }
    /**
     * Builds channel_1 at maximum importance with a red light and badges enabled; the object has
     * no effect until it is passed to NotificationManager.createNotificationChannel.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel() {
        String channelId = "channel_1";
        String channelName = "Channel1";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MAX);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        return notificationChannel;
    }

    /**
     * Reads the MESSAGE extra as JSON. Type 16 sends a refresh broadcast and a remark update
     * carrying title and content, while other types copy id; for example {"type":"1","id":"88"}
     * leaves type 1 and id "88".
     */
    public void parseData(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            // A null extras bundle throws NullPointerException here, which escapes this method's
            // catch and is caught in onReceive.
            if (bundle.getString("cn.jpush.android.MESSAGE") != null) {
                JSONObject ob = new JSONObject(bundle.getString("cn.jpush.android.MESSAGE"));
                type = Integer.parseInt((String) ob.get("type"));
                if (type == 16) {
                    String title = (String) ob.get("title");
                    String content = (String) ob.get("content");
                    BroadcastUtil.sendBroadcast(mContext);
                    // 更新备注
                    BroadcastUtil.sendUpdateRemarkBroadcast(mContext, title, content);
                } else {
                    id = (String) ob.get("id");
                }
                // ob.get throws JSONException when id is absent, so a type 16 message without id
                // is logged as an error after its broadcasts were already sent.
                Log.e(TAG, "----极光推送id---" + ob.get("id"));
                Log.e(TAG, "----极光推送type---" + ob.get("type"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parseData JSONException "+e.getMessage());
        }
    }

    /**
     * Maps the stored type to a screen: 1, 2, 3, 7, 9 and 12 open order details for id, 4 opens
     * MyMoneyActivity, 6 opens CustomerServiceCenterActivity, and 13, 15 and 16 open
     * MyOrder2Activity with jumpto 0. Any other type starts nothing.
     */
    public void jump(Context context) {
        Log.e(TAG, "GetNewOrder_Receiver jump  新订单跳转 type = " + type);
        try {
            if (type == 1 ||
                    type == 2 ||
                    type == 3 ||
                    type == 7 ||
                    type == 9 ||
                    type == 12) {           //由通知栏进入订单详情界面
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // NEW_TASK is required because the context comes from a receiver rather than an
                // activity; SINGLE_TOP reuses the screen if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Only ord_id is set, so the detail screen receives an order holding just its id.
                OrderInfoNew o = new OrderInfoNew();
                o.setOrd_id(id);
                intent.putExtra("OrderModel", o);
                context.startActivity(intent);
            } else if (type == 4) {          //进入我的余额界面
                Intent intent = new Intent(context, MyMoneyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else if (type == 6) {             //进入客服中心
                Intent intent = new Intent(context, CustomerServiceCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }else if(type == 15 ||type == 13){
                Intent intent = new Intent(context, MyOrder2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("jumpto", 0);
                context.startActivity(intent);
            } else if(type == 16){
                Intent intent = new Intent(context, MyOrder2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("jumpto", 0);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrates through insSound when isShock is true; any exception from vibrating is printed and
     * not rethrown.
     */
    private void soundAndShock(boolean isSpeaker,boolean isShock){
        if(isShock){
            try {
                insSound.Vibrate(mContext);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens NewOrderDialogActivity in a new task, passing the given type as orderType and the
     * current id field as orderId.
     */
    private void showDialogActivity(int type) {
        Intent intent = new Intent(mContext, NewOrderDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderType", type);
        intent.putExtra("orderId", id);
        mContext.startActivity(intent);
    }

    private void ShowDialog(Context context, int type) {

    }

    private void toOrderDetail() {
    }

}
