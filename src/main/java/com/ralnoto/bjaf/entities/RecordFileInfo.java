package com.ralnoto.bjaf.entities;

/**
 * One audio file offered as an alarm prompt tone: a raw resource, a media store entry or a local
 * recording. playing marks the item whose play button is active in the list.
 */
public class RecordFileInfo {
    /**
     * Only displayName, duration and playing have getters; the other fields are written but not
     * read back through this class.
     */
    private long id;
    private String title;
    private String artist;
    private String album;
    private String displayName;
    private long albumId;
    /**
     * Milliseconds.
     */
    private long duration;
    private long size;
    private String url;
    private boolean playing;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Changes only this item; unmarking the item that was playing before is up to the caller.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
