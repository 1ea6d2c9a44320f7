package com.ralnoto.bjaf.entities.network;

/**
 * 我的消息返回体. Only the message entry is used, e.g. by the login record list.
 */
public class MyMessageResponse {

    /**
     * One message: its id, its text and its Unix time in seconds.
     */
    public static class Message {
        private int message_id;
        private String message;
        /**
         * Seconds, not milliseconds. Multiply by 1000 for Date or System.currentTimeMillis, so
         * 1700000000 becomes 1700000000000.
         */
        private long time;

        public int getMessage_id() {
            return message_id;
        }

        public String getMessage() {
            return message;
        }

        public long getTime() {
            return time;
        }
    }
}
