/*
 * Reads two boolean flags from the application meta-data; an absent flag, a non-boolean value or
 * missing meta-data all give false.
 */
package com.jalnoren.utils;

/**
 * 描述：应用渠道信息，来自meta-data
 */
public class ApkUtil {

    public static boolean isInternationalApp() {
        return ManifestUtil.getMetaData().getBoolean("international_app", false);
    }

    public static boolean isDomesticChannelInternationalApp() {
        return ManifestUtil.getMetaData().getBoolean("domestic_channel_international_app", false);
    }
}
