/*
 * Mirrors the static IP data point as a mutable bean. The same object can receive the value read
 * from the device and, after setter calls, be written back whole. Unlike the reply-only parse
 * classes, every field has both a getter and a setter.
 */
package com.ralnoto.sdk.json;

/**
 * Value of the static IP data point (Protocol.DPID_NET_STATIC_IP), read from and written to the
 * device as it is: whether the static address is on, and the address, mask, gateway and DNS
 * servers.
 */
public class IpInfoJsonParse {
    /**
     * Setting this to false does not clear the address fields; they keep whatever they held, and
     * the switch alone says whether they apply.
     */
    private boolean network_ip_sw;
    /**
     * Addresses are kept as text exactly as set. No setter checks the format, so an empty string
     * or null is stored unchanged.
     */
    private String network_ip;
    private String network_mask;
    private String network_gateway;
    private String network_dns1;
    private String network_dns2;

    /**
     * The boolean getter uses the is prefix and keeps the field's underscore, unlike the
     * get-prefixed string getters.
     */
    public boolean isNetwork_ip_sw() {
        return network_ip_sw;
    }

    public void setNetwork_ip_sw(boolean network_ip_sw) {
        this.network_ip_sw = network_ip_sw;
    }

    public String getNetwork_ip() {
        return network_ip;
    }

    public void setNetwork_ip(String network_ip) {
        this.network_ip = network_ip;
    }

    public String getNetwork_mask() {
        return network_mask;
    }

    public void setNetwork_mask(String network_mask) {
        this.network_mask = network_mask;
    }

    public String getNetwork_gateway() {
        return network_gateway;
    }

    public void setNetwork_gateway(String network_gateway) {
        this.network_gateway = network_gateway;
    }

    public String getNetwork_dns1() {
        return network_dns1;
    }

    public void setNetwork_dns1(String network_dns1) {
        this.network_dns1 = network_dns1;
    }

    public String getNetwork_dns2() {
        return network_dns2;
    }

    public void setNetwork_dns2(String network_dns2) {
        this.network_dns2 = network_dns2;
    }

    /**
     * Prints all six fields, both DNS servers included, with the strings in quotes.
     */
    @Override
    public String toString() {
        return "IpInfoJsonParse{" +
                "network_ip_sw=" + network_ip_sw +
                ", network_ip='" + network_ip + '\'' +
                ", network_mask='" + network_mask + '\'' +
                ", network_gateway='" + network_gateway + '\'' +
                ", network_dns1='" + network_dns1 + '\'' +
                ", network_dns2='" + network_dns2 + '\'' +
                '}';
    }
}
