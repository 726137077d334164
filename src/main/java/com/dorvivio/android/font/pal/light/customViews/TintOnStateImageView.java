/*
 * An ImageView that recolors its image to match its drawable state, such as pressed or selected,
 * using a color state list read from XML. The list is read once at construction. Each later
 * drawable state change picks the color for the current state and applies it as an SRC_IN color
 * filter.
 */
package com.dorvivio.android.font.pal.light.customViews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorvivio.android.font.pal.light.R;

public class TintOnStateImageView extends ImageView {

    private ColorStateList tintColorStateList;

    /**
     * No attributes are read here, so the tint list stays null and the image is never tinted.
     */
    public TintOnStateImageView(Context context) {
        super(context);
    }

    public TintOnStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintOnStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors. A state the list
        // does not match falls back to the normal nav drawer icon color.
        super.setColorFilter(tintColorStateList.getColorForState(getDrawableState(),
                                getResources().getColor(R.color.nav_drawer_item_icon_normal)),
                             PorterDuff.Mode.SRC_IN);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.TintOnStateImageView,
                                               defStyle, 0);
        tintColorStateList =
                typedArray.getColorStateList(R.styleable.TintOnStateImageView_tintColorStateList);
        // The typed array must not be used after it is recycled, so the list is read before this
        // call.
        typedArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintColorStateList != null) {
            // Lists that are not stateful are skipped, so no color filter is applied for them at
            // all.
            if (tintColorStateList.isStateful()) {
                applyTint();
            }
        }
    }

}
