/*
 * Logs through Android's Log at levels gated by logLevel. When isWrite is set, each line is also
 * appended, with a timestamp, to a per-day file under the log folder on external storage, or under
 * /data/data/ when external storage is not mounted. delLogFile walks that folder and removes log
 * files dated 72 hours or more before today, along with the other entries described at delFolder.
 */
package com.galdarix.uhome.nbsdk.utils;

import android.os.Environment;
import android.util.Log;

import com.galdarix.uhome.nbsdk.api.NBSdkLogLevel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NLog {
    private static final String path = "/haiernbsdk/log/";
    /**
     * 72 hours in milliseconds: 72 × 60 × 60 × 1000 = 259,200,000, which fits in an int.
     */
    private static int timeDeff = 72 * 60 * 60 * 1000;
    private static String dataFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * i, w and e emit only when logLevel.compareTo their own level is at most zero, so the
     * declaration order of NBSdkLogLevel decides which levels pass.
     */
    public static NBSdkLogLevel logLevel = NBSdkLogLevel.NONE;
    /**
     * Gates only the file copy; console output depends on logLevel alone.
     */
    public static Boolean isWrite = false;


    private static String systemTime(String dataFormat) {
        SimpleDateFormat df = new SimpleDateFormat(dataFormat);
        return df.format(new Date());
    }

    public static void i(String tag, String str) {
        if (logLevel.compareTo(NBSdkLogLevel.INFO) <= 0) {
            Log.i(tag, str);
            if (isWrite) {
                string2File(systemTime(dataFormat) + " level/i/ " + tag + ": " + str);
            }
        }
    }

    public static void w(String tag, String str) {
        if (logLevel.compareTo(NBSdkLogLevel.WARNING) <= 0) {
            Log.w(tag, str);
            if (isWrite) {
                string2File(systemTime(dataFormat) + " level/w/" + tag + ": " + str);
            }
        }
    }

    public static void e(String tag, String str) {
        if (logLevel.compareTo(NBSdkLogLevel.ERROR) <= 0) {
            Log.e(tag, str);
            if (isWrite) {
                string2File(systemTime(dataFormat) + " level/e/" + tag + ": " + str);
            }
        }
    }

    private static String getFormatTime(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * Makes sure the parent directories exist but does not create the file itself; the FileWriter
     * in string2File creates it when opened.
     */
    private static File createFile(String fileName) {
        File file = new File(fileName);
        File fileParent = new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator)));
        if (!fileParent.exists()) {
            createFile(fileParent.getPath());
            fileParent.mkdirs();
        }
        return file;
    }

    private static String getRootPath() {
        // Uses the external storage root when its state is mounted, otherwise the fixed
        // /data/data/ prefix.
        String pathName = "mounted".equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().getAbsolutePath().toString() : "/data/data/";
        return pathName;
    }

    private static boolean string2File(String res) {
        FileWriter filerWriter = null;
        try {
            // One file per day, named Android- plus the yyyy-MM-dd date plus .log, opened in
            // append mode so earlier lines stay.
            String time = getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
            String logFileUrl = getRootPath() + path + "Android-" + time + ".log";
            File logFile = new File(logFileUrl);
            if (!logFile.exists()) {
                createFile(logFileUrl);
            }
            filerWriter = new FileWriter(logFileUrl, true);
            filerWriter.append(res + "\n");
            filerWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (filerWriter != null) {
                try {
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns true even when writing failed; IO errors are only printed.
        return true;
    }

    public static void delLogFile() {
        String filePath = getRootPath() + path;
        delFolder(filePath);
    }

    /**
     * Deletes recursively. Entries without .log in the name are recursed into and removed, and log
     * names that are not 22 characters long are removed. For 22-character names (Android- is 8,
     * the date 10, .log 4), the date between index 8 and the last dot is checked, and the file is
     * removed when that date is at least 72 hours before today. The folder itself is then deleted,
     * which File.delete does only once it is empty.
     */
    private static void delFolder(String folderPath) {
        File myFilePath = new File(folderPath);
        if (myFilePath.exists()) {
            if (myFilePath.isDirectory()) {
                File[] fileArray = myFilePath.listFiles();
                for (File tmp : fileArray) {
                    String ssss = tmp.getName();
                    if (ssss.contains(".log")) {
                        if (ssss.length() != 22) {
                            delFolder(tmp.getAbsolutePath());
                        }
                        if (isDateOneBigger(ssss.substring(8, ssss.lastIndexOf(".")), getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                            delFolder(tmp.getAbsolutePath());
                        }
                    } else {
                        delFolder(tmp.getAbsolutePath());
                    }
                }
            }
            myFilePath.delete();
        }
    }

    /**
     * Parses both strings as yyyy-MM-dd and returns true when the second is timeDeff or more after
     * the first. A file dated three days back gives exactly 72 hours and is true; two days back
     * gives 48 hours and is false. An unparsable string yields false.
     */
    private static boolean isDateOneBigger(String str1, String str2) {
        boolean isBigger = false;
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Date dt1 = null;
        java.util.Date dt2 = null;
        try {
            dt1 = df.parse(str1);
            dt2 = df.parse(str2);
            if (dt1 != null) {
                long date1 = dt1.getTime();
                long date2 = dt2.getTime();
                if (date2 - date1 >= timeDeff) {
                    isBigger = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBigger;
    }
}
