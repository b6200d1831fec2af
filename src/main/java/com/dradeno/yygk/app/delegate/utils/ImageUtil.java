/*
 * Handles photo files kept in one directory on external storage. It builds time-stamped names and
 * file URIs for the camera, and maps gallery file URIs to media-store content URIs. It decodes
 * downscaled bitmaps and re-encodes them as size-capped JPEG streams for upload. It also deletes
 * files and downloads server images into the same directory. getimage reads the image bounds
 * first, picks a power-of-two sample size with calculateSampleSize, then decodes the pixels;
 * getCmpImg2Stream builds on it. savePicture is the only instance method and uses the stored
 * context.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 图片工具：证件照片的存放路径、文件名、缩略图、上传压缩与下载
 */
public class ImageUtil {

    /**
     * 上传图片压缩后的最大字节数
     */
    private static final int MAX_UPLOAD_BYTES = 200 * 1024;

    private Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /**
     * 照片存放目录（以分隔符结尾），不存在时创建
     */
    public static String getImagePath() {
        // Each call checks the directory and creates any missing parent folders, so callers can
        // build file paths on the result directly.
        String path = Environment.getExternalStorageDirectory().toString() + "/xpost/image/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 新的照片文件名：前缀 + 当前时间 + .jpg
     */
    public static String getImageFileName(String prefix) {
        // The timestamp has millisecond precision (17 digits), so names clash only for two calls
        // with the same prefix in the same millisecond.
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
    }

    /**
     * 拍照时 MediaStore.EXTRA_OUTPUT 所用的 Uri
     */
    public static Uri getImageFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * 相册选择结果的 Uri：file 形式的 Uri 换成媒体库的 content Uri
     */
    public static Uri geturi(Context context, Intent intent) {
        Uri uri = intent.getData();
        // Only file-scheme URIs are looked up. Content URIs, and a null when the intent carries no
        // data, are returned as they are.
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            String path = uri.getPath();
            ContentResolver cr = context.getContentResolver();
            // Finds the media-store row whose DATA column equals the file path. If no row matches,
            // the file URI is returned unchanged.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{path}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * 按给定宽高缩小读取图片（用于缩略图）；文件不存在或无法解码时返回 null
     */
    public static Bitmap getimage(String path, float width, float height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels. A missing or
        // undecodable file leaves them at -1, which gives sample size 1 and a null bitmap on the
        // second pass.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩图片（按给定宽高缩小，JPEG 质量逐步降低到不超过 200KB）并返回其数据流，用于上传
     */
    public static InputStream getCmpImg2Stream(String path, float width, float height) {
        Bitmap bitmap = getimage(path, width, height);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at quality 90 and drops by 10 while the result exceeds 200KB. It stops at 10 even
        // if the result is still larger, so there are at most nine encodes.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > MAX_UPLOAD_BYTES && quality > 10) {
            // reset empties the buffer, so each attempt measures only its own encoding.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The JPEG bytes are already in baos, so the bitmap's memory is released before returning.
        bitmap.recycle();
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 删除图片文件
     */
    public static void deleteFile(String path) {
        // Null or empty paths, and files already gone, are skipped silently.
        if (path != null && !"".equals(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 下载服务器上的图片（登录令牌放在 authorization 请求头中），保存为 getImagePath() + fileName（后台进行）
     */
    public void savePicture(String fileName, String url) {
        RequestParams params = new RequestParams(url);
        params.addHeader("authorization", new UserMsgSharedPreference(context).getUb().getToken());
        params.setSaveFilePath(getImagePath() + fileName);
        // With auto-rename off, an existing file with the same name is overwritten.
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Success is only logged and failures only printed; the caller is never told the
                // outcome.
                L.i("savePicture:" + result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 缩小倍数：缩小后宽高仍不小于给定值的最大的 2 的幂
     */
    private static int calculateSampleSize(int outWidth, int outHeight, float width, float height) {
        // Example: a 4000×3000 photo for 480×800 tries 2 (2000×1500 fits both), then 4 (750 falls
        // below 800), so 2 is used. A non-positive target keeps full size.
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        // Both halved sides must stay at or above the target, so the decoded image is never
        // smaller than asked. Integer division rounds the halved sizes down.
        while (outWidth / (sampleSize * 2) >= width && outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
