package com.solrivo.perfectpianokeyboard.view;

public interface PianoListener {
    /** A key went down or up; shortIndex is its group, longIndex its index in the group. */
    void onNotePlayed(NoteData.KeyColor keyColor, NoteData.KeyState keyState, int shortIndex, int longIndex);

    /** No key is held any more. */
    void onPianoIdle();
}
