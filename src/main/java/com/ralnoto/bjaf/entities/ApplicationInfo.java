/*
 * Holds the app and system details reported when checking for an app update. Callers fill it only
 * through the setters, since it has no getters, and Gson builds the request body from the private
 * fields by their names. toString lists every field for logging.
 */
package com.ralnoto.bjaf.entities;

/**
 * 检查APP更新时上报的应用信息. It is sent as Gson JSON, so the field names are the request keys.
 */
public class ApplicationInfo {
    /**
     * Each field name is a JSON key as sent, so renaming a field changes the request, not just the
     * code.
     */
    private int app_id;
    private int app_version;
    private String app_name;
    private int system_ver;
    private int system_id;
    private String system_lan;
    private long timestamp;
    private String sign;
    private int type;
    private String language;
    private String kernel_type;

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setSystem_ver(int system_ver) {
        this.system_ver = system_ver;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public void setSystem_lan(String system_lan) {
        this.system_lan = system_lan;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setKernel_type(String kernel_type) {
        this.kernel_type = kernel_type;
    }

    @Override
    public String toString() {
        // Prints all eleven fields in declaration order, sign and timestamp included, so a log
        // line shows the request exactly as it was filled.
        return "ApplicationInfo{" +
                "app_id=" + app_id +
                ", app_version=" + app_version +
                ", app_name='" + app_name + '\'' +
                ", system_ver=" + system_ver +
                ", system_id=" + system_id +
                ", system_lan='" + system_lan + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                ", type=" + type +
                ", language='" + language + '\'' +
                ", kernel_type='" + kernel_type + '\'' +
                '}';
    }
}
