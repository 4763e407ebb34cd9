/*
 * Shows a single-choice list of reminder offsets for an event and hands the chosen one back to the
 * calling screen as an activity result. onCreate binds one row and one check-mark image per option
 * and gives each row a click handler. Each handler returns the option's constant under the extra
 * "reminder" and closes the screen. setCheck marks the option passed in under "rem", so the
 * current choice is shown on open. The static getCalnderByTheReminder turns a stored option plus
 * an event time into the time the reminder should fire.
 */
package com.dravalio.hebrewcalendar.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.Settings;

import java.util.Calendar;

public class ReminderActivity extends AppCompatActivity {
    /**
     * Option codes run from 0 to 10, one per row. They are the values sent back under "reminder",
     * read from "rem", and compared in setCheck and getCalnderByTheReminder, so a new option needs
     * a value in all those places.
     */
    public static int NO_REMINDER = 0;
    public static int REMINDER_AT_TIME_OF_EVENT = 1;
    public static int REMINDER_5_MIN = 2;
    public static int REMINDER_10_MIN = 3;
    public static int REMINDER_15_MIN = 4;
    public static int REMINDER_30_MIN = 5;
    public static int REMINDER_1_HOUR = 6;
    public static int REMINDER_2_HOUR = 7;
    public static int REMINDER_1_DAY = 8;
    public static int REMINDER_2_DAY = 9;
    public static int REMINDER_1_WEEK = 10;

    /**
     * Tappable rows, one per option constant, filled from the layout in onCreate.
     */
    public RelativeLayout rlNo, rlAtTheEvent, rl5min, rl10min, rl15min, rl30min, rl1hour, rl2hour, rl1day, rl2day, rl1week;
    /**
     * Check-mark images paired with the rows above; setCheck shows at most one of them at a time.
     */
    public ImageView ivNo, ivAtTheEvent, iv5min, iv10min, iv15min, iv30min, iv1hour, iv2hour, iv1day, iv2day, iv1week;
    public RelativeLayout[] relativeLayouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after whatever setThemes applies.
        new Theme().setThemes(this);
        setContentView(R.layout.activity_reminder);

