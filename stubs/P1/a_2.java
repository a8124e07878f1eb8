/*
 * Stand-in for Material's MaterialTextAppearance styleable: letter spacing, then the line heights,
 * the platform's before the app's own.
 */
package P1;

public final class a_2 {
    public static final int[] v = {
        android.R.attr.letterSpacing, android.R.attr.lineHeight, com.lantabex.statussaver.R.attr.lineHeight
    };
}
