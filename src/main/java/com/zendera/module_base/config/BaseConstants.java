/*
 * Holds app-wide static settings and serves them to BaseManager as its BaseModuleCallBack. init
 * stores the Application, initializes MMKV storage and registers a fresh instance with
 * BaseManager, so it must run before any getter is used. The getters return the static fields, and
 * user data is delegated to UserManager.
 */
package com.zendera.module_base.config;

import android.app.Application;

import com.zendera.module_base.base.IUser;
import com.zendera.module_base.manager.user.UserManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;
import com.tencent.mmkv.MMKV;

public class BaseConstants implements BaseModuleCallBack {

    public static String TASK_URL_BASE;
    public static final boolean isDebug = false;
    public static Application mApplication;
    public static final boolean isSign = true;

    public static String BaseUrl = "https://service-api.example/";
    public static String privacyAgreement = "https://task-h5.example/#/BBQ/privacyAgreementcost_sgppp";
    public static String userAgreement = "https://task-h5.example/#/BBQ/CostAgreementy_sgppp";
    public static String exchangeActionUrl = "";

    public static final int ratio = 10000;

    /**
     * mApplication is assigned first because getApplicationContext, which BaseManager may call,
     * returns it.
     */
    public static void init(Application application, NotifyCallBack notifyCallBack) {
        mApplication = application;
        MMKV.initialize(application);
        BaseManager.INSTANCE.init(new BaseConstants(), notifyCallBack);
    }

    @Override
    public Application getApplicationContext() {
        return mApplication;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public String getBaseUrl() {
        // Only in debug builds can a stored BASE_API_URL override BaseUrl, and BaseUrl is also the
        // default when none is stored.
        if (isDebug()) {
            return (String) MultiChannelSharedUtil.getParam(getApplicationContext(), "BASE_API_URL", BaseUrl);
        }

        return BaseUrl;
    }

    @Override
    public IUser getUserInfo() {
        // User and token are not stored here; each call reads them from UserManager.
        return UserManager.INSTANCE.getUserInfo();
    }

    @Override
    public String getToken() {
        return UserManager.INSTANCE.getToken();
    }
}
