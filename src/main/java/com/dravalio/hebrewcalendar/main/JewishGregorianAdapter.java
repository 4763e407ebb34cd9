/*
 * Fills a week-aligned RecyclerView grid with the days of one Hebrew month. Each cell shows the
 * Hebrew day number, the Gregorian day, a holiday label and a dot when SqlDB reports a saved event
 * for that date. The shown month lives in year, month and day. setTheNumbers derives the leading
 * and trailing blank cells from them, and nextMonth, backMonth, returnToCurrentDate and
 * setCurrentJewishDate each rewrite those fields, recompute the layout and call
 * notifyDataSetChanged. During binding the shared jewishDate is moved to each cell's day before
 * getHolidayName reads it. The highlighted day's view and position are kept in preTextView and
 * prePosition.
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

public class JewishGregorianAdapter extends RecyclerView.Adapter<JewishGregorianAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Working date reused for every cell. setTheNumbers resets it to day 1 of the shown month, and
     * onBindViewHolder moves its day to each bound position, so at any moment it holds the last
     * bound cell's date.
     */
    public JewishDate jewishDate;
    /**
     * Selected date given to the constructor or setCurrentJewishDate; year, month and day are
     * copied from it when it is set, but returnToCurrentDate changes them without touching this
     * field.
     */
    public JewishDate currentJewishDate;
    public int dayInMonth;
    /**
     * Weekday of day 1 as JewishDate.getDayOfWeek returns it, 1 for Sunday through 7 for Saturday,
     * so the grid's first column is Sunday.
     */
    public int numberDayOfFirstDay;
    public int numberOfDaysInTheMonth;
    /**
     * Blank cells before day 1 and after the last day; a 30-day month starting on Tuesday has 2
     * leading and 3 trailing blanks.
     */
    public int numberOfCellThatEmptyStart;
    public int numberOfCellThatEmptyEnd;
    public Calendar calendar = Calendar.getInstance();
    public TextView preTextView;
    /**
     * 1000 means no remembered selection. A grid holds at most 42 cells (6 leading blanks plus 30
     * days, rounded to six weeks), so this value never matches a real position.
     */
    public int prePosition = 1000;
    /**
     * Today's date, converted once from the device calendar at construction and never refreshed;
     * it drives the today marker and the day picked when navigating into today's month.
     */
    public JewishDate thisJewishDate;
    /**
     * Shown Hebrew year and month, using JewishDate's month constants, plus the selected day of
     * month.
     */
    public int year,day,month;
    private HebrewDateFormatter hebrewDateFormatter;
    public Context context;
    /**
     * The first shown month and selected day come from currentJewishDate, while today comes from
     * the device calendar. setTheNumbers runs last so the layout fields match year and month
     * before any cell is bound.
     */
    public JewishGregorianAdapter(Context context, JewishDate currentJewishDate) {
        this.mInflater = LayoutInflater.from(context);
        this.currentJewishDate=currentJewishDate;
        this.year=currentJewishDate.getJewishYear();
        this.month=currentJewishDate.getJewishMonth();
        this.day=currentJewishDate.getJewishDayOfMonth();
        this.thisJewishDate=new JewishDate();
        this.thisJewishDate.setGregorianDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        this.hebrewDateFormatter = new HebrewDateFormatter();
        // Hebrew numerals are formatted without geresh and gershayim marks.
        hebrewDateFormatter.setUseGershGershayim(false);
        this.context=context;
        setTheNumbers();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tab_calendar, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Padding cells go to the else branch, which clears all four views because a recycled
        // holder may still show another day's text.
        if (isCellClickable(position)){
            dayInMonth++;
            // Moves the shared working date onto this cell's day; the holiday lookup, both day
            // labels and the event check below all read it.
            jewishDate.setJewishDayOfMonth(getDayOfMonthByPosition(position));
            // Today's cell while a different day is selected: the today marker shows, with white
            // text and no circle. When today is also the selected day, this test fails on its last
            // condition and the next branch draws the circle instead.
            if (month==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()&&thisJewishDate.getJewishDayOfMonth()==getDayOfMonthByPosition(position)&&day!=getDayOfMonthByPosition(position)) {
                holder.textViewThisDay.setVisibility(View.VISIBLE);
                holder.textViewHeb.setBackground(null);
                holder.textViewHeb.setTextColor(Color.parseColor("#ffffff"));
            }
            else  if (checkIfDateIsCurrentDate(position)){
                holder.textViewThisDay.setVisibility(View.VISIBLE);
                selecteTextView(holder.textViewHeb);
                preTextView=holder.textViewHeb;
                prePosition=position;
            }
            else if (day==getDayOfMonthByPosition(position)){
                holder.textViewThisDay.setVisibility(View.GONE);
                selecteTextView(holder.textViewHeb);
                preTextView=holder.textViewHeb;
                prePosition=position;
            }
            else {
                holder.textViewHeb.setBackground(null);
                holder.textViewHeb.setTextColor(Color.parseColor("#000000"));
            }
            // getHolidayName may move jewishDate's day while probing a neighbouring date, but it
            // sets the day back before returning, so the labels below still describe this cell.
            holder.textViewYomTov.setText(getHolidayName(position));
            holder.textViewThisDay.setText(hebrewDateFormatter.formatHebrewNumber(jewishDate.getJewishDayOfMonth()));
            holder.textViewHeb.setText(hebrewDateFormatter.formatHebrewNumber(jewishDate.getJewishDayOfMonth()));
            holder.textViewGre.setText(jewishDate.getGregorianDayOfMonth()+"");
            // A saved event for this date puts a dot before the holiday label, or shows the dot
            // alone when there is no holiday.
            if (SqlDB.checkIfEvent(jewishDate,context)){
                if (holder.textViewYomTov.length()>0){
                    holder.textViewYomTov.setText("●"+holder.textViewYomTov.getText().toString());
                }
                else {
                    holder.textViewYomTov.setText("●");
                }
            }
        }
        else {
            holder.textViewThisDay.setVisibility(View.GONE);
            holder.textViewHeb.setBackground(null);
            holder.textViewYomTov.setText("");
            holder.textViewThisDay.setText("");
            holder.textViewGre.setText("");
            holder.textViewHeb.setText("");
        }
        // The label colour is read from Settings on every bind, blank cells included, so a changed
        // setting shows on the next refresh.
        holder.textViewYomTov.setTextColor(Color.parseColor(Settings.getHexColor(context)));
    }

    @Override
    public int getItemCount() {
        // Pads the month grid up to whole weeks
        if ((numberDayOfFirstDay-1+numberOfDaysInTheMonth)%7==0){
            return numberDayOfFirstDay-1+numberOfDaysInTheMonth;
        }
        else {
            return numberDayOfFirstDay-1+numberOfDaysInTheMonth+(7-(numberDayOfFirstDay-1+numberOfDaysInTheMonth)%7);
        }
    }

    /**
     * Holds the four text views of one cell and forwards taps with the adapter position. Padding
     * cells are tappable too, so a listener needs isCellClickable to tell them apart.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView textViewHeb;
        TextView textViewGre;
        TextView textViewThisDay;
        TextView textViewYomTov;
        ViewHolder(View itemView) {
            super(itemView);
            textViewGre = (TextView)itemView.findViewById(R.id.tabTextViewGre);
            textViewHeb = (TextView)itemView.findViewById(R.id.tabTextViewJwi);
            textViewThisDay = (TextView)itemView.findViewById(R.id.tabTextViewJwiThisDay);
            textViewYomTov=(TextView)itemView.findViewById(R.id.textViewHoliday);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION when the holder is no longer
            // bound to a position.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
    /**
     * The listener is read on each tap, so it can be set or replaced after the views are created.
     */
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setTheNumbers(){
        // Resets the working date to day 1 of the shown month; its weekday and month length then
        // define the grid.
        jewishDate= new JewishDate(year, month, 1);
        numberDayOfFirstDay =jewishDate.getDayOfWeek();
        numberOfDaysInTheMonth=jewishDate.getDaysInJewishMonth();
        numberOfCellThatEmptyStart=numberDayOfFirstDay-1;
        // getItemCount reads the two fields set just above, so this line must follow them. Because
        // the trailing count is derived this way, leading blanks plus days plus trailing blanks
        // always equals the item count.
        numberOfCellThatEmptyEnd=getItemCount()-numberOfDaysInTheMonth-numberOfCellThatEmptyStart;
        dayInMonth=0;

    }
    /**
     * Jumps to today's month with today selected. currentJewishDate and the remembered selection
     * are left as they were.
     */
    public void returnToCurrentDate(){
        year=thisJewishDate.getJewishYear();
        month=thisJewishDate.getJewishMonth();
        day=thisJewishDate.getJewishDayOfMonth();
        setTheNumbers();
        notifyDataSetChanged();
    }
    public void nextMonth(){
        // The remembered view belongs to the grid being left, so the selection is dropped before
        // the month changes.
        preTextView=null;
        prePosition=1000;

        // Elul ends the year, so it wraps to Tishrei with the year number raised by one. In every
        // branch the selected day is today's day when the new month is today's month and year, and
        // the 1st otherwise.
        if (month==JewishDate.ELUL){
            year=year+1;
            month=JewishDate.TISHREI;
            int days;
            if (JewishDate.TISHREI==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                days=thisJewishDate.getJewishDayOfMonth();
            }
            else {
                days=1;
            }
            // setCurrentJewishDate re-reads year, month and day from this date, recomputes the
            // layout and notifies, so the grid opens on the chosen day.
            setCurrentJewishDate(new JewishDate(year,month,days));
            setTheNumbers();
            notifyDataSetChanged();
            return;
        }
        if (month==JewishDate.ADAR){
            int days;
            // The year is unchanged here because Adar and Nissan share a year number. In 5784, a
            // leap year, Adar is followed by Adar II; in 5785 it is followed by Nissan.
            if (hebrewLeapYear(year)){
                month=JewishDate.ADAR_II;
                if (JewishDate.ADAR_II==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                    days=thisJewishDate.getJewishDayOfMonth();
                }
                else {
                    days=1;
                }
                setTheNumbers();
                setCurrentJewishDate(new JewishDate(year,month,days));
                notifyDataSetChanged();
            }
            else {
                month=JewishDate.NISSAN;
                if (JewishDate.NISSAN==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                    days=thisJewishDate.getJewishDayOfMonth();
                }
                else {
                    days=1;
                }
                setTheNumbers();
                setCurrentJewishDate(new JewishDate(year,month,days));
                notifyDataSetChanged();
            }
            return;
        }
        // Adar II exists only in leap years and is always followed by Nissan of the same year.
        if (month==JewishDate.ADAR_II){
            month=JewishDate.NISSAN;
            int days;
            if (JewishDate.NISSAN==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                days=thisJewishDate.getJewishDayOfMonth();
            }
            else {
                days=1;
            }
            setTheNumbers();
            setCurrentJewishDate(new JewishDate(year,month,days));
            notifyDataSetChanged();
            return;
        }
        int days;
        // Elul and both Adars were handled above, so the plain increment covers Nissan to Av and
        // Tishrei to Shevat, landing on Iyar to Elul or Cheshvan to Adar.
        month=month+1;
        if (month==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
            days=thisJewishDate.getJewishDayOfMonth();
        }
        else{
            days=1;
        }
        setTheNumbers();
        setCurrentJewishDate(new JewishDate(year,month,days));
        notifyDataSetChanged();

    }
    public void backMonth(){
        // Mirror of nextMonth: Tishrei goes back to Elul of the previous year, Nissan to Adar II
        // in a leap year or Adar otherwise, and other months step down by one. The chosen day
        // follows the same today-or-1st rule. preTextView and prePosition are not cleared here.
        if (month==JewishDate.TISHREI){
            year=year-1;
            month=JewishDate.ELUL;
            int days;
            if (JewishDate.ELUL==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                days=thisJewishDate.getJewishDayOfMonth();
            }
            else {
                days=1;
            }
            setTheNumbers();
            setCurrentJewishDate(new JewishDate(year,month,days));
            notifyDataSetChanged();
            return;
        }
        if (month==JewishDate.NISSAN){
            int days;
            if (hebrewLeapYear(year)){
                month=JewishDate.ADAR_II;
                if (JewishDate.ADAR_II==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                    days=thisJewishDate.getJewishDayOfMonth();
                }
                else {
                    days=1;
                }
                setTheNumbers();
                setCurrentJewishDate(new JewishDate(year,month,days));
                notifyDataSetChanged();
            }
            else {
                month=JewishDate.ADAR;
                if (JewishDate.ADAR==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
                    days=thisJewishDate.getJewishDayOfMonth();
                }
                else {
                    days=1;
                }
                setCurrentJewishDate(new JewishDate(year,month,days));
                setTheNumbers();
                notifyDataSetChanged();
            }
            return;
        }
        int days;
        // After the two cases above, the decrement covers Iyar to Elul, Cheshvan to Adar, and Adar
        // II, which steps back to Adar.
        month=month-1;
        if (month==thisJewishDate.getJewishMonth()&&year==thisJewishDate.getJewishYear()){
            days=thisJewishDate.getJewishDayOfMonth();
        }
        else{
            days=1;
        }
        setCurrentJewishDate(new JewishDate(year,month,days));
        setTheNumbers();
        notifyDataSetChanged();
    }

    /**
     * Position p maps to day p minus the leading blanks plus 1, so with 2 blanks position 2 is day
     * 1. The result is a real day of the month only where isCellClickable is true.
     */
    public JewishDate getJewishDateByPosition(int position){
        return new JewishDate(year,month,position+1-numberOfCellThatEmptyStart);
    }
    // Metonic cycle: 7 leap years out of every 19
    public boolean hebrewLeapYear(int year){
        // Worked example: for 5784, 5784 * 7 + 1 = 40489, which is divisible by 19, leaving 0, so
        // it is a leap year. For 5785 the remainder is 7, so it is not.
        return ((year * 7) + 1) % 19 < 7;
    }
    /**
     * True only for the cell holding today's day while today's month and year are shown.
     */
    public boolean checkIfDateIsCurrentDate(int position){
        int dayInCuurentMonth=position+1-numberOfCellThatEmptyStart;
        return year == thisJewishDate.getJewishYear() && month == thisJewishDate.getJewishMonth() && dayInCuurentMonth == thisJewishDate.getJewishDayOfMonth();
    }
    public int getDayOfMonthByPosition(int position){
        // With 3 leading blanks, position 0 gives -2 and position 3 gives 1, so only in-month
        // positions yield real days.
        return position - numberOfCellThatEmptyStart+1;
    }

    public TextView getPreTextView() {
        return preTextView;
    }

    public void setPreTextView(TextView preTextView) {
        this.preTextView = preTextView;
    }

    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }

    public int getPrePosition() {
        return prePosition;
    }

    public boolean isCellClickable(int position){
        // Half-open range of in-month cells. The upper bound reduces to leading blanks plus days,
        // so with 2 leading blanks and 30 days, positions 2 to 31 qualify.
        return position >= numberOfCellThatEmptyStart && position < getItemCount() - numberOfCellThatEmptyEnd;
    }

    public int getMonth() {
        return month;
    }
    public String getHolidayName(int position){
        // Returns a short Hebrew label for the cell's day, or an empty string. Fixed-date holidays
        // are matched on month and day alone, while days whose observance depends on the weekday
        // are confirmed through JewishCalendar. The code relies on jewishDate already sitting on
        // this position's day.
        int day=getDayOfMonthByPosition(position);
        String jwiHoliday="";
        switch (month){
            case JewishDate.NISSAN:
                if (day==14){
                    jwiHoliday ="ערב פסח";
                }
                else if(day >= 15 && day < 22){ jwiHoliday = "פסח";}
                else if (day==26) {
                    // The 27th is checked first. If the library reports a holiday there, the 26th
                    // gets the eve label; otherwise the 26th itself is checked. Modern holidays
                    // and Israel rules are switched on so these days are reported. The working
                    // date is set back to 26 on both paths.
                    JewishCalendar jewishCalendar=new JewishCalendar();
                    jewishDate.setJewishDayOfMonth(27);
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),jewishDate.getGregorianMonth(),jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov()){jewishDate.setJewishDayOfMonth(26);jwiHoliday = "ע.יום השואה";}
                    else {
                        jewishDate.setJewishDayOfMonth(26);
                        jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),jewishDate.getGregorianMonth(),jewishDate.getGregorianDayOfMonth());
                        jewishCalendar.setUseModernHolidays(true);
                        jewishCalendar.setInIsrael(true);
                        if (jewishCalendar.isYomTov()){jwiHoliday = "יום השואה";}
                    }

                }
                else if (day==27 || day==28) {
                    // The 27th or 28th gets the label only when the library reports a holiday on
                    // that exact day.
                    JewishCalendar jewishCalendar=new JewishCalendar();
                    jewishDate.setJewishDayOfMonth(day);
                    jewishCalendar.setGregorianDate(jewishDate.getGregorianYear(),jewishDate.getGregorianMonth(),jewishDate.getGregorianDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov())
                        jwiHoliday="יום השואה";
                }
                break;
            case JewishDate.IYAR:
                // Each candidate day from the 2nd to the 6th is matched against the library's
                // Independence Day index rather than labelled by its number alone.
                if (day >= 2 && day< 7){
                    JewishCalendar jewishCalendar = new JewishCalendar(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), jewishDate.getJewishDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.getYomTovIndex() == JewishCalendar.YOM_HAATZMAUT)
                        jwiHoliday="י.העצמאות";
                }
                else if (day == 17) {jwiHoliday="ע.ל״ג בעומר";}
                else if (day == 18) {jwiHoliday = "ל״ג בעומר";}
                // This is a separate if rather than an else if, but days 27 and 28 match none of
                // the branches above, so no label is overwritten.
                if (day == 27 || day == 28){
                    JewishCalendar jewishCalendar = new JewishCalendar(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), jewishDate.getJewishDayOfMonth());
                    jewishCalendar.setUseModernHolidays(true);
                    jewishCalendar.setInIsrael(true);
                    if (jewishCalendar.isYomTov())
                        jwiHoliday="י.ירושלים";
                }
                break;
            case JewishDate.SIVAN:
                if (day==5){jwiHoliday ="ע.שבועות";}
                else if (day==6){jwiHoliday ="שבועות";}
                break;
            // Both the 17th and the 18th are candidates, and isTaanis decides which one is the
            // observed fast, so a postponed fast is labelled on its actual day.
            case JewishDate.TAMMUZ: if ((day== 17 || day== 18) && new JewishCalendar(jewishDate.getJewishYear(), jewishDate.getJewishMonth() , jewishDate.getJewishDayOfMonth()).isTaanis()){
                jwiHoliday ="תענית";
            }
                break;
                // The 8th, 9th and 10th are candidates, and only the day isTaanis confirms gets
                // the fast label; the 15th is labelled unconditionally.
                case JewishDate.AV: if (day==9||day==10||day==8) {
                    if(new JewishCalendar(jewishDate.getJewishYear(),jewishDate.getJewishMonth(),jewishDate.getJewishDayOfMonth()).isTaanis())
                        jwiHoliday = "ט באב";
                }
                else if(day==15)
                    jwiHoliday ="טו באב";
                break;
            case JewishDate.ELUL:
                if (day==29){jwiHoliday ="ע. ראש השנה";}
                break;
            case JewishDate.TISHREI: if (day==1||day==2){
                jwiHoliday="ראש השנה";
            }
                    else if (day==9){jwiHoliday="ערב כיפור";}
                    else if (day==10){jwiHoliday="כיפור";}
                    else if (day==14){jwiHoliday="ערב סוכות";}
                    else if (day < 22 && day >= 15 ){jwiHoliday= "סוכות";}
                    else if (day==22){jwiHoliday = "שמ׳ תורה";}
                break;
            // Kislev has 29 or 30 days, so the range 25 to 30 covers its last day either way.
            case JewishDate.KISLEV: if (day==24){jwiHoliday ="ערב חנוכה";}
            else if(day > 24 && day< 31 )
                jwiHoliday= "חנוכה";
                break;
            // Chanukah lasts eight days from Kislev 25. A 30-day Kislev holds six of them, and
            // Teves 1 and 2 complete the count. A short 29-day Kislev holds five, so Teves 3 is
            // added.
            case JewishDate.TEVES: if (day==1 ||day==2) {jwiHoliday = "חנוכה";}
                else if (day==3){
                    if (jewishDate.isKislevShort())
                        jwiHoliday="חנוכה";
                }
                break;
            case JewishDate.SHEVAT: if (day==15)
                {jwiHoliday="ט״ו בשבט";}
                    break;
                    case JewishDate.ADAR: if(!jewishDate.isJewishLeapYear()){
                        if (day==14)
                        {
                            jwiHoliday="פורים";
                        }
                        else
                        if(day == 15)
                        {
                            jwiHoliday="שושן פורים";
                        }
                        else
                        if ((day == 13 || day == 11) && new JewishCalendar(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), jewishDate.getJewishDayOfMonth()).isTaanis()) {jwiHoliday ="תענית";}
                    }
                    break;
                    case JewishDate.ADAR_II: if (day==14)
                    {
                        jwiHoliday="פורים";
                    }
                    else if(day == 15)
                    {
                        jwiHoliday="שושן פורים";
                    }
                            else if ((day == 13 || day == 11) && new JewishCalendar(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), jewishDate.getJewishDayOfMonth()).isTaanis()) {jwiHoliday ="תענית";}
                    break;
        }
        return jwiHoliday;
    }
    /**
     * Same result as getTheCurrentJewishDate.
     */
    public JewishDate getJewishDate(){
        return getTheCurrentJewishDate();
    }
    public void selecteTextView(TextView textView){
        textView.setBackgroundResource(Settings.getCircle(context));
        textView.setTextColor(Color.parseColor("#ffffff"));
    }
    /**
     * Removes the selection circle. Today's cell keeps white text, matching how onBindViewHolder
     * draws an unselected today, and every other cell goes back to black.
     */
    public void unSelecteTextView(TextView textView,int position){
        textView.setBackground(null);
        if (checkIfDateIsCurrentDate(position))
            textView.setTextColor(Color.parseColor("#ffffff"));
        else
            textView.setTextColor(Color.parseColor("#000000"));
    }
    /**
     * Makes the given date the shown month and selected day, then rebuilds the layout and
     * refreshes every cell.
     */
    public void setCurrentJewishDate(JewishDate jewishDate){
        this.currentJewishDate=jewishDate;
        this.year=this.currentJewishDate.getJewishYear();
        this.month=this.currentJewishDate.getJewishMonth();
        this.day=this.currentJewishDate.getJewishDayOfMonth();
        setTheNumbers();
        notifyDataSetChanged();
    }
    /**
     * Builds a new date from the shown year, month and selected day. When the shown month number
     * differs from today's month number, the day falls back to the 1st. Only the month is
     * compared, not the year.
     */
    public JewishDate getTheCurrentJewishDate(){
        JewishDate jewishDate=new JewishDate();
        jewishDate.setJewishDate(year,month,day);
        if (jewishDate.getJewishMonth()!=thisJewishDate.getJewishMonth())
            jewishDate.setJewishDayOfMonth(1);
        return jewishDate;
    }
}
