package com.solrivo.perfectpianokeyboard.view;

public interface PianoListener {
    /** A key went down or up: its colour, its group (octave) and its index in the group. */
    void onNotePlayed(NoteData.KeyColor keyColor, NoteData.KeyState keyState, int keyGroup, int indexInGroup);

    /** No key is held any more. */
    void onPianoIdle();
}
