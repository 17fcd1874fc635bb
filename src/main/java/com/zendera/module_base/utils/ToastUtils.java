package com.zendera.module_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendera.module_base.R;
import com.zendera.module_base.config.BaseManager;
import com.zendera.module_base.vo.SpannableStrVo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastUtils {

    public static void debugShow(final String text) {
        if (BaseManager.INSTANCE.isDebug()) {
            show(text);
        }
    }

    //showTextToast
    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (AppUtils.isMainThread()) {
            showToast(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, null);
        } else {
            boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }
            showToast(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, null);
            if (ownLooper) {
                loopUntilHidden(Toast.LENGTH_SHORT);
            }
        }
    }

    public static void showLong(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (AppUtils.isMainThread()) {
            showToast(text, Toast.LENGTH_LONG, Gravity.BOTTOM, null);
        } else {
            boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }
            showToast(text, Toast.LENGTH_LONG, Gravity.BOTTOM, null);
            if (ownLooper) {
                loopUntilHidden(Toast.LENGTH_LONG);
            }
        }
    }

    // Runs the looper made for this worker thread until the toast has shown and hidden, then
    // quits it so the thread goes on. A looper the thread already had keeps running.
    private static void loopUntilHidden(int showTime) {
        Looper looper = Looper.myLooper();
        new Handler(looper).postDelayed(looper::quitSafely, (showTime == Toast.LENGTH_LONG ? 3500 : 2000) + 1000);
        Looper.loop();
    }

    private static void showToast(String content, int showTime, int gravity, View view) {
        try {
            Toast toast = Toast.makeText(BaseManager.INSTANCE.getApplicationContext(), "", showTime);
            if (!TextUtils.isEmpty(content)) {
                toast.setText(content);
            }
            if(gravity == Gravity.CENTER){
                toast.setGravity(gravity,0,0);
            }
            if(view != null){
                toast.setView(view);
            }
            if(AppUtils.isNotificationEnabled(BaseManager.INSTANCE.getApplicationContext())){
                toast.show();
            }else{
                showSystemToast(toast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showCenterToastShort(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (AppUtils.isMainThread()) {
            showToast(text, Toast.LENGTH_SHORT, Gravity.CENTER, null);
        } else {
            boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }
            showToast(text, Toast.LENGTH_SHORT, Gravity.CENTER, null);
            if (ownLooper) {
                loopUntilHidden(Toast.LENGTH_SHORT);
            }
        }
    }

    //showCustomToast居中
    public static void showCenterToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        View view = LayoutInflater.from(BaseManager.INSTANCE.getApplicationContext()).inflate(R.layout.toast_center, null);
        TextView tv = view.findViewById(R.id.tv_toast_content);
        if (text.length() > 5) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
        tv.setText(text);
        if (AppUtils.isMainThread()) {
            showToast(null, Toast.LENGTH_LONG, Gravity.CENTER, view);
        } else {
            boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }
            showToast(null, Toast.LENGTH_LONG, Gravity.CENTER, view);
            if (ownLooper) {
                loopUntilHidden(Toast.LENGTH_LONG);
            }
        }
    }

    public static void showCenterToast2(String text, String text2){
        try {
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text2)) {
                return;
            }
            com.hjq.toast.ToastUtils.setView(R.layout.toast_custom2);
            com.hjq.toast.ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            StringBuilder sb = new StringBuilder();
            sb.append(text);
            sb.append("\n");
            sb.append("\n");
            sb.append(text2);
            com.hjq.toast.ToastUtils.delayedShow(SpanStringUtils.setStyleForegroundColor(sb.toString(),
                    new SpannableStrVo(sb.toString().length() - text2.length(), sb.toString().length(), "#FFFF00")), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showCenterToast3(String text){
        try {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            com.hjq.toast.ToastUtils.setView(R.layout.toast_custom2);
            com.hjq.toast.ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            com.hjq.toast.ToastUtils.delayedShow(SpanStringUtils.setStyleForegroundColor(text,
                    new SpannableStrVo(text.length(), text.length(), "#FFFF00")), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCustomToast(Context context, final String sum, final String des) {
        if(context == null){
            return;
        }
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_html_video_ad, null);
            TextView tv_hint1 = view.findViewById(R.id.tv_hint1);
            TextView tv_hint2 = view.findViewById(R.id.tv_hint2);
            if (!TextUtils.isEmpty(sum)) {
                tv_hint1.setText(sum);
            }
            if (!TextUtils.isEmpty(des)) {
                tv_hint2.setText(des);
            }
            AnimUtils.INSTANCE.scaleAnim(tv_hint2, 400, 1f, 1.2f, 1f);
            Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            if(AppUtils.isNotificationEnabled(context)){
                toast.show();
            }else{
                showSystemToast(toast);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCloseToast(Context context){
        if(context == null){
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.toast_close, null);
        Toast toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(view);
        if(AppUtils.isNotificationEnabled(context)){
            toast.show();
        }else{
            showSystemToast(toast);
        }
    }

    //飞出提示
    public static void showFlyToast(Context context, String title, String cash) {
        if(context == null){
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        TextView tv_title = view.findViewById(R.id.tv_toast_title);
        TextView tv_sum = view.findViewById(R.id.tv_gold_sum);
        if(!TextUtils.isEmpty(title)){
            if(title.length() > 5){
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            }else{
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
            }
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(cash)){
            tv_sum.setText("+"+cash);
        }
        if (AppUtils.isMainThread()) {
            showToast(null, Toast.LENGTH_LONG, Gravity.CENTER, view);
        } else {
            boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }
            showToast(null, Toast.LENGTH_LONG, Gravity.CENTER, view);
            if (ownLooper) {
                loopUntilHidden(Toast.LENGTH_LONG);
            }
        }
    }

    public static void showSystemToast(Toast toast) {
        try {
            Method method = Toast.class.getDeclaredMethod("getService");
            method.setAccessible(true);
            // 调用 getService 获取对象
            final Object iNotificationManagerObj = method.invoke(null);
            Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
            Object iNotificationManagerProxy = Proxy.newProxyInstance(
                    toast.getClass().getClassLoader(),
                    new Class[]{iNotificationManagerCls},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {

                            // 筛选方法
                            if ("enqueueToast".equals(method.getName()) ||
                                    "enqueueToastEx".equals(method.getName())) {
                                // 修改包名，绕开系统包名检测
                                args[0] = "android";
                            }

                            // 执行原有逻辑
                            try {
                                return method.invoke(iNotificationManagerObj, args);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }

                            return null;
                        }
                    }
            );
            // 获取 sService 对象
            Field sServiceField = Toast.class.getDeclaredField("sService");
            sServiceField.setAccessible(true);
            // 替换 sService 对象
            if (iNotificationManagerObj != null) {
                sServiceField.set(null, iNotificationManagerProxy);
                toast.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
