/*
 * Adapts a list of table rows into the frozen left column of a table, showing only each row's
 * first cell with an optional checkbox image. getView reuses item views through a view holder,
 * then styles each one from the row's Selected flag or its own background color, falling back to
 * colors read from resources in the constructor. Tapping the checkbox flips the row's Selected
 * flag, then notifies the animation listener and then the cell listener. Tapping the text reports
 * the cell's column index instead. The header row's first cell sets the width of every item.
 */
package com.qualaro.ksbapp.widget.uitable.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.base.CheckLogin;
import com.qualaro.ksbapp.model.TableCell;
import com.qualaro.ksbapp.model.TableRow;
import com.qualaro.ksbapp.widget.uitable.OnTableCellClickListener;

import java.util.ArrayList;

public class TableAdapter_Frozen extends BaseAdapter {

	private Context mContext;
	private ArrayList<TableRow> mData;
	private TableRow mHeadTitle;
	private int LineColor;
	private boolean isSelected;
	private int Padding;
	public interface OnClickAnimListener {
		public void onClickAnim(View view, int mCheckICO);
	};

	// 可以通过监听，动态更新图片资源
	OnClickAnimListener mOnClickAnimListener;

	private int BG_Color = 0;
	private int SelectBg_Color = 0;
	private int Text_Color = 0;
	private int mNormalICO;
	int mCheckICO;

	public TableAdapter_Frozen(Context ctx, TableRow Title,
                               ArrayList<TableRow> data, int linecolor, boolean isSelected,	int Padding) {
		mContext = ctx;
		mData = data;
		this.mHeadTitle = Title;
		LineColor = linecolor;
		this.isSelected = isSelected;
		this.Padding=Padding;
		BG_Color = mContext.getResources().getColor(
				R.color.freeze_table_left_bg);
		SelectBg_Color = mContext.getResources().getColor(
				R.color.freeze_table_item_select_bg);
		Text_Color = mContext.getResources().getColor(
				R.color.freeze_table_left_text_bg);
		mCheckICO = R.mipmap.freeze_table_checked;
		mNormalICO = R.mipmap.freeze_table_normal;

	}
	public void setOnClickAnimListener(OnClickAnimListener onClickAnimListener) {
		this.mOnClickAnimListener = onClickAnimListener;
	}
	/**
	 * Takes effect only for views bound after this call, because getView sets the image each time
	 * it binds a row.
	 */
	public void setCheckgetResource(int mCheckICO, int mNormalICO) {
		this.mCheckICO = mCheckICO;
		this.mNormalICO = mNormalICO;
	}
	OnTableCellClickListener listener;

	public void setCellListener(OnTableCellClickListener l) {
		listener = l;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final TableRow row = mData.get(position);
		final TableCell cell = row.getCell(0);
		final TableCell header = mHeadTitle.getCell(0);
		HolderView holder=null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_uitable_frozen_item, parent, false);
			holder.labText = (TextView) convertView.findViewById(R.id.labText);
			holder.iv_Select = (ImageView) convertView
					.findViewById(R.id.iv_Select);
			convertView.setTag(holder);
		}else{
			holder = ((HolderView) convertView.getTag());
		}
		/**
		 * 设置左侧标题栏的基础样式。
		 */
		TextView tv = holder.labText;
		tv.setGravity(cell.Text_Gravity);
		tv.setTextSize(cell.TextSize);
		tv.setTextColor(Text_Color);
		// The value is wrapped in an underline tag and parsed as HTML, so any markup inside Value
		// is interpreted too.
		tv.setText(Html.fromHtml("<u>" + cell.Value + "</u>"));

		/**
		 * 根据每行Row的“是否选中”确定当前行的背景色及图片展现方式
		 */
		if (row.Selected) {
			tv.setBackgroundColor(SelectBg_Color);
			holder.iv_Select.setBackgroundColor(SelectBg_Color);
			holder.iv_Select
					.setImageResource(mCheckICO);
		} else {
			// A BG_Color of -1 means "use the adapter default". Any other value overrides the
			// background and forces black text. Since -1 is also the int value of opaque white, a
			// row set to white gets the default color.
			if (row.BG_Color == -1) {
				tv.setBackgroundColor(BG_Color);
				holder.iv_Select.setBackgroundColor(BG_Color);
			} else {
				tv.setBackgroundColor(row.BG_Color);
				tv.setTextColor(Color.BLACK);
				holder.iv_Select.setBackgroundColor(row.BG_Color);
			}
			holder.iv_Select
					.setImageResource(mNormalICO);
		} 
		
		if(isSelected){
			holder.iv_Select.setVisibility(View.VISIBLE);
		}else{
			holder.iv_Select.setVisibility(View.GONE);
		}

		// The click changes the shared row object but does not redraw this view. The new look
		// appears only when the view is bound again.
		holder.iv_Select.setOnClickListener(new OnClickListener() {
			@CheckLogin
			@Override
			public void onClick(View v) {
				row.Selected = !row.Selected;

				if (mOnClickAnimListener != null) {
					mOnClickAnimListener.onClickAnim(v, mCheckICO);
				}

				if (listener != null) {
					// Column -1 marks a checkbox tap, as opposed to a text tap.
					listener.OnTableCellClick(position, -1, row, cell);
				}
			}
		});

		// Text taps are wired only when a cell listener exists at bind time.
		if (listener != null) {
			holder.labText.setOnClickListener(new OnClickListener() {
				@CheckLogin
				@Override
				public void onClick(View v) {
					listener.OnTableCellClick(position, cell.ColumIndex, row,
							cell);
				}
			});
		}
		tv.setPadding(0, Padding, 0, Padding);
		// Changes the layout params created by inflating with the parent, so each item takes the
		// width of the header's first cell.
		convertView.getLayoutParams().width = header.Width;
		// The item background uses the line color. Child views paint over it, so it shows only
		// where they leave the item uncovered.
		convertView.setBackgroundColor(LineColor);
		return convertView;
	}

	class HolderView {
		TextView labText;
		ImageView iv_Select;
	}
}
