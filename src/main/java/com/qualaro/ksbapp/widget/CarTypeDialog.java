/*
 * Shows one single-choice row per CarInfo, in list order, with the city name in the title when a
 * city is given. Tapping a row sets up the tail-board checkbox for that car. OK reads the checked
 * row and the checkbox, passes them to the listener and closes. With no row checked it shows a
 * toast and stays open.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.ksbapp.model.CarInfo;
import com.qualaro.ksbapp.model.OpenCityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a vehicle type of the city's list, plus whether a tail board (尾板) is wanted; the board
 * can only be ticked for a vehicle that has one. OK hands both to the mBtnListener.
 */
public class CarTypeDialog extends Dialog implements View.OnClickListener {
    private final List<CarInfo> mCarList;
    private ListView lvCar;
    private CheckBox cbWeiban;
    private Button btnCancel, btnOK;
    private mBtnListener listener;

    public interface mBtnListener {
        void onClickListener(CarInfo canInfo, boolean isWeiban);
    }

    public CarTypeDialog(Context context, List<CarInfo> carList, OpenCityInfo city) {
        super(context);
        mCarList = carList;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = DialogViews.column(context);
        TextView title = new TextView(context);
        title.setText(city == null ? "选择车型" : "选择车型(" + city.getCity_name() + ")");
        title.setTextSize(18);
        root.addView(title);
        List<String> names = new ArrayList<>();
        for (CarInfo car : carList) {
            // For example, type T, weight 2, volume 10 and sizes 4.2, 2, 2 give the row "T  2吨 10方
            // 4.2x2x2米".
            names.add(String.format("%s  %s吨 %s方 %sx%sx%s米", car.getVehicletype(), car.getWeight(), car.getVolumn(),
                    car.getLenth(), car.getWidth(), car.getHeight()));
        }
        lvCar = new ListView(context);
        lvCar.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvCar.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCarList directly because the names were added in the same
                // order as carList.
                CarInfo car = mCarList.get(position);
                // cbWeiban is assigned only after this listener is set, but the listener runs on a
                // tap, by which time the field exists.
                cbWeiban.setEnabled(car.getIsTailstock() == 1);
                cbWeiban.setText(car.getIsTailstock() == 1 ? "需要尾板(+" + car.getTailstockAcc() + "元)" : "该车型无尾板");
                // Clears a tick left from an earlier car, so a car without a tail board is never
                // sent with isWeiban true.
                if (car.getIsTailstock() != 1) {
                    cbWeiban.setChecked(false);
                }
            }
        });
        // Height 0 with weight 1 lets the list take the space left after the title, checkbox and
        // buttons.
        root.addView(lvCar, new LinearLayout.LayoutParams(-1, 0, 1));
        cbWeiban = new CheckBox(context);
        cbWeiban.setText("需要尾板");
        // Stays disabled until a car whose isTailstock is 1 is tapped.
        cbWeiban.setEnabled(false);
        root.addView(cbWeiban);
        Button[] row = DialogViews.cancelOkRow(root, this);
        btnCancel = row[0];
        btnOK = row[1];
        // Fixes the content height at 60% of the screen; a 1920 px tall screen gives 1152 px.
        setContentView(root, new LinearLayout.LayoutParams(-1, (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f)));
    }

    public void setBtnOKListener(mBtnListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnOK) {
            // This works because CHOICE_MODE_SINGLE was set; it stays INVALID_POSITION until a row
            // is tapped.
            int position = lvCar.getCheckedItemPosition();
            if (position == ListView.INVALID_POSITION) {
                Toast.makeText(getContext(), "请选择车型", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onClickListener(mCarList.get(position), cbWeiban.isChecked());
            }
        }
        dismiss();
    }
}
