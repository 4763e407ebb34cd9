/*
 * Robolectric tests of SqlDB: how getEventsByJewishDate picks rows by their repeat code, then the
 * row count, lookup by id, the uri check, duplicate removal and deleting Google-synced events
 * along with their "events" preference flag. The expected counts and ids assume each test starts
 * with an empty table and that ids count up from 1.
 */
package com.dravalio.hebrewcalendar.utils;

import android.content.Context;
import android.database.Cursor;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SqlDBTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SqlDB db = new SqlDB(context);

    /**
     * Collects the first field of each row found for the date, in the order the query returns
     * them.
     */
    private List<String> titles(JewishDate date) {
        List<String> titles = new ArrayList<>();
        for (String[] event : db.getEventsByJewishDate(date))
            titles.add(event[0]);
        return titles;
    }

    @Test
    public void eachRepeatFindsItsOwnDays() {
        String[] repeats = {"once", "monthly", "yearly", "weekly"};
        // The array index is the repeat code: 0 once, 1 monthly, 2 yearly, 3 weekly, all stored on
        // 10 Kislev 5787.
        for (int repeat = 0; repeat < 4; repeat++)
            db.insertEvent(context, "10", "9", "5787", repeats[repeat], "", "" + repeat, "0", "9:0", "", "0", "");

        assertEquals(Arrays.asList(repeats), titles(new JewishDate(5787, JewishDate.KISLEV, 10)));
        // On 10 Teves only the monthly event matches, since the day of the month is the same.
        assertEquals(Arrays.asList("monthly"), titles(new JewishDate(5787, JewishDate.TEVES, 10)));
        // Two years on, the day and month both still match.
        assertEquals(Arrays.asList("monthly", "yearly"), titles(new JewishDate(5789, JewishDate.KISLEV, 10)));
        // 17 Kislev is seven days later, so only the weekly event matches.
        assertEquals(Arrays.asList("weekly"), titles(new JewishDate(5787, JewishDate.KISLEV, 17)));
        assertEquals(Arrays.asList(), titles(new JewishDate(5787, JewishDate.KISLEV, 11)));
    }

    @Test
    public void theDatabasesOwnCallsKeepWorking() {
        db.insertEvent(context, "1", "7", "5787", "a", "", "0", "0", "9:0", "175787", "0", "");
        db.insertEvent(context, "1", "7", "5787", "a", "", "0", "0", "9:0", "175787", "0", "");
        db.insertEvent(context, "2", "7", "5787", "google", "", "0", "0", "9:0", "275787", "1", "g1");
        assertEquals(3, db.numberOfRows());
        // Id 3 is the third row inserted, the one marked "1" with uri "g1".
        Cursor row = db.getData(3);
        row.moveToFirst();
        assertEquals("google", row.getString(row.getColumnIndex(SqlDB.EVENT_COLUMN_HED)));
        assertTrue(db.checkIfUriEXists("g1"));
        assertFalse(db.checkIfUriEXists("g2"));

        // Rows 1 and 2 are identical, so one of them is removed.
        db.DeleteDuplicateData();
        assertEquals(2, db.numberOfRows());

        context.getSharedPreferences("events", Context.MODE_PRIVATE).edit().putBoolean("275787", true).commit();
        // Only the row marked "1" is deleted; the flag under its key is expected to be set to
        // false, since reading it back with a default of true gives false.
        assertEquals(1, (int) db.deleteEventFromGoogle(context));
        assertEquals(1, db.numberOfRows());
        assertFalse(context.getSharedPreferences("events", Context.MODE_PRIVATE).getBoolean("275787", true));
    }
}
