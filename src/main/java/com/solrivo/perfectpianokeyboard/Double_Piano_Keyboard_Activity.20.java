package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    private int pendingStreamId;

    private final Handler handler;

    public SoundPool releaseSoundPool;

    public float defaultRate = 0.6666667f;

    public boolean keyE2;
    public float touchY;
    public float touchX;
    public boolean isFadeZ1Pending;
    public SeekBar progressSeekBar;
    public int sustainMode;
    public boolean sustainEnabled;
    public boolean keyHeld;

    public boolean isSustainZ;
    public Button keyDo2;
    public boolean isFadeI1Pending;
    public Button keyButtonD;
    public Button keyButtonF;
    public int pianoSoundId, defaultSoundId2, drumSoundId, soundIdX0, releaseSoundId, releaseSoundId3;
    public Button firstKeyButton;
    public int currentSoundId, mStreamID;
    public Button centerKeyButton;

    public boolean isSustainI2;
    public Button blackKeyW4Button, keyButtonI, keyC4;
    public float streamVolume, volumeZ = 0.9375f, velocityValue, velocity, drumVolume2;
    private int defaultSoundId;
    public int touchState;
    public int activeNoteCount;
    public MediaPlayer mediaPlayer;
    public boolean isPlaybackActive;
    public String instrumentName;
    public int keyStreamU2;

    public int eb5StreamId;

    public boolean needsRefreshD;
    public SoundPool soundPool;
    public int fadeSoundId3;
    public float volumeD = 0.528f, pressureVolume = 1f;

    public float touchY2, touchRawX;
    public int loopStreamId;
    public boolean autoPlay;

    public long lastTouchTime;

    public long touchStartTime;

    /**
     * Waits 80 ms, then fades the d6SoundStream stream from full volume down to silence.
     */
    class FadeR0Task implements Runnable {
        class FadeS implements Runnable {
            float d6Volume = 1f;

            @Override
            public void run() {
                // Nothing pauses between steps, so the 100 or so setVolume calls run back to back
                // in one pass and the fade lasts only as long as those calls take.
                while (d6Volume > 0f) {
                    d6Volume -= 0.01;
                    soundPool.setVolume(d6SoundStream, d6Volume, d6Volume);

                }
            }
        }

        @Override
        public void run() {

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new FadeS(), 80);
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showSettingsDialog();
        }
    }

    /**
     * Same delayed fade as FadeR0Task, applied to gSoundStream.
     */
    class FadeK2Task implements Runnable {
        class FadeS implements Runnable {
            float gVolume = 1f;

            @Override
            public void run() {
                while (gVolume > 0f) {
                    gVolume -= 0.01;
                    soundPool.setVolume(gSoundStream, gVolume, gVolume);

                }
            }
        }

        @Override
        public void run() {

            new Handler().postDelayed(new FadeS(), 80);
        }
    }

    /**
     * Same delayed fade as FadeR0Task, applied to gainSoundId.
     */
    class FadeOutTaskD implements Runnable {
        class FadeS implements Runnable {
            float d1Volume = 1f;

            @Override
            public void run() {
                while (d1Volume > 0f) {
                    d1Volume -= 0.01;
                    soundPool.setVolume(gainSoundId, d1Volume, d1Volume);

                }
            }
        }

        @Override
        public void run() {

            new Handler().postDelayed(new FadeS(), 80);
        }
    }

    /**
     * Same delayed fade as FadeR0Task, applied to activeStreamIdAlt.
     */
    class FadeOutStream6Starter implements Runnable {
        class FadeS implements Runnable {
            float vol1 = 1f;

            @Override
            public void run() {
                while (vol1 > 0f) {
                    vol1 -= 0.01;
                    soundPool.setVolume(activeStreamIdAlt, vol1, vol1);

                }
            }
        }

        @Override
        public void run() {

            new Handler().postDelayed(new FadeS(), 80);
        }
    }

    /**
     * Same delayed fade as FadeR0Task, applied to fadeSoundId3.
     */
    class FadeOutIStarter implements Runnable {
        class FadeS implements Runnable {
            float gVolume = 1f;

            @Override
            public void run() {
                while (gVolume > 0f) {
                    gVolume -= 0.01;
                    soundPool.setVolume(fadeSoundId3, gVolume, gVolume);

                }
            }
        }

        @Override
        public void run() {

            new Handler().postDelayed(new FadeS(), 80);
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The sender passes the playback position in what, and it drives both the bar and the
            // elapsed-time text.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));

            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    class ProgressBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek the player. The handler's own setProgress calls arrive with
            // fromUser false, so they never seek back to a position the player already has.
            if (fromUser) {
                mediaPlayer.seekTo(progress);
                progressSeekBar.setProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class SecondKeyTouchListener3 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pressure is read once per event and is only used on DOWN.
            float t = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    drumVolume2 = 1.0f;
                    currentSoundId = soundIdX0;
                }
                // This runs after the drums branch, so with sustain off the default sound and
                // volumeZ replace the drum settings even for drums.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    drumVolume2 = volumeZ;
                }

                // Only very light touches are scaled, for example 0.03 * 20 = 0.6. Any pressure of
                // 0.04 or more leaves pressureVolume at its previous value, which starts at 1.
                if (PlayItem.keyboardMode == 1 && t < 0.04f) {
                    pressureVolume = t * 20f;
                }
                needsRefreshD = true;
                // The last argument is the playback rate, so drumVolume2 changes pitch, not
                // loudness. Priority 0 and loop 0 play the sample once. The stream id, which is 0
                // if play fails, is kept for UP and CANCEL.
                eb5StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, drumVolume2);

            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.octaveOffset != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    double keyC4X = keyC4.getX();
                    double keyC4Width = keyC4.getWidth();
                    if (touchRawX > keyC4X + keyC4Width * 0.1f) {
                        double firstKeyX = firstKeyButton.getX();
                        double firstKeyWidth = firstKeyButton.getWidth();
                    }
                    // touchState is 0 until the first MOVE, so the first move only dispatches, and
                    // every later move first releases the previous key.
                    if (touchState != 0) {
                        playKeySoundG();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            // Every branch below ends with needsRefreshD cleared and resetSecondPlaybackState
            // called, often several times for one release, so that reset must stay harmless to
            // repeat.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample plays on the separate releaseSoundPool, so it
                            // does not touch the stream held in eb5StreamId.
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, drumVolume2);
                            startFadeH();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                // Sets the held stream back to its touch volume before the reset.
                                soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
                                needsRefreshD = false;
                                resetSecondPlaybackState();
                            }
                            needsRefreshD = false;
                            resetSecondPlaybackState();
                        }
                        needsRefreshD = false;
                        resetSecondPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
                            needsRefreshD = false;
                            resetSecondPlaybackState();
                        }
                        needsRefreshD = false;
                        resetSecondPlaybackState();
                    }
                    needsRefreshD = false;
                    resetSecondPlaybackState();
                }

                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
                        needsRefreshD = false;
                        resetSecondPlaybackState();

                    }
                    needsRefreshD = false;
                    resetSecondPlaybackState();

                }
                needsRefreshD = false;
                resetSecondPlaybackState();

            }

            // A cancel cuts only the stream started on DOWN. No release sample or fade plays.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(eb5StreamId); // Stop sound if touch canceled
            }
            // Cleared after every event type, not only after UP.
            lastTouchTime = 0;


            // Returning false lets the Button's own touch handling run as well. Because a Button
            // consumes the DOWN, the later MOVE and UP events still reach this listener.
            return false;
        }
    }

    /**
     * Same flow as SecondKeyTouchListener3 for the other key, with its own sound ids, rate field
     * and stream id kept in keyStreamU2.
     */
    class KeyTouchListener3 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    streamVolume = 1.0f;
                    currentSoundId = drumSoundId;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    // With sustain off, the piano sound and volumeD override the drum choice made
                    // just above.
                    streamVolume = volumeD;
                }
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20f;
                }
                isPlaybackActive = true;
                keyStreamU2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, streamVolume);
            }


            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.octaveOffset != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();

                    double keyDo2X = keyDo2.getX();
                    double keyDo2Width = keyDo2.getWidth();
                    if (touchX > keyDo2X + keyDo2Width * 0.1666f) {
                        double keyW4X = blackKeyW4Button.getX();
                        double keyW4Width = blackKeyW4Button.getWidth();
                    }
                    // After the first move, each further move releases the previous key before
                    // dispatching the new one.
                    if (touchState != 0) {
                        releaseKeyCs4();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1)
                    {
                        if (touchState != 0)
                        {
                            // Plays on releaseSoundPool, so keyStreamU2 keeps pointing at the note
                            // started on DOWN.
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, streamVolume);

                            runDeferredTaskC0();
                        }
                        if (sustainMode != 0) {

                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(keyStreamU2, pressureVolume, pressureVolume
                                );
                                isPlaybackActive = false;
                                resetPlaybackState();
                            }
                            isPlaybackActive = false;
                            resetPlaybackState();
                        }
                        isPlaybackActive = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {

                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(keyStreamU2, pressureVolume, pressureVolume
                            );
                            isPlaybackActive = false;
                            resetPlaybackState();
                        }
                        isPlaybackActive = false;
                        resetPlaybackState();
                    }
                    isPlaybackActive = false;
                    resetPlaybackState();

                }
                if (sustainMode != 0) {

                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(keyStreamU2, pressureVolume, pressureVolume
                        );
                        isPlaybackActive = false;
                        resetPlaybackState();

                    }
                    isPlaybackActive = false;
                    resetPlaybackState();

                }
                isPlaybackActive = false;
                resetPlaybackState();

            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(keyStreamU2);
            }
            lastTouchTime = 0;

            return false;
        }

    }
}
