package com.qualaro.ksbapp.activity.user.message;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.widget.MaxTextTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-tab screen: "消息" holds a MessageItemView and "公告" holds a NoticeItemView, both in a
 * ViewPager that the tab layout follows. The toolbar is set up in InitUI, and the pages and titles
 * are built in DataToUI. The two views call setTitleText after they load, to put their counts into
 * the tab titles. The right-hand "一键已读" action goes through ReadAllClickListener, which reloads
 * the messages tab through messageItemView.
 */
public class MessageNoticeActivity extends BaseActivity {
    private TextView labBaseTitle;
    private Toolbar toolbar;
    private MaxTextTabLayout messageTl;
    private ViewPager viewpager;
    /**
     * Package-private so ReadAllClickListener can reach the messages view and reload it.
     */
    MessageItemView messageItemView;
    private List<String> titleList;
    /**
     * The two page views are built once and kept here. The pager adapter adds and removes these
     * same instances instead of creating new ones.
     */
    private List<View> mItemViewList=new ArrayList<>();
    private static final String TAG = "MessageNoticeActivity";

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mItemViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mItemViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mItemViewList.get(position));
            return mItemViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so the check is plain identity.
            return view == object;
        }
    };

    @Override
    public void InitUI() {
        labBaseTitle = findViewById(R.id.labBaseTitle);
        toolbar = findViewById(R.id.toolbar);
        messageTl = findViewById(R.id.messageTl);
        viewpager = findViewById(R.id.viewpager);
        setTitle("消息");
        getTvTitleRight().setTextSize(14);
        getTvTitleRight().setTextColor(getResources().getColor(R.color.default_blue_color));
        setRightTextAndListener("一键已读", new ReadAllClickListener(this));
        setLeftImage(R.drawable.nav_back_b);
    }

    @Override
    public void DataToUI() {
        // titleList has to exist before the item views are built below, because their load
        // callbacks write into it through setTitleText.
        titleList=new ArrayList<>();
        titleList.add("消息");
        titleList.add("公告");
        messageTl.setDataList(titleList);
        // The activity is passed as the context, and MessageItemView casts that context back to
        // MessageNoticeActivity.
        messageItemView = new MessageItemView(this);
        mItemViewList.add(messageItemView);
        mItemViewList.add(new NoticeItemView(this));
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // This runs after the adapter is attached, so the tab layout can follow the pager.
        messageTl.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Log.e(TAG, "addOnPageChangeListener onPageSelected i = " + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * position 0 is the messages tab and 1 is the notices tab. Example: setTitleText("公告(3)", 1)
     * gives the titles ["消息", "公告(3)"], which are then reloaded into the tab layout.
     */
    public void setTitleText(String text, int position) {
        titleList.set(position, text);
        messageTl.setDataList(titleList);
        messageTl.notifyDataSetChanged();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_message_notice;
    }
}
