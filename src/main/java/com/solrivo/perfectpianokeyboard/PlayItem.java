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
     * startOctave and keyboardMode start at 1; minOctave, octaveOffset and the counters start at
     * 0.
     */
    public static int startOctave, keyboardMode;
    static {
        startOctave = 1;
        keyboardMode = 1;
    }
    public static int octaveOffset = 0;
    public static int pressedKeys = 0;
    public static int scrollPosition = 0;
    /**
     * soundEnabled and vibrateEnabled stay null until assigned, so unboxing them earlier throws
     * NullPointerException. adsEnabled and ratingShown start false.
     */
    public static Boolean soundEnabled;
    public static Boolean adsEnabled;
    public static int soundIndex;
    public static Boolean vibrateEnabled;
    public static String shareText = "Hey! Check Out Perfect Piano Keyboard";
    public static Uri shareImageUri;
    public static int selectedKeyIndex;
    public static String lastSoundName;
    public static int volumeLevel;
    public static int tapCount;
    public static int retryCount;
    public static int errorCount;
    public static Boolean ratingShown;
    public String date;
    public boolean isPlaying;
    static {
        adsEnabled = false;
        ratingShown = false;
    }

    /**
     * A new item always starts not playing.
     */
    public PlayItem() {
        this.isPlaying = false;
    }
}
