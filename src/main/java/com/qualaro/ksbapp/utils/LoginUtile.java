/*
 * Posts a ShipperLogin Func request through HttpUtilsNew and handles the answer in onResult. An ok
 * answer is a JSON object: msg holds the user list, msg1 the mail books, msg2 the allocation list
 * and msg3 the line list. The first user is completed with its own address, the previous session's
 * located position and the start and end mail books. Only then is it saved and the callback run.
 * Any exception while handling the answer skips the callback and shows a generic failure toast.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.model.AllocationInfo;
import com.qualaro.ksbapp.model.LineInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.model.User;

import java.util.List;

/**
 * Password login (ShipperLogin): stores the user where the rest of the app reads it (the session,
 * the saved loginMb/password/loginType/LOGINUSER values, the push alias) and then calls back.
 * A refused login shows the server's message.
 */
public class LoginUtile {

    public interface LoginCallBack {
        void callBack();
    }

    /** Logs in again with the saved phone and password. */
    public static void loginUser(Context context, LoginCallBack callBack) {
        // Uses the phone saved under loginMb by an earlier login; the password comes through
        // ConstValues.getPassword.
        login(context, ConstValues.getValue(context, "loginMb"), ConstValues.getPassword(context), callBack);
    }

    /** The user's own address as a mail book (the 个人信息 screen's 联系地址). */
    public static MailBook selfMailBook(User user) {
        // Field mapping is not one to one: county comes from area, name from lxr and phone from
        // usermb.
        MailBook book = new MailBook();
        book.setProv(user.getProv());
        book.setCity(user.getCity());
        book.setCounty(user.getArea());
        book.setStreet(user.getStreet());
        book.setStreet_r(user.getStreet_r());
        book.setName(user.getLxr());
        book.setPhone(user.getUsermb());
        book.setBuilding_number(user.getBuilding_number());
        book.setLng(user.getLng());
        book.setLat(user.getLat());
        book.setAddr(user.getAddr());
        return book;
    }

    public static void login(final Context context, final String loginMb, final String password, final LoginCallBack callBack) {
        // The same constant is both sent to the server and saved under loginType.
        final String loginType = "账号密码";
        JSONHelper jsonHelper = new JSONHelper("Func", "ShipperLogin");
        jsonHelper.AddParams("usermb", loginMb);
        jsonHelper.AddParams("pwd", password);
        jsonHelper.AddParams("logintype", loginType);
        // Fields that password login doesn't use are still sent, as empty strings.
        jsonHelper.AddParams("portrait_path", "");
        jsonHelper.AddParams("openid", "");
        jsonHelper.AddParams("nikename", "");
        jsonHelper.AddParams("code", "");
        jsonHelper.AddParams("sex", "");
        // The instance is neither kept nor called again; the answer arrives only through onResult.
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (!isOk) {
                    // On a refused or failed call, result is the text to show, not JSON.
                    Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    List<User> userList = JSON.parseArray(jsonObject.getString("msg"), User.class);
                    // These static lists are replaced before the user is read, so they stay
                    // replaced even when a later step throws.
                    ConstValues.allocationInfoList = JSON.parseArray(jsonObject.getString("msg2"), AllocationInfo.class);
                    ConstValues.lineInfos = JSON.parseArray(jsonObject.getString("msg3"), LineInfo.class);
                    // Only the first user is used; an empty list throws here and ends in the
                    // generic failure toast.
                    User user = userList.get(0);
                    // The user's own address, as 个人信息 builds it, and the located position of this session.
                    user.setSelfmailBook(selfMailBook(user));
                    User before = ConstValues.LoginUser();
                    if (before != null) {
                        // Keeps the position located earlier in this session when logging in
                        // again, since the fresh user from the server lacks it.
                        user.setNowAddressInfo(before.getNowAddressInfo());
                    }
                    for (MailBook mailBook : JSON.parseArray(jsonObject.getString("msg1"), MailBook.class)) {
                        // Type "0" is the start site and any other type the end site; with several
                        // books of one type, the last one wins.
                        if (mailBook.getType().equals("0")) {
                            user.setBsiteMailBook(mailBook);
                        } else {
                            user.setEsiteMailBook(mailBook);
                        }
                    }
                    // The application context is used for the saves and the push setup, so they
                    // don't depend on the calling screen.
                    Context app = context.getApplicationContext();
                    ConstValues.getInstance().setLoginUser(user);
                    ConstValues.SaveValue(app, "loginMb", loginMb);
                    ConstValues.SaveValue(app, "password", EncryptUtil.aesEncrypt(password, ConstValues.AESKey));
                    ConstValues.SaveValue(app, "loginType", loginType);
                    ConstValues.SaveValue(app, "usermb", user.getUsermb());
                    ConstValues.SaveValue(app, "usergid", user.getGid());
                    ConstValues.SaveValue(app, "LOGINUSER", EncryptUtil.aesEncrypt(JSON.toJSONString(user), ConstValues.AESKey));
                    PushUtile.initpush(app, user);
                    // Runs only after the session, all saved values and the push alias are in
                    // place.
                    callBack.callBack();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(context, "登录失败,请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
