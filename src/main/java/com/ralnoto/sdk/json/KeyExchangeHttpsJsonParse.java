/*
 * Wraps a key exchange reply that has two parts beside the inherited fields. The mr part's result
 * gives a lan flag and a channel token, and tr is a KeyExchangeJsonParse holding the reply header
 * plus a sid. getMR and getTR return the two parts, and either may be null if that level was never
 * set.
 */
package com.ralnoto.sdk.json;

public class KeyExchangeHttpsJsonParse extends BaseMRResultJsonParse {
    private MRObject mr;

    /**
     * Because tr reuses KeyExchangeJsonParse, toString nests that class's full output, including
     * its own header, inside this one's.
     */
    private KeyExchangeJsonParse tr;

    public MRObject getMR() {
        return mr;
    }

    public void setMR(MRObject mr) {
        this.mr = mr;
    }

    public KeyExchangeJsonParse getTR() {
        return tr;
    }

    public void setTR(KeyExchangeJsonParse tr) {
        this.tr = tr;
    }

    @Override
    public String toString() {
        return "KeyExchangeHttpsJsonParse{" +
                "mr=" + mr +
                ", tr=" + tr +
                "} " + super.toString();
    }

    public static class MRObject {
        private ResultObject result;

        public ResultObject getResult() {
            return result;
        }

        public void setResult(ResultObject result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "MRObject{" +
                    "result=" + result +
                    '}';
        }

        /**
         * Shares the name ResultObject with the nested type in CallSignalHttpsJsonParse, but it is
         * a separate class with a lan flag in place of a handle.
         */
        public static class ResultObject {
            private boolean lan;
            private String channel_token;

            public boolean isLan() {
                return lan;
            }

            public void setLan(boolean lan) {
                this.lan = lan;
            }

            public String getChannelToken() {
                return channel_token;
            }

            public void setChannelToken(String channel_token) {
                this.channel_token = channel_token;
            }

            @Override
            public String toString() {
                return "ResultObject{" +
                        "lan=" + lan +
                        ", channel_token='" + channel_token + '\'' +
                        '}';
            }
        }
    }
}
