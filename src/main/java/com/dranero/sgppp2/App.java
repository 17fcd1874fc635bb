/*
 * Runs once per process and initializes, in order: the base module, an analytics and push helper
 * with keys from SdkAccount, the toast library, and the ad SDK with the current user's id. The ad
 * SDK has to be ready before any activity loads ads, since ShareUtils takes its context from
 * SdkManager.
 */
package com.dranero.sgppp2;

import android.app.Application;

import com.dranero.sspadsdk.sdk.SdkManager;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.config.NotifyCallBack;
import com.zendera.module_base.config.SdkAccount;
import com.zendera.module_base.listener.umeng.UMInitAndPushHelper;
import com.zendera.module_base.manager.user.UserManager;

/**
 * Sets up the base module, Umeng, the toast library and the ad SDK once, when the app starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseConstants.init(this, new NotifyCallBack() {
        });
        new UMInitAndPushHelper().umInit(this, SdkAccount.UM_APP_KEY, SdkAccount.UM_APP_SECRET, BaseManager.INSTANCE.isDebug());
        com.hjq.toast.ToastUtils.init(this);
        // The user id is read once, at process start, and passed to the ad SDK.
        SdkManager.getInstance().init(this, UserManager.INSTANCE.getUserInfo().getUserId());
    }
}
