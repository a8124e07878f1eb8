/* Stand-in for Material's NavigationView: the drawer that holds the item-selected listener. */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import navigation.WaStatusFragment;

public class NavigationView extends FrameLayout {
    public WaStatusFragment w;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationItemSelectedListener(WaStatusFragment listener) {
        this.w = listener;
    }
}
