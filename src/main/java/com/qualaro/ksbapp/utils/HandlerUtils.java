/*
 * Funnels UI actions through one Handler so any thread can post them and they run on the Looper
 * thread that built this object. The actions are the loading indicator, error dialogs, toasts and
 * data-refresh callbacks. Each public method posts a message with a what code, and for some codes
 * an obj payload, which handleMessage switches on. The loading indicator and errors only go ahead
 * when the bound context is BaseActivity.CurrentActivity.
 */
package com.qualaro.ksbapp.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.widget.CustomProgressDialog;
import com.qualaro.ksbapp.widget.UIDialog;


public class HandlerUtils {
    /**
     * SHOWDATA messages carry an Integer flag in obj, and SHOWERROR and SHOWTOASE carry a String.
     */
    public static final int SHOWPROGRESS = 101;
    public static final int SHOWMESSAGE = 102;
    public static final int CLOSEPROGRESS = 103;
    public static final int SHOWERROR = 104;
    public static final int SHOWDATA = 105;
    public static final int SHOWTOASE = 106;
    private ProgressDialog progressDialog = null;
    private Context mContext;
    private RefreshCallBack callBack;
    private CustomProgressDialog mprogressDialog = null;
    private String strTitle = "温馨提示";
    private String strMessage = "正在加载数据,请稍候...";
    private boolean mCancel = false;
    /**
     * The Handler is built during field initialization with no Looper argument, so it binds to the
     * constructing thread's Looper. Constructing on a thread without one throws RuntimeException.
     * Returning true marks every message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPROGRESS:
                    // Shows loading only when this helper's context is the foreground activity
                    // recorded in the static field, so posts from other screens do nothing.
                    if (BaseActivity.CurrentActivity == mContext)
                    CustomProgressDialog.showLoading(mContext,"正在加载....");
                    break;
                case SHOWMESSAGE:
                    // progressDialog is set only by createProgressDialog, and SHOWPROGRESS uses
                    // the separate CustomProgressDialog, so this updates only the ProgressDialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMessage(strMessage);
                    }
                    break;
                case CLOSEPROGRESS:
                    CustomProgressDialog.stopLoading();
                    break;
                case SHOWERROR:
                    try {
                        // The previous dialog from this helper is dismissed first, so at most one
                        // of its error dialogs is shown. The new one attaches to CurrentActivity
                        // rather than mContext, and any exception, such as a null obj, is only
                        // printed.
                        if (erropDialog != null && erropDialog.isShowing()) {
                            erropDialog.dismiss();
                        }
                        erropDialog = new UIDialog(BaseActivity.CurrentActivity);
                        erropDialog.setMessage(msg.obj.toString());
                        erropDialog.AddButton("确定");
                        erropDialog.show();
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                    break;
                case SHOWDATA:
                    // obj unboxes to the int given to RefreshData. With no callback set, the
                    // message is dropped.
                    if (callBack != null) callBack.OnRefreshData((int) msg.obj);
                    break;
                case SHOWTOASE:
                    ((BaseActivity) mContext).ShowMsg(msg.obj.toString());
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    public UIDialog erropDialog;

    public HandlerUtils(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        this.strTitle = title;
    }

    public void setOnRefreshCallBack(RefreshCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The text is stored before posting, so the handler reads the new value when it runs.
     */
    public void setMessage(String message) {

        this.strMessage = message;

        handler.sendEmptyMessage(SHOWMESSAGE);
    }

    /**
     * Applies at once to an existing dialog, and is also kept for createProgressDialog.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(mCancel);
            progressDialog.setCancelable(mCancel);
        }
    }

    public void SHOWPROGRESSDIALOG() {
        handler.sendEmptyMessage(SHOWPROGRESS);
    }

    public void RefreshData(int flag) {
        Message message = new Message();
        message.what = HandlerUtils.SHOWDATA;
        message.obj = flag;
        handler.sendMessage(message);
    }

    /**
     * The delay is in milliseconds: flag 1 with time 500 reaches the callback about 500 ms later.
     */
    public void DelayedRefreshData(int flag, long time) {
        Message message = new Message();
        message.what = HandlerUtils.SHOWDATA;
        message.obj = flag;
        handler.sendMessageDelayed(message, time);
    }

    /**
     * Nothing is posted unless mContext is the current activity. Text containing either of two
     * marker phrases gets the enterprise ID from ConstValues prepended, and the first phrase also
     * adds a notice line.
     */
    public void ShowError(String msg) {
        if (BaseActivity.CurrentActivity != mContext) {
            return;
        }

        // TextUtils.isEmpty covers both null and "", so a null message becomes "" before contains
        // could throw.
        if (TextUtils.isEmpty(msg) || msg.equals("")) {
            msg = "";
        } else {
            if (msg.contains("找不到存储过程")) {
                msg = "企业ID：" + ConstValues.getInstance().CustomID + "当前PC系统版本与APP3.0版本不匹配，请联系服务顾问升级PC系统\n" + msg;
            } else if (msg.contains("过程或函数")) {
                msg = "企业ID：" + ConstValues.getInstance().CustomID + "\n" + msg;
            }
        }

        Message message = new Message();
        message.what = HandlerUtils.SHOWERROR;
        message.obj = msg;
        handler.sendMessage(message);
    }

    public void ShowToase(String msg) {
        Message message = new Message();
        message.what = HandlerUtils.SHOWTOASE;
        message.obj = msg;
        handler.sendMessage(message);
    }

    public void CloseProgressDialog() {
        handler.sendEmptyMessage(CLOSEPROGRESS);
    }

    public Handler getHandler() {
        return handler;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Builds the dialog once, from the current title and cancel fields, so setTitle must come
     * before the first call to take effect.
     */
    public void createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(mCancel);
            progressDialog.setCancelable(mCancel);
            progressDialog.setTitle(strTitle);
        }
    }

    public interface RefreshCallBack {
        void OnRefreshData(int flag);
    }
}
