/*
 * Creates files/mmkv and returns its absolute path.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/** Stand-in for Tencent MMKV, which can't be had here (its native store can't load on a desktop JVM): only makes its folder. */
public final class MMKV {
    private MMKV() {
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
