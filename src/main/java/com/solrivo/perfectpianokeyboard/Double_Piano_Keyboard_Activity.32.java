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
    /**
     * Static, so one count is shared by every instance of this activity.
     */
    public static int instanceCount = 1;
    public int fadeStreamIdA;
    public boolean isSustainB;
    public boolean isSustainC;
    public int pianoSoundId;
    public int releaseSoundId;
    public int releaseSoundId2;
    public int activeNoteCount;
    public float leftRate;
    public int loopStreamId;
    public boolean sustainEnabled;
    public int leftDrumSoundId;
    public boolean leftKeyDown;
    public int touchState;
    public boolean fadePending;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button spareKeyButton;
    public SoundPool soundPool;
    private int pendingStreamId;
    private int currentInstrumentId;
    public long lastClickTime;
    public String instrumentName;
    public int altSoundId;
    public int centerSoundId;
    public float touchX;
    public int gainResource;
    public float pressureOffset;
    public long lastTouchTime;
    public Button secondKeyButton;
    public float touchY;
    public int rightDrumSoundId;
    public boolean rightKeyDown;
    public Button rightKeyButton;
    public Button nextKeyButton;
    public Button leftBoundaryButton;
    public float lastRightVolume;
    public float sustainAmplitude;
    public boolean isDragging;
    /**
     * Two thirds of normal playback rate.
     */
    public float defaultRate = 0.6666667F;
    /**
     * 15/16 of normal rate; the right key's piano rate.
     */
    public float clientHip = 0.9375F;
    /**
     * Halved to 0.264 for the left key's piano rate when sustain is off.
     */
    public float baseRate = 0.528F;
    /**
     * Shared by both key listeners, so a light press on one key also sets the volume of the next
     * press on the other.
     */
    public float pressureVolume = 1.0F;
    private final Handler handler;

    // Fades the stream out in 0.01 steps after an 80 ms delay.
    class CenterSoundFadeTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the looper of the calling thread, so this must run
            // on a thread with a looper. The step reads the stream id field when it runs, 80 ms
            // later, not when this task was posted.
            new Handler().postDelayed(new CenterSoundFadeStep(), 80L);
        }

        class CenterSoundFadeStep implements Runnable {
            /**
             * Each posted step is a new instance, so every fade starts again from full volume.
             */
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                // The loop stops only after a setVolume call whose value is at or below zero,
                // since each 0.01 step is taken in double and cast back to float. About 100 calls
                // run back to back in this one callback.
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(centerFadeStreamId, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    class UpperSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new UpperSoundFadeStep(), 80L);
        }

        class UpperSoundFadeStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(upperFadeStreamId, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The sender carries the progress value in message.what.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            progressLabel.setText(formatTime(progress));
            durationLabel.setText(formatTime(currentProgress));
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }

    class LowerSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new LowerSoundFadeStep(), 80L);
        }

        class LowerSoundFadeStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(lowerFadeStreamId, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    class BassSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new BassSoundFadeStep(), 80L);
        }

        class BassSoundFadeStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(bassFadeStreamId, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    class TrebleSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new TrebleSoundFadeStep(), 80L);
        }

        class TrebleSoundFadeStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(trebleFadeStreamId, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    class LeftKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressureValue = motionEvent.getPressure();
            // getAction() is compared unmasked, so secondary-pointer events such as
            // ACTION_POINTER_DOWN never match here and only the first finger on this key plays or
            // releases it.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Handle drum
                if (instrumentName.equals("drums")) {
                    leftRate = 1.0F;
                    currentSoundId = leftDrumSoundId;
                }

                // The piano sound is always selected for this key
                currentSoundId = pianoSoundId;
                // Gives 0.528 × 0.5 = 0.264. With sustain enabled, leftRate keeps whatever an
                // earlier press left in it.
                if (!sustainEnabled) {
                    leftRate = baseRate * .5f;
                }

                // Volume follows pressure only below 0.04, as pressure times 20, so always under
                // 0.8; a pressure of 0.02 gives 0.4. At 0.04 or more the previous pressureVolume
                // is kept, starting from 1.0.
                if (PlayItem.keyboardMode == 1) {
                    if (pressureValue < 0.04f) {
                        pressureVolume = pressureValue * 20.0f;
                    }
                }

                // The returned stream id, not the sample id, is kept in centerSoundId; ACTION_UP
                // and ACTION_CANCEL adjust or stop this stream through it.
                centerSoundId = soundPool.play(currentSoundId, pressureVolume,
                        pressureVolume, 0, 0, leftRate);

                leftKeyDown = true;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.octaveOffset != 1) {
                    touchX = motionEvent.getRawX();
                    touchY = motionEvent.getY();

                    if (touchX <= leftBoundaryButton.getX()) {
                        // touchState is 0 on the first move past the boundary, so no note plays
                        // then; every later move plays before dispatching.
                        if (touchState != 0) {
                            playNote();
                        }

                        dispatchKeyTouch();
                        touchState = 1;
                    }
                }
            }

            // The release block below runs once per nesting level that is entered
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample plays from a second pool with the note's volume
                            // and rate, only when sustainMode is not 1, startOctave is not 1 and a
                            // move has set touchState.
                            releaseSoundPool.play(releaseSoundId2, pressureVolume,
                                    pressureVolume, 0, 0, leftRate);

                            runLoopUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                // Returns the held stream to the press volume instead of stopping
                                // it.
                                soundPool.setVolume(centerSoundId,
                                        pressureVolume, pressureVolume);
                                leftKeyDown = false;
                                resetPlaybackState();
                            }
                            leftKeyDown = false;
                            resetPlaybackState();
                        }
                        leftKeyDown = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(centerSoundId,
                                    pressureVolume, pressureVolume);
                            leftKeyDown = false;
                            resetPlaybackState();
                        }
                        leftKeyDown = false;
                        resetPlaybackState();
                    }
                    leftKeyDown = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(centerSoundId,
                                pressureVolume, pressureVolume);
                        leftKeyDown = false;
                        resetPlaybackState();
                    }
                    leftKeyDown = false;
                    resetPlaybackState();
                }
                leftKeyDown = false;
                resetPlaybackState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the note at once, with no release sample or fade.
                soundPool.stop(centerSoundId);
            }

            // Reset on every touch event, whatever its action.
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs.
            return false;
        }
    }

    class RightKeyTouchListener2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressureValue = motionEvent.getPressure();

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Handle drum
                if (instrumentName.equals("drums")) {
                    pressureOffset = 1.0f;
                    currentSoundId = rightDrumSoundId;
                }

                // Handle piano
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    pressureOffset = clientHip;
                }

                if (PlayItem.keyboardMode == 1) {
                    if (pressureValue < 0.04f) {
                        pressureVolume = pressureValue * 20.0f;
                    }
                }

                rightKeyDown = true;

                // pressureOffset is passed as the playback rate, 0.9375 for piano.
                fadeStreamIdA = soundPool.play(currentSoundId, pressureVolume,
                        pressureVolume, 0, 0, pressureOffset);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                if (touchX > (((double) rightKeyButton.getX()) + (((double) rightKeyButton.getWidth()) * 0.1d)) && touchX > ((double) nextKeyButton.getX()) + (((double) nextKeyButton.getWidth()) * 0.1d)) {
                }
                // Releases the held key before the new touch is dispatched, once an earlier move
                // has set touchState.
                if (touchState != 0) {
                    releaseKey();
                }

                dispatchKeyTouch();
                touchState = 1;
            }

            // The release block below runs once per nesting level that is entered
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId, pressureVolume,
                                    pressureVolume, 0, 0, pressureOffset);

                            runDeferredTask();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(fadeStreamIdA,
                                        pressureVolume, pressureVolume);
                                rightKeyDown = false;
                                resetPlaybackState();
                            }
                            rightKeyDown = false;
                            resetPlaybackState();
                        }
                        rightKeyDown = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(fadeStreamIdA,
                                    pressureVolume, pressureVolume);
                            rightKeyDown = false;
                            resetPlaybackState();
                        }
                        rightKeyDown = false;
                        resetPlaybackState();
                    }
                    rightKeyDown = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(fadeStreamIdA,
                                pressureVolume, pressureVolume);
                        rightKeyDown = false;
                        resetPlaybackState();
                    }
                    rightKeyDown = false;
                    resetPlaybackState();
                }
                rightKeyDown = false;
                resetPlaybackState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(fadeStreamIdA);
            }

            lastTouchTime = 0;
            return false;
        }
    }

    class MiddleSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new MiddleSoundFadeStep(), 80L);
        }

        class MiddleSoundFadeStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                // Catch clauses go from subclasses to Exception as Java requires; OutOfMemoryError
                // is listed on its own because it is an Error and would pass the Exception clause.
                // Every failure is only printed, and the fade ends where it failed.
                try {
                    while (this.fadeVolume > 0.0F) {
                        this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                        soundPool.setVolume(middleFadeStreamId, this.fadeVolume, this.fadeVolume);
                    }
                } catch (IllegalStateException err) {
                    err.printStackTrace();
                } catch (NullPointerException err) {
                    err.printStackTrace();
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                } catch (RuntimeException err) {
                    err.printStackTrace();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }

    class FadeDrumsTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeDrumsStep(), 80L);
        }

        class FadeDrumsStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                // Only Exception is caught here, so an Error such as OutOfMemoryError still leaves
                // the handler callback.
                try {
                    while (this.fadeVolume > 0.0F) {
                        this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                        soundPool.setVolume(drumFadeStreamId, this.fadeVolume, this.fadeVolume);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }

    class HighSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new HighSoundFadeStep(), 80L);
        }

        class HighSoundFadeStep implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                try {
                    while (this.fadeVolume > 0.0F) {
                        this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                        soundPool.setVolume(highFadeStreamId, this.fadeVolume, this.fadeVolume);
                    }
                } catch (IllegalStateException err) {
                    err.printStackTrace();
                } catch (NullPointerException err) {
                    err.printStackTrace();
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                } catch (RuntimeException err) {
                    err.printStackTrace();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }
}
