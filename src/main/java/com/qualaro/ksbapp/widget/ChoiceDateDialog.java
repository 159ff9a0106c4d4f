/*
 * Shows a date-range picker dialog with a three-column grid of preset ranges and two date boxes
 * that open a two-month picker. Tapping a preset computes the range at once with Calendar and
 * finishes, while OK takes whatever text the boxes hold. Both paths end in onFinish, which makes
 * sure the end string carries a 23:59:59 time, hands both strings to the registered
 * OnClickListener and dismisses. The picker's last choice is kept in the mstart/mend fields so
 * that reopening starts from it. getSelectText reports which preset closed the dialog, or 自定义 when
 * OK did.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择日期
 * 
 */
public class ChoiceDateDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView gvMenu;
	private TextView labCancel; // 取消
	private TextView labOK; // 确定
	private TextView labTitle;
	private View.OnClickListener calcelListener;// 取消按钮事件
	TextView tbStartDate, tbEndDate;
	/**
	 * A value of -1 in mstartYear means the picker has never been opened, and the other five
	 * fields only have meaning once it is set. Months here are Calendar's 0-based values.
	 */
	int mstartYear = -1, mstartMonthOfYear, mstartDayOfMonth, mendYear, mendMonthOfYear, mendDayOfMonth;
	// 日期选择
	private DateDialog dateDialog;
	private OnClickListener Listener;
	/**
	 * Grid positions index this array, and the same strings are the switch keys in onItemClick, so
	 * renaming a label needs the matching case renamed too.
	 */
	private String[] srtdata = { "今天", "昨天", "前三日", "上月", "本月", "本年" };
	private Context mContent;
	/**
	 * Produces the zero-padded yyyy-MM-dd text used for the initial boxes and for every preset
	 * range.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

	public ChoiceDateDialog(Context context, int theme) {
		super(context, theme);
		mContent = context;
		InitUI();
	}

	public ChoiceDateDialog(Context context) {
		this(context, R.style.DateDialog);
	}

	private void InitUI() {

		// The layout must be set before any findViewById below, or those lookups would find
		// nothing.
		setContentView(R.layout.layout_choicedate_dialog);
		dateDialog = new DateDialog(mContent);
		this.setCanceledOnTouchOutside(false);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		gvMenu = (GridView) findViewById(R.id.gv_menu);
		labCancel = (TextView) findViewById(R.id.labCacel);
		labOK = (TextView) findViewById(R.id.labOK);
		labTitle = (TextView) findViewById(R.id.labTitle);
		tbStartDate = (TextView) this.findViewById(R.id.tbStartDate);
		tbEndDate = (TextView) this.findViewById(R.id.tbEndDate);

		gvMenu.setNumColumns(3);
		gvMenu.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContent, R.layout.layout_search_list_item,
				android.R.id.text1, srtdata);
		gvMenu.setAdapter(adapter);
		gvMenu.setOnItemClickListener(this);
		labOK.setOnClickListener(this);
		labCancel.setOnClickListener(this);

		tbStartDate.setOnClickListener(this);
		tbEndDate.setOnClickListener(this);
		Calendar mCalendar = Calendar.getInstance();
		// Both boxes start on today, so pressing OK without touching anything reports today
		// through today 23:59:59.
		tbStartDate.setText(sdf.format(mCalendar.getTime()));
		tbEndDate.setText(sdf.format(mCalendar.getTime()));
	}

	public interface OnClickListener {
		/**
		 * The end string passed here always contains 23:59:59, because onFinish adds it when
		 * missing.
		 */
		void OnClick(String startDate, String endDate);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.Listener = listener;
	}

	public void setCancelOnClickListener(View.OnClickListener listener) {
		calcelListener = listener;
	}

	public void setTitle(String tit) {
		labTitle.setText(tit);
	}

	// Clicks go through BaseActivity.AspectTest, which logs them and drops repeated clicks.
	@Override
	public void onClick(View view) {
		// 确定按钮
		if (view == labOK) {

			// Marks the result as a custom range before finishing, so getSelectText can tell it
			// apart from a preset.
			mSelectText="自定义";

			onFinish(tbStartDate.getText().toString(), tbEndDate.getText().toString());

		} else if (view == tbStartDate || view == tbEndDate) {
			// Bails out while dateDialog is showing, so a second picker is not stacked on top of
			// it.
			if (dateDialog == null || dateDialog.isShowing()) {
				return;
			}
			Calendar mCalendar = Calendar.getInstance();
			// On the first open only, both start and end are seeded with today; later opens reuse
			// the last picked values.
			if (mstartYear == -1) {// 需要初始化
				mendYear = mCalendar.get(Calendar.YEAR);
				mendMonthOfYear = mCalendar.get(Calendar.MONTH);
				mendDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
				mstartYear = mCalendar.get(Calendar.YEAR);
				mstartMonthOfYear = mCalendar.get(Calendar.MONTH);
				mstartDayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
			}

			DoubleDatePickerDialog mDoubleDatePickerDialog = new DoubleDatePickerDialog(mContent, 0,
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
							// Calendar months are 0-based, hence the +1. The parts are not
							// zero-padded, so month index 2 and day 5 print as -3-5 rather than
							// the -03-05 that sdf would give.
							String mStartDate = String.format("%d-%d-%d", beginYear, beginMonthOfYear + 1,
									beginDayOfMonth);
							String mEndDate = String.format("%d-%d-%d", endYear, endMonthOfYear + 1, endDayOfMonth);
							tbStartDate.setText(mStartDate);
							tbEndDate.setText(mEndDate);
						}
					}, mstartYear, mstartMonthOfYear, mstartDayOfMonth, mendYear,
					mendMonthOfYear, mendDayOfMonth, true);

			mDoubleDatePickerDialog.show();
		}

		else if (view == labCancel) {
			// Dismisses before notifying, so the cancel callback runs with the dialog already
			// closing.
			dismiss();

			if (calcelListener != null) {
				calcelListener.onClick(view);
			}
		}
	}

	/**
	 * Stays empty until a preset or OK closes the dialog, and is left unchanged by cancel.
	 */
	private String mSelectText = ""; // 选择项名称

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Calendar calendar = Calendar.getInstance();
		String startDate = "", endDate = "";
		mSelectText = srtdata[position];
		switch (srtdata[position]) {
		case "今天": {
			startDate = sdf.format(calendar.getTime());
			endDate = sdf.format(calendar.getTime());
			// Preset ranges carry the end-of-day time themselves, so onFinish finds it and adds
			// nothing.
			endDate = endDate + " 23:59:59";
			break;
		}
		case "昨天": {
			calendar.add(Calendar.DAY_OF_YEAR, -1);
			startDate = sdf.format(calendar.getTime());
			endDate = sdf.format(calendar.getTime());
			endDate = endDate + " 23:59:59";
			break;
		}
		case "前三日": {
			endDate = sdf.format(calendar.getTime());
			endDate = endDate + " 23:59:59";
			// Start is three days before today, so together with today the range spans four
			// calendar days.
			calendar.add(Calendar.DAY_OF_YEAR, -3);
			startDate = sdf.format(calendar.getTime());
			break;
		}
		case "上月": {
			calendar.setTime(new Date());
			// Calendar is lenient, so in January month 0 - 1 rolls back to December of the
			// previous year. The day is set to 1 before any read, so a current day such as 31
			// never spills past a shorter previous month.
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			startDate = sdf.format(calendar.getTime());
			// getActualMaximum uses the month that is now set, giving for example 28 or 29 for
			// February.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			endDate = sdf.format(calendar.getTime());
			endDate = endDate + " 23:59:59";
			break;
		}
		case "前三月": {
		}
		case "前六月": {
			break;
		}
		case "本月": {
			calendar.setTime(new Date());
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
			// Takes the same steps as 上月 without the month shift, covering day 1 through the
			// month's last day.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			startDate = sdf.format(calendar.getTime());
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			endDate = sdf.format(calendar.getTime());
			endDate = endDate + " 23:59:59";
			break;
		}
		case "本年": {
			calendar.set(Calendar.MONTH, 0);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			startDate = sdf.format(calendar.getTime());
			// The month is switched to December before its maximum is asked for, which gives day
			// 31. In the reverse order the current month's length would be used instead, for
			// example 30.
			calendar.set(Calendar.MONTH, 11);
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			endDate = sdf.format(calendar.getTime());
			endDate = endDate + " 23:59:59";
			break;
		}

		}
		// Every label shown in the grid has a case, so both strings arrive here filled in.
		onFinish(startDate, endDate);

	}

	/**
	 * Appends the end-of-day time only when it is missing, so an end text without a time gains "
	 * 23:59:59"; the start never gets a time. Dismisses even when no listener is set.
	 */
	private void onFinish(String startDate, String endDate) {
		String st1 = "", st2 = "";
		if (Listener != null) {
			st1 = startDate;
			st2 = endDate;
			if (!endDate.contains("23:59:59")) {
				st2 = st2 + " 23:59:59";
			}
			Listener.OnClick(st1, st2);
		}
		dismiss();
	}

	public String getSelectText() {
		return mSelectText;
	}

}
