/*
 * Saves a bitmap as a JPEG in a timestamped folder on external storage, and builds file paths for
 * images in the app's private files directory.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    /**
     * The folder is named after the current second (yyyyMMddHHmmss), so two calls in the same
     * second share it, and a repeated bitName overwrites the earlier file. Returns the file path,
     * or "" on any exception, such as a null bitmap or an unwritable directory.
     */
    public static String saveFile(String bitName, Bitmap mBitmap) {
        String mPath = "";
        File f;
        try {
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String dateTime = df.format(new Date());
            String fileDir = Environment.getExternalStorageDirectory() + "/" + "photo/" + dateTime + "/";
            File file = new File(fileDir);
            if (!file.exists()) {
                // The mkdirs result is not checked, so a failure shows up as an exception from
                // FileOutputStream, which returns "".
                file.mkdirs();
            }
            f = new File(fileDir, bitName);
            mPath = f.getPath();

            FileOutputStream fOut = new FileOutputStream(f);
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);

                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPath = "";
        }
        return mPath;
    }

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * Any existing file is deleted so the caller gets a path with nothing at it. For example,
     * tileName "a" gives "acachepic.jpg".
     */
    public static String getImageSaveFile(Context context, String tileName) {
        File file = new File(context.getFilesDir(), String.format("%scachepic.jpg", tileName));
        if (file.exists()) {
            file.delete();
        }
        return file.getAbsolutePath();
    }

}
