/*
 * Holds a target object and an Executor in public final fields that the constructor sets once.
 */
package app.core;

import java.util.concurrent.Executor;

public final class Player2 {
    public final Object target;
    public final Executor executor;

    public Player2(Object obj, Executor executor) {
         this.target = obj;
         this.executor = executor;

    }
}
