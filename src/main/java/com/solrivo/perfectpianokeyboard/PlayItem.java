package com.solrivo.perfectpianokeyboard;

import android.net.Uri;

/**
 * Holds per-item fields (title, date, isPlaying) plus static settings shared by every instance
 * across the app.
 */
public class PlayItem {
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String appShareUrl = "https://play.google.com/store/apps/details?id=com.solrivo.perfectpianokeyboard";
    public String title;
    public static int minOctave = 0;
    /**
     * sustainOn and pressureTouch start at 1; minOctave, swipeOff and the counters start at
     * 0.
     */
    public static int sustainOn, pressureTouch;
    static {
        sustainOn = 1;
        pressureTouch = 1;
    }
    public static int swipeOff = 0;
    public static int recordsFromPiano = 0;
    public static int recordsFromTabla = 0;
    /**
     * soundEnabled and musicListed stay null until assigned, so unboxing them earlier throws
     * NullPointerException. recordingsListed and ratingShown start false.
     */
    public static Boolean soundEnabled;
    public static Boolean recordingsListed;
    public static int songListOpen;
    public static Boolean musicListed;
    public static String shareText = "Hey! Check Out Perfect Piano Keyboard";
    public static Uri shareImageUri;
    public static int selectedKeyIndex;
    public static String lastSoundName;
    public static int volumeLevel;
    public static int tapCount;
    public static int tablaFilesTapped;
    public static int errorCount;
    public static Boolean ratingShown;
    public String date;
    public boolean isPlaying;
    static {
        recordingsListed = false;
        ratingShown = false;
    }

    /**
     * A new item always starts not playing.
     */
    public PlayItem() {
        this.isPlaying = false;
    }
}
