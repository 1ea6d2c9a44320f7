/*
 * Holds a key exchange reply for the local network path: the reply header plus data.verify, which
 * bundles two strings dK and dS, an int sid, a long perm and an int origin. Values pass through
 * plain accessors with no decoding or checks, and toString nests verify inside data inside the
 * header output.
 */
package com.ralnoto.sdk.json;

public class KeyExchangeLanJsonParse extends BaseResultJsonParse{
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "KeyExchangeLanJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        private VerifyBean verify;

        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "verify=" + verify +
                    '}';
        }

        /**
         * perm is a long while sid and origin are ints, so a perm above 2147483647 fits here but
         * would overflow if copied into an int.
         */
        public static class VerifyBean {
            private String dK;
            private String dS;
            private int sid;
            private long perm;
            private int origin;

            /**
             * The accessors are spelled getdK and getdS, keeping the fields' lowercase first
             * letter, so callers must use those exact names.
             */
            public String getdK() {
                return dK;
            }

            public void setdK(String dK) {
                this.dK = dK;
            }

            public String getdS() {
                return dS;
            }

            public void setdS(String dS) {
                this.dS = dS;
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

            @Override
            public String toString() {
                return "VerifyBean{" +
                        "dK='" + dK + '\'' +
                        ", dS='" + dS + '\'' +
                        ", sid=" + sid +
                        ", perm=" + perm +
                        ", origin=" + origin +
                        '}';
            }
        }
    }
}
