/*
 * The constructor only stores its inputs; builder builds the list and shows the popup right away.
 * A non-null popupWindow means the popup is open. dismissWindow clears that field before
 * dismissing, so closing from code or after a pick does not report onCancel. Only a dismissal the
 * popup starts itself, such as a tap outside, reaches onCancel.
 */
package com.qualaro.ksbapp.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualaro.ksbapp.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup list of the city's vehicle types under an anchor view. A pick goes to the
 * ChooseCarInterface (with its position) and to the callback; tapping outside cancels.
 */
public class SelectCarWindow {
    private final Activity activity;
    private final View anchor;
    private final List<CarInfo> carList;
    /**
     * This is called without a null check, so it must be non-null.
     */
    private final SelectCarCallBck callBck;
    /**
     * Optional. It is read at click time, so it can be set before or after builder.
     */
    private ChooseCarInterface chooseCarInterface;
    private PopupWindow popupWindow;

    public interface ChooseCarInterface {
        void choose(CarInfo carInfo, int index);
    }

    public interface SelectCarCallBck {
        void onSelect(CarInfo carInfo);

        void onCancel(SelectCarWindow selectCarWindow);
    }

    public SelectCarWindow(Activity activity, View anchor, List<CarInfo> carList, SelectCarCallBck callBck) {
        this.activity = activity;
        this.anchor = anchor;
        this.carList = carList;
        this.callBck = callBck;
    }

    public SelectCarWindow setChooseCarInterface(ChooseCarInterface chooseCarInterface) {
        this.chooseCarInterface = chooseCarInterface;
        return this;
    }

    public SelectCarWindow builder() {
        // names follows carList's order, so a clicked list position indexes carList directly.
        List<String> names = new ArrayList<>();
        for (CarInfo carInfo : carList) {
            names.add(carInfo.getVehicletype());
        }
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarInfo carInfo = carList.get(position);
                if (chooseCarInterface != null) {
                    chooseCarInterface.choose(carInfo, position);
                }
                // The order is choose, then onSelect, then closing. dismissWindow nulls the field
                // first, so this pick never also reports onCancel.
                callBck.onSelect(carInfo);
                dismissWindow();
            }
        });
        // The popup is focusable and touchable outside, so a tap outside dismisses it and runs the
        // listener below.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A null field here means dismissWindow started the dismissal, so there is no
                // cancel to report.
                if (popupWindow != null) {
                    popupWindow = null;
                    callBck.onCancel(SelectCarWindow.this);
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dismissWindow() {
        // The field is cleared before dismiss, because dismiss runs onDismiss at once and that
        // listener checks the field.
        PopupWindow window = popupWindow;
        popupWindow = null;
        if (window != null) {
            window.dismiss();
        }
    }
}
