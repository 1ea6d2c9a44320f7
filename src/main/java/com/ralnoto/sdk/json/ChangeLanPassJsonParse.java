/*
 * Extends the reply header with a change object whose type declares no fields, so that object
 * carries nothing beyond being null or not.
 */
package com.ralnoto.sdk.json;

public class ChangeLanPassJsonParse extends BaseResultJsonParse{

    private ChangeBean change;

    public ChangeBean getChange() {
        return change;
    }

    public void setChange(ChangeBean change) {
        this.change = change;
    }

    @Override
    public String toString() {
        return "ChangeLanPassJsonParse{" +
                "change=" + change +
                "} " + super.toString();
    }

    public static class ChangeBean {
    }
}
