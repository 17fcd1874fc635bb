/*
 * Activity whose creation only defers to the inherited WeChat callback handling of the share
 * library.
 */
package com.dranero.sgppp2.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
