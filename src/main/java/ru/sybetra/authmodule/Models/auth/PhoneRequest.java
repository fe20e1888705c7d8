/*
 * Extends the SMS answer so that one parse of the phone answer covers both flows. isCall picks the
 * call flow, whose reqId authPhoneStatus, authPhoneContracts and authPhoneApply take; any other
 * method, or none, counts as not a call.
 */
package ru.sybetra.authmodule.Models.auth;

/**
 * The answer to a phone sign-in request. With method "call" the user calls the number [call]
 * within [timeout] seconds and request [reqId] is confirmed; with "sms" a code was sent and
 * [data] tells when another may be.
 */
public class PhoneRequest extends SMSrequest {
    private String method;
    private String call;
    private String reqId;
    private int timeout;

    public boolean isCall() {
        return "call".equals(method);
    }

    public String getCall() {
        return call;
    }

    public String getReqId() {
        return reqId;
    }

    public int getTimeout() {
        return timeout;
    }
}
