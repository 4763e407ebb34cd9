/*
 * Holds helpers that the activities share. setThemes maps the stored colour name to a style.
 * setActionBar replaces the support action bar's content with a custom layout holding a title and
 * a back text. Activities call setThemes before setContentView and setActionBar after it.
 */
package com.dravalio.hebrewcalendar.activities;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravalio.hebrewcalendar.R;
import com.dravalio.hebrewcalendar.utils.Settings;

public class Theme {

    /** sets the style of the chosen colour: call it before setContentView */
    public void setThemes(Activity activity) {
        String color = Settings.getColor(activity);
        // Any name other than blue, green, pr or orange, "red" included, falls through to the red
        // style.
        if (color.equals("blue"))
            activity.setTheme(R.style.AppTheme_blue);
        else if (color.equals("green"))
            activity.setTheme(R.style.AppTheme_green);
        else if (color.equals("pr"))
            activity.setTheme(R.style.AppTheme_pr);
        else if (color.equals("orange"))
            activity.setTheme(R.style.AppTheme_orange);
        else
            activity.setTheme(R.style.AppTheme_red);
    }

    /** the action_bar_settings bar with its title and back, as ReminderActivity sets it up */
    public void setActionBar(final AppCompatActivity activity, String titleText) {
        ActionBar actionBar = activity.getSupportActionBar();
        // The home icon and the default title are hidden so that only the custom view is shown.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // The layout is inflated with no parent because the action bar takes it through
        // setCustomView.
        View mCustomView = LayoutInflater.from(activity).inflate(R.layout.action_bar_settings, null);
        TextView backText = (TextView) mCustomView.findViewById(R.id.textViewBackS);
        TextView title = (TextView) mCustomView.findViewById(R.id.title_text);

        title.setText(titleText);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back text acts like the system back button, which by default finishes the
                // activity.
                activity.onBackPressed();
            }
        });

        actionBar.setCustomView(mCustomView);
        // The custom view shows only once this flag is on.
        actionBar.setDisplayShowCustomEnabled(true);
    }
}
