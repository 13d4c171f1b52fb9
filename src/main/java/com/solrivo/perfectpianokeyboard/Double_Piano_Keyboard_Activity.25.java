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
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public Button keyButtonB;
    public int pianoSoundId;
    public Button buttonPlay;
    public int releaseSoundId2;
    public int keyF3StreamId;
    public int keyStreamN;
    public int activeStreamIdAlt;
    public int activeNoteCount;
    public float keyVolume;
    public int soundIdO1;
    public boolean sustainEnabled;
    public float fadeLevel;
    public int loopStreamId;
    public int touchState;
    public ArrayList<String> playlist;
    public int playlistIndex;
    public int defaultSoundId;
    public int ebSoundStream;
    public boolean blackKeyFlagW2;
    public int releaseSoundId3;
    public ArrayList<String> folderNames;
    public Button keyG3;
    public ArrayList<Integer> songIds;
    public int sustainMode;
    public Button keyD3;
    public SoundPool releaseSoundPool;
    public int songPosition;
    public int currentSoundId;
    public Button keyD2;
    public SoundPool soundPool;
    private int pendingStreamId;
    private int pendingStreamIdAlt;
    public long touchStartTime;
    public Button keyButtonE;
    public String instrumentName;
    public int drumSampleF3;
    public Button keyButtonF;
    public float touchX;
    public long lastTouchTime;
    public Button keyButtonI;
    public float touchY;
    public int fadeStreamC;
    public float touchRawX;
    public int drumSoundId6;
    public int drumSoundId9;
    public float touchY2;
    public int drumD2;
    public int defaultSoundId2;
    public int drumAltSoundId;
    public float volumeFloat;
    public float fadeVolume3;
    public boolean isPlaying2;
    public boolean muteFlag;
    public float releaseLevel;
    public boolean primaryHeld;
    Button stopButton2;
    public boolean drumFlagEnabled;
    public boolean autoPlayActive;
    public int drumSampleD3;
    /**
     * This is passed to SoundPool.play as the playback rate; 0.6666667 plays the sample at
     * two-thirds of normal speed.
     */
    public float defaultRate = 0.6666667f;
    /**
     * Volume starts at full and is lowered only by a light press; the value persists between
     * touches.
     */
    public float pressureVolume = 1.0f;
    public float defaultVolume2 = 0.625f;
    public String currentPlaylistName = null;
    public boolean isMusicMode = false;
    private final Handler handler;

    class ProgressMessageHandler implements Handler.Callback {

        /*
        * Handles messages to update the progress
        * Updates the progress bar, current time text, and total time label
         */
        @Override
        public boolean handleMessage(Message msg) {
            // Get the current position from the message
            int currentPosition = msg.what;

            // Update the progress bar with the current position
            progressSeekBar.setProgress(currentPosition);

            // Update the current time text with the formatted time
            currentTimeText.setText(formatTime(currentPosition));

            // Update the total time label with the formatted total time
            totalTimeLabel.setText(formatTime(currentProgress));

            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }

    }

    /**
     * run() must execute on a thread with a Looper, because new Handler() binds to the calling
     * thread's Looper.
     */
    class FadeOutTaskO1 implements Runnable {
        @Override
        public void run() {

            /*
             * Fades out the soundIdO1 stream after a delay of 80 milliseconds.
             * The volume drops from 1 to 0 in steps of 0.01.
             */
            new Handler().postDelayed(new SoundO1FadeStep(), 80L);
        }

        /**
         * There is no pause between steps, so the whole ramp of about 100 setVolume calls happens
         * in a single pass. The only delay is the 80 ms before it starts.
         */
        class SoundO1FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                // Loop until the volume reaches 0
                while (fadeVolume > 0.0f) {
                    // Decrease the volume by 0.01 each iteration
                    fadeVolume -= 0.01;

                    // Set the new volume level for the soundIdO1 stream
                    soundPool.setVolume(soundIdO1, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class VolumeFadeTask2 implements Runnable {
        @Override
        public void run() {

            /*
             * Initiates a volume fade effect for the fadeSoundId22 sound.
             * Posts a delayed runnable to start the fading process.
             */
            // Start the fade effect after 80 milliseconds
            (new Handler()).postDelayed(new SoundId22FadeStep(), 80L);
        }

        /**
         * This is the same ramp as SoundO1FadeStep: all steps run back to back once the 80 ms
         * delay ends.
         */
        class SoundId22FadeStep implements Runnable {
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                // Gradually decrease the volume until it reaches 0
                while (remainingVolume > 0.0f) {
                    // Decrease the remaining volume by 0.01
                    remainingVolume -= 0.01;
                    // Set the new volume level for the sound
                    soundPool.setVolume(fadeSoundId22, remainingVolume, remainingVolume);
                }
            }
        }
    }

    class KeyTouchListenerD implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new GSoundFadeStep(), 80L);
        }

        /**
         * Each run posts a fresh step object starting at 1.0, and its loop lowers gSoundStream to
         * zero without pauses.
         */
        class GSoundFadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {
                    volume -= 0.01;
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    class FadeOutB2Task implements Runnable {
        @Override
        public void run() {

            /*
             * Initiates a fade-out effect for the fadeStreamIdB sound.
             * Continues until the volume reaches 0.
             */
            // Start the fade after 80 milliseconds
            new Handler().postDelayed(new StreamBFadeStep(), 80L);
        }

        /**
         * Each run posts a fresh step starting at 1.0, and the whole ramp for fadeStreamIdB runs
         * in one pass.
         */
        class StreamBFadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Loop until the volume reaches 0
                while (volume > 0.0f) {
                    // Decrease the volume by 0.01 each iteration
                    volume -= 0.01;

                    // Set the new volume level for the fadeStreamIdB sound
                    soundPool.setVolume(fadeStreamIdB, volume, volume);
                }
            }
        }
    }

    class FadeR0Task implements Runnable {
        @Override
        public void run() {

            /*
             * Initiates a fade-out effect for the d6SoundStream sound.
             * Continues until the volume reaches 0.
             */
            // Start the fade after 80 milliseconds
            new Handler().postDelayed(new D6SoundFadeStep(), 80L);
        }

        /**
         * Each run posts a fresh step starting at 1.0, and the whole ramp for d6SoundStream runs
         * in one pass.
         */
        class D6SoundFadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Loop until the volume reaches 0
                while (volume > 0.0f) {
                    // Decrease the volume by 0.01 each iteration
                    volume -= 0.01;

                    // Set the new volume level for the d6SoundStream sound
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }

    class PressureKeyTouchListener implements View.OnTouchListener {

        /*
        * Handles touch events for the keys
        * Plays the appropriate sound based on the touch action and pressure
        * Manages sustain mode and stops sound when released
        * Adjusts volume based on pressure and plays drum sound if applicable
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float keyNote = motionEvent.getPressure();
            // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
            if (motionEvent.getAction() == 0) {


                // instrumentName must be non-null here, because equals is called on it. The
                // sustain check below runs afterwards, so with sustain off the drum sample is
                // replaced by defaultSoundId2 and the rate by defaultRate.
                if (instrumentName.equals("drums")) {
                    volumeFloat = 1.0f;
                    currentSoundId = drumSampleF3;
                }

                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    volumeFloat = defaultRate;
                }


                // Only very light presses change the volume. Pressure below 0.04 maps linearly,
                // for example 0.03 * 20 = 0.6, topping out just under 0.8. At 0.04 or above,
                // pressureVolume keeps whatever the last light press or the initial 1.0 left.
                if (PianoSettings.keyboardMode == 1) if (keyNote < 0.04f) {
                    pressureVolume = keyNote * 20;
                }


                autoPlayActive = true;

                // The note plays with priority 0 and loop 0, so it does not repeat. The returned
                // stream id is kept so the up and cancel branches can adjust or stop this same
                // note; SoundPool returns 0 when play fails.
                keyF3StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, volumeFloat);
            }

            if (motionEvent.getAction() == 2) {
                if (PianoSettings.octaveOffset != 1) {
                    touchRawX = motionEvent.getRawX();
                    touchY2 = motionEvent.getY();
                    if ((double) touchRawX > (double) keyG3.getX() + ((double) keyG3.getWidth() * 0.1f)) {
                        keyD2.getX();
                        keyD2.getWidth();
                    }


                    // Once a slide has begun, the key left behind is released before the newly
                    // touched one is handled. touchState stays 1 from the first move on.
                    if (touchState != 0) {
                        releaseSlideKey();
                    }


                    handleKeyTouch();
                    touchState = 1;

                }
            }


            // The blocks below run one after another, not as alternatives, so one release can call
            // finishKeyRelease several times. It is called three times when sustainMode is 0 or 1,
            // and up to nine times when sustainMode is another value and startOctave is not 1.
            // finishKeyRelease has to tolerate repeated calls.
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {

                    if (PianoSettings.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample goes through the separate releaseSoundPool, only
                            // after a slide has started, with the same volume and rate as the key.
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, volumeFloat);
                            runDeferredS1();
                        }


                        if (sustainMode != 0) {
                            if (PianoSettings.startOctave != 1) {
                                soundPool.setVolume(keyF3StreamId, pressureVolume, pressureVolume);
                                autoPlayActive = false;
                                finishKeyRelease();
                            }
                            autoPlayActive = false;
                            finishKeyRelease();
                        }


                        autoPlayActive = false;
                        finishKeyRelease();
                    }


                    if (sustainMode != 0) {
                        if (PianoSettings.startOctave != 1) {
                            soundPool.setVolume(keyF3StreamId, pressureVolume, pressureVolume);
                            autoPlayActive = false;
                            finishKeyRelease();
                        }
                        autoPlayActive = false;
                        finishKeyRelease();
                    }

                    autoPlayActive = false;
                    finishKeyRelease();
                }

                if (sustainMode != 0) {
                    if (PianoSettings.startOctave != 1) {
                        soundPool.setVolume(keyF3StreamId, pressureVolume, pressureVolume);
                        autoPlayActive = false;
                        finishKeyRelease();
                    }
                    autoPlayActive = false;
                    finishKeyRelease();
                }


                autoPlayActive = false;
                finishKeyRelease();
            }

            if (motionEvent.getAction() == 3) {
                // Cancel stops only the stream started by this listener's most recent press.
                soundPool.stop(keyF3StreamId);
            }

            lastTouchTime = 0L;
            // Returning false leaves the event to the Button's own touch handling as well.
            return false;
        }
    }


    class PressureKeyTouchListener2 implements View.OnTouchListener {

        /*
        * Handles touch events for the second set of keys
        * Plays the appropriate sound based on the touch action and pressure
        * Manages sustain mode and stops sound when released
        * Adjusts volume based on pressure and plays drum sound if applicable
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            float keyNote = motionEvent.getPressure();


            if (motionEvent.getAction() == 0) {

                if (instrumentName.equals("drums")) {
                    keyVolume = 1.0f;
                    currentSoundId = fadeStreamC;
                }


                // This runs after the drums branch, so the sound played here is always
                // pianoSoundId. From that branch only keyVolume = 1.0 reaches play().
                currentSoundId = pianoSoundId;
                if (!sustainEnabled) {
                    // 0.625 * 0.5 = 0.3125, which play() below receives as the playback rate.
                    keyVolume = defaultVolume2 * 0.5f;
                    currentSoundId = pianoSoundId;
                }

                if (PianoSettings.keyboardMode == 1) if (keyNote < 0.04f) {
                    pressureVolume = keyNote * 20;
                }

                blackKeyFlagW2 = true;

                ebSoundStream = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, keyVolume);
            }

            if (motionEvent.getAction() == 2) {
                if (PianoSettings.octaveOffset != 1) {
                    touchX = motionEvent.getRawX();
                    touchY = motionEvent.getY();
                    if ((double) touchX > (double) buttonPlay.getX() + ((double) buttonPlay.getWidth() * 0.1f)) {
                        keyButtonB.getX();
                        keyButtonB.getWidth();
                    }





                    if (touchState != 0) {
                        releaseSlideKeyAlt();
                    }


                    dispatchKeyTouch();
                    touchState = 1;

                }
            }


            // As in the first listener, these blocks all run in turn, so one release can call
            // resetPlaybackState three to nine times, and it must tolerate repeats.
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {

                    if (PianoSettings.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, keyVolume);
                            runIfW2();
                        }


                        if (sustainMode != 0) {
                            if (PianoSettings.startOctave != 1) {
                                soundPool.setVolume(ebSoundStream, pressureVolume, pressureVolume);
                                blackKeyFlagW2 = false;
                                resetPlaybackState();
                            }
                            blackKeyFlagW2 = false;
                            resetPlaybackState();
                        }

                        blackKeyFlagW2 = false;
                        resetPlaybackState();
                    }


                    if (sustainMode != 0) {
                        if (PianoSettings.startOctave != 1) {
                            soundPool.setVolume(ebSoundStream, pressureVolume, pressureVolume);
                            blackKeyFlagW2 = false;
                            resetPlaybackState();
                        }
                        blackKeyFlagW2 = false;
                        resetPlaybackState();
                    }


                    blackKeyFlagW2 = false;
                    resetPlaybackState();
                }

                if (sustainMode != 0) {
                    if (PianoSettings.startOctave != 1) {
                        soundPool.setVolume(ebSoundStream, pressureVolume, pressureVolume);
                        blackKeyFlagW2 = false;
                        resetPlaybackState();
                    }
                    blackKeyFlagW2 = false;
                    resetPlaybackState();
                }

                blackKeyFlagW2 = false;
                resetPlaybackState();
            }

            if (motionEvent.getAction() == 3) {
                soundPool.stop(ebSoundStream);
            }

            lastTouchTime = 0L;
            return false;
        }
    }

    class PlayClickListener implements View.OnClickListener {

        /*
        * Shows the settings dialog when clicked
        */
        @Override
        public void onClick(View view) {
            showSettingsDialog(); // Show the settings dialog
        }
    }

    class LoopToggleListener implements View.OnClickListener {

        /*
        * Handles click events for the loop toggle button
        * Toggles the loop flag and updates the button's background resource
        */
        @Override
        public void onClick(View view) {
            // The flag is flipped before the icon is set. If setting the background throws, the
            // exception is only logged, and the flag stays changed while the icon keeps its old
            // look.
            try {
                // Toggle the drumFlagEnabled flag
                if (drumFlagEnabled) {
                    drumFlagEnabled = false;
                    // Set the background resource to the default loop icon
                    stopButton2.setBackgroundResource(R.drawable.ic_loop);
                } else {
                    drumFlagEnabled = true;
                    // Set the background resource to the focused loop icon
                    stopButton2.setBackgroundResource(R.drawable.ic_loop_focus);
                }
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

    /*
     * Steps back to the previous song in the playlist, wrapping to the last one
     */
    class PreviousSongClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                // Stepping back needs isPlaying2 or adsEnabled; otherwise only a toast is shown
                // and the index is untouched.
                if (isPlaying2 || PianoSettings.adsEnabled) {
                    stopBackingTrack();

                    // This wraps from the first song to the last: with 5 entries, index 0 becomes
                    // 5 and then 4. An empty playlist gives index -1. get then throws, the handler
                    // below logs it, and playlistIndex is left at -1 after the backing track has
                    // already stopped.
                    if (playlistIndex == 0) playlistIndex = playlist.size();
                    playlistIndex -= 1;
                    currentPlaylistName = playlist.get(playlistIndex);
                    if (isMusicMode) {
                        // folderNames and songIds are read as parallel lists. A name missing from
                        // folderNames gives -1, and get(-1) throws into the handler below. The
                        // Integer id widens to long.
                        songPosition = folderNames.indexOf(currentPlaylistName);
                        touchStartTime = songIds.get(songPosition);
                    }

                    // The new song starts one second after the backing track is stopped.
                    new Handler().postDelayed(new PreviousSongClickListener.DelayedStartRunnable(), 1000);

                } else {
                    Toast.makeText(Double_Piano_Keyboard_Activity.this, "No music or song selected", Toast.LENGTH_SHORT).show();
                }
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

        /*
         * Starts playback of the newly selected song
         */
        class DelayedStartRunnable implements Runnable {
            @Override
            public void run() {
                // Call the startPlaying method after the delay
                startPlaying();
            }
        }
    }
}
