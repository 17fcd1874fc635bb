/*
 * Singleton that keeps the app's callbacks; isDebug and getApplicationContext forward to the
 * callback given in init.
 */
package com.zendera.module_base.config;

import android.app.Application;

/**
 * Holds what the app configured the base module with.
 */
public class BaseManager {

    public static final BaseManager INSTANCE = new BaseManager();

    private BaseModuleCallBack callBack;
    private NotifyCallBack notifyCallBack;

    private BaseManager() {
    }

    public void init(BaseModuleCallBack callBack, NotifyCallBack notifyCallBack) {
        this.callBack = callBack;
        this.notifyCallBack = notifyCallBack;
    }

    /**
     * callBack stays null until init, so calling this earlier throws a NullPointerException.
     */
    public boolean isDebug() {
        return callBack.isDebug();
    }

    public Application getApplicationContext() {
        return callBack.getApplicationContext();
    }
}
