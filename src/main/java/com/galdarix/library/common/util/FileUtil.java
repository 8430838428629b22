/*
 * Groups file operations: DES/CBC decryption of a stream into a file, zip extraction from a file
 * or stream into a directory that refuses entries resolving outside it, free external-storage
 * size, deletion of a directory's direct children, and a file's MD5. Extraction runs from
 * unzipFile or unzipStream into upzip, which creates parent directories with ensureDir and writes
 * each file entry through decompress. md5OfFile reuses the one MessageDigest created when the
 * class loads.
 */
package com.galdarix.library.common.util;

import android.os.Environment;
import android.os.StatFs;

import com.galdarix.library.common.io.IoUtil;
import com.galdarix.library.common.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileUtil {

    /**
     * If the algorithm is unavailable this stays null, and md5OfFile then fails into its catch and
     * returns null.
     */
    private static MessageDigest md5Digest;

    static {
        try {
            md5Digest = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static final String tag = "uSDK";

    private static Cipher createDesCipher(String key) throws Exception {
        byte[] keyData = key.getBytes(Charset.forName("UTF-8"));
        // Key length is rounded down to a multiple of 8, with a minimum of 8.
        int length;
        // A 5-byte key gives 8 bytes whose last 3 stay zero, a 13-byte key keeps its first 8
        // bytes, and a 20-byte key keeps 16.
        if (keyData.length < 8) {
            length = 8;
        } else {
            length = (keyData.length / 8) * 8;
        }
        Logger.debug("Encrypt key length is :" + length);
        byte[] neededKey = new byte[length];
        for (int i = 0; i < neededKey.length; i++) {
            if (i >= keyData.length) {
                break;
            }
            neededKey[i] = keyData[i];
        }
        SecretKeySpec dks = new SecretKeySpec(neededKey, "DES");
        // The same key bytes also serve as the IV, and the cipher is initialised for decryption
        // only.
        IvParameterSpec ivParams = new IvParameterSpec(neededKey);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, dks, ivParams);
        return cipher;
    }

    public static void decryptToFile(InputStream inputStream, String key, File outFile) {
        if (null == inputStream) {
            Logger.error("decrypt inputstream is null");
            return;
        }
        FileOutputStream fileOutputStream = null;
        CipherInputStream cipherInputStream = null;
        try {
            Cipher cipher = createDesCipher(key);
            cipherInputStream = new CipherInputStream(inputStream, cipher);
            fileOutputStream = new FileOutputStream(outFile);
            int read;
            byte[] buffer = new byte[1024];
            // Reads up to 1024 decrypted bytes at a time and writes each chunk until read returns
            // 0 or less.
            while ((read = cipherInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.flush();
            }
            fileOutputStream.close();
            cipherInputStream.close();
            inputStream.close();
            Logger.debug("decrypt success");
        } catch (Exception e) {
            Logger.error("decrypt failed");
            StringUtil.getStackTraceString(e);
            e.printStackTrace();
        }
    }

    public static void unzipFile(File file, File destination) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(file);
        CheckedInputStream checkInputStream = new CheckedInputStream(fileInputStream, new CRC32());
        ZipInputStream ins = new ZipInputStream(checkInputStream);
        upzip(destination, ins);
        ins.close();
    }

    public static void unzipStream(InputStream inputStream, File destination) throws Exception {
        CheckedInputStream checkInputStream = new CheckedInputStream(inputStream, new CRC32());
        ZipInputStream ins = new ZipInputStream(checkInputStream);
        upzip(destination, ins);
        // Closing the ZipInputStream also closes the streams it wraps, so the caller's inputStream
        // is closed too.
        ins.close();
    }

    private static void upzip(File destination, ZipInputStream ins) throws Exception {
        String destinationPath = destination.getCanonicalPath();
        ZipEntry entry;
        while ((entry = ins.getNextEntry()) != null) {
            File targetFile = new File(destination.getPath() + File.separator + entry.getName());
            // Reject entries that would be written outside the destination directory
            String targetPath = targetFile.getCanonicalPath();
            // Canonical paths resolve ".." and symbolic links: with destination /data/out, an
            // entry ../etc/x resolves to /data/etc/x and is rejected, and the added separator
            // stops /data/out2/x from passing as a prefix of /data/out.
            if (!targetPath.equals(destinationPath) && !targetPath.startsWith(destinationPath + File.separator)) {
                throw new SecurityException("Zip entry outside of destination: " + entry.getName());
            }
            // Parent directories are created for every entry, since a file entry can come before,
            // or without, an entry for its directory.
            ensureDir(targetFile);
            if (entry.isDirectory()) {
                targetFile.mkdirs();
            } else {
                decompress(targetFile, ins);
            }
            // closeEntry skips any unread bytes of the entry so that getNextEntry starts at the
            // next header.
            ins.closeEntry();
        }
    }

    private static void ensureDir(File file) {
        File parentFile = file.getParentFile();
        // Recurses up to the topmost missing ancestor first, so directories are created from the
        // outside in.
        if (!parentFile.exists()) {
            ensureDir(parentFile);
            parentFile.mkdir();
        }
    }

    private static void decompress(File targetFile, ZipInputStream inStream) throws Exception {
        BufferedOutputStream writer = new BufferedOutputStream(new FileOutputStream(targetFile));
        byte[] buffer = new byte[1024];
        int count;
        // ZipInputStream.read returns -1 at the end of the current entry, so this copies one
        // entry, not the rest of the archive.
        while ((count = inStream.read(buffer, 0, buffer.length)) != -1) {
            writer.write(buffer, 0, count);
        }
        writer.close();
        Logger.debug("Decompress file : " + targetFile.getAbsolutePath() + " success");
    }

    public static float getAvailableStorageMb() {
        float result = 0;
        // Any failure, such as unavailable external storage, leaves the result at 0.
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(path);
            result = availableMb(statFs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static float availableMb(StatFs sf) {
        // Free blocks times block size in mebibytes: 1000 blocks of 4096 bytes give 1000 *
        // 0.00390625 = 3.90625.
        return sf != null ? sf.getAvailableBlocks()
                * ((float) sf.getBlockSize() / (float) (1024 * 1024)) : 0;
    }

    public static void cleanDirectory(File workDir) {
        if (workDir == null || !workDir.exists() || !workDir.isDirectory()) {
            throw new IllegalArgumentException("Invalid directory.");
        }
        Logger.debug("begin to clean directory:" + workDir.getAbsolutePath());
        File[] files = workDir.listFiles();
        // Only direct children are deleted; File.delete fails on a non-empty subdirectory, which
        // is logged and left in place.
        for (File file : files) {
            if (!file.delete()) {
                Logger.warn("delete file failed,file is:" + file.getName() + " file is a directory:"
                        + file.isDirectory());
            }
        }
        Logger.debug("clean directory done,directory is:" + workDir.getAbsolutePath());
    }

    public static String md5OfFile(File file) {
        String result = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = fileInputStream.read(buffer)) != -1) {
                md5Digest.update(buffer, 0, length);
            }
            // digest() also resets md5Digest, so the next call starts from an empty state; the hex
            // is lowercased, and any failure is logged and gives null.
            result = StringUtil.bytesToHex(md5Digest.digest());
            result = result.toLowerCase();
        } catch (Exception e) {
            String filePath = file.getAbsolutePath();
            Logger.error("md5 file %s failed:%s", filePath, e.getMessage());
        } finally {
            IoUtil.closeQuietly(fileInputStream);
        }
        return result;
    }

}
