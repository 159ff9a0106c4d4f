/*
 * Shows a bottom-anchored, full-width dialog with a grid of CarInfo entries, each row holding a
 * Glide-loaded picture and the vehicle type name. Callers pass the list in through BindData and
 * get the tapped entry through the nested OnClickListener. Picking an entry or tapping the close
 * icon dismisses the dialog.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.util.ArrayList;

public class VehicleTypeDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv;
    private Context mContext;
    private GridView gv;
    private OnClickListener listener;
    /**
     * Stays null until BindData; until then the adapter reports zero items.
     */
    private ArrayList<CarInfo> mData = null;
    public VehicleTypeDialog(Context context) {
        super(context, R.style.DateDialog);
        mContext = context;
        InitUI();
    }

    public VehicleTypeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        InitUI();
    }

    private void InitUI() {
        Window dialogWindow = this.getWindow();
        // With no decor padding, the MATCH_PARENT width reaches the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();// 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Adding the two gravity constants gives the same value as OR-ing them, because their bits
        // do not overlap.
        p.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(p);
        // The content view is set after the window attributes; the findViewById calls below need
        // it.
        setContentView(R.layout.layout_vehicletype);
        iv = (ImageView) findViewById(R.id.iv_close);
        gv = (GridView) findViewById(R.id.gv);
        // A transparent selector hides the grid's default press highlight.
        gv.setSelector(new ColorDrawable(0));
        iv.setOnClickListener(this);
        gv.setOnItemClickListener(this);
    }

    public interface OnClickListener {
        public void OnClick(CarInfo carInfo);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Installs a fresh adapter that reads this list through the field; the list is kept by
     * reference.
     */
    public void BindData(ArrayList<CarInfo> mData) {
        this.mData = mData;
        gv.setAdapter(new CarinfoAdapter());
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 忽略快速重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The close icon is the only view wired to this handler, so any accepted click closes the
        // dialog.
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Item taps skip the double-click guard; the listener receives the entry before the dialog
        // is dismissed.
        if (listener != null) {
            listener.OnClick(mData.get(position));
        }
        dismiss();
    }

    class CarinfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tvCarName;
            ImageView ivCar;
            ImageView ivchoose;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused through the ViewHolder kept in the tag; ivchoose
            // is hidden only when a row is first created.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_screen, null);
                holder = new ViewHolder();
                holder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
                holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
                holder.ivchoose = (ImageView) convertView.findViewById(R.id.ivchoose);
                holder.ivchoose.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CarInfo carInfo = mData.get(position);
            // For a null entry the row's picture and name are not set.
            if (null != carInfo) {
                // pic_car_01 is shown as the placeholder while the picture loads.
                Glide.with(mContext)
                        .load(carInfo.getPic())
                        .apply(RequestOptions.placeholderOf(R.drawable.pic_car_01))
                        .into(holder.ivCar);
                holder.tvCarName.setText(carInfo.getVehicletype());
            }
            return convertView;
        }
    }
}
