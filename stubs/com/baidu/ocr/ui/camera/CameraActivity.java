// Stand-in for the Baidu OCR SDK's CameraActivity: a camera device. It returns at once: RESULT_OK
// after writing the picture named in the system property ocr.camera.file to the output path, or
// RESULT_CANCELED (no photo written) when none is given.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("ocr.camera.file", "");
        int result = RESULT_CANCELED;
        if (!picture.isEmpty()) {
            try {
                Files.copy(new File(picture).toPath(), new File(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH)).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
                result = RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
