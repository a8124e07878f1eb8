/*
 * Joins three strings in order; a null part becomes the text "null".
 */
package strings;

public final class StringUtil {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
