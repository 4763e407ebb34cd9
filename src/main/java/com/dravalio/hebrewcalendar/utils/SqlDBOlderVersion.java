/*
 * Opens the legacy "Events.db" database, whose table has fewer columns with different names, and
 * copies its events into the current database. UpgradeToNewVersion clears the "events" preferences
 * and reads each legacy row. It rebuilds an idShared key from the repeat rule and the date,
 * inserts the row through SqlDB.insertEvent, and registers the event alarm with the new row id.
 * The legacy table is only read here, never changed.
 */
package com.dravalio.hebrewcalendar.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravalio.hebrewcalendar.activities.ReminderActivity;

import java.util.Calendar;
import java.util.HashMap;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class SqlDBOlderVersion extends SQLiteOpenHelper {

	public static final String EVENT_TABLE_NAME = "events";
	public static final String EVENT_COLUMN_I = "i";
	public static final String EVENT_COLUMN_DAY = "day";
	public static final String EVENT_COLUMN_MONTH = "month";
	public static final String EVENT_COLUMN_YEAR = "year";
	/**
	 * The title and details columns are named "hed" and "de" here, not "heder" and "details" as in
	 * SqlDB.
	 */
	public static final String EVENT_COLUMN_HED = "hed";
	public static final String EVENT_COLUMN_de = "de";
	public static final String EVENT_COLUMN_alarm = "alarm";
	public static final String EVENT_COLUMN_time = "time";
	public static final String EVENT_COLUNM_idShared = "idShared";
	public static final String DATABASE_NAME = "Events.db";
	private HashMap hp;

	public SqlDBOlderVersion(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String query = "create table events ("
				+ "i integer primary key,day text, "
				+ "month text,year text,hed text, de text, alarm text, time text,idShared text)";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS events");
		onCreate(db);
	}


	
	
	
	
	/**
	 * All preferences are cleared first, so afterwards the file holds only the keys of migrated
	 * rows.
	 */
	public void UpgradeToNewVersion(Context context ){
		context.getSharedPreferences("events", Context.MODE_PRIVATE).edit()
				.clear().commit();
		SqlDB db_new=new SqlDB(context);
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from events", null);
		int day, month, year;
		JewishDate jewishDate;

		res.moveToFirst();

		while (res.isAfterLast() == false) {
			day = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_DAY))));
			month = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_MONTH))));
			year = Integer.parseInt((res.getString(res
					.getColumnIndex(EVENT_COLUMN_YEAR))));
			
		
			jewishDate = new JewishDate();
			jewishDate.setJewishDate(year, month, day);

			String hed = res.getString(res.getColumnIndex(EVENT_COLUMN_HED));
			String details = res.getString(res.getColumnIndex(EVENT_COLUMN_de));
			String alarm = res.getString(res.getColumnIndex(EVENT_COLUMN_alarm));
			
			String time = res.getString(res.getColumnIndex(EVENT_COLUMN_time));

			// Key format per repeat rule: 0 gives "day/month/year", 2 gives "day/month", 1 gives
			// "day", and 3 gives "week" plus the weekday. An alarm outside 0 to 3 leaves the empty
			// key. These formats are what SqlDB.checkIfEvent looks up.
			String idShared = "";
			if (Integer.parseInt(alarm) == 0) {
				idShared = "" + jewishDate.getJewishDayOfMonth() + "/"
						+ jewishDate.getJewishMonth() + "/"
						+ jewishDate.getJewishYear();
			} else if (Integer.parseInt(alarm) == 2) {
				idShared = "" + jewishDate.getJewishDayOfMonth() + "/"
						+ jewishDate.getJewishMonth();
			} else if (Integer.parseInt(alarm) == 1) {
				idShared = "" + jewishDate.getJewishDayOfMonth();
			} else if (Integer.parseInt(alarm) == 3) {
				idShared = "week" + jewishDate.getDayOfWeek();
			}

			context.getSharedPreferences("events", Context.MODE_PRIVATE).edit()
					.putBoolean(idShared, true).commit();
			// Migrated rows get NO_REMINDER, google "0" and an empty eventID. The date is read
			// back from the JewishDate object, not copied as raw text.
			int id=(int)db_new.insertEvent(context, "" + jewishDate.getJewishDayOfMonth(), ""
					+ jewishDate.getJewishMonth(), "" + jewishDate.getJewishYear(),
					hed, "" + details, "" + Integer.parseInt(alarm), ""+ReminderActivity.NO_REMINDER, time,
					idShared, "0","");
			
			
			// Unlike SqlDB.restartAlarmForAllEvents, only the event alarm is registered, with no
			// reminder alarm. time must be "hour:minute" or parsing throws.
			Calendar c=Calendar.getInstance();
			c.set(jewishDate.getGregorianYear(),
					jewishDate.getGregorianMonth(),
					jewishDate.getGregorianDayOfMonth(),Integer.parseInt(time.split(":")[0]),Integer.parseInt(time.split(":")[1]));
			c.set(Calendar.SECOND, 0);
			AlarmUtil.setAlarm(context, c, Integer.parseInt(alarm), hed, details, AlarmUtil.ALARM, id);
			res.moveToNext();
		}
		res.close();
		
	}

}
