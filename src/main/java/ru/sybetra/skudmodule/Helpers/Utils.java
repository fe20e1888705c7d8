/*
 * Writes the module's error and info lines to Logcat under fixed tags. When a catcher is set, it
 * also forwards each line with its level prefix, and any exception, to that catcher.
 */
package ru.sybetra.skudmodule.Helpers;

import android.util.Log;

import ru.sybetra.skudmodule.SkudManager;

/**
 * Logger of the module.
 */
public class Utils {
    /**
     * Set by SkudManager.addLogCatcher. When set, every line is also passed to it.
     */
    public static SkudManager.LogCatcher catcher;

    public static void printError(String txt, Exception e) {
        Log.e("----- Skud Error", txt, e);
        if (catcher != null)
            catcher.onLog("----- Skud Error: " + txt, e);
    }

    public static void printError(String txt) {
        Log.e("----- Skud Error", txt);
        if (catcher != null)
            catcher.onLog("----- Skud Error: " + txt);
    }

    public static void printInfo(String txt) {
        Log.i("-- Skud INFO", txt);
        if (catcher != null)
            catcher.onLog("-- Skud INFO: " + txt);
    }
}
