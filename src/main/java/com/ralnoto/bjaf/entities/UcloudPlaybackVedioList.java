/*
 * Carries the parsed list of cloud recording entries, read through getData. Nothing here sets it,
 * so it may be null.
 */
package com.ralnoto.bjaf.entities;

import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;

import java.util.List;

/**
 * The cloud recordings offered for playback.
 */
public class UcloudPlaybackVedioList {
    private List<UCloudRecFileJsonParse.DataBean> data;

    public List<UCloudRecFileJsonParse.DataBean> getData() {
        return data;
    }
}
