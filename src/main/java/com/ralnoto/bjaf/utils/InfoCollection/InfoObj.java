package com.ralnoto.bjaf.utils.InfoCollection;

/**
 * One queued record of DrawingTimeInfoCollectManager: its type and the object that the type names
 * (a LoginDrawingInfo for the drawing-time type).
 */
public class InfoObj {
    private final int infoType;
    /**
     * The object's class is meant to follow infoType; nothing here checks that they match.
     */
    private final Object info;

    public InfoObj(int infoType, Object info) {
        this.infoType = infoType;
        this.info = info;
    }

    public int getInfoType() {
        return infoType;
    }

    public Object getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "InfoObj{" + "infoType=" + infoType + ", info=" + info + '}';
    }
}
