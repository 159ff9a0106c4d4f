/*
 * Renders MoreSetUp items whose type is "1" as a title with a switch icon. Only the "开启测试模式" row
 * gets an icon and a click handler. A tap flips the item's open flag, swaps the icon and sets the
 * debug flag in ConstValues, both in memory and stored under "IsOpenDebug". It then shows a
 * dialog. Its "退出" button blanks the stored password, starts LoginActivity and finishes the
 * activities tracked by ActivityUtils.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.main.LoginActivity;
import com.qualaro.ksbapp.common.ItemViewDelegate;
import com.qualaro.ksbapp.common.ViewHolder;
import com.qualaro.ksbapp.model.MoreSetUp;
import com.qualaro.ksbapp.utils.ActivityUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.widget.UIDialog;

public class MoreSetUpSwitchDelegate implements ItemViewDelegate<MoreSetUp> {
    Context mContext;

    public MoreSetUpSwitchDelegate(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_more_set_up_switch;
    }

    @Override
    public boolean isForViewType(MoreSetUp item, int position) {
        // Claims only type "1", disjoint from the click delegate's "0".
        return item.getType().equals("1");
    }

    @Override
    public void convert(final ViewHolder holder, final MoreSetUp item,final int position) {
        holder.setText(R.id.titleTv, item.getTitle());
        if (item.getTitle().equals("开启测试模式")){
            // The icon reflects the item's open flag at bind time.
            if (item.isOpen()){
                holder.setImageResource(R.id.rightIconIv,R.drawable.icon_switch_on);
            }else {
                holder.setImageResource(R.id.rightIconIv,R.drawable.icon_switch_off);
            }
            holder.setOnClickListener(R.id.rightIconIv, new View.OnClickListener() {
                // BaseActivity.AspectTest wraps this with click logging and double-click filtering
                @Override
                public void onClick(View v) {
                    // The handler reads the item's flag at click time, so repeated taps alternate
                    // on and off.
                    if (item.isOpen()){
                        item.setOpen(false);
                        holder.setImageResource(R.id.rightIconIv,R.drawable.icon_switch_off);
                        // The running flag and the stored value are changed together, so the two
                        // stay in agreement.
                        ConstValues.setIsOpenDebug(false);
                        ConstValues.SaveValue(mContext, "IsOpenDebug",false);
                    }else {
                        item.setOpen(true);
                        holder.setImageResource(R.id.rightIconIv,R.drawable.icon_switch_on);
                        ConstValues.setIsOpenDebug(true);
                        ConstValues.SaveValue(mContext, "IsOpenDebug", true);
                    }
                    // The dialog appears after every toggle, in either direction.
                    UIDialog uiDialog = new UIDialog(mContext);
                    uiDialog.setMessage("切换了环境请重新登录");
                    uiDialog.AddDefaultButton("退出", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog uiDialog, String tag) {
                            // LoginActivity is started first, and then FinishAll closes the
                            // tracked activities.
                            ConstValues.SaveValue(mContext, "password", "");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            ActivityUtils.getInstance().FinishAll();
                        }
                    });
                    uiDialog.show();
                }
            });
        }
    }
}
