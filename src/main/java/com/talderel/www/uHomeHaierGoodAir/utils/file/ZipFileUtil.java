/*
 * Zips a single file, or the top-level files of a directory, into one archive and reports the
 * outcome through an Android Handler. zipAsync starts a ZipThread, whose run calls zipToFile.
 * zipToFile writes one entry per file with addToZip, closes the stream and then sends successWhat.
 * Any exception raised on that thread is turned into failWhat instead. getStoragePath picks the
 * external storage root when it is mounted and a fixed fallback path otherwise, and it stores the
 * choice in a static field.
 */
package com.talderel.www.uHomeHaierGoodAir.utils.file;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

/**
 * 文件压缩工具类
 * @ClassName: ZipFileUtil
 * @Description: (文件压缩工具类)
 */
public class ZipFileUtil {

	/**
	 * Sent as the empty message's what value once the archive has been closed.
	 */
	public static int successWhat = 200;
	/**
	 * Sent as the what value when zipping throws on the background thread.
	 */
	public static int failWhat = 500;
	/**
	 * Overwritten by every getStoragePath call; it holds only the latest answer.
	 */
	private static String storagePath = "";

	/**
     * 检测SD卡存在并取得绝对路径
     * 如果SD卡不存在，返回"/data/data/"
     * */
    public static String getStoragePath() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	storagePath = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
        } else {
        	storagePath = "/data/data/";
        }
        return storagePath;
    }
	/**
	 * 文件、文件夹压缩
	 * */
	public void zipAsync(String inputFileName, String outputFileName, Handler handler) throws Exception {
		// Returns at once; the result arrives later as a message on the looper thread of the given
		// Handler.
		new ZipThread(inputFileName, outputFileName, handler).start();
	}

	public class ZipThread extends Thread {

		private String targetPath;
		private String sourcePath;
		private Handler handler;

		ZipThread(String sourcePath, String targetPath, Handler handler) {
			this.sourcePath = sourcePath;
			this.targetPath = targetPath;
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				// On any exception the handler gets failWhat instead of successWhat.
				zipToFile(new File(sourcePath), new File(targetPath), handler);
			} catch (Exception e) {
				handler.sendEmptyMessage(failWhat);
			}
		}
	}

	/**
	 * 把文件zip压缩
	 * */
	public static void zipToFile(File sourceFile, File targetFile, Handler handler) throws Exception {
		ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(targetFile));
		// Entry names are encoded with the platform's file-name encoding property rather than the
		// library default.
		zipout.setEncoding(System.getProperty("sun.jnu.encoding"));
		if (sourceFile.isDirectory()) {
			File files[] = sourceFile.listFiles();
			for (File file : files) {
				// Only direct children are added, and any child whose name contains "zip" anywhere
				// is skipped, for example "out.zip" or "zipcode.txt". This keeps an archive
				// written into the same directory out of itself.
				if (!file.getName().toString().contains("zip")) {
					addToZip(file, zipout);
				}
			}
		} else {
			addToZip(sourceFile, zipout);
		}
		zipout.close();
		// Success is signalled only after close has finished writing the archive.
		handler.sendEmptyMessage(successWhat);
	}

	/**
	 * 创建父目录并返回文件对象
	 */
	private static File ensureParentDirs(String filePath) {
		File file = new File(filePath);
		// The parent is taken as the absolute path up to the last separator, so "/a/b/c.txt" gives
		// "/a/b". Missing ancestors are created by recursion before mkdirs.
		File parentFile = new File(file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator)));

		if (!parentFile.exists()) {
			ensureParentDirs(parentFile.getPath());
			parentFile.mkdirs();
		}
		return file;
	}

	/**
	 * 添加文件到目标zip文件夹
	 * */
	public static void addToZip(String path, ZipOutputStream zipout) throws IOException {
		addToZip(new File(path), zipout);
	}

	/**
	 * 添加文件到目标zip文件夹
	 * */
	public static void addToZip(File file, ZipOutputStream zipout) throws IOException {
		// A file that does not exist is skipped without an entry or an error.
		if (file.exists()) {
			final int buf = 1024;
			byte b[] = new byte[buf];
			int readBytes = 0;
			FileInputStream fis = new FileInputStream(file);
			// The entry is named by the bare file name, so the archive is flat and keeps no
			// directory structure.
			ZipEntry zininfo = new ZipEntry(file.getName());
			zipout.putNextEntry(zininfo);
			// Copies in chunks of up to 1024 bytes until read returns -1 at end of file.
			while ((readBytes = fis.read(b)) > 0) {
				zipout.write(b, 0, readBytes);
			}
			zipout.flush();
			zipout.closeEntry();
			fis.close();
		}
	}
}
