/*
 * Builds a bottom-anchored, full-width sheet dialog from a fixed layout with a cancel row and two
 * photo option rows. Each row gets a click listener object that is constructed with this dialog.
 * The constructor inflates the layout before InitUI runs, because InitUI looks up its views by id.
 * A caller can store an onPhotoClickListener through setOnSexClickListener.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.AccItemAdapter;

public class PhotoBottomDialog extends Dialog {
    private Context mContext;
    TextView tvTakePhoto,tvPhoto;
    onPhotoClickListener listener;


    private RelativeLayout rv_top_main;
    private ListView lvacc;
    private AccItemAdapter accItemAdapter;

    private TextView tv_cancel;

    /**
     * Defaults to the ActionSheetDialogStyle theme.
     */
    public PhotoBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public PhotoBottomDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        // Must come before InitUI, or each findViewById there would find no view.
        setContentView(R.layout.layout_photo_bottom_dialog);
        InitUI();
    }


    private void InitUI() {
        // Taps outside the sheet leave it open.
        setCanceledOnTouchOutside(false);
        // 设置窗口大小及位置
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口宽度为充满全屏
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口高度为包裹内容
        //设置弹窗动画
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new PhotoCancelClickListener(this));

        tvTakePhoto = findViewById(R.id.tvTakePhoto);
        tvPhoto = findViewById(R.id.tvPhoto);
        // Each option row gets its own listener instance holding a reference to this dialog.
        tvTakePhoto.setOnClickListener(new TakePhotoClickListener(this));

        tvPhoto.setOnClickListener(new GalleryPhotoClickListener(this));

    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnSexClickListener(onPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface onPhotoClickListener {
        void onPhotoClickListener(String photo);
    }

}
