/*
 * Shows a list of events, each a String array whose index 0 is a header, index 1 a description and
 * index 3 an optional hours:minutes time. An empty header marks a row as the second view type,
 * which hides its header and delete button. getView builds each row straight from the list, and
 * setArrayList swaps the whole list and refreshes the view.
 */
package com.dravalio.hebrewcalendar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter {

    float x, y;
    Context context;
    ArrayList<String[]> arrayList;

    public EventListAdapter(Context context, ArrayList<String[]> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for an empty header and 1 otherwise, matching the two types declared above; every
        // header element must be non-null or equals cannot be called on it.
        if (arrayList.get(position)[0].equals(""))
            return 0;
        else
            return 1;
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
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.tab_list_view, null);
        TextView textViewHeader = (TextView) relativeLayout.findViewById(R.id.textViewHEDER);
        TextView textViewDescription = (TextView) relativeLayout.findViewById(R.id.textViewDE);
        TextView textViewTime = (TextView) relativeLayout.findViewById(R.id.textView6);
        Button buttonDel = (Button) relativeLayout.findViewById(R.id.button2);
        // The button is made INVISIBLE, so it still keeps its space in the row, while the empty
        // header below is set GONE and takes no space.
        if (arrayList.get(position)[0].equals("")) {
            buttonDel.setVisibility(View.INVISIBLE);
        }
        if (arrayList.get(position)[0].equals(""))
            textViewHeader.setVisibility(View.GONE);
        else
            textViewHeader.setText(arrayList.get(position)[0]);
        if (arrayList.get(position)[1].equals(""))
            textViewDescription.setVisibility(View.GONE);
        else
            textViewDescription.setText(arrayList.get(position)[1]);
        // The time is split on the colon and each part parsed and zero-padded, so "9:5" becomes
        // "09:05"; a value with no colon or non-numeric parts throws, and an empty time leaves the
        // layout's text unchanged.
        if (!arrayList.get(position)[3].equals("")) {
            int h = Integer.parseInt(arrayList.get(position)[3].split(":")[0]);
            int m = Integer.parseInt(arrayList.get(position)[3].split(":")[1]);
            textViewTime.setText(String.format("%02d", h) + ":" + String.format("%02d", m));
        }
        return relativeLayout;
    }

    /**
     * Keeps the given list reference instead of copying it, then notifies so the list redraws with
     * the new rows.
     */
    public void setArrayList(ArrayList<String[]> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();

    }
}
