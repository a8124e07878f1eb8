/*
 * Stand-in for the access-ordered map inside AndroidX's LruCache: the least recently used entry
 * goes once the cache holds more than its n entries.
 */
package u3;

import J2.m_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 extends LinkedHashMap<Object, Object> {
    public final m_2 n;

    public a_2(m_2 cache, int initialCapacity) {
        super(initialCapacity, 0.75F, true);
        this.n = cache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > n.n;
    }
}
