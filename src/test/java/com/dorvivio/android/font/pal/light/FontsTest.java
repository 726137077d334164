/*
 * Checks the fonts list and the preview screen under Robolectric. The list loads in the background
 * behind a progress dialog, must name exactly three fonts, and a tap opens PreviewActivity with
 * the tapped font's name and file. The preview must set one typeface on six lines and record a new
 * ad time only when the last ad is old enough.
 */
package com.dorvivio.android.font.pal.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.pal.light.items.FontInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    @Test
    public void listShowsAssetFontsAndTapOpensPreview() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup, the latest dialog is the loading dialog; it must be closed once the
        // list has its adapter.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        ListView list = Await.fontList(activity);
        assertFalse(dialog.isShowing());

        // A set, so the check ignores the order in which the fonts were listed.
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((FontInfo) list.getAdapter().getItem(i)).getDisplayName());
        }
        assertEquals(new HashSet<>(Arrays.asList("DejaVu Sans Light", "DejaVu Sans Mono", "DejaVu Serif Bold")), names);
        // getView with no recycled view builds row 0 so that its sample sentence can be read; trim
        // allows for surrounding whitespace.
        TextView desc = list.getAdapter().getView(0, null, list).findViewById(R.id.tvdesc);
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.sentences))
                .contains(desc.getText().toString().trim()));

        FontInfo font = (FontInfo) list.getAdapter().getItem(1);
        // Position 1 is the item read just above, so the intent extras must name that same font.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(font.getDisplayName(), intent.getStringExtra("fontName"));
        assertEquals(font.getFileName(), intent.getStringExtra("ttf"));
    }

    @Test
    public void previewShowsFontLinesAndThrottlesAds() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        PreviewActivity preview = startPreview();
        // The title must come from the fontName extra, and the up arrow must be enabled.
        assertEquals("DejaVu Sans Mono", preview.getSupportActionBar().getTitle());
        assertTrue((preview.getSupportActionBar().getDisplayOptions()
                & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // All six lines must carry the typeface of the first one, and that typeface must not be
        // null.
        int[] lines = {R.id.textView010, R.id.textView01, R.id.textView1, R.id.textView2, R.id.textView3,
                R.id.textView4};
        Typeface font = ((TextView) preview.findViewById(lines[0])).getTypeface();
        assertNotNull(font);
        for (int id : lines) {
            TextView line = preview.findViewById(id);
            assertFalse(line.getText().toString().trim().isEmpty());
            assertEquals(font, line.getTypeface());
        }
        // No ad for 15 s before: one is loaded and shown, and its display time recorded.
        assertNotEquals(0, app.getLastAdTime());

        // A second preview within 15 s asks for no ad, so the time stays.
        long recent = System.currentTimeMillis() - 5000;
        // 5000 ms back puts the last ad 5 s ago, well inside the window, so only a new ad could
        // change this value.
        app.setLastAdTime(recent);
        startPreview();
        assertEquals(recent, app.getLastAdTime());
    }

    /**
     * Opens the preview for DejaVuSansMono.ttf through the same two extras the fonts list sends,
     * fontName and ttf.
     */
    private static PreviewActivity startPreview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("fontName", "DejaVu Sans Mono").putExtra("ttf", "DejaVuSansMono.ttf");
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }
}
