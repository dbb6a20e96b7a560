/*
 * Downloads a file for the update flow on one shared background thread and reports start, progress
 * and failure to a DownloadCallback on the main thread. start reports onStart, measures how much
 * of filePath already exists, and queues a DownloadTask that resumes from that length.
 * DownloadTask reads this object's fields and reports back through ensureHandler, handler and
 * notifyFailure. Posted callbacks read listener when they run, not when they are posted.
 */
package com.baidu.pandayoyo.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.pandayoyo.common.DownloadCallback;
import com.baidu.pandayoyo.util.FileUtil;
import com.baidu.pandayoyo.util.HttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class FileDownloader {
    /**
     * One client is shared by every download, built on a thread-safe connection manager so the
     * executor thread can use it.
     */
    static HttpClient     httpClient;
    private static ExecutorService executor;
    Context               context;
    Handler               handler;
    DownloadCallback      listener;
    String                url;
    String                filePath;
    boolean               saveExternal;

    static {
        httpClient = new DefaultHttpClient();
        HttpParams params = HttpUtil.getParams(httpClient);
        ClientConnectionManager cm = httpClient.getConnectionManager();
        // The client is rebuilt over a ThreadSafeClientConnManager, reusing the first client's
        // params and scheme registry.
        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, cm.getSchemeRegistry()), params);
        // A single worker thread runs queued downloads one at a time, in submission order.
        executor = Executors.newFixedThreadPool(1);
    }

    public FileDownloader(Context context, String url, String file, boolean external) {
        // The application context is kept so that the downloader does not hold an activity.
        this.context = context.getApplicationContext();
        this.url = url;
        this.filePath = file;
        this.saveExternal = external;
    }

    /**
     * Creates the main-looper handler on first use; worker-thread callers call this before each
     * post.
     */
    final void ensureHandler() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * True only on the main thread; a thread without a looper, such as the executor worker,
     * returns false.
     */
    static boolean isMainThread() {
        Looper looper = Looper.myLooper();
        return looper != null && looper == Looper.getMainLooper();
    }

    /**
     * On a worker thread, the failure is posted to the main thread; on the main thread, the
     * listener is called directly.
     */
    final void notifyFailure() {
        if (!isMainThread()) {
            ensureHandler();
            this.handler.post(new FailureTask(this));
        } else if (this.listener != null) {
            this.listener.onFailure();
        }
    }

    public final void start() {
        // An empty url does nothing at all, not even a failure callback.
        if (!TextUtils.isEmpty(this.url)) {
            if (!isMainThread()) {
                ensureHandler();
                this.handler.post(new StartTask(this));
            } else if (this.listener != null) {
                this.listener.onStart();
            }
            long length = FileUtil.getFileLength(this.filePath);
            // A negative length is reported as failure. A length of 0 starts a fresh download, and
            // a positive length such as 4096 resumes with bytes=4096-.
            if (length < 0) {
                notifyFailure();
            } else {
                executor.execute(new DownloadTask(this, length));
            }
        }
    }

    public final void setListener(DownloadCallback listener) {
        this.listener = listener;
    }
}
