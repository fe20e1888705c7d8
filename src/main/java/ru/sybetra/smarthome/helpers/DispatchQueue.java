/*
 * Runs posted tasks one at a time, in posting order, on a single thread named by the caller;
 * delayed tasks wait in the same queue.
 */
package ru.sybetra.smarthome.helpers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A serial background queue: runnables run one after another on one named thread.
 */
public class DispatchQueue {
    private final ScheduledExecutorService executor;

    public DispatchQueue(final String name) {
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            // A daemon thread does not keep the JVM from exiting while tasks are pending.
            thread.setDaemon(true);
            return thread;
        });
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Runs no earlier than delayMs from now, and never alongside another task of this queue.
     */
    public void postRunnable(Runnable runnable, long delayMs) {
        executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }
}
