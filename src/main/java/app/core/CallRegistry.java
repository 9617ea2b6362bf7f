/*
 * Holds a set of uca values behind register, unregister and isRegistered, each synchronized on the
 * registry; a LinkedHashSet keeps insertion order and ignores a second equal registration.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.uca;

public final class CallRegistry {
    private final Set<uca> routes = new LinkedHashSet<>();

    /**
     * 从集合中移除
     */
    public synchronized void unregister(uca route) {
        this.routes.remove(route);
    }

    /**
     * 添加至集合
     */
    public synchronized void register(uca route) {
        this.routes.add(route);
    }

    /**
     * 是否在集合中
     */
    public synchronized boolean isRegistered(uca route) {
        return this.routes.contains(route);
    }
}
