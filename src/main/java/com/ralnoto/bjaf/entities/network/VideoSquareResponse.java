/*
 * Serializable result grouping DemoVideoInfo items into four lists, course, point, devices and
 * other, alongside an app id, a current version id, a result code and three counts. Each member is
 * a plain getter or setter, and nothing links a count to its list, so course_count is whatever was
 * set and need not equal course.size(). toString prints each list on its own line for logging.
 */
package com.ralnoto.bjaf.entities.network;

import com.ralnoto.bjaf.entities.DemoVideoInfo;

import java.io.Serializable;
import java.util.List;

public class VideoSquareResponse implements Serializable {

    /**
     * Fixed at 1, as in VideoSquareDataResponse, so Java serialization accepts altered versions of
     * this class as compatible until the value is changed.
     */
    private static final long serialVersionUID = 1L;

    private int app_id;
    private int now_ver_id;
    private int result;
    /**
     * Counts exist for course, point and devices only; the other list has no count field.
     */
    private int course_count;
    private int point_count;
    private int devices_count;

    /**
     * All four lists are null until set, and serializing requires each to be a serializable list
     * of serializable elements.
     */
    private List<DemoVideoInfo> course;
    private List<DemoVideoInfo> point;
    private List<DemoVideoInfo> devices;
    private List<DemoVideoInfo> other;

    public List<DemoVideoInfo> getOther() {
        return other;
    }

    public void setOther(List<DemoVideoInfo> other) {
        this.other = other;
    }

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

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

    public int getCourse_count() {
        return course_count;
    }

    public void setPoint_count(int point_count) {
        this.point_count = point_count;
    }

    public int getPoint_count() {
        return point_count;
    }

    public void setCourse(List<DemoVideoInfo> course) {
        this.course = course;
    }

    public List<DemoVideoInfo> getCourse() {
        return course;
    }

    public void setPoint(List<DemoVideoInfo> point) {
        this.point = point;
    }

    public List<DemoVideoInfo> getPoint() {
        return point;
    }

    public int getDevices_count() {
        return devices_count;
    }

    public void setDevices_count(int devices_count) {
        this.devices_count = devices_count;
    }

    public List<DemoVideoInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DemoVideoInfo> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        // Embedded newlines put course, point, devices and other on separate lines, each rendered
        // by the list's own toString.
        return "VideoSquareResponse{" +
                "app_id=" + app_id +
                ", now_ver_id=" + now_ver_id +
                ", result=" + result +
                ", course_count=" + course_count +
                ", point_count=" + point_count +
                ", devices_count=" + devices_count +
                ", \ncourse=" + course +
                ", \npoint=" + point +
                ", \ndevices=" + devices +
                ", \nother=" + other +
                '}';
    }
}
