/* Stand-in for AndroidX's ActionMenuView: N is its item click listener, I its menu callback. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public o.o_2 N;
    public n.i I;

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
