package com.solrivo.perfectpianokeyboard;

import android.app.Application;

/**
 * Holds the instrument picker's choices for the keyboards while the app runs: the player slot,
 * each player's instrument name and type (1 = sustained, 0 = decaying), and the keyboard to
 * return to after a pick. Nothing here is persisted.
 */
public class MyApplication extends Application {
    private int measure;
    private int pianoCount;
    private int tempo;
    private int volume;
    private int speed;
    private boolean enabled;
    // Player 1 starts on grand piano, with the type that the picker's "Grand Piano" gives.
    private String adUnitId = "grandpiano";
    private int tablaCount = 0;
    private String shareText;
    private int keyCount;

    public void setMeasure(int measure) {
        this.measure = measure;
    }

    public int getMeasure() {
        return measure;
    }

    public void setPianoCount(int pianoCount) {
        this.pianoCount = pianoCount;
    }

    public int getPianoCount() {
        return pianoCount;
    }

    public int getTempo() {
        return tempo;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setTablaCount(int tablaCount) {
        this.tablaCount = tablaCount;
    }

    public int getTablaCount() {
        return tablaCount;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setKeyCount(int keyCount) {
        this.keyCount = keyCount;
    }
}