        MobileAds.initialize(ReminderActivity.this, "YOUR_ADMOB_APP_ID");
        // The ad view is looked up after setContentView, since findViewById only sees the inflated
        // layout.
        AdView adView = (AdView) findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);

        Window window = getWindow();
        // The status bar color set below only takes effect when the window draws the system bar
        // backgrounds and translucent status is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Color.parseColor throws IllegalArgumentException if the string from Settings is not
            // a valid color string. setStatusBarColor only exists from API 21, hence the version
            // check.
            window.setStatusBarColor(Color.parseColor(Settings.getHexColor(this)));
        }

        setActionBar();

        // All rows and images must be bound before the click listeners and the final setCheck
        // call, which dereference them.
        rlNo = (RelativeLayout)findViewById(R.id.rl_no);
        rlAtTheEvent = (RelativeLayout)findViewById(R.id.rl_at_the_event);
        rl5min = (RelativeLayout)findViewById(R.id.rl_5min);
        rl10min = (RelativeLayout)findViewById(R.id.rl_10min);
        rl15min = (RelativeLayout)findViewById(R.id.rl_15min);
        rl30min = (RelativeLayout)findViewById(R.id.rl_30min);
        rl1hour = (RelativeLayout)findViewById(R.id.rl_1hour);
        rl2hour = (RelativeLayout)findViewById(R.id.rl_2hour);
        rl1day = (RelativeLayout)findViewById(R.id.rl_1day);
        rl2day = (RelativeLayout)findViewById(R.id.rl_2day);
        rl1week = (RelativeLayout)findViewById(R.id.rl_1week);

        ivNo = (ImageView)findViewById(R.id.iv_no);
        ivAtTheEvent = (ImageView)findViewById(R.id.iv_at_the_event);
        iv5min = (ImageView)findViewById(R.id.iv_5min);
        iv10min = (ImageView)findViewById(R.id.iv_10min);
        iv15min = (ImageView)findViewById(R.id.iv_15min);
        iv30min = (ImageView)findViewById(R.id.iv_30min);
        iv1hour = (ImageView)findViewById(R.id.iv_1hour);
        iv2hour = (ImageView)findViewById(R.id.iv_2hour);
        iv1day = (ImageView)findViewById(R.id.iv_1day);
        iv2day = (ImageView)findViewById(R.id.iv_2day);
        iv1week = (ImageView)findViewById(R.id.iv_1week);

        // Every handler below follows the same pattern: RESULT_OK with the option code under
        // "reminder", then finish. The caller receives the code in onActivityResult.
        rlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(NO_REMINDER);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", NO_REMINDER);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rlAtTheEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, this one returns its code without calling setCheck
                // first.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_AT_TIME_OF_EVENT);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl5min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_5_MIN);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_5_MIN);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl10min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_10_MIN);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_10_MIN);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl15min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_15_MIN);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_15_MIN);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl30min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_30_MIN);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_30_MIN);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl1hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_1_HOUR);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_1_HOUR);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl2hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_2_HOUR);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_2_HOUR);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl1day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_1_DAY);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_1_DAY);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl2day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_2_DAY);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_2_DAY);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        rl1week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(REMINDER_1_WEEK);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("reminder", REMINDER_1_WEEK);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        // Bundle.getInt returns 0 when "rem" is absent, and 0 is NO_REMINDER. So any extras
        // without "rem" preselect the no-reminder row. With no extras at all, no row is marked.
        if (getIntent().getExtras() != null)
            setCheck(getIntent().getExtras().getInt("rem"));
    }

    /**
     * Hides all eleven check marks first and then shows the one matching num, so exactly one is
     * visible for a known code. A code outside 0 to 10 leaves them all hidden. It must run after
     * the image fields are bound in onCreate.
     */
    public void setCheck(int num) {
        ivNo.setVisibility(View.INVISIBLE);
        ivAtTheEvent.setVisibility(View.INVISIBLE);
        iv5min.setVisibility(View.INVISIBLE);
        iv10min.setVisibility(View.INVISIBLE);
        iv15min.setVisibility(View.INVISIBLE);
        iv30min.setVisibility(View.INVISIBLE);
        iv1hour.setVisibility(View.INVISIBLE);
        iv2hour.setVisibility(View.INVISIBLE);
        iv1day.setVisibility(View.INVISIBLE);
        iv2day.setVisibility(View.INVISIBLE);
        iv1week.setVisibility(View.INVISIBLE);

        if (num == NO_REMINDER)
            ivNo.setVisibility(View.VISIBLE);
        else if (num == REMINDER_AT_TIME_OF_EVENT)
            ivAtTheEvent.setVisibility(View.VISIBLE);
        else if (num == REMINDER_5_MIN)
            iv5min.setVisibility(View.VISIBLE);
        else if (num == REMINDER_10_MIN)
            iv10min.setVisibility(View.VISIBLE);
        else if (num == REMINDER_15_MIN)
            iv15min.setVisibility(View.VISIBLE);
        else if (num == REMINDER_30_MIN)
            iv30min.setVisibility(View.VISIBLE);
        else if (num == REMINDER_1_HOUR)
            iv1hour.setVisibility(View.VISIBLE);
        else if (num == REMINDER_2_HOUR)
            iv2hour.setVisibility(View.VISIBLE);
        else if (num == REMINDER_1_DAY)
            iv1day.setVisibility(View.VISIBLE);
        else if (num == REMINDER_2_DAY)
            iv2day.setVisibility(View.VISIBLE);
        else if (num == REMINDER_1_WEEK)
            iv1week.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new Calendar from the event's year, month, day, hour and minute with seconds set to
     * 0, then moves it back by the option's offset. Calendar.add carries over into larger fields.
     * For example, an event at 00:10 with REMINDER_30_MIN gives 23:40 on the previous day, and one
     * at 10:03 with REMINDER_15_MIN gives 09:48.
     */
    public static Calendar getCalnderByTheReminder(int reminderVal, Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The copy starts from the current time and default zone; set then overwrites the date and
        // time fields read from the input.
        Calendar reminder = Calendar.getInstance();
        reminder.set(year, month, day, hour, minute, 0);

        // The at-event option returns the copy unchanged, so its seconds are 0 while the input's
        // may not be.
        if (reminderVal == REMINDER_AT_TIME_OF_EVENT)
            return reminder;
        else if (reminderVal == REMINDER_5_MIN)
            reminder.add(Calendar.MINUTE, -5);
        else if (reminderVal == REMINDER_10_MIN)
            reminder.add(Calendar.MINUTE, -10);
        else if (reminderVal == REMINDER_15_MIN)
            reminder.add(Calendar.MINUTE, -15);
        else if (reminderVal == REMINDER_30_MIN)
            reminder.add(Calendar.MINUTE, -30);
        else if (reminderVal == REMINDER_1_HOUR)
            reminder.add(Calendar.HOUR, -1);
        else if (reminderVal == REMINDER_2_HOUR)
            reminder.add(Calendar.HOUR, -2);
        else if (reminderVal == REMINDER_1_DAY)
            reminder.add(Calendar.DATE, -1);
        else if (reminderVal == REMINDER_2_DAY)
            reminder.add(Calendar.DATE, -2);
        else if (reminderVal == REMINDER_1_WEEK)
            reminder.add(Calendar.DATE, -7);
        else
            return calendar;

        return reminder;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Replaces the support action bar's home icon and title with a custom view that holds a title
     * text and a back label.
     */
    public void setActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the view is attached only through setCustomView below.
        View mCustomView = mInflater.inflate(R.layout.action_bar_settings, null);

        TextView backText = mCustomView.findViewById(R.id.textViewBackS);
        TextView title = mCustomView.findViewById(R.id.title_text);

        title.setText("תזכורת");
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back label behaves the same as the system back button and returns no
                // reminder choice.
                onBackPressed();
            }
        });

        actionBar.setCustomView(mCustomView);
        // The custom view set above appears only once custom display is enabled here.
        actionBar.setDisplayShowCustomEnabled(true);
    }
}
