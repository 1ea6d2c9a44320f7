package com.ralnoto.sdk.objects;

/**
 * Result of an action sent to a new-platform device (restore, reboot ...): 256 on success, -257
 * when the device could not be reached, otherwise the device's result code.
 */
public class ActionResult {
    /**
     * Stays 0 until set, which is neither success (256) nor -257.
     */
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ActionResult{" +
                "result=" + result +
                '}';
    }
}
