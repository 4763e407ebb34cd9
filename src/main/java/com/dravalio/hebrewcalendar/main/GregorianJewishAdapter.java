/*
 * Shows one Gregorian month as a RecyclerView grid of weeks, seven cells to a row, with empty
 * cells before the first weekday and after the last day so the final week is full. Each day cell
 * shows the Gregorian day number, the Hebrew day of month as Hebrew numerals, and a holiday label
 * worked out from the Hebrew month and day, with a dot added when SqlDB reports an event. The
 * fields year, month and day hold the shown month and its selected day, and setTheNumbers turns
 * them into the grid counts. Every navigation method changes those three fields, then calls
 * setTheNumbers, then notifyDataSetChanged, in that order, so the grid is rebuilt from the new
 * counts. onBindViewHolder moves the shared jewishDate to the bound day before getHolidayName
 * reads it, and it records the highlighted cell in preTextView and prePosition.
 */
package com.dravalio.hebrewcalendar.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.Settings;
import com.dravalio.hebrewcalendar.utils.SqlDB;

import java.util.Calendar;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;
import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

/**
 * Positions are counted from the grid's top-left cell, so the first day of the month sits at
 * position numberOfCellThatEmptyStart.
 */
public class GregorianJewishAdapter extends RecyclerView.Adapter<GregorianJewishAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Created once with the adapter and read only in the constructor to get today's date, so today
     * does not move forward if the adapter outlives midnight.
     */
    public Calendar calendar = Calendar.getInstance();
    public TextView preTextView;
    /**
     * 1000 stands for "no highlighted cell"; it is larger than any position, because the grid
     * never has more than six weeks (42 cells).
     */
    public int prePosition = 1000;
    public int day;
    /**
     * A zero-based month as used by java.util.Calendar, so it can be compared with
     * Calendar.DECEMBER and Calendar.JANUARY.
     */
    public int month;
    public int numberOfCellThatEmptyStart;
    public int numberOfCellThatEmptyEnd;
    /**
     * setTheNumbers sets this to the first of the shown month; onBindViewHolder then moves it to
     * each bound day, so its value depends on which cell was bound last.
     */
    public JewishDate jewishDate;
    public int dayInMonth;
    public int year;
    public int numberOfDaysInTheMonth;
    /**
     * Today's date, fixed when the adapter is built; it is used to mark today's cell and to choose
     * the start day when the month changes.
     */
    public JewishDate thisJewishDate;
    public Context context;
    public JewishDate currentJewishDate;
    private HebrewDateFormatter hebrewDateFormatter;
    public int numberDayOfFirstDay;
    private GregorianJewishAdapter.ItemClickListenerr mClickListener;

    // data is passed into the constructor
    public GregorianJewishAdapter(Context context, JewishDate jewishDate) {
        // The shown month and selected day come from the given date, not from today.
        this.mInflater = LayoutInflater.from(context);
        this.currentJewishDate = jewishDate;
        this.year = jewishDate.getGregorianYear();
        this.month = jewishDate.getGregorianMonth();
        this.day = jewishDate.getGregorianDayOfMonth();

        thisJewishDate = new JewishDate();
        // JewishDate is set from today's Gregorian year, month and day, so its Hebrew fields are
        // derived from those.
        thisJewishDate.setGregorianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)); // set today's date
        hebrewDateFormatter = new HebrewDateFormatter();
        // Hebrew numerals without geresh marks are what textViewGre shows for the Hebrew day of
        // month.
        hebrewDateFormatter.setHebrewFormat(true);
        hebrewDateFormatter.setUseGershGershayim(false);
        this.context = context;
        // Must run last, because it needs year and month to build the grid counts.
        setTheNumbers();
    }


    // inflates the row layout from xml when needed
    @Override
    public GregorianJewishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same tab_calendar layout is used for day cells and for empty cells; onBindViewHolder
        // clears the empty ones.
        View view = mInflater.inflate(R.layout.tab_calendar, parent, false);
        return new GregorianJewishAdapter.ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewGre;
        TextView textViewHeb;
        TextView textViewThisDay;
        TextView textViewYomTov;


        ViewHolder(View itemView) {
            super(itemView);
            // textViewGre gets the Hebrew numeral and textViewHeb gets the Gregorian number, so
            // the view names are the reverse of what each one shows.
            textViewGre = (TextView) itemView.findViewById(R.id.tabTextViewGre);
            textViewHeb = (TextView) itemView.findViewById(R.id.tabTextViewJwi);
            textViewThisDay = (TextView) itemView.findViewById(R.id.tabTextViewJwiThisDay);
            textViewYomTov = (TextView) itemView.findViewById(R.id.textViewHoliday);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is being
            // updated; the value goes to the listener as it is.
            if (mClickListener != null) mClickListener.onItemClickk(view, getAdapterPosition());
        }
    }

    // binds the data to the ui when needed
    @Override
    public void onBindViewHolder(GregorianJewishAdapter.ViewHolder holder, int position) {


        // Only day cells get dates; the else branch clears recycled views, because a holder may
        // still show text from a day it showed before.
        if (isCellClickable(position)) {
            dayInMonth++;
            // Keeps the year and month that setTheNumbers gave jewishDate and changes only the
            // day, so the Hebrew fields read below belong to this cell.
            jewishDate.setGregorianDayOfMonth(getDayOfMonthByPosition(position));


            // Today is in this month but another day is selected: today's marker is shown and the
            // number is white with no circle.
            if (month == thisJewishDate.getGregorianMonth() &&
                    year == thisJewishDate.getGregorianYear() &&
                    thisJewishDate.getGregorianDayOfMonth() == getDayOfMonthByPosition(position) &&
                    day != getDayOfMonthByPosition(position)) {
                // this is the current date and not the current day
                holder.textViewThisDay.setVisibility(View.VISIBLE);
                holder.textViewHeb.setBackground(null);
                holder.textViewHeb.setTextColor(Color.parseColor("#ffffff"));

            } else if (checkIfDateIsCurrentDate(position)) {
                // this is the current date AND the current day
                holder.textViewThisDay.setVisibility(View.VISIBLE);
                // This branch runs only when the one above failed, so here today is also the
                // selected day; it gets the circle and is stored as the cell to unselect later.
                selecteTextView(holder.textViewHeb);
                preTextView = holder.textViewHeb;

                this.prePosition = position;
            } else if (day == getDayOfMonthByPosition(position)) {
                // this is the regular current day
                holder.textViewThisDay.setVisibility(View.GONE);
                // The selected day when it is not today; storing the view and position lets
                // nextMonth clear its circle before the month changes.
                selecteTextView(holder.textViewHeb);
                preTextView = holder.textViewHeb;
                this.prePosition = position;
            } else {
                // any other day of the month
                holder.textViewHeb.setBackground(null);
                holder.textViewHeb.setTextColor(Color.parseColor("#000000"));
            }

            // getHolidayName may move jewishDate for a moment but sets it back, and it must,
            // because the next lines read this day's numbers from the same object.
            holder.textViewYomTov.setText(getHolidayName(jewishDate.getJewishDayOfMonth()));
            holder.textViewThisDay.setText(jewishDate.getGregorianDayOfMonth() + "");
            holder.textViewHeb.setText(jewishDate.getGregorianDayOfMonth() + "");
            holder.textViewGre.setText(hebrewDateFormatter.formatHebrewNumber(jewishDate.getJewishDayOfMonth()) + "");
            // When SqlDB reports an event on this date, a dot goes in front of any holiday label,
            // or stands alone when there is no label.
            if (SqlDB.checkIfEvent(jewishDate, context)) {
                if (holder.textViewYomTov.length() > 0)
                    holder.textViewYomTov.setText("●" + holder.textViewYomTov.getText().toString());
                else
                    holder.textViewYomTov.setText("●");
            }
        } else {
            holder.textViewThisDay.setVisibility(View.GONE);
            holder.textViewHeb.setBackground(null);
            holder.textViewYomTov.setText("");
            holder.textViewThisDay.setText("");
            holder.textViewGre.setText("");
            holder.textViewHeb.setText("");

        }

        // Runs for day cells and empty cells, so the label colour always follows the current
        // Settings value.
        holder.textViewYomTov.setTextColor(Color.parseColor(Settings.getHexColor(this.context)));
    }

    // total number of cells
    @Override
    public int getItemCount() {
        // Empty leading cells plus days, rounded up to whole weeks; for example, a 31-day month
        // starting on Wednesday (day of week 4) gives 3 + 31 = 34, 34 % 7 = 6, so 35 cells.
        int item = numberDayOfFirstDay - 1 + numberOfDaysInTheMonth;
        int modulo = item % 7;
        if (modulo == 0) {
            return item;
        } else {
            return item + (7 - modulo);
        }
    }


    // allows clicks events to be caught
    void setClickListener(GregorianJewishAdapter.ItemClickListenerr itemClickListener) {
        // Only one listener is kept; a new call replaces the old one, and null turns clicks off.
        this.mClickListener = itemClickListener;
    }

    // receives click events on the calendar cells
    public interface ItemClickListenerr {
        void onItemClickk(View view, int position);
    }

    // this function is set most of the number that needed to know
    public void setTheNumbers() {
        // A new object, so a JewishDate handed in from outside is never changed here.
        jewishDate = new JewishDate();
        jewishDate.setGregorianDate(year, month, 1);    // set the calendar to the first day of the specific month
        // JewishDate numbers the week from 1 (Sunday) to 7 (Saturday), so the first column is
        // Sunday and there are day-of-week minus 1 empty leading cells.
        numberDayOfFirstDay = jewishDate.getDayOfWeek();

        Calendar calendar = Calendar.getInstance();
        calendar.set(jewishDate.getGregorianYear(), jewishDate.getGregorianMonth(), jewishDate.getGregorianDayOfMonth());

        // The day of month is always 1 here, so this is just the month's length; February 2024
        // gives 29 + 1 - 1 = 29.
        numberOfDaysInTheMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1 - jewishDate.getGregorianDayOfMonth();    // get the number of days in the month
        numberOfCellThatEmptyStart = numberDayOfFirstDay - 1;
        // Needs numberDayOfFirstDay and numberOfDaysInTheMonth already set, because getItemCount
        // reads them; for the 35-cell example this is 35 - 31 - 3 = 1.
        numberOfCellThatEmptyEnd = getItemCount() - numberOfDaysInTheMonth - numberOfCellThatEmptyStart;
        dayInMonth = 0;
    }

    /** this function is for retrun to time today*/
    public void returnToCurrentDate() {
        // Selects today inside today's month; the highlight in preTextView is left as it is.
        this.year = thisJewishDate.getGregorianYear();
        this.month = thisJewishDate.getGregorianMonth();
        this.day = thisJewishDate.getGregorianDayOfMonth();
        setTheNumbers();
        notifyDataSetChanged();
    }

    /** this function is for move to the next month*/
    public void nextMonth() {
        // The old highlight is cleared while its view is still known, because after the rebind
        // prePosition is set again only if the new month's selected day is bound.
        if (preTextView != null)
            unSelecteTextView(preTextView, prePosition);
        preTextView = null;
        prePosition = 1000;
        int newDay = 1;
        // December rolls over to January of the next year; other months just add one.
        if (this.month == Calendar.DECEMBER) {
            this.month = Calendar.JANUARY;
            year++;
            // The selected day becomes today's day when the new month is today's month, and
            // otherwise the 1st.
            if (this.month == thisJewishDate.getGregorianMonth() && year == thisJewishDate.getGregorianYear())
                newDay = thisJewishDate.getGregorianDayOfMonth();

            JewishDate jewishDate = new JewishDate();
            jewishDate.setGregorianDate(year, this.month , newDay);
            // setCurrentJewishDate copies year, month and day back from this date, recomputes the
            // grid and refreshes it.
            setCurrentJewishDate(jewishDate);
            setTheNumbers();
            notifyDataSetChanged();

        } else {
            this.month++;
            if (this.month == thisJewishDate.getGregorianMonth() && year == thisJewishDate.getGregorianYear())
                newDay = thisJewishDate.getGregorianDayOfMonth();

            JewishDate jewishDate = new JewishDate();
            jewishDate.setGregorianDate(year, this.month , newDay);
            setCurrentJewishDate(jewishDate);
            setTheNumbers();
            notifyDataSetChanged();
        }
    }

    /** this function for back the month*/
    public void backMonth() {
        // Works like nextMonth in the other direction; January rolls back to December of the
        // previous year, and preTextView and prePosition are not reset here.
        int newDay = 1;
        if (this.month == Calendar.JANUARY) {
            year--;
            this.month = Calendar.DECEMBER;
            if (this.month == thisJewishDate.getGregorianMonth() && year == thisJewishDate.getGregorianYear())
                newDay = thisJewishDate.getGregorianDayOfMonth();

            JewishDate jewishDate = new JewishDate();
            jewishDate.setGregorianDate(year, this.month, newDay );
            setCurrentJewishDate(jewishDate);
            setTheNumbers();
            notifyDataSetChanged();
        } else {
            this.month--;
            if (this.month == thisJewishDate.getGregorianMonth() && year == thisJewishDate.getGregorianYear())
                newDay = thisJewishDate.getGregorianDayOfMonth();

            JewishDate jewishDate = new JewishDate();
            jewishDate.setGregorianDate(year, this.month, newDay );
            setCurrentJewishDate(jewishDate);
            setTheNumbers();
            notifyDataSetChanged();
        }
    }

    /** this function for getting the date by specifec postion from the recyclerview*/
    public JewishDate getJewishDateByPosition(int position) {
        // Expects a position for which isCellClickable holds; for an empty cell the day would fall
        // below 1 or past the end of the month.
        int dayOfMonth = position + 1 - numberOfCellThatEmptyStart;
        JewishDate jewishDate = new JewishDate();
        jewishDate.setGregorianDate(year, month, dayOfMonth);
        return jewishDate;

    }


    public boolean hebrewLeapYear(int y){
        // The 19-year cycle test for a Hebrew year y: 5784 gives 5784 * 7 + 1 = 40489, which is 19
        // * 2131, so the remainder is 0, which is below 7, so it is a leap year.
        int x = (y*7+1)%19;
        if(x < 7){
            return true;
        }
        return false;
    }

    /** this function for ckeck if the date is today's date*/
    public boolean checkIfDateIsCurrentDate(int postion) {
        // This local day is worked out from the position and hides the field of the same name; it
        // is compared with today, not with the selected day.
        int day = postion + 1 - numberOfCellThatEmptyStart;


        return  year == thisJewishDate.getGregorianYear() && month == thisJewishDate.getGregorianMonth() && day == thisJewishDate.getGregorianDayOfMonth();
    }

    public int getDayOfMonthByPosition(int position) {
        // The inverse of the grid layout: with 3 empty leading cells, position 3 gives day 1 and
        // position 33 gives day 31.
        return position - numberOfCellThatEmptyStart + 1;
    }

    public TextView getPreTextView() {
        return preTextView;
    }

    public void setPreTextView(TextView preTextView) {
        this.preTextView = preTextView;
    }

    public void setPrePosition(int postion) {
        this.prePosition = postion;
    }

    public int getPrePosition() {
        return this.prePosition;
    }

    public boolean isCellClickable(int position) {
        // The upper bound equals numberOfCellThatEmptyStart + numberOfDaysInTheMonth, so true
        // means the position holds a real day of the month.
        if (position >= numberOfCellThatEmptyStart && position < getItemCount() - numberOfCellThatEmptyEnd) {
            return true;
        }
        return false;
    }

    public int getMonth() {
        return this.month;
    }


    /** returns the holiday label for the given day of the current Hebrew month */
    public String getHolidayName(int dayOfHebrewDate) {
        String holidayStr = "";
        // Reads the month from the shared jewishDate, so it is only right after onBindViewHolder
        // has moved jewishDate to the day whose Hebrew day of month is passed in.
        switch (jewishDate.getJewishMonth()) {
            case JewishDate.NISSAN:
                // Pesach has fixed Hebrew days, so the label needs only a day comparison.
                if (dayOfHebrewDate == 14) {
                    holidayStr = "ערב פסח";
                } else if (dayOfHebrewDate == 15 || dayOfHebrewDate == 16 || dayOfHebrewDate == 17 ||
                        dayOfHebrewDate == 18 || dayOfHebrewDate == 19 || dayOfHebrewDate == 20
                        || dayOfHebrewDate == 21) {
                    holidayStr = "פסח";

                } else if (dayOfHebrewDate == 25) {
                    // JewishCalendar with modern holidays in Israel decides which day of 26 to 28
                    // Nisan is the memorial day, because that day changes with the weekday; here
                    // the next day is checked so day 25 can get the eve label.
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishDate.setJewishDayOfMonth(26);
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov()) {
                        holidayStr = "ע.יום השואה";
                    }
                    // The calendar was built from day 26, so 26 - 1 gives back day 25 and
                    // jewishDate points at the bound cell again.
                    jewishDate.setJewishDayOfMonth(jewishCalendar.getJewishDayOfMonth() - 1);      // roll back to the current day

                } else if (dayOfHebrewDate == 26) {
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    // Same test one day later: when 27 Nisan is the holiday, day 26 gets the eve
                    // label; otherwise day 26 itself is checked.
                    jewishDate.setJewishDayOfMonth(27);
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov()) {
                        jewishDate.setJewishDayOfMonth(26);     // roll back to the current day
                        holidayStr = "ע.יום השואה";
                    } else {
                        jewishDate.setJewishDayOfMonth(26);     // roll back to the current day
                        // The calendar must be set again after the roll back, because it still
                        // holds the date of the 27th.
                        jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                                jewishDate.getGregorianMonth(),
                                jewishDate.getGregorianDayOfMonth());
                        jewishCalendar.setUseModernHolidays(true);
                        jewishCalendar.setInIsrael(true);
                        if (jewishCalendar.isYomTov()) {
                            holidayStr = "יום השואה";
                        }
                    }

                } else if (dayOfHebrewDate == 27 || dayOfHebrewDate == 28) {
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    // Days 27 and 28 are checked directly, with no eve label.
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov()) {
                        holidayStr = "יום השואה";
                    }
                }
                break;

            case JewishDate.IYAR:
                // The library decides which of these days holds the Iyar holidays, since they move
                // with the weekday; its formatted name is shortened by replacing a word and its
                // space with an abbreviation.
                if (dayOfHebrewDate >= 2 && dayOfHebrewDate < 7) {
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov()) {
                        holidayStr = hebrewDateFormatter.formatYomTov(jewishCalendar).replace("יום ", "י.");
                    }
                } else if (dayOfHebrewDate == 17) {
                    holidayStr = "ע.ל״ג בעומר";
                } else if (dayOfHebrewDate == 18) {
                    holidayStr = "ל״ג בעומר";
                }

                // A separate if rather than else-if, because it does not share days with the
                // ranges above.
                if (dayOfHebrewDate == 27 || dayOfHebrewDate == 28) {
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov()) {
                        holidayStr = "י.ירושלים";
                    }
                }
                break;

            case JewishDate.SIVAN:
                if (dayOfHebrewDate == 5) {
                    holidayStr = "ע.שבועות";
                } else if (dayOfHebrewDate == 6) {
                    holidayStr = "שבועות";
                }
                break;
            case JewishDate.TAMMUZ:
                if (dayOfHebrewDate == 17 || dayOfHebrewDate == 18) {
                    // Only the library knows whether the fast is on the 17th or is moved to the
                    // 18th, so both days are checked with isTaanis.
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    if (jewishCalendar.isTaanis()) {
                        holidayStr = "תענית";
                    }
                }
                break;
            case JewishDate.AV:
                // The 8th, 9th and 10th are tried because the library can place the fast on a day
                // other than the 9th.
                if (dayOfHebrewDate == 9 || dayOfHebrewDate == 10 || dayOfHebrewDate == 8) {
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    if (jewishCalendar.isTaanis()) {
                        holidayStr = "ט באב";
                    }
                } else if (dayOfHebrewDate == 15) {
                    holidayStr = "טו באב";
                }
                break;
            case JewishDate.ELUL:
                if (dayOfHebrewDate == 29) {
                    holidayStr = "ע. ראש השנה";
                }
                break;
            case JewishDate.TISHREI:
                // Tishrei labels depend only on the day of month, so no JewishCalendar is needed.
                if (dayOfHebrewDate == 1 || dayOfHebrewDate == 2) {
                    holidayStr = "ראש השנה";
                } else if (dayOfHebrewDate == 9) {
                    holidayStr = "ערב כיפור";
                } else if (dayOfHebrewDate == 10) {
                    holidayStr = "כיפור";
                } else if (dayOfHebrewDate == 14) {
                    holidayStr = "ערב סוכות";
                } else if (dayOfHebrewDate == 15 || dayOfHebrewDate == 16 || dayOfHebrewDate == 17
                        || dayOfHebrewDate == 18 || dayOfHebrewDate == 19 || dayOfHebrewDate == 20
                        || dayOfHebrewDate == 21) {
                    holidayStr = "סוכות";
                } else if (dayOfHebrewDate == 22) {
                    holidayStr = "שמ׳ תורה";
                }
                break;
            case JewishDate.KISLEV:
                // Day 30 matches only in years when Kislev has 30 days; when Kislev is short, the
                // eighth day falls on 3 Teves, handled below.
                if (dayOfHebrewDate == 24) {
                    holidayStr = "ערב חנוכה";
                } else if (dayOfHebrewDate == 25 || dayOfHebrewDate == 26 || dayOfHebrewDate == 27 || dayOfHebrewDate == 28 ||
                        dayOfHebrewDate == 29 || dayOfHebrewDate == 30) {
                    holidayStr = "חנוכה";
                }
                break;
            case JewishDate.TEVES:
                if (dayOfHebrewDate == 1 || dayOfHebrewDate == 2)
                {
                    holidayStr = "חנוכה";
                } else if(dayOfHebrewDate == 3 && jewishDate.isKislevShort())
                {
                    holidayStr = "חנוכה";
                }
                break;
            case JewishDate.SHEVAT:
                if (dayOfHebrewDate == 15) {
                    holidayStr = "ט״ו בשבט";
                }
                break;
            case JewishDate.ADAR:
                // In a leap year this month is Adar I, which gets no label; Purim is then handled
                // under ADAR_II.
                if (jewishDate.isJewishLeapYear() == false) {
                    if (dayOfHebrewDate == 14)
                        holidayStr = "פורים";
                    else if (dayOfHebrewDate == 15)
                        holidayStr = "שושן פורים";

                    else if (dayOfHebrewDate == 13 || dayOfHebrewDate == 11) {
                        // The fast may move to the 11th, so isTaanis on each candidate day decides
                        // which one gets the label.
                        JewishCalendar jewishCalendar = new JewishCalendar();
                        jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                                jewishDate.getGregorianMonth(),
                                jewishDate.getGregorianDayOfMonth());
                        if (jewishCalendar.isTaanis()) {
                            holidayStr = "תענית";
                        }
                    }
                }
                break;
            case JewishDate.ADAR_II:
                if (dayOfHebrewDate == 14)
                    holidayStr = "פורים";
                else if (dayOfHebrewDate == 15)
                    holidayStr = "שושן פורים";

                else if (dayOfHebrewDate == 13 || dayOfHebrewDate == 11) {
                    // Same fast check as in a common-year Adar, applied to Adar II of a leap year.
                    JewishCalendar jewishCalendar = new JewishCalendar();
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),
                            jewishDate.getGregorianMonth(),
                            jewishDate.getGregorianDayOfMonth());
                    if (jewishCalendar.isTaanis()) {
                        holidayStr = "תענית";
                    }
                }
                break;
        }
        return holidayStr;
    }


    public JewishDate getJewishDate() {
        // Gives the date from getTheCurrentJewishDate, not the jewishDate field, which moves with
        // each bound cell.
        return getTheCurrentJewishDate();
    }

    /**
     * this function for selecting specific TextView
     */
    public void selecteTextView(TextView textView) {
        if (textView != null) {
            // The circle drawable comes from Settings, so the highlight follows whatever that
            // setting returns.
            textView.setBackgroundResource(Settings.getCircle(this.context));
            textView.setTextColor(Color.parseColor("#ffffff"));

        }

    }

    /**
     * this function for un selecting specific TextView
     */
    public void unSelecteTextView(TextView textView, int postion) {
        if (textView != null) {
            textView.setBackground(null);
            // Today's cell keeps white text when unselected, matching how onBindViewHolder draws
            // today when it is not the selected day.
            if (checkIfDateIsCurrentDate(postion) == true) {
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setTextColor(Color.parseColor("#000000"));
            }

        }
    }


    /**
     * this function for set a date that the calendar need to set
     */
    public void setCurrentJewishDate(JewishDate jewishDate) {
        // The stored date is the given object itself, and year, month and day are taken from it
        // before the grid is rebuilt and redrawn.
        this.currentJewishDate = jewishDate;
        this.year = jewishDate.getGregorianYear();
        this.month = jewishDate.getGregorianMonth();
        this.day = jewishDate.getGregorianDayOfMonth();
        setTheNumbers();
        notifyDataSetChanged();
    }

    public JewishDate getTheCurrentJewishDate() {
        JewishDate date = new JewishDate();
        // Built from the stored year, month and day, so it does not depend on which cell was bound
        // last.
        date.setGregorianDate(year,month,day);

        // Only the month number is compared with today's: when it differs, the day is set to 1, so
        // asking during a browse away from today's month gives the 1st.
        if(date.getGregorianMonth() != thisJewishDate.getGregorianMonth())
        {
            date.setGregorianDayOfMonth(1);
        }
        return date;
    }
}
