package com.alrorex.robots.utils;

/**
 * Turns a held button into one true per press.
 */
public class ClickFilter {
    boolean released = true;

    /**
     * @param click User input.
     * @return True for single click. False for holdDown and release.
     */
    public boolean process(boolean click) {
        boolean out = false;
        // A press yields true only on its first call; the state resets when released.
        if (click) {
            if (released) {
                out = true;
                released = false;
            }
        } else {
            released = true;
        }

        return out;
    }
}
