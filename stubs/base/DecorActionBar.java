/* Stand-in for AndroidX's WindowDecorActionBar: the action bar that the window decor supplies. */
package base;

import androidx.appcompat.app.ActionBar;

public final class DecorActionBar extends ActionBar {
    private final android.app.ActionBar bar;

    public DecorActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    @Override
    public void onDestroy() {
    }
}
