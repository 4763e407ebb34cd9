/*
 * Tests the event form as MainActivity drives it. The started intent is captured from
 * MainActivity, and a real CreateNewEventActivity is built from it. A reminder is picked through
 * ReminderActivity and its result fed back, then the form is saved and its result handed back to
 * MainActivity. Each test then checks the stored row, the prefs key, the scheduled alarms, or
 * MainActivity's list and dots. getData(1) relies on the saved event being the first row in the
 * test's database.
 */
package com.dravalio.hebrewcalendar.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.main.MainActivity;
import com.dravalio.hebrewcalendar.receivers.AlarmReceiver;
import com.dravalio.hebrewcalendar.utils.AlarmUtil;
import com.dravalio.hebrewcalendar.utils.SqlDB;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.dravalio.hebrewcalendar.main.MainActivityTest.cell;
import static com.dravalio.hebrewcalendar.main.MainActivityTest.eventTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateNewEventActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** the form that MainActivity's new event button opens */
    public static CreateNewEventActivity openNewEvent(MainActivity main) {
        main.findViewById(R.id.buttonNewEvent).performClick();
        // Robolectric does not launch activities on its own. The intent MainActivity tried to
        // start is taken and used to build and set up the form.
        return Robolectric.buildActivity(CreateNewEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** the form filled and saved, its result handed back to MainActivity */
    public static void save(MainActivity main, CreateNewEventActivity form, String title, int hour, int minute, int repeat) {
        form.editTextTitle.setText(title);
        form.editTextDetails.setText("פרטים");
        form.timePicker.setHour(hour);
        form.timePicker.setMinute(minute);
        ((RadioButton) form.radioGroupRepeat.getChildAt(repeat)).performClick();
        form.findViewById(R.id.buttonSave).performClick();
        // The form's intent is the one MainActivity started, which lets receiveResult match it to
        // MainActivity's pending request, as if the form had just closed.
        shadowOf(main).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
    }

    /**
     * Finds a scheduled alarm by the ID_REMINDE extra: the type's digits followed by the event
     * id's digits. For example, a type of 2 and an event id of 1 give 21. Returns null when no
     * alarm matches.
     */
    public static ShadowAlarmManager.ScheduledAlarm alarm(Context context, int type, int eventId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra(AlarmReceiver.ID_REMINDE, 0) == Integer.parseInt("" + type + eventId))
                return alarm;
        }
        return null;
    }

    @Test
    public void aWeeklyEventWithAReminderIsSavedShownAWeekLaterAndArmed() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Day 1 sits at position numberOfCellThatEmptyStart, so this taps the 10th of the shown
        // month.
        cell(main, 9 + main.gregorianJewishAdapter.numberOfCellThatEmptyStart).performClick();
        JewishDate day = main.selectedDate;
        CreateNewEventActivity form = openNewEvent(main);
        assertTrue(((TextView) form.findViewById(R.id.textViewDate)).getText().toString().contains(
                String.format("%02d/%02d/%d", day.getGregorianDayOfMonth(), day.getGregorianMonth() + 1, day.getGregorianYear())));

        form.findViewById(R.id.rl_reminder).performClick();
        Intent reminderIntent = shadowOf(form).getNextStartedActivity();
        // A new form sends the default NO_REMINDER as "rem".
        assertEquals(ReminderActivity.NO_REMINDER, reminderIntent.getIntExtra("rem", -1));
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, reminderIntent).setup().get();
        reminder.findViewById(R.id.rl_10min).performClick();
        // Feeds ReminderActivity's result code and intent back to the form, as if the reminder
        // screen had closed.
        shadowOf(form).receiveResult(reminderIntent, shadowOf(reminder).getResultCode(), shadowOf(reminder).getResultIntent());
        assertEquals("10 דקות לפני", form.textViewReminder.getText().toString());

        save(main, form, "שיעור", 20, 30, 3);

        Cursor row = new SqlDB(context).getData(1);
        row.moveToFirst();
        // Columns 1 to 11 follow insertEvent's order: day, month, year, title, details, repeat,
        // reminder, time, key, then the two trailing columns.
        assertEquals("" + day.getJewishDayOfMonth() + "/" + day.getJewishMonth() + "/" + day.getJewishYear() + " שיעור פרטים 3 3 20:30 week" + day.getDayOfWeek() + " 0 ",
                row.getString(1) + "/" + row.getString(2) + "/" + row.getString(3) + " " + row.getString(4) + " " + row.getString(5) + " "
                        + row.getString(6) + " " + row.getString(7) + " " + row.getString(8) + " " + row.getString(9) + " " + row.getString(10) + " " + row.getString(11));
        assertTrue(context.getSharedPreferences("events", Context.MODE_PRIVATE).getBoolean("week" + day.getDayOfWeek(), false));

        Calendar at = Calendar.getInstance();
        at.set(day.getGregorianYear(), day.getGregorianMonth(), day.getGregorianDayOfMonth(), 20, 30, 0);
        // Seconds are compared because `at` keeps the current milliseconds. The event should
        // trigger at 20:30:00 on the tapped day.
        assertEquals(at.getTimeInMillis() / 1000, alarm(context, AlarmUtil.ALARM, 1).triggerAtTime / 1000);
        at.add(Calendar.MINUTE, -10);
        // The reminder alarm is ten minutes before the event alarm.
        assertEquals(at.getTimeInMillis() / 1000, alarm(context, AlarmUtil.REMINDER, 1).triggerAtTime / 1000);

        assertEquals("שיעור", eventTitle(main, 0).getText().toString());
        // Position 16 past the offset is the 17th, seven days after the weekly event's day, and it
        // carries the dot.
        assertTrue(((TextView) cell(main, 16 + main.gregorianJewishAdapter.numberOfCellThatEmptyStart)
                .findViewById(R.id.textViewHoliday)).getText().toString().startsWith("●"));
        cell(main, 16 + main.gregorianJewishAdapter.numberOfCellThatEmptyStart).performClick();
        assertEquals("שיעור", eventTitle(main, 0).getText().toString());
    }

    @Test
    public void anEventWithoutATitleIsNotSaved() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CreateNewEventActivity form = openNewEvent(main);
        form.findViewById(R.id.buttonSave).performClick();
        // Nothing is stored, and the form stays open with the toast.
        assertEquals(0, new SqlDB(context).numberOfRows());
        assertFalse(form.isFinishing());
        assertEquals("יש לכתוב כותרת לאירוע", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedRowIsEditedInPlace() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        save(main, openNewEvent(main), "ישן", 8, 0, 0);
        // Marks the row's two trailing columns directly, so the test can show that an edit carries
        // them through unchanged.
        new SqlDB(context).getWritableDatabase().execSQL("update events set google = '1', eventID = 'g7'");
        main.redraw();
        // Called only to idle the looper, so that the list rows exist before the tap.
        eventTitle(main, 0);
        main.listViewEvents.performItemClick(main.listViewEvents.getChildAt(0), 0, 0);
        CreateNewEventActivity form = Robolectric.buildActivity(CreateNewEventActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("ישן", form.editTextTitle.getText().toString());
        assertEquals(8, form.timePicker.getHour());

        save(main, form, "חדש", 9, 15, 2);

        // Still one row: the save updated the tapped row instead of inserting another.
        assertEquals(1, new SqlDB(context).numberOfRows());
        Cursor row = new SqlDB(context).getData(1);
        row.moveToFirst();
        assertEquals("חדש 2 9:15 " + main.selectedDate.getJewishDayOfMonth() + "/" + main.selectedDate.getJewishMonth() + " 1 g7",
                row.getString(4) + " " + row.getString(6) + " " + row.getString(8) + " " + row.getString(9) + " " + row.getString(10) + " " + row.getString(11));
        assertEquals("חדש", eventTitle(main, 0).getText().toString());
    }

    @Test
    public void anEventsDotIsOnItsOwnDaysOnly() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The test relies on showEvents setting the day that the new event button passes to the
        // form.
        main.showEvents(new JewishDate(5787, JewishDate.ADAR, 1));
        save(main, openNewEvent(main), "ראש חודש", 9, 0, 0);
        main.showEvents(new JewishDate(5787, JewishDate.TISHREI, 1));
        save(main, openNewEvent(main), "ראש השנה", 9, 0, 2);

        // The one-time event matches its own date, and the yearly event matches 1 Tishrei three
        // years later. The last two days match neither event.
        assertTrue(SqlDB.checkIfEvent(new JewishDate(5787, JewishDate.ADAR, 1), context));
        assertTrue(SqlDB.checkIfEvent(new JewishDate(5790, JewishDate.TISHREI, 1), context));
        assertFalse(SqlDB.checkIfEvent(new JewishDate(5787, JewishDate.IYAR, 11), context));
        assertFalse(SqlDB.checkIfEvent(new JewishDate(5787, JewishDate.KISLEV, 17), context));
    }
}
