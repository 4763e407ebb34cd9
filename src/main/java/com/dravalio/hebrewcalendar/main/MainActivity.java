/*
 * Runs the main screen: a month grid, the selected day's events from SqlDB, and buttons for month
 * navigation, new events, holidays and settings. One of two grid adapters is created, chosen by
 * the calendar-order setting; the other stays null, and every handler branches on which is set.
 * selectedDate and events are shared state: showEvents sets both, while the event list, the
 * new-event button and deleteEvent read them. Returning from settings recreates the screen; an OK
 * result from event editing redraws the selected day.
 */
package com.dravalio.hebrewcalendar.main;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.activities.CreateNewEventActivity;
import com.dravalio.hebrewcalendar.activities.MoadimActivity;
import com.dravalio.hebrewcalendar.activities.SettingsActivity;
import com.dravalio.hebrewcalendar.activities.Theme;
import com.dravalio.hebrewcalendar.adapters.DaysAdapter;
import com.dravalio.hebrewcalendar.adapters.EventListAdapter;
import com.dravalio.hebrewcalendar.utils.AlarmUtil;
import com.dravalio.hebrewcalendar.utils.Settings;
import com.dravalio.hebrewcalendar.utils.SqlDB;
import com.dravalio.hebrewcalendar.utils.SqlDBOlderVersion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class MainActivity extends AppCompatActivity {
    /**
     * onActivityResult uses these codes to tell a settings return from an event return.
     */
    public static int REQUEST_EVENT = 1, REQUEST_SETTINGS = 2;

    public GregorianJewishAdapter gregorianJewishAdapter;
    public JewishGregorianAdapter jewishGregorianAdapter;
    public TextView textViewMonth;
    public ListView listViewEvents;
    public EventListAdapter eventListAdapter;
    /**
     * showEvents replaces this list, and the list view's positions index into it; in deleteEvent,
     * index 4 of an entry holds the numeric id and index 5 the shared id.
     */
    public ArrayList<String[]> events = new ArrayList<>();
    /**
     * Stays null until the first showEvents; onCreate ends with showMonth, so it is set before any
     * button can be pressed.
     */
    public JewishDate selectedDate;
    public SqlDB db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Theme().setThemes(this);
        setContentView(R.layout.activity_main);

        db = new SqlDB(this);
        // If the older database file still exists, its data is copied into the new one and the
        // file is deleted, so the copy runs only once.
        if (getDatabasePath(SqlDBOlderVersion.DATABASE_NAME).exists()) {
            SqlDBOlderVersion olderVersion = new SqlDBOlderVersion(this);
            olderVersion.UpgradeToNewVersion(this);
            olderVersion.close();
            deleteDatabase(SqlDBOlderVersion.DATABASE_NAME);
        }

        RecyclerView recyclerViewDays = (RecyclerView) findViewById(R.id.recyclerViewDays);
        // Seven columns, the same count as the calendar grid below it.
        recyclerViewDays.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerViewDays.setAdapter(new DaysAdapter(this));

        RecyclerView recyclerViewCalendar = (RecyclerView) findViewById(R.id.recyclerViewCalendar);
        recyclerViewCalendar.setLayoutManager(new GridLayoutManager(this, 7));
        // The layout is picked only here, so a changed setting takes effect only after recreate.
        if (Settings.getTypeOfCalender(this) == Settings.JEW_GRE) {
            jewishGregorianAdapter = new JewishGregorianAdapter(this, new JewishDate());
            jewishGregorianAdapter.setClickListener(new JewishGregorianAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A click on a cell that isn't clickable leaves the selection and the events
                    // as they were.
                    if (!jewishGregorianAdapter.isCellClickable(position))
                        return;
                    // The previous cell is unselected before the new one is selected and saved as
                    // previous, so only one cell stays highlighted.
                    jewishGregorianAdapter.unSelecteTextView(jewishGregorianAdapter.getPreTextView(), jewishGregorianAdapter.getPrePosition());
                    TextView textView = (TextView) view.findViewById(R.id.tabTextViewJwi);
                    jewishGregorianAdapter.selecteTextView(textView);
                    jewishGregorianAdapter.setPreTextView(textView);
                    jewishGregorianAdapter.setPrePosition(position);
                    // The event list follows the clicked day.
                    showEvents(jewishGregorianAdapter.getJewishDateByPosition(position));
                }
            });
            recyclerViewCalendar.setAdapter(jewishGregorianAdapter);
        } else {
            gregorianJewishAdapter = new GregorianJewishAdapter(this, new JewishDate());
            gregorianJewishAdapter.setClickListener(new GregorianJewishAdapter.ItemClickListenerr() {
                @Override
                public void onItemClickk(View view, int position) {
                    // Same steps as the Jewish-first listener, on the Gregorian-first adapter.
                    if (!gregorianJewishAdapter.isCellClickable(position))
                        return;
                    gregorianJewishAdapter.unSelecteTextView(gregorianJewishAdapter.getPreTextView(), gregorianJewishAdapter.getPrePosition());
                    TextView textView = (TextView) view.findViewById(R.id.tabTextViewJwi);
                    gregorianJewishAdapter.selecteTextView(textView);
                    gregorianJewishAdapter.setPreTextView(textView);
                    gregorianJewishAdapter.setPrePosition(position);
                    showEvents(gregorianJewishAdapter.getJewishDateByPosition(position));
                }
            });
            recyclerViewCalendar.setAdapter(gregorianJewishAdapter);
        }

        textViewMonth = (TextView) findViewById(R.id.textViewMonth);
        listViewEvents = (ListView) findViewById(R.id.listViewEvents);
        eventListAdapter = new EventListAdapter(this, events);
        listViewEvents.setAdapter(eventListAdapter);
        listViewEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, CreateNewEventActivity.class);
                // The whole event array goes to CreateNewEventActivity so it can open that
                // existing event.
                intent.putExtra("event", events.get(position));
                startActivityForResult(intent, REQUEST_EVENT);
            }
        });

        findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation button moves the adapter's month, then showMonth redraws the
                // title and the events.
                if (jewishGregorianAdapter != null)
                    jewishGregorianAdapter.nextMonth();
                else
                    gregorianJewishAdapter.nextMonth();
                showMonth();
            }
        });
        findViewById(R.id.buttonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jewishGregorianAdapter != null)
                    jewishGregorianAdapter.backMonth();
                else
                    gregorianJewishAdapter.backMonth();
                showMonth();
            }
        });
        findViewById(R.id.buttonToday).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jewishGregorianAdapter != null)
                    jewishGregorianAdapter.returnToCurrentDate();
                else
                    gregorianJewishAdapter.returnToCurrentDate();
                showMonth();
            }
        });
        findViewById(R.id.buttonNewEvent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CreateNewEventActivity.class);
                // The new event starts on the selected day, passed as its Jewish year, month and
                // day.
                intent.putExtra("year", selectedDate.getJewishYear());
                intent.putExtra("month", selectedDate.getJewishMonth());
                intent.putExtra("day", selectedDate.getJewishDayOfMonth());
                startActivityForResult(intent, REQUEST_EVENT);
            }
        });
        findViewById(R.id.buttonMoadim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result, since the holiday list changes nothing on this screen.
                startActivity(new Intent(MainActivity.this, MoadimActivity.class));
            }
        });
        findViewById(R.id.buttonSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), REQUEST_SETTINGS);
            }
        });

        showMonth();
    }

    /** the title of the month the grid shows, and the events of its selected day */
    public void showMonth() {
        JewishDate date;
        if (jewishGregorianAdapter != null) {
            date = jewishGregorianAdapter.getJewishDate();
            HebrewDateFormatter hebrewDateFormatter = new HebrewDateFormatter();
            // Hebrew format gives the month and the year in Hebrew letters, not digits.
            hebrewDateFormatter.setHebrewFormat(true);
            textViewMonth.setText(hebrewDateFormatter.formatMonth(date) + " " + hebrewDateFormatter.formatHebrewNumber(date.getJewishYear()));
        } else {
            date = gregorianJewishAdapter.getJewishDate();
            // Only the month and year are shown, so day 1 is enough to build the date.
            Calendar calendar = new GregorianCalendar(gregorianJewishAdapter.year, gregorianJewishAdapter.getMonth(), 1);
            textViewMonth.setText(new SimpleDateFormat("MMMM yyyy", new Locale("he")).format(calendar.getTime()));
        }
        // The events shown become those of the adapter's current date, and selectedDate moves to
        // that date too.
        showEvents(date);
    }

    public void showEvents(JewishDate jewishDate) {
        selectedDate = jewishDate;
        // The field is reassigned, not filled in place, so the adapter gets the new list as well
        // and row positions stay in step with events.
        events = db.getEventsByJewishDate(jewishDate);
        eventListAdapter.setArrayList(events);
    }

    /** button2 of an event's row */
    public void deleteEvent(View view) {
        // getPositionForView finds the row that holds the pressed button, giving the index into
        // events.
        String[] event = events.get(listViewEvents.getPositionForView(view));
        int id = Integer.parseInt(event[4]);
        db.deleteEvent(id);
        // Both the alarm and the reminder scheduled under this id are cancelled.
        AlarmUtil.cancelAlarm(this, Calendar.getInstance(), AlarmUtil.ALARM, id);
        AlarmUtil.cancelAlarm(this, Calendar.getInstance(), AlarmUtil.REMINDER, id);
        // When no remaining event has this shared id, the flag stored under that id in the
        // "events" preferences is set to false; commit writes it before returning.
        if (DatabaseUtils.queryNumEntries(db.getReadableDatabase(), SqlDB.EVENT_TABLE_NAME,
                SqlDB.EVENT_COLUNM_idShared + " = ?", new String[]{event[5]}) == 0)
            getSharedPreferences("events", MODE_PRIVATE).edit().putBoolean(event[5], false).commit();
        redraw();
    }

    /** the grid on the selected day, and that day's events, drawn again */
    public void redraw() {
        // The grid is moved back to the selected day before its events are read again from the
        // database.
        if (jewishGregorianAdapter != null)
            jewishGregorianAdapter.setCurrentJewishDate(selectedDate);
        else
            gregorianJewishAdapter.setCurrentJewishDate(selectedDate);
        showEvents(selectedDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings always recreates the screen, whatever the result code, so a new theme or
        // calendar order takes effect.
        if (requestCode == REQUEST_SETTINGS)
            recreate();
        else if (resultCode == RESULT_OK)
            redraw();
    }
}
