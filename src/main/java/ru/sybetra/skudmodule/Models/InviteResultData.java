/*
 * Gson fills needRestart from the server's need_restart key, and it stays false when that key is
 * absent.
 */
package ru.sybetra.skudmodule.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a shared access link: whether the app must restart to show what it gave.
 */
public class InviteResultData {
    @SerializedName("need_restart")
    private boolean needRestart;

    public boolean isNeedRestart() {
        return needRestart;
    }
}
