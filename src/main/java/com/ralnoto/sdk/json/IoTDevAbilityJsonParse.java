/*
 * Carries the ability reply as seven integer lists under Data, one per group, read only through
 * getters. Nothing in this class interprets a bit or checks a list's length, so what each integer
 * means is decided by the code that reads it.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/**
 * Device reply to an ability request: the common header, and in data the ability bit sets of
 * each group (stream, image, control, light, network, alert, misc), copied into IoTDevAbility.
 */
public class IoTDevAbilityJsonParse extends BaseResultJsonParse {
    private Data data;

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IoTDevAbilityJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    public static class Data {
        /**
         * Each group list is null when its key is absent. Elements are boxed Integers, so unboxing
         * an element that is null throws NullPointerException.
         */
        private List<Integer> stream;
        private List<Integer> image;
        private List<Integer> ctrl;
        private List<Integer> light;
        private List<Integer> net;
        private List<Integer> alert;
        private List<Integer> misc;

        /**
         * Returns the list itself rather than a copy, so changes a caller makes to it are seen by
         * every later reader of this object.
         */
        public List<Integer> getStream() {
            return stream;
        }

        public List<Integer> getImage() {
            return image;
        }

        public List<Integer> getCtrl() {
            return ctrl;
        }

        public List<Integer> getLight() {
            return light;
        }

        public List<Integer> getNet() {
            return net;
        }

        public List<Integer> getAlert() {
            return alert;
        }

        public List<Integer> getMisc() {
            return misc;
        }

        /**
         * Prints every group through List.toString, and shows null for a group that is missing.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "stream=" + stream +
                    ", image=" + image +
                    ", ctrl=" + ctrl +
                    ", light=" + light +
                    ", net=" + net +
                    ", alert=" + alert +
                    ", misc=" + misc +
                    '}';
        }
    }
}
