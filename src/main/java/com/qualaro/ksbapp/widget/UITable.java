/*
 * Implements a composite table view with two display modes. The table mode pairs a frozen
 * first-column list with a horizontally scrolling body list, and a shared scroll listener keeps
 * the two in step vertically; the list mode shows rows in a single list instead. Around the rows
 * sit a search box, per-column value filters, a multi-condition filter dialog, sorting, Excel
 * export and row selection, with a footer of column totals. Callers bind rows with BindData, set
 * flags, then call ShowData, which builds the header, the footer and both adapters over the shared
 * mData list. Search, filter and selection changes rewrite mData in place and recompute
 * mBottomData from the mTotalIndex columns; sorting reorders mData. Each of these then calls
 * notifyDataSetChanged to refresh the lists and the footer.
 */
package com.qualaro.ksbapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.BaseActivity;
import com.qualaro.ksbapp.common.CustomAnimation;
import com.qualaro.ksbapp.common.ParabolaUtils;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.qrcode.QR_ScanActivityCapture;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DateUtils;
import com.qualaro.ksbapp.utils.TableUtilsNew;
import com.qualaro.ksbapp.widget.uitable.AutoTableSortSettingActivity;
import com.qualaro.ksbapp.widget.uitable.OnTableCellClickListener;
import com.qualaro.ksbapp.widget.uitable.TableAdapter;
import com.qualaro.ksbapp.widget.uitable.TableListAdapter;
import com.qualaro.ksbapp.widget.uitable.TableListBaseAdapter;
import com.qualaro.ksbapp.widget.uitable.adapter.TableAdapter_Frozen;

import java.io.File;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click, text-watcher, cell-click and click-animation listener, so those callbacks
 * all land in the methods below and share the same row lists, flags and totals map.
 */
