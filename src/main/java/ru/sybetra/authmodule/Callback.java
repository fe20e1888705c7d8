/*
 * Groups the auth module's result callbacks. CallbackU routes its capitalised entry points to the
 * lower-case handlers, while the other two report either a user or data, or an error code with its
 * cause.
 */
package ru.sybetra.authmodule;

import ru.sybetra.authmodule.Models.UserModel;

/**
 * Holder for the module's callback interfaces.
 */
public class Callback {

    /**
     * A result without data. The module calls onLoading, OnSuccess and OnFail; callers implement
     * either OnSuccess/OnFail or onLoading/onResponse/onFailure, which OnSuccess/OnFail reach.
     */
    public interface CallbackU {
        default void OnSuccess() { onResponse(); }
        /**
         * The code is dropped; only the cause reaches onFailure, as the exception's message.
         */
        default void OnFail(int code, String cause) { onFailure(new Exception(cause)); }
        default void onLoading() {}
        default void onResponse() {}
        default void onFailure(Exception e) {}
    }

    public interface UserAuthResult {
        void OnSuccess(UserModel user);
        void OnFail(int code, String cause);
    }

    /** A result carrying the server's answer. */
    public interface DataResult<T> {
        void OnSuccess(T data);
        void OnFail(int code, String cause);
    }
}
