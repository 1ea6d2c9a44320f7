/*
 * Extends BaseMRResultJsonParse with one nested DataBean holding a single rdsc string. Its
 * toString prints data and then appends the base class's toString, so fields from both levels
 * appear in one line.
 */
package com.ralnoto.sdk.json;

public class ResetLanPassHttpJsonParse extends BaseMRResultJsonParse{

    /**
     * Null until setData runs, in which case toString prints "data=null".
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "resetLanPassHttpJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        private String rdsc;

        public String getRdsc() {
            return rdsc;
        }

        public void setRdsc(String rdsc) {
            this.rdsc = rdsc;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "rdsc='" + rdsc + '\'' +
                    '}';
        }
    }

}
