/*
 * Abstracts how ExecutorService instances are obtained; two variants build them from a
 * caller-supplied ThreadFactory.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory2
{
    ExecutorService createExecutor(final ThreadFactory p0, final int p1);
    
    ExecutorService createExecutorWithPriority(final int p0, final ThreadFactory p1, final int p2);
    
    ExecutorService createFixedExecutor(final int p0);
}
