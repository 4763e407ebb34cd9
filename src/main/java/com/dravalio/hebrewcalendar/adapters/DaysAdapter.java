/*
 * Supplies a RecyclerView with exactly seven header cells, one per weekday, each inflated from the
 * day-grid layout and drawn in the colour Settings returns for this context; the position alone
 * picks the label, so the adapter keeps no data list.
 */
package com.dravalio.hebrewcalendar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.Settings;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;

    public DaysAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the cell itself, using
        // the parent only for layout parameters.
        View view = mInflater.inflate(R.layout.tab_day_gird, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The colour is read again on every bind, so a changed setting shows once cells rebind;
        // Color.parseColor throws if the stored string is not a valid colour.
        holder.textViewNameDay.setTextColor(Color.parseColor(Settings.getHexColor(context)));
        // Positions 0 to 5 get the first through sixth weekday labels and position 6 gets Shabbat,
        // matching the count of seven returned below.
        if (position == 0)
            holder.textViewNameDay.setText("יום א");
        if (position == 1)
            holder.textViewNameDay.setText("יום ב");
        if (position == 2)
            holder.textViewNameDay.setText("יום ג");
        if (position == 3)
            holder.textViewNameDay.setText("יום ד");
        if (position == 4)
            holder.textViewNameDay.setText("יום ה");
        if (position == 5)
            holder.textViewNameDay.setText("יום ו");
        if ((position == 6))
            holder.textViewNameDay.setText("שבת");
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewNameDay;

        ViewHolder(View itemView) {
            super(itemView);
            textViewNameDay = (TextView) itemView.findViewById(R.id.textViewNameDayOfWeek);
        }
    }
}
