/*
 * Lists DemanInfo rows with alternating background colours and fills in each entry's project and
 * content text. Only the row at index 0 also shows tvStandard. Rows are inflated once and then
 * reused through a ViewHolder kept in the view's tag.
 */
package com.qualaro.ksbapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.DemanInfo;

import java.util.List;

public class DemandAdapter extends BaseAdapter {
    private Context mContext;
    private List<DemanInfo> dataList;
    public DemandAdapter(Context mContext, List<DemanInfo> d) {
        this.mContext = mContext;
        this.dataList = d;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The null parent means the root's XML layout parameters are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.item_require, null);
            mHolder.llmain = (LinearLayout) convertView.findViewById(R.id.llmain);
            mHolder.tvStandard = (TextView) convertView.findViewById(R.id.tvStandard);
            mHolder.tvDemanProject = (TextView) convertView.findViewById(R.id.tvDemanProject);
            mHolder.tvDemanContent = (TextView) convertView.findViewById(R.id.tvDemanContent);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The background is set in both branches because a recycled view keeps the colour of the
        // row it showed before. Index 0 gets item_free_bg and index 1 gets white.
        if (i % 2 == 0) {
            mHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.item_free_bg)); //偶数
        } else {
            mHolder.llmain.setBackgroundColor(mContext.getResources().getColor(R.color.white)); //奇数
        }
        // Visibility is reset for every row, since a reused view may come from row 0.
        if (i == 0) {
            mHolder.tvStandard.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvStandard.setVisibility(View.GONE);
        }
        DemanInfo demanInfo = dataList.get(i);
        // A null entry leaves the texts of the previously shown row in place.
        if (demanInfo != null) {
            mHolder.tvDemanContent.setText(demanInfo.getDemanContent());
            mHolder.tvDemanProject.setText(demanInfo.getDemanProject());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tvDemanProject, tvDemanContent, tvStandard;
        LinearLayout llmain;

    }
}
