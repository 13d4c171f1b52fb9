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
    public boolean rightKeyHeld;
    public int pianoSoundId;
    public boolean altNoteHeld;
    public int releaseSoundId2;
    public boolean notePressed;
    public int activeNoteCount;
    public Button rightKeyButton;
    public int defaultSoundId;
    public boolean sustainEnabled;
    public int touchState;
    public float leftKeyVolume;
    public int currentProgress;
    public Button rightNeighborButton;
    public int drumSoundId;
    public int rightStreamId;
    public int releaseSoundId3;
    public int sustainMode;
    public Button centerKeyButton;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    private int pendingStreamId;
    private int pendingSoundId;
    public long touchStartTime;
    public boolean leftKeyHeld;
    public String instrumentName;
    public boolean isPaused;
    public Button keyButtonF;
    public float touchX;
    public boolean isSoundDone;
    public long lastTouchTime;
    public Button extraKeyButton;
    public float touchY;
    public float touchRawX;
    public boolean isPressed;
    public float touchY2;
    public int defaultSoundId2;
    public int leftStreamId;
    public float fadeVolume;
    public float rightKeyVolumeAlt;
    public int loopStreamId;
    public Button leftKeyButton;
    public float defaultRate = 0.6666667f;
    public float pressureVolume = 1.0f;
    private final Handler handler;

    // Fades out the current note's stream after a short delay.
    class CurrentNoteFadeTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so run() must be
            // called on a thread that has one, such as the main thread. FadeStep then starts about
            // 80 ms later.
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // The whole fade runs in this one call with no pause between steps, so about 100
                // setVolume calls go out back to back. The check comes before the subtraction, so
                // the last call can get a value at or just below zero.
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    // The step is worked out in double and narrowed to float, so after a hundred
                    // steps the value need not land exactly on zero.
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    soundPool.setVolume(currentNote, f2, f2);
                }
            }
        }
    }

    /**
     * This is the same delayed fade as CurrentNoteFadeTask, applied to gainSoundId.
     */
    class GainSoundFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    soundPool.setVolume(gainSoundId, f2, f2);
                }
            }
        }
    }

    // Shows the playback position sent in message.what on the seek bar and labels.
    class ProgressHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            progressSeekBar.setProgress(what);
            currentTimeText.setText(formatTime(what));
            totalTimeLabel.setText(formatTime(totalDuration));
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // skipped.
            return true;
        }
    }

    /**
     * This is the same delayed fade, applied to bassStreamId.
     */
    class BassStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    soundPool.setVolume(bassStreamId, f2, f2);
                }
            }
        }
    }

    /**
     * This is the same delayed fade, applied to backingStreamId.
     */
    class BackingStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    soundPool.setVolume(backingStreamId, f2, f2);
                }
            }
        }
    }

    /**
     * This is the same delayed fade, applied to activeStreamIdAlt.
     */
    class AltStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    soundPool.setVolume(activeStreamIdAlt, f2, f2);
                }
            }
        }
    }

    class LeftKeyTouchListener2 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            // The raw getAction() codes are 0 for DOWN, 1 for UP, 2 for MOVE and 3 for CANCEL.
            // Events from a second pointer carry index bits, so they match none of these.
            if (motionEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    leftKeyVolume = 1.0f;
                    currentSoundId = pianoSoundId;
                }
                // The left key always plays pianoSoundId. The drums branch above only changes
                // leftKeyVolume, because currentSoundId is overwritten here anyway.
                int i = pianoSoundId;
                currentSoundId = i;
                if (!sustainEnabled) {
                    leftKeyVolume = 0.5f;
                }
                // Light touches lower the volume when pressure sensitivity is on.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                leftKeyHeld = true;
                SoundPool soundPool2 = soundPool;
                float f = pressureVolume;
                // The last play() argument is the playback rate, not a volume. A rate of 0.5 plays
                // the sample an octave lower and 1.0 plays it as recorded. SoundPool clamps the
                // rate to 0.5 to 2.0.
                leftStreamId = soundPool2.play(i, f, f, 0, 0, leftKeyVolume);
            }

            // Slide handling is skipped entirely when PlayItem.octaveOffset is 1.
            if (motionEvent.getAction() == 2 && PlayItem.octaveOffset != 1) {
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                double x = leftKeyButton.getX();
                double width = leftKeyButton.getWidth();
                double f2 = 0.10000000149011612 * width + x;

                if (touchX > f2) {
                    // nothing is done past this edge
                }
                // The slide release sound plays only from the second MOVE on, because the first
                // MOVE is what sets touchState to 1.
                if (touchState != 0) {
                    releaseLeftKeySlide();
                }
                dispatchKeyTouch();
                touchState = 1;
            }

            if (motionEvent.getAction() == 1) {
                // The release sound plays only when sustainMode is not 1, startOctave is not 1 and
                // the finger has moved. Whatever branch runs, leftKeyHeld is false once UP is
                // handled.
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            SoundPool soundPool3 = releaseSoundPool;
                            int i3 = releaseSoundId2;
                            float f5 = pressureVolume;
                            float f6 = leftKeyVolume;
                            soundPool3.play(i3, f5, f5, 0, 0, f6);
                            scheduleLeftFadeOut();
                        }
                        // When sustainMode is not 0, the held stream goes back to pressureVolume
                        // before the state is reset.
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                                leftKeyHeld = false;
                                resetPlaybackState();
                            }
                            leftKeyHeld = false;
                            resetPlaybackState();
                        }
                        leftKeyHeld = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                            leftKeyHeld = false;
                            resetPlaybackState();
                        }
                        leftKeyHeld = false;
                        resetPlaybackState();
                    }
                    leftKeyHeld = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                        leftKeyHeld = false;
                        resetPlaybackState();
                    }
                    leftKeyHeld = false;
                    resetPlaybackState();
                }
                leftKeyHeld = false;
                resetPlaybackState();
            }
            // A cancelled gesture gets no UP event, so the stream is stopped here or it would keep
            // sounding.
            if (motionEvent.getAction() == 3) {
                soundPool.stop(leftStreamId);
            }
            // This is cleared on every event, not only on release.
            lastTouchTime = 0L;
            // Returning false lets the Button's own onTouchEvent run. Because the Button is
            // clickable it still takes the gesture, so MOVE and UP events keep arriving here.
            return false;
        }
    }

    /**
     * This is the same delayed fade, applied to loopStreamId.
     */
    class LoopStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    soundPool.setVolume(loopStreamId, f2, f2);
                }
            }
        }
    }

    class RightKeyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    rightKeyVolumeAlt = 1.0f;
                    currentSoundId = drumSoundId;
                }
                // With sustain off, the right key switches to defaultSoundId2 at rightDefaultRate,
                // which replaces any drum choice made just above.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    rightKeyVolumeAlt = rightDefaultRate;
                }
                // Light touches lower the volume when pressure sensitivity is on.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                rightKeyHeld = true;
                SoundPool soundPool2 = soundPool;
                int i = currentSoundId;
                float f = pressureVolume;
                // The stream id is kept so that UP can set its volume and CANCEL can stop it.
                rightStreamId = soundPool2.play(i, f, f, 0, 0, rightKeyVolumeAlt);
            }
            if (motionEvent.getAction() == 2 && PlayItem.octaveOffset != 1) {
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();
                double x = rightKeyButton.getX();
                double width = rightKeyButton.getWidth();
                double f2 = x + width * 0.16660000383853912;

                if (touchRawX > f2) {
                    double width2 = rightNeighborButton.getX();
                    double width3 = rightNeighborButton.getWidth();
                }

                if (touchState != 0) {
                    playBlackKeySound();
                }
                handleKeyTouch();
                touchState = 1;
            }
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        // This mirrors the left key, but uses releaseSoundId3 and the right key's
                        // own rate.
                        if (touchState != 0) {
                            SoundPool soundPool3 = releaseSoundPool;
                            int i3 = releaseSoundId3;
                            float f5 = pressureVolume;
                            float f6 = rightKeyVolumeAlt;
                            soundPool3.play(i3, f5, f5, 0, 0, f6);
                            scheduleRightFadeOut();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                                rightKeyHeld = false;
                                resetRightPlaybackState();
                            }
                            rightKeyHeld = false;
                            resetRightPlaybackState();
                        }
                        rightKeyHeld = false;
                        resetRightPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                            rightKeyHeld = false;
                            resetRightPlaybackState();
                        }
                        rightKeyHeld = false;
                        resetRightPlaybackState();
                    }
                    rightKeyHeld = false;
                    resetRightPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                        rightKeyHeld = false;
                        resetRightPlaybackState();
                    }
                    rightKeyHeld = false;
                    resetRightPlaybackState();
                }
                rightKeyHeld = false;
                resetRightPlaybackState();
            }
            // A cancelled gesture gets no UP event, so the right stream is stopped here.
            if (motionEvent.getAction() == 3) {
                soundPool.stop(rightStreamId);
            }
            lastTouchTime = 0L;
            return false;
        }
    }
}
