/*
 * Keeps a lazily created, process-wide table from notification names to observer sets.
 * postNotification queues each observer's callback on sango.handler, and always also queues a
 * native post on the Cocos2dx renderer. Every read or change of the table is synchronized on the
 * map. The callbacks themselves run later, outside the lock.
 */
package com.belrevex.util;

import com.belrevex.sango.sango;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxRenderer;

public class SGNotificationCenter {

    private static SGNotificationCenter defaultcenter;

    private HashMap<String, HashSet<SGNotificationInterface>> map;

    private SGNotificationCenter() {
        map = new HashMap<String, HashSet<SGNotificationInterface>>();
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static SGNotificationCenter defaultCenter() {
        if (defaultcenter == null) {
            defaultcenter = new SGNotificationCenter();
        }
        return defaultcenter;
    }

    /**
     * Each name has a HashSet, so adding the same observer twice has no extra effect.
     */
    public void addObserver(String notifyname, SGNotificationInterface observer) {
        synchronized (map) {
            HashSet<SGNotificationInterface> set = map.get(notifyname);
            if (set == null) {
                set = new HashSet<SGNotificationInterface>();
                map.put(notifyname, set);
            }
            set.add(observer);
        }


    }

    public void removeObserver(String notifyname,
                               SGNotificationInterface observer) {
        synchronized (map) {
            // The name must already be registered; otherwise get returns null and remove throws
            // NullPointerException.
            HashSet<SGNotificationInterface> set = map.get(notifyname);
            set.remove(observer);
        }

    }

    /**
     * Removes the observer under every name; sets that become empty stay in the map.
     */
    public void removeObserver(SGNotificationInterface observer) {
        synchronized (map) {
            Set<String> s = map.keySet();
            Iterator<String> iter = s.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                HashSet<SGNotificationInterface> set = map.get(key);
                set.remove(observer);
            }
        }

    }

    public void postNotification(final String notifyname) {
        // When sango.handler is null, Java observers are skipped, but the native post below still
        // happens.
        if (sango.handler != null) {
            synchronized (map) {
                HashSet<SGNotificationInterface> set = map.get(notifyname);
                if (set != null) {
                    for (final SGNotificationInterface observer : set) {
                        // Each callback runs later on the handler's thread, in HashSet order,
                        // which is unspecified.
                        sango.handler.post(new Runnable() {

                            @Override
                            public void run() {
                                observer.onNotification(notifyname);
                            }
                        });
                    }
                }
            }
        }
        // The native post is queued on the Cocos2dx renderer and happens whether or not any Java
        // observer is registered.
        Cocos2dxRenderer.postMessage(new Runnable() {

            @Override
            public void run() {

                postNotificationNative(notifyname);
            }
        });

    }

    public interface SGNotificationInterface {
        public void onNotification(String notifyName);
    }

    private native void postNotificationNative(String notifyName);

}
