/*
 * Hands out URLs while a two-thread pool copies each one to an MD5-named file under video-cache,
 * posting progress percentages to the registered listeners on the main thread.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the danikula video cache library, which can't be had here: downloads a URL to a cache file in the background instead of proxying it. */
public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";

    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> inProgress = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * Unlike the library, which gives a local proxy address for an uncached URL, this returns the
     * original URL unchanged and starts a background download.
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (file.exists()) {
            return allowCachedFileUri ? Uri.fromFile(file).toString() : url;
        }
        startCaching(url);
        return url;
    }

    /**
     * Unlike the library, registering here starts a download when nothing is cached, and for a
     * finished file posts 100 straight away.
     */
    public void registerCacheListener(CacheListener listener, String url) {
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(url, list);
            }
            list.add(listener);
        }
        File file = cacheFile(url);
        if (file.exists()) {
            handler.post(() -> listener.onCacheAvailable(file, url, 100));
        } else {
            startCaching(url);
        }
    }

    private void startCaching(String url) {
        synchronized (inProgress) {
            if (!inProgress.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                download(url);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "caching failed for " + url, e);
            } finally {
                synchronized (inProgress) {
                    inProgress.remove(url);
                }
            }
        });
    }

    private void download(String url) throws IOException {
        File file = cacheFile(url);
        if (file.exists()) {
            report(file, url, 100);
            return;
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("cannot make " + cacheDir);
        }
        File temp = new File(cacheDir, file.getName() + ".download");
        URLConnection connection = new URL(url).openConnection();
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Capped at 99, so 100 is only reported after the rename succeeds; e.g.
                        // 8192 of 8192 bytes still gives 99.
                        int percent = (int) Math.min(99, done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            report(file, url, percent);
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            temp.delete();
            throw e;
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot rename " + temp + " to " + file);
        }
        report(file, url, 100);
    }

    private void report(File file, String url, int percent) {
        List<CacheListener> copy;
        synchronized (listeners) {
            List<CacheListener> list = listeners.get(url);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        handler.post(() -> {
            for (CacheListener listener : copy) {
                listener.onCacheAvailable(file, url, percent);
            }
        });
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
