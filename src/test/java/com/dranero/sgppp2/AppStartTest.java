/*
 * Robolectric tests of app start-up: the base module and Umeng setup done when the Application
 * starts, the stored user and token, the device token lookup and the wx entry activity. Each test
 * reads shared preferences in share_data, so store writes there directly with commit to make
 * values visible at once.
 */
package com.dranero.sgppp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dranero.sgppp2.wxapi.WXEntryActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zendera.module_base.base.IUser;
import com.zendera.module_base.config.BaseConstants;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.config.SdkAccount;
import com.zendera.module_base.listener.umeng.UMInitAndPushHelper;
import com.zendera.module_base.manager.user.UserManager;
import com.zendera.module_base.utils.MultiChannelSharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Robolectric creates this Application before each test, so its start-up code has already run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void store(String key, String value) {
        app.getSharedPreferences(MultiChannelSharedUtil.FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void startSetsUpBaseModuleAndUmeng() {
        assertSame(app, BaseManager.INSTANCE.getApplicationContext());
        assertFalse(BaseManager.INSTANCE.isDebug());
        // The base URL handed to the base module must be the constant one.
        assertEquals(BaseConstants.BaseUrl, new BaseConstants().getBaseUrl());
        assertEquals("official", UMConfigure.channel);
        assertEquals(SdkAccount.UM_APP_KEY, UMConfigure.appKey);
        assertEquals(SdkAccount.INSTANCE.getWX_APP_KEY(), PlatformConfig.wxAppId);
        assertEquals(SdkAccount.INSTANCE.getWX_APP_KEY_S(), PlatformConfig.wxAppSecret);
        assertEquals("com.dranero.sgppp2.fileprovider", PlatformConfig.wxFileProvider);
    }

    @Test
    public void userAndTokenComeFromStorage() {
        BaseConstants constants = new BaseConstants();
        // With nothing stored, the user is a fresh signed-out one and the token is null.
        assertFalse(constants.getUserInfo().isLogin());
        assertNull(constants.getToken());

        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        // Thirty years back plus one day puts the birthday tomorrow, so the expected age is 29
        // until that day arrives.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        store(UserManager.KEY_USER_INFO, "{\"user_id\":12,\"pid\":3,\"weixinId\":5,\"token\":\"tok\",\"if_first_time\":0,"
                + "\"birthday\":" + birthday.getTimeInMillis() + "}");
        IUser user = constants.getUserInfo();
        assertTrue(user.isLogin());
        assertEquals("12", user.getUserId());
        assertEquals("3", user.getUserParentId());
        assertEquals("5", user.getUserWxId());
        // getUserBirthday is expected to give the age as text, not the birth date.
        assertEquals("29", user.getUserBirthday());
        assertEquals("tok", constants.getToken());

        // One day earlier makes today the birthday, so the age becomes 30 even though no other
        // field is stored.
        birthday.add(Calendar.DAY_OF_MONTH, -1);
        store(UserManager.KEY_USER_INFO, "{\"birthday\":" + birthday.getTimeInMillis() + "}");
        assertEquals("30", constants.getUserInfo().getUserBirthday());
    }

    @Test
    public void deviceTokenIsReadAgainUntilFoundThenKept() {
        UMInitAndPushHelper helper = new UMInitAndPushHelper();
        // The first lookup finds nothing and returns ""; once a token is found, later changes in
        // storage are ignored.
        assertEquals("", helper.getDeviceToken(app));
        store("key_device_token", "device-1");
        assertEquals("device-1", helper.getDeviceToken(app));
        store("key_device_token", "device-2");
        assertEquals("device-1", helper.getDeviceToken(app));
    }

    @Test
    public void weChatEntryRunsAndFinishes() {
        Intent intent = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 2);
        // setup runs the whole start sequence, and by its end the activity is expected to be
        // finishing.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }
}
