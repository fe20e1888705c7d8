package ru.sybetra.smarthome.helpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A serial background queue: runnables run one after another on one named thread.
 */
public class DispatchQueue {
    private final ExecutorService executor;

    public DispatchQueue(final String name) {
        executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
