/*
 * Combines a row of tab titles, a sliding guide bar and a NoScrollViewPager into one LinearLayout.
 * AddTab stores each title and content view in mViewPagerModelList, rebuilds the pager adapter and
 * reselects page 0. Page changes from swiping, from a title tap through onClick, or from
 * setCurrentItem all arrive at onPageSelected. It restyles the old and new titles, rebuilds the
 * visible title strip, animates the guide and then passes the index to the optional listener.
 * CurrIndex, LastIndex, mWidth and iv_width are shared state between these steps.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;
import com.qualaro.ksbapp.widget.viewpager.ViewPagerModle;

import java.util.ArrayList;

/**
 * @描述 配合ViewPager一起使用的控件
 */
public class UIViewPager extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "UIViewPager";

    private Context mContext;

    /**
     * 指示条
     */
    private ImageView iv_gude;

    private NoScrollViewPager viewPager;

    /**
     * Holds only the titles now on screen; changeTabShow clears and refills it on each page
     * change, so it can hold fewer views than mViewPagerModelList.
     */
    private LinearLayout llTop;

    /**
     * 当前索引和上一次的索引
     */
    private int CurrIndex = 0;
    /**
     * Must still hold the previous page while onPageSelected and changeTabShow run, because both
     * the unstyling and the guide's start position read it; it is overwritten only at the end of
     * onPageSelected.
     */
    private int LastIndex = 0;

    /**
     * 平均宽度，左右边框底线，选中时、默认的颜色
     */
    private int mWidth = 0;
    /**
     * Left x of the guide over the first visible slot: the side inset plus half of what is left of
     * a slot after the 30dp guide, which centres the guide in the slot.
     */
    private int iv_width = 0;
    private int SelectColor = 0;
    private int DefaultColor = 0;
    /**
     * Most titles shown at once; AddTab reads it when sizing slots, so changing it after tabs
     * exist leaves mWidth computed from the old value.
     */
    private int SHOWCOUNT = 4;

    /**
     * A model's position in this list is its page position, and it matches the tag set on its
     * title view.
     */
    private ArrayList<ViewPagerModle> mViewPagerModelList = new ArrayList<ViewPagerModle>();
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int currIndex) {
        // The previous title is unstyled before the current one is styled, so when both indexes
        // are equal, as on the first AddTab, that title ends up selected.
        CurrIndex = currIndex;
        getChildTextView(mViewPagerModelList.get(LastIndex).getTitleView()).setTextColor(DefaultColor);
        getChildTextView(mViewPagerModelList.get(LastIndex).getTitleView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getChildTextView(mViewPagerModelList.get(CurrIndex).getTitleView()).setTextColor(SelectColor);
        getChildTextView(mViewPagerModelList.get(CurrIndex).getTitleView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Must run before LastIndex is overwritten, since the guide animation starts from the old
        // slot.
        changeTabShow();
        LastIndex = CurrIndex;
        if (listener != null) {
            listener.onPageSelected(currIndex);
        }
    }

    /**
     * Titles from the two-argument AddTab are bare TextViews with no vpText child, so the lookup
     * returns null and the title view itself is used; inflated option titles return their vpText
     * child.
     */
    private TextView getChildTextView(View titleView) {
        TextView childAt = (TextView) titleView.findViewById(R.id.vpText);
        return childAt == null ? (TextView) titleView : childAt;
    }

    /**
     * Same fallback as getChildTextView, applied to the cornerTv badge.
     */
    private BubbleTextView getChildBubbleTextView(View titleView) {
        BubbleTextView childAt = (BubbleTextView) titleView.findViewById(R.id.cornerTv);
        return childAt == null ? (BubbleTextView) titleView : childAt;
    }

    /**
     * index is one-based: 2 updates the badge on the tab at position 1, and 0 or a negative value
     * falls back to the first tab. Nothing happens when there are no tabs or the chosen title has
     * no cornerTv, as with plain TextView titles.
     */
    public void refreshCornerNumber(int index, String str){
        if(mViewPagerModelList==null||mViewPagerModelList.size()<1){
            return;
        }
        if(--index<0){
            index=0;
        }
        ViewPagerModle viewPagerModle = mViewPagerModelList.get(index);
        View titleView = viewPagerModle.getTitleView();
        BubbleTextView cornerView = (BubbleTextView) titleView.findViewById(R.id.cornerTv);
        if(cornerView==null){
            return;
        }
        cornerView.setText(str);
    }

    private OnPageChangeListener listener;

    /**
     * Called after the title styling and guide animation for the new page have been applied.
     */
    public static interface OnPageChangeListener {
        void onPageSelected(int index);
    }

    public UIViewPager(Context context) {
        super(context);
        mContext = context;
        InitUI();
    }

    public UIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        InitUI();
    }

    /**
     * 初始化组件
     */
    private void InitUI() {
        // Inflates with attachToRoot true, so the findViewById calls below search this view.
        LayoutInflater.from(mContext)
                .inflate(R.layout.layout_ui_viewpager, this, true);
        llTop = (LinearLayout) findViewById(R.id.llTop);
        viewPager = (NoScrollViewPager) findViewById(R.id.uiview_pager);
        iv_gude = (ImageView) findViewById(R.id.iv_gude);
        // Registering this view sends swipes, not just title taps, through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        SelectColor = mContext.getResources().getColor(R.color.default_blue_color);
        DefaultColor = mContext.getResources().getColor(R.color.default_black_color_1);
    }

    /**
     * Adds a plain TextView title. The tag set below is its page position, which onClick and
     * changeTabShow read back. Each call rebuilds the adapter from the whole list and reselects
     * page 0.
     */
    public void AddTab(String TabText, View layout) {
        ViewPagerModle viewPagerModle = new ViewPagerModle();
        viewPagerModle.setTitleText(TabText);
        viewPagerModle.setContentView(layout);
        TextView tv_vpText = new TextView(mContext);
        viewPagerModle.setTitleView(tv_vpText);
        mViewPagerModelList.add(viewPagerModle);
        tv_vpText.setText(TabText);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                -2, 1.0f);
        tv_vpText.setTag(mViewPagerModelList.size() - 1);
        tv_vpText.setLayoutParams(params);// 全部撑满
        tv_vpText.setGravity(Gravity.CENTER);
        tv_vpText.setOnClickListener(this);
        int Extra = (int) (4 * ConstValues.Density);
        tv_vpText.setPadding(0, Extra, 0, Extra);
        // While the tab count fits in SHOWCOUNT, the title goes straight into the strip and the
        // slots share the width left after 4dp insets. Past SHOWCOUNT, 28dp insets are used, the
        // slot width is a fixed SHOWCOUNT split, and changeTabShow places the title. Example with
        // Density 2, Screen_Width 1080 and three tabs: inset 8, Surplus 1064, mWidth 354.
        if (mViewPagerModelList.size() <= SHOWCOUNT) {
            iv_width = (int) (4 * ConstValues.Density);
            int Surplus = ConstValues.Screen_Width - iv_width * 2;
            llTop.addView(tv_vpText);
            mWidth = Surplus / mViewPagerModelList.size();
        } else {
            iv_width = (int) (28 * ConstValues.Density);
            mWidth = (ConstValues.Screen_Width - iv_width * 2) / SHOWCOUNT;
        }
        // Continuing the example: iv_width = 8 + (354 − 60) / 2 = 155, the left edge of a 30dp
        // guide centred in the first slot.
        iv_width = iv_width + (int) ((mWidth - 30 * ConstValues.Density) / 2);
        viewPager.setAdapter(new UIPagerAdapter(mViewPagerModelList));
        // Reselecting page 0 brings title styles and the guide in line with the new slot width.
        onPageSelected(0);
    }

    /**
     * Sizes the slots like the two-argument AddTab. The title is the option layout holding vpText
     * and a cornerTv badge; the badge is shown when hasCorner is true and can later be set through
     * refreshCornerNumber.
     */
    public void AddTab(String TabText, View layout, boolean hasCorner) {
        ViewPagerModle viewPagerModle = new ViewPagerModle();
        viewPagerModle.setTitleText(TabText);

        View tabOptionView =  LayoutInflater.from(mContext)
                .inflate(R.layout.layout_ui_viewpager_option, null);
        TextView tv_vpText =  tabOptionView.findViewById(R.id.vpText);
        BubbleTextView cornerTv =  tabOptionView.findViewById(R.id.cornerTv);
        tv_vpText.setText(TabText);

        viewPagerModle.setTitleText(TabText);
        viewPagerModle.setContentView(layout);
        viewPagerModle.setHasCorner(hasCorner);
        mViewPagerModelList.add(viewPagerModle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                -2, 1.0f);
        tabOptionView.setTag(mViewPagerModelList.size() - 1);
        if(hasCorner) {
            cornerTv.setVisibility(VISIBLE);
            params.leftMargin =tv_vpText.getWidth();
            Log.e(TAG, "AddTab  cornerView = " +params.leftMargin);
        }
        tabOptionView.setLayoutParams(params);// 全部撑满
        tabOptionView.setOnClickListener(this);
        int Extra = (int) (4 * ConstValues.Density);
        tabOptionView.setPadding(0, Extra, 0, Extra);
        if (mViewPagerModelList.size() <= SHOWCOUNT) {
            iv_width = (int) (4 * ConstValues.Density);
            int Surplus = ConstValues.Screen_Width - iv_width * 2;
            llTop.addView(tabOptionView);
            mWidth = Surplus / mViewPagerModelList.size();
        } else {
            iv_width = (int) (28 * ConstValues.Density);
            mWidth = (ConstValues.Screen_Width - iv_width * 2) / SHOWCOUNT;
        }
        iv_width = iv_width + (int) ((mWidth - 30 * ConstValues.Density) / 2);
        // The title view has to be on the model before onPageSelected(0) below, which reads it.
        viewPagerModle.setTitleView(tabOptionView);
        viewPager.setAdapter(new UIPagerAdapter(mViewPagerModelList));
        onPageSelected(0);
    }

    /**
     * 移除tab
     */
    public void Remove(String TabText) {
        // Tabs are matched by title text, and every tab with an equal title leaves both the strip
        // and the list.
        for (int i = 0; i < mViewPagerModelList.size(); i++) {
            if (TabText.equals(mViewPagerModelList.get(i).getTitleText())) {
                llTop.removeView(mViewPagerModelList.get(i).getTitleView());
                mViewPagerModelList.remove(i);
            }
        }
        // The guide is set back to its fixed 30dp width before the adapter is rebuilt over the
        // remaining tabs.
        int guideWidth = (int) (30 * ConstValues.Density);
        ViewGroup.LayoutParams params = iv_gude
                .getLayoutParams();
        params.width = guideWidth;
        iv_gude.setLayoutParams(params);
        viewPager.setAdapter(new UIPagerAdapter(mViewPagerModelList));
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        // Needs an adapter, which the first AddTab installs.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager's own rules decide interception, in place of the LinearLayout default of
        // letting children keep events.
        return viewPager.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 忽略快速重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The tag holds the page position. A tap on the selected title does nothing; otherwise
        // setCurrentItem fires onPageSelected, which does the restyling.
        CurrIndex = (Integer) view.getTag();
        if (CurrIndex == LastIndex) {
            return;
        }
        viewPager.setCurrentItem(CurrIndex);
    }

    private void changeTabShow() {
        int offset = 0;
        int target;
        // Once the current page reaches the last slot, the strip shows the SHOWCOUNT titles ending
        // at it: with SHOWCOUNT 4 and CurrIndex 5 it shows pages 2, 3, 4 and 5. Otherwise it shows
        // the first SHOWCOUNT pages, or all of them when there are fewer.
        if (CurrIndex >= SHOWCOUNT - 1) {
            llTop.removeAllViews();
            for (int i = SHOWCOUNT - 1; i > -1; i--) {
                llTop.addView(mViewPagerModelList.get(CurrIndex - i).getTitleView());
            }
        } else {
            llTop.removeAllViews();
            for (int i = 0; i < SHOWCOUNT && i < mViewPagerModelList.size(); i++) {
                llTop.addView(mViewPagerModelList.get(i).getTitleView());
            }
        }
        // Positions are slot offsets from the first visible title, found from its tag. Example:
        // first visible tag 2, LastIndex 4, CurrIndex 5, mWidth 250 and iv_width 115 give offset
        // 615 and target 865.
        if (CurrIndex < SHOWCOUNT) {
            offset = LastIndex * mWidth + iv_width;
            target = CurrIndex * mWidth + iv_width;
        } else {
            int index = (Integer) llTop.getChildAt(0).getTag();
            offset = (LastIndex - index) * mWidth + iv_width;
            target = (CurrIndex - index) * mWidth + iv_width;
        }

        TranslateAnimation animation = new TranslateAnimation(offset, target,
                0, 0f);// 平移动画
        animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
        animation.setDuration(300);// 动画持续时间，单位毫秒
        iv_gude.startAnimation(animation);// 开始动画
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Needs at least one tab, since an empty list has no entry at the current position.
     */
    public String getCurrentName() {
        return mViewPagerModelList.get(viewPager.getCurrentItem()).getTitleText();
    }

    public int getItemCount() {
        return mViewPagerModelList.size();
    }

    public int getCurrentIndex() {
        return CurrIndex;
    }

    /**
     * Collects the content views when built; AddTab and Remove swap in a new adapter instead of
     * changing this one.
     */
    class UIPagerAdapter extends PagerAdapter {
        private ArrayList<View> mData;

        public UIPagerAdapter(ArrayList<ViewPagerModle> data) {
            if (data == null || data.size() < 1) {
                return;
            }
            ArrayList<View> mData = new ArrayList<View>();
            for (int i = 0; i < data.size(); i++) {
                mData.add(data.get(i).getContentView());
            }
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        /**
         * Removes by position from the views collected in the constructor.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mData.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = mViewPagerModelList.get(position).getContentView();
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the content view itself, so an identity check matches a page
            // to its view.
            return arg0 == arg1;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a child handled the event, ancestors are told not to intercept, so an enclosing
        // scroll container does not take over a gesture already handled here.
        boolean b = super.dispatchTouchEvent(ev);
        if (b) {
            requestDisallowInterceptTouchEvent(true);
        }
        return b;
    }

    public void setNoScroll(boolean noScroll) {
        viewPager.setNoScroll(noScroll);
    }

    public int getSHOWCOUNT() {
        return SHOWCOUNT;
    }

    public void setSHOWCOUNT(int SHOWCOUNT) {
        this.SHOWCOUNT = SHOWCOUNT;
    }
}
