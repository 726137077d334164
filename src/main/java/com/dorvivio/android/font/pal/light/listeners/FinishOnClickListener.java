package com.dorvivio.android.font.pal.light.listeners;

import android.app.Activity;
import android.view.View;

/**
 * Listener for closing current activity
 */
public class FinishOnClickListener implements View.OnClickListener {

    private Activity activity;

    /**
     * Constructor
     * @param activity Activity object whose finish method needs to be called
     */
    public FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     *  Close the current Activity
     * @param v View instance on which the on click is trigger
     */
    @Override
    public void onClick(View v) {
        // Finishes the activity passed at construction, whichever view was clicked; the view
        // argument is not used.
        activity.finish();
    }
}
