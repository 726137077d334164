/*
 * Shows a toolbar with an up button and a PreviewFragment in the content frame. The fragment is
 * placed in onStart rather than onCreate, so each time the activity starts again the frame gets a
 * new PreviewFragment under the tag "fragment".
 */
package com.dorvivio.android.font.pal.light;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.dorvivio.android.font.pal.light.fragments.PreviewFragment;

import java.io.InputStream;

public class PreviewActivity extends AppCompatActivity {

    InputStream inputStream = null;
    private Toolbar toolbar;

    private void loadFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_activity_content_frame, new PreviewFragment(), "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both toolbar and main_activity_content_frame, which onCreate and
        // loadFragment look up.
        super.setContentView(R.layout.include_list_viewpager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadFragment();
    }
}
