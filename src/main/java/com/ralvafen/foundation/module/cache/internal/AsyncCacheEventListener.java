/*
 * Base for listeners that handle cache events off the caller's thread; each instance owns one
 * worker thread, so submitted tasks run one at a time in submission order.
 */
package com.ralvafen.foundation.module.cache.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncCacheEventListener implements CacheEventListener {

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    private final ExecutorService exec = Executors.newFixedThreadPool(1);

    protected void submitAsyncTask(Runnable task) {
        exec.submit(task);
    }
}
