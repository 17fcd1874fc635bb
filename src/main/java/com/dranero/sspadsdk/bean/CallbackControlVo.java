/*
 * One flag per load: closeCall starts false and, once set, records that the close callback has
 * gone out.
 */
package com.dranero.sspadsdk.bean;

/**
 * Which one-time callbacks of a load have been sent.
 */
public class CallbackControlVo {

    private boolean closeCall;

    public boolean isCloseCall() {
        return closeCall;
    }

    public void setCloseCall(boolean closeCall) {
        this.closeCall = closeCall;
    }
}
