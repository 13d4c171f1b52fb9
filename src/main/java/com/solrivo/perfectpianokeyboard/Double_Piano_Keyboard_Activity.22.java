package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public static int instanceCount = 1;

    public Button keyButtonD;
    public int pianoSoundId;
    public int altSoundId2;
    public int releaseSoundId2;
    public int activeNoteCount;
    public int loopStreamId;
    public boolean sustainEnabled;
    public int activeStreamId2;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public boolean isPlaybackActive;
    public long touchStartTime;
    public boolean isPaused;
    public long lastTouchTime;
    public int touchState;
    public boolean drumPlaying;
    public boolean isInitialized;
    public int fadeOutStreamId;
    public String instrumentName;
    public int keySlotB;
    public boolean isDragging;
    public int sustainMode;
    public boolean isSoundLoaded;
    public SoundPool soundPool;
    private int lastPlayedId;
    private final Handler handler;

    private int pendingKeyId;
    private int pendingStreamId;

    public float volume;
    public Button keyButtonC;
    public Button keyButtonE;
    public Button keyButtonF;
    public float touchX;
    public Button keyButtonI;
    public float touchY;
    public Button keyButtonL;
    public TextView currentTimeText;
    public float playbackRate;
    public Button keyC2;
    public Button keyA1;
    public float rateTwoThirds = 0.6666667F;
    /**
     * Used as a playback rate. With sustain off, KeyTouchListener2 plays at 0.9375 * 0.5 =
     * 0.46875.
     */
    public float volumeZ = 0.9375F;
    public float pressureVolume = 1.0F;
    private int pendingSoundId;

    /**
     * Waits 80 ms, then fades the stream held in keyStreamU2 to silence.
     */
    class FadeOutTaskU implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            // new Handler() binds to the calling thread's Looper, so run must be called on a
            // thread that has one. The fade starts 80 ms later.
            new Handler().postDelayed(new FadeStepU(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStepU implements Runnable {
            /**
             * Every new step starts at full volume, so a quieter stream first jumps to 0.99 before
             * fading. From 1.0 it reaches zero in about 100 setVolume calls, all inside one run
             * with no pause between them.
             */
            float fadeVolume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (true) {
                    try {
                        // The decrement comes before setVolume, so a step whose call throws still
                        // moves toward zero and the loop still ends.
                        if (this.fadeVolume > 0.0f) {
                            float f = this.fadeVolume;
                            Double.isNaN(f);
                            this.fadeVolume = (float) (f - 0.01d);

                            // The stream id is read when each step runs, not when the task was
                            // posted, so a note started during the 80 ms wait takes over this
                            // field and is the one faded.
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.keyStreamU2, this.fadeVolume, this.fadeVolume);
                        } else {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                    } catch (RuntimeException e4) {
                        e4.printStackTrace();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Touch handling for the key that plays currentSoundId into soundIdB1. It starts the note on
     * press, tracks moves, and plays a release sound on lift.
     */
    class SecondKeyTouchListener implements View.OnTouchListener {

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            // getAction() is not masked. 0 is ACTION_DOWN, 2 is ACTION_MOVE, 1 is ACTION_UP and 3
            // is ACTION_CANCEL. Secondary-pointer events carry other values and match none of
            // these branches.
            if (motionEvent.getAction() == 0) {
                // instrumentName must be non-null here. The drums choice survives only when
                // sustainEnabled is true, because the next block replaces both the sound and the
                // rate.
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.lastVolume = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.keyLockState;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                    Double_Piano_Keyboard_Activity.this.lastVolume = Double_Piano_Keyboard_Activity.this.blackKeyRatio;
                }
                // Light touches scale the volume with the pressure.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    // A pressure of 0.02 gives 0.4, and the result stays just under 0.8. A firmer
                    // touch leaves the previous value, so one light press also quiets later
                    // presses.
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = true;
                SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                int i = Double_Piano_Keyboard_Activity.this.currentSoundId;
                Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity = Double_Piano_Keyboard_Activity.this;
                // The last argument of play is the playback rate, not loudness, so lastVolume sets
                // pitch. Priority 0 and loop 0 play the sound once. The returned stream id, which
                // is zero when play fails, is what later setVolume and stop calls target.
                double_Piano_Keyboard_Activity.soundIdB1 = soundPool.play(i, double_Piano_Keyboard_Activity.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.lastVolume);
            }
            if (motionEvent.getAction() == 2 && PlayItem.octaveOffset != 1) {
                // Raw X is in screen coordinates, while getX() below is relative to the button's
                // parent.
                Double_Piano_Keyboard_Activity.this.touchRawX = motionEvent.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = motionEvent.getY();
                double d = (double) Double_Piano_Keyboard_Activity.this.touchRawX;
                double x = (double) Double_Piano_Keyboard_Activity.this.eb5KeyButton.getX();
                double width = (double) Double_Piano_Keyboard_Activity.this.eb5KeyButton.getWidth();
                Double.isNaN(width);
                Double.isNaN(x);
                // With the button at x = 200 and a width of 100, the threshold is 210.
                if (d > x + (width * 0.10000000149011612d)) {
                    double x2 = (double) Double_Piano_Keyboard_Activity.this.keyG3.getX();
                    Double.isNaN(Double_Piano_Keyboard_Activity.this.keyG3.getWidth());
                    Double.isNaN(x2);
                }
                // The first move after a press skips updateSoundState. touchState is set to 1
                // afterwards, so later moves run it.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.updateSoundState();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // One release can reach resetSecondKeyState up to nine times, and the final pair below
            // always runs, so that method and the flag reset must stay harmless when repeated.
            if (motionEvent.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // Sound ids belong to the pool that loaded them, so releaseSoundId3
                            // must come from releaseSoundPool. The stream id of this release sound
                            // is not kept, so it cannot be stopped later.
                            SoundPool releasePool = Double_Piano_Keyboard_Activity.this.releaseSoundPool;
                            int releaseId = Double_Piano_Keyboard_Activity.this.releaseSoundId3;
                            Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity2 = Double_Piano_Keyboard_Activity.this;
                            releasePool.play(releaseId, double_Piano_Keyboard_Activity2.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.lastVolume);
                            Double_Piano_Keyboard_Activity.this.runIfB3();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                SoundPool soundPool2 = Double_Piano_Keyboard_Activity.this.soundPool;
                                int i2 = Double_Piano_Keyboard_Activity.this.soundIdB1;
                                Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity3 = Double_Piano_Keyboard_Activity.this;
                                // The held stream is set to pressureVolume, not stopped. After
                                // release it plays out, and only ACTION_CANCEL stops it.
                                soundPool2.setVolume(i2, double_Piano_Keyboard_Activity3.pressureVolume, double_Piano_Keyboard_Activity3.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                                Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                            }
                            Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                        }
                        Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            SoundPool soundPool3 = Double_Piano_Keyboard_Activity.this.soundPool;
                            int i3 = Double_Piano_Keyboard_Activity.this.soundIdB1;
                            Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity4 = Double_Piano_Keyboard_Activity.this;
                            soundPool3.setVolume(i3, double_Piano_Keyboard_Activity4.pressureVolume, double_Piano_Keyboard_Activity4.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                        }
                        Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                    }
                    Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        SoundPool soundPool4 = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i4 = Double_Piano_Keyboard_Activity.this.soundIdB1;
                        Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity5 = Double_Piano_Keyboard_Activity.this;
                        soundPool4.setVolume(i4, double_Piano_Keyboard_Activity5.pressureVolume, double_Piano_Keyboard_Activity5.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                    }
                    Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
                }
                Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                Double_Piano_Keyboard_Activity.this.resetSecondKeyState();
            }
            if (motionEvent.getAction() == 3) {
                // Stopping a stream that has already ended has no effect.
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.soundIdB1);
            }
            // Cleared on every event, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0;
            // Returning false lets the button handle the event too. A clickable Button consumes
            // ACTION_DOWN, which keeps the MOVE and UP events of the gesture reaching this
            // listener.
            return false;
        }
    }

    /**
     * Waits 80 ms, then fades gSoundStream from full volume to silence. Unlike FadeStepU, nothing
     * catches an exception from setVolume.
     */
    class FadeK2Task implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    float f = this.fadeVolume;
                    Double.isNaN(f);
                    this.fadeVolume = (float) (f - 0.01d);

                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gSoundStream, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    /**
     * Waits 80 ms, then fades d6SoundStream from full volume to silence.
     */
    class FadeR0Task implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (this.volume > 0.0f) {
                    float f = this.volume;
                    Double.isNaN(f);
                    this.volume = (float) (f - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.d6SoundStream, this.volume, this.volume);
                }
            }
        }
    }

    /**
     * Waits 80 ms, then fades the stream in gainSoundId from full volume to silence.
     */
    class FadeOutTaskD implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (this.volume > 0.0f) {
                    float f = this.volume;
                    Double.isNaN(f);
                    this.volume = (float) (f - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gainSoundId, this.volume, this.volume);
                }
            }
        }
    }

    /**
     * Waits 80 ms, then fades activeStreamIdAlt from full volume to silence.
     */
    class FadeOutStream6Starter implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (this.volume > 0.0f) {
                    float f = this.volume;
                    Double.isNaN(f);
                    this.volume = (float) (f - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeStreamIdAlt, this.volume, this.volume);
                }
            }
        }
    }

    /**
     * Waits 80 ms, then fades fadeOutStreamId to silence. The decrement comes before setVolume, so
     * a throwing call still ends the loop.
     */
    class FadeOutTaskV implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            new Handler().postDelayed(new FadeStepV(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStepV implements Runnable {
            float fadeVolume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (true) {
                    try {
                        if (this.fadeVolume > 0.0f) {
                            float f = this.fadeVolume;
                            Double.isNaN(f);
                            this.fadeVolume = (float) (f - 0.01d);

                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStreamId, this.fadeVolume, this.fadeVolume);
                        } else {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                    } catch (RuntimeException e4) {
                        e4.printStackTrace();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Waits 80 ms, then fades the stream in currentNote from full volume to silence.
     */
    class FadeOutTaskW implements Runnable {

        @Override // java.lang.Runnable
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to zero.
        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    float f = this.fadeVolume;
                    Double.isNaN(f);
                    this.fadeVolume = (float) (f - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.currentNote, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    /**
     * Touch handling for the key that plays pianoSoundId into activeStreamId2, with isPaused
     * marking the press.
     */
    class KeyTouchListener2 implements View.OnTouchListener {

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.volume = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.altSoundId2;
                }
                // This always replaces the drums choice above, so for drums only the rate in
                // volume differs.
                Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    // 0.9375 * 0.5 gives a rate of 0.46875. With sustain on, volume keeps whatever
                    // value it had before.
                    Double_Piano_Keyboard_Activity.this.volume = Double_Piano_Keyboard_Activity.this.volumeZ * 0.5f;
                }
                // Light touches scale the volume with the pressure.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                Double_Piano_Keyboard_Activity.this.isPaused = true;
                SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                int i = Double_Piano_Keyboard_Activity.this.currentSoundId;
                Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity = Double_Piano_Keyboard_Activity.this;
                double_Piano_Keyboard_Activity.activeStreamId2 = soundPool.play(i, double_Piano_Keyboard_Activity.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.volume);
            }
            if (motionEvent.getAction() == 2 && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity.this.touchX = motionEvent.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = motionEvent.getY();
                double d = (double) Double_Piano_Keyboard_Activity.this.touchX;
                double x = (double) Double_Piano_Keyboard_Activity.this.keyC2.getX();
                double width = (double) Double_Piano_Keyboard_Activity.this.keyC2.getWidth();
                Double.isNaN(width);
                Double.isNaN(x);
                double d2 = x + (width * 0.10000000149011612d);
                if (d > d2) {
                    double x2 = (double) Double_Piano_Keyboard_Activity.this.keyA1.getX();
                    double width2 = (double) Double_Piano_Keyboard_Activity.this.keyA1.getWidth();
                    Double.isNaN(width2);
                    Double.isNaN(x2);
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.updateFirstKeySoundState();
                }
                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // The same holds here for resetPlaybackState: up to nine calls per release, and the
            // final pair always runs.
            if (motionEvent.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            SoundPool releasePool = Double_Piano_Keyboard_Activity.this.releaseSoundPool;
                            // releaseSoundId2 must be an id loaded into releaseSoundPool, not
                            // soundPool. The stream id of the release sound is not kept.
                            int releaseId = Double_Piano_Keyboard_Activity.this.releaseSoundId2;
                            Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity2 = Double_Piano_Keyboard_Activity.this;
                            releasePool.play(releaseId, double_Piano_Keyboard_Activity2.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.volume);
                            Double_Piano_Keyboard_Activity.this.runStopUpdate();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                SoundPool soundPool2 = Double_Piano_Keyboard_Activity.this.soundPool;
                                int i2 = Double_Piano_Keyboard_Activity.this.activeStreamId2;
                                Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity3 = Double_Piano_Keyboard_Activity.this;
                                // As in the other listener, release leaves activeStreamId2 playing
                                // at pressureVolume.
                                soundPool2.setVolume(i2, double_Piano_Keyboard_Activity3.pressureVolume, double_Piano_Keyboard_Activity3.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.isPaused = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            Double_Piano_Keyboard_Activity.this.isPaused = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.isPaused = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            SoundPool soundPool3 = Double_Piano_Keyboard_Activity.this.soundPool;
                            int i3 = Double_Piano_Keyboard_Activity.this.activeStreamId2;
                            Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity4 = Double_Piano_Keyboard_Activity.this;
                            soundPool3.setVolume(i3, double_Piano_Keyboard_Activity4.pressureVolume, double_Piano_Keyboard_Activity4.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.isPaused = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.isPaused = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.isPaused = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        SoundPool soundPool4 = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i4 = Double_Piano_Keyboard_Activity.this.activeStreamId2;
                        Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity5 = Double_Piano_Keyboard_Activity.this;
                        soundPool4.setVolume(i4, double_Piano_Keyboard_Activity5.pressureVolume, double_Piano_Keyboard_Activity5.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.isPaused = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.isPaused = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.isPaused = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            if (motionEvent.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.activeStreamId2);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0;
            return false;
        }
    }

    /**
     * Starts the prepared player and records its position and duration for the seek bar.
     */
    class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override // android.media.MediaPlayer.OnPreparedListener
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.start();
                if (mediaPlayer.isPlaying()) {
                    Double_Piano_Keyboard_Activity.this.isPlaying2 = true;
                    // seekTo is asynchronous, so the position read next need not be 0 yet.
                    mediaPlayer.seekTo(0);
                    Double_Piano_Keyboard_Activity.this.playbackPosition = mediaPlayer.getCurrentPosition();
                    // The duration is in milliseconds, or -1 when none is available.
                    // ProgressMessageHandler shows it as the total time.
                    Double_Piano_Keyboard_Activity.this.currentProgress = mediaPlayer.getDuration();
                    Double_Piano_Keyboard_Activity.this.setupSeekBar();
                    Double_Piano_Keyboard_Activity.this.stopPlayback();
                    return;
                }
                // Reached only when start() did not leave the player playing.
                Double_Piano_Keyboard_Activity.this.sendMessageToHandler();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            } catch (RuntimeException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress carried in each message on the seek bar and time labels.
     */
    class ProgressMessageHandler implements Handler.Callback {

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            // message.what carries the progress value, used both as the seek bar position and for
            // the current time text.
            int i = message.what;
            // These view calls need this callback to run on the main thread's Looper.
            Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(i);
            Double_Piano_Keyboard_Activity.this.currentTimeText.setText(Double_Piano_Keyboard_Activity.this.formatTime(i));
            Double_Piano_Keyboard_Activity.this.totalTimeLabel.setText(Double_Piano_Keyboard_Activity.this.formatTime(Double_Piano_Keyboard_Activity.this.currentProgress));
            // Returning true marks the message handled, so Handler.handleMessage is not called for
            // it.
            return true;
        }
    }
}
