/*
 * Produces a stable device identifier and caches it in a file. getDeviceId first returns any id
 * already stored by readDeviceID. Otherwise it joins the IMEI and the colon-free MAC address, or a
 * random UUID when both add nothing. It hashes the result with getMD5 to lowercase hex and stores
 * it through saveDeviceID. Both file methods use the path from getDevicesDir. On API 23 and above
 * they touch the file only when the storage permission is granted.
 */
package com.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;

public class GetDevice {

    private static final String CACHE_DEVICES_DIR = "aray/cache/devices";
    private static final String DEVICES_FILE_NAME = ".DEVICES";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // A non-empty cached value is returned as it was saved, so an id computed once lasts as
        // long as the file does.
        String str = GetDevice.readDeviceID(context);
        StringBuffer sBuffer = new StringBuffer();
        if (str != null && !"".equals(str)){
            return str;
        }
        try {
            // getIMEI returns "" rather than null when no IMEI is available, so nothing is
            // appended in that case.
            sBuffer.append(getIMEI(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String mac = getLocalMac(context);
            // If getLocalMac returns null, replace throws and the catch below leaves the buffer
            // unchanged.
            sBuffer.append(mac.replace(":", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when neither IMEI nor MAC adds text is a random UUID used; such an id stays the
        // same across launches only through the saved file.
        if(sBuffer.length() <= 0){
            sBuffer.append(UUID.randomUUID().toString().replace("-", ""));
        }

        // The joined text of any length becomes 32 lowercase hex characters.
        str = GetDevice.getMD5(sBuffer.toString(), false);
        if(sBuffer.length() > 0){
            GetDevice.saveDeviceID(str, context);
        }
        return str;
    }

    // read device id from phone storage
    public static String readDeviceID(Context context) {
        File file = GetDevice.getDevicesDir(context);
        StringBuffer sBuffer = new StringBuffer();
        try {
            if (file.exists()) {
                FileInputStream isStream = null;
                InputStreamReader iStreamReader = null;
                Reader bufferedReader = null;
                // Below API 23, permissions are granted at install time, so they are treated as
                // granted.
                int checkWriteExternalStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PackageManager.PERMISSION_GRANTED : AppActivity.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without the permission the file is not read and "" is returned, so getDeviceId
                // computes a new id.
                if (checkWriteExternalStorage == PackageManager.PERMISSION_GRANTED) {
                    isStream = new FileInputStream(file);
                    iStreamReader = new InputStreamReader(isStream, "UTF-8");
                    bufferedReader = new BufferedReader(iStreamReader);
                    int data = 0;
                    try {
                    // Reads one char at a time until read returns -1, so the whole file content
                    // becomes the id.
                    while ((data = bufferedReader.read()) > -1) {
                        sBuffer.append((char) data);
                    }
                    } finally {
                    // Closing the BufferedReader also closes the InputStreamReader and
                    // FileInputStream beneath it.
                    bufferedReader.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sBuffer.toString();
    }

    @SuppressLint("MissingPermission")
    private static String getIMEI(Context context) throws FileNotFoundException {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String IMEINumber = "";
        try {
            // The permission is checked against AppActivity's context, not the context argument.
            int checkReadPhoneState = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PackageManager.PERMISSION_GRANTED : AppActivity.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (checkReadPhoneState == PackageManager.PERMISSION_GRANTED) {
                // getDeviceId can return null, which the return below turns into "".
                IMEINumber = tManager.getDeviceId();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Returns "" if the permission is not granted, the device has no IMEI or the lookup throws.
        return IMEINumber == null ? "" : IMEINumber;
    }

    /**
     * Returns the MAC address of eth1, or of wlan0 if there is no eth1.
     */
    private static String getLocalMac(Context context) {
        String macSerial = null;
        try {
            // eth1 is preferred; wlan0 is only consulted when eth1 does not exist.
            NetworkInterface nio = NetworkInterface.getByName("eth1");
            if (nio == null) {
                nio = NetworkInterface.getByName("wlan0");
            }
            if (nio == null) {
                return "";
            }
            byte[] addr = nio.getHardwareAddress();
            StringBuffer buf = new StringBuffer();
            for (byte b : addr) {
                // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x0A, 0xFF
                // give "0A:FF:".
                buf.append(String.format("%02X:", b));
            }
            // Strips the trailing colon, turning "0A:FF:" into "0A:FF"; an empty address stays "".
            if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
            macSerial = buf.toString();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * write device id to phone storage
     */
    public static void saveDeviceID(String str, Context context) {

        File file = GetDevice.getDevicesDir(context);
        FileOutputStream oStream = null;
        Writer oStreamWriter = null;
        try {
            int checkWriteExternalStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PackageManager.PERMISSION_GRANTED : AppActivity.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteExternalStorage == PackageManager.PERMISSION_GRANTED) {
                // FileOutputStream truncates an existing file, so the new id replaces the old one
                // instead of being appended.
                oStream = new FileOutputStream(file);
                oStreamWriter = new OutputStreamWriter(oStream, "UTF-8");
                oStreamWriter.write(str);
                oStreamWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // a failed write or flush skips the writer's close, which would close the file
            if (oStream != null) {
                try {
                    oStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * force32 only selects upper or lower case; an MD5 digest is 16 bytes, so the result is always
     * 32 hex characters. getBytes uses the platform default charset.
     */
    public static String getMD5(String string, boolean force32) {
        byte[] hash = {};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            hash = md.digest(string.getBytes());
            return GetDevice.bytesToHex(hash, force32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "" is returned if the digest cannot be computed.
        return "";
    }



    public static String bytesToHex(final byte[] bytes, boolean force32) {
        StringBuffer sBuffer = new StringBuffer();
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            int val = bytes[i];
            // Maps a signed byte to 0..255, e.g. -1 becomes 255 and gives "ff".
            if (val < 0) {
                val += 256;
            }
            // Zero-pads so each byte yields exactly two digits, e.g. 10 gives "0a" rather than
            // "a".
            if (val < 16) {
                sBuffer.append("0");
            }
            sBuffer.append(Integer.toHexString(val));
        }
        if (force32) {
            return sBuffer.toString().toUpperCase();
        } else {
            return sBuffer.toString().toLowerCase();
        }
    }

    private static File getDevicesDir(Context context) {
        File file = null;
        File sdCardDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
            sdCardDir = new File(Environment.getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            // Creates the directory as a side effect, so the parent exists before readDeviceID or
            // saveDeviceID opens the file.
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            file = new File(sdCardDir, DEVICES_FILE_NAME);

        } else {
            // Uses the same relative path under the app's internal files directory when external
            // storage is not mounted.
            sdCardDir = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            file = new File(sdCardDir, DEVICES_FILE_NAME);
        }
        return file;
    }
}
