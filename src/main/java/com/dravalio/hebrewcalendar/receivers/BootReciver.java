/*
 * On any broadcast it receives, it opens SqlDB with the given context and asks it to reschedule
 * alarms for all stored events.
 */
package com.dravalio.hebrewcalendar.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravalio.hebrewcalendar.utils.SqlDB;

public class BootReciver extends BroadcastReceiver {
    private SqlDB db;
        @Override
    public void onReceive(Context context, Intent intent) {
            db = new SqlDB(context);
            db.restartAlarmForAllEvents(context);


    }
}
