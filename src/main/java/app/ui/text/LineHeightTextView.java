/*
 * Text view that, after a text appearance is applied, reads a line height from that appearance and
 * applies it with setLineHeight. The step runs only when the call to b_2.m returns true.
 * resolveDimensionPixelSize picks the first of several attribute indices that yields a pixel size,
 * following references to theme attributes.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import o.f0_2;

import x2.b_2;

public final class LineHeightTextView extends f0_2 {

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Tries the indices in order and stops at the first non-negative size, returning -1 when none
     * has one; e.g. with indices 1 and 2 where 1 is unset, getValue fails,
     * getDimensionPixelSize(1, -1) gives -1, and index 2 is tried next.
     */
    public static int resolveDimensionPixelSize(
            Context context, TypedArray typedArray, int... attrs) {
        int dimensionAttr = -1;
        for (int i = 0; i < attrs.length && dimensionAttr < 0; i++) {
            int attr = attrs[i];
            TypedValue value = new TypedValue();
            if (typedArray.getValue(attr, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                // The value references a theme attribute, so resolve it against the theme.
                TypedArray lineHeightAttributeArray =
                        context.getTheme().obtainStyledAttributes(new int[] {value.data});
                dimensionAttr = lineHeightAttributeArray.getDimensionPixelSize(0, -1);
                // Recycling returns the temporary array to the framework's pool once the size is
                // read.
                lineHeightAttributeArray.recycle();
            } else {
                dimensionAttr = typedArray.getDimensionPixelSize(attr, -1);
            }
        }
        return dimensionAttr;
    }
    @Override
    public final void setTextAppearance(Context context, int resId) {
        // The parent applies the rest of the appearance first, so the line height set below is not
        // overwritten by it.
        super.setTextAppearance(context, resId);

        if (b_2.m(context, 2130969811, true)) {
            int lineHeight = -1;

            TypedArray textAppearanceTypedArray =
                    context.getTheme().obtainStyledAttributes(resId, P1.a_2.v);

            lineHeight =
                    resolveDimensionPixelSize(
                            getContext(),
                            textAppearanceTypedArray,
                            1,
                            2);

            // Recycled as soon as the size is read, since the array is not used after this point.
            textAppearanceTypedArray.recycle();
            // A negative result means neither index held a size, so the current line height is
            // kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }
}
