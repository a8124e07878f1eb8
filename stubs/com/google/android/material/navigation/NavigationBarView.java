/* Stand-in for Material's NavigationBarView: the bar that holds the item-selected listener. */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class NavigationBarView extends LinearLayout {
    /** The listener for a selected item, as this app uses it. */
    public interface OnItemSelectedListener {
    }

    public OnItemSelectedListener selectedListener;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }
}
