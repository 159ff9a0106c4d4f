package com.qualaro.ksbapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Picture file helpers. */
public class ImageUtils {
    /**
     * Saves the picture at oldPath as a JPEG at newPath. False when oldPath is no readable
     * picture or newPath can't be written.
     */
    public static boolean saveNewPhotoFromOldPath(String oldPath, String newPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(oldPath);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(newPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
