/*
 * Holds the address a connection uses: host, domain, IP, call port and transfer port.
 * setBaseInfo() fills all of these except host from a Dispatch entry.
 */
package com.ralnoto.sdk.objects;

public class DispatchTransInfo {
    private String host;
    private String domain;
    private String ip;
    private int callPort;
    private int transPort;

    /**
     * Copies domain, IP and both ports but never touches host, which only setHost changes; the
     * entry's model, did and newPlatform are not kept, and a null entry leaves every field as it
     * was.
     */
    public void setBaseInfo(DispatchHttpResult.Dispatch dispatch) {
        if (dispatch == null) {
            return;
        }
        this.domain = dispatch.getDomain();
        this.ip = dispatch.getIp();
        this.callPort = dispatch.getCallPort();
        this.transPort = dispatch.getTransPort();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getCallPort() {
        return callPort;
    }

    public void setCallPort(int callPort) {
        this.callPort = callPort;
    }

    public int getTransPort() {
        return transPort;
    }

    public void setTransPort(int transPort) {
        this.transPort = transPort;
    }

    @Override
    public String toString() {
        return "DispatchTransInfo{" +
                "host='" + host + '\'' +
                ", domain='" + domain + '\'' +
                ", ip='" + ip + '\'' +
                ", callPort=" + callPort +
                ", transPort=" + transPort +
                '}';
    }
}
