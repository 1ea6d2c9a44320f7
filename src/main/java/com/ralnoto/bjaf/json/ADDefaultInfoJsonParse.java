/*
 * Models a default-ad info response as a tree. unit_id, nw_firm_id and slot_id sit at the top,
 * then content splits by platform (android, ios) and by region (domestic, abroad), ending in two
 * strings, V380 and V380Pro. Reading a leaf takes a chain such as
 * getContent().getAndroid().getDomestic().getV380(). No getter guards against null, so each link
 * must be checked when a level may be absent.
 */
package com.ralnoto.bjaf.json;

public class ADDefaultInfoJsonParse {

    public String unit_id;
    public ContentData content;
    public int nw_firm_id;
    public String slot_id;

    public ContentData getContent() {
        return content;
    }

    public void setContent(ContentData content) {
        this.content = content;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public int getNw_firm_id() {
        return nw_firm_id;
    }

    public void setNw_firm_id(int nw_firm_id) {
        this.nw_firm_id = nw_firm_id;
    }

    public String getSlot_id() {
        return slot_id;
    }

    public void setSlot_id(String slot_id) {
        this.slot_id = slot_id;
    }

    /**
     * Groups the per-platform branches; android and ios are public fields as well as being
     * reachable through their accessors.
     */
    public static class ContentData{

        public AndroidData android;
        public IosData ios;

        public AndroidData getAndroid() {
            return android;
        }

        public void setAndroid(AndroidData android) {
            this.android = android;
        }

        public IosData getIos() {
            return ios;
        }

        public void setIos(IosData ios) {
            this.ios = ios;
        }

        /**
         * Fields here are public, so they can be assigned directly as well as through the setters.
         */
        public static class AndroidData{
            public DomesticData domestic;
            public AbroadData abroad;

            public DomesticData getDomestic() {
                return domestic;
            }

            public void setDomestic(DomesticData domestic) {
                this.domestic = domestic;
            }

            public AbroadData getAbroad() {
                return abroad;
            }

            public void setAbroad(AbroadData abroad) {
                this.abroad = abroad;
            }
        }

        /**
         * Same shape as AndroidData, but its fields are private, so only the getters and setters
         * reach them.
         */
        public static class IosData{

            private DomesticData domestic;
            private AbroadData abroad;

            public DomesticData getDomestic() {
                return domestic;
            }

            public void setDomestic(DomesticData domestic) {
                this.domestic = domestic;
            }

            public AbroadData getAbroad() {
                return abroad;
            }

            public void setAbroad(AbroadData abroad) {
                this.abroad = abroad;
            }

        }

        /**
         * DomesticData and AbroadData declare the same two string fields but stay separate types,
         * so one cannot be assigned where the other is expected.
         */
        public static class DomesticData{
            public String V380;
            public String V380Pro;

            public String getV380Pro() {
                return V380Pro;
            }

            public void setV380Pro(String v380Pro) {
                V380Pro = v380Pro;
            }

            public String getV380() {
                return V380;
            }

            public void setV380(String v380) {
                V380 = v380;
            }
        }

        public static class AbroadData{
            public String V380;
            public String V380Pro;

            public String getV380Pro() {
                return V380Pro;
            }

            public void setV380Pro(String v380Pro) {
                V380Pro = v380Pro;
            }

            public String getV380() {
                return V380;
            }

            public void setV380(String v380) {
                V380 = v380;
            }
        }
    }
}
