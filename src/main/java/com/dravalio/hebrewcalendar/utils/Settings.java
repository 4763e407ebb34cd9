/*
 * Reads and writes user preferences in one private SharedPreferences file named "settings": the
 * theme colour name, the calendar type flag, and the Google Calendar connection flag and account.
 * Each getter and setter pair shares one key, and the setters use commit, so the value is written
 * before they return. getHexColor and getCircle turn the stored theme name into a colour string or
 * a circle drawable.
 */
package com.dravalio.hebrewcalendar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravalio.hebrewcalendar.R;

public class Settings {
    public static int JEW_GRE = 1 ;
    /**
     * JEW_GRE is 1 and 1 ^ 1 = 0, so GRE_JEW is 0. That is the type returned when none has been
     * stored.
     */
    public static int GRE_JEW =  JEW_GRE^1;
    public static String getColor(Context c){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Falls back to "red" when unset. getHexColor and getCircle never test for "red", so red
        // and any unknown name reach their final return.
        String color = s.getString("theme" , "red").toString();
        return  color;
    }
    public static void setColor(Context c ,String color ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        s.edit().putString("theme" ,color).commit();
    }

    public static int getTypeOfCalender(Context c ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        int type = s.getInt("typeCalender" , GRE_JEW);
        return  type;
    }
    public static void setTypeOfCalender(Context c ,int type ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        s.edit().putInt("typeCalender" ,type).commit();
    }

    public static String getHexColor(Context c){
        String color =getColor(c);
        if(color.equals("blue"))
            return "#2196F3";
        else if(color.equals("green"))
            return "#4CAF50";
        else if(color.equals("pr"))
            return "#9C27B0";
        else if(color.equals("orange"))
            return "#FF9800";
        // This is reached for "red", an empty string or any name not matched above.
        return "#f44336";
    }
    public static int getCircle(Context c){
        String color =getColor(c);
        if(color.equals("blue"))
            return R.drawable.circle_blue;
        else if(color.equals("green"))
            return R.drawable.circle_green;
        else if(color.equals("pr"))
            return R.drawable.circle_pruple;
        else if(color.equals("orange"))
            return R.drawable.circle_orange;
        // As in getHexColor, "red" and every unmatched name end here.
        return R.drawable.circle_red;
    }

    public static boolean getIsGoogleCalnderConnected(Context c ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        return s.getBoolean("GoogleCal", false);
    }
    public static void setIsGoogleCalnderConnected(Context c ,boolean i ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        s.edit().putBoolean("GoogleCal" , i).commit();
    }
    public static String getIDGoogleCalnder(Context c ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // An unset account comes back as the four-letter text "null", never as a null reference.
        String account = s.getString("account" , "null").toString();
        return  account;
    }
    public static void setIDGoogleCalnder(Context c ,String account ){
        SharedPreferences s =c.getSharedPreferences("settings", Context.MODE_PRIVATE);
        s.edit().putString("account" ,account).commit();
    }
}
