/*
 * One-method hook for back presses that returns a boolean to its caller.
 */
package com.ralnoto.bjaf.interfaces;

public interface HandleBackInterface {
    boolean onBackPressed();
}
