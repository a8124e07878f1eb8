/* Stand-in for AndroidX's ActionBar base: the title setter and the detach call that the app uses. */
package androidx.appcompat.app;

public abstract class ActionBar {
    /** Sets the title. */
    public abstract void setTitle(CharSequence title);

    /** Detaches the bar before another one replaces it. */
    public abstract void onDestroy();
}
