/*
 * Tests MainActivity's grids, event list, deletion and first-start migration. storeEvent writes an
 * event the way saveEvent does: the row, the day's prefs key, then every event's alarms. cell
 * idles the main looper before looking up a grid item, so that pending layout and binding have
 * run. eventTitle does the same for a list row. Other test classes reuse these helpers.
 */
package com.dravalio.hebrewcalendar.main;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.activities.CreateNewEventActivity;
import com.dravalio.hebrewcalendar.utils.Settings;
import com.dravalio.hebrewcalendar.utils.SqlDB;
import com.dravalio.hebrewcalendar.utils.SqlDBOlderVersion;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** an event stored as the app stores one: its row, its day's dot and its alarms */
    public static void storeEvent(Context context, JewishDate date, String title, int repeat) {
        // Same argument order as saveEvent, with reminder "0" and the unpadded time "9:5", which
        // the list shows as "09:05".
        new SqlDB(context).insertEvent(context, "" + date.getJewishDayOfMonth(), "" + date.getJewishMonth(), "" + date.getJewishYear(),
                title, "פרטים", "" + repeat, "0", "9:5", CreateNewEventActivity.getIdShared(date, repeat), "0", "");
        context.getSharedPreferences("events", Context.MODE_PRIVATE).edit()
                .putBoolean(CreateNewEventActivity.getIdShared(date, repeat), true).commit();
        new SqlDB(context).restartAlarmForAllEvents(context);
    }

    public static View cell(MainActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerViewCalendar);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static TextView eventTitle(MainActivity activity, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) activity.listViewEvents.getChildAt(row).findViewById(R.id.textViewHEDER);
    }

    public static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewMonth)).getText().toString();
    }

    @Test
    public void gregorianGridTurnsMonthsReturnsToTodayAndListsATappedDaysEvent() {
        Calendar today = Calendar.getInstance();
        JewishDate day15 = new JewishDate();
        day15.setGregorianDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 15);
        // A one-time event on the 15th of the current Gregorian month.
        storeEvent(context, day15, "פגישה", 0);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("he"));
        assertEquals(monthFormat.format(today.getTime()), title(activity));
        // The weekday header row holds seven items.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recyclerViewDays)).getAdapter().getItemCount());

        // Position 14 past the offset is the 15th, so it carries the dot.
        View day = cell(activity, 14 + activity.gregorianJewishAdapter.numberOfCellThatEmptyStart);
        assertTrue(((TextView) day.findViewById(R.id.textViewHoliday)).getText().toString().startsWith("●"));
        day.performClick();
        assertEquals(1, activity.events.size());
        assertEquals("פגישה", eventTitle(activity, 0).getText().toString());
        assertEquals("09:05", ((TextView) activity.listViewEvents.getChildAt(0).findViewById(R.id.textView6)).getText().toString());

        activity.findViewById(R.id.buttonNext).performClick();
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(monthFormat.format(next.getTime()), title(activity));
        assertEquals(next.get(Calendar.MONTH), activity.gregorianJewishAdapter.getMonth());
        // Two steps back from next month land on the month before today.
        activity.findViewById(R.id.buttonBack).performClick();
        activity.findViewById(R.id.buttonBack).performClick();
        next.add(Calendar.MONTH, -2);
        assertEquals(monthFormat.format(next.getTime()), title(activity));

        // The today button returns the grid to the current month and selects today.
        activity.findViewById(R.id.buttonToday).performClick();
        assertEquals(monthFormat.format(today.getTime()), title(activity));
        assertEquals(today.get(Calendar.DAY_OF_MONTH), activity.selectedDate.getGregorianDayOfMonth());
    }

    @Test
    public void hebrewGridTurnsMonthsAndListsATappedDaysEvent() {
        // Saved before MainActivity starts, so the activity opens on the Hebrew-first grid.
        Settings.setTypeOfCalender(context, Settings.JEW_GRE);
        JewishDate today = new JewishDate();
        JewishDate day15 = new JewishDate(today.getJewishYear(), today.getJewishMonth(), 15);
        storeEvent(context, day15, "שיעור", 0);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerViewCalendar)).getAdapter() instanceof JewishGregorianAdapter);
        HebrewDateFormatter formatter = new HebrewDateFormatter();
        formatter.setHebrewFormat(true);
        assertEquals(formatter.formatMonth(today) + " " + formatter.formatHebrewNumber(today.getJewishYear()), title(activity));

        cell(activity, 14 + activity.jewishGregorianAdapter.numberOfCellThatEmptyStart).performClick();
        assertEquals("שיעור", eventTitle(activity, 0).getText().toString());

        activity.findViewById(R.id.buttonNext).performClick();
        JewishDate next = new JewishDate(today.getJewishYear(), today.getJewishMonth(), 1);
        // The expected next title comes from JewishDate's own month step from the 1st of the
        // month.
        next.forward(Calendar.MONTH, 1);
        assertEquals(formatter.formatMonth(next) + " " + formatter.formatHebrewNumber(next.getJewishYear()), title(activity));
    }

    @Test
    public void deletingAnEventDropsItsRowAlarmsAndDot() {
        JewishDate today = new JewishDate();
        storeEvent(context, today, "פגישה", 0);
        String idShared = CreateNewEventActivity.getIdShared(today, 0);
        // One event gives two scheduled alarms, ALARM and REMINDER, even with reminder value 0.
        assertEquals(2, shadowOf(context.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Called only to idle the looper so that the list row exists before its button is clicked.
        eventTitle(activity, 0);
        activity.listViewEvents.getChildAt(0).findViewById(R.id.button2).performClick();

        assertEquals(0, new SqlDB(context).numberOfRows());
        assertEquals(0, activity.events.size());
        // The default is true, so reading false shows the key was written as false rather than
        // removed.
        assertFalse(context.getSharedPreferences("events", Context.MODE_PRIVATE).getBoolean(idShared, true));
        assertEquals(0, shadowOf(context.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void firstStartMovesTheOlderDatabasesEventsOnce() {
        JewishDate today = new JewishDate();
        SqlDBOlderVersion older = new SqlDBOlderVersion(context);
        // Writes a row in the older database's schema with a throwaway key. The check on 730 shows
        // that the move rebuilds the key from the repeat value, 3 giving the weekday key.
        older.getWritableDatabase().execSQL("insert into events (day, month, year, hed, de, alarm, time, idShared) values ('"
                + today.getJewishDayOfMonth() + "', '" + today.getJewishMonth() + "', '" + today.getJewishYear() + "', 'ישן', 'פרטים', '3', '8:30', 'x')");
        older.close();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("ישן", eventTitle(activity, 0).getText().toString());
        assertTrue(context.getSharedPreferences("events", Context.MODE_PRIVATE).getBoolean("week" + today.getDayOfWeek(), false));
        // The older database file is gone after the move.
        assertFalse(context.getDatabasePath(SqlDBOlderVersion.DATABASE_NAME).exists());

        // A second start finds no older database, so the row is not copied again.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, new SqlDB(context).numberOfRows());
    }
}
