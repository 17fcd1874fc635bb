/*
 * Logs each delivered intent with its extras and finishes at once, in onCreate and onNewIntent
 * alike.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Umeng share SDK's WeChat callback screen, which can't be had here: logs WeChat's answer and closes. */
public class WXCallbackActivity extends Activity {
    private static final String TAG = "WXCallbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "WeChat answer: " + describe(getIntent()));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.d(TAG, "WeChat answer: " + describe(intent));
        finish();
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return "null";
        }
        Bundle extras = intent.getExtras();
        return intent + (extras != null ? " extras=" + extras : "");
    }
}
