/*
 * Holds a numeric result code and two strings with setters, and nothing else in the class uses
 * them.
 */
package com.ralnoto.sdk.objects;

public class ResetLanPassResult {
    private int result;
    private String RDH;
    private String RCPK;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRDH() {
        return RDH;
    }

    public void setRDH(String RDH) {
        this.RDH = RDH;
    }

    public String getRCPK() {
        return RCPK;
    }

    public void setRCPK(String RCPK) {
        this.RCPK = RCPK;
    }

    @Override
    public String toString() {
        // Prints both strings as they are, so a string that was never set shows as 'null' inside
        // the quotes.
        return "ResetLanPassResult{" +
                "result=" + result +
                ", RDH='" + RDH + '\'' +
                ", RCPK='" + RCPK + '\'' +
                '}';
    }
}
