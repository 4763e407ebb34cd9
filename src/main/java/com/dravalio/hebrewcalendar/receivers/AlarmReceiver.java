/*
 * Handles the broadcasts that AlarmUtil schedules and decides whether to post the notification
 * carried in the intent. The extras hold the event's first due time, its kind, its repeat rule and
 * the request code it was scheduled under. A notification is posted only within fifteen minutes
 * after the due time or, for repeating alarms, after the event's time of day on a matching Hebrew
 * date.
 */
package com.dravalio.hebrewcalendar.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.dravalio.hebrewcalendar.utils.AlarmUtil;

import java.util.Calendar;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * These are the extra keys that AlarmUtil.setAlarm fills before scheduling and onReceive reads
     * back.
     */
    public static String NOTIFICATION = "notification";

    public static String NOTIFICATION_ID = "notification-id";
    public static String CALNDER = "calnder";
    public static String ID_REMINDE = "id_reminder";
    public static String IS_REPET = "isRepet";
    public static String REPET = "repet";
    public static String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        int idEveneReminer =intent.getIntExtra(ID_REMINDE, 0);
       int type = intent.getIntExtra(TYPE , AlarmUtil.ALARM);
        long calndarTime = intent.getLongExtra(CALNDER, 0);
        boolean isRepet  =intent.getBooleanExtra(IS_REPET, false);
        // Seconds and milliseconds are cleared on both calendars so the checks below work in whole
        // minutes: a broadcast at 09:00:40 counts as 09:00.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.SECOND , 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calndarTime);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (AlarmUtil.REMINDER == type) {
            // A reminder is dropped if it arrives before its due minute or fifteen or more minutes
            // after it.
            if (today.before(calendar) || isLate(today, calendar)) {
                return;
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    playRingtoneAndroidO(context);
                }
                notificationManager.notify(id, notification);
                // This cancels the pending alarm under the request code it was scheduled with, so
                // a reminder is shown once even when it was scheduled as repeating.
                cancelAlarm(context , idEveneReminer , intent);
            }

        } else if (AlarmUtil.ALARM == type) {
            // For a repeating alarm the stored time is its first occurrence, so every later daily
            // or weekly firing lands here as late and is judged by today's date instead.
            if (today.before(calendar) || isLate(today, calendar)) {
                if(isRepet){
                    // Example: a weekly event stored for Sunday 09:00 gets a broadcast on Monday
                    // at 09:03. The time-of-day window passes, but the weekdays differ, so nothing
                    // is shown.
                    if(isEventInThisDay(today , calendar, intent.getIntExtra(REPET, 0))){
                        notificationManager.notify(id, notification);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            playRingtoneAndroidO(context);
                        }
                    }

                }else {
                    return;
                }

            }else {
                notificationManager.notify(id, notification);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    playRingtoneAndroidO(context);
                }
                // Repeating alarms keep their schedule; only a one-shot alarm cancels itself.
                if(!isRepet )cancelAlarm(context , idEveneReminer , intent);


            }
        }

    }

    /**
     * Plays the default notification sound directly. Any exception is caught and printed, so a
     * sound failure does not abort onReceive.
     */
    public void playRingtoneAndroidO(Context context) {
        try {

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
            r.play();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PendingIntent matching ignores extras, so the given request code and the incoming intent
     * rebuild the exact PendingIntent that AlarmUtil scheduled, and cancelling it stops further
     * broadcasts.
     */
    public void cancelAlarm(Context context, int id, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
    /** an alarm delivered up to a quarter of an hour after its time, as a deferred one is, still counts as on time */
    public static boolean isLate(Calendar today, Calendar calendar) {
        return today.getTimeInMillis() - calendar.getTimeInMillis() >= AlarmManager.INTERVAL_FIFTEEN_MINUTES;
    }

    /**
     * Unlike AlarmUtil.isEventInThisDay, this first requires the current time to be within fifteen
     * minutes after the event's hour and minute. Only then does it compare Hebrew dates under the
     * same repet rules.
     */
    public static boolean isEventInThisDay(Calendar today , Calendar calendar, int repet){
        Calendar time = (Calendar) today.clone();
        time.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        if(today.before(time) || isLate(today, time))
            return false;
        JewishDate jewishToday = new JewishDate();
        jewishToday.setGregorianDate(today.get(Calendar.YEAR) , today.get(Calendar.MONTH) , today.get(Calendar.DAY_OF_MONTH));
        JewishDate jewishEvent = new JewishDate();
        jewishEvent.setGregorianDate(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH) , calendar.get(Calendar.DAY_OF_MONTH));

        if(repet == 2 && jewishToday.getJewishMonth() == jewishEvent.getJewishMonth() && jewishToday.getJewishDayOfMonth() == jewishEvent.getJewishDayOfMonth())
            return true;
        if(repet == 3 && jewishToday.getDayOfWeek() == jewishEvent.getDayOfWeek())
            return true;
        if(repet == 1 && jewishToday.getJewishDayOfMonth() == jewishEvent.getJewishDayOfMonth())
            return true;
        return false;
    }
}
