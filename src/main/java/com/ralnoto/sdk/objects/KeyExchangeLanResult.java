/*
 * Holds the outcome of a LAN key exchange: a result code, a session ID, a permission value, an
 * origin and a key byte array, each behind plain getters and setters. copy fills this object in
 * place from another one. toString keeps the key's bytes out of logs.
 */
package com.ralnoto.sdk.objects;

public class KeyExchangeLanResult {

    private int result;
    private int sid;
    private long perm;
    private int origin;
    private byte[] sKey;

    public KeyExchangeLanResult() {
    }

    /**
     * Returns at once on null input. The key array is shared with the input rather than copied, so
     * changing its bytes through either object changes both.
     */
    public void copy(KeyExchangeLanResult input) {
        if (input == null) {
            return;
        }
        this.result = input.getResult();
        this.sid = input.getSid();
        this.origin = input.getOrigin();
        this.sKey = input.getsKey();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public long getPerm() {
        return perm;
    }

    public void setPerm(long perm) {
        this.perm = perm;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public byte[] getsKey() {
        return sKey;
    }

    public void setsKey(byte[] sKey) {
        this.sKey = sKey;
    }

    @Override
    public String toString() {
        // Prints only the length of sKey, never its bytes.
        return "KeyExchangeLanResult{" +
                "result=" + result +
                ", sid=" + sid +
                ", perm=" + perm +
                ", origin=" + origin +
                ", sKey=" + (sKey == null ? "null" : "[" + sKey.length + " bytes]") +
                '}';
    }
}
