/*
 * A form for creating or editing one event on a Jewish date. onCreate fills the fields from the
 * intent: either an "event" row to edit, or year, month and day extras for a new event. The
 * reminder choice is fetched from ReminderActivity through startActivityForResult and comes back
 * through onActivityResult into the `reminder` field. saveEvent checks the title, builds the
 * repeat index, the time string and the prefs key, then inserts or updates the row through SqlDB
 * and re-arms every event's alarms before finishing with RESULT_OK. The fields jewishDate, event
 * and reminder are shared by these three steps.
 */
package com.dravalio.hebrewcalendar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.AlarmUtil;
import com.dravalio.hebrewcalendar.utils.SqlDB;

import java.util.Calendar;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class CreateNewEventActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches, so that only ReminderActivity's answer changes
     * the reminder.
     */
    public static int REQUEST_REMINDER = 1;

    public EditText editTextTitle, editTextDetails;
    public TimePicker timePicker;
    public RadioGroup radioGroupRepeat;
    public TextView textViewReminder;
    /**
     * The event's day. onCreate sets it, and saveEvent reads it for a new row's day, month and
     * year and for the prefs key.
     */
    public JewishDate jewishDate;
    /**
     * Null for a new event. Otherwise the indices read are 0 title, 1 details, 2 repeat index, 3
     * "H:M" time, 4 row id, 6 and 7 passed through unchanged, 8 reminder, and 9, 10, 11 as year,
     * month and day.
     */
    public String[] event;
    /**
     * New events start with no reminder. Editing replaces this from event[8], and a returning
     * ReminderActivity replaces it again.
     */
    public int reminder = ReminderActivity.NO_REMINDER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Theme().setThemes(this);
        setContentView(R.layout.activity_create_new_event);

        // the row of an event to edit (as SqlDB.getEventsByJewishDate gives it), or the day of a new one
        event = getIntent().getStringArrayExtra("event");
        new Theme().setActionBar(this, event == null ? "אירוע חדש" : "עריכת אירוע");

        editTextTitle = (EditText) findViewById(R.id.editTextTitle);
        editTextDetails = (EditText) findViewById(R.id.editTextDetails);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        radioGroupRepeat = (RadioGroup) findViewById(R.id.radioGroupRepeat);
        textViewReminder = (TextView) findViewById(R.id.textViewReminder);

        if (event == null) {
            // Each extra defaults to 0 when missing. They are read as a Jewish year, month and
            // day, in that constructor order.
            jewishDate = new JewishDate(getIntent().getIntExtra("year", 0), getIntent().getIntExtra("month", 0), getIntent().getIntExtra("day", 0));
        } else {
            // Indices 9, 10 and 11 hold year, month and day. saveEvent writes them back in the
            // reverse order as day, month and year.
            jewishDate = new JewishDate(Integer.parseInt(event[9]), Integer.parseInt(event[10]), Integer.parseInt(event[11]));
            editTextTitle.setText(event[0]);
            editTextDetails.setText(event[1]);
            ((RadioButton) radioGroupRepeat.getChildAt(Integer.parseInt(event[2]))).setChecked(true);
            // The time is stored by saveEvent without zero padding, for example "9:5". Splitting
            // on ':' and parsing reads it as hour 9 and minute 5.
            timePicker.setHour(Integer.parseInt(event[3].split(":")[0]));
            timePicker.setMinute(Integer.parseInt(event[3].split(":")[1]));
            reminder = Integer.parseInt(event[8]);
        }

        // The label shows the Jewish date in Hebrew, then the Gregorian date as dd/MM/yyyy.
        // getGregorianMonth is zero-based, hence the +1; for example, 10 December 2026 prints
        // "10/12/2026".
        HebrewDateFormatter hebrewDateFormatter = new HebrewDateFormatter();
        hebrewDateFormatter.setHebrewFormat(true);
        ((TextView) findViewById(R.id.textViewDate)).setText(hebrewDateFormatter.format(jewishDate) + "\n"
                + String.format("%02d/%02d/%d", jewishDate.getGregorianDayOfMonth(), jewishDate.getGregorianMonth() + 1, jewishDate.getGregorianYear()));
        textViewReminder.setText(getReminderTypeText(reminder));

        findViewById(R.id.rl_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateNewEventActivity.this, ReminderActivity.class);
                // Passes the current choice as "rem" so that ReminderActivity can mark it as
                // selected.
                intent.putExtra("rem", reminder);
                startActivityForResult(intent, REQUEST_REMINDER);
            }
        });
        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEvent();
            }
        });
    }

    /**
     * Only an exactly empty title is rejected, with a toast; the activity then stays open.
     * Otherwise a new event is inserted and its day key set in prefs "events", or an edited one is
     * updated in place by its row id. Either way, all alarms are re-armed afterwards.
     */
    public void saveEvent() {
        String title = editTextTitle.getText().toString();
        if (title.equals("")) {
            Toast.makeText(this, "יש לכתוב כותרת לאירוע", Toast.LENGTH_SHORT).show();
            return;
        }
        // The checked button's position among the group's children. With nothing checked, the id
        // is -1, no view is found and the index is -1, which getIdShared handles like 0 (the full
        // date key).
        int repeat = radioGroupRepeat.indexOfChild(findViewById(radioGroupRepeat.getCheckedRadioButtonId()));
        // Hour and minute are joined without padding: 20:30 gives "20:30" and 9:05 gives "9:5".
        String time = timePicker.getHour() + ":" + timePicker.getMinute();
        String idShared = getIdShared(jewishDate, repeat);
        SqlDB db = new SqlDB(this);
        if (event == null) {
            // Several events share one key when they have the same repeat pattern; for example,
            // every weekly event on the same weekday uses the same "week" key. commit writes the
            // key synchronously before the row is inserted.
            getSharedPreferences("events", MODE_PRIVATE).edit().putBoolean(idShared, true).commit();
            // The arguments run day, month, year, title, details, repeat, reminder, time and key.
            // The last two values fill the columns that the edit test calls google and eventID.
            db.insertEvent(this, "" + jewishDate.getJewishDayOfMonth(), "" + jewishDate.getJewishMonth(), "" + jewishDate.getJewishYear(),
                    title, editTextDetails.getText().toString(), "" + repeat, "" + reminder, time, idShared, "0", "");
        } else {
            // event[4] is the row id. Both of the row's alarms are cancelled before the update, so
            // a changed time leaves no stale trigger.
            int id = Integer.parseInt(event[4]);
            AlarmUtil.cancelAlarm(this, Calendar.getInstance(), AlarmUtil.ALARM, id);
            AlarmUtil.cancelAlarm(this, Calendar.getInstance(), AlarmUtil.REMINDER, id);
            // The day comes from event[11], [10] and [9], the same values jewishDate was built
            // from. event[6] and event[7] are kept as they were.
            db.updateEvent(this, id, event[11], event[10], event[9], title, editTextDetails.getText().toString(),
                    "" + repeat, "" + reminder, time, idShared, event[6], event[7]);
        }
        // arms the ALARM and REMINDER of the stored events, this one among them
        db.restartAlarmForAllEvents(this);
        // The caller reads RESULT_OK to refresh its list and grid.
        setResult(RESULT_OK);
        finish();
    }

    /** the key of the event's day in prefs "events", made from its repeat as SqlDB.checkIfEvent reads it */
    public static String getIdShared(JewishDate jewishDate, int repeat) {
        // Example for the 15th of month 7 in year 5787: repeat 1 keys on the day of month only
        // ("15"), repeat 2 keys on day and month ("15/7"), and repeat 3 keys on the weekday
        // ("week" plus getDayOfWeek). Any other value, 0 and -1 included, keys on the full date
        // ("15/7/5787").
        if (repeat == 1)
            return "" + jewishDate.getJewishDayOfMonth();
        else if (repeat == 2)
            return "" + jewishDate.getJewishDayOfMonth() + "/" + jewishDate.getJewishMonth();
        else if (repeat == 3)
            return "week" + jewishDate.getDayOfWeek();
        return "" + jewishDate.getJewishDayOfMonth() + "/" + jewishDate.getJewishMonth() + "/" + jewishDate.getJewishYear();
    }

    public static String getReminderTypeText(int reminder) {
        // Maps each of the ten reminder constants to its Hebrew label.
        if (reminder == ReminderActivity.REMINDER_AT_TIME_OF_EVENT)
            return "בזמן האירוע";
        else if (reminder == ReminderActivity.REMINDER_5_MIN)
            return "5 דקות לפני";
        else if (reminder == ReminderActivity.REMINDER_10_MIN)
            return "10 דקות לפני";
        else if (reminder == ReminderActivity.REMINDER_15_MIN)
            return "15 דקות לפני";
        else if (reminder == ReminderActivity.REMINDER_30_MIN)
            return "30 דקות לפני";
        else if (reminder == ReminderActivity.REMINDER_1_HOUR)
            return "שעה לפני";
        else if (reminder == ReminderActivity.REMINDER_2_HOUR)
            return "שעתיים לפני";
        else if (reminder == ReminderActivity.REMINDER_1_DAY)
            return "יום לפני";
        else if (reminder == ReminderActivity.REMINDER_2_DAY)
            return "יומיים לפני";
        else if (reminder == ReminderActivity.REMINDER_1_WEEK)
            return "שבוע לפני";
        // Any value that none of the constants match falls through to this label.
        return "ללא";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and cancelled results, leave the reminder unchanged.
        if (requestCode == REQUEST_REMINDER && resultCode == RESULT_OK) {
            // If the "reminder" extra is missing, the current value is kept.
            reminder = data.getIntExtra("reminder", reminder);
            textViewReminder.setText(getReminderTypeText(reminder));
        }
    }
}
