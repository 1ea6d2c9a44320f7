package com.ralnoto.sdk.json;

/**
 * Device reply to an action request (restore, reboot, record operations ...): the common header,
 * and in data whatever the action gives back under out.
 */
public class ActionResultJsonParse extends BaseResultJsonParse {
    /**
     * Stays null when the reply has no data object, so check it before calling getOut.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ActionResultJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class Data {
        private long daid;
        /**
         * Typed as Object because its shape differs from one action to the next; the caller casts
         * it or reads it again in the form it expects.
         */
        private Object out;

        public long getDaid() {
            return daid;
        }

        public Object getOut() {
            return out;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "daid=" + daid +
                    ", out=" + out +
                    '}';
        }
    }
}
