/*
 * Holds the fields of one subscribe message to be sent. Each field has a getter and a setter, and
 * the class has no logic of its own, so every check on the values is left to the code that fills
 * or sends it.
 */
package com.ralnoto.bjaf.entities.network;

/**
 * WeChat one-time subscribe message to send to a user: the receiver (touser), the template, the
 * scene, the page it opens, and the title and content (value, color).
 */
public class SubscribeMsgRequset {
    /**
     * The access token travels with the message fields in the same object, so it is carried
     * wherever the request object goes.
     */
    private String access_token;
    private String touser;
    private String template_id;
    /**
     * scene is kept exactly as set; the class does not check it against any set of values.
     */
    private int scene;
    private String url;
    private String title;
    private String value;
    private String color;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTouser() {
        return touser;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
