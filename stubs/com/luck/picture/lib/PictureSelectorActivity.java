// Stand-in for the PictureSelector library's picker screen: the camera/gallery device. It returns
// at once: RESULT_OK with the files named in the system property pictureselector.files
// (comma-separated paths, at most the requested number), or RESULT_CANCELED when none are given.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "pictureselector.max";
    static final String EXTRA_RESULT_PATHS = "pictureselector.paths";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        ArrayList<String> paths = new ArrayList<>();
        for (String path : System.getProperty("pictureselector.files", "").split(",")) {
            if (!path.trim().isEmpty() && paths.size() < max) {
                paths.add(path.trim());
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_PATHS, paths));
        }
        finish();
    }
}
