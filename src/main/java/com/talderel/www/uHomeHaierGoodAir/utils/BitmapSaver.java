/*
 * Compresses a Bitmap to JPEG bytes and writes them to a file, returning the written file's path
 * or an empty string on failure. Both saveBitmap overloads go through toJpegBytes and then
 * saveBytes. An empty or null custom path selects a folder under external storage named after the
 * current day, so each day's images are kept together.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapSaver {

    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
        // The empty custom path makes saveBytes fall back to the dated default directory.
        return saveBitmap(context, "", fileName, bitmap);
    }

    public static String saveBitmap(Context context, String customLocalPath, String fileName, Bitmap bitmap) {
        return saveBytes(context, customLocalPath, fileName, toJpegBytes(bitmap));
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before any file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static String saveBytes(Context context, String customLocalPath, String fileName, byte[] data) {
        String filePath = null;
        FileOutputStream fos = null;
        final String DIR_UHHOME_NIGHTSIGHT_PIC = "/BXT_SetPic/";
        // The eight-digit year-month-day stamp names the default folder, so every save on the same
        // day lands in the same directory.
        SimpleDateFormat simp = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String systemDate = simp.format(new Date());
        try {
            String DIR_ROOT;
            // A null or whitespace-only path selects the default; any other value is used exactly
            // as given.
            if (null == customLocalPath || customLocalPath.trim().length() == 0) {
                DIR_ROOT = Environment.getExternalStorageDirectory() + DIR_UHHOME_NIGHTSIGHT_PIC + systemDate + "/";
            } else {
                DIR_ROOT = customLocalPath;
            }

            File dir = new File(DIR_ROOT);
            if (!dir.exists()) {
                // The result of mkdirs is not checked, so a folder that cannot be made shows up as
                // an exception when the stream opens, and the method then returns an empty string.
                dir.mkdirs();
            }
            File file = new File(DIR_ROOT, "" + fileName);
            // The path is recorded before writing, and the catch blocks replace it with an empty
            // string if opening, writing or closing fails.
            filePath = file.getPath();
            fos = new FileOutputStream(new File(DIR_ROOT, "" + fileName));
            fos.write(data);
        } catch (Exception e) {
            filePath = "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                filePath = "";
            }
        }

        // The result is never null: it is either the file's path or an empty string.
        return filePath;
    }
}
