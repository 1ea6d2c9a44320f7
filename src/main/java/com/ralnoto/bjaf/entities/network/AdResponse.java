/*
 * Models an ad response: top-level ids and a result code, a list of AdInfo entries, and an
 * optional RefillCardData block. AdInfo and RefillCardData are static nested classes, so they can
 * be built and filled on their own and then attached through setData and setRefill_card_data. Each
 * toString nests the toString of its children, giving one line for the whole response. Snake_case
 * names such as app_id carry through to the accessors, for example getApp_id.
 */
package com.ralnoto.bjaf.entities.network;

import java.util.ArrayList;
import java.util.List;

public class AdResponse {
    private int app_id;
    private int now_ver_id;
    private int result;
    /**
     * Starts null, unlike the lists inside AdInfo, so callers iterating getData must handle a
     * response whose list was never set; toString prints it as null.
     */
    private List<AdInfo> data;
    /**
     * Also null until set, and toString shows null for it rather than a RefillCardData with its
     * closed default.
     */
    private RefillCardData refill_card_data;

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getNow_ver_id() {
        return now_ver_id;
    }

    public void setNow_ver_id(int now_ver_id) {
        this.now_ver_id = now_ver_id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<AdInfo> getData() {
        return data;
    }

    public void setData(List<AdInfo> data) {
        this.data = data;
    }

    public RefillCardData getRefill_card_data() {
        return refill_card_data;
    }

    public void setRefill_card_data(RefillCardData refill_card_data) {
        this.refill_card_data = refill_card_data;
    }

    @Override
    public String toString() {
        return "AdResponse{" +
                "app_id=" + app_id +
                ", now_ver_id=" + now_ver_id +
                ", result=" + result +
                ", data=" + data +
                ", refill_card_data=" + refill_card_data +
                '}';
    }

    public static class AdInfo {
        /**
         * Candidate values for type: 10, 20 and 30. The field itself is a plain int and setType
         * stores any value.
         */
        public static final int TYPE_LAUNCE_AD = 10;
        public static final int TYPE_MESSAGE_AD = 20;
        public static final int TYPE_LIST_AD = 30;

        private int frequency;
        private int duration;
        private String content;
        private String title;
        /**
         * The three lists start empty rather than null, so an AdInfo with no images or jump data
         * can still be printed and iterated.
         */
        private ArrayList<String> image = new ArrayList<>();
        private String link;
        private ArrayList<String> jumptype = new ArrayList<>();
        private ArrayList<String> jumplink = new ArrayList<>();
        private int type;

        public ArrayList<String> getJumptype() {
            return jumptype;
        }

        /**
         * The list setters store the caller's list by reference, so later changes to that list
         * show through the getter, and passing null replaces the empty default.
         */
        public void setJumptype(ArrayList<String> jumptype) {
            this.jumptype = jumptype;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public void setImage(ArrayList<String> image) {
            this.image = image;
        }

        public ArrayList<String> getJumplink() {
            return jumplink;
        }

        public void setJumplink(ArrayList<String> jumplink) {
            this.jumplink = jumplink;
        }

        @Override
        public String toString() {
            // Calls toString on image, jumptype and jumplink directly, so those three lists must
            // be non-null here; the String fields are concatenated and print as null when unset.
            return "AdInfo{" +
                    "frequency=" + frequency +
                    ", duration=" + duration +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", image=" + image.toString() +
                    ", link='" + link + '\'' +
                    ", jumptype=" + jumptype.toString() +
                    ", jumplink=" + jumplink.toString() +
                    ", type=" + type +
                    '}';
        }

        /**
         * Int codes for the jump kinds, declared after toString but members of AdInfo just like
         * the TYPE constants.
         */
        public static final int JUMP_TYPE_LINK = 10;
        public static final int JUMP_TYPE_CLOUD = 20;
        public static final int JUMP_TYPE_UCLOUD = 30;
        public static final int JUMP_TYPE_JUMP_LINK = 40;
    }

    public static class RefillCardData {
        public static final int AD_SWITCH_OPEN = 10;
        public static final int AD_SWITCH_CLOSE = 20;
        /**
         * Defaults to AD_SWITCH_CLOSE (20), so a RefillCardData whose switch is never set reads as
         * closed rather than 0, which would match neither constant.
         */
        private int ad_switch = AD_SWITCH_CLOSE;
        private String image_url;
        private int open_type;
        private String jumplink;
        private String name;

        public int getOpen_type() {
            return open_type;
        }

        public void setOpen_type(int open_type) {
            this.open_type = open_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAd_switch() {
            return ad_switch;
        }

        public void setAd_switch(int ad_switch) {
            this.ad_switch = ad_switch;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getJumplink() {
            return jumplink;
        }

        public void setJumplink(String jumplink) {
            this.jumplink = jumplink;
        }

        @Override
        public String toString() {
            return "RefillCardData{" +
                    "ad_switch=" + ad_switch +
                    ", image_url='" + image_url + '\'' +
                    ", jumplink='" + jumplink + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }


        /**
         * Values for open_type, an int that starts at 0 and so matches neither OPEN_TYPE constant
         * until a value is set.
         */
        public static final int OPEN_TYPE_WEBVIEW = 1;
        public static final int OPEN_TYPE_BROWSER = 2;
    }
}
