/*
 * Process-wide key-value cache reached through a lazily created singleton. get returns null for a
 * missing key, and clear empties it.
 */
package com.zenribex.perval.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存管理器
 */
public class CacheManager {

    private volatile static CacheManager instance = null;

    /**
     * Double-checked locking: the volatile field makes the instance created inside the lock
     * visible to threads that skip the lock.
     */
    public static CacheManager getInstance() {
        if (null == instance) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    private Map<Object, Object> cache = new ConcurrentHashMap<Object, Object>();

    public Object get(String key) {
        Object obj = null;
        try {
            // ConcurrentHashMap throws on a null key, and the catch turns that into a null result.
            if (cache.containsKey(key)) {
                obj = cache.get(key);
            }
        } catch (Exception e) {
            obj = null;
        }
        return obj;
    }

    public void clear() {
        cache.clear();
    }

}
