/*
 * Collects a bank card for the logged-in user and sends it to the server. The bank field is filled
 * by starting BankChoiceActivity for a result. The card number can be typed or read by OCR from a
 * photo of the card. One TextWatcher on all six inputs switches the submit button's background.
 * save checks four fields before posting the add-card query, and it closes the screen on success.
 */
package com.qualaro.ksbapp.activity.user.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.Bankmodel;
import com.qualaro.ksbapp.utils.FileUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.io.File;

public class AddBankActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText etBankName, etBankCode, etName, etCardId, etPhonenumber;
    private TextView btn;
    private RelativeLayout rlbankchoice;
    private EditText etBankid;
    private static final String TAG ="AddBankActivity" ;
    /**
     * Serves as the request code for BankChoiceActivity and also as the result code that activity
     * sets when a bank is picked, so onActivityResult compares both requestCode and resultCode
     * with this one value.
     */
    public static int TYPE_BANK = 1001;
    private Bankmodel checkBank;
    private ImageView iv_ocr;
    // 扫描回退标记
    private static final int REQUEST_CODE_BANKCARD = 111;
    /**
     * Holds the image path made just before the camera starts; the camera writes the photo here
     * and the OCR call later reads it back from this same path.
     */
    private String mBanCardPath ="";
    private com.qualaro.ksbapp.utils.HandlerUtils handlerUtils;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_bank;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("添加银行卡");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        rlbankchoice = (RelativeLayout) findViewById(R.id.rlbankchoice);
        etBankName = (EditText) findViewById(R.id.etBankName);
        btn = (TextView) findViewById(R.id.btn);
        etCardId = (EditText) findViewById(R.id.etCardId);
        etName = (EditText) findViewById(R.id.etName);
        etPhonenumber = (EditText) findViewById(R.id.etPhonenumber);
        etBankid = (EditText) findViewById(R.id.etBankid);
        etBankCode = (EditText) findViewById(R.id.etBankCode);
        iv_ocr = (ImageView) findViewById(R.id.iv_ocr);

        rlbankchoice.setOnClickListener(this);
        iv_ocr.setOnClickListener(this);
        etBankName.setOnClickListener(this);
        btn.setOnClickListener(this);
        etName.addTextChangedListener(this);
        etBankName.addTextChangedListener(this);
        etPhonenumber.addTextChangedListener(this);
        etBankid.addTextChangedListener(this);
        etBankCode.addTextChangedListener(this);
        etCardId.addTextChangedListener(this);

        handlerUtils = new HandlerUtils(this);

    }

    @Override
    public void DataToUI() {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher is on all six inputs, so any edit re-checks every field. Style2 is used
        // only while all six are empty, and one character in any field switches to the other
        // style. The button stays clickable either way, so save does the real checks.
        if (TextUtils.isEmpty(etBankCode.getText().toString()) && TextUtils.isEmpty(etPhonenumber.getText().toString()) &&
                TextUtils.isEmpty(etBankid.getText().toString()) &&
                TextUtils.isEmpty(etBankName.getText().toString()) && TextUtils.isEmpty(etCardId.getText().toString()) && TextUtils.isEmpty(etName.getText().toString())) {
            btn.setBackgroundResource(R.drawable.btn_blue_bg_style2);
        } else {
            btn.setBackgroundResource(R.drawable.btn_blue_bg_style);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row and the bank name field both open the bank list; the chosen bank comes back
            // through onActivityResult under TYPE_BANK.
            case R.id.rlbankchoice:
            case R.id.etBankName:
                Intent it = new Intent(this, BankChoiceActivity.class);
                startActivityForResult(it, TYPE_BANK);
                break;
            case R.id.btn:
                save();
                break;
            case R.id.iv_ocr:
                // A new save path is made for each scan and stored in mBanCardPath, because
                // onActivityResult reads the image from this stored path and not from the returned
                // intent.
                mBanCardPath = FileUtil.getImageSaveFile(this, "BankCard");
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mBanCardPath);
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_BANK_CARD);
                startActivityForResult(intent, REQUEST_CODE_BANKCARD);

                break;
        }
    }

    public void save() {
        // The local names don't match their sources: etBankName2 holds the holder name from
        // etName, and etUserName2 holds the bank name from etBankName. The request keys below show
        // which value is which.
        String etBankName2 = etName.getText().toString();
        String etBankCode2 = etBankCode.getText().toString();//银行卡号
        String etUserName2 = etBankName.getText().toString();
        String etBankid2 = etBankid.getText().toString();
        String etCardId2 = etCardId.getText().toString();
        String etPhonenumber2 = etPhonenumber.getText().toString();
        // Checks run in this order: holder name, card number, bank, branch. The first empty one
        // shows its prompt and returns, so nothing is sent.
        if (TextUtils.isEmpty(etBankName2)) {
            ShowMsg("请输入持证人名");
            return;
        }
        if (TextUtils.isEmpty(etBankCode2)) {
            ShowMsg("请输入银行卡号");
            return;
        }

        if (TextUtils.isEmpty(etUserName2)) {
            ShowMsg("请选择银行");
            return;
        }
        if (TextUtils.isEmpty(etBankid2)) {
            ShowMsg("请输入支行");
            return;
        }

        // Sends holder name, card number, bank name and branch under bankman, bankcode, bankname
        // and bankid; cardid and phonenumber go as empty strings.
        JSONHelper js = new JSONHelper("Query", "USP_ADD_BANKCARD_APP", true);
        js.AddParams("bankman", etBankName2);
        js.AddParams("bankcode", etBankCode2);
        js.AddParams("bankname", etUserName2);
        js.AddParams("bankid", etBankid2);
        js.AddParams("cardid", "");
        js.AddParams("phonenumber", "");
        new HttpUtilsNew(js) {
            @Override
            public void onResult(String s, boolean b) {
                try {
                    // On success the screen closes. Otherwise the server text s is shown, and the
                    // same text is shown if the success branch throws.
                    if (b) {
                        ShowMsg("添加成功");
                        finish();
                    } else {
                        ShowMsg(s);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ShowMsg(s);
                }
            }

        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For a bank pick, the result code must equal TYPE_BANK, which BankChoiceActivity sets on
        // a row tap; backing out gives a different code and leaves the field unchanged.
        if (requestCode == TYPE_BANK) {
            if (resultCode == TYPE_BANK) {
                checkBank = (Bankmodel) data.getSerializableExtra("bank");
                if (checkBank!=null){
                    // Setting this text also fires afterTextChanged, which updates the button
                    // style.
                    etBankName.setText(checkBank.getBankname());
                }
            }
        }else if(requestCode == REQUEST_CODE_BANKCARD){  // 扫描银行卡
            // Only a confirmed photo starts recognition; the progress dialog stays up until one of
            // the two callbacks below closes it.
            if (resultCode == Activity.RESULT_OK) {
                handlerUtils.SHOWPROGRESSDIALOG();
                BankCardParams param = new BankCardParams();
                param.setImageFile(new File(mBanCardPath));

                // Recognition reads the photo at mBanCardPath. A result overwrites any card number
                // already typed, while an error leaves the field as it was and shows a toast.
                OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                    @Override
                    public void onResult(BankCardResult result) {
                        Log.e(TAG, "onResult: 银行卡"+result.getBankCardNumber() );
                        handlerUtils.CloseProgressDialog();
                        etBankCode.setText(result.getBankCardNumber());

                    }
                    @Override
                    public void onError(OCRError error) {
                        Log.e(TAG, "onResult: 银行卡错误"+error );
                        handlerUtils.CloseProgressDialog();
                        handlerUtils.ShowToase("识别失败！");

                    }
                });


            }
        }
    }
}
