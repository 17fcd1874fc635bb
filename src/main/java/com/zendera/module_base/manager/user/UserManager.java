/*
 * Singleton that reads the stored user back on every call, so it always reflects the latest write
 * to storage rather than a cached copy.
 */
package com.zendera.module_base.manager.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;

/**
 * The signed-in user, kept as JSON in the app's storage by the sign-in flow.
 */
public class UserManager {

    public static final UserManager INSTANCE = new UserManager();

    public static final String KEY_USER_INFO = "key_user_info";

    private UserManager() {
    }

    /**
     * The stored user, or a fresh UserVo (not logged in) when nothing is stored.
     */
    public UserVo getUserInfo() {
        // Read through BaseManager's application context, so BaseManager.init must run first.
        String json = (String) MultiChannelSharedUtil.getParam(BaseManager.INSTANCE.getApplicationContext(), KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return new UserVo();
        }
        // Malformed JSON makes Gson throw a JsonSyntaxException here, and nothing catches it.
        return new Gson().fromJson(json, UserVo.class);
    }

    public String getToken() {
        return getUserInfo().token;
    }
}
