/*
 * Static helpers that launch the system camera, gallery and crop screens, then shrink, rotate,
 * size-limit or split the resulting images on external storage. A static initializer picks the
 * storage root once and derives cameraDir and tempDir from it; windings() creates both folders and
 * is called first by the methods that name files there, except limitFileSize. startCamera leaves
 * its target in the shared static imageUri, which the caller reads when the CAMERA_REQUEST_CODE
 * result arrives. Processing is a bounds-only decode, a sample size from calcSampleSize, an
 * RGB_565 decode, the EXIF rotation from readExifRotation and a JPEG written into tempDir.
 */
package com.galdarix.diy.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片处理工具。目前主要包含拍照相关的附件工具和压缩工具
 */
public class CameraImageUtil {

    /**
     * 拍照
     */
    public final static int CAMERA_REQUEST_CODE = 0xa8;
    /**
     * 从相册中取图片
     */
    public final static int GALLERY_REQUEST_CODE = 0xa9;
    /**
     * 图片裁剪
     */
    public final static int CROP_REQUEST_CODE = 0xaa;

    /**
     * 拍照或立即上传裁剪的临时生成图片路径
     */
    public static Uri imageUri;

    /**
     * 临时文件存储目录
     */
    public static File tempDir;
    /**
     * 拍照图片存储目录
     */
    public static File cameraDir;
    /**
     * 外部存储根目录
     */
    public static File storageRoot;

    /**
     * 最大切片长度(以像素为单位)
     */
    private static final int MAX_SLICE_HEIGHT = 4000;

    /**
     * Turns the megabyte limit of limitFileSize into bytes: 2 becomes 2,097,152, and a limit of
     * 2048 or more no longer fits in an int.
     */
    private static final int BYTES_PER_MB = 1024*1024;


    static {
        // 确定外部存储根目录
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            // 优先存储到外置存储卡中
            storageRoot = Environment.getExternalStorageDirectory();
        } else {
            // 外置存储卡中不存在, 存储到内置存储空间
            storageRoot = Environment.getDownloadCacheDirectory();
        }

        // 拍照图片存储目录
        cameraDir = new File(storageRoot, "/DCIM/Camera/");

