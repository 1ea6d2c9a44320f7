/*
 * Holds a result code, an online status and a server string, with getters and setters.
 */
package com.ralnoto.sdk.objects;

public class SearchStateResult {

    int nResult = 0;
    int nOnlineStat = 0;
    /**
     * Starts as "" and not null, so getnServerIP returns null only after setnServerIP(null).
     */
    String nServerIP = "";

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnOnlineStat() {
        return nOnlineStat;
    }

    public void setnOnlineStat(int nOnlineStat) {
        this.nOnlineStat = nOnlineStat;
    }

    public String getnServerIP() {
        return nServerIP;
    }

    public void setnServerIP(String nServerIP) {
        this.nServerIP = nServerIP;
    }
}
