/* Stand-in for AndroidX's Toolbar, on the platform's Toolbar. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends android.widget.Toolbar {
    /** The menu providers added to this toolbar. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList p = new CopyOnWriteArrayList();
    }

    public final MenuHost T = new MenuHost();
    public o.e1_2 V;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back handling stays with the activity here, so there is nothing to register. */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }
}
