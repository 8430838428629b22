/*
 * Keeps bitmaps as PNG files on external storage. Each file is named by a digest of its image URL
 * plus the .utc suffix, inside a base cache folder or a named subfolder of it. saveToCache writes
 * the files, and loadFromCache reads them and resets each file's modified time. removeCache uses
 * those times to delete the oldest entries when the folder grows past its size limit, so recently
 * loaded images survive longest. removeExpiredCache handles removal by age and the static clean
 * empties a folder; none of these methods calls another.
 */
package com.talderel.www.uHomeBBS.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talderel.www.uHomeBBS.net.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class ImageCache {

	/**
	 * Size limit in megabytes; removeCache multiplies it by 1048576, so the default 10 becomes
	 * 10485760 bytes.
	 */
	private static final int DEFAULT_CACHE_SIZE = 10; // 以MB为单位

	private static final String CACHE_BASE_DIR = "cache"; // 图片缓存的基本文件夹

	/**
	 * 86400000 ms; removeExpiredCache deletes a file whose last-modified time is older than this.
	 */
	private static final long DEFAULT_VALID_TIME = 1000 * 60 * 60 * 24; // 24 hours

	private static final String CACHE_SUFFIX = ".utc";

	private int mCacheSize;

	private String mCacheDir;

	private long mValidTime;

	/**
	 * Orders files by ascending modified time, so after sorting the least recently written or
	 * loaded files come first.
	 */
	private class FileLastModifSort implements Comparator<File> {

		public int compare(File arg0, File arg1) {
			if (arg0.lastModified() > arg1.lastModified()) {
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}

	public ImageCache() {
		mCacheSize = DEFAULT_CACHE_SIZE;
		mCacheDir = getCacheDir();
		mValidTime = DEFAULT_VALID_TIME;
	}

	/**
	 * A zero or negative size or time, and a null or empty folder name, fall back to the defaults;
	 * a folder name becomes a subfolder of the base cache folder.
	 */
	public ImageCache(int cacheSize, String cacheDir, long validTime) {
		if (cacheSize > 0) {
			mCacheSize = cacheSize;
		} else {
			mCacheSize = DEFAULT_CACHE_SIZE;
		}
		if (!TextUtils.isEmpty(cacheDir)) {
			mCacheDir = getCacheDir() + "/" + cacheDir;
		} else {
			mCacheDir = getCacheDir();
		}
		if (validTime > 0) {
			mValidTime = validTime;
		} else {
			mValidTime = DEFAULT_VALID_TIME;
		}
	}
	/**
	 * 清空缓存文件
	 */
	public static void clean(String cacheDirName) {
		String mCacheDir;
		if (!TextUtils.isEmpty(cacheDirName)) {
			mCacheDir = getCacheDir() + "/" + cacheDirName;
		} else {
			mCacheDir = getCacheDir();
		}
		FileUtil.deleteDirectory(mCacheDir, CACHE_SUFFIX);
	}
	
	/**
	 * 返回对应的缓存文件夹
	 */
	private static String getCacheDir() {
		return FileUtil.getAppPathOnSd() + "/" + CACHE_BASE_DIR;
	}

	/**
	 * 转换图片URL到文件名称
	 * 
	 * @return 图片缓存的位置
	 */
	private String convertUrlToFileName(String imgUrl) {
		// A given URL always maps to the same path, which is how loadFromCache finds the file that
		// saveToCache wrote.
		String digest = FileUtil.convertStringToDigest(imgUrl);
		return mCacheDir + "/" + digest + CACHE_SUFFIX;
	}

	/**
	 * 加载bitmap，更新读取文件的时间
	 * 
	 * @param fileName
	 *            文件名称
	 */
	private void updateFileTime(String fileName) {
		File file = new File(fileName);
		// 设定修改时间为当前时间
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);

	}

	/**
	 * 保存Bitmap到SD卡中
	 */
	public void saveToCache(String imgUrl, Bitmap bitmap) {
		// Skips writing when the bitmap is null or when the configured size exceeds what
		// FileUtil.getFreeSpaceOnSd reports; an existing file for the same URL is overwritten.
		if (bitmap == null || mCacheSize > FileUtil.getFreeSpaceOnSd()) {
			return;
		}
		File dir = new File(mCacheDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File cacheFile = new File(convertUrlToFileName(imgUrl));
		try {
			cacheFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(cacheFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 从缓存中读取Bitmap
	 */
	public Bitmap loadFromCache(String imgUrl) {
		String fileName = convertUrlToFileName(imgUrl);
		Bitmap bitmap = null;
		try {
			// decodeFile gives null for a missing or unreadable file, so a cache miss and a failed
			// decode both return null and leave the file time unchanged.
			bitmap = BitmapFactory.decodeFile(fileName);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
		
		if (bitmap != null) {
			updateFileTime(fileName);
		} else {
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 * 根据缓存大小,移除缓存
	 */
	public void removeCache() {
		File dir = new File(mCacheDir);
		File[] files = dir.listFiles();
		if (files != null) {
			int dirSize = 0;
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(CACHE_SUFFIX)) {
					dirSize += files[i].length();
				}
			}
			if (dirSize > mCacheSize * 1048576 || mCacheSize > FileUtil.getFreeSpaceOnSd()) {
				// Removes about 40% of the listed entries plus one, counted over all files in the
				// folder; with 10 files, (int) (0.4 * 10 + 1) = 5 of the oldest are considered.
				// Any of those five without the .utc suffix is kept and is not replaced by another
				// file.
				int removeFactor = (int) (0.4 * files.length + 1); // 移除的因子
				Arrays.sort(files, new FileLastModifSort());
				for (int i = 0; i < removeFactor; i++) {
					if (files[i].getName().endsWith(CACHE_SUFFIX)) {
						files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * 移出过期缓存
	 */
	public void removeExpiredCache(String dirPath, String filePath) {
		File file = new File(dirPath, filePath);
		long now = System.currentTimeMillis();
		// Deletes the file once its age exceeds mValidTime; with the default, a file last touched
		// 25 hours ago is removed and one touched 23 hours ago is kept.
		if (now - file.lastModified() > mValidTime) {
			file.delete();
		}
	}
}
