package com.solrivo.perfectpianokeyboard.view;

/**
 * How a piano key is addressed: its colour, then its group (octave) and index within the group.
 */
public class NoteData {
    public enum KeyColor {
        WHITE, BLACK
    }

    public enum KeyState {
        PRESSED, RELEASED
    }
}
