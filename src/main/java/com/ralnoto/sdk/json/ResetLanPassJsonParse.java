/*
 * Extends BaseResultJsonParse with a two-level nested payload: data holds a DataBean, which holds
 * a ResetBean carrying the RDHC and RCPKC strings. Each level is null until its setter runs, so
 * getData().getReset().getRDHC() throws NullPointerException whenever an outer level was never
 * set. toString nests the same way and ends with the base class's toString.
 */
package com.ralnoto.sdk.json;

public class ResetLanPassJsonParse extends BaseResultJsonParse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResetLanPassJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class DataBean {
        private ResetBean reset;

        public ResetBean getReset() {
            return reset;
        }

        public void setReset(ResetBean reset) {
            this.reset = reset;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "reset=" + reset +
                    '}';
        }

        public static class ResetBean {
            /**
             * Both strings are stored and returned unchecked; toString wraps them in single
             * quotes, so a null shows as 'null'.
             */
            private String RDHC;
            private String RCPKC;

            public String getRDHC() {
                return RDHC;
            }

            public void setRDHC(String RDHC) {
                this.RDHC = RDHC;
            }

            public String getRCPKC() {
                return RCPKC;
            }

            public void setRCPKC(String RCPKC) {
                this.RCPKC = RCPKC;
            }

            @Override
            public String toString() {
                return "ResetBean{" +
                        "RDHC='" + RDHC + '\'' +
                        ", RCPKC='" + RCPKC + '\'' +
                        '}';
            }
        }
    }
}
