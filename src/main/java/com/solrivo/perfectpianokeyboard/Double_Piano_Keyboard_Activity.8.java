package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public float rightKeyVolumeAlt;
    public boolean thirdKeyHeld;
    public Button blackKeyH4Button;
    public Button keyB4;
    public Button keyC5;
    public int noteSoundId;
    public Button blackKeyK4Button;
    public int pendingStreamId;
    public Button keyButtonL4;
    public int drumNoteId;
    public Button keyButtonM4;
    public Button keyB4Flat;
    public boolean pendingLongSample;
    public Button keyA4;
    public int highSoundId;
    public boolean sustainPending;
    public Button keyG4;
    public int firstNoteSoundId;
    public boolean primaryHeld;
    public Button keyF4;
    public int fadeOutStreamId;
    public Button keyButtonR3;
    public boolean sustainEnabled;
    public Button keyD4;
    public int gSoundStream;
    public Button keyC4;
    public int drumSoundId6;
    public Button keyB3Flat;
    public int drumSoundId7;
    public Button keyButtonCheck;
    public int fadeStreamD;
    public boolean isSoundDone;
    public Button keyButtonW3;
    public Button blackKeysButtonA;
    public int bassStreamId;
    public Button keyButtonY3;
    public Button firstKeyButton;
    public boolean isPlaying;
    public Button eb5KeyButton;
    public int ebSoundStream;
    public Button keyG3;
    public Button centerKeyButton;
    public Button keyButtonD;
    private int lastKeyIndex;
    public long touchStartTime;
    public int activeStreamId4;
    public Button keyD3;
    public Button keyButtonF;
    public int drumSoundId9;
    public int fadeStreamF;
    public boolean isPlaying2;
    public int currentProgress;
    public float touchRawX;
    public int sustainSoundId;
    public int blackKeyDSound;
    public boolean bNoteHeld;
    public float touchY2;
    public int sustainProgress;
    public int sustainStreamId;
    public boolean muteFlag;
    public int keyB4Sound;
    public int firstStreamId;
    public boolean autoPlay;
    public int firstNoteStreamId;
    public boolean sustainToggle;
    public int currentNote;
    public int currentVolumeStep;
    public boolean isPlaying3;
    public int drumSoundId13;
    public float keyVolume;
    public int defaultSoundId2;
    float keyTopY;
    public float currentVolume;
    float keyMidY;
    public int releaseSoundId4;
    public boolean fadeEnabled;
    float keyBottomY;
    public float playbackRate = 1.0F;
    /**
     * Each of these flags is 0 while its key is silent and 1 once handleKeyTouch has started its
     * sound. A key only plays again after its flag is set back to 0.
     */
    private int keyFPressed, keyD3Pressed, keyDPressed, keyCenterPressed;
    private int keyG3Pressed, firstKeyPressed, keyEb5Pressed, lastPlayedId, keyD4Pressed;
    private int lastSoundTick, keyF4Pressed, keyG4Pressed, keyA4Pressed;
    private int keyB4Pressed, keyC5Pressed, keyY3Pressed;
    private int blackKeyAPressed, keyW3Pressed, checkKeyPressed, keyB3FlatPressed;
    private int blackKeyK4Pressed, blackKeyH4Pressed, lastStreamId, keyM4Pressed;
    private int pendingLongSampleId;


    /**
     * Starts a fade on bassStreamId after an 80 ms delay.
     */
    class FadeOutFirstTask implements Runnable {
        public void run() {
            // Handler() binds to the Looper of the calling thread, so run() must be called on a
            // thread that has one, such as the main thread; otherwise the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(new Double_Piano_Keyboard_Activity.FadeOutFirstTask.FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float fadeVolume = 1.0F;

            public void run() {
                // All volume steps run back to back within one call. From 1.0 in steps of 0.01
                // that is about 100 setVolume calls. The loop ends once the value is no longer
                // positive, so the last volume sent is zero or a tiny negative number from float
                // rounding.
                while(this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float)((double)this.fadeVolume - 0.01D);
                    // bassStreamId is read when this step runs, not when the fade was scheduled,
                    // so a stream started within the 80 ms is the one that gets faded.
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.bassStreamId, this.fadeVolume, this.fadeVolume);
                }

            }
        }
    }

    /**
     * Same fade as FadeOutFirstTask, applied to keyStreamN, which is likewise read only when the
     * step runs.
     */
    class FadeOutN2Task implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new Double_Piano_Keyboard_Activity.FadeOutN2Task.VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            float f = 1.0F;

            public void run() {
                while(this.f > 0.0F) {
                    this.f = (float)((double)this.f - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.keyStreamN, this.f, this.f);
                }

            }
        }
    }

    /**
     * Reloads the sounds when run; the delay is chosen by whoever posts it.
     */
    class DelayedResetTask implements Runnable {
         @Override
         public void run() {
              loadSounds();
         }
    }

    /**
     * Same fade as FadeOutFirstTask, applied to firstStreamId at the time the step runs.
     */
    class FadeOutStream2Starter implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new Double_Piano_Keyboard_Activity.FadeOutStream2Starter.FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float fadeVolume = 1.0F;

            public void run() {
                while(this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float)((double)this.fadeVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstStreamId, this.fadeVolume, this.fadeVolume);
                }

            }
        }
    }

    class ProgressBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only drags by the user seek the player. Progress set from code arrives with b false,
            // so updating the bar during playback never seeks the player.
            if (b) {
                // MediaPlayer.seekTo takes milliseconds, so the bar's progress must be kept in
                // milliseconds for the seek to land on the matching spot.
                Double_Piano_Keyboard_Activity.this.mediaPlayer.seekTo(i);
                Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(i);
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // Plays the key under the current touch point and releases the neighbouring key.
    public void handleKeyTouch() {
        // Bounds are read from the key views on every call, so the hit areas follow the current
        // layout.
        keyTopY = keyButtonF.getY();
        // The black-key band runs from keyTopY down to keyMidY, whose depth is the height of
        // keyButtonY3. Below that, down to keyBottomY, is the white-key band. Touches outside both
        // bands match no key.
        keyMidY = keyButtonF.getY() + keyButtonY3.getHeight();
        keyBottomY = keyButtonF.getY() + keyButtonF.getHeight();

        // getX() is the key's left edge, so each window is centred on that edge and reaches a
        // fraction of the key's width to each side. For a width of 120 px, 0.1666 gives ±20 px,
        // 0.25 gives ±30 px and 0.3333 gives ±40 px. All tests are strict, so a touch exactly on a
        // boundary misses the window.
        if (touchRawX > keyButtonF.getX() - keyButtonF.getWidth() * 0.25 &&
                touchRawX < keyButtonF.getX() + keyButtonF.getWidth() * 0.25 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            // Play only on the 0-to-1 change, so repeated move events inside the same window do
            // not retrigger the note.
            if (keyFPressed == 0) {
                playFKeySound(); keyFPressed = 1;
                // Sliding onto a key sounds the neighbour's release when that neighbour was still
                // held and clears its flag. Only the key under the finger then keeps its flag at
                // 1.
                if (keyD3Pressed == 1) { releaseNoteSound(); keyD3Pressed = 0; }
            }
            // The first matching window wins and the rest are skipped. Windows in the same band
            // can overlap, so reordering these blocks changes which key a touch hits.
            return;
        }
        // Black-key windows test the upper band and reach one third of the key's width to each
        // side.
        if (touchRawX > keyButtonY3.getX() - keyButtonY3.getWidth() * 0.3333 &&
                touchRawX < keyButtonY3.getX() + keyButtonY3.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyY3Pressed == 0) {
                playDrumKeyHigh(); keyY3Pressed = 1;
                if (blackKeyAPressed == 1) { playKeySoundF(); blackKeyAPressed = 0; }
            }
            return;
        }
        if (touchRawX > keyD3.getX() - keyD3.getWidth() * 0.1666 &&
                touchRawX < keyD3.getX() + keyD3.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyD3Pressed == 0) {
                playKeyD3(); keyD3Pressed = 1;
                if (keyFPressed == 1) { releaseFKeySound(); keyFPressed = 0; } else { releaseKeyD42(); }
                // Clearing the flag of the next key along lets that key sound again when the
                // finger returns to it from here.
                keyDPressed = 0;
            }
            return;
        }
        if (touchRawX > blackKeysButtonA.getX() - blackKeysButtonA.getWidth() * 0.3333 &&
                touchRawX < blackKeysButtonA.getX() + blackKeysButtonA.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (blackKeyAPressed == 0) {
                playBlackKeyASound(); blackKeyAPressed = 1;
                if (keyY3Pressed == 1) { releaseY3KeySound(); keyY3Pressed = 0; } else { playBlackKeyAAlt(); }
                keyW3Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonD.getX() - keyButtonD.getWidth() * 0.1666 &&
                touchRawX < keyButtonD.getX() + keyButtonD.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyDPressed == 0) {
                playDKey(); keyDPressed = 1;
                if (keyD3Pressed == 1) { releaseNoteSound(); keyD3Pressed = 0; } else { playDKeyAlt(); }
                keyCenterPressed = 0;
            }
            return;
        }
        if (touchRawX > centerKeyButton.getX() - centerKeyButton.getWidth() * 0.1666 &&
                touchRawX < centerKeyButton.getX() + centerKeyButton.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyCenterPressed == 0) {
                playKeySoundG(); keyCenterPressed = 1;
                if (keyDPressed == 1) { releaseKeyD42(); keyDPressed = 0; } else { releaseG3Key(); }
                keyG3Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonW3.getX() - keyButtonW3.getWidth() * 0.3333 &&
                touchRawX < keyButtonW3.getX() + keyButtonW3.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyW3Pressed == 0) {
                playBlackKeyDown(); keyW3Pressed = 1;
                if (blackKeyAPressed == 1) { playKeySoundF(); blackKeyAPressed = 0; } else { releaseKeyA(); }
                checkKeyPressed = 0;
            }
            return;
        }
        if (touchRawX > keyG3.getX() - keyG3.getWidth() * 0.1666 &&
                touchRawX < keyG3.getX() + keyG3.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyG3Pressed == 0) {
                playG3Key(); keyG3Pressed = 1;
                if (keyCenterPressed == 1) { playDKeyAlt(); keyCenterPressed = 0; } else { playCKeyAlt(); }
                firstKeyPressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonCheck.getX() - keyButtonCheck.getWidth() * 0.3333 &&
                touchRawX < keyButtonCheck.getX() + keyButtonCheck.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (checkKeyPressed == 0) {
                playKeySoundR3(); checkKeyPressed = 1;
                if (keyW3Pressed == 1) { playBlackKeyAAlt(); keyW3Pressed = 0; } else { playBlackKeySound(); }
                keyB3FlatPressed = 0;
            }
            return;
        }
        if (touchRawX > firstKeyButton.getX() - firstKeyButton.getWidth() * 0.1666 &&
                touchRawX < firstKeyButton.getX() + firstKeyButton.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (firstKeyPressed == 0) {
                playFirstKey(); firstKeyPressed = 1;
                if (keyG3Pressed == 1) { releaseG3Key(); keyG3Pressed = 0; } else { releaseEb5Key(); }
                keyEb5Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyB3Flat.getX() - keyB3Flat.getWidth() * 0.3333 &&
                touchRawX < keyB3Flat.getX() + keyB3Flat.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyB3FlatPressed == 0) {
                playKeySoundQ1(); keyB3FlatPressed = 1;
                if (checkKeyPressed == 1) { releaseKeyA(); checkKeyPressed = 0; } else { playKeySoundX(); }
                blackKeyK4Pressed = 0;
            }
            return;
        }
        if (touchRawX > eb5KeyButton.getX() - eb5KeyButton.getWidth() * 0.1666 &&
                touchRawX < eb5KeyButton.getX() + eb5KeyButton.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyEb5Pressed == 0) {
                playEb5Sound(); keyEb5Pressed = 1;
                if (firstKeyPressed == 1) { playCKeyAlt(); firstKeyPressed = 0; } else { releaseKeyEb5Alt(); }
                lastPlayedId = 0;
            }
            return;
        }
        if (touchRawX > keyC4.getX() - keyC4.getWidth() * 0.1666 &&
                touchRawX < keyC4.getX() + keyC4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (lastPlayedId == 0) {
                playKeyB4Alt(); lastPlayedId = 1;
                if (keyEb5Pressed == 1) { releaseEb5Key(); keyEb5Pressed = 0; } else { releaseCKeyAlt(); }
                keyD4Pressed = 0;
            }
            return;
        }
        if (touchRawX > blackKeyK4Button.getX() - blackKeyK4Button.getWidth() * 0.3333 &&
                touchRawX < blackKeyK4Button.getX() + blackKeyK4Button.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (blackKeyK4Pressed == 0) {
                playKeyK4(); blackKeyK4Pressed = 1;
                if (keyB3FlatPressed == 1) { playBlackKeySound(); keyB3FlatPressed = 0; } else { playKeyE4f(); }
                blackKeyH4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyD4.getX() - keyD4.getWidth() * 0.1666 &&
                touchRawX < keyD4.getX() + keyD4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyD4Pressed == 0) {
                playD6Key(); keyD4Pressed = 1;
                if (lastPlayedId == 1) { releaseKeyEb5Alt(); lastPlayedId = 0; } else { playCKeyAltTwo(); }
                lastSoundTick = 0;
            }
            return;
        }
        if (touchRawX > blackKeyH4Button.getX() - blackKeyH4Button.getWidth() * 0.3333 &&
                touchRawX < blackKeyH4Button.getX() + blackKeyH4Button.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (blackKeyH4Pressed == 0) {
                playKeyH4(); blackKeyH4Pressed = 1;
                if (blackKeyK4Pressed == 1) { playKeySoundX(); blackKeyK4Pressed = 0; } else { playBlackKeyH4Alt(); }
                lastStreamId = 0;
            }
            return;
        }
        if (touchRawX > keyButtonR3.getX() - keyButtonR3.getWidth() * 0.1666 &&
                touchRawX < keyButtonR3.getX() + keyButtonR3.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (lastSoundTick == 0) {
                playDrumKeyLow(); lastSoundTick = 1;
                if (keyD4Pressed == 1) { releaseCKeyAlt(); keyD4Pressed = 0; } else { releaseTouchKey(); }
                keyF4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyF4.getX() - keyF4.getWidth() * 0.1666 &&
                touchRawX < keyF4.getX() + keyF4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyF4Pressed == 0) {
                playQ3Key(); keyF4Pressed = 1;
                if (lastSoundTick == 1) { playCKeyAltTwo(); lastSoundTick = 0; } else { playKeyG4(); }
                keyG4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonL4.getX() - keyButtonL4.getWidth() * 0.3333 &&
                touchRawX < keyButtonL4.getX() + keyButtonL4.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (lastStreamId == 0) {
                playThirdKeyNote(); lastStreamId = 1;
                if (blackKeyH4Pressed == 1) { playKeyE4f(); blackKeyH4Pressed = 0; keyM4Pressed = 0; }
                else { releaseM4Key(); keyM4Pressed = 0; }
            }
            return;
        }
        if (touchRawX > keyG4.getX() - keyG4.getWidth() * 0.1666 &&
                touchRawX < keyG4.getX() + keyG4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyG4Pressed == 0) {
                playGKey(); keyG4Pressed = 1;
                if (keyF4Pressed == 1) { releaseTouchKey(); keyF4Pressed = 0; } else { releaseKeyN1(); }
                keyA4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonM4.getX() - keyButtonM4.getWidth() * 0.3333 &&
                touchRawX < keyButtonM4.getX() + keyButtonM4.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyM4Pressed == 0) {
                playFirstKeyNote(); keyM4Pressed = 1;
                if (lastStreamId == 1) { playBlackKeyH4Alt(); lastStreamId = 0; } else { playKeyB4f(); }
                pendingLongSampleId = 0;
            }
            return;
        }
        if (touchRawX > keyA4.getX() - keyA4.getWidth() * 0.1666 &&
                touchRawX < keyA4.getX() + keyA4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyA4Pressed == 0) {
                playA4Key(); keyA4Pressed = 1;
                if (keyG4Pressed == 1) { playKeyG4(); keyG4Pressed = 0; keyB4Pressed = 0; }
                releaseKeyE(); keyB4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyB4Flat.getX() - keyB4Flat.getWidth() * 0.3333 &&
                touchRawX < keyB4Flat.getX() + keyB4Flat.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (pendingLongSampleId == 0) {
                playKeyY1(); pendingLongSampleId = 1;
                if (keyM4Pressed == 1) { releaseM4Key(); keyM4Pressed = 0; }
            }
            return;
        }
        if (touchRawX > keyB4.getX() - keyB4.getWidth() * 0.1666 &&
                touchRawX < keyB4.getX() + keyB4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyB4Pressed == 0) {
                playKeyB4(); keyB4Pressed = 1;
                if (keyA4Pressed == 1) { releaseKeyN1(); keyA4Pressed = 0; } else { releaseKeyRowB0(); }
                keyC5Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyC5.getX() - keyC5.getWidth() * 0.25 &&
                touchRawX < keyC5.getX() + keyC5.getWidth() * 0.25 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            // The last key has no further neighbour, so only the key before it is released and its
            // flag reset.
            if (keyC5Pressed == 0) { playKeyJ4(); keyC5Pressed = 1; releaseKeyE(); keyB4Pressed = 0; }
        }
    }
}
