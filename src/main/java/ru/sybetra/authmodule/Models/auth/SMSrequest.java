/*
 * Gson fills data.timeout from the answer; when the answer has no data object, getData returns
 * null.
 */
package ru.sybetra.authmodule.Models.auth;

/**
 * The answer to a request for a sign-in code by SMS: how many seconds until another may be sent.
 */
public class SMSrequest {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int timeout;

        public int getTimeout() {
            return timeout;
        }
    }
}
