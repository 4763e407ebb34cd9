/*
 * Lets the user choose the colour theme and the calendar order with two radio groups, each read
 * from and written to Settings. The checked button is picked by its child position, so the button
 * order in activity_settings must match COLORS and the 0/1 calendar mapping. A colour change
 * recreates this screen so setThemes applies the new style at once. A calendar change is only
 * stored; MainActivity recreates itself when this screen returns.
 */
package com.dravalio.hebrewcalendar.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.Settings;

import java.util.Arrays;

public class SettingsActivity extends AppCompatActivity {
    // in the order of activity_settings' colour rows
    public static String[] COLORS = {"red", "blue", "green", "pr", "orange"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Theme().setThemes(this);
        setContentView(R.layout.activity_settings);
        new Theme().setActionBar(this, "הגדרות");

        RadioGroup radioGroupColor = (RadioGroup) findViewById(R.id.radioGroupColor);
        ((RadioButton) radioGroupColor.getChildAt(Arrays.asList(COLORS).indexOf(Settings.getColor(this)))).setChecked(true);
        radioGroupColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position indexes COLORS; for example the third child saves
                // "green".
                Settings.setColor(SettingsActivity.this, COLORS[group.indexOfChild(group.findViewById(checkedId))]);
                // The theme is only read in onCreate, so the activity is recreated to show the new
                // colour.
                recreate();
            }
        });

        RadioGroup radioGroupCalendar = (RadioGroup) findViewById(R.id.radioGroupCalendar);
        ((RadioButton) radioGroupCalendar.getChildAt(Settings.getTypeOfCalender(this) == Settings.JEW_GRE ? 1 : 0)).setChecked(true);
        radioGroupCalendar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child 1 maps to JEW_GRE and any other child to GRE_JEW, the same mapping used to
                // check the starting button.
                Settings.setTypeOfCalender(SettingsActivity.this,
                        group.indexOfChild(group.findViewById(checkedId)) == 1 ? Settings.JEW_GRE : Settings.GRE_JEW);
            }
        });
    }
}
