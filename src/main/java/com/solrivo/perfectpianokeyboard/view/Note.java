package com.solrivo.perfectpianokeyboard.view;

/**
 * One note of an auto-played song: the key (colour, group, index) and how long it is held, in ms.
 */
public class Note {
    final NoteData.KeyColor color;
    final int group;
    final int index;
    final long durationMs;

    public Note(NoteData.KeyColor color, int group, int index, long durationMs) {
        this.color = color;
        this.group = group;
        this.index = index;
        this.durationMs = durationMs;
    }
}
