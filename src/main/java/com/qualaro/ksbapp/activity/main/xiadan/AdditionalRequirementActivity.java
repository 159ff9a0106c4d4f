/*
 * Lets the user pick optional extras for an order and returns them to the caller. InitUI builds
 * two receipt options whose ticked state is restored from the saved "ADDONE" and "ADDTWO" flags,
 * and shows them through a RequirementAdapter. DataToUI wires two pricing rows that act as a
 * single choice that can also be left empty, held in topRequirementInfo. The tvOk button saves the
 * receipt flags again and returns every chosen item as the "requirement" extra.
 */
package com.qualaro.ksbapp.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.RequirementAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.RequirementInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdditionalRequirementActivity extends BaseActivity {
    ImageView ivOne, ivTwo;
    List<RequirementInfo> list = new ArrayList<>();
    private ListView lvQiTa;
    private RequirementAdapter adapter;
    /**
     * The one pricing choice, or null when neither pricing row is chosen. It is not saved, so it
     * starts null on every launch.
     */
    RequirementInfo topRequirementInfo;
    private boolean addone = false;
    private boolean addtwo = false;

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("额外要求");
        setLeftImage(R.drawable.nav_close);
        ivOne = findViewById(R.id.ivOne);
        ivTwo = findViewById(R.id.ivTwo);
        lvQiTa = findViewById(R.id.lvQiTa);
        // The flags default to false, so on first use both receipt options start unticked.
        addone = ConstValues.getBooleanValue(this,"ADDONE",false);
        addtwo = ConstValues.getBooleanValue(this,"ADDTWO",false);
        if (addone) {
            list.add(new RequirementInfo("拍照回单", true,"(免费)"));
        } else {
            list.add(new RequirementInfo("拍照回单", false,"(免费)"));
        }
        if (addtwo) {
            list.add(new RequirementInfo("纸质回单", true,"(免费)"));

        } else {
            list.add(new RequirementInfo("纸质回单", false,"(免费)"));

        }
        // The adapter gets the same list object, so the isSelect values read by the tvOk handler
        // are those held by these list entries.
        adapter = new RequirementAdapter(this, list);
        lvQiTa.setAdapter(adapter);

    }

    @Override
    public void DataToUI() {
        findViewById(R.id.llOne).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking this row always clears the other row's icon, so at most one pricing row
                // looks ticked.
                ivTwo.setImageResource(R.drawable.icon_xz_o_n_20);
                // With nothing chosen, or with "和司机商议定价" chosen, this row becomes the choice. If
                // it is already the choice, the click clears it and leaves no pricing choice.
                if (topRequirementInfo == null) {
                    topRequirementInfo = new RequirementInfo("平台标准定价", true,"");
                    ivOne.setImageResource(R.drawable.icon_xz_o_y_20);
                } else {
                    if (topRequirementInfo.getName().equals("平台标准定价")) {
                        topRequirementInfo = null;
                        ivOne.setImageResource(R.drawable.icon_xz_o_n_20);
                    } else {
                        topRequirementInfo = new RequirementInfo("平台标准定价", true,"");
                        ivOne.setImageResource(R.drawable.icon_xz_o_y_20);
                    }
                }
            }
        });
        findViewById(R.id.llTwo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ivOne.setImageResource(R.drawable.icon_xz_o_n_20);
                // Mirrors the llOne handler: a first click picks "和司机商议定价", a second click clears
                // it, and a click after the other row replaces that choice.
                if (topRequirementInfo == null) {
                    topRequirementInfo = new RequirementInfo("和司机商议定价", true,"");
                    ivTwo.setImageResource(R.drawable.icon_xz_o_y_20);
                } else {
                    if (topRequirementInfo.getName().equals("和司机商议定价")) {
                        topRequirementInfo = null;
                        ivTwo.setImageResource(R.drawable.icon_xz_o_n_20);
                    } else {
                        topRequirementInfo = new RequirementInfo("和司机商议定价", true,"");
                        ivTwo.setImageResource(R.drawable.icon_xz_o_y_20);

                    }
                }
            }
        });
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Walks the receipt options once. It collects the ticked ones and saves each
                // option's current state, so a later launch starts the same way.
                List<RequirementInfo> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    RequirementInfo info = list.get(i);
                    if (info.isSelect()) {
                        list1.add(info);
                    }
                    // The flags are matched by display name, so renaming an entry in InitUI
                    // without changing these checks would stop its flag from being saved.
                    if(info.getName().equals("拍照回单")&&info.isSelect()){
                        ConstValues.SaveValue(AdditionalRequirementActivity.this, "ADDONE", true);
                    }else if(info.getName().equals("拍照回单")&&!info.isSelect()){
                        ConstValues.SaveValue(AdditionalRequirementActivity.this, "ADDONE", false);
                    }
                    if(info.getName().equals("纸质回单")&&info.isSelect()){
                        ConstValues.SaveValue(AdditionalRequirementActivity.this, "ADDTWO", true);
                    }else if(info.getName().equals("纸质回单")&&!info.isSelect()){
                        ConstValues.SaveValue(AdditionalRequirementActivity.this, "ADDTWO", false);
                    }
                }
                // The pricing choice is added after the receipt options, so the result lists
                // receipts first and pricing last. It can be empty when nothing is ticked.
                if (topRequirementInfo != null) {
                    list1.add(topRequirementInfo);
                }
                Intent intent = new Intent();
                // The cast compiles because ArrayList implements Serializable. The caller reads
                // the "requirement" extra and gets only the selected entries.
                intent.putExtra("requirement", (Serializable) list1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_additional_requirement;
    }
}
