package com.ralnoto.sdk.objects;

/**
 * Result of a key exchange made through the HTTPS key exchange server. It carries the same
 * members as the LAN exchange (result, sid, sKey; perm and origin stay 0 on this path), so it
 * extends KeyExchangeLanResult and code that takes either reads the same getters.
 */
public class KeyExchangeHttpsResult extends KeyExchangeLanResult {

    public KeyExchangeHttpsResult() {
    }

    @Override
    public String toString() {
        // sKey prints as *** when set and as null when not, so a log shows whether a key arrived
        // without showing the key.
        return "KeyExchangeHttpsResult{" +
                "result=" + getResult() +
                ", sid=" + getSid() +
                ", sKey=" + (getsKey() != null ? "***" : null) +
                '}';
    }
}
