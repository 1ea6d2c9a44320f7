/*
 * Serializable result holding an app id, a current version id, a language, a result code and a
 * list of DemoVideoInfo items, exposed only through setter and getter pairs and a toString for
 * logging.
 */
package com.ralnoto.bjaf.entities.network;

import com.ralnoto.bjaf.entities.DemoVideoInfo;

import java.io.Serializable;
import java.util.List;

public class VideoSquareDataResponse implements Serializable {

    /**
     * Fixed at 1, so Java serialization treats changed versions of this class as compatible unless
     * this value is changed too.
     */
    private static final long serialVersionUID = 1L;

    private int app_id;
    private int now_ver_id;
    private String language;
    private int result;
    /**
     * Serializing an instance succeeds only if this list and each DemoVideoInfo in it are
     * serializable; null until setDevices is called.
     */
    private List<DemoVideoInfo> devices;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setNow_ver_id(int now_ver_id) {
        this.now_ver_id = now_ver_id;
    }

    public int getNow_ver_id() {
        return now_ver_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setDevices(List<DemoVideoInfo> devices) {
        this.devices = devices;
    }

    public List<DemoVideoInfo> getDevices() {
        return devices;
    }

    @Override
    public String toString() {
        return "VideoSquareDataResponse{" + "app_id=" + app_id
                + ", now_ver_id=" + now_ver_id
                + ", language='" + language + '\''
                + ", result=" + result
                + ", devices=" + devices
                + '}';
    }
}
