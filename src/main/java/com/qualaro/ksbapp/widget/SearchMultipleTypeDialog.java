/*
 * Builds its whole layout in code: a title, the type row, the value list, the order row, and a
 * Cancel/OK pair. BindData fills the list, and the type row switches the list's choice mode. OK
 * gathers the checked values and the order label for the listener. Both buttons close the dialog.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Column value filter for UITable: pick any of the bound values (the type row switches between
 * multiple and single choice) and optionally a sort order (无 / 升序 / 降序). OK hands the picked
 * values and the order text to the OnClickListener.
 */
public class SearchMultipleTypeDialog extends Dialog implements View.OnClickListener {
    private TextView labTitle;
    private ListView lvValues;
    private RadioGroup rgType, rgOrder;
    private Button btnCancel, btnOK;
    private ArrayList<Object> mData = new ArrayList<>();
    /**
     * While this is null, OK only closes the dialog.
     */
    private OnClickListener listener;

    /**
     * Inside this class, OnClickListener means this interface, not DialogInterface's.
     */
    public interface OnClickListener {
        void OnClick(ArrayList<Object> selectvalues, Object ordertype);
    }

    public SearchMultipleTypeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = DialogViews.column(context);
        labTitle = new TextView(context);
        labTitle.setTextSize(18);
        root.addView(labTitle);
        // addRadioRow checks the first button before this change listener is attached. So no
        // callback runs during construction, while lvValues is still null.
        rgType = addRadioRow(root, "多选", "单选");
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Old checks are cleared so a multi-selection is not carried into single mode. The
                // first button gives multiple choice and any other gives single.
                lvValues.clearChoices();
                lvValues.setChoiceMode(checkedId == group.getChildAt(0).getId()
                        ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
                ((ArrayAdapter<?>) lvValues.getAdapter()).notifyDataSetChanged();
            }
        });
        lvValues = new ListView(context);
        lvValues.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter wraps mData itself, so BindData can change that list in place and then call
        // notifyDataSetChanged to redraw the rows.
        lvValues.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, mData));
        // Height 0 with weight 1 makes the list take whatever height the other rows leave.
        root.addView(lvValues, new LinearLayout.LayoutParams(-1, 0, 1));
        rgOrder = addRadioRow(root, "无", "升序", "降序");
        Button[] row = DialogViews.cancelOkRow(root, this);
        btnCancel = row[0];
        btnOK = row[1];
        // The dialog is 60% of the screen height. For example, a 1920 px screen gives 1152 px.
        setContentView(root, new LinearLayout.LayoutParams(-1, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f)));
    }

    /**
     * Adds a horizontal radio row with the given labels, the first one checked.
     */
    private RadioGroup addRadioRow(LinearLayout root, String... labels) {
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (String label : labels) {
            RadioButton button = new RadioButton(getContext());
            // Each button needs a unique id, because check and getCheckedRadioButtonId both work
            // by id.
            button.setId(View.generateViewId());
            button.setText(label);
            group.addView(button);
        }
        // At least one label is needed here, because the first one starts checked.
        group.check(group.getChildAt(0).getId());
        root.addView(group);
        return group;
    }

    @Override
    public void setTitle(CharSequence title) {
        labTitle.setText(title);
    }

    public void BindData(ArrayList<Object> data) {
        mData.clear();
        mData.addAll(data);
        // Without this, positions checked before would mark whichever new values now sit at those
        // indexes.
        lvValues.clearChoices();
        ((ArrayAdapter<?>) lvValues.getAdapter()).notifyDataSetChanged();
    }

    public void setOrderVisibity(boolean visible) {
        rgOrder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTypeVisibity(boolean visible) {
        rgType.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the callback, and both buttons reach dismiss.
        if (v == btnOK && listener != null) {
            ArrayList<Object> selected = new ArrayList<>();
            SparseBooleanArray checked = lvValues.getCheckedItemPositions();
            // Walking mData by position keeps the picked values in list order. When the list
            // reports no checked positions, the listener gets an empty list.
            for (int i = 0; i < mData.size(); i++) {
                if (checked != null && checked.get(i)) {
                    selected.add(mData.get(i));
                }
            }
            // setOrderVisibity(false) only hides the row. The listener still gets the label of the
            // checked order button, which is the first one unless the user changed it.
            RadioButton order = (RadioButton) rgOrder.findViewById(rgOrder.getCheckedRadioButtonId());
            listener.OnClick(selected, order.getText().toString());
        }
        dismiss();
    }
}
