/*
 * Sets up the Umeng SDK for analytics and sharing, and caches the channel id and push device token
 * on each helper instance. umInit registers the app key under the app channel, turns on automatic
 * page collection and sets the WeChat keys and file provider. getDeviceToken reads the token
 * lazily from shared settings.
 */
package com.zendera.module_base.listener.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.zendera.module_base.config.SdkAccount;
import com.zendera.module_base.utils.AppUtils;
import com.zendera.module_base.utils.MultiChannelSharedUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UMInitAndPushHelper {

    /**
     * Settings key under which the device token is stored and read back.
     */
    private static final String KEY_DEVICE_TOKEN = "key_device_token";
    public static final String USER_ALIAS = "user";

    private String deviceToken,channelId;

    /**
     * 初始化友盟SDK
     * 分享配置等等
     */
    public void umInit(Context context, String umKey, String appSecret, boolean isDebug) {

        // The channel is read from AppUtils only while the cached value is empty; later calls
        // reuse it.
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppUtils.getAppChannel();
        }

        UMConfigure.init(context, umKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, appSecret);
        // SDK logging follows the caller's debug flag.
        UMConfigure.setLogEnabled(isDebug);

        //自动统计页面加载方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //三方开放平台
        PlatformConfig.setWeixin(SdkAccount.INSTANCE.getWX_APP_KEY(), SdkAccount.INSTANCE.getWX_APP_KEY_S());
        //微信分享用的文件共享 Provider
        PlatformConfig.setWXFileProvider("com.dranero.sgppp2.fileprovider");
    }

    public String getDeviceToken(Context context) {
        // With the empty default, a token that was never stored stays empty, so every call reads
        // settings again until one exists.
        if (TextUtils.isEmpty(deviceToken)) {
            this.deviceToken = (String) MultiChannelSharedUtil.getParam(context, KEY_DEVICE_TOKEN, "");
        }

        return deviceToken;
    }
}
