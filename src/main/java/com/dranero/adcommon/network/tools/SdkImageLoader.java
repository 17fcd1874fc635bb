/*
 * Each get starts a new thread that downloads the URL with HttpRequest.get, decodes the bytes with
 * BitmapFactory, and posts exactly one of onResponse or onErrorResponse to the main looper.
 * Listeners therefore always run on the main thread. There is no cache and no cancel: every call
 * downloads again, and the listener is called even if its view has gone. isImmediate is always
 * false.
 */
package com.dranero.adcommon.network.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dranero.adcommon.network.core.HttpRequest;
import com.dranero.adcommon.network.core.VolleyError;

/**
 * Fetches and decodes images off the main thread and answers on it.
 */
public class SdkImageLoader {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(final String requestUrl, final ImageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = HttpRequest.get(requestUrl);
                    // decodeByteArray returns null for bytes that are not a decodable image. That
                    // case is turned into a VolleyError so it reaches onErrorResponse the same way
                    // a network failure does.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        throw new VolleyError("not an image: " + requestUrl);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(new ImageContainer(bitmap, requestUrl), false);
                        }
                    });
                } catch (final VolleyError error) {
                    // The error is final so the posted Runnable can hand it to the listener on the
                    // main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorResponse(error);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * For each get, exactly one of these methods is called, on the main thread.
     */
    public interface ImageListener {

        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /**
     * Pairs the decoded bitmap with the URL it was requested from, so a listener can tell which
     * request answered.
     */
    public static class ImageContainer {

        private final Bitmap bitmap;
        private final String requestUrl;

        public ImageContainer(Bitmap bitmap, String requestUrl) {
            this.bitmap = bitmap;
            this.requestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getRequestUrl() {
            return requestUrl;
        }
    }
}
