package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

// Activity for the double piano keyboard: sound playback, volume fades and touch handling.
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public Button keyE1;
    public int pianoSoundId;
    public Button keyC1;
    public int releaseSoundId2;
    public int currentNote;
    public int defaultSoundId;
    public int eb5StreamId;
    public float lowVolume;
    public int d5StreamId;
    public boolean sustainEnabled;
    public float keyVolume;
    public boolean pianoKeyDown;
    public int touchState;
    public Button keyB3Flat;
    public int fadeSoundId3;
    public Button keyB3FlatNeighbor;
    public int extraSoundId;
    public int drumSoundId10;
    public boolean highKeyDown;
    public int releaseSoundId3;
    public int soundIdC1;
    public int sustainMode;
    /**
     * Release samples play on their own pool, so they do not use up soundPool's stream slots.
     */
    public SoundPool releaseSoundPool;
    public int gainSoundId;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    private int pendingStreamId;
    private int drumD2;
    public long touchStartTime;
    public String instrumentName;
    public float touchX;
    public long lastTouchTime;
    public int highKeyStreamId;
    public Button extraKeyButton;
    public float touchY;
    public float touchRawX;
    public float secondTouchY;
    public int defaultSoundId2;
    public int currentSoundId2;
    public int currentVolume2;
    public float fadeVolume3;
    public float highVolumeCurrent;
    public int firstKeyStream;
    public Button highKeyNeighbor;
    public int activeNoteCount;
    public Button highKeyButton;
    public int secondKeyStream;
    public int thirdKeyStream;
    public boolean secondKeyDown;
    public float defaultRate = 0.6666667F;
    public float pianoVolume = 0.561F;
    public float highVolume = 0.7916666F;
    public float pressureVolume = 1.0F;
    public float defaultVolume = 0.5F;
    private final Handler handler;

    class FadeGStreamTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one; the fade starts 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            /**
             * A new FadeStep is built on each run, so every fade restarts at full volume.
             */
            float volume = 1.0F;

            @Override
            public void run() {
                // Steps down from 1.0 by 0.01, about 100 setVolume calls within this single run,
                // and stops once volume reaches zero or below.
                while (this.volume > 0.0F) {
                    float current = this.volume;
                    this.volume = (float) (current - 0.01);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the progress value itself; returning true marks the message
            // handled.
            int value = msg.what;
            progressSeekBar.setProgress(value);
            currentTimeText.setText(formatTime(value));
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

    class FadeD6StreamTask implements Runnable {
        @Override
        public void run() {
            // Same 80 ms delayed fade as FadeGStreamTask, applied to d6SoundStream.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    float current = this.volume;
                    this.volume = (float) (current - 0.01);
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }

    class FadeOutStream6Starter implements Runnable {

        @Override
        public void run() {
            // Same 80 ms delayed fade, applied to activeStreamIdAlt.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    float current = this.volume;
                    this.volume = (float) (current - 0.01);
                    soundPool.setVolume(activeStreamIdAlt, volume, volume);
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
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    float current = this.volume;
                    this.volume = (float) (current - 0.01);
                    // gainSoundId holds the stream id returned by play in SecondKeyTouchListener,
                    // so this fades that key's sound.
                    soundPool.setVolume(gainSoundId, volume, volume);
                }
            }
        }
    }

    class PianoKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();
            // Raw action codes: 0 is down, 2 is move, 1 is up and 3 is cancel.
            if (event.getAction() == 0) {
                // instrumentName must be set before the first touch, since equals on a null field
                // throws NullPointerException.
                if (instrumentName.equals("drums")) {
                    lowVolume = 1.0F;
                    currentSoundId = drumSoundId10;
                }
                // This runs after the drums check, so with sustain off the piano sound and rate
                // replace the drum ones. With sustain on and another instrument, currentSoundId
                // keeps the value from the previous press on any key.
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    lowVolume = pianoVolume * 0.5f;
                }

                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04F) {
                        // Only presses lighter than 0.04 rescale the volume, e.g. pressure 0.02
                        // gives 0.4, so the result stays below 0.8. A firmer press keeps whatever
                        // pressureVolume the last light press on any key left behind.
                        pressureVolume = pressure * 20;
                    }
                }

                pianoKeyDown = true;
                // The last play argument is the playback rate, so lowVolume sets pitch and speed,
                // not loudness; with sustain off it is 0.561 * 0.5 = 0.2805. The returned stream
                // id, 0 if playback failed, is what the up and cancel branches adjust or stop.
                d5StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, lowVolume);
            }

            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                touchX = event.getRawX();
                touchY = event.getY();
                // The finger counts as past this key once it is more than a tenth of the key width
                // beyond keyE1.getX(), e.g. 10 px for a 100 px key.
                if (touchX > keyE1.getX() + keyE1.getWidth() * (double) 0.1f) {
                    // the neighbouring key's position is read but not used
                    keyC1.getX();
                    keyC1.getWidth();
                }

                // While touchState is 0 a move only dispatches; once it is 1, each later move
                // releases the key before dispatching.
                if (touchState != 0) {
                    releaseKeyD3();
                }

                dispatchKeyTouch();
                touchState = 1;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Every path through this block clears pianoKeyDown and calls resetPlaybackState,
                // often several times for one release, so that method must tolerate repeated
                // calls. The release sample plays only when sustainMode is not 1, startOctave is
                // not 1 and a move has set touchState.
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, lowVolume);
                            startFadeOutC();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(d5StreamId, pressureVolume, pressureVolume);
                                pianoKeyDown = false;
                                resetPlaybackState();
                            }
                            pianoKeyDown = false;
                            resetPlaybackState();
                        }
                        pianoKeyDown = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(d5StreamId, pressureVolume, pressureVolume);
                            pianoKeyDown = false;
                            resetPlaybackState();
                        }
                        pianoKeyDown = false;
                        resetPlaybackState();
                    }
                    pianoKeyDown = false;
                    resetPlaybackState();
                }
                // Outside mode 0 the held stream is set back to pressureVolume and keeps sounding;
                // nothing on release stops it.
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(d5StreamId, pressureVolume, pressureVolume);
                        pianoKeyDown = false;
                        resetPlaybackState();
                    }
                    pianoKeyDown = false;
                    resetPlaybackState();
                }
                pianoKeyDown = false;
                resetPlaybackState();
            }

            // On cancel the stream started on down is stopped outright, with no release sample.
            if (event.getAction() == 3) {
                soundPool.stop(d5StreamId);
            }
            // lastTouchTime is cleared on every event, whatever the action.
            lastTouchTime = (long) 0;
            // Returning false leaves the event to the Button's own handling; a Button is
            // clickable, so it still takes the down and keeps receiving move and up.
            return false;
        }
    }

    class SecondKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    highVolumeCurrent = 1.0F;
                    currentSoundId = soundIdC1;
                }

                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    // As on the piano key, with sustain off the default sound and the highVolume
                    // rate override the drum choice.
                    highVolumeCurrent = highVolume;
                }

                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04F) {
                        pressureVolume = pressure * 20;
                    }
                }

                secondKeyDown = true;
                // This stream id is what the up branch adjusts and cancel stops.
                gainSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, highVolumeCurrent);
            }

            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                touchRawX = event.getRawX();
                secondTouchY = event.getY();
                // The threshold here is a sixth of the key width, e.g. about 17 px for a 100 px
                // key.
                if (touchRawX > keyB3Flat.getX() + keyB3Flat.getWidth() * (double) 0.1666f) {
                    // the neighbouring key's position is read but not used
                    keyB3FlatNeighbor.getX();
                    keyB3FlatNeighbor.getWidth();
                }

                if (touchState != 0) {
                    releaseKeyA();
                }

                handleKeyTouch();
                touchState = 1;
            }

            if (event.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, highVolumeCurrent);
                            startFadeU();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
                                secondKeyDown = false;
                                releaseKeyState();
                            }
                            secondKeyDown = false;
                            releaseKeyState();
                        }
                        secondKeyDown = false;
                        releaseKeyState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
                            secondKeyDown = false;
                            releaseKeyState();
                        }
                        secondKeyDown = false;
                        releaseKeyState();
                    }
                    secondKeyDown = false;
                    releaseKeyState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
                        secondKeyDown = false;
                        releaseKeyState();
                    }
                    secondKeyDown = false;
                    releaseKeyState();
                }
                secondKeyDown = false;
                releaseKeyState();
            }

            if (event.getAction() == 3) {
                soundPool.stop(gainSoundId);
            }
            lastTouchTime = (long) 0;
            return false;
        }
    }

    class HighKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    keyVolume = 1.0F;
                    currentSoundId = currentVolume2;
                }
                // Assigned unconditionally, so this key always plays pianoSoundId; only the rate
                // keyVolume depends on drums and sustain, and with sustain off it is 0.7916666 *
                // 0.5, about 0.396.
                currentSoundId = pianoSoundId;
                if (!sustainEnabled) {
                    keyVolume = highVolume * 0.5F;
                }

                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04F) {
                        pressureVolume = pressure * 20;
                    }
                }

                highKeyDown = true;
                highKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, keyVolume);
            }

            if (event.getAction() == 1 && PlayItem.octaveOffset != 1) {
                touchX = event.getRawX();
                touchY = event.getY();
                if (touchX > highKeyButton.getX() + highKeyButton.getWidth() * (double) 0.1666f) {
                    // the neighbouring key's position is read but not used
                    highKeyNeighbor.getX();
                    highKeyNeighbor.getWidth();
                }

                if (touchState != 0) {
                    releaseKeyV4();
                }

                dispatchKeyTouch();
                touchState = 1;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, keyVolume);
                            runRecordUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(highKeyStreamId, pressureVolume, pressureVolume);
                                highKeyDown = false;
                                resetPlaybackState();
                            }
                            highKeyDown = false;
                            resetPlaybackState();
                        }
                        highKeyDown = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(highKeyStreamId, pressureVolume, pressureVolume);
                            highKeyDown = false;
                            resetPlaybackState();
                        }
                        highKeyDown = false;
                        resetPlaybackState();
                    }
                    highKeyDown = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(highKeyStreamId, pressureVolume, pressureVolume);
                        highKeyDown = false;
                        resetPlaybackState();
                    }
                    highKeyDown = false;
                    resetPlaybackState();
                }
                highKeyDown = false;
                resetPlaybackState();
            }

            if (!highKeyDown) {
                if (event.getAction() == 3) {
                    soundPool.stop(highKeyStreamId);
                }
                lastTouchTime = (long) 0;
                return false;
            }

            lastTouchTime = (long) 0;
            return false;
        }
    }

}
