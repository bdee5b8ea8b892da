/*
 * Loads the platform.json configuration into a JSONObject and exposes it to other code as a
 * string, plus a helper that relaunches the app. init must be called first, because it stores the
 * Context that path lookup, asset reading and restartApp all depend on, and then reads the config.
 * A copy in the app's cache directory takes precedence, and the APK asset is read only when no
 * cache copy exists. Any read or parse failure leaves the stored object null, so getConfigJson
 * returns an empty string.
 */
package com.velvatro.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class ConfigHelper {
    private Context context;
    private String tag = "ConfigHelper";
    private String fileName = "platform.json";
    private JSONObject jsonObject;

    private ConfigHelper() {

    }

    public static ConfigHelper getInstance() {
        return Create.instance;
    }

    /**
     * Holder class: the single instance is created when getInstance first touches it, and JVM
     * class initialization makes that creation happen exactly once.
     */
    private static class Create {
        static ConfigHelper instance = new ConfigHelper();
    }

    public void init(Context context) {
        this.context = context;
        jsonObject = getConfigJSONObject(fileName);
        Log.e(tag, String.valueOf(jsonObject));
    }

    /**
     * Uses the external cache dir when external storage is mounted. It falls back to the internal
     * cache when storage is unmounted and removable, or when unmounted storage has no external
     * cache dir.
     */
    public String getAndroidPath() {
        String path = "";
        Boolean sdCard_state = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCard_state) {
            // SDCard
            path = context.getExternalCacheDir().getPath();
        } else {
            // phone memory
            if (Environment.isExternalStorageRemovable()) {
                // phone memory
                path = context.getCacheDir().getPath();//   /data/data/包名
            } else {
                File externalCacheDir = context.getExternalCacheDir();
                path = (externalCacheDir != null ? externalCacheDir : context.getCacheDir()).getPath();
            }
        }
        return path;
    }

    /**
     * Reads the whole asset into one buffer sized by available(); a missing file makes open throw,
     * which is caught and returns null.
     */
    public JSONObject getConfigJSONObjectFromApk(String fileName) {
        try {
            InputStream f = context.getAssets().open(fileName);
            if (f == null) {
                //apk内部无配置文件
                return null;
            }
            int size = f.available();
            byte[] buffer = new byte[size];
            f.read(buffer);
            f.close();
            String text = new String(buffer, "UTF-8");
            return new JSONObject(text);

        } catch (Exception e) {
            Log.e(tag, e.getMessage());
            return null;
        }

    }

    /**
     * Existence of the cache copy decides the source: if that file exists but cannot be parsed,
     * null is returned without trying the bundled asset.
     */
    public JSONObject getConfigJSONObject(String fileName) {
        Log.e(tag, "getConfigJSONObject");
        String filePath = getAndroidPath() + "/" + fileName;
        Log.e(tag, "getConfigJSONObject:" + filePath);
        try {

            File checkFile = new File(filePath);
            if (!checkFile.exists()) {
                // cache中没有此配置文件
                return getConfigJSONObjectFromApk(fileName);
            }
            FileInputStream fis = new FileInputStream(filePath);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            StringBuffer stringBuffer = new StringBuffer();
            String readLine;
            // readLine drops line breaks while joining; valid JSON never has a raw line break
            // inside a string, so the joined text parses the same.
            while ((readLine = br.readLine()) != null) {
                stringBuffer.append(readLine);
            }
            br.close();
            isr.close();
            fis.close();
            Log.e(tag, "getConfigJSONObject stringBuffer:" + stringBuffer.toString());
            Log.e(tag, "getConfigJSONObject stringBuffer toJSON:" + new JSONObject(stringBuffer.toString()).toString());
            // The text is parsed again here; the JSON built for the log line above is discarded.
            return new JSONObject(stringBuffer.toString());
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
            return null;
        }
    }

    public static String getConfigJson() {
        if (getInstance().jsonObject == null) {
            Log.e("ConfigHelper", "getConfigJson jsonObject is null!");
            return "";
        }
        return getInstance().jsonObject.toString();
    }

    /**
     * Relaunches the app's launch activity in a new task and clears the existing task; any
     * failure, such as a missing launch intent, is caught and only logged.
     */
    public static void restartApp() {
        if (getInstance().context != null) {
            try {
                Log.e("ConfigHelper", "开始重启应用-清理SDK相关");
                Context context = getInstance().context;
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

                Log.e("ConfigHelper", "开始重启应用-清理结束");
            } catch (Exception e) {

                Log.e("ConfigHelper", "重启失败,请手动重启应用");
            }
        } else {
            // Without a prior init there is no Context, so no restart is attempted.
            Log.e("ConfigHelper", "重启失败,请手动重启应用");
        }
    }
}
