/*
 * Resolves a picked Uri to a file path. A file Uri gives its own path. A documents-provider Uri on
 * external storage's primary volume is joined onto the external storage directory. A
 * media-documents Uri is rebuilt as a MediaStore content Uri from its type and numeric id. That
 * rebuilt Uri, and every other Uri, goes to getDataColumn, which reads the DATA column of the
 * first row the content resolver returns.
 */
package com.qualaro.ksbapp.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** Turns a picked file's Uri (file, media store or documents provider) into a file path. */
public class UriPathUtils {
    /** The file path behind uri, or null when the provider does not tell it. */
    public static String getUriPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids look like "image:42" (media) or "primary:DCIM/a.jpg" (storage).
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())
                    && "primary".equalsIgnoreCase(id[0])) {
                // Only the primary volume is mapped here; ids on other volumes fall through to the
                // DATA query at the end with the document Uri itself.
                return Environment.getExternalStorageDirectory() + "/" + id[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Images is the default, so any type other than video or audio uses the image
                // table; "image:42" becomes the images content Uri with 42 appended.
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(id[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(id[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, ContentUris.withAppendedId(
                        contentUri, Long.parseLong(id[1])));
            }
        }
        return getDataColumn(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A null cursor or an empty result reaches the null return below; any exception,
            // including a missing DATA column from getColumnIndexOrThrow, is printed and also
            // yields null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
