/*
 * Read-only view of the signed-in user; the app's implementation answers each getter, and isLogin
 * says whether anyone is signed in.
 */
package com.zendera.module_base.base;

/**
 * The signed-in user as the base module sees it.
 */
public interface IUser {

    String getUserId();

    String getUserParentId();

    String getLocalMobile();

    String getRegisterChannel();

    String getUserSex();

    String getUserBirthday();

    String getUserWxId();

    String getUserRegisterChannel();

    boolean isLogin();

    int getRatio();
}
