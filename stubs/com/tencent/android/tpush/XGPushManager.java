// Stand-in for the XG push service: registration makes this install's token once; local
// notifications are alarms whose receiver posts them.
package com.tencent.android.tpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class XGPushManager {
    /**
     * The token is made here and success is always reported with flag 0; onFail is never called,
     * unlike XG, which registers with its server and can fail.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.prefs(context).edit().putString(XGPushConfig.TOKEN, token).apply();
        }
        callback.onSuccess(token, 0);
    }

    public static void addLocalNotification(Context context, XGLocalMessage message) {
        long at;
        try {
            at = new SimpleDateFormat("yyyyMMddHHmm").parse(message.getDate() + message.getHour() + message.getMin()).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad local message time", e);
        }
        Intent intent = new Intent(context, XGLocalNotificationReceiver.class);
        intent.putExtra(XGLocalNotificationReceiver.EXTRA_TITLE, message.getTitle());
        intent.putExtra(XGLocalNotificationReceiver.EXTRA_CONTENT, message.getContent());
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) (at / 60000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, at, pending);
    }
}
