/*
 * Groups the listener interfaces the telemetry module calls back into.
 */
package ru.sybetra.telemetrymodule;

public class TelemetryCallbacks {

    /**
     * Asked for a fresh token when the server answers 401. Returns null when there is none.
     */
    public interface TelemetryNeedNewToken {
        /**
         * sendCorrection passes false here, and a returned token equal to the old one stops its
         * retry.
         */
        String needNewToken(boolean isFatal);
    }

    public interface LogCatcher {
        void onLog(String log);

        void onLog(String log, Exception e);
    }
}
