/*
 * Holds the outcome of a call-signalling request over HTTPS: a result code, a domain, a host
 * address and port, and a channel handle with its token. Values arrive through setters. copy lets
 * one instance take over another's values in place, so any code that holds this object sees the
 * new values without swapping references.
 */
package com.ralnoto.sdk.objects;

public class CallSignalHttpsResult {
    private int result;
    private String domain;
    private String TRSIP;
    private int TRSPort;
    private int ChannelHandle;
    private String ChannelToken;

    /**
     * Overwrites all six fields from the given object, so this instance's String fields then refer
     * to the same String objects as the source.
     */
    public void copy(CallSignalHttpsResult result) {
        // A null argument returns early and leaves this instance unchanged instead of clearing it.
        if (result == null){
            return;
        }
        this.result = result.getResult();
        this.domain = result.getDomain();
        this.TRSIP = result.getTRSIP();
        this.TRSPort = result.getTRSPort();
        this.ChannelHandle = result.getChannelHandle();
        this.ChannelToken = result.getChannelToken();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getTRSIP() {
        return TRSIP;
    }

    public void setTRSIP(String TRSIP) {
        this.TRSIP = TRSIP;
    }

    public int getTRSPort() {
        return TRSPort;
    }

    public void setTRSPort(int TRSPort) {
        this.TRSPort = TRSPort;
    }

    public int getChannelHandle() {
        return ChannelHandle;
    }

    public void setChannelHandle(int ChannelHandle) {
        this.ChannelHandle = ChannelHandle;
    }

    public String getChannelToken() {
        return ChannelToken;
    }

    public void setChannelToken(String ChannelToken) {
        this.ChannelToken = ChannelToken;
    }

    @Override
    public String toString() {
        return "CallSignalHttpsResult{" +
                "result=" + result +
                ", domain='" + domain + '\'' +
                ", TRSIP='" + TRSIP + '\'' +
                ", TRSPort=" + TRSPort +
                ", ChannelHandle=" + ChannelHandle +
                ", ChannelToken='" + ChannelToken + '\'' +
                '}';
    }
}
