/*
 * Shows an image fetched for one order and lets the user save it. On construction it sends a
 * request with Func "BuildEleBill" and the order id, turns the returned text into an image URL and
 * has Glide load it into the zoomable view, keeping a loading panel visible in the meantime. The
 * loaded bitmap is kept in a field so the Save button can write it to external storage as a JPEG
 * named after the order id. Until that bitmap arrives, Save does nothing. The context must be an
 * Activity, because the load callbacks cast it to one.
 */
package com.qualaro.ksbapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ActivityUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DZMDDialog extends Dialog {
    private PhotoView ivDZMD;
    private LinearLayout llLoad;
    private TextView tvSave;
    private TextView tvCancel;
    /**
     * Used for Glide, toasts and the media-scan broadcast, and cast to Activity in the load
     * callbacks.
     */
    Context mContext;
    /**
     * Sent as the request parameter and reused as the saved file's base name.
     */
    private String ord_id;
    /**
     * Stays null until Glide reports the image ready, and Save checks it before doing anything.
     */
    Bitmap dzmd_bitmap = null;

    public DZMDDialog(Context context, String ord_id) {
        super(context);
        mContext = context;
        this.ord_id = ord_id;
        setContentView(R.layout.layout_dzmd_dialog);
        // InitUI looks up views, so the layout must be set first.
        InitUI();
    }

    private void InitUI() {
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Spans the full screen width, with the height taken from the content.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        llLoad = findViewById(R.id.llLoad);
        ivDZMD = findViewById(R.id.ivDZMD);
        tvSave = findViewById(R.id.tvSave);
        tvCancel = findViewById(R.id.tvCancel);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dzmd_bitmap != null) {
                    String path = saveImageToGallery(dzmd_bitmap, mContext);
                    // An empty path means saving failed, so no toast is shown and the dialog stays
                    // open for another try.
                    if (!TextUtils.isEmpty(path)) {
                        Toast.makeText(mContext, "图片已保存至" + path, Toast.LENGTH_LONG).show();
                        dismiss();
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The request carries only the function name and the order id, and its progress comes back
        // through onStart and onResult below.
        JSONHelper json = new JSONHelper("Func", "BuildEleBill");
        json.AddParams("ord_id", ord_id);
        new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                // onStart runs on the request's thread: the view is changed on the UI thread
                llLoad.post(new Runnable() {
                    @Override
                    public void run() {
                        llLoad.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResult(String result, boolean status) {
                try {
                    if (status) {
                        // The result is appended directly to WT_URL_root with no separator, so on
                        // success the server must return a path relative to that root.
                        final String url = ConstValues.WT_URL_root + result;
                        // Memory and disk caches are both skipped, so every opening of the dialog
                        // downloads the image again.
                        Glide.with(mContext)
                                .applyDefaultRequestOptions(new RequestOptions()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .load(url)
                                .listener(new RequestListener<Drawable>() {
                                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                    @Override
                                    public boolean onResourceReady(Drawable
                                                                           resource, Object model, Target<Drawable> target, DataSource
                                                                           dataSource, boolean isFirstResource) {
                                        // Skips view updates once the hosting Activity is gone,
                                        // since the callback can arrive after it closes.
                                        if (!ActivityUtils.isDestroy((Activity) mContext)) {
                                            ivDZMD.setImageDrawable(resource);
                                            //得到bitmap对象
                                            BitmapDrawable bd = (BitmapDrawable) resource;
                                            dzmd_bitmap = bd.getBitmap();
                                            llLoad.setVisibility(View.GONE);
                                        }
                                        // Returning false lets Glide also deliver the resource to
                                        // ivDZMD as its normal target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        if (!ActivityUtils.isDestroy((Activity) mContext)) {
                                            llLoad.setVisibility(View.GONE);
                                            Toast.makeText(mContext, "图片加载失败", Toast.LENGTH_SHORT).show();
                                        }
                                        // Returning false leaves Glide's own failure handling for
                                        // the target in place after the toast.
                                        return false;
                                    }
                                }).into(ivDZMD);
                    } else {
                        // A failed status only hides the loading panel, with no message shown to
                        // the user.
                        llLoad.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public String saveImageToGallery(Bitmap bmp, Context context) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(storePath, "LQWTCP");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = ord_id + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality, so the image is compressed as little as
            // possible.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(file.getPath()))));
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success path and the error path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, and the empty string tells the caller that the save
        // failed.
        return "";
    }
}
