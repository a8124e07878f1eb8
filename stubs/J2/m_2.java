/* Stand-in for AndroidX's LruCache: n is the most entries it keeps, o the map that holds them. */
package J2;

public final class m_2 {
    public int n;
    public Object o;

    /** Stores value under key. */
    public final synchronized void e(Object key, Object value) {
        ((u3.a_2) o).put(key, value);
    }
}
