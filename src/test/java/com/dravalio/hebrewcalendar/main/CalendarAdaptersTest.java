/*
 * Tests the two calendar grid adapters directly, without an activity. The checks cover month
 * stepping through leap-year Adars and across the Jewish and Gregorian year ends, the leading
 * empty cells and padding to whole weeks, which cells can be tapped, and holiday names that depend
 * on the weekday.
 */
package com.dravalio.hebrewcalendar.main;

import android.content.Context;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theHebrewGridPassesBothAdarsOfALeapYearAndTurnsTheYearAtTishrei() {
        // 5787 is a leap year, so Shevat steps to Adar, then Adar II, then Nissan, and stepping
        // back from Nissan returns to Adar II.
        JewishGregorianAdapter adapter = new JewishGregorianAdapter(context, new JewishDate(5787, JewishDate.SHEVAT, 1));
        adapter.nextMonth();
        assertEquals(JewishDate.ADAR, adapter.getMonth());
        adapter.nextMonth();
        assertEquals(JewishDate.ADAR_II, adapter.getMonth());
        adapter.nextMonth();
        assertEquals(JewishDate.NISSAN, adapter.getMonth());
        adapter.backMonth();
        assertEquals(JewishDate.ADAR_II, adapter.getMonth());

        // Stepping from Elul to Tishrei raises the year to 5788, and stepping back lowers it
        // again.
        adapter.setCurrentJewishDate(new JewishDate(5787, JewishDate.ELUL, 1));
        adapter.nextMonth();
        assertEquals(5788, adapter.year);
        assertEquals(JewishDate.TISHREI, adapter.getMonth());
        adapter.backMonth();
        assertEquals(5787, adapter.year);

        // Non-leap 5786 reaches Nissan in two steps from Shevat.
        adapter.setCurrentJewishDate(new JewishDate(5786, JewishDate.SHEVAT, 1));
        adapter.nextMonth();
        adapter.nextMonth();
        assertEquals(JewishDate.NISSAN, adapter.getMonth());
    }

    @Test
    public void bothGridsStartTheMonthOnItsWeekdayAndPadToWholeWeeks() {
        JewishDate date = new JewishDate(5787, JewishDate.KISLEV, 30);   // 10 December 2026
        JewishGregorianAdapter hebrew = new JewishGregorianAdapter(context, date);
        GregorianJewishAdapter gregorian = new GregorianJewishAdapter(context, date);

        // getDayOfWeek counts Sunday as 1, so the number of empty leading cells is the weekday of
        // Kislev 1 minus one.
        assertEquals(new JewishDate(5787, JewishDate.KISLEV, 1).getDayOfWeek() - 1, hebrew.numberOfCellThatEmptyStart);
        assertEquals(1, hebrew.getJewishDateByPosition(hebrew.numberOfCellThatEmptyStart).getJewishDayOfMonth());
        assertEquals(0, hebrew.getItemCount() % 7);
        // Kislev 5787 has 30 days: the cells from the offset to the offset plus 29 can be tapped,
        // and the cells on either side cannot.
        assertFalse(hebrew.isCellClickable(hebrew.numberOfCellThatEmptyStart - 1));
        assertTrue(hebrew.isCellClickable(hebrew.numberOfCellThatEmptyStart + 29));
        assertFalse(hebrew.isCellClickable(hebrew.numberOfCellThatEmptyStart + 30));

        // One empty cell each for Sunday and Monday. December's 31 days plus 2 make 33 cells,
        // padded to 35, so positions 2 to 32 can be tapped.
        assertEquals(2, gregorian.numberOfCellThatEmptyStart);   // 1 December 2026 is a Tuesday
        assertEquals(1, gregorian.getJewishDateByPosition(2).getGregorianDayOfMonth());
        assertEquals(35, gregorian.getItemCount());
        assertTrue(gregorian.isCellClickable(32));
        assertFalse(gregorian.isCellClickable(33));

        // Gregorian months are zero-based: December (11) of 2026 steps to 0 of 2027 and back.
        gregorian.nextMonth();
        assertEquals(0, gregorian.getMonth());
        assertEquals(2027, gregorian.year);
        gregorian.backMonth();
        assertEquals(11, gregorian.getMonth());
        assertEquals(2026, gregorian.year);
    }

    @Test
    public void theGridsNameIndependenceDayOnceAndAHolocaustDayMovedToThe28th() {
        JewishGregorianAdapter hebrew = new JewishGregorianAdapter(context, new JewishDate(5787, JewishDate.IYAR, 1));
        List<String> names = new ArrayList<>();
        for (int day = 2; day < 7; day++) {
            hebrew.jewishDate.setJewishDayOfMonth(day);   // as onBindViewHolder sets it
            names.add(hebrew.getHolidayName(hebrew.numberOfCellThatEmptyStart + day - 1));
        }
        // Over Iyar 2 to 6, the Independence Day label appears exactly once, whichever weekday it
        // falls on.
        assertEquals(1, Collections.frequency(names, "י.העצמאות"));

        // Because 27 Nissan 5784 is a Sunday, the memorial label falls on the 28th.
        hebrew.setCurrentJewishDate(new JewishDate(5784, JewishDate.NISSAN, 1));   // 27 Nissan 5784 is a Sunday
        hebrew.jewishDate.setJewishDayOfMonth(28);
        assertEquals("יום השואה", hebrew.getHolidayName(hebrew.numberOfCellThatEmptyStart + 27));
        // The Gregorian-first grid names the same day from the date set on its jewishDate.
        GregorianJewishAdapter gregorian = new GregorianJewishAdapter(context, new JewishDate(5784, JewishDate.NISSAN, 28));
        gregorian.jewishDate.setGregorianDayOfMonth(6);   // 6 May 2024
        assertEquals("יום השואה", gregorian.getHolidayName(28));
    }
}
