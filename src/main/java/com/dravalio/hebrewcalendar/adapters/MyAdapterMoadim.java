/*
 * Lists Jewish dates as rows showing a holiday name, the Hebrew date and the Gregorian date, and
 * names holidays from a fixed table keyed by Hebrew month and day. getView formats each JewishDate
 * with a Hebrew-format HebrewDateFormatter and asks the static getHolidayName for the title, which
 * other code can also call on its own dates. For a few days the name depends on the year, so
 * getHolidayName asks JewishDate itself or builds a JewishCalendar set for Israel with modern
 * holidays. setArrayList swaps the shown dates and refreshes the list.
 */
package com.dravalio.hebrewcalendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.Settings;

import java.util.ArrayList;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

public class MyAdapterMoadim extends BaseAdapter {

    private ArrayList<JewishDate> arrayList = new ArrayList<>();
    public boolean check = false;
    private Context context;

    public MyAdapterMoadim(Context context, ArrayList<JewishDate> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row and a new formatter are made on each call; setHebrewFormat(true) makes the day
        // number, month and weekday come out in Hebrew.
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.tab_list_moadim, null);
        HebrewDateFormatter hebDateObj = new HebrewDateFormatter();
        hebDateObj.setHebrewFormat(true);
        TextView textViewName = (TextView) relativeLayout.findViewById(R.id.TabMtextViewName);
        TextView textViewHeb = (TextView) relativeLayout.findViewById(R.id.TabMtextViewHeb);
        TextView textViewGeo = (TextView) relativeLayout.findViewById(R.id.TabMtextViewGeo);
        textViewName.setTextColor(Color.parseColor(Settings.getHexColor(context)));
        // The Hebrew line is the day as a Hebrew numeral, a space, the prefix ב and the month
        // name.
        textViewHeb.setText(hebDateObj.formatHebrewNumber(arrayList.get(position).getJewishDayOfMonth()) + " ב" + hebDateObj.formatMonth(arrayList.get(position)));
        String day = "" + String.format("%02d", arrayList.get(position).getGregorianDayOfMonth());
        // getGregorianMonth counts from zero, hence the +1, so month 0 prints as "01"; the year's
        // %02d pads only below two digits, so four-digit years print unchanged.
        String month = "" + String.format("%02d", arrayList.get(position).getGregorianMonth() + 1);
        String year = "" + String.format("%02d", arrayList.get(position).getGregorianYear());
        textViewGeo.setText("יום " + hebDateObj.formatDayOfWeek(arrayList.get(position)) + ", " + day + "/" + month + "/" + year);
        // Dates with no holiday get an empty name, which leaves the title blank.
        String name = getHolidayName(arrayList.get(position));
        textViewName.setText(name);
        return relativeLayout;
    }

    public static String getHolidayName(JewishDate jewishDate) {
        HebrewDateFormatter hdf = new HebrewDateFormatter();
        hdf.setHebrewFormat(true);

        int day = jewishDate.getJewishDayOfMonth();
        // Each month names only its own days: a day not matched in its case has no holiday
        switch (jewishDate.getJewishMonth()) {
            case JewishDate.ELUL:
                if (day == 29)
                    return "ערב ראש השנה";
                return "";
            case JewishDate.TISHREI:
                if (day == 1 || day == 2)
                    return "ראש השנה";
                if (day == 9)
                    return "ערב יום כיפור";
                if (day == 10)
                    return "יום כיפור";
                if (day == 14)
                    return "ערב חג סוכות";
                // Day minus 14 numbers the festival days, so the 15th shows 1 and the 21st shows
                // 7.
                if (day == 15 || day == 16 || day == 17 || day == 18 || day == 19 || day == 20 || day == 21)
                    return "סוכות, חול המועד " + hdf.formatHebrewNumber(day - 14);
                if (day == 22)
                    return "שמחת תורה (שמיני עצרת)";
                return "";
            case JewishDate.KISLEV:
                if (day == 24)
                    return "ערב חנוכה א' ";
                // The candle number is day minus 24, so the 25th is candle 1 and the 30th is
                // candle 6.
                if (day == 25 || day == 26 || day == 27 || day == 28 || day == 29 || day == 30)
                    return "חנוכה נר " + hdf.formatHebrewNumber(day - 24);
                return "";
            case JewishDate.TEVES:
                // The candle count carries on from Kislev: a short Kislev ends at candle 5 on the
                // 29th, so Teves 1 is candle 6 (day + 5), while a full Kislev reaches candle 6 on
                // the 30th, so Teves 1 is candle 7 (day + 6).
                if (day == 1 || day == 2 || day == 3) {
                    if (jewishDate.isKislevShort())
                        return "חנוכה נר " + hdf.formatHebrewNumber(day + 5);
                    else
                        return "חנוכה נר " + hdf.formatHebrewNumber(day + 6);
                }
                return "";
            case JewishDate.SHEVAT:
                if (day == 15)
                    return "ט״ו בשבט";
                return "";
            case JewishDate.ADAR:
                // In a leap year ADAR is the first Adar, so it gets no names here and the Purim
                // days come only from the ADAR_II case.
                if (jewishDate.isJewishLeapYear())
                    return "";
                if (day == 14)
                    return "פורים";
                if (day == 15)
                    return "שושן פורים";
                if (day == 13 || day == 11)
                    return "תענית אסתר";
                return "";
            case JewishDate.ADAR_II:
                if (day == 14)
                    return "פורים";
                if (day == 15)
                    return "שושן פורים";
                if (day == 13 || day == 11)
                    return "תענית אסתר";
                return "";
            case JewishDate.NISSAN:
                if (day == 14)
                    return "ערב חג פסח";
                if (day == 15 || day == 16 || day == 17 || day == 18 || day == 19 || day == 20 || day == 21)
                    return "פסח, חול המועד " + hdf.formatHebrewNumber(day - 14);
                if (day == 25)
                    return "ערב יום השואה והגבורה";
                // Whether the 26th itself is the memorial day is left to the library: a
                // JewishCalendar for this year's 26 Nissan, with modern holidays in Israel, is
                // tested with isYomTov, and the eve name is used otherwise.
                if (day == 26) {
                    JewishCalendar jc = new JewishCalendar();
                    jc.setJewishDate(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), 26);
                    jc.setUseModernHolidays(true);
                    jc.setInIsrael(true);
                    if (jc.isYomTov())
                        return "יום השואה והגבורה";
                    return "ערב יום השואה והגבורה";
                }
                if (day == 27 || day == 28)
                    return "יום השואה והגבורה";
                return "";
            case JewishDate.IYAR:
                // Days 2 to 6 return the library's holiday name for that exact date with modern
                // holidays in Israel, so the label follows the library's yearly rules and can be
                // empty.
                if (day >= 2 && day < 7) {
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishCalendar.setJewishDate(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), jewishDate.getJewishDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    return hdf.formatYomTov(jewishCalendar);
                }
                if (day == 17)
                    return "ערב ל״ג בעומר";
                if (day == 18)
                    return "ל״ג בעומר";
                if (day == 27 || day == 28)
                    return "יום ירושלים";
                return "";
            case JewishDate.SIVAN:
                if (day == 5)
                    return "ערב שבועות";
                if (day == 6)
                    return "חג השבועות";
                return "";
            case JewishDate.TAMMUZ:
                if (day == 17 || day == 18)
                    return "תענית יז בתמוז";
                return "";
            case JewishDate.AV:
                if (day == 9 || day == 10 || day == 8)
                    return "תשעה באב";
                if (day == 15)
                    return "טו באב";
                return "";
            default:
                return "";
        }
    }


    /**
     * Takes the caller's list as it is and notifies the ListView so it redraws with the new dates.
     */
    public void setArrayList(ArrayList<JewishDate> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
}
