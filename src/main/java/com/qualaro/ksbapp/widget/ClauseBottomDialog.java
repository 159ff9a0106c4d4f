/*
 * A dialog anchored to the bottom of the screen that downloads an HTML clause page on a background
 * thread, turns it into styled text with remote images and shows it in a TextView. The constructor
 * sets the layout and then calls InitUI, which wires the buttons, builds the image getter and
 * starts the download. The confirm button reports true to an optional listener and then dismisses,
 * while the close icon only dismisses. The context must be an Activity because the parsed text is
 * posted back with runOnUiThread.
 */
package com.qualaro.ksbapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.utils.ConstValues;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 条款
 */

public class ClauseBottomDialog extends Dialog {


    private Context mContext;

    /**
     * 点击事件
     */
    ClauseOnClickListener clauseOnClickListener;

    private RelativeLayout rv_top_main;

    private TextView textview;

    public ClauseOnClickListener getClauseOnClickListener() {
        return clauseOnClickListener;
    }

    public void setClauseOnClickListener(ClauseOnClickListener clauseOnClickListener) {
        this.clauseOnClickListener = clauseOnClickListener;
    }

    /**
     * showUrl fetches this address, and InitUI starts the fetch only when it is non-empty and
     * contains "http"; otherwise it shows a toast.
     */
    private String url = "http://clause.example:9078/MySeting/InsureClause";

    /**
     * The content view must be set before InitUI, because InitUI looks up views by id and a
     * missing layout would make findViewById return null.
     */
    public ClauseBottomDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.setContentView(R.layout.layout_clause_bottom_dialog);
        InitUI();
    }

    public ClauseBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    private void InitUI() {
        //设置是否可以通过点击Dialog外部取消Dialog
        this.setCanceledOnTouchOutside(true);
        //设置弹出的位置
        this.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹出框的长宽
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出动画
        this.getWindow().setWindowAnimations(R.style.PopupAnimation);

        this.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @BaseActivity.SingleClick
            @Override
            public void onClick(View v) {
                // The listener is optional, so the dialog still dismisses when no listener is set.
                if (clauseOnClickListener != null) {
                    clauseOnClickListener.onClick(true);
                }
                dismiss();
            }
        });


        this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @BaseActivity.SingleClick
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        textview = (TextView) this.findViewById(R.id.textview);

        // Html.fromHtml calls this for each image tag, on the same background thread as showUrl,
        // so the blocking stream read happens off the UI thread. It returns null when any
        // exception is thrown or the data can't be decoded; otherwise every image gets fixed
        // 200x200 bounds, whatever its real size.
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                try {
                    URL url = new URL(source);
                    InputStream is = url.openStream();
                    try {
                        drawable = Drawable.createFromStream(is, "");
                    } finally {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                if (drawable == null) {
                    return null;
                }
                drawable.setBounds(0, 0, 200, 200);
                return drawable;
            }
        };

        // imageGetter is assigned above because the thread started by showUrl reads it.
        if (!TextUtils.isEmpty(url) && url.contains("http")) {
            showUrl();
        } else {
            Toast.makeText(mContext, "链接出错!", Toast.LENGTH_LONG).show();
        }

    }

    private Html.ImageGetter imageGetter;

    /**
     * Builds a GET request on the shared OkHttp client and runs it synchronously on a new thread.
     * A response that isn't successful leaves the text unchanged. If reading the body fails, an
     * empty string is parsed. The finally block closes the response whether or not parsing
     * succeeded.
     */
    private void showUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Spanned fromHtml = null;
                Response response = null;
                Request request;
                try {
                    request = new Request
                            .Builder()
                            .url(url)
                            .build();
                    response = ConstValues.getInstance().getClient().newCall(request).execute();
                    if (response.isSuccessful()) {
                        String stringHTML = "";
                        try {
                            stringHTML = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        fromHtml = Html.fromHtml(stringHTML, imageGetter, null);

                        // A final copy is needed so the anonymous Runnable can capture the parsed
                        // text.
                        final Spanned finalFromHtml = fromHtml;

                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textview.setText(finalFromHtml);
                            }
                        });
                    }

                } catch (Exception e) {
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        }).start();
    }


    /**
     * Keeps link navigation inside the same WebView: it loads the URL itself and returns true, so
     * the system does not handle the link.
     */
    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//使用当前WebView处理跳转
            return true;//true表示此事件在此处被处理，不需要再广播
        }
    }


    /**
     * The confirm button is the only caller here, and it always passes true.
     */
    public interface ClauseOnClickListener {
        void onClick(boolean isOk);
    }
}
