/*
 * Shows the user's orders as five swipeable status pages, each an OrderNewControl, under a tab
 * strip whose custom tabs carry count badges. InitUI wires the views, the search box and a
 * broadcast receiver. DataToUI fills the titles and, once a logged-in user exists, calls getData
 * to build the pages and the tab listener. The shown page index, viewindex, is shared by search,
 * the receiver and page switching. Results from order screens arrive in onActivityResult as flags
 * handed to handlerUtils, and OnRefreshData then switches pages, redraws badges or reloads the
 * user's acc value.
 */
package com.qualaro.ksbapp.activity.user.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.activity.user.account.OrderNewControl;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.model.OrderNumInfo;
import com.qualaro.ksbapp.model.User;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.HandlerUtils;
import com.qualaro.ksbapp.utils.HttpUtilsNew;
import com.qualaro.ksbapp.utils.JSONHelper;
import com.qualaro.ksbapp.utils.LoginUtile;
import com.qualaro.ksbapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的订单
 */
public class MyOrder2Activity extends BaseActivity implements HandlerUtils.RefreshCallBack {
    /**
     * Root layout, padded at its top by the status bar height so content sits below the immersive
     * status bar.
     */
    private LinearLayout ll_root;
    /**
     * Upload menu; setOrderNumInfo hides it shortly after counts arrive if it is showing.
     */
    private LinearLayout llUpload;
    private TabLayout mytab;
    private SearchView searchview;

    /**
     * Request codes for screens opened for a result; onActivityResult maps cancel and evaluate to
     * refresh flag 1 and pay to flag 2.
     */
    private final static int CANCEL_ORDER_CODE = 609;//取消订单
    private final static int PAY_ORDER_CODE = 610;//支付订单
    private final static int EVALUATE_ORDER_CODE = 611;//评价订单
    private ViewPager viewpager;
    /**
     * Created in InitUI with this activity registered as its refresh callback, so OnRefreshData
     * handles the flags given to it.
     */
    private HandlerUtils handlerUtils;
    /**
     * 页面标题
     */
    private List<String> title = new ArrayList<>();

