/*
 * Wraps a device bind reply: the inherited fields plus data, whose tr member is a plain
 * BaseResultJsonParse, so only the common id, channel, method id, timestamp and result are held
 * for it.
 */
package com.ralnoto.sdk.json;

public class IotOnlineDeviceBindJsonParse extends BaseMRResultJsonParse{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IotOnlineDeviceBindJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * When tr was never set, this prints "DataBean{tr=null}".
     */
    public static class DataBean {
        private BaseResultJsonParse tr;

        public BaseResultJsonParse getTr() {
            return tr;
        }

        public void setTr(BaseResultJsonParse tr) {
            this.tr = tr;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "tr=" + tr +
                    '}';
        }
    }
}