@SuppressLint("SimpleDateFormat")
public class UITable extends RelativeLayout implements View.OnClickListener,
        TextWatcher, OnTableCellClickListener, TableAdapter_Frozen.OnClickAnimListener, TableListBaseAdapter.OnClickAnimListener {

    private TextView btnConfirm;
    CheckBox chbALl;
    private ImageView ivTableAndItem;
    private TextView labFootFrozen;
    private TextView labFrozen;
    private LinearLayout llAuto;
    private LinearLayout llBottom;
    private LinearLayout llExport;
    private LinearLayout llFilter;
    private LinearLayout llList;
    private LinearLayout llScan;

    private RelativeLayout rlyFrozen;
    private RelativeLayout rlyMain;

    private TextView tvTableAndItem;
    private TextView tvprice;
    private TextView tvweight;
    private TextView tvcartype;

    protected ListView lv_Frozen;

    private ListView lv_Right;
    HorizontalScrollView h_view;
    private ListView lvData;

    Context mContext;

    private LinearLayout llFootTitle;
    LinearLayout llHeadTitle;

    private TableAdapter adapter;
    private TableAdapter_Frozen adapter_frozen;
    private TableListBaseAdapter adapter_List;

    /**
     * Zero means no custom check icons were given; ShowData passes them to the frozen adapter only
     * when this is non-zero.
     */
    private int mCheckICO = 0;
    private int mNormalICO = 0;

    /**
     * Every row that has been bound or added. Search restores from this list. In CheckType 2,
     * selected rows are taken out of it and put back when they are unselected.
     */
    ArrayList<TableRow> mCacheData = new ArrayList<>();
    /**
     * Rows currently visible. All three adapters are handed this same list instance, so it is only
     * ever changed in place with clear, add or addAll, never reassigned.
     */
    ArrayList<TableRow> mData = new ArrayList<>();
    /**
     * Selected rows, in selection order. getSelectRows returns this live list and the bottom
     * dialog is given it.
     */
    ArrayList<TableRow> mSelectData = new ArrayList<>();
    private RelativeLayout llSearch;
    private WGClearEditText tbSearch;
    TextView tbCondition;
    /**
     * Column indexes whose numeric values are summed into the footer. They are the columns whose
     * header cell has IsNumber or AllowSummary "0". BindData appends to it, so Clear must run
     * before rebinding.
     */
    private ArrayList<Integer> mTotalIndex = new ArrayList<>();
    private int mLineColor = 0xFF000000;
    private boolean isChecked = false;
    private boolean isShowSearch = true;
    /**
     * Values other than 1 and 2 only toggle each row's Selected flag and keep the row in the
     * visible lists.
     */
    int CheckType = 0;
    /**
     * Set for the length of afterTextChanged so a nested text change returns early. While it is
     * set, the filter button and the condition clear icon are also ignored.
     */
    private boolean isSearching = false;
    private boolean isShowBottom = true;
    private boolean isAnimator = false;

    private boolean isShowList = true;

    /**
     * Receives select-all and bottom-dialog removals so the host can react to rows moving in or
     * out of the selection.
     */
    onBottomDialogClick mBottomDialogClick;
    //CheckType 1 只保留最后一个
    //CheckType 2 选择加减

    TableRow mHeadTitle = null;
    /**
     * Shows at most two decimals and drops trailing zeros, so 3.456 is shown as "3.46", 12.50 as
     * "12.5" and 7.0 as "7".
     */
    private DecimalFormat dfm = new DecimalFormat("#.##");
    /**
     * Used only when sorting a date column. A value that does not parse with this pattern falls
     * back to text comparison.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Maps a column index to the footer total for that column. When it is null the footer is not
     * rebuilt and the incremental total updates do nothing.
     */
    HashMap<Integer, Double> mBottomData = new HashMap<>();

    /**
     * Replaced in InitUI by a stored non-zero "textSize" setting. It drives both text measuring
     * and the cell text size.
     */
    private float mTextSize = ConstValues.Default_TextSze;
    private int mPadding = (int) (ConstValues.Density * 10);
    /**
     * True shows the frozen and body lists, false shows the single lvData list.
     * notifyDataSetChanged refreshes only the adapters of the current mode.
     */
    private boolean isShowTable = true;
    /**
     * List-mode item layout with view ids in to matched by index to keys in from. They stay unset
     * until BindListAdapter is called or list mode first opens without an adapter.
     */
    private int mResource = 0;
    private int[] to;
    private String[] from;

    private String mExcelName = "";
    private String mProcName = "";
    /**
     * Blocks a second export click while the export branch of onClick is still running; it is
     * reset at the end of that branch.
     */
    private boolean isExceling = false;


    /**
     * Current sort column name, index and direction. mOrderIndex of -1 or an empty name makes
     * OrderData do nothing.
     */
    String mOrderName = "";
    int mOrderIndex = -1;
    /**
     * Comparison kind chosen by OrderData: 0 compares text, 1 compares numbers, 2 compares dates.
     */
    private int mOrderType = 0;
    boolean mOrderAsc = true;

    /**
     * Taken from tbCondition's right compound drawable during InitUI before it is hidden, so
     * showdeleteICO and setFilterText can put it back later.
     */
    private Drawable mDeleteIco = null;


    /**
     * When false and list mode is allowed, ShowData switches straight to the single-list view.
     */
    private boolean mFirstshowTable = true;


    /**
     * Keeps the frozen list and the body list at the same vertical position. The two flags record
     * which list the finger started on, so only that list drives the other. The programmatic
     * setSelectionFromTop call then fires the other list's onScroll without moving the first one
     * back.
     */
    private AbsListView.OnScrollListener scrlistener = new ListView.OnScrollListener() {

        boolean isSrollLeft = false;
        boolean isSrollRight = false;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch scroll on the frozen list lets it drive the body list; a touch scroll on the
            // body list lets it drive the frozen list.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                if (view == lv_Frozen) {
                    isSrollRight = false;
                    isSrollLeft = true;
                } else {
                    isSrollRight = true;
                    isSrollLeft = false;
                }
            } else if (scrollState == SCROLL_STATE_IDLE) {
                if (view == lv_Frozen) {
                    isSrollRight = true;
                } else {
                    isSrollLeft = true;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // An empty list has no first child, so there is no offset to copy.
            View c = view.getChildAt(0);
            if (c == null) {
                return;
            }
            // Copying both the first visible position and its pixel offset aligns partially
            // scrolled rows exactly. For example, position 12 with top -18 is applied to the other
            // list as position 12 at -18.
            int top = c.getTop();
            int firstVisiblePosition = view.getFirstVisiblePosition();
            if (view == lv_Right && isSrollRight) {
                lv_Frozen.setSelectionFromTop(firstVisiblePosition, top);
            } else if (isSrollLeft) {
                lv_Right.setSelectionFromTop(firstVisiblePosition, top);
            }

        }
    };

    /**
     * Request code for the field-sort settings screen; the hosting activity gets the result in its
     * own onActivityResult.
     */
    public static final int REQUEST_AUTO_FIELD_CODE = 0x0f;


    /**
     * The code-only constructor builds the view with the same InitUI as the XML constructor, but
     * lets any exception propagate.
     */
    public UITable(Context context) {
        super(context);
        mContext = context;
        InitUI();
    }

    /**
     * Used when inflated from XML. An exception in InitUI is logged and swallowed, and views
     * looked up after the failure point stay null.
     */
    public UITable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        try {
            InitUI();
        } catch (Exception ex) {
            Log.e("UITableInit", ex.getMessage());
        }
    }

    /**
     * Inflates the layout, looks up every child view, and reads the stored text size, padding and
     * animation flag. It then wires all click, scroll, text and touch listeners to this object.
     */
    @SuppressLint({"UseSparseArrays", "InflateParams", "NewApi"})
    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_ui_table, this);

        rlyMain = findViewById(R.id.rlyMain);

        llSearch = findViewById(R.id.llSearch);
        tbSearch = findViewById(R.id.tbSearch);
        tbCondition = findViewById(R.id.tbCondition);
        llFilter = findViewById(R.id.llFilter);
        llExport = findViewById(R.id.llExport);
        llAuto = findViewById(R.id.llAuto);
        llList = findViewById(R.id.llList);
        llScan = findViewById(R.id.llScan);


        tvTableAndItem = findViewById(R.id.tvTableAndItem);
        ivTableAndItem = findViewById(R.id.ivTableAndItem);

        rlyFrozen = findViewById(R.id.rlyFrozen);
        labFrozen = findViewById(R.id.labFrozen);


        labFootFrozen = findViewById(R.id.labFootFrozen);

        lv_Frozen = findViewById(R.id.lv_Frozen);

        llHeadTitle = findViewById(R.id.llHeadTitle);
        lv_Right = findViewById(R.id.lv_Right);

        llFootTitle = findViewById(R.id.llFootTitle);
        h_view = findViewById(R.id.h_view);

        lvData = findViewById(R.id.lvData);

        llBottom = findViewById(R.id.llBottom);
        chbALl = findViewById(R.id.chbALl);
        labTotal = findViewById(R.id.labTotal);
        btnConfirm = findViewById(R.id.btnConfirm);

        tvprice = findViewById(R.id.tvprice);
        tvweight = findViewById(R.id.tvweight);
        tvcartype = findViewById(R.id.tvcartype);


        tvcartype.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvcartype.setOnClickListener(this);


        // A stored value of 0 means no setting, so the defaults from ConstValues stay in force;
        // the same holds for the padding below.
        float textsize = ConstValues.getLongValue(mContext, "textSize", 0f);
        mTextSize = textsize == 0 ? mTextSize : textsize;

        int mpading = ConstValues.getIntValue(mContext, "paddding", 0);
        mPadding = mpading == 0 ? mPadding : mpading;


        isAnimator = ConstValues.getBooleanValue(mContext, "IsAnimator", true);

        lv_Frozen.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_Right.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_Frozen.setOnScrollListener(scrlistener);
        lv_Right.setOnScrollListener(scrlistener);


        mLineColor = mContext.getResources().getColor(R.color.freeze_table_line_bg);

        labFrozen.setTextSize(mTextSize);
        labFootFrozen.setTextSize(mTextSize);

        // Applies the default of showing the bottom bar, since setShowConfirm also changes
        // visibility.
        setShowConfirm(isShowBottom);

        llFilter.setOnClickListener(this);
        llExport.setOnClickListener(this);
        llAuto.setOnClickListener(this);
        llList.setOnClickListener(this);
        llScan.setOnClickListener(this);
        labTotal.setOnClickListener(this);

        chbALl.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        tbSearch.addTextChangedListener(this);

        // Index 2 is the right-hand drawable. It is saved before showdeleteICO(false) removes it
        // so it can be shown again once a condition exists.
        mDeleteIco = tbCondition.getCompoundDrawables()[2];


        showdeleteICO(false);


        // Tapping the clear icon at the right end of the condition text undoes every search and
        // filter. mData is refilled from mCacheData in its stored order, totals are recomputed,
        // and the text, icon and filter dialog are reset. The sort fields are left as they are.
        tbCondition.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (isSearching) {
                        return false;
                    }

                    // The icon is only hit-tested while it is shown, that is while a condition is
                    // displayed.
                    if (tbCondition.getCompoundDrawables()[2] != null) {
                        // The hit area starts where the right padding, which includes the
                        // drawable, begins. It ends at the width minus this layout's right
                        // padding. For example, a width of 300 with total right padding 40 accepts
                        // x above 260.
                        boolean touchable = event.getX() > (tbCondition.getWidth() - tbCondition
                                .getTotalPaddingRight()) && (event.getX() < ((tbCondition.getWidth() - getPaddingRight())));

                        if (touchable) {

                            mData.clear();
                            mData.addAll(mCacheData);

                            mBottomData = getBottomTotlal();
                            notifyDataSetChanged();

                            tbCondition.setText("");
                            tbCondition.setCompoundDrawables(null, null, null, null);

                            if (filterDialog != null)
                                filterDialog.resetDialog();

                            return true;
                        }
                    }
                }

                return false;
            }
        });
        tbCondition.setSelected(true);

    }

    /**
     * 是否显示扫码控件
     *
     * @param isShowScan
     */
    public void isShowScan(boolean isShowScan) {
        // Width 0 hides the scan button while it stays in the layout. The params are changed in
        // place without setLayoutParams, so the change appears on the next layout pass; the same
        // holds for the other width toggles below.
        ViewGroup.LayoutParams lp = llScan.getLayoutParams();
        lp.width = isShowScan ? LayoutParams.WRAP_CONTENT : 0;
    }

    /**
     * 设置选框图标
     *
     * @param CheckICO  选中图标
     * @param NormalICO 普通图标
     */
    public void setCheckgetResource(int CheckICO, int NormalICO) {
        // Stored so that ShowData can apply the icons to a frozen adapter it creates later, and
        // applied at once if an adapter already exists.
        mCheckICO = CheckICO;
        mNormalICO = NormalICO;
        if (adapter_frozen != null) {
            adapter_frozen.setCheckgetResource(mCheckICO, mNormalICO);
        }
    }

    /**
     * Also gates setSelectCountText, which leaves the count label untouched while the bar is
     * hidden.
     */
    public void setShowConfirm(boolean isShowBottom) {
        this.isShowBottom = isShowBottom;
        llBottom.setVisibility(isShowBottom ? VISIBLE : GONE);
    }

    public void setConfirmText(String Text) {
        btnConfirm.setText(Text);
    }

    /**
     * Hides the list toggle button and stops ShowData from opening list mode when mFirstshowTable
     * is false.
     */
    public void setShowList(boolean isShowList) {
        this.isShowList = isShowList;
        ViewGroup.LayoutParams lp = llList.getLayoutParams();
        lp.width = this.isShowList ? LayoutParams.WRAP_CONTENT : 0;
    }

    public void setOnClickAnimator(boolean animator) {
        isAnimator = animator;
    }

    /**
     * Must be set before ShowData. It is passed to the adapter constructors and widens column 0
     * for the selection area.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setShowSearch(boolean isShowSearch) {
        this.isShowSearch = isShowSearch;
        llSearch.setVisibility(this.isShowSearch ? VISIBLE : GONE);
    }

    public String getProcName() {
        return mProcName;
    }

    /**
     * A non-empty procedure name is required before the field-sort settings button does anything;
     * it is passed to that screen as "proName".
     */
    public void setProcName(String mProcName) {
        this.mProcName = mProcName;
    }

    public String getExcelName() {
        return mExcelName;
    }

    /**
     * Used as the Excel sheet name and appended to the export file name; when it is empty the
     * sheet is "Sheet1".
     */
    public void setExcelName(String mExcelName) {
        this.mExcelName = mExcelName;
    }

    public void setShowExport(boolean isShowExport) {
        ViewGroup.LayoutParams lp = llExport.getLayoutParams();
        lp.width = isShowExport ? LayoutParams.WRAP_CONTENT : 0;


    }

    public void setShowAutoField(boolean show) {
        ViewGroup.LayoutParams lp = llAuto.getLayoutParams();
        lp.width = show ? LayoutParams.WRAP_CONTENT : 0;
    }

    public void setShowFliter(boolean isShowFliter) {
        ViewGroup.LayoutParams lp = llFilter.getLayoutParams();
        lp.width = isShowFliter ? LayoutParams.WRAP_CONTENT : 0;

    }

    /***
     * 绑定数据
     *
     * @param Data             数据源
     * @param mHeadTitle       标题
     * @param CalculationWidth 是否要自动计算表格宽度
     */
    public void BindData(ArrayList<TableRow> Data, TableRow mHeadTitle, boolean CalculationWidth) {
        // Binds without footer totals, with optional width calculation.
        BindData(Data, mHeadTitle, null, CalculationWidth);
    }

    /***
     * 绑定数据
     *
     * @param Data      数据源
     * @param mHeadTitle 标题
     */
    public void BindData(ArrayList<TableRow> Data, TableRow mHeadTitle) {
        // Binds without footer totals and always measures column widths.
        BindData(Data, mHeadTitle, null, true);
    }

    /***
     * 绑定数据
     *
     * @param Data       数据源
     * @param mHeadTitle  标题
     * @param mBottomData 底部统计数据
     */
    public void BindData(ArrayList<TableRow> Data, TableRow mHeadTitle, HashMap<Integer, Double> mBottomData) {
        // Binds with footer totals and always measures column widths, so long totals can widen
        // their columns.
        BindData(Data, mHeadTitle, mBottomData, true);
    }


    /**
     * Appends rows to both mCacheData and mData rather than replacing them, so Clear should be
     * called before binding a new data set. With CalculationWidth false, the header widths are
     * used as given and only the column indexes and the summed columns are set up. Nothing is
     * drawn until ShowData runs.
     */
    public void BindData(ArrayList<TableRow> Data, TableRow mHeadTitle, HashMap<Integer, Double> mBottomData, boolean CalculationWidth) {
        this.mHeadTitle = mHeadTitle;
        mCacheData.addAll(Data);
        mData.addAll(Data);

        this.mBottomData = mBottomData;

        if (CalculationWidth) {
            StatisticsColumnWidth();
        } else {
            for (int i = 0; i < mHeadTitle.Count(); i++) {
                TableCell tc = mHeadTitle.getCell(i);
                tc.ColumIndex = i;
                //自动计算合计项
                if (tc.IsNumber || tc.AllowSummary.equals("0")) {
                    mTotalIndex.add(i);
                }
            }
        }
    }

    /**
     * Returns the list-toggle container so the caller can adjust it directly.
     */
    public LinearLayout getLlList() {
        return llList != null ? llList : null;
    }

    public void setSearchHint(String Text) {
        tbSearch.setHint(Text);
    }

    /**
     * 清理数据
     */
    public void Clear() {
        Clear(true);
    }

    /**
     * 清理数据
     */
    public void Clear(boolean keephead) {
        mCacheData.clear();
        mData.clear();
        mSelectData.clear();
        mTotalIndex.clear();
        if (!keephead) {
            chbALl.setChecked(false);
            llHeadTitle.removeAllViews();
            llFootTitle.removeAllViews();
            setSelectCountText();
        }
    }

    /**
     * Setting the text fires afterTextChanged, so this runs a search just as typing does.
     */
    public void setSearchText(String filtertext) {
        if (tbSearch != null)
            tbSearch.setText(filtertext);
    }

    /**
     * 添加数据
     */
    public void AddRow(TableRow newData) {
        mCacheData.add(newData);
        mData.add(newData);
    }


    /**
     * 删除数据
     */
    public boolean RemoveRow(TableRow removeData) {
        mCacheData.remove(removeData);
        mData.remove(removeData);
        mSelectData.remove(removeData);
        // Subtracts the row's values from the footer, whether or not the row is marked Selected.
        setAddRemovedata(removeData, false);
        return true;
    }

    /**
     * See the field notes: 1 keeps a single selection and 2 moves rows between the visible and
     * selected lists.
     */
    public void setCheckType(int checkType) {
        this.CheckType = checkType;
    }

    /**
     * Only read by ShowData, so it must be set before ShowData is called.
     */
    public void setFirstshowTable(boolean firstshowTable) {
        this.mFirstshowTable = firstshowTable;
    }

    /**
     * Requires bound header data; mHeadTitle is null until BindData or setHeadTitle runs.
     */
    public TableCell getHeadTitleCell(int colum) {
        return mHeadTitle.getCell(colum);
    }

    public TableRow getHeadTitle() {
        return mHeadTitle;
    }

    public void setHeadTitle(TableRow mHeadTitle) {
        this.mHeadTitle = mHeadTitle;
    }

    /**
     * Supplies the list-mode layout and the index-aligned view-id and key arrays used when
     * ChangeTableORList creates the default list adapter.
     */
    public void BindListAdapter(int Resoures, int[] To, String[] From) {
        mResource = Resoures;
        to = To;
        from = From;
    }

    /**
     * Installs a caller-made list adapter over mData at once. A null adapter is ignored, so the
     * default adapter is still built later.
     */
    public void BindListAdapter(TableListBaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        adapter_List = adapter;
        adapter_List.setData(mData);
        lvData.setAdapter(adapter_List);
    }

    /**
     * 显示数据
     */
    public void ShowData() {
        ShowData(true);
    }

    /**
     * Does nothing without header columns. With isRenewTitle true and selection on, column 0 is
     * widened by the frozen label's measured height to leave a square selection area. For example,
     * width 120 and height 40 become 160, and a second ShowData(true) makes it 200, which is why
     * ShowData(false) exists.
     */
    public void ShowData(boolean isRenewTitle) {
        if (mHeadTitle == null || mHeadTitle.Count() == 0) {
            return;
        }

        TableCell tR = mHeadTitle.getCell(0);
        if (isChecked && isRenewTitle) {
            labFrozen.measure(0, 0);
            tR.Heigth = labFrozen.getMeasuredHeight();
            tR.Width += tR.Heigth;
        }

        // The frozen container and the frozen list both take column 0's width so the body list
        // starts right after it.
        ViewGroup.LayoutParams lp = rlyFrozen
                .getLayoutParams();
        lp.width = tR.Width;

        android.widget.RelativeLayout.LayoutParams p = (android.widget.RelativeLayout.LayoutParams) lv_Frozen
                .getLayoutParams();
        p.width = tR.Width;
        lv_Frozen.setLayoutParams(p);

        labFrozen.setPadding(labFrozen.getPaddingLeft(), mPadding, labFrozen.getPaddingRight(),
                mPadding);
        labFootFrozen.setPadding(labFootFrozen.getPaddingLeft(), mPadding,
                labFootFrozen.getPaddingRight(), mPadding);

        // The header row is built first with column titles and click tags, then the footer with
        // totals, both from the current mHeadTitle widths.
        createTitleCell(llHeadTitle, mContext.getResources().getColor(R.color.freeze_table_title_bg), mContext.getResources().getColor(R.color.white),
                true);
        createTitleCell(llFootTitle, mContext.getResources().getColor(R.color.freeze_table_bottom_bg), mContext.getResources().getColor(R.color.freeze_table_bottom_text),
                false);


        // Both adapters are created again on every call, over the same mData and header, and each
        // sends cell clicks back to OnTableCellClick.
        adapter_frozen = new TableAdapter_Frozen(mContext, mHeadTitle, mData, mLineColor, isChecked, mPadding);
        adapter = new TableAdapter(mContext, mHeadTitle, mData, mLineColor, mPadding);
        adapter_frozen.setOnClickAnimListener(this);
        adapter_frozen.setCellListener(this);
        adapter.setCellListener(this);

        lv_Frozen.setAdapter(adapter_frozen);
        // Custom icons set before ShowData are applied here to the newly created frozen adapter.
        if (mCheckICO != 0) {
            adapter_frozen.setCheckgetResource(mCheckICO, mNormalICO);
        }

        lv_Right.setAdapter(adapter);
        setSelectCountText();

        // Forcing isShowTable to true before the simulated click means the toggle in onClick turns
        // it to false and opens list mode.
        if (!mFirstshowTable && isShowList) {
            isShowTable = true;
            onClick(llList);
        }
    }


    //创建标题
    @SuppressLint({"InflateParams", "ResourceAsColor", "NewApi"})
    private void createTitleCell(LinearLayout llCellTitle, int bgcolor, int fontcolor, boolean isHeadTitle) {
        llCellTitle.setBackgroundColor(bgcolor);
        // The right margin between cells is half the screen density in whole pixels, so density 3
        // gives 1 and density 1 gives 0.
        int p = (int) (ConstValues.Density / 2f);
        if (isHeadTitle) {

            labFrozen.setText(mHeadTitle.getCell(0).Value);
            labFrozen.setTag(0);
            labFrozen.setOnClickListener(HeadTitleCellListener);
        } else {
            // With no total for column 0, the frozen footer shows the visible row count, for
            // example "25".
            if (mBottomData != null && mBottomData.get(0) != null) {
                labFootFrozen.setText(dfm.format(mBottomData.get(0)));
            } else {
                labFootFrozen.setText(mData.size() + "");
            }

        }
        if (llCellTitle.getChildCount() == 0) {

            for (int i = 1; i < mHeadTitle.Count(); i++) {
                TableCell tR = mHeadTitle.getCell(i);
                TextView tv = new TextView(mContext);
                tv.setSingleLine();

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tR.Width, tR.Heigth);
                lp.setMargins(0, 0, p, 0);
                tv.setPadding(0, mPadding, 0, mPadding);

                tv.setTextColor(fontcolor);

                if (isHeadTitle) {
                    tv.setText(tR.Value);
                    // The tag carries the column index that HeadTitleCellListener uses to find the
                    // header cell.
                    tv.setTag(i);
                    tv.setOnClickListener(HeadTitleCellListener);
                } else {
                    // A footer cell without a total is left blank when created. In the update
                    // branch below it keeps whatever text it had before.
                    if (mBottomData != null && mBottomData.get(i) != null) {
                        tv.setText(dfm.format(mBottomData.get(i)));
                    }
                }

                tv.setGravity(tR.Text_Gravity);
                tv.setTextSize(tR.TextSize);
                tv.setLayoutParams(lp);
                llCellTitle.addView(tv);
            }
            llCellTitle.postInvalidate();
        } else {
            // The update path maps child i-1 to column i and applies new widths and heights from
            // the header, so width changes from ShowData reach the existing cells.
            for (int i = 1; i < mHeadTitle.Count(); i++) {
                TableCell tR = mHeadTitle.getCell(i);
                TextView tv = (TextView) llCellTitle.getChildAt(i - 1);
                ViewGroup.LayoutParams lp = tv.getLayoutParams();

                lp.width = tR.Width;
                lp.height = tR.Heigth;

                if (isHeadTitle) {
                    tv.setText(tR.Value);
                } else {
                    if (mBottomData != null && mBottomData.get(i) != null) {
                        tv.setText(dfm.format(mBottomData.get(i)));
                    }
                }
                tv.setLayoutParams(lp);
            }
        }
    }

    /**
     * Opens the value filter for the tapped header column, using the column index stored in the
     * view tag.
     */
    private OnClickListener HeadTitleCellListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TableCell tc = mHeadTitle.getCell((int) (v
                    .getTag()));
            showFilterDialog(tc);
        }
    };


    /**
     * Lists the distinct non-empty values of the column among the visible rows, so each use
     * narrows the previous result. Two fixed empty and non-empty options come first, and the
     * remaining values follow in HashMap order. The column index comes from titlecell.ColumIndex,
     * which BindData or StatisticsColumnWidth must have set.
     */
    final void showFilterDialog(final TableCell titlecell) {
        //关闭了字段值查询
        if (!isShowSearch) {
            return;
        }

        ArrayList<Object> value = new ArrayList<>();
        HashMap<String, Integer> temp = new HashMap<>();

        for (int i = 0; i < mData.size(); i++) {
            TableCell tc = mData.get(i).getCell(titlecell.ColumIndex);
            if (!TextUtils.isEmpty(tc.Value)) {
                temp.put(tc.Value, 0);
            }
        }
        value.add("为空");
        value.add("不为空");
        for (Map.Entry<String, Integer> e : temp.entrySet()) {
            value.add(e.getKey());
        }

        final SearchMultipleTypeDialog smtd = new SearchMultipleTypeDialog(mContext);
        smtd.BindData(value);
        smtd.setOrderVisibity(true);
        smtd.setTypeVisibity(false);
        smtd.setTitle("[" + titlecell.Value + "]值过滤");

        // The chosen values are joined with OR through filterContent, so a row with any chosen
        // value stays. If a sort option other than the "none" choice was picked, the sort state is
        // then set and mData reordered.
        smtd.setOnClickListener(new SearchMultipleTypeDialog.OnClickListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void OnClick(ArrayList<Object> selectvalues, Object ordertype) {

                ArrayList<HashMap<String, String>> datas = new ArrayList<>();

                for (Object item : selectvalues) {

                    // Each chosen value becomes one condition map with the keys index, where,
                    // dbname and content, the format that filterContent and setFilterText expect.
                    String content = item.toString();

                    HashMap<String, String> data = new HashMap<>();
                    data.put("index", titlecell.ColumIndex + "");
                    if (content.equals("为空")) {
                        data.put("where", "为空");
                    } else if (content.equals("不为空")) {
                        data.put("where", "不为空");
                    } else {
                        data.put("where", "等于");
                    }
                    data.put("dbname", titlecell.Value);
                    data.put("content", content);
                    datas.add(data);
                }
                // Selecting nothing leaves the rows and the condition text unchanged, because
                // filterContent returns early on an empty list.
                filterContent(datas);

                String TypeValue = ordertype.toString();
                // Despite the name, this is true whenever any sort option was chosen; the
                // direction is worked out below.
                boolean asc = !TextUtils.isEmpty(TypeValue) && !TypeValue.equals("无");


                if (!asc) {
                    return;
                }

                mOrderName = titlecell.Value;

                // Only the exact ascending label sorts ascending; any other chosen label sorts
                // descending.
                mOrderAsc = TypeValue.equals("升序");
                mOrderIndex = titlecell.ColumIndex;
                //后续筛选
                if (tbCondition.getText().length() > 0) {
                    tbCondition.setText(String.format("%s;%s %s↑",
                            tbCondition.getText().toString(), mOrderName, mOrderAsc ? "升序" : "降序"));
                } else {
                    tbCondition.setText(String.format("%s %s↑", mOrderName, mOrderAsc ? "升序" : "降序"));
                }
                showdeleteICO(true);
                OrderData();
            }
        });

        smtd.show();
    }

    /**
     * Shows the saved clear icon or removes it, which also turns the touch hit-test in InitUI on
     * or off.
     */
    final void showdeleteICO(boolean isShow) {
        tbCondition.setCompoundDrawables(null, null, isShow ? mDeleteIco : null,
                null);
    }


    @SuppressWarnings("deprecation")
    @SuppressLint({"DefaultLocale", "SimpleDateFormat{UITable}"})
    @Override
    public void onClick(View v) {
        if (v == llFilter) {
            if (isSearching) {
                return;
            }

            //如果没有标题列
            if (mHeadTitle == null || mHeadTitle.Count() == 0) {
                return;
            }

            // The dialog is created once with the header of that moment and reused. The clear icon
            // resets it instead of creating a new one.
            if (filterDialog == null) {

                filterDialog = new FilterDialog(mContext, mHeadTitle);
                filterDialog.setOnClicklinstener(new FilterDialog.OnClickListener() {
                    @Override
                    public void OnClick(
                            ArrayList<HashMap<String, String>> dataList,
                            String OrderFiled, int index, boolean IsASC) {

                        // An empty condition list means the user only asked for a sort. The
                        // condition text is replaced, not appended, and the sorted column is
                        // highlighted.
                        if (dataList.size() == 0) {
                            mOrderName = OrderFiled;
                            mOrderAsc = IsASC;
                            mOrderIndex = index;
                            tbCondition.setText(String.format("%s %s↑", OrderFiled,
                                    IsASC ? "升序" : "降序"));
                            showdeleteICO(true);

                            // Column 0 is frozen and always visible. Other columns get an animated
                            // header cell, and the body is scrolled so that header's x position is
                            // at the left edge.
                            if (index > 0) {
                                View view = llHeadTitle.getChildAt((index - 1));
                                CustomAnimation anim = new CustomAnimation();
                                anim.setDuration(2000);
                                view.startAnimation(anim);
                                h_view.scrollTo((int) view.getX(), 0);
                            }

                            OrderData();
                            return;
                        }

                        // Conditions from this dialog must all match (AND), unlike the
                        // header-value filter.
                        filterContent1(dataList);
                    }
                });
            }
            if (!filterDialog.isShowing())
                filterDialog.show();
        } else if (v == llAuto) {
            if (TextUtils.isEmpty(mProcName)) {
                return;
            }
            //如果没有标题列
            if (mHeadTitle == null || mHeadTitle.Count() == 0) {
                return;
            }


            // mContext must be a BaseActivity, because the cast is unchecked and the result goes
            // to that activity.
            Intent intent = new Intent(mContext, AutoTableSortSettingActivity.class);
            intent.putExtra("proName", mProcName);
            ((BaseActivity) mContext).startActivityForResult(intent, REQUEST_AUTO_FIELD_CODE);


        } else if (v == llScan) {
            // Opens the QR scan screen with a literal request code; the hosting activity receives
            // the scan result.
            Intent intent = new Intent(mContext, QR_ScanActivityCapture.class);
            ((BaseActivity) mContext).startActivityForResult(intent, 22);

        } else if (v == llExport) {
            if (isExceling) {
                return;
            }
            isExceling = true;
            Toast.makeText(mContext, "开始生成Excel文件...", Toast.LENGTH_LONG)
                    .show();

            final String excelName;

            // The file name is the current time formatted as yyyyMMdd_HH followed by mExcelName,
            // and the sheet is named mExcelName. Without a name, the timestamp alone is used and
            // the sheet is "Sheet1". The visible rows and current totals are exported.
            if (!TextUtils.isEmpty(mExcelName)) {
                excelName = TableUtilsNew.ExportExcel(mData, mHeadTitle,
                        mBottomData, DateUtils.DateTimeNow("yyyyMMdd_HH") + mExcelName, mExcelName);
            } else {
                excelName = TableUtilsNew.ExportExcel(mData, mHeadTitle,
                        mBottomData, DateUtils.DateTimeNow("yyyyMMdd_HH"), "Sheet1");
            }
            // An empty returned path is treated as failure, and no dialog is shown.
            if (!TextUtils.isEmpty(excelName)) {
                UIDialog dialog = new UIDialog(mContext);
                dialog.setMessage("生成Excel成功,是否要分享?");
                dialog.AddButton("否");
                dialog.AddDefaultButton("是",
                        new com.qualaro.ksbapp.widget.UIDialog.OnClickListener() {

                            @Override
                            public void OnClick(UIDialog dialog, String btnText) {
                                // Shares the exported file as a file Uri through a system chooser,
                                // with the Excel MIME type.
                                Uri uri = Uri
                                        .fromFile(new File(excelName));
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.setType("application/vnd.ms-excel");
                                mContext.startActivity(Intent.createChooser(shareIntent, "分享到"));
                            }
                        });
                dialog.show();
            }

            isExceling = false;
        } else if (v == llList) {
            isShowTable = !isShowTable;
            ChangeTableORList();
        } else if (v == chbALl) {

            // In CheckType 2, checking asks for confirmation first. Confirming moves every visible
            // row into the selection, takes them out of mCacheData and empties mData. Cancelling
            // only unchecks the box. The shared steps after this block run right away, before the
            // dialog is answered.
            if (CheckType == 2) {
                if (chbALl.isChecked()) {
                    final UIDialog uid = new UIDialog(mContext);
                    uid.setMessage("全选数据计算费用耗时会稍微长，是否确认全选？");
                    uid.AddButton("取消", new com.qualaro.ksbapp.widget.UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String btn) {
                            chbALl.setChecked(false);
                            chbALl.setText(chbALl.isChecked() ? "反选"
                                    : "全选");
                            uid.dismiss();
                        }
                    });
                    uid.AddDefaultButton("确认", new com.qualaro.ksbapp.widget.UIDialog.OnClickListener() {

                        @Override
                        public void OnClick(UIDialog dialog, String btn) {
                            mSelectData.addAll(mData);
                            mCacheData.removeAll(mData);
                            mData.clear();
                            for (TableRow tr : mSelectData) {
                                tr.Selected = true;
                            }

                            if (mBottomDialogClick != null) {
                                mBottomDialogClick.onSelectAllClick(mSelectData.size(), mSelectData);
                            }
                            chbALl.setText(chbALl.isChecked() ? "反选"
                                    : "全选");
                            mBottomData = getBottomTotlal();
                            notifyDataSetChanged();
                            setSelectCountText();
                        }
                    });
                    uid.show();
                } else {


                    // Unchecking in CheckType 2 swaps the two groups. With rows A and B visible
                    // and C selected, the result is C visible and unselected, and A and B selected
                    // and hidden.
                    ArrayList<TableRow> trArrays = new ArrayList<>();
                    if (mData.size() > 0) {
                        trArrays.addAll(mData);
                    }
                    for (TableRow tr : mSelectData) {
                        tr.Selected = false;
                    }
                    for (TableRow tr : trArrays) {
                        tr.Selected = true;
                    }
                    mCacheData.addAll(mSelectData);
                    mCacheData.removeAll(trArrays);
                    mData.clear();
                    mData.addAll(mSelectData);
                    mSelectData.clear();
                    mSelectData.addAll(trArrays);

                    if (mBottomDialogClick != null) {
                        mBottomDialogClick.onSelectAllClick(0, mSelectData);
                    }
                }
            } else {
                // In other modes, checking adds every visible unselected row to the selection.
                // Unchecking inverts each visible row, so selected rows are dropped and unselected
                // ones are added.
                if (chbALl.isChecked()) {
                    for (TableRow tr : mData) {
                        if (!tr.Selected) {
                            tr.Selected = true;
                            mSelectData.add(tr);
                        }
                    }
                } else {
                    for (TableRow tr : mData) {
                        if (tr.Selected) {
                            tr.Selected = false;
                            mSelectData.remove(tr);
                        } else {
                            tr.Selected = true;
                            mSelectData.add(tr);
                        }
                    }
                }
            }
            // After any select-all change, the label, totals, lists and count are refreshed. For
            // CheckType 2 checking, this happens before the confirmation dialog is answered.
            chbALl.setText(chbALl.isChecked() ? "反选"
                    : "全选");
            mBottomData = getBottomTotlal();
            notifyDataSetChanged();
            setSelectCountText();
        } else if (v == btnConfirm) {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(btnConfirm);
            }
        } else if (v == labTotal) {
            // The bottom dialog only opens when something is selected.
            if (mSelectData == null || mSelectData.size() == 0) {
                return;
            }

            // The dialog is built once. setData runs only at creation, with the mSelectData list
            // instance and the isAnimator value of that moment.
            if (tableBottomDialog == null) {
                tableBottomDialog = new TableBottomDialog(mContext);
                tableBottomDialog.setData(mSelectData, mHeadTitle, isAnimator);
                tableBottomDialog.setOnRefectClickListener(new TableBottomDialog.OnRefectClickListener() {

                    @Override
                    public void onRefectTable(ArrayList<TableRow> temp) {
                        // Rows removed in the dialog are unselected; in CheckType 2 they also
                        // return to the visible and full lists.
                        for (TableRow tt : temp) {
                            tt.Selected = false;
                            mSelectData.remove(tt);
                            if (CheckType == 2) {
                                mData.add(tt);
                                mCacheData.add(tt);
                            }
                        }

                        if (mBottomDialogClick != null) {
                            mBottomDialogClick.onBottomDialogClick(temp.size(), temp);
                        }

                        mBottomData = getBottomTotlal();
                        notifyDataSetChanged();
                        setSelectCountText();
                        // Once the selection is empty, the select-all box is reset to unchecked.
                        if (mSelectData.size() == 0) {
                            chbALl.setChecked(false);
                            chbALl.setText("全选");
                        }
                    }
                });
            }
            if (!tableBottomDialog.isShowing()) {
                tableBottomDialog.showTable();
            }


        } else if (v == tvcartype) {
            if (mCarTypeListener != null) {
                mCarTypeListener.onClick(tvcartype);
            }
        }
    }

    /**
     * Shows one display mode and hides the other. On first entry to list mode without a bound
     * adapter, it builds a TableListAdapter over mData, using the default item layout unless
     * BindListAdapter supplied one.
     */
    private void ChangeTableORList() {
        if (isShowTable) {
            rlyFrozen.setVisibility(VISIBLE);
            h_view.setVisibility(VISIBLE);

            lvData.setVisibility(GONE);
            tvTableAndItem.setText("列表");
            ivTableAndItem.setImageResource(R.mipmap.icon_list);

            if (adapter_frozen != null) {
                adapter_frozen.notifyDataSetChanged();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else {

            lvData.setVisibility(VISIBLE);
            rlyFrozen.setVisibility(GONE);
            h_view.setVisibility(GONE);

            ivTableAndItem.setImageResource(R.mipmap.icon_form);
            tvTableAndItem.setText("表格");

            // The default item layout maps eleven view ids to eleven keys, matched by index, so
            // both arrays must keep the same order and length.
            if (adapter_List == null && mResource == 0) {
                mResource = R.layout.layout_table_list_item;
                to = new int[]{R.id.tvUnit, R.id.tvSign,
                        R.id.tvAccType, R.id.tvBillDate,
                        R.id.tvConsignee, R.id.tvShipper, R.id.tvProduct,
                        R.id.tvQty, R.id.tvPackage, R.id.tvFreight,
                        R.id.tvPayment};
                from = new String[]{"unit", "state", "acctype", "billdate",
                        "consignee", "shipper", "product", "qty", "package", "acctrans",
                        "accdaidian"};
            }


            // A caller-supplied adapter is attached to lvData only if it has none yet. It is
            // pointed back at this object's cell clicks and refreshed.
            if (adapter_List == null) {
                adapter_List = new TableListAdapter(
                        mContext, mData, mResource, to, from,
                        isChecked);
                adapter_List.setOnClickAnimListener(this);
                adapter_List.setListener(this);
                lvData.setAdapter(adapter_List);
            } else {
                if (lvData.getAdapter() == null) {
                    adapter_List.setOnClickAnimListener(this);
                    lvData.setAdapter(adapter_List);
                }
                adapter_List.setListener(this);
                adapter_List.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only afterTextChanged reacts to input; this method and onTextChanged are required by
     * TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Searches over mCacheData, not mData, so a new search drops earlier filters. A row matches if
     * any cell contains the trimmed text as a case-sensitive substring, and totals for the summed
     * columns are added up during the same pass. Empty text restores every row.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (isSearching) {
            return;
        }
        //如果没有数据源
        if (mCacheData == null || mCacheData.size() == 0) {
            return;
        }
        HashMap<Integer, Double> temp = new HashMap<>();
        isSearching = true;
        String content = s.toString().trim();
        mData.clear();
        //搜索内容为空时恢复全部数据
        if (TextUtils.isEmpty(content)) {
            mData.addAll(mCacheData);
            mBottomData = getBottomTotlal();
        } else {
            // Seeding the map with only the summed columns limits which columns get added up for
            // matching rows.
            for (int index : mTotalIndex) {
                temp.put(index, 0d);
            }
            for (TableRow tr : mCacheData) {
                for (TableCell tc : tr.Colums) {
                    if (TextUtils.isEmpty(tc.Value)) {
                        continue;
                    }
                    if (tc.Value.contains(content)) {
                        mData.add(tr);
                        for (Map.Entry<Integer, Double> e : temp.entrySet()) {
                            TableCell dataCell = tr.getCell(e.getKey());
                            double tvalue;
                            try {
                                tvalue = TextUtils.isEmpty(dataCell.Value) ? 0 : Double
                                        .parseDouble(dataCell.Value);
                            } catch (NumberFormatException ex) {
                                tvalue = 0;
                            }
                            temp.put(e.getKey(), e.getValue() + tvalue);
                        }
                        // Stops at the first matching cell so a row is added and summed once, even
                        // if several of its cells match.
                        break;
                    }
                }
            }

            //重置序列数值
            for (int i = 0; i < mHeadTitle.Count(); i++) {
                TableCell oldtemp = mHeadTitle.getCell(i);
                if (oldtemp.AllowSummary.equals("3")) {
                    temp.put(i, (double) mData.size());
                }
            }
            mBottomData = temp;
        }
        notifyDataSetChanged();
        isSearching = false;
    }

    /**
     * Public so callers can refresh after AddRow or direct edits. Only the adapters of the current
     * mode are notified, and the footer is rebuilt whenever totals exist.
     */
    public void notifyDataSetChanged() {
        if (isShowTable) {
            if (adapter_frozen != null) {
                adapter_frozen.notifyDataSetChanged();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (adapter_List != null) {
            adapter_List.notifyDataSetChanged();
        }

        if (mBottomData != null) {
            createTitleCell(llFootTitle, mContext.getResources().getColor(R.color.freeze_table_bottom_bg),
                    mContext.getResources().getColor(R.color.freeze_table_bottom_text), false);
        }
    }

    /**
     * Plays the fly-to animation only when animation is on and CheckType is 2. It passes
     * labTotal's window position with the tapped view and rlyMain to ParabolaUtils.moveToIcon.
     */
    @Override
    public void onClickAnim(View view, final int index) {

        if (isAnimator && CheckType == 2) {
            int[] start_location = new int[2];
            labTotal.getLocationInWindow(start_location);
            ParabolaUtils.moveToIcon(mContext, view, start_location, rlyMain, index);
        }
    }


    /**
     * A cellindex of -1 marks a tap on the selection area. tableRow.Selected is read as the row's
     * new state, and the selection is then updated to match. Every tap, selection or not, is
     * forwarded to the external listener afterward.
     */
    @Override
    public void OnTableCellClick(int rowindex, int cellindex, TableRow tableRow,
                                 TableCell cell) {
        Log.e("UITable", "点击 OnTableCellClick isChecked = " + isChecked + "______ cellindex = " + cellindex + "_____ Selected = " + tableRow.Selected +
                "_______ Value = " + cell.Value);
        if (isChecked && cellindex == -1) {
            Log.e("UITable", "点击 OnTableCellClick " + tableRow.Selected + "--" + cell.Value);
            switch (CheckType) {
                case 1:
                    // CheckType 1 keeps a single selection: the list is emptied and every row's
                    // flag cleared, and only this row keeps its new state.
                    mSelectData.clear();
                    boolean isSelect = tableRow.Selected;

                    for (TableRow tr : mCacheData) {
                        tr.Selected = false;
                    }
                    tableRow.Selected = isSelect;
                    break;
                // CheckType 2 hides newly selected rows and returns unselected ones to the visible
                // lists. The footer is adjusted for the one row, and the case then falls through
                // to an empty default.
                case 2:
                    if (tableRow.Selected) {
                        mCacheData.remove(tableRow);
                        mData.remove(tableRow);
                    } else {
                        mData.add(tableRow);
                        mCacheData.add(tableRow);
                    }
                    // A row going back into view adds its values to the footer and a row leaving
                    // subtracts them. For example, a total of 100 with a row value of 30 becomes
                    // 70 when that row is selected.
                    setAddRemovedata(tableRow, !tableRow.Selected);
                default:
            }
            // Common to every mode: the selection list follows the row's flag.
            if (tableRow.Selected) {
                mSelectData.add(tableRow);
            } else {
                mSelectData.remove(tableRow);
            }
            Log.e("UITable", "点击 OnTableCellClick Selected = " + mSelectData.size());
            notifyDataSetChanged();
            setSelectCountText();
        }

        if (tableCellClickListener != null) {
            tableCellClickListener.OnTableCellClick(rowindex, cellindex, tableRow, cell);
        }
    }

    //按行的选中状态加减合计 ,true = add ,false= remove
    public void setAddRemovedata(TableRow newData) {
        setAddRemovedata(newData, newData.Selected);
    }

    //计算新增的数据
    public void setAddRemovedata(TableRow newData, boolean _adder) {
        double inputdata;
        if (mBottomData != null) {
            for (Integer i : mTotalIndex) {
                inputdata = 0;
                try {
                    inputdata = TextUtils.isEmpty(newData.getCell(i).Value) ? 0 : Double
                            .parseDouble(newData.getCell(i).Value);
                } catch (NumberFormatException ex) {
                }
                if (_adder) {
                    mBottomData.put(i, mBottomData.get(i) + inputdata);
                } else {
                    mBottomData.put(i, mBottomData.get(i) - inputdata);
                }

            }
            //重置序列数值
            for (int j = 0; j < mHeadTitle.Count(); j++) {
                TableCell oldtemp = mHeadTitle.getCell(j);
                if (oldtemp.AllowSummary.equals("3")) {
                    mBottomData.put(j, (double) mData.size());
                }
            }
        }
    }

    public HashMap<Integer, Double> getBottomTotlal() {
        return getBottomTotlal(mData);
    }

    /**
     * Recomputes totals from the visible rows without refreshing the footer; call
     * notifyDataSetChanged to show them.
     */
    public void seResttBottomTatalData() {
        mBottomData = getBottomTotlal();
    }

    /**
     * Sums each summed column over the given rows, starting every column at 0. Empty cells add 0
     * and non-numeric cells are skipped, so "12", "", "abc" and "3.5" total 15.5. Count columns
     * (AllowSummary "3") get the row count, so an empty list gives zeros.
     */
    public HashMap<Integer, Double> getBottomTotlal(ArrayList<TableRow> dataSource) {
        double tvalue;
        HashMap<Integer, Double> value = new HashMap<>();
        for (int index : mTotalIndex) {
            value.put(index, (double) 0);
        }
        for (int i = 0; i < dataSource.size(); i++) {
            TableRow temp = dataSource.get(i);
            for (Integer index : mTotalIndex) {
                TableCell tc = temp.getCell(index);
                try {
                    tvalue = TextUtils.isEmpty(tc.Value) ? 0 : Double
                            .parseDouble(tc.Value);
                    value.put(index, value.get(index) + tvalue);
                } catch (NumberFormatException ex) {
                }
            }
        }
        for (int j = 0; j < mHeadTitle.Count(); j++) {
            TableCell oldtemp = mHeadTitle.getCell(j);
            if (oldtemp.AllowSummary.equals("3")) {
                value.put(j, (double) dataSource.size());
            }
        }
        return value;
    }

    private TextView labTotal;

    /**
     * Returns the live selection list, so later selection changes show up in it.
     */
    public ArrayList<TableRow> getSelectRows() {
        return mSelectData;
    }

    /**
     * Returns the live visible-row list that the adapters also read.
     */
    public ArrayList<TableRow> getRows() {
        return mData;
    }

    /**
     * Finds the first column whose DBField equals bindFileld, then sets Selected on every row in
     * mCacheData whose cell there equals targetValue. If the last matched row is visible, it goes
     * through OnTableCellClick as a selection tap so the selection lists follow CheckType, and
     * totals are then recomputed. It returns whether any row matched; an unknown field returns
     * false without a refresh.
     */
    public boolean setRowChecked(String bindFileld, String targetValue, boolean isCheck) {
        if (mHeadTitle == null) {
            return false;
        }
        int startColum = -1;
        TableRow checkTr = null;

        for (int i = 0; i < mHeadTitle.Count(); i++) {
            TableCell tc = mHeadTitle.getCell(i);
            if (tc.DBField.equals(bindFileld)) {
                startColum = i;
                break;
            }
        }
        if (startColum != -1) {
            for (TableRow tr : mCacheData) {
                TableCell tc = tr.getCell(startColum);
                if (tc.Value.equals(targetValue)) {
                    tr.Selected = isCheck;
                    checkTr = tr;
                }
            }
            if (checkTr != null) {
                int rowindex = mData.indexOf(checkTr);
                if (rowindex != -1) {
                    OnTableCellClick(rowindex, -1, checkTr, checkTr.getCell(startColum));
                }
            }
            mBottomData = getBottomTotlal();
            notifyDataSetChanged();
        }
        return checkTr != null;
    }


    private FilterDialog filterDialog;

    /**
     * Sets each column's width to its widest text among the header, every bound cell and any
     * footer total, then adds a fixed padding. Text is measured at the text size times density
     * times font scale. For example, widths of 48, 90 and 70 with text size 14 and density 3 give
     * 90 + 42 = 132. It also rebuilds the summed-column list and stamps each cell's column, row
     * and text size.
     */
    private void StatisticsColumnWidth() {
        mTotalIndex.clear();
        //标题栏目宽度计算
        TableCell tc;

        TextPaint tp = new TextPaint();
        tp.setTextSize(mTextSize * ConstValues.Density * ConstValues.FontScale);

        Rect re;
        int count = mHeadTitle.Count();
        for (int i = 0; i < count; i++) {
            tc = mHeadTitle.getCell(i);
            re = new Rect();
            tp.getTextBounds(tc.Value, 0, tc.Value.length(), re);
            tc.Width = re.width();
            tc.ColumIndex = i;
            tc.TextSize = mTextSize;

            //自动计算合计项
            if (tc.IsNumber || tc.AllowSummary.equals("0")) {
                mTotalIndex.add(i);
            }
        }
        //计算项目宽度
        for (int i = 0; i < count; i++) {
            tc = mHeadTitle.getCell(i);

            // Measures mCacheData, so rows from earlier BindData calls also count toward the
            // width.
            for (int j = 0; j < mCacheData.size(); j++) {
                TableCell temptc = mCacheData.get(j).getCell(i);
                temptc.ColumIndex = i;
                temptc.RowIndex = j;
                temptc.TextSize = mTextSize;
                if (TextUtils.isEmpty(temptc.Value)) {
                    continue;
                }
                re = new Rect();
                tp.getTextBounds(temptc.Value, 0, temptc.Value.length(), re);
                if (re.width() > tc.Width) {
                    tc.Width = re.width();
                }
            }
        }

        int paddong_width = (int) (mTextSize * ConstValues.Density);


        //计算底部统计项
        String dispstr;

        // Footer totals are formatted as they will be shown, so a long total such as "123456.78"
        // can widen its column.
        if (mBottomData != null) {
            for (Map.Entry<Integer, Double> e : mBottomData.entrySet()) {
                TableCell tempHead = mHeadTitle.getCell(e.getKey());
                dispstr = dfm.format(e.getValue());
                re = new Rect();
                tp.getTextBounds(dispstr, 0, dispstr.length(), re);
                if (re.width() > tempHead.Width) {
                    tempHead.Width = re.width();
                }
            }
        }

        for (int l = 0; l < count; l++) {
            mHeadTitle.getCell(l).Width += paddong_width;
        }
    }


    /*
     * 过滤数据（任一条件满足即保留）
     */
    private void filterContent(
            ArrayList<HashMap<String, String>> dataList) {

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        setFilterText(dataList);

        boolean[] res;
        ArrayList<TableRow> nowdata = new ArrayList<>();
        for (TableRow tr : mData) {
            res = new boolean[dataList.size()];
            for (int i = 0; i < dataList.size(); i++) {

                HashMap<String, String> option = dataList.get(i);

                // Each condition map must carry a parsable "index" along with "where" and
                // "content", as both dialogs build them.
                int index = Integer.parseInt(option.get("index"));
                String value = option.get("content");
                String where = option.get("where");

                TableCell tr_temp = tr.getCell(index);
                try {
                    if (where.equals("等于")) {
                        res[i] = tr_temp.Value.equals(value);
                    }

                    if (where.equals("包含")) {
                        res[i] = tr_temp.Value.contains(value);
                    }

                    if (where.equals("不包含")) {
                        res[i] = !tr_temp.Value.contains(value);
                    }

                    if (where.equals("为空")) {
                        res[i] = TextUtils.isEmpty(tr_temp.Value);
                    }

                    if (where.equals("不为空")) {
                        res[i] = !TextUtils.isEmpty(tr_temp.Value);
                    }

                    if (where.equals("大于")) {
                        res[i] = ((TextUtils
                                .isEmpty(tr_temp.Value) ? 0 : Double
                                .parseDouble(tr_temp.Value)) > (TextUtils
                                .isEmpty(value) ? 0 : Double
                                .parseDouble(value)));
                    }
                    if (where.equals("小于")) {
                        res[i] = ((TextUtils
                                .isEmpty(tr_temp.Value) ? 0 : Double
                                .parseDouble(tr_temp.Value)) < (TextUtils
                                .isEmpty(value) ? 0 : Double
                                .parseDouble(value)));
                    }

                    if (where.equals("大于等于")) {
                        res[i] = ((TextUtils
                                .isEmpty(tr_temp.Value) ? 0 : Double
                                .parseDouble(tr_temp.Value)) >= (TextUtils
                                .isEmpty(value) ? 0 : Double
                                .parseDouble(value)));
                    }

                    if (where.equals("小于等于")) {
                        res[i] = ((TextUtils
                                .isEmpty(tr_temp.Value) ? 0 : Double
                                .parseDouble(tr_temp.Value)) <= (TextUtils
                                .isEmpty(value) ? 0 : Double
                                .parseDouble(value)));
                    }
                } catch (NumberFormatException e) {
                    res[i] = false;
                    break;
                }
            }
            // Counts true results; a single passing condition is enough to keep the row.
            int temp = 0;
            for (boolean b : res) {
                if (b) {
                    temp++;
                }
            }
            if (temp > 0) {
                nowdata.add(tr);
            }
        }
        mData.clear();
        mData.addAll(nowdata);

        mBottomData = getBottomTotlal();

        notifyDataSetChanged();
    }

    /**
     * Shows the conditions as column name, operator and value joined by semicolons, with the last
     * semicolon dropped, and shows the clear icon. It needs at least one condition, which both
     * callers ensure.
     */
    private void setFilterText(ArrayList<HashMap<String, String>> dataList) {
        String DispCondition = new String();
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, String> filter = dataList.get(i);
            DispCondition += filter.get("dbname") + filter.get("where")
                    + filter.get("content") + ";";
        }

        tbCondition.setCompoundDrawables(null, null, mDeleteIco, null);
        tbCondition.setText(DispCondition.substring(0, DispCondition.length() - 1));
    }

    /*
     * 过滤数据（所有条件都满足才保留）
     */
    final void filterContent1(
            ArrayList<HashMap<String, String>> dataList) {

        if (dataList == null || dataList.size() == 0) {
            return;
        }

        setFilterText(dataList);

        boolean res;

        ArrayList<TableRow> nowdata = new ArrayList<>();
        for (TableRow tr : mData) {
            res = true;
            for (int i = 0; i < dataList.size(); i++) {

                HashMap<String, String> option = dataList.get(i);

                int index = Integer.parseInt(option.get("index"));
                String value = option.get("content");
                String where = option.get("where");

                TableCell tr_temp = tr.getCell(index);
                try {
                    if (where.equals("等于") && !tr_temp.Value.equals(value)) {
                        res = false;
                        break;
                    }
                    if (where.equals("包含") && !tr_temp.Value.contains(value)) {
                        res = false;
                        break;
                    }
                    if (where.equals("不包含") && tr_temp.Value.contains(value)) {
                        res = false;
                        break;
                    }
                    if (where.equals("为空") && !TextUtils.isEmpty(tr_temp.Value)) {
                        res = false;
                        break;
                    }
                    if (where.equals("不为空") && TextUtils.isEmpty(tr_temp.Value)) {
                        res = false;
                        break;
                    }
                    if (where.equals("大于")
                            && (TextUtils
                            .isEmpty(tr_temp.Value) ? 0 : Double
                            .parseDouble(tr_temp.Value)) <= (TextUtils
                            .isEmpty(value) ? 0 : Double
                            .parseDouble(value))) {
                        res = false;
                        break;
                    }
                    if (where.equals("小于")
                            && (TextUtils
                            .isEmpty(tr_temp.Value) ? 0 : Double
                            .parseDouble(tr_temp.Value)) >= (TextUtils
                            .isEmpty(value) ? 0 : Double
                            .parseDouble(value))) {
                        res = false;
                        break;
                    }
                    if (where.equals("大于等于")
                            && (TextUtils
                            .isEmpty(tr_temp.Value) ? 0 : Double
                            .parseDouble(tr_temp.Value)) < (TextUtils
                            .isEmpty(value) ? 0 : Double
                            .parseDouble(value))) {
                        res = false;
                        break;
                    }
                    if (where.equals("小于等于")
                            && (TextUtils
                            .isEmpty(tr_temp.Value) ? 0 : Double
                            .parseDouble(tr_temp.Value)) > (TextUtils
                            .isEmpty(value) ? 0 : Double
                            .parseDouble(value))) {
                        res = false;
                        break;
                    }
                } catch (NumberFormatException e) {
                    res = false;
                    break;
                }
            }
            if (res) {
                nowdata.add(tr);
            }
        }
        mData.clear();
        mData.addAll(nowdata);

        mBottomData = getBottomTotlal();

        notifyDataSetChanged();
    }

    //获取底部合计 的值
    public String getBottomCellValue(int index) {
        if (index == 0) {
            return labFootFrozen.getText().toString();
        } else if (index > llFootTitle.getChildCount() || index < 0) {
            return "";
        } else {
            TextView tv = (TextView) llFootTitle.getChildAt(index - 1);
            return tv.getText().toString();
        }
    }

    //获取列总值值
    public double getTotalCellValue(int index) {
        double value = 0;
        if (index == -1 || index >= mHeadTitle.Count()) {
            return value;
        }
        for (TableRow tr : mData) {
            String uc = tr.getCell(index).Value;
            try {
                value += TextUtils.isEmpty(uc) ? 0 : Double.parseDouble(uc);
            } catch (NumberFormatException ex) {
            }
        }
        return value;
    }

    //撤销所选中的数据
    @SuppressWarnings("deprecation")
    public void RestSelectData() {
        ArrayList<TableRow> removeTrs = new ArrayList<>();
        for (TableRow tr : mSelectData) {
            JSONObject json = (JSONObject) tr.Tag;
            for (TableCell td : mHeadTitle.Colums) {
                // A header column without a DBField has no JSON key, so it keeps its current
                // value.
                if (TextUtils.isEmpty(td.DBField) || td.DBField.contains("date") || td.DBField.equals("state")) {
                    continue;
                }
                TableCell tc = tr.getCell(td.ColumIndex);
                tc.Value = json.getString(td.DBField);

                if (td.IsNumber || td.AllowSummary.equals("0")) {
                    double value = TextUtils.isEmpty(tc.Value) ? 0 : Double
                            .parseDouble(tc.Value);
                    tc.Value = value == 0 ? "" : dfm.format(value);
                }
            }
            // Rows are gathered here and processed after the loop because OnTableCellClick changes
            // mSelectData, and changing it while the loop runs would throw
            // ConcurrentModificationException.
            if (!tr.Selected) {
                removeTrs.add(tr);
            }
        }

        for (TableRow tr : removeTrs) {
            OnTableCellClick(tr.RowIndex, -1, tr, tr.getCell(0));
        }

        mBottomData = getBottomTotlal();

        notifyDataSetChanged();
    }


    /**
     * External listener that receives every cell tap after the internal selection handling.
     */
    private OnTableCellClickListener tableCellClickListener;

    public void setTableCellClickListener(
            OnTableCellClickListener tableCellClickListener) {
        this.tableCellClickListener = tableCellClickListener;
    }

    public OnTableCellClickListener getTableCellClickListener() {
        return tableCellClickListener;
    }

    /**
     * Called only when the confirm button is tapped.
     */
    private OnClickListener mConfirmListener;

    public void setConfirmListener(
            OnClickListener rListener) {
        mConfirmListener = rListener;
    }

    /**
     * Called when the underlined vehicle-type text is tapped.
     */
    private OnClickListener mCarTypeListener;
    public void setCarTypeListener(OnClickListener cListener){
        mCarTypeListener = cListener;
    }

    /**
     * These three setters fill the price, weight and vehicle-type labels in the bottom bar and
     * ignore a missing view.
     */
    public void setPriceToView(String value){
        if(tvprice != null){
            tvprice.setText(value);
        }
    }

    public void setWeightToView(String value){
        if(tvweight != null){
            tvweight.setText(value);
        }
    }

    public void setCarTypeToView(String value){
        if(tvcartype != null){
            tvcartype.setText(value);
        }
    }

    private TableBottomDialog tableBottomDialog;

    /*
     * 返回底选控件
     */
    public CheckBox getSelectCheckBox() {
        return chbALl;
    }

    /*
     * 删除 已选择项
     */
    public void removeSelect(TableRow tr) {
        tr.Selected = false;
        mSelectData.remove(tr);
        if (CheckType == 2) {
            mData.add(tr);
            mCacheData.add(tr);
        }
        mBottomData = getBottomTotlal();
        notifyDataSetChanged();
        setSelectCountText();
        if (mSelectData.size() == 0) {
            chbALl.setChecked(false);
            chbALl.setText("全选");
        }
    }

    /**
     * Shows the selected count in the bottom bar, with a highlighted label while anything is
     * selected. Nothing changes while the bar is hidden.
     */
    final void setSelectCountText() {
        if (isShowBottom) {
            if (mSelectData.size() > 0) {
                labTotal.setText(Html.fromHtml(String.format("<font color='#2A46B8'>已选记录</font>"
                        + "( <font color='#FF8200'>%s</font> )", mSelectData.size())));
            } else {
                labTotal.setText(Html.fromHtml(String.format("已选记录( <font color='#FF8200'>%s</font> )",
                        mSelectData.size())));
            }
        }
    }

    /*
     * 排序
     */
    final void OrderData() {
        if (TextUtils.isEmpty(mOrderName) || mOrderIndex == -1) {
            return;
        }
        TableCell tc = mHeadTitle.getCell(mOrderIndex);
        if (tc.Value.toUpperCase().equals("DATE")) {
            mOrderType = 2;
        } else if (tc.IsNumber || tc.AllowSummary.equals("0") || tc.DBField.equals("unit")) {
            mOrderType = 1;
        } else {
            mOrderType = 0;
        }

        Collections.sort(mData, new Comparator<TableRow>() {

            // Chinese-locale collation is used for text, and also for any date or number that
            // fails to parse.
            Collator cmp = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(TableRow tr_0, TableRow tr_1) {
                String res0 = tr_0
                        .getCell(mOrderIndex).Value;
                String res1 = tr_1
                        .getCell(mOrderIndex).Value;

                if (mOrderType == 2) {
                    try {
                        // Both values must match the yyyy-MM-dd HH:mm pattern; otherwise the
                        // exception is logged and the pair is compared as text.
                        Date date0 = sdf.parse(res0);
                        Date date1 = sdf.parse(res1);
                        return mOrderAsc ? date0.compareTo(date1) : date1.compareTo(date0);
                    } catch (Exception ex) {
                        Log.e("新版表格控件", "时间排序异常" + ex.getMessage());
                    }

                } else if (mOrderType == 1) {
                    try {
                        // Empty cells sort as 0, so they come before positive values in ascending
                        // order.
                        Double res_0 = TextUtils.isEmpty(res0) ? 0 : Double
                                .parseDouble(res0);
                        Double res_1 = TextUtils.isEmpty(res1) ? 0 : Double
                                .parseDouble(res1);
                        return mOrderAsc ? res_0.compareTo(res_1) : res_1
                                .compareTo(res_0);
                    } catch (NumberFormatException ex) {
                        Log.e("新版表格控件", "数字排序异常" + ex.getMessage());
                    }
                }
                return mOrderAsc ? cmp.compare(res0, res1) : cmp.compare(res1, res0);
            }
        });
        notifyDataSetChanged();
    }


    public void setOnBottomDialogClick(onBottomDialogClick callback) {
        this.mBottomDialogClick = callback;
    }

    /**
     * Implemented by the host to follow rows entering the selection through select-all and leaving
     * it through the bottom dialog.
     */
    public interface onBottomDialogClick {
        //全选时调用
        void onSelectAllClick(int sizeCount, ArrayList<TableRow> tableRows);

        //监听点击了底部后所支持的方法
        void onBottomDialogClick(int sizeCount, ArrayList<TableRow> tableRows);
    }
}
