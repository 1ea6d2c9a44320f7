/*
 * Public result code and DownloadInfo payload of a parsed JSON reply.
 */
package com.ralnoto.bjaf.entities;

/**
 * Json解析Bean对象类
 */

public class JsonData {
    public int result ;
    public DownloadInfo data;
}
