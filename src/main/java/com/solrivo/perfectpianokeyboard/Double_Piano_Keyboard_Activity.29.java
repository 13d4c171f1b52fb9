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

    public static int instanceCount = 1;
    public int leftStreamId;
    public float touchX;
    public int lowSoundId;
    public int cSoundStream;
    public boolean sustainEnabled;
    public int touchState;
    public Button centerKeyButton;
    public int rightDefaultSoundId;
    public Button blackKeysButtonA;
    public int leftReleaseSoundId;
    public int sustainMode;
    public Button keyC4;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyD4;
    public SoundPool soundPool;
    public Button keyE4;
    public String instrumentName;
    public Button keyF4;
    public long lastTouchTime;
    public Button keyB4;
    public float touchRawX;
    public int selectedKey;
    public float leftRate;
    public int leftDrumSoundId;
    public float touchY;
    public int leftDefaultSoundId;
    public boolean leftKeyDown;
    public float touchStartX;
    public int middleSoundId;
    public int bassSoundId;
    public boolean isDragging;
    /**
     * Playback rates passed to SoundPool.play, which accepts 0.5 to 2.0.
     */
    public float defaultRate = 0.6666667f;
    public float leftDefaultRate = 0.528f;
    /**
     * Used as both left and right volume; 1.0 is SoundPool's maximum.
     */
    public float pressureVolume = 1.0f;
    private final Handler handler;

    /**
     * Fades the stream in gSoundStream from full volume down to zero.
     */
    class FadeOutGTask implements Runnable {
        @Override
        public void run() {
            // Handler() with no arguments binds to the calling thread's Looper, so this task must
            // run on a thread that has one; the fade starts 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // All hundred steps run in one call with no pause between them, so the stream is
                // silent once this returns; the float steps may end just below zero.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    private class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress value travels in msg.what, so it must fit in an int.
            int progress = msg.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            // The total label is refreshed from currentProgress on every message, not from the
            // message itself.
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showSettingsDialog();
        }
    }

    class FadeOutDTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(dSoundStream, volume, volume);
                }
            }
        }
    }

    class FadeOutETask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(eSoundStream, volume, volume);
                }
            }
        }
    }

    class FadeOutATask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(fadeStreamIdA, volume, volume);
                }
            }
        }
    }

    class FadeOutGainTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(gainSoundId, volume, volume);
                }
            }
        }
    }

    class LeftKeyTouchListener5 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            // Play sound on touch start
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    leftRate = 1.0f;
                    currentSoundId = leftDrumSoundId;
                }
                // This check runs after the drum check, so with sustain off the default sound and
                // rate win even for drums. If neither check applies, the previous currentSoundId
                // and leftRate are reused.
                if (!sustainEnabled) {
                    currentSoundId = leftDefaultSoundId;
                    leftRate = leftDefaultRate;
                }
                // A light touch scales the volume by 20, so 0.03 gives 0.6 and anything under 0.04
                // stays below 0.8. A firmer touch keeps whatever pressureVolume was set last,
                // which starts at 1.0.
                if (AppSettings.pressureMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                leftKeyDown = true;
                leftStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, leftRate);
            }

            // Slide across keys
            if (event.getAction() == MotionEvent.ACTION_MOVE && AppSettings.slideMode != 1) {
                touchRawX = event.getRawX();
                touchY = event.getY();

                // getRawX is in screen coordinates while getX is relative to the parent, so this
                // comparison matches only when the parent starts at the screen's left edge.
                if (touchRawX <= blackKeysButtonA.getX()) {
                    // Stop previous sound if touching a new key
                    if (touchState != 0) {
                        stopTouchSound();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            // Handle touch release
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Whatever the modes, every path through this block ends with leftKeyDown false
                // and the touch state cleared. The release sound plays only with sustainMode and
                // releaseMode both not 1 and a slide in progress.
                if (sustainMode != 1) {
                    if (AppSettings.releaseMode != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(leftReleaseSoundId, pressureVolume, pressureVolume, 0, 0, leftRate);
                            startFadeX();
                        }
                        if (sustainMode != 0) {
                            if (AppSettings.releaseMode != 1) {
                                soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                                leftKeyDown = false;
                                clearTouchState();
                            }
                            leftKeyDown = false;
                            clearTouchState();
                        }
                        leftKeyDown = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (AppSettings.releaseMode != 1) {
                            soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                            leftKeyDown = false;
                            clearTouchState();
                        }
                        leftKeyDown = false;
                        clearTouchState();
                    }
                    leftKeyDown = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (AppSettings.releaseMode != 1) {
                        soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                        leftKeyDown = false;
                        clearTouchState();
                    }
                    leftKeyDown = false;
                    clearTouchState();
                }
                leftKeyDown = false;
                clearTouchState();
            }

            // Cancel touch
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the stream at once, with no release sound and without clearing
                // leftKeyDown or the touch state.
                soundPool.stop(leftStreamId);
            }

            // lastTouchTime is reset on every event, whatever the action.
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // handles it.
            return false;
        }
    }

    class DelayedResetTask implements Runnable {
        @Override
        public void run() {
            // Reloads every sound when the task is run.
            loadSounds();
        }
    }

    class FadeOutCTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    try {
                        // The volume is lowered before setVolume is called inside the try, so a
                        // step that throws still moves the loop toward zero and the loop always
                        // ends.
                        volume = (float) (volume - 0.01);
                        soundPool.setVolume(cSoundStream, volume, volume);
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
            }
        }
    }

    class FadeOutFTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    // Fades the stream in keyF3StreamId over one call, like the other fade tasks.
                    soundPool.setVolume(keyF3StreamId, volume, volume);
                }
            }
        }
    }

    class FadeOutHighTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    try {
                        volume = (float) (volume - 0.01);
                        soundPool.setVolume(highSoundId, volume, volume);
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
            }
        }
    }

    class RightKeyTouchListener5 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            // Play sound on touch start
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    rightRate = 1.0f;
                    currentSoundId = rightDrumSoundId;
                }
                if (!sustainEnabled) {
                    currentSoundId = rightDefaultSoundId;
                    rightRate = rightDefaultRate;
                }
                if (AppSettings.pressureMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                rightKeyDown = true;
                rightStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, rightRate);
            }

            // Slide across keys
            if (event.getAction() == MotionEvent.ACTION_MOVE && AppSettings.slideMode != 1) {
                touchRawX = event.getRawX();
                touchY = event.getY();

                double currentKeyX = keyC5.getX();
                double currentKeyWidth = keyC5.getWidth();

                // For example, a key at x 400 and 100 wide gives a threshold of 410.
                double slideThreshold = currentKeyX + currentKeyWidth * 0.1f;

                if (touchRawX > slideThreshold) {
                    double nextKeyX = keyA4.getX();
                    double nextKeyWidth = keyA4.getWidth();
                }

                // Stop previous sound if touching a new key
                if (touchState != 0) {
                    releaseKeyE();
                }
                handleKeyTouch();
                touchState = 1;
            }

            // Handle touch release
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // As on the left side, every path clears rightKeyDown and the touch state, and the
                // release sound needs both modes not 1 and a slide in progress.
                if (sustainMode != 1) {
                    if (AppSettings.releaseMode != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(rightReleaseSoundId, pressureVolume, pressureVolume, 0, 0, rightRate);
                            stopSustainSound();
                        }
                        if (sustainMode != 0) {
                            if (AppSettings.releaseMode != 1) {
                                soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                                rightKeyDown = false;
                                clearTouchState();
                            }
                            rightKeyDown = false;
                            clearTouchState();
                        }
                        rightKeyDown = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (AppSettings.releaseMode != 1) {
                            soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                            rightKeyDown = false;
                            clearTouchState();
                        }
                        rightKeyDown = false;
                        clearTouchState();
                    }
                    rightKeyDown = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (AppSettings.releaseMode != 1) {
                        soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                        rightKeyDown = false;
                        clearTouchState();
                    }
                    rightKeyDown = false;
                    clearTouchState();
                }
                rightKeyDown = false;
                clearTouchState();
            }

            // Cancel touch
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Stops the stream without a release sound and without clearing the key-down flag.
                soundPool.stop(rightStreamId);
            }

            lastTouchTime = 0;
            return false;
        }
    }
}
