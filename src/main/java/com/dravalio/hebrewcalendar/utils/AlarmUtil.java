/*
 * Schedules and cancels the AlarmManager broadcasts that AlarmReceiver handles, and builds the
 * notification each broadcast carries. Each event gets one request code per kind, made by writing
 * the kind constant before the event id, so setAlarm and cancelAlarm reach the same PendingIntent.
 * One-shot alarms use exact timing where the platform offers it. Repeating ones use inexact daily
 * or weekly repeats, and the receiver checks the Hebrew date again on delivery.
 */
package com.dravalio.hebrewcalendar.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.main.MainActivity;
import com.dravalio.hebrewcalendar.receivers.AlarmReceiver;

import java.util.Calendar;
import java.util.Random;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class AlarmUtil {
    /**
     * The decimal digits of these kind constants become the prefix of every request code.
     */
    public static int ALARM = 8 , REMINDER = 9;

    public static void setAlarm(Context context, Calendar calendar, int repet, String title, String text, int when, int idEvent) {
        calendar.set(Calendar.SECOND, 0);

        int id = 0;
        if (when == ALARM) {
            // Example: ALARM 8 and idEvent 42 give the text "842", so the request code is 842, and
            // a reminder for the same event gets 942. An idEvent that makes the text negative or
            // too long for an int makes parseInt throw NumberFormatException.
            id = Integer.parseInt("" + ALARM + idEvent);
            if (repet != 0) {
                Calendar today = Calendar.getInstance();
                // If today already falls on the rule's Hebrew date, this also asks for a one-shot
                // alarm today at the event's hour and minute, through the repet 0 branch of this
                // same method.
                if (isEventInThisDay(today, calendar, repet)) {
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    today.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    setAlarm(context, today, 0, title, text, ALARM, idEvent);
                }

            }

        } else {
            id =Integer.parseInt( ""+ REMINDER  + idEvent );
        }
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        // nextInt(1000) + 1 gives an id from 1 to 1000, so successive firings mostly post as
        // separate notifications instead of replacing one another.
        notificationIntent.putExtra(AlarmReceiver.NOTIFICATION_ID, new Random().nextInt(1000) + 1);
        notificationIntent.putExtra(AlarmReceiver.NOTIFICATION, AlarmUtil.getNotification(title, text, context));
        notificationIntent.putExtra(AlarmReceiver.ID_REMINDE, id);
        // The due time travels in the intent, because AlarmReceiver measures the delivery time
        // against it.
        notificationIntent.putExtra(AlarmReceiver.CALNDER, calendar.getTimeInMillis());
        notificationIntent.putExtra(AlarmReceiver.REPET, repet);
        if (when == ALARM) {
            notificationIntent.putExtra(AlarmReceiver.TYPE, ALARM);
        } else {
            notificationIntent.putExtra(AlarmReceiver.TYPE, REMINDER);
        }

        if (repet == 0) {
            notificationIntent.putExtra(AlarmReceiver.IS_REPET, false);
        } else {
            notificationIntent.putExtra(AlarmReceiver.IS_REPET, true);
        }
        // FLAG_UPDATE_CURRENT swaps the extras of an existing PendingIntent with the same request
        // code. Rescheduling an event therefore overwrites its earlier alarm rather than adding a
        // second one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (repet == 0) {

            // setExact exists only from KitKat; below that, set() is already delivered exactly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
            else
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
        } else if (repet == 3) {
            // A seven-day period from the event time keeps the same weekday, though inexact
            // repeating may deliver later than the set time.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 7 * AlarmManager.INTERVAL_DAY, contentIntent);
        } else if (repet == 1) {
            // a Hebrew month or year has no fixed length: these ring daily, and AlarmReceiver keeps the event's own days
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, contentIntent);
        } else if (repet == 2) {
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, contentIntent);
        }

    }

    /**
     * This rebuilds the request code exactly as setAlarm does. The intent has no extras, but
     * PendingIntent matching ignores extras, so it finds the scheduled alarm and AlarmManager
     * drops it.
     */
    public static void cancelAlarm(Context context, Calendar calendar, int when, int idEvent) {
        int id = 0;
        if (when == ALARM) {
            id = Integer.parseInt("" + ALARM + idEvent);
        } else {
             id = Integer.parseInt( ""+ REMINDER  +idEvent );
        }
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(contentIntent);

    }

    /**
     * Builds the notification that travels inside the alarm intent. Tapping it opens MainActivity,
     * and the flags bring an existing instance forward rather than stacking a new one.
     */
    public static Notification getNotification(String title, String text, Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent, 0);

        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentTitle(title);
        builder.setContentText(text);
        // From Android O a notification must name a channel. The channel is created on every call,
        // and creating an existing id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "Hebrew Calendar";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The builder's sound takes effect only below O; from O on, the channel's settings govern
        // sound.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(intent);
        builder.setSmallIcon(R.drawable.iconmask);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        return builder.build();

    }

    /**
     * Rule 1 needs the same Hebrew day of month, 2 the same Hebrew month and day, and 3 the same
     * weekday; 0 or any other value gives false. An event on the 30th matches nothing in a 29-day
     * Hebrew month.
     */
    public static boolean isEventInThisDay(Calendar today, Calendar calendar, int repet) {
        JewishDate jewishToday = new JewishDate();
        jewishToday.setGregorianDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        JewishDate jewishEvent = new JewishDate();
        jewishEvent.setGregorianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (repet == 2 && jewishToday.getJewishMonth() == jewishEvent.getJewishMonth() && jewishToday.getJewishDayOfMonth() == jewishEvent.getJewishDayOfMonth())
            return true;
        if (repet == 3 && jewishToday.getDayOfWeek() == jewishEvent.getDayOfWeek())
            return true;
        if (repet == 1 && jewishToday.getJewishDayOfMonth() == jewishEvent.getJewishDayOfMonth())
            return true;
        return false;
    }
}
