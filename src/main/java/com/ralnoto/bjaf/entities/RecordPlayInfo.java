package com.ralnoto.bjaf.entities;

/**
 * Play state of one recording: whether it is playing and how far it got.
 */
public class RecordPlayInfo {
    /**
     * A new entry starts at progres 0 and play false, that is, stopped at the start.
     */
    private int progres;
    private boolean play;

    public int getProgres() {
        return progres;
    }

    public void setProgres(int progres) {
        this.progres = progres;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
