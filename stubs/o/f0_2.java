/* Stand-in for AndroidX's AppCompatTextView, the text view base of LineHeightTextView. */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class f0_2 extends TextView {
    public f0_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
