package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    // -------------------------------------------------------------------------
    //  Constants
    // -------------------------------------------------------------------------
    private static final double          FADE_STEP                = 0.01;
    private static final int             FADE_STEP_DELAY_MS       = 80;
    /**
     * All three thresholds are 10, which means 10% of the key's width.
     */
    private static final float           SECOND_PART_THRESHOLD_KC2   = 10f;   // % of key width
    private static final float           SECOND_PART_THRESHOLD_KC4  = 10f;   // % of key width
    private static final float           SECOND_PART_THRESHOLD_KF2      = 10f;   // % of key width

    /**
     * Same value as FADE_STEP_DELAY_MS, 80 ms.
     */
    private static final int             FADE_DELAY_4             = 80;

    // -------------------------------------------------------------------------
    //  Sound pools
    // -------------------------------------------------------------------------
    public SoundPool            soundPool;
    public SoundPool            releaseSoundPool;

    // -------------------------------------------------------------------------
    //  Instrument / state flags
    // -------------------------------------------------------------------------
    public String instrumentName;
    public int sustainMode;
    public boolean firstKeyPressed;
    public boolean secondKeyPressed;
    public boolean sustainEnabled;

    // -------------------------------------------------------------------------
    //  Sound pool IDs
    // -------------------------------------------------------------------------
    public int currentSoundId;
    public int defaultSoundId;
    public int pianoSoundId;
    public int firstKeyDrumSoundId;
    public int secondKeyDrumSoundId;
    public int firstKeyReleaseSoundId;
    public int secondKeyReleaseSoundId;
    public int thirdKeyReleaseSoundId;
    public int highSoundId;
    public int secondKeyStreamId;

    // -------------------------------------------------------------------------
    //  Touch positions
    // -------------------------------------------------------------------------
    public float touchX;
    public float touchRawX;
    public float touchY;
    public float touchY2;
    public float touchOffset;

    // -------------------------------------------------------------------------
    //  Playback rates and volume
    // -------------------------------------------------------------------------
    public float defaultRate = 2f / 3;
    public float altRate     = 0.561f;
    public float firstKeyRate;
    public float thirdKeyRate;
    public float sustainVolume;
    /**
     * Starts at full volume. Only a light touch in keyboardMode 1 lowers it, and every key reads
     * the same field.
     */
    public float pressureVolume  = 1.0f;            // touch-pressure volume

    // -------------------------------------------------------------------------
    //  Progress / timing
    // -------------------------------------------------------------------------
    public int currentProgress;
    public long lastTouchTime;
    public long playTimestamp;
    /**
     * 0 until the first slide; set to 1 by ACTION_MOVE and read on ACTION_UP to decide whether the
     * release sample plays.
     */
    public int touchState;

    // -------------------------------------------------------------------------
    //  Key buttons
    // -------------------------------------------------------------------------
    public Button firstKeyButton;
    public Button firstKeyNeighbourButton;
    public Button secondKeyButton;
    public Button secondKeyNeighbourButton;
    public Button extraKeyButton;
    public Button extraSharpButton;

    // -------------------------------------------------------------------------
    //  Indices
    // -------------------------------------------------------------------------
    public int keyIndex;
    public int slideIndex;
    public int releaseIndex;
    public int groupIndex;
    public int holdIndex;
    public int moveIndex;
    private int noteIndex;
    private int octaveIndex;

    // -------------------------------------------------------------------------
    //  Handlers
    // -------------------------------------------------------------------------
    private final Handler handler;


    // =========================================================================
    //  Key touch listeners
    // =========================================================================

    class ThirdKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() includes pointer-index bits, so only these four plain actions match. A
            // second finger's ACTION_POINTER_* events match none of the branches, and only the
            // lastTouchTime assignment and the return run for them.
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // instrumentName must be set before the first touch, or this call throws. When
                // sustainEnabled is false the next block replaces both the sample and the rate, so
                // the order of these two blocks decides what plays.
                if (instrumentName.equals("drums")) {
                    thirdKeyRate = 1.0f;
                    currentSoundId = sampleIdF4;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    thirdKeyRate = defaultVolume2;
                }
                // Pressure only scales volume in keyboardMode 1, and only for light touches: a
                // pressure of 0.03 gives 0.6, and the result always stays below 0.8. At 0.04 or
                // above, pressureVolume keeps its previous value, which all keys share and which
                // starts at 1.0.
                if (PianoSettings.keyboardMode == 1 && pressure < 0.04f) pressureVolume = pressure * 20f;
                thirdKeyPressed = true;
                // play() returns 0 when it fails. That id is still stored, and the later setVolume
                // and stop calls on it then act on no stream.
                fadeSoundId3 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, thirdKeyRate);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PianoSettings.slideMode != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();
                    // past the first tenth of the key the neighbour's bounds are read
                    if (touchX > thirdKeyButton.getX() + thirdKeyButton.getWidth() * (double) (SECOND_PART_THRESHOLD_KF2 / 100)) {
                        thirdKeyNeighbourButton.getX();
                        thirdKeyNeighbourButton.getWidth();
                    }
                    // touchState becomes 1 after the first move, so the group is released from the
                    // second move on, never on the first.
                    if (touchState != 0) {
                        releaseKeysGroup();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            } // ACTION_MOVE

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On every path through this block the pressed flag is cleared and the playback
                // state reset. When sustainMode is 1, only the outer sustainMode check below runs,
                // which restores the volume and resets.
                if (sustainMode != 1) {
                    if (PianoSettings.releaseMode != 1) {
                        if (touchState != 0) {
                            // Play quick outro sound immediately
                            releaseSoundPool.play(thirdKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, thirdKeyRate);
                            runPendingPlaybackUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PianoSettings.releaseMode != 1) {
                                // This sets the held stream back to the press volume rather than
                                // fading it.
                                soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
                                thirdKeyPressed = false;
                                resetPlaybackState();
                            }
                            thirdKeyPressed = false;
                            resetPlaybackState();
                        }
                        thirdKeyPressed = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PianoSettings.releaseMode != 1) {
                            soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
                            thirdKeyPressed = false;
                            resetPlaybackState();
                        }
                        thirdKeyPressed = false;
                        resetPlaybackState();
                    }
                    thirdKeyPressed = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PianoSettings.releaseMode != 1) {
                        soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
                        thirdKeyPressed = false;
                        resetPlaybackState();
                    }
                    thirdKeyPressed = false;
                    resetPlaybackState();
                }
                thirdKeyPressed = false;
                resetPlaybackState();
            } // ACTION_UP

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancel stops the stream at once, with no release sample and no state reset.
                soundPool.stop(fadeSoundId3);
            }
            lastTouchTime = 0L;
            // Returning false leaves the event unconsumed, so the Button's own touch handling
            // still runs.
            return false;
        }
    }

    class SecondKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // If sustainEnabled is false, the next block overrides this drum sample and value.
                if (instrumentName.equals("drums")) {
                    sustainVolume = 1.0f;
                    currentSoundId = secondKeyDrumSoundId;
                }
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    // altRate (0.561) is passed to play() below as its rate argument.
                    sustainVolume = altRate;
                }
                // The same pressure rule applies as on the other keys: 0.02 gives 0.4.
                if (PianoSettings.keyboardMode == 1 && pressure < 0.04f) pressureVolume = pressure * 20f;
                secondKeyPressed = true;
                secondKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, sustainVolume);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PianoSettings.slideMode != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();
                    // past the first tenth of the key the neighbour's bounds are read
                    if (touchRawX > secondKeyButton.getX() + secondKeyButton.getWidth() * (double) (SECOND_PART_THRESHOLD_KC4 / 100)) {
                        secondKeyNeighbourButton.getX();
                        secondKeyNeighbourButton.getWidth();
                    }
                    if (touchState != 0) {
                        releaseSecondKeyGroup();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            } // ACTION_MOVE


            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PianoSettings.releaseMode != 1) {
                        if (touchState != 0) {
                            // Play quick outro sound immediately
                            releaseSoundPool.play(secondKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, sustainVolume);
                            runDeferredRelease();
                        }
                        if (sustainMode != 0) {
                            if (PianoSettings.releaseMode != 1) {
                                soundPool.setVolume(secondKeyStreamId, pressureVolume, pressureVolume);
                                secondKeyPressed = true;
                                resetSecondKeyState();
                            }
                            secondKeyPressed = true;
                            resetSecondKeyState();
                        }
                        secondKeyPressed = true;
                        resetSecondKeyState();
                    }
                    if (sustainMode != 0) {
                        if (PianoSettings.releaseMode != 1) {
                            soundPool.setVolume(secondKeyStreamId, pressureVolume, pressureVolume);
                            secondKeyPressed = true;
                            resetSecondKeyState();
                        }
                        secondKeyPressed = true;
                        resetSecondKeyState();
                    }
                    secondKeyPressed = true;
                    resetSecondKeyState();
                }
                if (sustainMode != 0) {
                    if (PianoSettings.releaseMode != 1) {
                        soundPool.setVolume(secondKeyStreamId, pressureVolume, pressureVolume);
                        secondKeyPressed = true;
                        resetSecondKeyState();
                    }
                    secondKeyPressed = true;
                    resetSecondKeyState();
                }
                secondKeyPressed = true;
                resetSecondKeyState();
            } // ACTION_UP

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This stops the stream at once, with no release sample.
                soundPool.stop(secondKeyStreamId);
            }

            lastTouchTime = 1L;
            return false;
        }
    }

    class FirstKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    firstKeyRate = 1.0f;
                    currentSoundId = firstKeyDrumSoundId;
                }
                // This assignment follows the drums branch, so every press on this key plays
                // pianoSoundId.
                currentSoundId = pianoSoundId;
                if (!sustainEnabled) {
                    // 2/3 × 0.5 gives a rate of about 0.333.
                    firstKeyRate = defaultRate * 0.5f;
                    currentSoundId = pianoSoundId;
                }
                // Same pressure rule: 0.01 gives 0.2. Otherwise the shared pressureVolume keeps
                // its last value.
                if (PianoSettings.keyboardMode == 1 && pressure < 0.04f) pressureVolume = pressure * 20f;
                firstKeyPressed = true;
                highSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, firstKeyRate);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PianoSettings.slideMode != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();
                    // past the first tenth of the key the neighbour's bounds are read
                    if (touchX > firstKeyButton.getX() + firstKeyButton.getWidth() * (double) (SECOND_PART_THRESHOLD_KC2 / 100)) {
                        firstKeyNeighbourButton.getX();
                        firstKeyNeighbourButton.getWidth();
                    }
                    if (touchState != 0) {
                        releaseEKey();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            } // ACTION_MOVE

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PianoSettings.releaseMode != 1) {
                        if (touchState != 0) {
                            // Uses the rate set at ACTION_DOWN, so the release matches the press
                            // pitch.
                            releaseSoundPool.play(firstKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, firstKeyRate);
                            runFirstKeyRelease();
                        }
                        if (sustainMode != 0) {
                            if (PianoSettings.releaseMode != 1) {
                                soundPool.setVolume(highSoundId, pressureVolume, pressureVolume);
                                firstKeyPressed = false;
                                resetPlaybackState();
                            }
                            firstKeyPressed = false;
                            resetPlaybackState();
                        }
                        firstKeyPressed = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PianoSettings.releaseMode != 1) {
                            soundPool.setVolume(highSoundId, pressureVolume, pressureVolume);
                            firstKeyPressed = false;
                            resetPlaybackState();
                        }
                        firstKeyPressed = false;
                        resetPlaybackState();
                    }
                    firstKeyPressed = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PianoSettings.releaseMode != 1) {
                        soundPool.setVolume(highSoundId, pressureVolume, pressureVolume);
                        firstKeyPressed = false;
                        resetPlaybackState();
                    }
                    firstKeyPressed = false;
                    resetPlaybackState();
                }
                firstKeyPressed = false;
                resetPlaybackState();
            } // ACTION_UP

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This stops the stream at once, with no release sample.
                soundPool.stop(highSoundId);
            }
            lastTouchTime = 0L;

            return false;
        }
    }

    // =========================================================================
    //  Fade runnables — each waits briefly, then steps the stream volume down
    // =========================================================================

    /** Fades out the gain stream. */
    class FadeGainTask implements Runnable {
        @Override public void run() {
            // new Handler() binds to the calling thread's Looper, and it throws if that thread has
            // none. The fade starts 80 ms after run().
            new Handler().postDelayed(new FadeStep(), FADE_STEP_DELAY_MS);
        }

        class FadeStep implements Runnable {
            /**
             * Every post creates a new FadeStep, so each fade starts from full volume.
             */
            float volume = 1.0f;
            @Override public void run() {
                // All of the roughly 100 setVolume calls happen inside this one run(), with no
                // delay between them. The loop ends at or just below zero.
                while (volume > 0f) {
                    volume = (float) (volume - FADE_STEP);
                    soundPool.setVolume(gainSoundId, volume, volume);
                }
            }
        }
    }

    /** Fades out the alternate active stream. */
    class FadeOutStream6Starter implements Runnable {
        @Override public void run() {
            new Handler().postDelayed(new FadeStep(), FADE_STEP_DELAY_MS);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;
            @Override public void run() {
                while (volume > 0f) {
                    volume = (float) (volume - FADE_STEP);
                    soundPool.setVolume(activeStreamIdAlt, volume, volume);
                }
            }
        }
    }

    /** Fades out the sixth sound stream. */
    class FadeOutSixthTask implements Runnable {
        @Override public void run() {
            // This waits FADE_DELAY_4 (80 ms) before fading.
            new Handler().postDelayed(new VolumeFader(), FADE_DELAY_4);
        }

        class VolumeFader implements Runnable {
            float volume = 1.0f;
            @Override public void run() {
                // Roughly 100 steps of 0.01, all done in one call.
                while (volume > 0f) {
                    volume = (float) (volume - FADE_STEP);
                    soundPool.setVolume(sixthSoundStream, volume, volume);
                }
            }
        }
    }

    /** Fades out the second key's stream. */
    class FadeSecondKeyTask implements Runnable {
        @Override public void run() {
            new Handler().postDelayed(new FadeStep(), FADE_STEP_DELAY_MS);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;
            @Override public void run() {
                // Acts on whatever secondKeyStreamId holds when the step runs. A new press may
                // have replaced it.
                while (volume > 0f) {
                    volume = (float) (volume - FADE_STEP);
                    soundPool.setVolume(secondKeyStreamId, volume, volume);
                }
            }
        }
    }

    /** Fades out the g sound stream. */
    class FadeGStreamTask implements Runnable {
        @Override public void run() {
            new Handler().postDelayed(new FadeStep(), FADE_STEP_DELAY_MS);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;
            @Override public void run() {
                while (volume > 0f) {
                    volume = (float) (volume - FADE_STEP);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    // =========================================================================
    //  Progress handler
    // =========================================================================
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the current position, so it must fit the seek bar's range.
            int current = msg.what;
            progressSeekBar.setProgress(current);
            currentTimeText.setText(formatTime(current));
            // The total label is drawn from currentProgress, not from the message.
            totalTimeLabel.setText(formatTime(currentProgress));
            // Returning true marks the message handled, so the Handler's own handleMessage is not
            // called.
            return true;
        }
    }
}
