/*
 * Shows the contacts returned by the Q_Get_Order_Linkman request in a list that filters as the
 * user types, and lets the user pick, delete or pin an entry. Two lists are kept: mMailBookList
 * holds the last loaded contacts and mSearchMailBookList holds the filtered subset that the
 * adapter displays. The text watcher rebuilds the shown list from the full one. A successful
 * delete or pin goes through obtainMailBookListData, which empties both lists and fetches again.
 * Picking an entry hands it back to the caller as the activity result.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.MailBookAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.DivisionItemDecoration;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.widget.SearchEditText;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

public class MailBookActivity extends BaseActivity implements MailBookAdapter.OnItemOperationClickListener {
    private static final String TAG = "MailBookActivity";
    private RecyclerView mailRv;
    /**
     * Full result of the last load, reassigned on each successful load, so no other object should
     * keep a reference to it.
     */
    private List<MailBook> mMailBookList = new ArrayList<>();
    /**
     * The adapter is constructed with this object, and the code only clears and refills it and
     * never reassigns it.
     */
    private List<MailBook> mSearchMailBookList = new ArrayList<>();
    /**
     * Null until the first successful load creates it, which is why every notify call checks it
     * first.
     */
    private MailBookAdapter mailBookAdapter;
    private HandlerUtils handlerUtils;
    private SearchEditText searchEt;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_mail_list;
    }

    @Override
    public void InitUI() {
        mailRv = (RecyclerView) findViewById(R.id.mailRv);
        searchEt = (SearchEditText) findViewById(R.id.searchEt);
        mailRv.setLayoutManager(new LinearLayoutManager(this));
        // 添加分割线
        mailRv.addItemDecoration(new DivisionItemDecoration(MailBookActivity.this,
                1,
                DisplayUtil.dip2px(this, 8),
                getResources().getColor(R.color.item_gray_bg),
                false));

        // Drives the progress dialog that each request opens in onStart and closes at the start of
        // onResult.
        handlerUtils = new HandlerUtils(MailBookActivity.this);
        labBaseTitle.setText("通讯录");
        searchEt.clearFocus();//进入界面不获取焦点
        searchEt.addTextChangedListener(mailBookTextWatcher);
    }

    /**
     * Keeps a contact if any one of province, city, county, address, name or phone contains the
     * text as a case-sensitive substring. For example, with text "上", a contact whose city is "上海"
     * stays, and one named "王" with no other match is dropped. Empty text restores the full list.
     */
    private TextWatcher mailBookTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String charString = editable.toString();
            // Cleared first so that successive edits never stack up matches from earlier text.
            mSearchMailBookList.clear();
            if (TextUtils.isEmpty(charString)) {
                mSearchMailBookList.addAll(mMailBookList);
            } else {
                for (MailBook mailBook : mMailBookList) {
                    if (mailBook.getProv().contains(charString) || mailBook.getCity().contains(charString) || mailBook.getCounty().contains(charString) ||
                            mailBook.getAddr().contains(charString) || mailBook.getName().contains(charString) || mailBook.getPhone().contains(charString)) {
                        mSearchMailBookList.add(mailBook);
                    }
                }
            }

            // Before the first load there is no adapter yet, but the filtered list is still
            // rebuilt and is shown once the adapter is created.
            if (mailBookAdapter != null) {
                mailBookAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void DataToUI() {
        obtainMailBookListData();
    }

    /**
     * The first call creates the adapter over mSearchMailBookList and registers this activity for
     * item clicks. Later calls only tell the existing adapter that the list changed.
     */
    private void showMailBookRecyclerView() {
        if (mailBookAdapter == null) {
            mailBookAdapter = new MailBookAdapter(MailBookActivity.this, mSearchMailBookList);
            mailRv.setAdapter(mailBookAdapter);
            mailRv.setItemAnimator(new DefaultItemAnimator());
            mailBookAdapter.setOnItemOperationClickListener(MailBookActivity.this);
        } else {
            mailBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lists are emptied and the adapter refreshed before the request is made, so old contacts
     * vanish while loading and stay gone if the request fails.
     */
    private void obtainMailBookListData() {
        mMailBookList.clear();
        mSearchMailBookList.clear();
        if (mailBookAdapter != null) {
            mailBookAdapter.notifyDataSetChanged();
        }

        JSONHelper helper = new JSONHelper("Q_Get_Order_Linkman", true);
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在获取通讯录中...");
            }

            @Override
            public void onResult(String strResult, boolean state) {
                handlerUtils.CloseProgressDialog();
                Log.e(TAG, "obtainMailBookListData onResult strResult = " + strResult);
                // On failure the server text is appended to the toast and both lists stay empty.
                if (!state) {
                    Toast.makeText(MailBookActivity.this, "获取通讯录失败 " + strResult, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Only mMailBookList is replaced by the parsed list. The shown list keeps its
                    // identity and is refilled using the current search text. Any failure in
                    // parsing or display is caught, logged and shown, leaving the lists empty.
                    List<MailBook> parsedList = JSONArray.parseArray(strResult, MailBook.class);
                    mMailBookList = parsedList != null ? parsedList : new ArrayList<MailBook>();
                    // Filtering has to happen before showMailBookRecyclerView, because on the
                    // first load that call creates the adapter over whatever mSearchMailBookList
                    // holds at that moment.
                    mailBookTextWatcher.afterTextChanged(searchEt.getText());
                    showMailBookRecyclerView();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MailBookActivity.this, "获取通讯录失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Returns the picked contact under the "MailBook" extra with RESULT_OK and closes the screen.
     */
    @Override
    public void onItemClick(MailBook mailBook, int position) {
        Intent intent = new Intent();
        intent.putExtra("MailBook", mailBook);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBuildTopClick(MailBook mailBook, int position) {
        buildTopContactsData(mailBook, position);
    }

    @Override
    public void onDeleteClick(MailBook mailBook, int position) {
        // The delete request is sent only from the "确定" button; "取消" has no listener of its own.
        final UIDialog dialog = new UIDialog(MailBookActivity.this);
        dialog.setMessage("是否删除联系人?");
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String btn) {
                deleteContactsData(mailBook, position);
            }
        });
        dialog.show();
    }

    /**
     * The contact is identified to the server only by its id. On success the whole list is fetched
     * again rather than the row being removed locally.
     */
    private void deleteContactsData(final MailBook mailBook, int position) {
        JSONHelper helper = new JSONHelper("U_Delete_Order_Linkman");
        helper.AddParams("id", mailBook.getId());
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在删除联系人中...");
            }

            @Override
            public void onResult(String strResult, boolean state) {
                handlerUtils.CloseProgressDialog();
                if (state) {
                    Toast.makeText(MailBookActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    obtainMailBookListData();
                } else {
                    Toast.makeText(MailBookActivity.this, "删除联系人 " + mailBook.getName() + " 失败 " + strResult, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Sends the contact's id to U_Set_Link_Man_Def. On success it reloads so the list reflects the
     * server's current data.
     */
    private void buildTopContactsData(MailBook mailBook, int position) {
        JSONHelper helper = new JSONHelper("U_Set_Link_Man_Def");
        helper.AddParams("id", mailBook.getId());
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在置顶联系人中...");
            }

            @Override
            public void onResult(String strResult, boolean state) {
                handlerUtils.CloseProgressDialog();
                if (state) {
                    Toast.makeText(MailBookActivity.this, "置顶成功", Toast.LENGTH_SHORT).show();
                    obtainMailBookListData();
                }
            }
        };
    }
}
