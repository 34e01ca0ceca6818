/*
 * Reads the application meta-data through App.get(), which must already exist, and never hands
 * callers null.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;

/**
 * 描述：读取AndroidManifest.xml里application的meta-data
 */
public class ManifestUtil {

    /**
     * meta-data的值写作编码加ID，如 A13abcd1234
     *
     * @param code 编码，如 A13
     * @return 以编码开头的值去掉编码后的部分，没有时返回""
     */
    public static String getValueWithSubString(String code) {
        Bundle metaData = getMetaData();
        // Matching is by prefix alone; when two values share the code, the Bundle's key iteration
        // decides which one is returned.
        for (String key : metaData.keySet()) {
            Object value = metaData.get(key);
            // Values that are not strings, such as booleans, are skipped.
            if (value instanceof String && ((String) value).startsWith(code)) {
                // For example, code A13 on the value A13ironsource-key returns ironsource-key.
                return ((String) value).substring(code.length());
            }
        }
        return "";
    }

    /**
     * @return 应用的meta-data，没有时为空Bundle
     */
    static Bundle getMetaData() {
        App app = App.get();
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                return metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("meta-data not found: " + e);
        }
        return new Bundle();
    }
}