        // 临时文件存储目录
        tempDir = new File(storageRoot,
                "haierDiy" +
                        File.separator + "temp" +
                        File.separator);
    }

    /**
     * 调用本地系统照相机; 本地图片存储地址为：imageUri imageUri = Uri.fromFile(dir).
     *
     * @param ctx 上下文
     */
    public static void startCamera(Activity ctx, boolean compact) {
        // imageUri is assigned before the intent is sent, so if no camera activity exists the
        // toast appears and imageUri still holds the URI chosen here.
        try {
            // 设置存储目录
            windings();

            // Compact mode reuses the fixed file temp.jpg in tempDir, so each compact capture
            // overwrites the previous one; otherwise a timestamped file name is used.
            if (compact) {
                imageUri = Uri.fromFile(new File(tempDir, "temp.jpg"));
            }else{
                imageUri = createTempImageUri();
            }

            // 调用系统拍照相机功能
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定本地存储图片地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera writes its picture to the EXTRA_OUTPUT URI, so when onActivityResult sees
            // CAMERA_REQUEST_CODE the image is found at imageUri.
            ctx.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ctx, "没有找到照相机",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开系统图像台
     */
    public static void startGallery(Context ctx) {
        // ctx must be an Activity: the cast below throws ClassCastException otherwise, and only
        // ActivityNotFoundException is caught. The picked image comes back as a URI under
        // GALLERY_REQUEST_CODE, which getFilePathFromUri can turn into a path.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            ((Activity)ctx).startActivityForResult(intent, GALLERY_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ctx, "没有找到相册",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 为临时文件夹创建唯一名字的文件, 并以uri地址形式返回
     * @return temp file uri
     */
    private static Uri createTempImageUri() {
        // Names have one-second resolution, a yyyyMMddHHmmss string plus .jpg, so two calls within
        // the same second return the same file.
        windings();
        // 以当前时间 作为新图片的名字
        File dir = new File(tempDir,
                currentTimestamp() + ".jpg");
        return Uri.fromFile(dir);
    }

    /**
     * 为拍照新建一个图像文件.
     * @return 图像文件路径
     */
    public static Uri createCameraImageUri() {
        // Same naming as createTempImageUri but inside cameraDir; only the URI is built, and the
        // file itself is not created here.
        windings();
        return Uri.fromFile(new File(cameraDir,
                currentTimestamp() + ".jpg"));
    }

    /**
     * 以当前日期(年月日时分秒)作为文件名
     * @return 用当前时间戳作为文件的名称
     */
    @SuppressLint("SimpleDateFormat")
    public static String currentTimestamp() {
        // A fresh SimpleDateFormat per call means callers on different threads never share one
        // instance; it formats the current time in the default time zone as 14 digits.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /**
     * 抽样读取文件
     * @param filePath          文件路径
     * @param reqWidth          最大位图显示宽度
     * @param reqHeight         最大位图显示高度
     * @return                  压缩处理后的位图
     */
    public static Bitmap decodeSampledBitmap(String filePath,
                 int reqWidth, int reqHeight) {
        // 获取位图元数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 将模式设置为仅供加载元数据
        options.inJustDecodeBounds = true;
        // Bounds-only decode: fills outWidth and outHeight without allocating pixels, and for a
        // file that cannot be decoded both are left at -1.
        BitmapFactory.decodeFile(filePath, options);
        // 获取位图原始宽度
        int width = options.outWidth;
        // 获取位图原始高度
        int height = options.outHeight;
        int inSampleSize;
        // A non-positive requested width or height turns downsampling off, and the image is
        // decoded at full size.
        if (reqWidth > 0 && reqHeight > 0) {
            inSampleSize = calcSampleSize(
                    width, height, reqWidth, reqHeight);
        } else {
            inSampleSize = 1;
        }

        // 压缩尺寸不能小于1
        if (inSampleSize < 1) {
            // Needed when the bounds could not be read: with outWidth -1 the ratio ceil(-1/480) is
            // 0, and a sample size below 1 is raised to 1.
            inSampleSize = 1;
        }

        // 将模式设置为完整加载(像素修改)
        options.inJustDecodeBounds = false;

        // 设置图像压缩后的大小比例
        options.inSampleSize = inSampleSize;
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops transparency,
        // halving the memory of the decoded bitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 返回压缩处理后的位图
        return BitmapFactory.decodeFile(
                filePath, options);
    }

    /**
     * 压缩图片
     *
     * 最大宽高默认480*800, 质量默认75%
     *
     * @param path  图片的绝对路径
     * @return      压缩处理后的图片文件绝对路径
     * @throws IOException
     */
    public static String compressImage(String path)
            throws IOException {
        // Fixed bounds of 480x800; the 75% JPEG quality is applied inside scaleImage.
        return scaleImage(path, 480, 800);
    }

    /**
     * 压缩图片
     * @param path      图片的绝对路径
     * @param width     最大图片宽度
     * @param height    最大图片高度
     * @return          返回压缩图片的绝对路径
     * @throws IOException
     */
    public static String scaleImage(String path,
                int width, int height) throws IOException {
        windings();
        // createTempFile adds a generated suffix to the timestamp prefix and creates the empty
        // file, so two calls in the same second still get distinct paths.
        String newPath = File.createTempFile(
                currentTimestamp(), ".jpg", tempDir).getPath();

        // 创建图片元数据读取对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 将加载模式设置为仅供加载元数据
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // The bounds are always applied here; unlike decodeSampledBitmap, non-positive sizes are
        // not treated as no scaling.
        int inSampleSize = calcSampleSize(
                options.outWidth, options.outHeight,
                width, height);
        // 压缩尺寸不能小于1
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        // 设置为完整加载模式
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap temp = BitmapFactory.decodeFile(path, options);

        // 读取图片Exif信息
        int orientation = readExifRotation(path);
        // Rotation happens after the sampled decode, so only the smaller bitmap is rotated; a 90
        // or 270 degree turn swaps the sides, e.g. 750x1000 becomes 1000x750.
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            temp = Bitmap.createBitmap(temp, 0, 0,
                    temp.getWidth(), temp.getHeight(), matrix, true);
        }

        File tempFile = new File(newPath);
        // 如果不存在则新创建
        if(!tempFile.exists()) {
            tempFile.createNewFile();
        }

        // Writes JPEG at quality 75 and then recycles the bitmap, so temp must not be used after
        // this; the source file at path is left unchanged and the caller gets the new temp path.
        temp.compress(Bitmap.CompressFormat.JPEG, 75,
                new FileOutputStream(tempFile));
        // 清理缓存中的图片
        temp.recycle();
        return newPath;
    }

    /**
     * 计算图像缩小尺寸
     * @param width 原图片宽度（像素）
     * @param height 原图片高度（像素）
     * @return 图像的缩小尺寸
     */
    public static int calcSampleSize(int width, int height) {
        return calcSampleSize(width, height, 480, 800);
    }

    /**
     * 计算图像缩小尺寸
     * @param width    原图片宽度（像素）
     * @param height   原图片高度（像素）
     * @param minWidth 最大图片宽度（像素）
     * @param minHeight 最大图片高度（像素）
     * @return 图像的缩小尺寸
     */
    public static int calcSampleSize(
            int width, int height, int minWidth, int minHeight) {
        // Takes the ceiling of each axis ratio and keeps the larger, so both sides fit the bounds:
        // 3000x4000 against 480x800 gives ceil(6.25)=7 and ceil(5)=5, so 7. BitmapFactory rounds a
        // sample size down to a power of two, so that image decodes at 1/4 as 750x1000.
        int widthOf = (int) Math.ceil(1d * width / minWidth);
        int heightOf = (int) Math.ceil(1d * height / minHeight);
        return widthOf > heightOf ? widthOf : heightOf;
    }

    /**
     *
     * 判断文件大小 如果大于指定大小, 按质量压缩
     * @param path      图片的绝对路径
     * @param maxSize   最大文件大小(MB)
     * @return 压缩处理后的图片绝对路径
     */
    public static String limitFileSize(String path,
                int maxSize) throws IOException {

        // 将MB换算为字节
        maxSize *= BYTES_PER_MB;

        // 判断是否超出最大阈值
        File file = new File(path);
        // A missing file fails here with FileNotFoundException before any size check.
        if(!file.exists()) {
            throw new FileNotFoundException("Not found file: " + path);
        }
        // Files at or under the limit come back untouched with their original path; only larger
        // ones are re-encoded into a timestamped file in tempDir.
        if (file.length() > maxSize) {
            // 设定文件保存地址
            String newPath = tempDir.getPath() + File.separator
                    + currentTimestamp() + ".jpg";

            BitmapFactory.Options options = new BitmapFactory.Options();

            // 将加载模式设置为仅供加载元数据
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Sampled as in scaleImage (to 480x800, as compressImage), so a camera photo is not read
            // at its full resolution.
            options.inSampleSize = calcSampleSize(options.outWidth, options.outHeight);

            // 设置为完整加载模式
            options.inJustDecodeBounds = false;
            // 选择合适的色彩调试，Android默认是ARGB_8888, 实际应用不需要如此高清的色彩, 改成RGB_565
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // BitmapFactory treats any inSampleSize below 1, as produced by unreadable bounds, the
            // same as 1.
            Bitmap temp = BitmapFactory.decodeFile(path, options);

            // 读取图片Exif信息(取出图片方向)
            int orientation = readExifRotation(path);
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                temp = Bitmap.createBitmap(temp, 0, 0,
                        temp.getWidth(), temp.getHeight(), matrix, true);
            }

            File tempFile = new File(newPath);
            // 如果不存在则新创建
            if(!tempFile.exists()) {
                tempFile.createNewFile();
            }

            // The encoded bytes are kept in memory so each quality attempt can be measured and
            // discarded; the file is written once, from the final attempt.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // 质量压缩到90%
            int quality = 90;
            // Re-encodes the whole bitmap, lowering quality by 5 each pass until the bytes fit:
            // with a 1 MB limit, results of 1.4 MB at 90, 1.1 MB at 85 and 0.9 MB at 80 stop at
            // quality 80.
            temp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            // 循环判断如果压缩后图片是否大于用户设定的阈值,
            // 如果大于, 则清空outputStream，将当前压缩质量减5，继续压缩
            while (outputStream.toByteArray().length > maxSize) {
                outputStream.reset();
                quality -= 5;
                temp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }
            // 将byte[]转换格式写入FileOutputStream
            outputStream.writeTo(new FileOutputStream(tempFile));
            outputStream.flush();
            temp.recycle();
            outputStream.close();
            path = newPath;
        }
        // 其他情况返回原始地址
        return path;
    }

    /**
     * 根据URI获取在数据库中已存储的文件的真实地址
     * @param context   上下文对象
     * @param uri       待定位的URI地址
     * @return  该地址在数据库中存储的真实地址
     */
    public static String getFilePathFromUri(Context context, Uri uri){
        // A null URI gives null; no scheme or the file scheme gives the URI path; the content
        // scheme gives the DATA column of the first matching MediaStore row. Any other scheme, a
        // null cursor, an empty result or a missing column leaves null.
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            // 判断地址链接类型
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // 从媒体提供者数据库中查找该媒体文件的存储地址
                Cursor cursor = context.getContentResolver().query(
                        uri, new String[] {
                            MediaStore.Images.ImageColumns.DATA
                        }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(
                                MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // Runs on both the found and the empty path once a cursor exists.
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * 裁剪图片
     * @param ctx           发起裁剪的Activity
     * @param sourceData    待裁剪的原始图片URI
     * @param outputData       裁剪结束后的图片数据存储URI
     * @param width         裁剪后的图片宽度（像素）
     * @param height        裁剪后的图片高度（像素）
     */
    public static void cropImage(
            Activity ctx, Uri sourceData, Uri outputData,
            int width, int height) {
        // 调用系统图像裁剪组件
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Only apps that answer the com.android.camera.action.CROP action can handle this intent;
        // unlike startCamera, an ActivityNotFoundException is not caught here and reaches the
        // caller.
        intent.setDataAndType(sourceData, "image/*");
        // crop为true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            // Manufacturers whose name contains HUAWEI get a different aspectX/aspectY pair; every
            // other device gets 1:1.
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // 将图片以URI格式写入outputData
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputData);
        // 返回的结果是URI格式
        intent.putExtra("return-data", false);
        // CompressFormat.JPEG.toString() is the enum name JPEG, passed as the outputFormat string.
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        // 取消人脸识别
        intent.putExtra("noFaceDetection", true);

        // With return-data false and EXTRA_OUTPUT set, the cropped image is expected at outputData
        // when the CROP_REQUEST_CODE result arrives.
        ctx.startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * 根据图片exif信息获取旋转角度
     * @param path  文件绝对路径
     * @return 图片需要旋转的角度
     */
    private static int readExifRotation(String path) {
        // Maps the EXIF orientation tag to degrees for Matrix.postRotate. A missing tag, an
        // unreadable file, the normal orientation and the mirrored orientations all give 0, so
        // this method never undoes a mirror flip.
        ExifInterface exifInterface = null;
        try {
            // 读取图片信息
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            // A read failure is only logged; exifInterface stays null and the method returns 0.
            Logger.error("cannot read exif" + e);
        }
        int rotation = 0;
        if (exifInterface != null) {
            // 图片方向
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                }
            }
        }
        return rotation;
    }

    //*******************************以下方法支持文件分割*********************************

    public static void saveBytes(
            String filename, byte[] bytes) throws IOException {
        // Writes into tempDir under the given name, creating or truncating that file.
        windings();
        File temp = new File(tempDir, filename);
        writeBytes(temp, bytes);
    }

    public static void writeBytes(
            File file, byte[] bytes) throws IOException {
        // Opening the stream creates or truncates the file; its parent folder must already exist.
        FileOutputStream fileOutputStream =
                new FileOutputStream(file);
        fileOutputStream.write(bytes);
        fileOutputStream.close();
    }

    /**
     * 保存位图文件
     * @param dist      目标文件
     * @param bitmap    位图对象
     */
    public static void saveBitmap(File dist, Bitmap bitmap)
            throws IOException {
        // JPEG at quality 100, so any alpha channel is lost; an existing file at dist is
        // overwritten.
        FileOutputStream outputStream =
                new FileOutputStream(dist);
        // 不压缩质量写入文件中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Saves a bitmap into tempDir under filename, as one file or, for tall images, as a folder of
     * horizontal slices, and returns the files. The name acts as a cache key: if anything already
     * exists there it is returned without looking at the bitmap.
     */
    public static List<File> saveBitmapSlices(
            Bitmap bitmap, String filename) throws IOException{
        windings();

        // 如果文件存在直接返回文件
        File saveFile = new File(tempDir, filename);
        List<File> sliceFiles;

        if (saveFile.exists()) {
            if (saveFile.isFile()) {
                sliceFiles = Collections.singletonList(
                        saveFile);
            } else {
                // A folder is returned as its current listing, whatever it holds.
                sliceFiles =
                        Arrays.asList(
                                saveFile.listFiles());
            }
        } else {
            // 验证高度, 判断是否需要分段
            int height = bitmap.getHeight();
            // Heights up to 3999 go to one file; exactly 4000 takes the slice branch and yields a
            // folder holding only 0.jpg.
            if (height < MAX_SLICE_HEIGHT) {
                // 如果高度小于MAX_SLICE_HEIGHT, 则直接保存一个文件并返回
                saveBitmap(saveFile, bitmap);
                sliceFiles = Collections.singletonList(
                        saveFile);
            } else {
                // 创建切片目录
                saveFile.mkdirs();
                // 获取图片宽度
                int width = bitmap.getWidth();
                // 创建时按顺序进行编号
                int sliceCount = 0;
                int sliceHeight = MAX_SLICE_HEIGHT;
                int y = 0;
                // For height 9500: slices of 4000 at y=0 and y=4000, then at y=8000 the check
                // below cuts the last slice to 1500 and y reaches 9500, giving 0.jpg, 1.jpg and
                // 2.jpg.
                while (y < height) {
                    if (y + MAX_SLICE_HEIGHT > height) {
                        // y is always a multiple of 4000 here, so the remainder equals height - y,
                        // the rows left.
                        sliceHeight = height % MAX_SLICE_HEIGHT;
                    }
                    Bitmap sliceBitmap = Bitmap.createBitmap(
                            bitmap, 0, y, width, sliceHeight);
                    // Slice files are numbered from 0 in top-to-bottom order.
                    saveBitmap(new File(saveFile, String.format(
                            Locale.getDefault(), "%d.jpg", sliceCount)), sliceBitmap);
                    y += sliceHeight;
                    sliceCount++;
                }
                // File.listFiles gives no order guarantee, so the list may not follow the slice
                // numbers.
                sliceFiles = Arrays.asList(saveFile.listFiles());
            }
        }
        return sliceFiles;
    }

    /**
     * 如果临时文件夹和相机文件夹不存在,则创建.
     */
    private static void windings() {
        // tempDir is created when missing or not a folder, cameraDir only when missing; the
        // results of mkdirs are not checked.
        if (!tempDir.exists() || !tempDir.isDirectory()) {
            tempDir.mkdirs();
        }
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
    }

    public static void clearTempDir() {
        // Only the contents are removed; tempDir itself stays.
        deleteRecursively(tempDir);
    }

    private static void deleteRecursively(File file) {
        if (file.exists() && file.isDirectory()) {
            // Files are deleted only when their name contains a dot; a subfolder is emptied first
            // and then deleted, which fails silently if dotless files remain inside it.
            for (File f : file.listFiles()){
                // 只删除文件名包含"."的文件
                if (f.isDirectory()) {
                    deleteRecursively(f);
                    f.delete();
                } else if (f.getName().contains(".")) {
                    f.delete();
                }
            }
        }
    }

}
