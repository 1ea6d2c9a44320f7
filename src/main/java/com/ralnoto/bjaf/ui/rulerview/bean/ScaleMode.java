package com.ralnoto.bjaf.ui.rulerview.bean;

/**
 * Scale of the time ruler: KEY_MINUTE labels every 10-minute item, KEY_HOUSE (zoomed out) labels
 * whole hours only.
 */
public enum ScaleMode {
    KEY_MINUTE,
    /**
     * The constants are used by name. Renaming or reordering them changes name() and ordinal().
     */
    KEY_HOUSE
}
