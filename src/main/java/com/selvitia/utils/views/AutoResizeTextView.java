/*
 * Measures the text against the view's inner width at every layout pass, the width less the
 * compound paddings on both sides. The paint size starts from the text size the view had at
 * construction and steps down by one pixel while the text is wider than that width.
 */
package com.selvitia.utils.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A text view whose text size shrinks until its text fits on one line of its width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * The floor: the loop stops at 8 px even if the text is still too wide.
     */
    private static final float MIN_TEXT_SIZE_PX = 8f;

    private float mMaxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, so a text size given in the layout attributes is the largest size tried.
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
    }

    private void fitText(int width) {
        // Zero or negative before the view has a width, and then measuring would make no sense.
        if (width <= 0) {
            return;
        }
        float size = mMaxTextSize;
        getPaint().setTextSize(size);
        // Example: from a 20 px start, sizes 20, 19, 18 and so on are tried until the text fits or
        // the size reaches 8.
        while (size > MIN_TEXT_SIZE_PX && getPaint().measureText(getText().toString()) > width) {
            size -= 1f;
            getPaint().setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
