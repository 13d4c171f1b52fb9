package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int pianoSoundId;
    public int alternateSoundId;
    public int releaseSoundId;
    public int heldStreamId;
    public int slideStreamId;
    public boolean sustainEnabled;
    public File currentDir;
    public File selectedDir;
    public int touchState;
    public ArrayList<String> playlist;
    public int playlistIndex;
    public ArrayList<String> nextFileNames;
    public ArrayList<String> displayedFileNames;
    public int releaseStreamId;
    public ArrayList<String> pendingFileNames;
    public float playbackRate4;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    private int queuedSoundId;
    private int queuedStreamId;
    public long touchStartTime;
    public Button keyButtonE;
    public String instrumentName;
    public float touchX2;
    public boolean keyHeld;
    public long lastTouchTime;
    public Button auxKeyButton;
    public float touchY;
    public float secondaryTouchY;
    public Button keyG2;
    public float endVolume;
    public Button keyE2;
    public float fadeVolume;
    public float touchX;
    public float touchY2;
    public int drumSoundIdB;
    public int activeStreamId4;
    /**
     * Two thirds; the playback rate the primary key uses when sustain is off. SoundPool accepts
     * rates from 0.5 to 2.0.
     */
    public float defaultRate = 0.6666667F;
    /**
     * Fifteen sixteenths.
     */
    public float volumeZ = 0.9375F;
    /**
     * Starts at full volume. A light touch lowers it, and the value stays for later touches until
     * another light touch changes it.
     */
    public float pressureVolume = 1.0F;
    /**
     * msg.what carries the playback position that is shown as progress and formatted as the
     * current time.
     */
    private final Handler handler = new Handler(new ProgressMessageHandler());

    /**
     * Waits 80 ms on the calling thread's looper, then fades the stream in firstFadeStreamId. new
     * Handler() without arguments needs a looper on the thread that calls run().
     */
    class FirstFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        /**
         * Every volume step happens inside one call to run(), with no delay between steps. The 80
         * ms before it is the only wait.
         */
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Lowers the stream volume in steps of 0.01 until it reaches zero.
                while (volume > 0.0f) {
                    // This local shadows the field. The decrement is stored through this.volume,
                    // so the loop condition sees it. About 100 steps go from 1.0 down to zero or
                    // just below.
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    soundPool.setVolume(firstFadeStreamId, volume, volume);
                }
            }
        }
    }

    /**
     * Updates the seek bar and both time labels on the thread that owns the handler.
     */
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            int current = msg.what;
            progressSeekBar.setProgress(current);
            currentTimeText.setText(formatTime(current));
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    class SecondFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    soundPool.setVolume(secondFadeStreamId, volume, volume);
                }
            }
        }
    }

    class ThirdFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    soundPool.setVolume(thirdFadeStreamId, volume, volume);
                }
            }
        }
    }

    class FourthFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    soundPool.setVolume(fourthFadeStreamId, volume, volume);
                }
            }
        }
    }

    /**
     * Touch handling for the primary key. DOWN starts the note, MOVE switches to the key under the
     * finger, UP releases it, and CANCEL stops it.
     */
    class PrimaryKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The drum choice comes first, so with sustain off the piano sample and default
                // rate replace it.
                if (instrumentName.equals("drums")) {
                    playbackRate4 = 1.0f;
                    currentSoundId = drumSoundIdB;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    playbackRate4 = defaultRate;
                }
                // Only in keyboard mode 1 and only for pressures under 0.04. For example, a
                // pressure of 0.03 gives a volume of 0.6, and the result always stays below 0.8.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                keyHeld = true;
                // The stream id is kept so that UP and CANCEL can act on this same note.
                activeStreamId4 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate4);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                touchX2 = motionEvent.getRawX();
                touchY = motionEvent.getY();
                double rawX = touchX2;
                double keyLeft = keyG2.getX();
                double keyWidth = keyG2.getWidth();
                // Threshold at 10% of the key width. For example, a left edge of 100 and a width
                // of 80 give 108.
                double threshold = keyLeft + keyWidth * 0.1f;
                // The neighbouring key is measured here, but the result is not used.
                if (rawX > threshold) {
                    double neighborLeft = keyE2.getX();
                    double neighborWidth = keyE2.getWidth();
                }
                // touchState is shared with the secondary key's listener. Any earlier touch on
                // either key causes a release before the new dispatch.
                if (touchState != 0) {
                    releaseKeyF4();
                }
                dispatchKeyTouch();
                // Set after dispatching, so the next MOVE releases this note first.
                touchState = 1;
            }

            // Every path through these branches ends by clearing keyHeld and calling
            // resetPlaybackState, often more than once. Both must be safe to repeat.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample plays only when sustainMode is not 1, startOctave
                            // is not 1, and a MOVE has set touchState.
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate4);
                            startFadeOutM();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(activeStreamId4, pressureVolume, pressureVolume);
                                keyHeld = false;
                                resetPlaybackState();
                            }
                            keyHeld = false;
                            resetPlaybackState();
                        }
                        keyHeld = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(activeStreamId4, pressureVolume, pressureVolume);
                            keyHeld = false;
                            resetPlaybackState();
                        }
                        keyHeld = false;
                        resetPlaybackState();
                    }
                    keyHeld = false;
                    resetPlaybackState();
                }
                // When sustainMode is not 0 and startOctave is not 1, the stream volume goes back
                // to pressureVolume.
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(activeStreamId4, pressureVolume, pressureVolume);
                        keyHeld = false;
                        resetPlaybackState();
                    }
                    keyHeld = false;
                    resetPlaybackState();
                }
                keyHeld = false;
                resetPlaybackState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(activeStreamId4);
            }
            // Cleared on every event, whatever its action.
            lastTouchTime = 0L;
            // Returning false passes the event on to the button's own handling, so it still shows
            // its pressed state and handles clicks.
            return false;
        }
    }

    /**
     * Makes the file list that was waiting become the playlist, then starts the chosen title.
     */
    class FileMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            try {
                // getTitle returns a CharSequence. A title that is not a String throws here, and
                // the RuntimeException catch handles it.
                currentPlaylistName = (String) item.getTitle();
                selectedGroupId = item.getGroupId();
                // This must happen before indexOf, because the index is looked up in the new list.
                playlist = pendingFileNames;
                selectedDir = currentDir;
                appendAndPrint(createBuilder("Selected File: "), currentPlaylistName, System.out);
                displayedFileNames = nextFileNames;
                // Gives -1 when the title is not in the playlist.
                playlistIndex = playlist.indexOf(currentPlaylistName);
                // The fields set above stay changed even if starting playback fails.
                startPlaying();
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
            return false;
        }
    }

    /**
     * Same timing as the other fade tasks, but it keeps going after an error.
     */
    class FifthFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Errors are logged and the fade goes on.
                while (true) {
                    try {
                        if (!(volume > 0.0f)) {
                            return;
                        }
                        // The volume drops before setVolume is called, so a setVolume that keeps
                        // failing still lets the loop reach zero and end.
                        float volume = (float) ((double) this.volume - 0.01);
                        this.volume = volume;
                        soundPool.setVolume(fifthFadeStreamId, volume, volume);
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

    class SixthFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        /**
         * Same as the fifth fade, except that the first error ends the fade and leaves the stream
         * at its last volume.
         */
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Errors are logged and end the fade.
                while (true) {
                    try {
                        if (!(volume > 0.0f)) {
                            return;
                        }
                        float volume = (float) ((double) this.volume - 0.01);
                        this.volume = volume;
                        soundPool.setVolume(sixthFadeStreamId, volume, volume);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Mirrors the primary listener, using the secondary key's samples, rate and stream. It shares
     * touchState, pressureVolume and currentSoundId with the primary key.
     */
    class SecondaryKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    secondaryPlaybackRate = 1.0f;
                    currentSoundId = secondaryDrumSoundId;
                }
                if (!sustainEnabled) {
                    currentSoundId = secondaryPianoSoundId;
                    secondaryPlaybackRate = secondaryDefaultRate;
                }
                // Same pressure rule as the primary key. Both keys write the one pressureVolume
                // field.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                secondaryKeyHeld = true;
                secondaryStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, secondaryPlaybackRate);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                secondaryTouchX = motionEvent.getRawX();
                secondaryTouchY = motionEvent.getY();
                double rawX = secondaryTouchX;
                double keyLeft = secondaryKey.getX();
                double keyWidth = secondaryKey.getWidth();
                // About one sixth of the key width. For example, a width of 60 gives about 10.
                double threshold = keyLeft + keyWidth * 0.1666f;
                // The neighbouring key is measured here, but the result is not used.
                if (rawX > threshold) {
                    double neighborLeft = secondaryNeighborKey.getX();
                    double neighborWidth = secondaryNeighborKey.getWidth();
                }
                // A MOVE on either key sets touchState, and that causes this release.
                if (touchState != 0) {
                    releaseSecondaryKey();
                }
                dispatchSecondaryKeyTouch();
                touchState = 1;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(secondaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, secondaryPlaybackRate);
                            startSecondaryFadeOut();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                resetSecondaryPlaybackState();
                            }
                            secondaryKeyHeld = false;
                            resetSecondaryPlaybackState();
                        }
                        secondaryKeyHeld = false;
                        resetSecondaryPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            resetSecondaryPlaybackState();
                        }
                        secondaryKeyHeld = false;
                        resetSecondaryPlaybackState();
                    }
                    secondaryKeyHeld = false;
                    resetSecondaryPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        resetSecondaryPlaybackState();
                    }
                    secondaryKeyHeld = false;
                    resetSecondaryPlaybackState();
                }
                secondaryKeyHeld = false;
                resetSecondaryPlaybackState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(secondaryStreamId);
            }
            lastTouchTime = 0L;
            return false;
        }
    }

    /**
     * Same timing as the other fade tasks, applied to the stream in seventhFadeStreamId.
     */
    class SeventhFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    soundPool.setVolume(seventhFadeStreamId, volume, volume);
                }
            }
        }
    }
}
