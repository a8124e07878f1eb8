/* Stand-in for AndroidX's WindowDecorActionBar: the action bar that the window decor supplies. */
package base;

import android.app.ActionBar;

import com.bumptech.glide.e_2;

public final class DecorActionBar extends e_2 {
    private final ActionBar bar;

    public DecorActionBar(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public void G(CharSequence title) {
        bar.setTitle(title);
    }

    @Override
    public void z() {
    }
}
