/*
 * Registers the device with the XG push service, reads its token and schedules local notifications
 * a number of seconds from now. Registration results are only logged.
 */
package com.velvatro.helper;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PushHelper {
    public static final String Tag = "PushHelper";

    private static PushHelper _instance;

    public static PushHelper getInstance() {
        if (_instance == null){
            _instance = new PushHelper();
        }
        return _instance;
    }

    /**
     * Debug output is turned off before registering, and success and failure are only written to
     * the log.
     */
    public void initPushService(Context appContext) {
        XGPushConfig.enableDebug(appContext, false);
        XGPushManager.registerPush(appContext,new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d(Tag,"+++ register push sucess. token:" + data +"flag"+flag);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d(Tag,"+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    public String getPushToken(Context appContext){
        return XGPushConfig.getToken(appContext);
    }

    public void addLocalPush(final  Context appContext,String title,String content,String text, final int delay_second){

        try {
            // This full timestamp is used only for the log line.
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            // Calendar carries overflow into the next minute, hour and day. Example: 23:59:30 plus
            // 45 seconds gives date of the next day, hour "00", min "00".
            c.add(Calendar.SECOND, delay_second);
            String date=formatter.format(c.getTime());
            Log.d(Tag, date);
            XGLocalMessage localMessage = new XGLocalMessage();
            localMessage.setType(1);
            localMessage.setTitle(title);//设置标题
            localMessage.setContent(content);

            SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyyMMdd");
            String time = dateFormat.format(c.getTime());
            localMessage.setDate(time );
            SimpleDateFormat hourFormat = new SimpleDateFormat ("HH");
            String hourStr = hourFormat.format(c.getTime());
            localMessage.setHour(hourStr);
            // Seconds are never passed on, so the message carries the time only to the minute.
            SimpleDateFormat minisFormat = new SimpleDateFormat("mm");
            String minisStr = minisFormat.format(c.getTime());
            localMessage.setMin(minisStr);

            localMessage.setAction_type(1);
            XGPushManager.addLocalNotification(appContext,localMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
