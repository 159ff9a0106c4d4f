/*
 * Shows a filter dialog that combines a date range, a shipment state and a carrier text. A
 * four-column grid of relative ranges fills the two date boxes, the boxes also open a two-month
 * picker, and a three-column grid picks a state; nothing is reported until OK is pressed. onFinish
 * then passes the box dates (the end given 23:59:59 if missing), the highlighted range label or an
 * empty string, the chosen state and the carrier text to the listener, and dismisses.
 * setSelectList restores a saved filter from a list of key/value maps. The range grid's select
 * index is the only record of which preset is chosen.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.SelectAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期 选择运单状态
 * 
 */
public class ChoiceDateUnitStateDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gvMenu, gv_unit_state;
	private TextView labCancel, labOK, labTitle;
	private LinearLayout llMain;

	TextView tbStartDate, tbEndDate;
	private EditText tbCarrier; // 承运商
	/**
	 * A value of -1 in mstartYear means the picker has never been opened. Months are Calendar's
	 * 0-based values.
	 */
	int mstartYear = -1, mstartMonthOfYear, mstartDayOfMonth, mendYear, mendMonthOfYear, mendDayOfMonth;

	private DateDialog dateDialog; // 日期选择
	private OnClickListener Listener;
	/**
	 * Grid positions index this array, and the selected label is sent as the unitday argument of
	 * the callback.
	 */
	private String[] srtdata = { "一周内", "一个月内", "两个月内", "半年内" };
	private String[] srtstate = { "全部", "待装车", "在途中", "已到达", "待签收", "已签收" };

	/**
	 * Null until a state cell is tapped or restored by setSelectList, and passed to the listener
	 * as it stands.
	 */
	private String unitState; // 运单状态
	private String startDate, endDate;

	private Context mContext;
	private Boolean mIshowBsite = true;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	private ArrayList<String> mTypename = null;
	private ArrayList<ArrayList<String>> mTypedata = null;
	/**
	 * Holds whatever list setSelectList received, and getSelectList returns that same reference.
	 */
	private List<HashMap<String, String>> selectList = new ArrayList<HashMap<String, String>>();

	public ChoiceDateUnitStateDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// The layout must be set before InitUI runs its findViewById lookups.
		setContentView(R.layout.layout_choicedate_unit_state_dialog);
		InitUI();
	}

	public ChoiceDateUnitStateDialog(Context context) {
		this(context, R.style.DateDialog);
	}

	public ChoiceDateUnitStateDialog(Context context, Boolean isShowBisite) {
		this(context);
		mContext = context;
		mIshowBsite = isShowBisite;
		setContentView(R.layout.layout_choicedate_unit_state_dialog);
		InitUI();
	}

	SelectAdapter adapter;
	private SelectAdapter adapter2;

	private void InitUI() {
		llMain = (LinearLayout) findViewById(R.id.llmain);
		gvMenu = (GridView) findViewById(R.id.gv_menu);
		gv_unit_state = (GridView) findViewById(R.id.gv_unit_state);
		labCancel = (TextView) findViewById(R.id.labCacel);
		labOK = (TextView) findViewById(R.id.labOK);
		labTitle = (TextView) findViewById(R.id.labTitle);
		tbStartDate = (TextView) this.findViewById(R.id.tbStartDate);
		tbEndDate = (TextView) this.findViewById(R.id.tbEndDate);
		tbCarrier = (EditText) this.findViewById(R.id.tbCarrier);
		dateDialog = new DateDialog(mContext);

		gvMenu.setNumColumns(4);
		gv_unit_state.setNumColumns(3);
		gvMenu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_unit_state.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new SelectAdapter(mContext, srtdata);
		gvMenu.setAdapter(adapter);
		gvMenu.setOnItemClickListener(this);

		adapter2 = new SelectAdapter(mContext, srtstate);
		gv_unit_state.setAdapter(adapter2);
		gv_unit_state.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				unitState = srtstate[position];
				// The highlight follows the tap, and notifyDataSetChanged redraws the grid to show
				// it.
				adapter2.setSelectIndex(position);
				adapter2.notifyDataSetChanged();
			}
		});

		labOK.setOnClickListener(this);
		labCancel.setOnClickListener(this);
		tbStartDate.setOnClickListener(this);
		tbEndDate.setOnClickListener(this);
		Calendar mCalendar = Calendar.getInstance();
		tbStartDate.setText(sdf.format(mCalendar.getTime()));
		tbEndDate.setText(sdf.format(mCalendar.getTime()));

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// Sets the window to a fixed width in pixels rather than a layout constant.
		attr.width = 1000;
		getWindow().setAttributes(attr);
	}

	public interface OnClickListener {
		/**
		 * unitday is the preset label, or empty for a custom range; unitState may be null.
		 */
		void OnClick(String startDate, String endDate, String unitday, String unitState, String carrier);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.Listener = listener;
	}

	public void setTitle(String tit) {
		labTitle.setText(tit);
	}

	// Clicks go through BaseActivity.AspectTest, which logs them and drops repeated clicks.
	@Override
	public void onClick(View view) {
		// 确定按钮
		if (view == labOK) {
			// Uses the boxes' current text, whether it came from a preset, from the picker or from
			// the initial today.
			onFinish(tbStartDate.getText().toString(), tbEndDate.getText().toString());
		} else if (view == labCancel) {
			// Closes without calling the listener.
			dismiss();
		} else if (view == tbStartDate || view == tbEndDate) {

			if (dateDialog == null || dateDialog.isShowing()) {
				return;
			}
			Calendar mCalendar = Calendar.getInstance();
			// Seeded once, with the end on today and the start one month index earlier on the same
			// day.
			if (mstartYear == -1) {// 需要初始化
				mendYear = mCalendar.get(Calendar.YEAR);
				mendMonthOfYear = mCalendar.get(Calendar.MONTH);
				mendDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
				mstartYear = mCalendar.get(Calendar.YEAR);
				mstartMonthOfYear = mCalendar.get(Calendar.MONTH) - 1;
				mstartDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
			}
			DoubleDatePickerDialog mDoubleDatePickerDialog = new DoubleDatePickerDialog(mContext, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker beginDatePicker, int beginYear, int beginMonthOfYear,
								int beginDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear,
								int endDayOfMonth) {
							mstartYear = beginYear;
							mstartMonthOfYear = beginMonthOfYear;
							mstartDayOfMonth = beginDayOfMonth;
							mendYear = endYear;
							mendMonthOfYear = endMonthOfYear;
							mendDayOfMonth = endDayOfMonth;
							// The +1 turns 0-based months into calendar months, and the values are
							// not zero-padded.
							String mStartDate = String.format("%d-%d-%d", beginYear, beginMonthOfYear + 1,
									beginDayOfMonth);
							String mEndDate = String.format("%d-%d-%d", endYear, endMonthOfYear + 1, endDayOfMonth);

							tbStartDate.setText(mStartDate);
							tbEndDate.setText(mEndDate);

							// Clearing the preset highlight makes onFinish send an empty range
							// label, which marks the dates as custom.
							adapter.setSelectIndex(-1);
							adapter.notifyDataSetChanged();
						}
					}, mstartYear, mstartMonthOfYear, mstartDayOfMonth, mendYear, mendMonthOfYear, mendDayOfMonth,
					true);

			mDoubleDatePickerDialog.show();

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped cell becomes the preset that onFinish will report.
		adapter.setSelectIndex(position);
		adapter.notifyDataSetChanged();
		Calendar calendar = Calendar.getInstance();
		startDate = "";
		endDate = "";
		switch (srtdata[position]) {
		case "今天": {
			startDate = sdf.format(calendar.getTime());
			endDate = sdf.format(calendar.getTime());
			endDate = endDate + " 23:59:59";
			break;
		}
		case "昨天": {
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			startDate = sdf.format(calendar.getTime());
			endDate = sdf.format(calendar.getTime());
			break;
		}
		case "三天内": {
			endDate = sdf.format(calendar.getTime());

			calendar.add(Calendar.DAY_OF_YEAR, -3);
			startDate = sdf.format(calendar.getTime());
			break;
		}
		case "一周内": {
			endDate = sdf.format(calendar.getTime());

			// Start is seven days back and end is today; the end gets its 23:59:59 only later, in
			// onFinish.
			calendar.add(Calendar.DAY_OF_YEAR, -7);
			startDate = sdf.format(calendar.getTime());
			break;
		}
		case "一个月内": {
			endDate = sdf.format(calendar.getTime());

			// These spans are fixed day counts (30, 60, 180), not calendar months.
			calendar.add(Calendar.DAY_OF_YEAR, -30);
			startDate = sdf.format(calendar.getTime());
			break;
		}
		case "两个月内": {
			endDate = sdf.format(calendar.getTime());

			calendar.add(Calendar.DAY_OF_YEAR, -60);
			startDate = sdf.format(calendar.getTime());
			break;
		}
		case "半年内": {

			endDate = sdf.format(calendar.getTime());

			calendar.add(Calendar.DAY_OF_YEAR, -180);
			startDate = sdf.format(calendar.getTime());
			break;
		}
		case "一年内": {
			calendar.set(Calendar.MONTH, 0);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			startDate = sdf.format(calendar.getTime());
			calendar.set(Calendar.MONTH, 11);
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			endDate = sdf.format(calendar.getTime());
			break;
		}

		}
		// Only fills the boxes; OK is still needed to report them.
		tbStartDate.setText(startDate);
		tbEndDate.setText(endDate);

	}

	public List<HashMap<String, String>> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<HashMap<String, String>> selectList) {
		this.selectList = selectList;
		// Clears both grids, the state and the carrier text first, so anything missing from the
		// maps ends up unselected.
		adapter.setSelectIndex(-1);
		adapter2.setSelectIndex(-1);
		unitState = null;

		tbCarrier.setText("");

		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();

		// Maps are read in order, so a later map with the same key overrides an earlier one.
		for (int i = 0; i < selectList.size(); i++) {
			HashMap<String, String> map = selectList.get(i);

			if (map.containsKey("日期")) {
				String val = map.get("日期");

				for (int j = 0; j < srtdata.length; j++) {
					// A value that matches no label leaves that grid at -1.
					if (srtdata[j].equals(val)) {
						adapter.setSelectIndex(j);
						adapter.notifyDataSetChanged();
					}
				}
			}

			if (map.containsKey("运单状态")) {
				String val = map.get("运单状态");

				for (int j = 0; j < srtstate.length; j++) {
					if (srtstate[j].equals(val)) {
						adapter2.setSelectIndex(j);
						unitState = srtstate[j];
						adapter2.notifyDataSetChanged();
					}
				}
			}
			if (map.containsKey("承运商")) {
				String val = map.get("承运商");
				tbCarrier.setText(val);
			}
		}

	}

	private void onFinish(String startDate, String endDate) {
		String st1 = "", st2 = "";

		if (Listener != null) {
			st1 = startDate;
			st2 = endDate;
			if (!endDate.contains("23:59:59")) {
				st2 = st2 + " 23:59:59";
			}
			// The range label comes from the grid's select index, where -1 gives an empty string.
			// The carrier is the edit text as typed.
			Listener.OnClick(st1, st2, adapter.getSelectIndex() < 0 ? "" : srtdata[adapter.getSelectIndex()], unitState,
					tbCarrier.getText().toString());
		}
		dismiss();
	}

}
