/*
 * Robolectric tests that fire the app's scheduled alarms and check which notifications the
 * receiver posts. Events reach the database either through the new-event form with a reminder
 * picked (saveEventToday) or straight through SqlDB, after which all alarms are armed again
 * (storeAt). deliver looks up the scheduled alarm for a type and event id, sends its PendingIntent
 * and runs the main looper so the broadcast is handled, then reads back every notification as
 * "title|text". Tests tied to the current minute take the time from now() first, and they address
 * events as ids 1, 2, 3 in the order they were inserted.
 */
package com.dravalio.hebrewcalendar.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.activities.CreateNewEventActivity;
import com.dravalio.hebrewcalendar.activities.ReminderActivity;
import com.dravalio.hebrewcalendar.main.MainActivity;
import com.dravalio.hebrewcalendar.utils.AlarmUtil;
import com.dravalio.hebrewcalendar.utils.SqlDB;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.dravalio.hebrewcalendar.activities.CreateNewEventActivityTest.alarm;
import static com.dravalio.hebrewcalendar.activities.CreateNewEventActivityTest.openNewEvent;
import static com.dravalio.hebrewcalendar.activities.CreateNewEventActivityTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** an event saved through the form for today at the given time, with its reminder at the event's time */
    private void saveEventToday(int hour, int minute) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CreateNewEventActivity form = openNewEvent(main);
        form.findViewById(R.id.rl_reminder).performClick();
        // Robolectric never runs the started ReminderActivity, so its result, a reminder at the
        // event's time, is fed back by hand.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), ReminderActivity.RESULT_OK,
                new Intent().putExtra("reminder", ReminderActivity.REMINDER_AT_TIME_OF_EVENT));
        save(main, form, "הדלקת נרות", hour, minute, 0);
    }

    /** the time now, taken early enough in its minute for the alarms set to it to come due within that minute,
     *  and past the day's first minutes, so that a minute before it is the same day */
    private static Calendar now() throws InterruptedException {
        // Waits while the second is past 50 or the minute of the day is below 2; at 00:01:10, for
        // example, the minute of the day is 1, so it sleeps until 00:02 and a minute earlier is
        // still today.
        while (Calendar.getInstance().get(Calendar.SECOND) > 50
                || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) < 2)
            Thread.sleep(1000);
        return Calendar.getInstance();
    }

    /** an event stored for the day and minute given, with the repeat and reminder given, and armed as at a restart */
    private void storeAt(Calendar at, String repeat, int reminder) {
        JewishDate day = new JewishDate();
        day.setGregorianDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        // The date is stored as the Jewish day, month and year in strings, and the time as
        // unpadded "hour:minute", for example "9:5".
        new SqlDB(context).insertEvent(context, "" + day.getJewishDayOfMonth(), "" + day.getJewishMonth(), "" + day.getJewishYear(), "שיעור", "",
                repeat, "" + reminder, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE), "x", "0", "");
        // Arms alarms from the stored rows, so the alarm looked up later comes from the event just
        // inserted.
        new SqlDB(context).restartAlarmForAllEvents(context);
    }

    /** the alarm of this type of the first event delivered as AlarmManager would: the title and text of each notification then shown */
    private List<String> deliver(int type) throws Exception {
        return deliver(type, 1);
    }

    private List<String> deliver(int type, int eventId) throws Exception {
        // Sends the PendingIntent registered with AlarmManager, as the system would when the alarm
        // comes due.
        alarm(context, type, eventId).operation.send();
        // The broadcast is handled only once the looper runs, so the notifications must be read
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        // Lists every notification posted so far, not just this delivery's, so in one test the
        // counts build up from call to call.
        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications())
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + "|" + notification.extras.getString(Notification.EXTRA_TEXT));
        return shown;
    }

    @Test
    public void anEventsAlarmAndReminderPostTheirNotificationsAtItsMinute() throws Exception {
        Calendar now = now();
        saveEventToday(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

        assertEquals(Arrays.asList("הדלקת נרות|פרטים"), deliver(AlarmUtil.ALARM));
        // Once a one-off alarm has been delivered, it is expected to be gone from AlarmManager.
        assertNull(alarm(context, AlarmUtil.ALARM, 1));
        // contains, because the alarm's notification from the call above is still listed.
        assertTrue(deliver(AlarmUtil.REMINDER).contains("תזכורת: יש לך אירוע עכשיו|הדלקת נרות"));
        assertNull(alarm(context, AlarmUtil.REMINDER, 1));
    }

    @Test
    public void aWeeklyAlarmPostsOnItsWeekdayAtItsTime() throws Exception {
        Calendar weekAgo = now();
        weekAgo.add(Calendar.DATE, -7);
        // Repeat code "3" is weekly, and a date a week back shares only today's weekday and time.
        storeAt(weekAgo, "3", ReminderActivity.NO_REMINDER);

        assertEquals(Arrays.asList("שיעור|"), deliver(AlarmUtil.ALARM));
        assertNotNull(alarm(context, AlarmUtil.ALARM, 1));
        // The weekly alarm stays scheduled with a repeat interval of seven days.
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm(context, AlarmUtil.ALARM, 1).interval);
    }

    @Test
    public void aYearlyAlarmPostsNothingOnADayThatSharesOnlyItsWeekday() throws Exception {
        Calendar weekAgo = now();
        weekAgo.add(Calendar.DATE, -7);
        // Repeat code "2" is yearly, and the Jewish date a week back is not today's, so nothing is
        // posted.
        storeAt(weekAgo, "2", ReminderActivity.NO_REMINDER);
        assertEquals(0, deliver(AlarmUtil.ALARM).size());
    }

    @Test
    public void alarmsDeliveredAMinuteLateStillPostButOnesAnHourOldDoNot() throws Exception {
        Calendar late = now();
        late.add(Calendar.MINUTE, -1);
        storeAt(late, "0", ReminderActivity.REMINDER_AT_TIME_OF_EVENT);
        late.add(Calendar.DATE, -7);
        storeAt(late, "3", ReminderActivity.NO_REMINDER);
        // Moves back to today before taking off an hour, so the third event is a one-off stored an
        // hour and a minute ago.
        late.add(Calendar.DATE, 7);
        late.add(Calendar.HOUR_OF_DAY, -1);
        storeAt(late, "0", ReminderActivity.NO_REMINDER);

        // Counts build up: the one-minute-late alarm posts 1, its reminder brings the list to 2,
        // the weekly alarm to 3, and the hour-old alarm adds none, so the list stays at 3.
        assertEquals(Arrays.asList("שיעור|"), deliver(AlarmUtil.ALARM, 1));
        assertEquals(2, deliver(AlarmUtil.REMINDER, 1).size());
        assertEquals(3, deliver(AlarmUtil.ALARM, 2).size());
        assertEquals(3, deliver(AlarmUtil.ALARM, 3).size());
    }

    @Test
    public void aOneOffAlarmDeliveredAtAnotherMinutePostsNothing() throws Exception {
        // An hour from now, so delivering the alarm at this minute finds no match.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 1);
        saveEventToday(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        assertEquals(0, deliver(AlarmUtil.ALARM).size());
    }

    @Test
    public void aRestartArmsEveryStoredEventAgain() {
        SqlDB db = new SqlDB(context);
        db.insertEvent(context, "1", "7", "5787", "ראש השנה", "", "2", "" + ReminderActivity.REMINDER_1_DAY, "10:0", "17", "0", "");
        db.insertEvent(context, "15", "1", "5787", "סדר", "", "0", "" + ReminderActivity.REMINDER_10_MIN, "20:30", "1515787", "0", "");
        // Nothing is scheduled before the boot broadcast, so every alarm checked after it was
        // armed by the restart.
        assertEquals(0, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(alarm(context, AlarmUtil.ALARM, 1));
        // The yearly event's alarm repeats each day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(context, AlarmUtil.ALARM, 1).interval);
        assertNotNull(alarm(context, AlarmUtil.REMINDER, 1));
        assertNotNull(alarm(context, AlarmUtil.ALARM, 2));
        assertNotNull(alarm(context, AlarmUtil.REMINDER, 2));
    }
}
