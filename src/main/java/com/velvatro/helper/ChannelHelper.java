/*
 * Static channel settings: an APK download address and flag, the payment channel name, and this
 * build's channel id and name.
 */
package com.velvatro.helper;

public class ChannelHelper {
    public static String DownloadUrl = "https://cdn.example/apk/app.apk";
    public static boolean CanDownloadAPK = true;

    public static final String CHANNEL_PAY = "ping++";

    public static final String CHANNEL_ID = "cn_official";
    public static final String CHANNEL_NAME = "OFFICIAL";

}
