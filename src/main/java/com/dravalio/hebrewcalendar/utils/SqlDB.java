/*
 * Stores calendar events in an SQLite table and answers which events fall on a given Hebrew date.
 * The alarm column holds a repeat rule: 0 matches one exact day, month and year, 1 matches the day
 * of the month in any month, 2 matches day and month in any year, and 3 matches the weekday of the
 * stored date. Both getEventsByJewishDate and checkEventInDB scan every row and test it against
 * that rule. restartAlarmForAllEvents re-registers an event alarm and a reminder alarm for every
 * row through AlarmUtil. The SharedPreferences file "events" is a parallel index keyed by idShared
 * strings, which checkIfEvent reads without opening the database.
 */
package com.dravalio.hebrewcalendar.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravalio.hebrewcalendar.activities.CreateNewEventActivity;
import com.dravalio.hebrewcalendar.activities.ReminderActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class SqlDB extends SQLiteOpenHelper {

	public static final String EVENT_TABLE_NAME = "events";
	/**
	 * Declared as integer primary key, so SQLite assigns it when insertEvent leaves it out; it is
	 * the id passed to AlarmUtil and returned in slot 4 of getEventsByJewishDate rows.
	 */
	public static final String EVENT_COLUMN_I = "i";
	public static final String EVENT_COLUMN_DAY = "day";
	public static final String EVENT_COLUMN_MONTH = "month";
	public static final String EVENT_COLUMN_YEAR = "year";
	public static final String EVENT_COLUMN_HED = "heder";
	public static final String EVENT_COLUMN_de = "details";
	public static final String EVENT_COLUMN_alarm = "alarm";
	public static final String EVENT_COLUMN_time = "time";
	public static final String EVENT_COLUNM_idShared = "idShared";
	public static final String EVENT_COLUNM_reminder = "rem";
	public static final String EVENT_COLUNM_GOOGLE="google";
	public static final String EVENT_COLUNM_GOOGLE_ID="eventID";
	
	/**
	 * A different file from the "Events.db" that SqlDBOlderVersion opens, so both databases can
	 * exist on one device.
	 */
	public static final String DATABASE_NAME = "Eventss.db";
	private HashMap hp;

	/**
	 * Schema version 1; raising it runs onUpgrade, which discards every stored event.
	 */
	public SqlDB(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except i is text, so day, month, year, alarm, rem and time are parsed with
		// Integer.parseInt when read, and a row holding non-numeric text there makes those readers
		// throw NumberFormatException.
		String query = "create table events ("
				+ "i integer primary key,day text, "
				+ "month text,year text,heder text, details text, alarm text,rem text, time text,idShared text, google text, eventID text)";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the old table with all its rows instead of migrating them, then rebuilds the
		// current schema.
		db.execSQL("DROP TABLE IF EXISTS events");
		onCreate(db);
	}

	/**
	 * Returns how many rows were removed, which is 0 when no row has that id.
	 */
	public Integer deleteEvent(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(EVENT_TABLE_NAME, "i = ?",
				new String[] { Integer.toString(id) });
	}

	/**
	 * The date is stored as separate Hebrew day, month and year strings. Returns the new row id,
	 * or -1 if SQLiteDatabase.insert fails. SqlDBOlderVersion uses the returned id as the alarm
	 * id.
	 */
	public long insertEvent(Context c,String day, String month, String year, String heder,
			String details, String alarm,String rem, String time,String idShared ,String google , String eventID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(EVENT_COLUMN_DAY, day);
		contentValues.put(EVENT_COLUMN_MONTH, month);
		contentValues.put(EVENT_COLUMN_YEAR, year);
		contentValues.put(EVENT_COLUMN_HED, heder);
		contentValues.put(EVENT_COLUMN_de, details);
		contentValues.put(EVENT_COLUMN_alarm, alarm);
		contentValues.put(EVENT_COLUNM_reminder, rem);
		contentValues.put(EVENT_COLUMN_time, time);
		contentValues.put(EVENT_COLUNM_idShared, idShared);
		contentValues.put(EVENT_COLUNM_GOOGLE, google);
		contentValues.put(EVENT_COLUNM_GOOGLE_ID, eventID);
		long r=db.insert(EVENT_TABLE_NAME, null, contentValues);
		return r;
	}

	/**
	 * Returns the cursor open and positioned before the first row, so the caller must move it and
	 * close it.
	 */
	public Cursor getData(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from events where i=" + id + "", null);
		return res;
	}

	public void DeleteDuplicateData() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Keeps only the lowest i in each group of rows with the same date and eventID, then the
		// second statement applies the same rule to rows with the same title, details and date.
		// The first row inserted survives each group.
		db.execSQL("DELETE FROM events WHERE i NOT IN (SELECT MIN(i) FROM events GROUP BY day,month,year,eventID)");
		db.execSQL("DELETE FROM events WHERE i NOT IN (SELECT MIN(i) FROM events GROUP BY heder,details,day,month,year)");
	}
	
	/**
	 * Linear scan that stops at the first row whose eventID equals uriId, closing the cursor on
	 * both exit paths.
	 */
	public boolean checkIfUriEXists(String uriId  ){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("SELECT * FROM events", null);
		List<String[]> events_db = new ArrayList<String[]>();

		boolean exitstOnDB=false;
		res.moveToFirst();
		while (res.isAfterLast() == false) {
			// Concatenating with "" turns a null eventID into the text "null" before the
			// comparison.
			if((""+res.getString(res
					.getColumnIndex(EVENT_COLUNM_GOOGLE_ID)) ).equals(uriId)){
				exitstOnDB =true ;
				res.close();
				return exitstOnDB ;
			}
			res.moveToNext();
		}
		res.close();
		
		return exitstOnDB ;
	}

	public int numberOfRows() {
		SQLiteDatabase db = this.getReadableDatabase();
		// queryNumEntries returns a long, which is narrowed to int here.
		int numRows = (int) DatabaseUtils.queryNumEntries(db, EVENT_TABLE_NAME);
		return numRows;
	}

	/**
	 * Only the content, repeat, reminder, time and sharing columns are rewritten. The day, month
	 * and year of row id stay as they were. Always returns true, whether or not a row matched.
	 */
	public boolean updateEvent(Context c,Integer id, String day, String month, String year,
			String heder, String details, String alarm,String rem,
			String time,String idShared, String google, String eventID) {
		// Marks the idShared key in the "events" preferences so that checkIfEvent reports this
		// date. This runs before the database write.
		c.getSharedPreferences("events", Context.MODE_PRIVATE).edit().putBoolean(idShared, true).commit();
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("heder", heder);
		contentValues.put("details", details);
		contentValues.put("alarm", alarm);
		contentValues.put("rem", rem);
		contentValues.put("time", time);
		contentValues.put(EVENT_COLUNM_idShared, idShared);
		contentValues.put(EVENT_COLUNM_GOOGLE, google);
		contentValues.put(EVENT_COLUNM_GOOGLE_ID, eventID);

		// Rows are matched on the primary key i.
		db.update("events", contentValues, "i = ? ", new String[] { Integer.toString(id) });
		return true;
	}

	/**
	 * Walks every row and registers two alarms with AlarmUtil: one at the event time and one at
	 * the time ReminderActivity derives from the rem column. The context is passed through to
	 * AlarmUtil.
	 */
	public void restartAlarmForAllEvents(Context c) {
		JewishDate jewishDate = new JewishDate();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from events", null);
		int day, month, year, id, h, m;
		String time;
		String alarm;
		Calendar dateToCalender;
		res.moveToFirst();

		while (res.isAfterLast() == false) {
			day = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_DAY))));
			month = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_MONTH))));
			year = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_YEAR))));
			id = Integer.parseInt(""
					+ res.getString(res.getColumnIndex(EVENT_COLUMN_I)));
			time = (res.getString(res.getColumnIndex(EVENT_COLUMN_time)));
			// time is expected as "hour:minute". For "9:05", h becomes 9 and m becomes 5; the %02d
			// step does not change the parsed number.
			h = Integer.parseInt(String.format("%02d",
					Integer.parseInt(time.split(":")[0])));
			m = Integer.parseInt(String.format("%02d",
					Integer.parseInt(time.split(":")[1])));
			alarm = (res.getString(res.getColumnIndex(EVENT_COLUMN_alarm)));
			jewishDate.setJewishDate(year, month, day);
			dateToCalender = Calendar.getInstance();
			// JewishDate converts the stored Hebrew date to its Gregorian year, month and day, and
			// the event's hour and minute are added to that.
			dateToCalender.set(jewishDate.getGregorianYear(),
					jewishDate.getGregorianMonth(),
					jewishDate.getGregorianDayOfMonth(), h, m);
			dateToCalender.set(Calendar.SECOND, 0);

			String title;
			// When rem equals REMINDER_AT_TIME_OF_EVENT, the title is a fixed text. Otherwise it
			// is a prefix followed by the reminder type text, with "לפני" removed from it.
			if (Integer.parseInt(res.getString(res
					.getColumnIndex(EVENT_COLUNM_reminder))) == ReminderActivity.REMINDER_AT_TIME_OF_EVENT) {
				title = "תזכורת: יש לך אירוע עכשיו";
			} else {
				title = "תזכורת: יש לך אירוע בעוד "
						+ CreateNewEventActivity
								.getReminderTypeText(
										Integer.parseInt(res.getString(res
												.getColumnIndex(EVENT_COLUNM_reminder))))
								.replace("לפני", "");
			}

			// The event alarm carries the title and details. The reminder alarm below carries the
			// built title, with the event title as its text. Both use the same row id and are told
			// apart by AlarmUtil.ALARM and AlarmUtil.REMINDER.
			AlarmUtil.setAlarm(c, dateToCalender, Integer.parseInt(alarm),
					res.getString(res.getColumnIndex(EVENT_COLUMN_HED)),
					res.getString(res.getColumnIndex(EVENT_COLUMN_de)),
					AlarmUtil.ALARM, id);

			// The reminder time is computed from the rem value and the event's own Calendar.
			Calendar reminderCalender = ReminderActivity
					.getCalnderByTheReminder(Integer.parseInt(res
							.getString(res
									.getColumnIndex(EVENT_COLUNM_reminder))),
							dateToCalender);
			AlarmUtil.setAlarm(c, reminderCalender, Integer.parseInt(alarm),
					title, res.getString(res.getColumnIndex(EVENT_COLUMN_HED)),
					AlarmUtil.REMINDER, id);

			res.moveToNext();
		}
		res.close();

	}

	/**
	 * Returns one 12-slot array per matching row: 0 title, 1 details, 2 alarm, 3 time, 4 i, 5
	 * idShared, 6 google, 7 eventID, 8 rem, 9 year, 10 month, 11 day. Rows whose alarm is not 0 to
	 * 3 are never returned.
	 */
	public ArrayList<String[]> getEventsByJewishDate(JewishDate jewishDate) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from events", null);
		List<String[]> events_db = new ArrayList<String[]>();
		int eventDay, eventMonth, eventYear, eventDayOfWeek;
		res.moveToFirst();

		while (res.isAfterLast() == false) {
			// A fresh array per row, so each list entry is independent. Slots 4 to 11 are built
			// with "" + value, so a null column appears as "null".
			String[] s = new String[12];

			eventDay = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_DAY))));
			eventMonth = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_MONTH))));
			eventYear = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_YEAR))));

			// The weekday of the event's own stored date, needed only by rule 3. It is computed
			// for every row, whatever the rule.
			eventDayOfWeek = (new JewishDate(eventYear, eventMonth, eventDay))
					.getDayOfWeek();

			if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 0) {

				if (jewishDate.getJewishDayOfMonth() == eventDay
						&& jewishDate.getJewishMonth() == eventMonth
						&& jewishDate.getJewishYear() == eventYear) {
					s[0] = res.getString(res.getColumnIndex(EVENT_COLUMN_HED));
					s[1] = res.getString(res.getColumnIndex(EVENT_COLUMN_de));
					s[2] = res.getString(res
							.getColumnIndex(EVENT_COLUMN_alarm));
					s[3] = res.getString(res.getColumnIndex(EVENT_COLUMN_time));
					s[4] = ""
							+ res.getString(res.getColumnIndex(EVENT_COLUMN_I));
					s[5] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_idShared));
					s[6] = "" + res.getString(res.getColumnIndex(EVENT_COLUNM_GOOGLE));
					s[7] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE_ID));
					s[8] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_reminder));
					s[9] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_YEAR));
					s[10] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_MONTH));
					s[11] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_DAY));
					events_db.add(s);

				}

			} else if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 1) {
				// Rule 1 compares only the day of the month, so an event on day 3 matches day 3 of
				// every month and year.
				if (jewishDate.getJewishDayOfMonth() == eventDay) {
					s[0] = res.getString(res.getColumnIndex(EVENT_COLUMN_HED));
					s[1] = res.getString(res.getColumnIndex(EVENT_COLUMN_de));
					s[2] = res.getString(res
							.getColumnIndex(EVENT_COLUMN_alarm));
					s[3] = res.getString(res.getColumnIndex(EVENT_COLUMN_time));
					s[4] = ""
							+ res.getString(res.getColumnIndex(EVENT_COLUMN_I));
					s[5] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_idShared));
					s[6] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE));
					s[7] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE_ID));
					s[8] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_reminder));
					s[9] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_YEAR));
					s[10] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_MONTH));
					s[11] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_DAY));
					events_db.add(s);

				}

			} else if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 2) {
				// Rule 2 ignores the year: a row with day 3 and month 5 matches that day in every
				// year.
				if (jewishDate.getJewishDayOfMonth() == eventDay
						&& jewishDate.getJewishMonth() == eventMonth) {
					s[0] = res.getString(res.getColumnIndex(EVENT_COLUMN_HED));
					s[1] = res.getString(res.getColumnIndex(EVENT_COLUMN_de));
					s[2] = res.getString(res
							.getColumnIndex(EVENT_COLUMN_alarm));
					s[3] = res.getString(res.getColumnIndex(EVENT_COLUMN_time));
					s[4] = ""
							+ res.getString(res.getColumnIndex(EVENT_COLUMN_I));
					s[5] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_idShared));
					s[6] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE));
					s[7] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE_ID));
					s[8] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_reminder));
					s[9] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_YEAR));
					s[10] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_MONTH));
					s[11] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_DAY));
					events_db.add(s);

				}

			} else if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 3) {
				// Rule 3 matches any date that shares a weekday with the event's stored date.
				if (jewishDate.getDayOfWeek() == eventDayOfWeek) {
					s[0] = res.getString(res.getColumnIndex(EVENT_COLUMN_HED));
					s[1] = res.getString(res.getColumnIndex(EVENT_COLUMN_de));
					s[2] = res.getString(res
							.getColumnIndex(EVENT_COLUMN_alarm));
					s[3] = res.getString(res.getColumnIndex(EVENT_COLUMN_time));
					s[4] = ""
							+ res.getString(res.getColumnIndex(EVENT_COLUMN_I));
					s[5] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_idShared));
					s[6] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE));
					s[7] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_GOOGLE_ID));
					s[8] = ""
							+ res.getString(res
									.getColumnIndex(EVENT_COLUNM_reminder));
					s[9] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_YEAR));
					s[10] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_MONTH));
					s[11] = "" + res.getString(res.getColumnIndex(EVENT_COLUMN_DAY));
					events_db.add(s);

				}

			}

			res.moveToNext();
		}
		res.close();

		// The list was created as an ArrayList, so this cast holds.
		return (ArrayList<String[]>) events_db;
	}
	
	/**
	 * Same matching rules as getEventsByJewishDate, but it returns true at the first matching row
	 * and closes the cursor on every exit path. An empty table gives false.
	 */
	public boolean checkEventInDB(JewishDate jewishDate) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from events", null);
		int eventDay, eventMonth, eventYear, eventDayOfWeek;
		res.moveToFirst();
		boolean ifEvent=false;

		while (res.isAfterLast() == false) {
			eventDay = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_DAY))));
			eventMonth = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_MONTH))));
			eventYear = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_YEAR))));

			eventDayOfWeek = (new JewishDate(eventYear, eventMonth, eventDay))
					.getDayOfWeek();

			if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 0) {

				if (jewishDate.getJewishDayOfMonth() == eventDay
						&& jewishDate.getJewishMonth() == eventMonth
						&& jewishDate.getJewishYear() == eventYear) {
					Log.v("isEvent", "is event repet never");
					ifEvent=true;
					res.close();
					return ifEvent;

				}

			} else if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 1) {
				if (jewishDate.getJewishDayOfMonth() == eventDay) {
					Log.v("isEvent", "is event repet month");
					ifEvent=true;
					res.close();
					return ifEvent;
				
				}

			} else if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 2) {
				if (jewishDate.getJewishDayOfMonth() == eventDay
						&& jewishDate.getJewishMonth() == eventMonth) {
					Log.v("isEvent", "is event repet year");
					ifEvent=true;
					res.close();
					return ifEvent;
					
				}

			} else if (Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_alarm)))) == 3) {
				if (jewishDate.getDayOfWeek() == eventDayOfWeek) {
					Log.v("isEvent", "is event repet dayofweek");
					ifEvent=true;
					res.close();
					return ifEvent;
					
				}

			}

			res.moveToNext();
		}
		res.close();

		return ifEvent;
	}


	/**
	 * Answers from the "events" preferences alone, with no database query. It tries the key forms
	 * in this order: "week" plus the weekday, "day/month/year", "day/month", and the bare day.
	 * Example: day 3 of month 5 checks "3/5/Y", then "3/5", then "3". These are the same key forms
	 * SqlDBOlderVersion writes as idShared.
	 */
	public static boolean checkIfEvent(JewishDate jewishDate, Context c) {
		boolean isEvent = false;
		if (c.getSharedPreferences("events", Context.MODE_PRIVATE).getBoolean(
				"week" + jewishDate.getDayOfWeek(), false)) {
			isEvent = true;
			Log.v("ISEVENT", "true week");
		} else if (c.getSharedPreferences("events", Context.MODE_PRIVATE)
				.getBoolean(
						""
								+ jewishDate.getJewishDayOfMonth() + "/"
								+ jewishDate.getJewishMonth() + "/"
								+ jewishDate.getJewishYear(), false)) {
			isEvent = true;
			Log.v("ISEVENT", "true no repet");
		} else if (c.getSharedPreferences("events", Context.MODE_PRIVATE)
				.getBoolean(
						"" + jewishDate.getJewishDayOfMonth() + "/"
								+ jewishDate.getJewishMonth(), false)) {
			isEvent = true;
			Log.v("ISEVENT", "true year");
		} else if (c.getSharedPreferences("events", Context.MODE_PRIVATE)
				.getBoolean("" + jewishDate.getJewishDayOfMonth(), false)) {
			isEvent = true;
			Log.v("ISEVENT", "true no month");
		}

		return isEvent;

	}
	
	
	
	/**
	 * For rows whose google column is "1", the first row seen with a given idShared sets that
	 * preference key to false, and any later row with the same idShared sets it to true. Every
	 * google "1" row is then deleted. Returns the number of rows deleted.
	 */
	public Integer deleteEventFromGoogle(Context c) {
		
		
		List<String> events_db = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor res = db.rawQuery("select * from events", null);
		res.moveToFirst();
		while (res.isAfterLast() == false) {
			String uniId = res.getString(res.getColumnIndex(EVENT_COLUNM_idShared));
			// equals is called on the column value, so a null google column throws here.
			if(res.getString(res.getColumnIndex(SqlDB.EVENT_COLUNM_GOOGLE )).equals("1") ){
				
				// events_db remembers the idShared values already seen during this one scan.
				if(events_db.contains(uniId)){
					c.getSharedPreferences("events", Context.MODE_PRIVATE)
							.edit().putBoolean(uniId,true).commit();
				}else{
					events_db.add(uniId);
					c.getSharedPreferences("events", Context.MODE_PRIVATE)
							.edit().putBoolean(uniId,false).commit();
				}
				
			}
			res.moveToNext();
		}
		res.close();
		
		// The delete runs after the cursor is closed, so the scan above sees every row before any
		// is removed.
		return db.delete(EVENT_TABLE_NAME, "google = ?",
				new String[] { Integer.toString(1) });
	}

}
