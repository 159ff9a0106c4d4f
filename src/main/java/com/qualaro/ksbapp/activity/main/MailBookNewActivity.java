/*
 * Shows the contacts of one type, chosen by the MAILBOOKTYPE extra, with a SearchView filter, and
 * lets the user pick, add, edit, delete or mark one as the default. mMailBookList holds the last
 * load, and mSearchMailBookList is the filtered list the adapter shows. obtainMailBookListData
 * empties both and fetches again after each delete, set-default attempt or RESULT_OK return.
 * Adding and editing both open AddMailBookActivity under ADD_MAILBOOK. After a successful
 * set-default request, the next load copies the default contact into the logged-in user.
 */
package com.qualaro.ksbapp.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.MailBookNewAdapter;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.DivisionItemDecoration;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DisplayUtil;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.SearchUtils;
import com.qualaro.ksbapp.utils.StatusBarUtil;
import com.qualaro.ksbapp.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

public class MailBookNewActivity extends BaseActivity implements MailBookNewAdapter.OnItemOperationClickListener {
    private static final String TAG = "MailBookActivity";
    private RecyclerView mailRv;
    private List<MailBook> mMailBookList = new ArrayList<>();
    /**
     * The adapter is constructed with this object, and the code only clears and refills it and
     * never reassigns it.
     */
    private List<MailBook> mSearchMailBookList = new ArrayList<>();
    private MailBookNewAdapter mailBookAdapter;
    private HandlerUtils handlerUtils;
    private TextView titelRight;
    /**
     * Read from the MAILBOOKTYPE extra with default 0. It is sent as the request's "type"
     * parameter, given to the adapter and to AddMailBookActivity, and decides which user field
     * addDefMailBookUser fills.
     */
    private int mType = 0;
    private SearchView searchview;
    /**
     * Set only after a successful set-default request and cleared by addDefMailBookUser once a
     * contact with def 1 is found. The user's stored contact is therefore updated only on loads
     * that follow that request.
     */
    private boolean isSetDef = false;
    /**
     * Request code shared by adding and editing; onActivityResult reloads when a RESULT_OK result
     * carries it.
     */
    private static final int ADD_MAILBOOK = 5001;


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_mail_list2;
    }

    @Override
    public void InitUI() {
        //设置沉侵式状态栏
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setLeftImage(R.drawable.nav_back_b);
        mailRv = (RecyclerView) findViewById(R.id.mailRv);
        mailRv.setLayoutManager(new LinearLayoutManager(this));
        // 添加分割线
        mailRv.addItemDecoration(new DivisionItemDecoration(MailBookNewActivity.this,
                1,
                DisplayUtil.dip2px(this, 8),
                getResources().getColor(R.color.item_gray_bg),
                false));

        handlerUtils = new HandlerUtils(MailBookNewActivity.this);
        setTitle("通讯录");
        //设置右上角新增联系人
        titelRight = getTvTitleRight();
        titelRight.setText("+新增");
        titelRight.setTextColor(getResources().getColor(R.color.wttel));
        titelRight.setOnClickListener(new AddMailBookClickListener(this));
        // obtainMailBookListData sends this value, so it has to be set before any load runs.
        mType = getIntent().getIntExtra("MAILBOOKTYPE", 0);
        searchview = (SearchView) findViewById(R.id.searchview_mailk);
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.e(TAG, "onQueryTextSubmit: ");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.e(TAG, "onQueryTextChange: ");
                // Typing before the first load has built the adapter is ignored. That load, like
                // every reload, then applies the query in the box.
                if (mailBookAdapter != null) {
                    if (TextUtils.isEmpty(s)) {
                        mSearchMailBookList.clear();
                        mSearchMailBookList.addAll(mMailBookList);
                        mailBookAdapter.notifyDataSetChanged();
                    } else {
                        List<MailBook> mList = SearchUtils.ContainsInMailbook(mMailBookList, s);
                        mSearchMailBookList.clear();
                        mSearchMailBookList.addAll(mList);
                        mailBookAdapter.notifyDataSetChanged();
                    }
                }


                // Returning false leaves the SearchView's own handling of the change in place.
                return false;
            }
        });
    }

    /**
     * Opens the editor for a new contact; unlike onBianjiClick it passes only the type and no
     * MailBook extra.
     */
    final void openMailBookActivity() {
        Intent intent = new Intent(MailBookNewActivity.this, AddMailBookActivity.class);
        intent.putExtra("MAILBOOKTYPE", mType);
        startActivityForResult(intent, ADD_MAILBOOK);
    }

    @Override
    public void DataToUI() {
        obtainMailBookListData();
    }

    /**
     * The first call creates the adapter, gives it mType before attaching it and registers this
     * activity for item clicks. Later calls only refresh the adapter.
     */
    private void showMailBookRecyclerView() {
        if (mailBookAdapter == null) {
            mailBookAdapter = new MailBookNewAdapter(MailBookNewActivity.this, mSearchMailBookList);
            mailBookAdapter.setmType(mType);
            mailRv.setAdapter(mailBookAdapter);
            mailRv.setItemAnimator(new DefaultItemAnimator());
            mailBookAdapter.setOnItemOperationClickListener(MailBookNewActivity.this);
        } else {
            mailBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both lists are emptied before the request, so a failed load leaves the screen empty.
     */
    private void obtainMailBookListData() {
        mMailBookList.clear();
        mSearchMailBookList.clear();
        if (mailBookAdapter != null) {
            mailBookAdapter.notifyDataSetChanged();
        }

        JSONHelper helper = new JSONHelper("Q_Get_Order_Linkman", true);
        // The type travels as text, so mType 1 is sent as "1".
        helper.AddParams("type", mType + "");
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
                try {
                    // A false state and a null parse are handled alike, with the same toast and
                    // empty lists. Parse errors reach the catch and show the same message.
                    List<MailBook> list = state ? JSONArray.parseArray(strResult, MailBook.class) : null;
                    if (list == null) {
                        handlerUtils.ShowToase("获取通讯录失败");
                        return;
                    }
                    mMailBookList = list;
                    // The current query is applied again so that the refreshed list matches what
                    // the search box shows.
                    String query = searchview.getQuery().toString();
                    mSearchMailBookList.addAll(TextUtils.isEmpty(query) ? mMailBookList : SearchUtils.ContainsInMailbook(mMailBookList, query));
                    // Runs only while a successful set-default request is pending. If the list is
                    // empty, isSetDef stays set and the next load tries again.
                    if (mMailBookList.size() > 0 && isSetDef) {
                        addDefMailBookUser(mMailBookList);
                    }
                    showMailBookRecyclerView();
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerUtils.ShowToase("获取通讯录失败");
                }
            }
        };
    }

    /**
     * Each contact with def 1 is written in turn, so if several have it the last one wins. mType 0
     * fills setBsiteMailBook and any other value fills setEsiteMailBook. If no contact matches,
     * isSetDef stays true.
     */
    public void addDefMailBookUser(List<MailBook> mailBookList) {
        for (MailBook mailBook : mailBookList) {
            if (mailBook.getDef() == 1) {
                isSetDef = false;
                if (mType == 0)
                    ConstValues.LoginUser().setBsiteMailBook(mailBook);
                else
                    ConstValues.LoginUser().setEsiteMailBook(mailBook);
            }
        }
    }

    @Override
    public void onItemClick(MailBook mailBook, int position) {
        Intent intent = new Intent();
        intent.putExtra("MailBook", mailBook);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onBianjiClick(MailBook mailBook, int position) {
        Intent intent = new Intent(MailBookNewActivity.this, AddMailBookActivity.class);
        intent.putExtra("MailBook", mailBook);
        intent.putExtra("MAILBOOKTYPE", mType);
        startActivityForResult(intent, ADD_MAILBOOK);
    }

    @Override
    public void onDeleteClick(MailBook mailBook, int position) {
        // The delete request is sent only from the "确定" button.
        final UIDialog dialog = new UIDialog(MailBookNewActivity.this);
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

    @Override
    public void onSelectClick(MailBook mailBook, int position) {
        buildTopContactsData(mailBook, position);
    }

    /**
     * Identifies the contact by id only. Success reloads the whole list, and failure shows the
     * contact's name with the server's text.
     */
    private void deleteContactsData(final MailBook mailBook, int position) {
        JSONHelper helper = new JSONHelper("U_Delete_Order_Linkman", true);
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
                    Toast.makeText(MailBookNewActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    obtainMailBookListData();
                } else {
                    Toast.makeText(MailBookNewActivity.this, "删除联系人 " + mailBook.getName() + " 失败 " + strResult, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Marks the contact as the default. Both outcomes reload the list, but only success sets
     * isSetDef, so the reload after a failure leaves the logged-in user untouched.
     */
    private void buildTopContactsData(MailBook mailBook, int position) {
        JSONHelper helper = new JSONHelper("U_Set_Link_Man_Def", true);
        helper.AddParams("id", mailBook.getId());
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在设置默认联系人中...");
            }

            @Override
            public void onResult(String strResult, boolean state) {
                handlerUtils.CloseProgressDialog();
                if (state) {
                    isSetDef = true;
                    Toast.makeText(MailBookNewActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    obtainMailBookListData();
                } else {
                    handlerUtils.ShowToase("设置失败");
                    obtainMailBookListData();
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. Any other result returns before both the switch and
        // the super call.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Adding and editing both use this code, so either one reloads the list.
            case ADD_MAILBOOK:
                obtainMailBookListData();
                break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
