/*
 * Shows a text report of a Throwable passed in the launching intent's "e" extra. onCreate builds
 * the report once from device details, the current time, and the exception's type, message and
 * stack traces, then keeps it in crashLog. The send menu action is handled the same way in
 * onMenuItemClick and onOptionsItemSelected, and passes that string to FeedbackHelper.sendFeedback
 * as the message body.
 */
package com.dorvivio.android.font.pal.light;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.dorvivio.android.font.pal.light.cache.FeedbackHelper;
import com.dorvivio.android.font.pal.light.listeners.FinishOnClickListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.joda.time.DateTime;

public class CrashLogActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    protected Toolbar toolbar;
    protected TextView logTextView;
    /**
     * Full report text, set at the end of onCreate and read by both menu handlers, so it stays
     * null until onCreate has run.
     */
    private String crashLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        logTextView = (TextView) findViewById(R.id.crash_log_tv_info);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The navigation button closes this screen through FinishOnClickListener rather than
        // through the action bar's home item.
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this));

        // The report below reads this value's class, message and stack trace, so the launcher is
        // expected to put a Throwable under the key "e".
        Throwable throwable = (Throwable) getIntent().getSerializableExtra("e");

        StringBuilder info = new StringBuilder();
        // Each section is a label ending in a full-width colon and a newline, followed by the
        // value and a blank line.
        info.append("Device manufacturer\uff1a\n")
                .append(Build.MANUFACTURER + "\n\n");
        info.append("Pjone model\uff1a\n")
                .append(Build.MODEL + "\n\n");
        info.append("Android version\uff1a\n")
                .append(Build.VERSION.RELEASE + "\n\n");
        info.append("Local time\uff1a\n")
                .append(new DateTime()).append("\n\n");
        info.append("Exception type\uff1a\n")
                .append(throwable.getClass().getName() + "\n\n");
        info.append("Exception info\uff1a\n")
                .append(throwable.getMessage() + "\n\n");
        info.append("Exception stack\uff1a\n");

        // printStackTrace writes through the PrintWriter into the StringWriter; closing it
        // flushes, so writer.toString() then holds the whole text.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // After the top trace, the loop prints each cause's own trace in turn, following
        // getCause() until it yields null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        info.append(writer.toString());
        crashLog = info.toString();
        logTextView.setText(crashLog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the send action from the new_topic menu to the action bar.
        getMenuInflater().inflate(R.menu.new_topic, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = true;
        // Only action_send is consumed and returns true; any other id returns false so the item is
        // left to other handlers.
        switch (item.getItemId()) {
            case R.id.action_send:
                FeedbackHelper.sendFeedback(this, "support@example.com", "Round Fonts-v1.4 (build-5) Crash Log", crashLog);
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Items in the action bar menu created by onCreateOptionsMenu arrive here and get the
            // same handling as in onMenuItemClick.
            case R.id.action_send:
                FeedbackHelper.sendFeedback(this, "support@example.com", "Round Fonts-v1.4 (build-5) Crash Log", crashLog);
                break;
            default:
                result = false;
        }
        return result;
    }
}
