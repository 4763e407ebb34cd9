/*
 * Tests the settings screen's colour and calendar-type rows, the holidays screen, and
 * MyAdapterMoadim.getHolidayName. afterSettings starts MainActivity, opens SettingsActivity from
 * the captured intent and taps one row in each group. It then hands back a cancelled result, as
 * leaving with back does, and idles the main looper so that MainActivity reapplies the settings
 * before it is returned.
 */
package com.dravalio.hebrewcalendar.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.adapters.MyAdapterMoadim;
import com.dravalio.hebrewcalendar.main.JewishGregorianAdapter;
import com.dravalio.hebrewcalendar.main.MainActivity;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.dravalio.hebrewcalendar.main.MainActivityTest.cell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndMoadimTest {

    /** MainActivity after its settings screen has had the given rows tapped and was left with back */
    private MainActivity afterSettings(int colorRow, int calendarRow) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.buttonSettings).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((RadioGroup) settings.findViewById(R.id.radioGroupColor)).getChildAt(colorRow).performClick();
        // Runs whatever the colour tap posted to the main looper before the calendar row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) settings.findViewById(R.id.radioGroupCalendar)).getChildAt(calendarRow).performClick();
        // A cancelled result with no data still has to lead MainActivity to show the new settings.
        shadowOf(main.get()).receiveResult(intent, SettingsActivity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    @Test
    public void aChosenColourIsTheSelectedDaysCircleAndTheHolidayLabels() {
        MainActivity main = afterSettings(1, 0);
        // Colour row 1 should appear both as the selected cell's circle drawable and as the text
        // colour of its holiday label.
        int position = main.gregorianJewishAdapter.getPrePosition();
        TextView day = (TextView) cell(main, position).findViewById(R.id.tabTextViewJwi);
        assertEquals(R.drawable.circle_blue, shadowOf(day.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#2196F3"), ((TextView) cell(main, position).findViewById(R.id.textViewHoliday)).getCurrentTextColor());
    }

    @Test
    public void theHebrewLayoutIsShownOnReturn() {
        MainActivity main = afterSettings(0, 1);
        // Calendar row 1 switches the grid to the Hebrew-first adapter.
        assertTrue(((RecyclerView) main.findViewById(R.id.recyclerViewCalendar)).getAdapter() instanceof JewishGregorianAdapter);
    }

    @Test
    public void theHolidaysScreenListsTheYearsHolidaysInOrder() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.buttonMoadim).performClick();
        MoadimActivity moadim = Robolectric.buildActivity(MoadimActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView listView = (ListView) moadim.findViewById(R.id.listViewMoadim);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row's view is built straight from the adapter to read its name and date texts.
            TextView name = (TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.TabMtextViewName);
            TextView date = (TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.TabMtextViewHeb);
            rows.add(date.getText() + " " + name.getText());
        }
        // The list starts at 1 Tishrei, includes 15 Nissan, has no row dated 3 Tishrei, and ends
        // with the eve of the next year.
        assertEquals("א׳ בתשרי ראש השנה", rows.get(0));
        assertTrue(rows.contains("ט״ו בניסן פסח, חול המועד א׳"));
        assertFalse(rows.toString().contains("ג׳ בתשרי"));
        assertTrue(rows.get(rows.size() - 1).contains("ערב ראש השנה"));
    }

    @Test
    public void aDayIsNamedOnlyByTheHolidaysOfItsOwnMonth() {
        // Holidays are matched within their own month. In leap year 5787, Adar 14 is unnamed and
        // Adar II 14 is named, while non-leap 5786 names Adar 14.
        assertEquals("", MyAdapterMoadim.getHolidayName(new JewishDate(5787, JewishDate.ELUL, 9)));
        assertEquals("", MyAdapterMoadim.getHolidayName(new JewishDate(5787, JewishDate.TISHREI, 25)));
        assertEquals("", MyAdapterMoadim.getHolidayName(new JewishDate(5787, JewishDate.ADAR, 14)));   // Adar I of a leap year
        assertEquals("פורים", MyAdapterMoadim.getHolidayName(new JewishDate(5787, JewishDate.ADAR_II, 14)));
        assertEquals("פורים", MyAdapterMoadim.getHolidayName(new JewishDate(5786, JewishDate.ADAR, 14)));
        assertEquals("", MyAdapterMoadim.getHolidayName(new JewishDate(5787, JewishDate.NISSAN, 8)));
        assertEquals("", MyAdapterMoadim.getHolidayName(new JewishDate(5787, JewishDate.ADAR_II, 28)));
        assertEquals("יום השואה והגבורה", MyAdapterMoadim.getHolidayName(new JewishDate(5784, JewishDate.NISSAN, 28)));   // 27 Nissan a Sunday
    }
}
