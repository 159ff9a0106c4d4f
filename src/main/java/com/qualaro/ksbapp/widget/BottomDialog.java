/*
 * Shows a bottom-anchored dialog whose grid lists the given strings and passes the tapped string
 * to a registered callback. The list constructor chains to the themed constructor, stores the list
 * and context, inflates the layout and then wires the views, so both fields must be set before
 * InitUI reads them. The cancel view gets a CancelClickListener that dismisses this dialog, while
 * a grid tap calls the callback and then dismisses.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.adapter.AccItemAdapter;
import com.qualaro.ksbapp.adapter.MyMenuAdapter;

import java.util.List;

public class BottomDialog extends Dialog{

    private List<String> mDataList;
    private GridView gridView;
    private MyMenuAdapter adapter;
    private Context mContext;
    private AccItemAdapter accItemAdapter;
    private ListView lvacc;
    private RelativeLayout rv_top_main;
    private View tv_cancel;
    public BottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }
    /**
     * The content view is set before InitUI because InitUI looks up the grid and cancel views in
     * that layout; the one-argument constructor skips both steps, so its dialog has no views
     * wired.
     */
    public BottomDialog(Context context, List<String> mDataList) {
        this(context, R.style.ActionSheetDialogStyle);
        this.mDataList = mDataList;
        this.mContext = context;
        setContentView(R.layout.layout_bottom_dialog);
        InitUI();
    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    private void InitUI(){
        // Touches outside the window do not cancel; the dialog closes through the cancel view or a
        // grid tap.
        setCanceledOnTouchOutside(false);
        Window window=getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PopupAnimation);

        gridView = findViewById(R.id.gridView);
        adapter = new MyMenuAdapter(mContext, mDataList);
        gridView.setAdapter(adapter);

        tv_cancel= findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new CancelClickListener(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no listener set, a tap does nothing and the dialog stays open; position i
                // indexes mDataList, the same list the adapter was built from.
                if (listener != null) {
                    listener.onClickListener(mDataList.get(i));
                    BottomDialog.this.dismiss();
                }
            }
        });
    }

    private onClickListener listener;
    public onClickListener getListener() {
        return listener;
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public interface onClickListener {
        public void onClickListener(String str);
    }
}
