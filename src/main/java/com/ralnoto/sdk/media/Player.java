package com.ralnoto.sdk.media;

import java.util.HashMap;
import java.util.Map;

/**
 * Which play window is selected and which windows are playing. A player screen selects its
 * window (SelectWindow) before it starts a stream into CurrentSelPlayer(), and marks the window
 * as playing once the stream is started.
 */
public class Player {
    /**
     * Window 0 stays selected until a screen calls SelectWindow.
     */
    private static int sSelectedWindow = 0;
    /**
     * An entry is kept, set to false, once a window stops. The class lock guards this plain
     * HashMap.
     */
    private static final Map<Integer, Boolean> sPlayingWindows = new HashMap<>();

    public static synchronized void SelectWindow(int windowIndex) {
        sSelectedWindow = windowIndex;
    }

    public static synchronized int CurrentSelPlayer() {
        return sSelectedWindow;
    }

    public static synchronized void setPlaying(int windowIndex, boolean isPlaying) {
        sPlayingWindows.put(windowIndex, isPlaying);
    }
}
