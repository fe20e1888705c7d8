package ru.sybetra.smarthomemodule;

/**
 * Holder for the smart-home module's callback interfaces.
 */
public class Callback {

    public interface Result {
        void OnSuccess();
        void OnFail(int code, String message);
    }
}
