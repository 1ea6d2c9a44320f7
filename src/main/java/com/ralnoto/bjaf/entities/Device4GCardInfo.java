/*
 * Models a response that holds a result code and a list of card records. Each record carries its
 * device id, binding, ICCID, real-name check settings, tip-dialog settings and a usage block.
 * Every class in the tree implements Serializable, so the whole response can go through Java
 * serialization, provided the list instance it holds is serializable too. getFirstData gives
 * callers the first record without checking the list themselves, and FlowInfo.getRemainingFlow
 * derives the unused amount from the two stored figures.
 */
package com.ralnoto.bjaf.entities;

import java.io.Serializable;
import java.util.List;

public class Device4GCardInfo implements Serializable {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns null in two cases, when data was never set and when it is an empty list. Callers
     * must therefore null-check the result rather than the list.
     */
    public DataBean getFirstData() {
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }

    @Override
    public String toString() {
        return "Device4GCardInfo{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Until a setter changes them, realname starts at 1, the tips dialog flag at false and
     * tipsText at an empty string. tipsTime, dev_id and binding start at 0, while realname_url,
     * iccid and flow start at null.
     */
    public static class DataBean implements Serializable {
        /**
         * 显示时间
         */
        private int tipsTime;
        /**
         * 是否显示弹窗
         */
        private boolean isShowTipsDialog = false;

        /**
         * 是否需要实名认证
         */
        private int realname = 1;
        /**
         * 实名认证地址
         */
        private String realname_url;
        private int dev_id;
        private int binding;
        private String iccid;
        //提示的内容
        private String tipsText = "";
        /**
         * Stays null unless it is set, so callers must check it before calling getRemainingFlow or
         * the other FlowInfo getters.
         */
        private FlowInfo flow;

        public String getTipsText() {
            return tipsText;
        }

        public void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public int getTipsTime() {
            return tipsTime;
        }

        public void setTipsTime(int tipsTime) {
            this.tipsTime = tipsTime;
        }

        public boolean isShowTipsDialog() {
            return isShowTipsDialog;
        }

        public void setShowTipsDialog(boolean showTipsDialog) {
            isShowTipsDialog = showTipsDialog;
        }

        public int getRealname() {
            return realname;
        }

        public void setRealname(int realname) {
            this.realname = realname;
        }

        public String getRealname_url() {
            return realname_url;
        }

        public void setRealname_url(String realname_url) {
            this.realname_url = realname_url;
        }

        public int getDev_id() {
            return dev_id;
        }

        public void setDev_id(int dev_id) {
            this.dev_id = dev_id;
        }

        public int getBinding() {
            return binding;
        }

        public void setBinding(int binding) {
            this.binding = binding;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public FlowInfo getFlow() {
            return flow;
        }

        public void setFlow(FlowInfo flow) {
            this.flow = flow;
        }

        @Override
        public String toString() {
            // Prints only dev_id, binding, iccid and flow, so the tips and real-name fields never
            // show up in log output.
            return "DataBean{" +
                    "dev_id=" + dev_id +
                    ", binding=" + binding +
                    ", iccid='" + iccid + '\'' +
                    ", flow=" + flow +
                    '}';
        }

        public static class FlowInfo implements Serializable {

            private float totalFlow;
            private float usedFlow;
            private float expireTime;

            public float getTotalFlow() {
                return totalFlow;
            }

            public void setTotalFlow(float totalFlow) {
                this.totalFlow = totalFlow;
            }

            public float getUsedFlow() {
                return usedFlow;
            }

            public void setUsedFlow(float usedFlow) {
                this.usedFlow = usedFlow;
            }

            public float getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(float expireTime) {
                this.expireTime = expireTime;
            }

            /**
             * Computed on each call and never stored. For a totalFlow of 10.0 and a usedFlow of
             * 3.5 it returns 6.5; when usedFlow exceeds totalFlow the result is negative, for
             * example 5 minus 6 gives -1.
             */
            public float getRemainingFlow() {
                return totalFlow - usedFlow;
            }

            @Override
            public String toString() {
                return "FlowInfo{" +
                        "totalFlow=" + totalFlow +
                        ", usedFlow=" + usedFlow +
                        ", expireTime=" + expireTime +
                        '}';
            }
        }
    }
}
