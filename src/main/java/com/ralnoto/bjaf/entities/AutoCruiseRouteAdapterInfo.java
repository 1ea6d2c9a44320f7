/*
 * Pairs one cruise route DataBean with a preview Bitmap and a title. Instances sort ascending by
 * the bean's id. The title is filled only through setTitle, since neither constructor sets it.
 */
package com.ralnoto.bjaf.entities;

import android.graphics.Bitmap;

import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo.AutoCruiseInfo;

public class AutoCruiseRouteAdapterInfo implements Comparable<AutoCruiseRouteAdapterInfo> {
    private AutoCruiseInfo.DataBean autoCruiseInfoDataBean;
    private Bitmap bitmap;
    private String title;

    public AutoCruiseRouteAdapterInfo() {
    }

    public AutoCruiseRouteAdapterInfo(AutoCruiseInfo.DataBean autoCruiseInfoDataBean, Bitmap bitmap) {
        this.autoCruiseInfoDataBean = autoCruiseInfoDataBean;
        this.bitmap = bitmap;
    }

    public AutoCruiseInfo.DataBean getAutoCruiseInfoDataBean() {
        return autoCruiseInfoDataBean;
    }

    public void setAutoCruiseInfoDataBean(AutoCruiseInfo.DataBean autoCruiseInfoDataBean) {
        this.autoCruiseInfoDataBean = autoCruiseInfoDataBean;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sorts ascending by bean id, for example id 2 against id 5 gives -3. If either side or either
     * bean is null, it returns 0, so those entries count as equal to anything and keep no defined
     * place in a sort.
     */
    @Override
    public int compareTo(AutoCruiseRouteAdapterInfo o) {
        if (null != o && null != o.getAutoCruiseInfoDataBean() && null != getAutoCruiseInfoDataBean()) {
            return this.getAutoCruiseInfoDataBean().getId() - o.getAutoCruiseInfoDataBean().getId();
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "AutoCruiseRouteAdapterInfo{" +
                "title='" + title + '\'' +
                ", bitmap=" + bitmap +
                ", autoCruiseInfoDataBean=" + autoCruiseInfoDataBean +
                '}';
    }
}
