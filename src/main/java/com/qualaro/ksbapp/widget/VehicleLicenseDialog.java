/*
 * Shows a centred, full-width vehicle licence dialog that outside taps do not cancel. Tapping
 * re_takephoto opens a single-image picker and tapping ll_dialog dismisses it; both taps pass a
 * double-click guard first. Callers fill in the vehicle number and the action button's text and
 * listener through the setters.
 */
package com.qualaro.ksbapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class VehicleLicenseDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout re_takephoto;
    private ImageView im_vLicense;
    private TextView tvhistory;
    private Button btn_addtask;
    private ImageView ll_dialog;

    public VehicleLicenseDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public VehicleLicenseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.layout_vehicle_license_dialog);
        // InitUI runs after setContentView, so its findViewById calls find this layout's views.
        InitUI();
    }

    public void setVehNo(String Str) {
        // Each setter returns without effect if its view was not found in the layout.
        if (tvhistory == null) {
            return;
        }
        if (!TextUtils.isEmpty(Str)) {
            tvhistory.setText(Str);
        } else {
            // null and empty both clear the text, so getVehNo then returns an empty string.
            tvhistory.setText("");
        }
    }

    public String getVehNo() {
        return tvhistory == null ? "" : tvhistory.getText().toString();
    }

    public void setBtnStr(String Str) {
        if (btn_addtask == null) {
            return;
        }
        if (!TextUtils.isEmpty(Str)) {
            btn_addtask.setText(Str);
        } else {
            // An empty or null label falls back to a fixed default text.
            btn_addtask.setText("继续查询");
        }
    }

    /**
     * The action button's clicks are left to the caller; this dialog registers no listener on it.
     */
    public void setBtnOnClickListener(View.OnClickListener listener) {
        if (btn_addtask != null) {
            btn_addtask.setOnClickListener(listener);
        }
    }

    private void InitUI() {
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        re_takephoto = findViewById(R.id.re_takephoto);
        im_vLicense = findViewById(R.id.im_vLicense);
        tvhistory = findViewById(R.id.tvhistory);
        btn_addtask = findViewById(R.id.btn_addtask);
        ll_dialog = findViewById(R.id.ll_dialog);
        re_takephoto.setOnClickListener(this);
        ll_dialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 忽略快速重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Only re_takephoto and ll_dialog are registered with this listener, so any other view
        // falls through with no action.
        if (view == re_takephoto) {
            photoAndCamera();
        } else if (view == ll_dialog) {
            dismiss();
        }
    }


    /**
     * mContext must be an Activity or the cast throws. At most one image is picked, and the result
     * comes back to that activity's onActivityResult with request code PictureConfig.CHOOSE_REQUEST.
     */
    public void photoAndCamera() {
        //单选
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .previewImage(true)// 是否可预览图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * A non-empty path only hides im_vLicense; an empty or null one leaves it as it was, and the
     * path is not used otherwise.
     */
    public void setDialogImage(String str) {
        if (!TextUtils.isEmpty(str)) {
            im_vLicense.setVisibility(View.GONE);
        }
    }
}
