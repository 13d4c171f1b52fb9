package com.solrivo.perfectpianokeyboard.view;

public interface AutoPlayListener {
    void onPlayStart();

    /** The position in the song of the note now playing. */
    void onPlaybackProgress(int progress);

    /** The song reached its end. */
    void onPlaybackStopped();
}
