/*
 * Edits one short text for the caller, either a nickname or an industry name as chosen by the
 * NICKTYPE extra, and returns it as the activity result. The save button's SaveClickListener reads
 * the name field and calls checkName, which validates the text and finishes.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;

public class NickNameActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {

    private TextView rightTitel;
    private TextView leftTitel;
    private AddressInfo cacheAddressInfo;
    private HandlerUtils handlerUtils;
    TextView name;
    /**
     * Any value other than 0 selects industry mode; read from the NICKTYPE extra, default 0.
     */
    private int Type=0;//0修改昵称填充数据，1设置行业限定

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_nick_name;
    }

    @Override
    public void InitUI() {
        //浅色状态栏
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        Type=getIntent().getIntExtra("NICKTYPE",0);
        cacheAddressInfo = (AddressInfo) getIntent().getSerializableExtra("cacheAddressInfo");
        //设置左边按钮文字
        setLeftText("取消");
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        rightTitel = getTvTitleRight();
        rightTitel.setTextColor(getResources().getColor(R.color.newblue));
        rightTitel.setText("保存");
        // Save goes through SaveClickListener, which drops repeated clicks before calling
        // checkName.
        rightTitel.setOnClickListener(new SaveClickListener(this));
        name=findViewById(R.id.name);

    }

    @Override
    public void DataToUI() {
        if(Type==0){
            setTitle("编辑昵称");
            name.setHint("请输入昵称");
            // Only nickname mode prefills the field, with the logged-in user's current nickname;
            // industry mode starts empty with a hint.
            name.setText(""+ ConstValues.LoginUser().getNikename());
        }else{
            setTitle("编辑行业");
            name.setHint("请输入所属行业");
        }
    }

    /**
     * Both modes accept 1 to 16 characters: an empty or 17-character entry shows a toast and keeps
     * the screen open. A valid value goes back under "nikename" or "trade" with RESULT_OK.
     */
    final void checkName(String nickName) {
        if(Type==0){
            if (TextUtils.isEmpty(nickName) || nickName.length() > 16) {
                Toast.makeText(NickNameActivity.this, "昵称不合法，请检查", Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("nikename", nickName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else{
            if (TextUtils.isEmpty(nickName) || nickName.length() > 16) {
                Toast.makeText(NickNameActivity.this, "行业名称不合法，请检查", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("trade", nickName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }


    }
    @Override
    public void OnRefreshData(int flag) {

    }
}
