/*
 * Covers ReminderActivity's list of choices and its static time arithmetic.
 * getCalnderByTheReminder subtracts the chosen span from an event time and zeroes the seconds.
 */
package com.dravalio.hebrewcalendar.activities;

import android.content.Intent;
import android.view.View;

import com.dravalio.hebrewcalendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderActivityTest {

    @Test
    public void aTappedRowIsCheckedAndReturnedAsTheReminder() {
        // "rem" preselects a row: the 10-minute check mark shows and the no-reminder mark is
        // hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("rem", ReminderActivity.REMINDER_10_MIN);
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.iv10min.getVisibility());
        assertEquals(View.INVISIBLE, activity.ivNo.getVisibility());

        // One tap both moves the check mark and returns that choice as "reminder" with RESULT_OK,
        // finishing the activity.
        activity.findViewById(R.id.rl_1hour).performClick();

        assertEquals(View.VISIBLE, activity.iv1hour.getVisibility());
        assertEquals(View.INVISIBLE, activity.iv10min.getVisibility());
        assertEquals(ReminderActivity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ReminderActivity.REMINDER_1_HOUR, shadowOf(activity).getResultIntent().getIntExtra("reminder", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theReminderTimeIsTheEventTimeLessTheChosenSpan() {
        Calendar event = Calendar.getInstance();
        // The event is at 00:20:30 on 1 March 2026. Thirty minutes earlier crosses midnight and
        // the month end into a 28-day February, giving 28 February at 23:50:00.
        event.set(2026, Calendar.MARCH, 1, 0, 20, 30);
        Calendar reminder = ReminderActivity.getCalnderByTheReminder(ReminderActivity.REMINDER_30_MIN, event);
        assertEquals(28, reminder.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.FEBRUARY, reminder.get(Calendar.MONTH));
        assertEquals(23, reminder.get(Calendar.HOUR_OF_DAY));
        assertEquals(50, reminder.get(Calendar.MINUTE));
        assertEquals(0, reminder.get(Calendar.SECOND));

        // The same `event` gives consistent results across calls, so these cases leave their
        // argument untouched. One week before 1 March is the 22nd, and two hours before 00:20 is
        // 22:20.
        assertEquals(22, ReminderActivity.getCalnderByTheReminder(ReminderActivity.REMINDER_1_WEEK, event).get(Calendar.DAY_OF_MONTH));
        assertEquals(22, ReminderActivity.getCalnderByTheReminder(ReminderActivity.REMINDER_2_HOUR, event).get(Calendar.HOUR_OF_DAY));
        Calendar atTheEvent = ReminderActivity.getCalnderByTheReminder(ReminderActivity.REMINDER_AT_TIME_OF_EVENT, event);
        assertEquals(20, atTheEvent.get(Calendar.MINUTE));
        assertEquals(0, atTheEvent.get(Calendar.SECOND));
        // With no reminder, the argument object itself comes back.
        assertSame(event, ReminderActivity.getCalnderByTheReminder(ReminderActivity.NO_REMINDER, event));
    }
}
