/*
 * Each instance starts its own HandlerThread in the constructor, and postRunnable queues work on
 * that thread's looper, so tasks run in posting order and off the caller's thread.
 */
package ru.sybetra.ucamsmodule.Helpers;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A serial background queue: runnables run one after another on one named HandlerThread.
 */
public class DispatchQueue {
    private final Handler handler;

    public DispatchQueue(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
