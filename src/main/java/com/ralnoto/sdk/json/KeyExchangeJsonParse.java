/*
 * Extends the reply header with data holding one integer sid; neither has a setter, so both are
 * filled only by reflection or keep their defaults of null and 0.
 */
package com.ralnoto.sdk.json;

public class KeyExchangeJsonParse extends BaseResultJsonParse {
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "KeyExchangeJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class Data {
        private int sid;

        public int getSid() {
            return sid;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "sid=" + sid +
                    '}';
        }
    }
}
