// Stand-in for the com.providers.downloads download library (not served by any registry): downloads a URL into a
// folder on a background thread; status codes as Android's DownloadManager (1 pending, 2 running, 8 done, 16 failed).
package com.providers.downloads;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;
    public static final int CONTROL_RUN = 0;

    private static volatile DownloadManager instance;
    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean debug;

    public static class Request {
        final String url;
        Uri downloadDir;

        public Request(String url) {
            this.url = url;
        }

        public Request setDownloadDir(Uri dir) {
            this.downloadDir = dir;
            return this;
        }
    }

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /** Drops the half-written ".part" files that an earlier process left behind. */
    public void initDownloadStatus() {
        File dir = new File(context.getCacheDir(), "downloads");
        File[] parts = dir.listFiles();
        if (parts != null) {
            for (File f : parts) {
                if (f.getName().endsWith(".part")) {
                    f.delete();
                }
            }
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void forceDownload(final Request request, final DownloadNotifier notifier) {
        notifier.notifyStatus(STATUS_PENDING, CONTROL_RUN);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request, notifier);
            }
        });
    }

    private void download(Request request, DownloadNotifier notifier) {
        File dir = request.downloadDir != null && request.downloadDir.getPath() != null
                ? new File(request.downloadDir.getPath()) : new File(context.getCacheDir(), "downloads");
        String name = Uri.parse(request.url).getLastPathSegment();
        File target = new File(dir, name == null || name.isEmpty() ? "download" : name);
        File part = new File(dir, target.getName() + ".part");
        try {
            dir.mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLengthLong();
            long done = 0;
            long start = System.currentTimeMillis();
            notifier.notifyStatus(STATUS_RUNNING, CONTROL_RUN);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    long ms = Math.max(1, System.currentTimeMillis() - start);
                    notifier.notifyProgress(done, total, done * 1000 / ms);
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new java.io.IOException("rename failed: " + target);
            }
            notifier.notifyStatus(STATUS_SUCCESSFUL, CONTROL_RUN);
            notifier.notifyPathChange(target.getAbsolutePath());
        } catch (Exception e) {
            part.delete();
            if (debug) {
                Log.w("DownloadManager", "download failed: " + request.url, e);
            }
            notifier.notifyStatus(STATUS_FAILED, CONTROL_RUN);
        }
    }
}
