/*
 * Polls up to 400 times in 25 ms steps, about 10 s in all, then fails with "timed out" if the
 * condition still does not hold; fontList builds on until for the fonts screen.
 */
package com.dorvivio.android.font.pal.light;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, its clock too, until background work has posted what the condition waits for. */
final class Await {

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // The real sleep gives background threads time to work; idleFor then runs what they
            // posted to the main thread, plus any delayed tasks now due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the fonts list has loaded, and gives it. */
    static ListView fontList(Activity activity) throws InterruptedException {
        final ListView list = activity.findViewById(R.id.lvFonts);
        until(() -> list.getAdapter() != null);
        return list;
    }
}
