// Stand-in for the AMap 3D map SDK's offline map screen: a plain Activity; this renderer has no
// offline map data to offer.
package com.amap.api.maps.offlinemap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OfflineMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No offline maps");
        setContentView(text);
    }
}
