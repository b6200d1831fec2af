/*
 * Downloads an APK from a URL with xUtils into a fixed file on external storage, and reports
 * progress from 0 to 100 to a DownloadListner. On success it hands the file to the system package
 * installer through an ACTION_VIEW intent. The target directory is created first if missing, and
 * each download replaces the previous update.apk.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载新版本安装包，下载完成后打开系统安装界面。回调都在主线程执行。
 */
public class DownloadUtil {

    private Context context;

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public void download(String apkUrl, final DownloadListner listner) {
        String dirPath = Environment.getExternalStorageDirectory().toString() + "/xpost/apk/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        RequestParams params = new RequestParams(apkUrl);
        // A fixed name with auto-rename off overwrites the previous download, and auto-resume off
        // restarts it from the first byte.
        params.setSaveFilePath(dirPath + "update.apk");
        params.setAutoRename(false);
        params.setAutoResume(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                listner.setDownloadProgress(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // A total of zero or less gives no usable ratio, so no progress is reported then.
                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, computed in long before
                // the cast.
                if (total > 0) {
                    listner.setDownloadProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                // Progress is forced to 100 and download_ok is sent before the installer is
                // started.
                listner.setDownloadProgress(100);
                listner.download_ok();
                install(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                listner.download_error();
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
     * 打开系统安装界面
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Required because context may not be an Activity, and starting an activity from any other
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 下载进度与结果
     */
    public interface DownloadListner {
        void download_ok();

        void download_error();

        /**
         * @param progress 0..100
         */
        void setDownloadProgress(int progress);
    }
}
