/*
 * Wraps a call-signal reply: the fields inherited from BaseMRResultJsonParse plus an mr object
 * whose result carries a channel handle and a token. Callers reach the token through
 * getMR().getResult().getChannelToken(), and each step can return null if that level was never
 * set.
 */
package com.ralnoto.sdk.json;

public class CallSignalHttpsJsonParse extends BaseMRResultJsonParse {
    private MRObject mr;

    public MRObject getMR() {
        return mr;
    }

    public void setMR(MRObject mr) {
        this.mr = mr;
    }

    /**
     * This class's own part comes first, and the parent's string is appended after a space.
     */
    @Override
    public String toString() {
        return "CallSignalHttpsJsonParse{" +
                "mr=" + mr +
                "} " + super.toString();
    }

    /**
     * This MRObject and its ResultObject are types separate from the same-named nested types in
     * KeyExchangeHttpsJsonParse, so code that uses both must qualify them by their outer class.
     */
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

        public static class ResultObject {
            private String trs_ip;
            private int trs_port;
            private int channel_handle;
            private String channel_token;

            public int getChannelHandle() {
                return channel_handle;
            }

            public void setChannelHandle(int channel_handle) {
                this.channel_handle = channel_handle;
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
                        "channel_handle=" + channel_handle +
                        ", channel_token='" + channel_token + '\'' +
                        '}';
            }
        }
    }
}
