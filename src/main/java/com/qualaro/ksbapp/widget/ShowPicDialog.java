/*
 * Displays an order's pictures full screen as swipeable, zoomable pages, and can write a bitmap
 * into external storage under a name taken from the order. Only the constructor taking an
 * OrderInfoNew sets the layout and builds the pager. initViewPage turns the order's @-separated
 * picture string into one PhotoView page per entry, each loaded by Glide. A PagerAdapter then
 * serves those prebuilt pages.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.OrderInfoNew;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowPicDialog extends Dialog {
    private Context mContext;
    private LinearLayout llLoad;
    private Bitmap dzmd_bitmap = null;
    private TextView tvCancel, tvSave;
    private OrderInfoNew orderInfoNew;

    private ViewPager viewPager;

    public ShowPicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShowPicDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * The theme comes from the chained constructor; the context and the order must be stored
     * before InitUI, since initViewPage reads both.
     */
    public ShowPicDialog(Context context, OrderInfoNew orderInfoNew) {
        this(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.orderInfoNew = orderInfoNew;
        setContentView(R.layout.layout_showpic_dialog);
        InitUI();
    }

    private void InitUI() {
        this.setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager = findViewById(R.id.viewPager);

        initViewPage();
    }

    /**
     * Writes bmp as a JPEG at quality 100 to LQWTCP/<order id>.jpg under the external storage
     * root, creating the folder when it is missing and overwriting any file of the same name, then
     * asks the media scanner to index it; returns the path, or an empty string when opening or
     * writing fails.
     */
    public String saveImageToGallery(Bitmap bmp, Context context) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "LQWTCP");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = orderInfoNew.getOrd_id() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    private void initViewPage() {
        List<View> mImgs = new ArrayList<>();
        String[] stringArray = orderInfoNew.getPicstr().split("@");
        for (int i = 0; i < stringArray.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, null);

            // Each page shows the launcher icon until Glide finishes loading its URL or path.
            Glide.with(mContext)
                    .load(stringArray[i])
                    .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                    .into((PhotoView) view.findViewById(R.id.ivPIC));

            mImgs.add(view);
        }
        // All pages are built up front and kept in mImgs, so instantiateItem only attaches the
        // stored view and uses it as its own key. destroyItem detaches the view without discarding
        // it, so the same view can be added again when the user swipes back.
        PagerAdapter adapter = new PagerAdapter() {
            // 获取要滑动的控件的数量
            @Override
            public int getCount() {
                return mImgs.size();
            }

            // 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            // 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mImgs.get(position));//删除页卡
            }

            // 返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
            @Override
            public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
                container.addView(mImgs.get(position));//添加页卡
                return mImgs.get(position);
            }
        };

        viewPager.setAdapter(adapter);
    }

}
