/*
 * Holds a login reply as public fields in nested classes. These are an id, a result with code,
 * error id and electricity, a v380 block with identifiers, a PRI block and network details, and an
 * agora block listing channels. There are no accessors, so callers read and write fields directly,
 * and any nested level may be null. Only Agora and its Channel implement Serializable.
 */
package com.ralnoto.sdk.json;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginHandleJsonParse {
    public int id;
    public Result result;
    public V380 v380;
    public Agora agora;

    /**
     * Prints each nested block through its own toString, so a full login reply comes out as a
     * single long line, and a missing block prints "null".
     */
    @Override
    public String toString() {
        return "LoginHandleJsonParse{" +
                "id=" + id +
                ", result=" + result +
                ", v380=" + v380 +
                ", agora=" + agora +
                '}';
    }

    /**
     * Plain ints beside two nested blocks, pri and network; a nested block that was never set
     * stays null and prints as, for example, "pri=null".
     */
    public static class V380 {
        public int version;
        public int dId;
        public int handle;
        public int session;
        public int channel;
        public int type;
        public int cam;
        public int panoX;
        public int panoY;
        public int panoRad;
        public PRI pri;
        public Network network;
        public int videoSplicing;

        @Override
        public String toString() {
            return "V380{" +
                    "version=" + version +
                    ", dId=" + dId +
                    ", handle=" + handle +
                    ", session=" + session +
                    ", channel=" + channel +
                    ", type=" + type +
                    ", cam=" + cam +
                    ", panoX=" + panoX +
                    ", panoY=" + panoY +
                    ", panoRad=" + panoRad +
                    ", pri=" + pri +
                    ", network=" + network +
                    ", videoSplicing=" + videoSplicing +
                    '}';
        }

        /**
         * Two address strings and two int ports; the ports have no range check, so any int,
         * including a negative one, is kept.
         */
        public static class Network {
            public String serverIP;
            public int serverPort;
            public String lanIP;
            public int port;

            @Override
            public String toString() {
                return "Network{" +
                        "serverIP='" + serverIP + '\'' +
                        ", serverPort=" + serverPort +
                        ", lanIP='" + lanIP + '\'' +
                        ", port=" + port +
                        '}';
            }
        }

        /**
         * Holds twenty-five int values and one settings string, all printed by toString; its
         * network field is an int, not the Network type declared beside it in V380.
         */
        public static class PRI {
            public int video;
            public int audio;
            public int speak;
            public int reverse;
            public int ptz;
            public int ptzX;
            public int light;
            public int voice;
            public int color;
            public int track;
            public int lightSens;
            public int zoom;
            public int nsm;
            public int thermal;
            public int alarmVoice;
            public int trackTimer;
            public int battery;
            public int network;
            public int record;
            public int time;
            public int alarm;
            public int account;
            public int staticIp;
            public int ota;
            public int agora;
            public String settings;

            @Override
            public String toString() {
                return "PRI{" +
                        "video=" + video +
                        ", audio=" + audio +
                        ", speak=" + speak +
                        ", reverse=" + reverse +
                        ", ptz=" + ptz +
                        ", ptzX=" + ptzX +
                        ", light=" + light +
                        ", voice=" + voice +
                        ", color=" + color +
                        ", track=" + track +
                        ", lightSens=" + lightSens +
                        ", zoom=" + zoom +
                        ", nsm=" + nsm +
                        ", thermal=" + thermal +
                        ", alarmVoice=" + alarmVoice +
                        ", trackTimer=" + trackTimer +
                        ", battery=" + battery +
                        ", network=" + network +
                        ", record=" + record +
                        ", time=" + time +
                        ", alarm=" + alarm +
                        ", account=" + account +
                        ", staticIp=" + staticIp +
                        ", ota=" + ota +
                        ", agora=" + agora +
                        ", settings='" + settings + '\'' +
                        '}';
            }
        }
    }

    /**
     * A class separate from BaseResultJsonParse.Result that only shares its simple name, with
     * public errorId and electricity beside code.
     */
    public static class Result {
        public int code;
        public int errorId;
        public int electricity;

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", errorId=" + errorId +
                    ", electricity=" + electricity +
                    '}';
        }
    }

    /**
     * Serializable together with Channel and ArrayList, so an Agora instance can be written
     * through Java object serialization along with its channels. No serialVersionUID is declared,
     * so the JVM computes one from the class shape, and adding or removing a field can make
     * earlier serialized data fail to read.
     */
    public static class Agora implements Serializable {
        public int code;
        /**
         * Declared as ArrayList rather than List, so assigning any other List type here fails to
         * compile.
         */
        public ArrayList<Channel> chn;

        @Override
        public String toString() {
            return "Agora{" +
                    "code=" + code +
                    ", chn=" + chn +
                    '}';
        }

        public static class Channel implements Serializable {
            public String name;
            public String token;
            public int ability;
            /**
             * A long, which toString prints as a raw number without any conversion.
             */
            public long expireTime;

            @Override
            public String toString() {
                return "Channel{" +
                        "name='" + name + '\'' +
                        ", token='" + token + '\'' +
                        ", ability=" + ability +
                        ", expireTime=" + expireTime +
                        '}';
            }
        }
    }
}
