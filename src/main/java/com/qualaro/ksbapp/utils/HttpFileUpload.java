/*
 * Writes multipart/form-data bodies to a DataOutputStream: string fields, then file parts, then
 * the closing delimiter from paramsEnd, which must come last. Files over 512 KB are decoded as
 * images, downsampled toward 960x1280 and re-encoded as JPEG before being written. Also reads
 * whole streams into bytes or a string.
 */
package com.qualaro.ksbapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;


public class HttpFileUpload {
    private static final String imgUrl = "";
    /**
     * Each part line prefixes this with "--", giving "----my_boundary--", and the request's
     * Content-Type header must declare this same boundary.
     */
    private static final String BOUNDARY = "--my_boundary--";

    public static void writeStringParams(Map<String, String> params, DataOutputStream dos) throws Exception {
        for (String key : params.keySet()) {
            String value = params.get(key);
            // writeBytes keeps only the low byte of each char, so keys must be ASCII, while values
            // go through getBytes and keep non-ASCII text in the default charset.
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
            dos.writeBytes("\r\n");
            dos.write((value + "\r\n").getBytes());
        }
    }

    public static void writeCompressFileParams(Map<String, File> files, DataOutputStream dos) throws Exception {

        for (String key : files.keySet()) {
            File file = files.get(key);
            dos.writeBytes("--" + BOUNDARY + "\r\n");
            // The file name is URL-encoded as UTF-8 so non-ASCII names fit in the header line.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                    + URLEncoder.encode(file.getName(), "UTF-8") + "\"" + "\r\n");
            dos.writeBytes("Content-Type:application/octet-stream " + "\r\n");
            dos.writeBytes("\r\n");
            // A missing file still gets its header and an empty body, so the field stays in the
            // form.
            if (!file.exists()) {
                dos.writeBytes("\r\n");
                continue;
            }
            // The limit is 524288 bytes. Files at or under it are copied as-is in 2 KB chunks, and
            // larger ones are recompressed, which needs them to decode as images.
            if (file.length() <= 1024 * 512) {
                FileInputStream fis = new FileInputStream(file);
                byte[] buf = new byte[2048];
                int num;
                try {
                    while ((num = fis.read(buf)) != -1) {
                        dos.write(buf, 0, num);
                    }
                } finally {
                    fis.close();
                }
            } else {
                byte[] mByte = getCompressByte(file.getPath());
                dos.write(mByte);
            }
            dos.writeBytes("\r\n");
        }

    }

    public static byte[] getCompressByte(String imgFilePath) {
        Bitmap bitmap = getSmallBitmap(imgFilePath);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();

    }

    /**
     * The first decode reads only the dimensions, so the sample size is chosen before any pixels
     * are loaded by the second decode.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 960, 1280);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }


    /**
     * Uses the smaller of the rounded height and width ratios, so neither side shrinks below about
     * the requested size. A 3000x4000 image gives round(3.125)=3 on both sides, so 3. A 1000x1300
     * image rounds both ratios to 1, so no sampling.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {


            final int heightRatio = Math.round((float) height / (float) reqHeight);

            final int widthRatio = Math.round((float) width / (float) reqWidth);


            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

        Log.e("", "inSampleSize图片缩小倍数====" + inSampleSize);
        return inSampleSize;

    }

    /**
     * Decodes with the platform default charset, and returns null if reading failed.
     */
    public static String readString(InputStream stream) {
        byte[] bytes = readBytes(stream);
        return bytes == null ? null : new String(bytes);
    }

    /**
     * Reads until end of stream without closing it, and returns null if a read throws.
     */
    public static byte[] readBytes(InputStream stream) {
        try {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = stream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A closing delimiter is the boundary line with an extra trailing "--".
     */
    public static void paramsEnd(DataOutputStream dos) throws Exception {
        dos.writeBytes("--" + BOUNDARY + "--" + "\r\n");
        dos.writeBytes("\r\n");
    }

}
