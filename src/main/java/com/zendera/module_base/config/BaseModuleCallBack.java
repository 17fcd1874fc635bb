/*
 * Implemented by the app and passed to BaseManager.init, which reads the application context and
 * debug flag through it.
 */
package com.zendera.module_base.config;

import android.app.Application;

import com.zendera.module_base.base.IUser;

/**
 * What the app hands the base module: its context, debug flag, server and signed-in user.
 */
public interface BaseModuleCallBack {

    Application getApplicationContext();

    boolean isDebug();

    String getBaseUrl();

    IUser getUserInfo();

    String getToken();
}
