/*
 * Drives MyApp's crash handler directly on the test thread, then opens CrashLogActivity with the
 * intent the handler started, and checks the shown log, the e-mail sent from its menu and the
 * toolbar's up button.
 */
package com.dorvivio.android.font.pal.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

    @Test
    public void uncaughtExceptionOpensCrashLogThatSendsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        // The handler is the one MyApp installed in onCreate, which Robolectric runs before the
        // test; invoking it directly, rather than throwing, leaves the test thread running.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("font went missing"));
        // ShadowProcess records the kill instead of ending the JVM, so the test goes on after
        // killProcess.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashLogActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        CrashLogActivity activity = Robolectric.buildActivity(CrashLogActivity.class, intent).setup().get();
        String log = ((TextView) activity.findViewById(R.id.crash_log_tv_info)).getText().toString();
        assertTrue(log.contains("java.lang.IllegalStateException"));
        assertTrue(log.contains("font went missing"));
        // The stack trace must include this test method's frame, since the throwable was created
        // here.
        assertTrue(log.contains("CrashLogTest.uncaughtExceptionOpensCrashLogThatSendsItsText"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_send));
        // The send item starts a chooser, so the e-mail intent is read from the chooser's
        // EXTRA_INTENT; its text must equal the shown log exactly.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:support@example.com"), email.getData());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Crash Log"));
        assertEquals(log, email.getStringExtra(Intent.EXTRA_TEXT));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up button has no id to look up, so every ImageButton child of the toolbar is
        // clicked; that click must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
