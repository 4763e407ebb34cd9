/*
 * Shows the holidays of the current Jewish year as a list. onCreate applies the saved colour theme
 * before inflating the layout, sets the custom action bar, and gives MyAdapterMoadim the dates
 * that getHolidays collects. getHolidays walks one day at a time from 1 Tishrei to the end of the
 * year on an Israel calendar with modern holidays turned on. It keeps a day when it has a yom tov
 * index, that index is not one of three excluded ones, and MyAdapterMoadim has a name for the day.
 */
package com.dravalio.hebrewcalendar.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.adapters.MyAdapterMoadim;

import java.util.ArrayList;
import java.util.Calendar;

import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class MoadimActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView, or the inflated views keep the default
        // style.
        new Theme().setThemes(this);
        setContentView(R.layout.activity_moadim);
        new Theme().setActionBar(this, "חגים ומועדים");

        ListView listView = (ListView) findViewById(R.id.listViewMoadim);
        listView.setAdapter(new MyAdapterMoadim(this, getHolidays(new JewishDate().getJewishYear())));
    }

    /** the days from 1 Tishrei to 29 Elul of the year that MyAdapterMoadim names as holidays, in date order */
    public static ArrayList<JewishDate> getHolidays(int jewishYear) {
        ArrayList<JewishDate> holidays = new ArrayList<>();
        JewishCalendar jewishCalendar = new JewishCalendar(jewishYear, JewishDate.TISHREI, 1);
        // With Israel rules each festival gets the one-day schedule, so the yom tov indices follow
        // the Israeli calendar.
        jewishCalendar.setInIsrael(true);
        jewishCalendar.setUseModernHolidays(true);
        // The loop stops once forward crosses into the next year, so it visits each day once
        // whether the year has 353 or 385 days.
        while (jewishCalendar.getJewishYear() == jewishYear) {
            int index = jewishCalendar.getYomTovIndex();
            // A separate JewishDate is built for each day because forward changes jewishCalendar
            // itself; storing that object would leave every entry on the last day.
            JewishDate jewishDate = new JewishDate(jewishYear, jewishCalendar.getJewishMonth(), jewishCalendar.getJewishDayOfMonth());
            // An index of -1 means the day has no yom tov.
            if (index != -1 && index != JewishCalendar.FAST_OF_GEDALYAH && index != JewishCalendar.PURIM_KATAN
                    && index != JewishCalendar.SHUSHAN_PURIM_KATAN && !MyAdapterMoadim.getHolidayName(jewishDate).equals(""))
                holidays.add(jewishDate);
            jewishCalendar.forward(Calendar.DATE, 1);
        }
        return holidays;
    }
}
