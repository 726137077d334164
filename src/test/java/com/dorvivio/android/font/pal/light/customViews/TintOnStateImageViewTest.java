/*
 * Builds TintOnStateImageView from attribute sets to check that its color filter follows the
 * view's state, taken from the tintColorStateList attribute, and that without that attribute no
 * filter is set at all.
 */
package com.dorvivio.android.font.pal.light.customViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.dorvivio.android.font.pal.light.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TintOnStateImageViewTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void tintsByStateFromTheAttributeOnly() {
        // abc_search_url_text: black when pressed, #7fa87f otherwise.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColorStateList, "@color/abc_search_url_text").build();
        TintOnStateImageView view = new TintOnStateImageView(activity, attrs);
        // Applies the unpressed state before any press, so that the default color can be read.
        view.refreshDrawableState();
        // SRC_IN keeps the drawable's shape and replaces its colors with the tint.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#7fa87f"), PorterDuff.Mode.SRC_IN),
                view.getColorFilter());
        view.setPressed(true);
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN), view.getColorFilter());

        TintOnStateImageView plain = new TintOnStateImageView(activity, Robolectric.buildAttributeSet().build());
        plain.setPressed(true);
        assertNull(plain.getColorFilter());
    }
}
