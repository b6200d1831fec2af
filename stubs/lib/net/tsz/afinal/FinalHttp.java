// Stand-in for afinal's FinalHttp (net.tsz.afinal, not served): POSTs AjaxParams and downloads
// files over HttpURLConnection on a background thread, with the headers and timeout set on it,
// and calls back on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private int timeout = 10 * 1000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Only onSuccess or onFailure ever reaches the callback in this stub; afinal's FinalHttp also
     * calls the callback's onStart on the main thread before it sends the request.
     */
    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    AjaxParams body = params != null ? params : new AjaxParams();
                    conn.setRequestProperty("Content-Type", body.getContentType());
                    OutputStream out = conn.getOutputStream();
                    try {
                        body.writeTo(out);
                    } finally {
                        out.close();
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(read(conn), bytes);
                    success(callBack, (T) bytes.toString("UTF-8"));
                } catch (IOException e) {
                    failure(callBack, e);
                }
            }
        }).start();
    }

    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(target);
                try {
                    HttpURLConnection conn = open(url);
                    InputStream in = read(conn);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                    success(callBack, file);
                } catch (IOException e) {
                    file.delete();
                    failure(callBack, e);
                }
            }
        }).start();
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        return conn;
    }

    /** The response body; an HTTP error status is an IOException. */
    private static InputStream read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            String message = "HTTP " + code + " " + conn.getResponseMessage();
            conn.disconnect();
            throw new IOException(message);
        }
        return conn.getInputStream();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    private <T> void success(final AjaxCallBack<T> callBack, final T t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(t);
            }
        });
    }

    private void failure(final AjaxCallBack<?> callBack, final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, String.valueOf(e.getMessage()));
            }
        });
    }
}
