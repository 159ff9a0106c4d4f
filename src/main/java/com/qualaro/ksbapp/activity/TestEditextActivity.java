/*
 * Shows a layout holding one EditText whose click listener logs each click and runs the
 * NoDoubleClickUtils double-click check, but does nothing with either result.
 */
package com.qualaro.ksbapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

public class TestEditextActivity extends AppCompatActivity {


    private EditText tbContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_editext);

        // The cast assumes tbContent in activity_test_editext is an EditText; any other view type
        // throws ClassCastException when the activity is created.
        tbContent = (EditText) findViewById(R.id.tbContent);
        tbContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // nothing to do on a single click
                }
            }
        });


    }
}
