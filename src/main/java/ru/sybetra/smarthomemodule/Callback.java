/*
 * Callback interfaces through which the module's server calls report success or failure.
 */
package ru.sybetra.smarthomemodule;

import java.util.List;

/**
 * Holder for the module's callback interfaces; a failure carries the HTTP code (-1 when there was
 * no answer) and a message.
 */
public class Callback {

    public interface Result {
        void OnSuccess();
        void OnFail(int code, String msg);
    }

    public interface ResultFav {
        /**
         * In HomeManager's use, isFav is true after an add and false after a removal.
         */
        void OnSuccess(boolean isFav);
        void OnFail(int code, String msg);
    }

    public interface ListResult<T> {
        void OnSuccess(List<T> list);
        void OnFail(int code, String msg);
    }
}
