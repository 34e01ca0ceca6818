/*
 * Reports a notch from the framework's own config string for the built-in display cutout.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * 描述：刘海屏判断
 */
public class NotchScreenUtil {

    /**
     * @return 设备声明了内置屏幕的刘海（config_mainBuiltInDisplayCutout不为空）时为true
     */
    public static boolean hasNotch(Context context) {
        Resources resources = context.getResources();
        // getIdentifier gives 0 when the framework has no such resource, and that case reports no
        // notch without calling getString.
        int id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !TextUtils.isEmpty(resources.getString(id));
    }
}
