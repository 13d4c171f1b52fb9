package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Silences lint's WrongConstant check for the whole class.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {


    // SoundPool for playing key sounds
    public SoundPool soundPool;

    public int defaultSoundId;

    // Key buttons
    public Button blackKeyH4Button, keyB3Flat;

    // Core sound playback variables
    public int currentSoundId;// ID of the sound to be played
    /**
     * Passed to SoundPool.play as the rate argument.
     */
    public float playbackRate;// Playback rate for sounds
    public String instrumentName;

    // Drum sound ID
    public int drumSoundId9;

    public int fadeSoundId2;

    public boolean sustainEnabled;

    // Stream IDs for managing sound playback
    public int leftFadeStreamId, rightNoteStreamId;


    // Sound pool for release effects when keys are let go
    public SoundPool releaseSoundPool;

    // Sound ID for the release effect
    public int releaseSoundId4;

    /**
     * Zero until a move reaches a key, then set to 1.
     */
    public int touchState;
    /**
     * Compared against 0 and 1 when a key is released.
     */
    public int sustainMode;

    // Key widgets
    public Button centerKeyButton;
    public boolean isSustainF;

    // Touch event state
    public long lastTouchTime;
    public long eventTime;
    public float touchRawX;
    public float touchY2;

    // Sound IDs
    public int currentKeyCode;
    public int drumSoundIdD;
    public Button keyButtonD, keyButtonE, keyButtonF, keyButtonI;
    private int lastPlayedId, lastStreamId, pendingStreamId, drumD2;

    /**
     * Shared by every instance of the activity, since it is static.
     */
    public static int instanceCount = 1;
    /**
     * Roughly 0.667.
     */
    public float defaultRate = 2.0f / 3.0f;
    public float volumeD = 0.528f;
    public float pressureVolume = 1.0f, fadeVolume3, drumVolume2;

    private final Handler handler;


    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The message's what field carries the current progress value. The total label is
            // formatted from currentProgress, not from the message.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    class DelayedResetTask implements Runnable {
        @Override
        public void run() {
            // Reloads the key sounds when the posted delay runs out.
            loadSounds();
        }
    }

    class FadeK2Task implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so this task must be
            // run on a thread that has one, such as the UI thread, or the constructor throws.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // The whole fade runs inside this one call after the 80 ms delay, stepping 0.01
                // per pass from 1.0, so about 100 setVolume calls go out back to back. The last
                // call passes the first value at or below zero.
                while (true) {
                    float f = volume;

                    if (f <= 0.0f) return;
                    volume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(g_SoundStream, volume, volume);
                }

            }
        }
    }

    class FadeR0Task implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;

                    if (f <= 0.0f) return;
                    volume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }

            }
        }
    }

    class FadeOutTaskD implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;

                    if (f <= 0.0f) return;
                    volume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(gainSoundId, volume, volume);
                }

            }
        }
    }

    class FadeOutSixthTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;

                    if (f <= 0.0f) return;
                    volume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(soundIdW0, volume, volume);
                }

            }
        }
    }

    class SoundFadeTaskC2 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoopC2(), 80L);
        }

        class FadeLoopC2 implements Runnable {
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = remainingVolume;

                    if (f <= 0.0f) return;
                    remainingVolume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(drumSoundIdC2, remainingVolume, remainingVolume);
                }

            }
        }
    }

    class VolumeFadeTask3 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                // Any failure while fading stops the fade and is only logged
                double d;

                // Any failure while fading stops the fade and is only logged.
                try {
                    while (true) {
                        float f = remainingVolume;
                        if (f <= 0.0f) return;
                        d = f;
                        Double.isNaN(d);
                        remainingVolume = (float) (d - 0.01D);
                        soundPool.setVolume(fadeSoundId2, remainingVolume, remainingVolume);
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    class VolumeFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = remainingVolume;

                    if (f <= 0.0f) return;
                    remainingVolume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(rightNoteStreamId, remainingVolume, remainingVolume);
                }

            }
        }
    }

    class LeftKeyTouchListener4 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();

            int action = motionEvent.getAction();
            // Action 0 is ACTION_DOWN: choose the sound and start its stream, keeping the stream
            // ID for later volume changes and cancel.
            if (action == 0) {
                if (instrumentName.equals("drums")) {
                    playbackRate = 1.0f;
                    currentSoundId = drumSoundId9;
                }
                // This runs after the drums branch, so with sustain off the default sound and
                // volumeD override the drum choice.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    playbackRate = volumeD;
                }
                // Only light touches in keyboard mode 1 scale the volume: 0.03 gives 0.6, and the
                // result stays just under 0.8. Harder presses keep whatever pressureVolume the
                // last light touch left.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f)
                    pressureVolume = pressure * 20.0f;

                isSustainF = true;
                // Arguments are left and right volume, priority 0, loop 0 (play once) and
                // playbackRate as the rate. SoundPool limits the rate to 0.5 through 2.0, so
                // volumeD (0.528) plays slightly above half speed.
                leftFadeStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate);
            }
            // Finger moved across the keys
            if (action == 2 && PlayItem.octaveOffset != 1) {
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();
                double rawX = touchRawX;
                double x1 = blackKeyH4Button.getX();
                double width = blackKeyH4Button.getWidth();
                Double.isNaN(width);
                Double.isNaN(width);
                Double.isNaN(x1);
                Double.isNaN(x1);
                double def1 = x1 + width * 0.16660000383853912;
                if ((rawX > def1 ? 1 : (rawX == def1 ? 0 : -1)) > 0) {
                    double x2 = keyB3Flat.getX();
                    Double.isNaN(keyB3Flat.getWidth());
                    Double.isNaN(x2);
                }
                // A key already reached by an earlier move is released before the next one is
                // handled, so only one moved-to key sounds at a time.
                if (touchState != 0) {
                    releaseK4Key();
                }
                handleKeyTouch();
                // Marks that a move has reached a key; the release branch plays the release sound
                // only when this is non-zero.
                touchState = 1;
            }

            //  Key release and sustain mode handling
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, playbackRate);
                            releaseDrumKey();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                // Setting the volume again, rather than stopping, lets the note
                                // ring on when sustain mode is on.
                                soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                                isSustainF = false;
                                releaseDefaultKey();
                            }
                            isSustainF = false;
                            releaseDefaultKey();
                        }
                        isSustainF = false;
                        releaseDefaultKey();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                            isSustainF = false;
                            releaseDefaultKey();
                        }
                        isSustainF = false;
                        releaseDefaultKey();
                    }
                    isSustainF = false;
                    releaseDefaultKey();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                        isSustainF = false;
                        releaseDefaultKey();
                    }
                    isSustainF = false;
                    releaseDefaultKey();
                }
                isSustainF = false;
                releaseDefaultKey();
            }

            // Action 3 is ACTION_CANCEL: the stream started on touch-down is cut off at once.
            if (motionEvent.getAction() == 3) {
                soundPool.stop(leftFadeStreamId);
            }
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        }
    }

    class RightKeyTouchListener3 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action;
            double x2;
            float pressure = motionEvent.getPressure();

            // Same flow as the left listener, using this side's sound, rate and stream fields.
            action = motionEvent.getAction();
            if (action == 0) {
                if (instrumentName.equals("drums")) {
                    noteVolume = 1.0f;
                    currentSoundId = currentKeyCode;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    noteVolume = blackKeyVolume;
                }
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f)
                    pressureVolume = pressure * 20.0f;
                sustainPending = true;
                // The stream ID kept here is the one that the release and cancel branches adjust
                // or stop.
                currentNote = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume);
            }
            if (action == 2 && PlayItem.octaveOffset != 1) {
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                double rawX = touchX;
                double x = blackKeyJ4Button.getX();
                x2 = blackKeyJ4Button.getWidth();
                Double.isNaN(x2);
                Double.isNaN(x2);
                Double.isNaN(x);
                Double.isNaN(x);
                double def1 = x + 0.16660000383853912 * x2;
                if ((rawX > def1 ? 1 : (rawX == def1 ? 0 : -1)) > 0) {
                    double x3 = blackKeyLButton.getX();
                    Double.isNaN(x2);
                    Double.isNaN(x3);
                }
                // Releases the key reached by the previous move before the new one is handled.
                if (touchState != 0) {
                    releaseKeyK4();
                }
                dispatchKeyTouch();
                touchState = 1;
            }
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (!(touchState == 0)) {
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume);
                            startProgressUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(currentNote, pressureVolume, pressureVolume);
                                sustainPending = false;
                                resetPlaybackState();
                            }
                            sustainPending = false;
                            resetPlaybackState();
                        }
                        sustainPending = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(currentNote, pressureVolume, pressureVolume);
                            sustainPending = false;
                            resetPlaybackState();
                        }
                        sustainPending = false;
                        resetPlaybackState();
                    }
                    sustainPending = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(currentNote, pressureVolume, pressureVolume);
                        sustainPending = false;
                        resetPlaybackState();
                    }
                    sustainPending = false;
                    resetPlaybackState();
                }
                sustainPending = false;
                resetPlaybackState();
            }
            // ACTION_CANCEL stops the note started on touch-down.
            if (motionEvent.getAction() == 3) {
                soundPool.stop(currentNote);
            }
            lastTouchTime = 0;
            return false;
        }
    }

    class VolumeFadeTask2 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = remainingVolume;

                    if (f <= 0.0f) return;
                    remainingVolume = (float) ((double) f - 0.01D);
                    soundPool.setVolume(fadeSoundId22, remainingVolume, remainingVolume);
                }

            }
        }
    }

    class PlaybackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            playlistButton.setBackgroundResource(R.drawable.ic_playlist);

            // The toast and the stop call below are independent checks. When isInitialized is set
            // and nothing is playing, stopRecording is reached from both the first check and the
            // else branch.
            if (!isPlaying2)
                Toast.makeText(Double_Piano_Keyboard_Activity.this, "No music played", Toast.LENGTH_SHORT).show();
            if (isInitialized)
                stopRecording();

            if (isPlaying2)
                stopBackingTrack();
            else
                stopRecording();
        }
    }
}
