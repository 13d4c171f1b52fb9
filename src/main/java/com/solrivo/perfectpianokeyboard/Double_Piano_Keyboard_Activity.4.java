package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity for the two-row keyboard. Every play call passes pressureVolume to both channels,
 * priority 0 and loop 0 (play once), and the chosen currentVolume as the playback rate.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public SoundPool soundPool;
    public SoundPool releaseSoundPool;


    public Button keyC2, keyD3, keyE4, keyG2, keyA1;



    public Button blackKeyButton;


    public Button firstKeyButton;


    public String instrumentName;

    public boolean altNoteHeld;
    public boolean fadeOutRequested, pendingFadeRequested;

    public int pianoSoundId;
    public int drumSoundId14, drumSecondarySoundId;


    public int c6StreamId;

    public int defaultSoundId, defaultSoundId2, currentSoundId;

    /**
     * Used as a SoundPool playback rate, not a volume. SoundPool accepts rates from 0.5 to 2.0,
     * where 1 plays the sample unchanged.
     */
    public float blackKeyRatio = 0.838F;
    public float blackKeyVolume = 0.593F;

    public int touchState;
    private int pressCountA, pressCountB, pressCountC, pressCountD, pressCountE, pressCountF,
    pressCountG, pressCountH, pressCountI, pressCountJ, pressCountK, pressCountL, pressCountM,
    pressCountN, pressCountO;
    /**
     * Left and right volume for every note. SoundPool expects 0 to 1.
     */
    public float pressureVolume = 1F;


    private int holdStateS = 0;
    private int holdStateT = 0;
    private int holdStateU = 0;
    private int holdStateV = 0;
    private int holdStateW = 0;
    private int holdStateL = 0;
    private int holdStateJ = 0;
    private int holdStateO = 0;
    private int holdStateI = 0;
    private int holdStateG = 0;

    public int aKeyStreamId;
    public int releaseSoundId3, currentNoteOff, currentSoundId2;
    public float fadeVolume;
    public boolean isSustained;
    public int soundLevel;
    public int currentKeyCode, fadeStreamD;
    public float currentVolume = 1F;
    public int sustainMode;
    public boolean drumFlagEnabled;
    public boolean fadeTriggered;
    public int currentNote;


    public int activeNoteCount;
    public int gSoundStream;
    public float touchX, touchY;


    class FadeGTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper. These starters are run
            // through runOnUiThread, so the step lands on the main thread 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;
            @Override
            public void run() {

                // The whole ramp runs inside this one call, about 100 setVolume calls. Because
                // 0.01 is not exact in binary, the final value passed can be just below zero.
                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    soundPool.setVolume(gSoundStream, volume, volume);

                }

            }
        }

    }



    /**
     * Does nothing unless fadeOutRequested is set. Going through runOnUiThread gives the Handler
     * created inside a Looper.
     */
    public void runFadeOutIfRequested() {

        if (fadeOutRequested) {
            runOnUiThread(new FadeOutTask());
        }
    }


    public void playG2() {
        // Drums play their own sample at rate 1. Other instruments reuse defaultSoundId2 at the
        // gainDrum rate.
        if (instrumentName.equals("drums")) {
            currentVolume = 1F;
            currentSoundId = drumSecondarySoundId;
        } else {
            currentVolume = gainDrum;
            currentSoundId = defaultSoundId2;
        }
        // The stream ID returned here is what a later setVolume or fade must target. SoundPool
        // returns 0 when playback fails.
        fadeSoundId22 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyG2.setBackgroundResource(R.drawable.g_double_key_background);
    }

    class FadeOutStream2Starter implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;
            @Override
            public void run() {

                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    soundPool.setVolume(firstStreamId, volume, volume);

                }

            }
        }
    }

    class FadeOutStream1Starter implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeOutStream1Task(), 80);
        }

        class FadeOutStream1Task implements Runnable {
            float fadeVolume = 1.0f;
            @Override
            public void run() {

                while (fadeVolume > 0) {
                    fadeVolume = (float) (fadeVolume - 0.01); // reduce fadeVolume gradually
                    soundPool.setVolume(activeStreamId2, fadeVolume, fadeVolume);
                }
            }
        }
    }

    public void updateSoundState() {
        // Sustain mode 1 in the first octave sounds the release sample from the separate pool.
        // Mode 0 instead resets the held stream to pressureVolume.
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, blackKeyRatio);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(aKeyStreamId, pressureVolume, pressureVolume);
            }
            firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        }
        afterAKeyRelease();
        firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
    }

    public void playDefaultSound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1F;
            currentSoundId = currentKeyCode;
        } else {
            currentVolume = blackKeyVolume;
            currentSoundId = defaultSoundId2;
        }
        // On drums the sample comes from currentKeyCode, so it must already hold a loaded sound
        // ID.
        currentNote = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playPianoSound() {
        try {
            if (instrumentName.equals("drums")) {
                currentVolume = 1F;
                currentSoundId = drumSoundId14;
            } else {
                currentVolume = blackKeyRatio;
                currentSoundId = pianoSoundId;
            }
            fadeStreamD = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyA1.setBackgroundResource(R.drawable.a_double_key_background);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playC6Sound() {
        // Always the piano sample at rate 1, whatever the instrument.
        currentVolume = 1F;
        currentSoundId = pianoSoundId;
        c6StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyC2.setBackgroundResource(R.drawable.c6_double_key_background);
    }


    public void runPendingFade() {
        if (pendingFadeRequested) {
            runOnUiThread(new PendingFadeScheduler());
        }
    }


    public void resetPlaybackState() {
        // Only touch state 1 clears the press counters, hold states and touch position.
        if (touchState == 1) {
            pressCountA = 0;
            holdStateS = 0;
            pressCountB = 0;
            holdStateT = 0;
            pressCountC = 0;
            pressCountD = 0;
            holdStateU = 0;
            pressCountE = 0;
            holdStateV = 0;
            pressCountF = 0;
            holdStateW = 0;
            pressCountG = 0;
            pressCountH = 0;
            holdStateL = 0;
            pressCountI = 0;
            holdStateJ = 0;
            pressCountJ = 0;
            pressCountK = 0;
            holdStateO = 0;
            pressCountL = 0;
            holdStateI = 0;
            pressCountM = 0;
            holdStateG = 0;
            pressCountN = 0;
            pressCountO = 0;
            touchX = 0;
            touchY = 0;

            // Sounding notes are stopped only in sustain mode 1. Key backgrounds are reset in
            // either mode.
            if (sustainMode == 1) {
                stopAllSounds2();
            }
            resetKeyBackgrounds2();
        }
    }


    public void releaseNoteSound() {
        // Failures are printed and swallowed, so a release never propagates an error to the
        // caller.
        try {
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, pianoVolume);
            } else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
                    soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                }
                keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
            }
            afterD5KeyRelease();
            keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class FadeD6Task implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    soundPool.setVolume(d6SoundStream, volume, volume);

                }

            }
        }

    }


    class PendingFadeScheduler implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    soundPool.setVolume(pendingFadeStreamId, volume, volume);

                }

            }
        }
    }


    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Double_Piano_Keyboard_Activity.this.showSettingsDialog();
        }
    }


}
