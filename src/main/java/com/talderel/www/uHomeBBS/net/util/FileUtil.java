package com.talderel.www.uHomeBBS.net.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files of the forum on the SD card: the image cache and the request log.
 */
public class FileUtil {

	private static final String APP_DIR = "uHomeBBS";

	private static final String LOG_FILE = "bbs_log.txt";

	private static boolean isSdMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 应用在SD卡上的目录 */
	public static String getAppPathOnSd() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR;
	}

	/** SD卡剩余空间，单位MB；没有SD卡时为0 */
	public static long getFreeSpaceOnSd() {
		if (!isSdMounted()) {
			return 0;
		}
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1048576;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/** 把一行信息追加到SD卡上的日志文件 */
	public static void saveInfoToFile(String info) {
		if (!isSdMounted() || info == null) {
			return;
		}
		File dir = new File(getAppPathOnSd());
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, LOG_FILE), true);
			out.write((info + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 删除目录下以 suffix 结尾的文件 */
	public static void deleteDirectory(String dirPath, String suffix) {
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && (suffix == null || file.getName().endsWith(suffix))) {
				file.delete();
			}
		}
	}

	/** 字符串的MD5摘要（十六进制），用作缓存文件名 */
	public static String convertStringToDigest(String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
			StringBuilder buf = new StringBuilder();
			for (byte b : bytes) {
				buf.append(String.format("%02x", b));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(value.hashCode());
		}
	}
}
