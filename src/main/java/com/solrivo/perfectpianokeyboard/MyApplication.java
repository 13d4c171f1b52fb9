package com.solrivo.perfectpianokeyboard;

import android.app.Application;

/**
 * Holds the instrument picker's choices for the keyboards while the app runs: the player slot,
 * each player's instrument name and type (1 = sustained, 0 = decaying), and the keyboard to
 * return to after a pick. Nothing here is persisted.
 */
public class MyApplication extends Application {
    private int playerNumber;
    private int returnKeyboard;
    private int restartPicker;
    private int instrumentIndex;
    private int speed;
    private boolean enabled;
    // Player 1 starts on grand piano, with the type that the picker's "Grand Piano" gives.
    private String primaryInstrument = "grandpiano";
    private int primaryType = 0;
    private String secondaryInstrument;
    private int secondaryType;

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setReturnKeyboard(int returnKeyboard) {
        this.returnKeyboard = returnKeyboard;
    }

    public int getReturnKeyboard() {
        return returnKeyboard;
    }

    public int getRestartPicker() {
        return restartPicker;
    }

    public void setInstrumentIndex(int instrumentIndex) {
        this.instrumentIndex = instrumentIndex;
    }

    public int getInstrumentIndex() {
        return instrumentIndex;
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

    public void setPrimaryInstrument(String primaryInstrument) {
        this.primaryInstrument = primaryInstrument;
    }

    public String getPrimaryInstrument() {
        return primaryInstrument;
    }

    public void setPrimaryType(int primaryType) {
        this.primaryType = primaryType;
    }

    public int getPrimaryType() {
        return primaryType;
    }

    public void setSecondaryInstrument(String secondaryInstrument) {
        this.secondaryInstrument = secondaryInstrument;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }
}