    /**
     * Pages in tab order, index 0 to 4 matching title; empty until getData runs, which is why
     * callers check its size against viewindex.
     */
    private ArrayList<OrderNewControl> mData = new ArrayList<>();
    /**
     * Index of the page shown, set in onPageSelected and read by search and the receiver; 0 before
     * any page change.
     */
    private int viewindex = 0;
    /**
     * Registered in InitUI for the TYPE_NEW_MSG action and unregistered in onDestroy.
     */
    private OrderArriverReceiver OrderArriverReceiver = new OrderArriverReceiver();
    /**
     * Badge counts; changeTab reads only the first element, so the list must hold at least one
     * entry when changeTab runs.
     */
    private List<OrderNumInfo> OrderNumInfoList = new ArrayList<>();

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_order2;
    }

    @Override
    public void InitUI() {
        // All setup shares one catch, so a failure part way leaves the later views unset and only
        // prints the stack trace.
        try {
            //浅色状态栏
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            setTitle("我的订单");
            setLeftImage(R.drawable.nav_back_b);
            showTitelLine(View.GONE);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("TYPE_NEW_MSG");
            registerReceiver(OrderArriverReceiver, intentFilter);
            mytab = findViewById(R.id.mytab);
            viewpager = findViewById(R.id.viewpager);
            // This limit is lowered again to 4 when initViewPage runs.
            viewpager.setOffscreenPageLimit(6);
            handlerUtils = new HandlerUtils(this);
            handlerUtils.setOnRefreshCallBack(this);
            searchview = findViewById(R.id.searchview);
            llUpload = findViewById(R.id.llUpload);
            ll_root = findViewById(R.id.ll_root);
            ll_root.setPadding(0, getStateBar2(this), 0, 0);
            // Both submitting and every keystroke filter the current page; returning false leaves
            // the default SearchView handling in place.
            searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    showSearchList(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    showSearchList(newText);
                    return false;
                }
            });
            schemeValid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a VIEW intent for this activity's custom-scheme link and asks PackageManager which
     * activities resolve it; true when at least one does, false on a null or empty answer.
     */
    private boolean schemeValid() {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("intent://myorder2activity/detail?type=3#Intent;scheme=ksbscheme;launchFlags=0x10000000;component=com.qualaro.ksbapp/.activity.user.myself.MyOrder2Activity;end"));
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (resolveInfos == null || resolveInfos.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Forwards the query only to the page on screen; the size check makes this a no-op before
     * getData has built the pages.
     */
    private void showSearchList(String key) {
        if (mData.size() > viewindex)
            mData.get(viewindex).showSearchList(key);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in InitUI so the receiver does not outlive the activity.
        unregisterReceiver(OrderArriverReceiver);
        super.onDestroy();
    }

    @Override
    public void DataToUI() {
        // Titles must exist before initViewPage, because getPageTitle and the tab loop read them
        // by page index.
        initTitle();
        //未登录时先登录再加载数据
        if (TextUtils.isEmpty(ConstValues.LoginUser().getGid())) {
            LoginUtile.loginUser(this, new LoginUtile.LoginCallBack() {
                @Override
                public void callBack() {
                    getData();
                }
            });
        } else {
            new Thread(new Runnable() {//延迟100毫秒后在主线程加载数据
                @Override
                public void run() {
                    try {
                        // An interrupt during the sleep lands in the catch and getData never runs.
                        Thread.sleep(100);
                        // getData builds views, so it must run on the main thread rather than this
                        // worker thread.
                        MyOrder2Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getData();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPage() {
        try {
            // With five pages, a limit of 4 keeps every page attached once it has been created,
            // since no page is more than 4 away from another.
            viewpager.setOffscreenPageLimit(4);
            // Clearing first means a second call rebuilds the five pages instead of appending
            // more.
            mData.clear();
            for (int i = 0; i < 5; i++) {
                // Each control receives its position 0 to 4, the same index used for its title.
                OrderNewControl orderNewControl = new OrderNewControl(this, i);
                mData.add(orderNewControl);
            }
            // Each page is itself the view, so instantiateItem adds it and returns it as the key,
            // and isViewFromObject compares by identity.
            PagerAdapter adapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return mData.size();
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView(mData.get(position));
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    container.addView(mData.get(position));
                    return mData.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return title.get(position);
                }

                @Override
                public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
                    return arg0 == arg1;
                }
            };
            // Registered before setAdapter so the page changes made by the start-page logic below
            // also update viewindex and refresh.
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {  //切换页面时加载数据
                    // viewindex is set first because refresh, search and the receiver all go by
                    // it.
                    viewindex = position;
                    mData.get(viewindex).refresh();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewpager.setAdapter(adapter);
            // setupWithViewPager fills tabs from the page titles; they are removed at once and
            // rebuilt with the custom layout, so each tab has a tvNum1 badge that changeTab can
            // find.
            mytab.setupWithViewPager(viewpager);
            mytab.removeAllTabs();
            for (int i = 0; i < title.size(); i++) {
                TabLayout.Tab newTab = mytab.newTab();
                View view = LayoutInflater.from(this).inflate(R.layout.view_tablayot_title, null);
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                TextView tvNum1 = view.findViewById(R.id.tvNum1);
                // Badges start hidden until changeTab receives counts.
                tvNum1.setVisibility(View.GONE);
                tvTitle.setText(title.get(i));
                newTab.setCustomView(view);
                mytab.addTab(newTab);
            }
            // Start page: a jumpto extra of 0 or more wins; otherwise isPay opens page 1 and
            // anything else opens page 0.
            boolean isPay = getIntent().getBooleanExtra("isPay", false);
            int jumpto = getIntent().getIntExtra("jumpto", -1);
            if (jumpto > -1) {
                viewpager.setCurrentItem(jumpto);
                // Refreshed directly because onPageSelected fires only when the item changes, as
                // with jumpto 0; a jumpto above 4 makes mData.get throw into the catch below.
                mData.get(jumpto).refresh();
            } else {
                // Example: isPay true moves from page 0 to 1, firing onPageSelected, which
                // refreshes page 1; isPay false stays on page 0, where no selection event fires,
                // so page 0 is refreshed by hand.
                viewpager.setCurrentItem(isPay ? 1 : 0);
                if (!isPay) mData.get(0).refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 改变tab的标题
     */
    private void changeTab() {
        // Only the first entry is used; an empty list throws here.
        OrderNumInfo orderNumInfo = OrderNumInfoList.get(0);
        for (int i = 0; i < title.size(); i++) {
            TabLayout.Tab tab = mytab.getTabAt(i);
            // Relies on the custom views set in initViewPage; a tab without one gives null here.
            View customView = tab.getCustomView();
            TextView tvTitle = customView.findViewById(R.id.tvTitle);
            TextView tvNum1 = customView.findViewById(R.id.tvNum1);

            tvTitle.setText(title.get(i));
            // Tabs 0 to 2 show a badge when their count is positive, e.g. unpay 3 shows "3" on tab
            // 0 while 0 hides it; tabs 3 and 4 never show one.
            switch (i) {
                case 0:
                    if (orderNumInfo.getUnpay() > 0) {
                        tvNum1.setText("" + orderNumInfo.getUnpay());
                        tvNum1.setVisibility(View.VISIBLE);
                    } else tvNum1.setVisibility(View.GONE);
                    break;
                case 1:
                    if (orderNumInfo.getHaspay() > 0) {
                        tvNum1.setText("" + orderNumInfo.getHaspay());
                        tvNum1.setVisibility(View.VISIBLE);
                    } else tvNum1.setVisibility(View.GONE);
                    break;
                case 2:
                    if (orderNumInfo.getWorking() > 0) {
                        tvNum1.setText("" + orderNumInfo.getWorking());
                        tvNum1.setVisibility(View.VISIBLE);
                    } else tvNum1.setVisibility(View.GONE);
                    break;
                default:
                    tvNum1.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void OnRefreshData(int flag) {
        // Flag 0 redraws badges, 1 jumps to the last page, and 2 shows page 1 and reloads acc; any
        // other flag does nothing.
        if (flag == 0) {
            changeTab();
        } else if (flag == 1) {
            // Switching pages fires onPageSelected, which refreshes the page shown.
            viewpager.setCurrentItem(4);
        } else if (flag == 2) {
            viewpager.setCurrentItem(1);
            getAcc();
        }
    }

    /*初始化导航标题*/
    private void initTitle() {
        // Order here is page order: entry i labels mData page i.
        title.add("待付款");
        title.add("已受理");
        title.add("进行中");
        title.add("已完成");
        title.add("已取消");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results return before super is called.
        if (resultCode != RESULT_OK) return;
        // Cancel and evaluate both send flag 1, landing on the last page; pay sends flag 2.
        if (requestCode == CANCEL_ORDER_CODE) {
            handlerUtils.RefreshData(1);
        } else if (requestCode == PAY_ORDER_CODE) {
            handlerUtils.RefreshData(2);
        } else if (requestCode == EVALUATE_ORDER_CODE) {
            handlerUtils.RefreshData(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class OrderArriverReceiver extends BroadcastReceiver {//消息接收器
        private Context mContext;

        @Override
        public void onReceive(Context context, Intent intent) {
            mContext = context;
            // A new order message reloads the page shown.
            intent.getAction();
            // The size check covers a broadcast that arrives before getData has built the pages.
            if (mData.size() > viewindex) mData.get(viewindex).refresh();
        }
    }

    private void getAcc() {
        // Query Q_Get_Shipper_Account, keyed by the logged-in user's gid.
        JSONHelper jsonHelper = new JSONHelper("Query", "Q_Get_Shipper_Account");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        // No method is called on the instance; its onResult receives the raw reply text and a
        // success flag.
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String data, boolean success) {
                try {
                    if (success) {
                        // The reply is parsed as a JSON array of User, and only the first
                        // element's acc is copied into the shared login user.
                        List<User> list = JSON.parseArray(data, User.class);
                        if (list != null && list.size() > 0) {
                            ConstValues.LoginUser().setAcc(list.get(0).getAcc());
                        } else {
                            // An empty array, a failed call or a parse error all show the raw
                            // reply text as a long toast.
                            Toast.makeText(MyOrder2Activity.this, data, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MyOrder2Activity.this, data, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(MyOrder2Activity.this, data, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only switches the page: a jumpto naming the page already shown refreshes nothing, and
        // isPay is ignored; getIntent still returns the first intent because setIntent is not
        // called.
        int jumpto = intent.getIntExtra("jumpto", -1);
        if (jumpto > -1) viewpager.setCurrentItem(jumpto);
    }

    public void getData() {
        // Pages are built first, then a tab listener is added so taps on the custom tabs move the
        // pager.
        initViewPage();
        mytab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Moves the pager to the tapped position, which fires onPageSelected when the page
                // actually changes.
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setOrderNumInfo(List<OrderNumInfo> numInfo) {
        // Replaces the counts and redraws the badges from the new first entry.
        this.OrderNumInfoList = numInfo;
        changeTab();
        //隐藏上传菜单
        if (llUpload.getVisibility() == View.VISIBLE) {
            // Timer runs its task on its own thread after 100 ms, so the view change is posted to
            // the UI thread; cancelling inside the task stops the timer thread once it has fired.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llUpload.setVisibility(View.GONE);
                        }
                    });
                }
            }, 100);
        }
    }
}
