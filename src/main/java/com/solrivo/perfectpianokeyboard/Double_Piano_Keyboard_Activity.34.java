package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public static int instanceCount = 1;

    public float touchX;
    public float masterVolume;
    public float drumVolume;
    public float defaultRate = 0.6666667f;
    public float fadeVolume3;
    public float fadeVolume2;
    public float fadeLevel;
    public float endVolume;
    public int keySlotB;
    public int drumSoundId5;
    public Button keyD3;
    public Button keyB2;
    public Button keyButtonD;
    public Button keyButtonF;
    public Button keyButtonL4;
    public Button keyButtonI;
    public Button centerKeyButton;
    public Button blackKeyLButton;
    public Button keyG2;
    public Button keyB4Flat;
    public float touchY;

    public boolean leftKeyDown;
    public boolean isFadeN2Pending;
    public float touchRawX;
    public float touchY2;
    public long lastTouchTime;
    public long lastEventTime;
    public int touchState;
    public int releaseSoundId4;
    public int activeNoteCount;
    public int activeStreamIdAlt;
    public int leftFadeStreamId;
    public SoundPool soundPool;
    public int playbackPosition;
    public int drumSoundId22;
    public int releaseSoundId;
    public int keyStreamY2;

    public boolean sustainEnabled;
    public int defaultSoundId;
    public int currentNote;
    public float blackKeyRatio = 0.838f;
    public int playlistIndex;
    public float volumeI = 0.7916666f;

    public int loopStreamId;
    public boolean isSoundDone;
    public int pianoSoundId;
    public int keyStreamB;
    public SoundPool releaseSoundPool;
    public int sustainMode;
    public float pressureVolume = 1.0f;
    public int currentSoundId;
    public float currentVolume = 1.0f;
    public String currentPlaylistName = null;
    public ArrayList<String> fileList;
    public ArrayList<String> displayedFileNames;
    public ArrayList<String> playlist;
    public TextView currentTimeText;
    private final Handler handler;
    private int lastPlayedId;
    private int lastStreamId;
    private int drumD2;
    private int drumF2Sharp;
    private int pendingStreamId;
    public boolean drumPlaying;
    public boolean hasFadePending;
    public String instrumentName;
    public float highVolumeCurrent;

    public float lastVolume;

    class FadeR0Task implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            // The fade starts 80 ms after this runs. At 0.01 per step, going from 1.0 to zero
            // takes about 100 setVolume calls.
            handler.postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume -= 0.01;
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }

    class FadeOutSixthTask implements Runnable {

        @Override
        public void run() {

            Handler handler = new Handler();

            // Same 80 ms delay and 0.01 step as the other fades, applied to soundIdW0.
            handler.postDelayed(new VolumeFader(), 80);

        }

        class VolumeFader implements Runnable {

            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {

                    volume -= 0.01;

                    soundPool.setVolume(soundIdW0, volume, volume);

                }

            }

        }

    }

    class FadeOutTaskD implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            // Same delayed fade, applied to gainSoundId.
            handler.postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume -= 0.01;
                    soundPool.setVolume(gainSoundId, volume, volume);
                }
            }
        }
    }

    class FadeK2Task implements Runnable {
        @Override
        public void run() {
            Handler fadeHandler = new Handler();
            // Same delayed fade, applied to gSoundStream. The constructor resets vol to 1.0 for
            // each new task.
            fadeHandler.postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float vol;

            FadeStep() {
                vol = 1.0f;
            }

            @Override
            public void run() {
                while (vol > 0.0f) {
                    vol -= 0.01;
                    soundPool.setVolume(gSoundStream, vol, vol);
                }
            }
        }
    }

    class PrimaryKeyTouchListener5 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent playResponseEvent) {
            float volume = playResponseEvent.getPressure();
            if (playResponseEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    masterVolume = 1.0f;
                    currentSoundId = drumSoundId5;
                }
                // This runs after the drums check, so with sustain off the default sound and rate
                // replace the drum choice.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    masterVolume = volumeI;
                }
                // Pressure below 0.04 is scaled by 20, so 0.03 gives a stream volume of 0.6. Any
                // higher pressure leaves pressureVolume at its last value, which starts at 1.0.
                if (PlayItem.mode == 1 && volume < 0.04f) {
                    pressureVolume = volume * 20.0f;
                }
                isFadeN2Pending = true;
                // The last argument of play is the playback rate, not a volume. masterVolume is
                // either 1.0 for drums or volumeI (about 0.79) without sustain. Priority 0 and
                // loop 0 play the sample once.
                loopStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, masterVolume);
            }
            // 2 is ACTION_MOVE. Move tracking is skipped entirely when PlayItem.octaveOffset
            // equals 1.
            if (playResponseEvent.getAction() == 2 &&
                    PlayItem.octaveOffset != 1) {
                touchRawX = playResponseEvent.getRawX();
                touchY2 = playResponseEvent.getY();
                if (touchRawX > keyB4Flat.getX() + ((double) keyB4Flat.getWidth() * 0.1666f)) {
                    if (touchRawX < keyButtonL4.getX() + ((double) keyButtonL4.getWidth() * 0.1666)) {
                    }
                }
                // A move releases the previous key only after one move has already set touchState
                // to 1. The first move after a press goes straight to handleKeyTouch.
                if (touchState != 0) {
                    releaseM4Key();
                }
                handleKeyTouch();
                touchState = 1;
            }
            if (playResponseEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample plays on its own releaseSoundPool, so stopping or
                            // fading loopStreamId on soundPool leaves it sounding.
                            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, masterVolume);
                            releaseKeyLeft();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
                                isFadeN2Pending = false;
                                resetKeyState();
                            }
                            isFadeN2Pending = false;
                            resetKeyState();
                        }
                        isFadeN2Pending = false;
                        resetKeyState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
                            isFadeN2Pending = false;
                            resetKeyState();
                        }
                        isFadeN2Pending = false;
                        resetKeyState();
                    }
                    isFadeN2Pending = false;
                    resetKeyState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
                        isFadeN2Pending = false;
                        resetKeyState();
                    }
                    isFadeN2Pending = false;
                    resetKeyState();
                }
                isFadeN2Pending = false;
                resetKeyState();
            }
            // A cancelled gesture never sends ACTION_UP, so the stream started on press is stopped
            // here instead.
            if (playResponseEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(loopStreamId);
            }
            // Every event, including moves, clears lastTouchTime.
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs after this listener.
            return false;
        }
    }

    class SecondaryKeyTouchListener5 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent keyEvent) {
            float volume = keyEvent.getPressure();
            // 0 is ACTION_DOWN. The stream id is kept in keyStreamY2 so the release and cancel
            // branches can reach this note.
            if (keyEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    drumVolume = 1.0f;
                    currentSoundId = drumSoundId22;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    currentVolume = blackKeyRatio;
                }
                if (PlayItem.mode == 1 && volume < 0.04f) {
                    pressureVolume = volume * 20.0f;
                }
                isSoundDone = true;
                // currentVolume goes into the rate slot here. blackKeyRatio (0.838) slows the
                // sample slightly, and drumVolume is never passed to play.
                keyStreamY2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            }
            if (keyEvent.getAction() == 2 && PlayItem.octaveOffset != 1) {
                touchX = keyEvent.getRawX();
                touchY = keyEvent.getY();
                if (touchX > keyB2.getX() + ((double) keyB2.getWidth() * 0.1f)) {
                    if (touchX < keyG2.getX() + ((double) keyG2.getWidth())) {
                    }
                }
                if (touchState != 0) {
                    releaseKeyA4();
                }
                dispatchKeyTouch();
                touchState = 1;
            }
            // 1 is ACTION_UP. The release sample needs sustainMode other than 1, startOctave other
            // than 1 and a key that has moved.
            if (keyEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
                            runFadeIfM3();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(keyStreamY2, pressureVolume, pressureVolume);
                                isSoundDone = true;
                                resetPlaybackState();
                            }
                            isSoundDone = true;
                            resetPlaybackState();
                        }
                        isSoundDone = true;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(keyStreamY2, pressureVolume, pressureVolume);
                            isSoundDone = true;
                            resetPlaybackState();
                        }
                        isSoundDone = true;
                        resetPlaybackState();
                    }
                    isSoundDone = true;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(keyStreamY2, pressureVolume, pressureVolume);
                        isSoundDone = true;
                        resetPlaybackState();
                    }
                    isSoundDone = true;
                    resetPlaybackState();
                }
                isSoundDone = true;
                resetPlaybackState();
            }
            if (keyEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(keyStreamY2);
            }
            lastTouchTime = 0;
            return false;
        }
    }

    class FileMenuItemListener implements androidx.appcompat.widget.n0.d_2 {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            try {
                // The running track is stopped before the selection fields change, so it is never
                // left playing under a new name or index.
                stopBackingTrack();                                                                                  // Stop current playback

                // getTitle returns a CharSequence. A title that is not a String throws
                // ClassCastException here, which the RuntimeException branch catches.
                currentPlaylistName = (String) item.getTitle();                                                      // Get selected option

                System.out.println("Selected File: " + currentPlaylistName);

                // playlist, displayedFileNames and fileList all end up as the same list object, so
                // a change through one shows in the others.
                playlist = fileList;                                                                               // Share the file list as the playlist

                displayedFileNames = fileList;

                // indexOf gives -1 when the title is not in fileList, and startPlaying receives
                // that index unchanged.
                playlistIndex=fileList.indexOf(currentPlaylistName);                                      // Update index

                startPlaying();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    class GuardedLeftFadeStarter implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the calling thread's Looper, so the fade task runs on the
            // thread that ran this starter. Each start builds a fresh task whose volume begins at
            // 1.0.
            Handler handler = new Handler();
            handler.postDelayed(new GuardedLeftVolumeFadeTask(), 80);
        }

        class GuardedLeftVolumeFadeTask implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {
                    // Each step is guarded on its own, so a failing setVolume skips that step
                    // only. Volume has already been lowered, so the loop still ends.
                    try {

                        volume = (float) (volume - 0.01);

                        soundPool.setVolume(leftFadeStreamId, volume, volume);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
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

    class GuardedRightFadeStarter implements Runnable {
        @Override
        public void run() {

            Handler handler = new Handler();

            // Same guarded fade as the left starter, applied to keyStreamB.
            handler.postDelayed(new GuardedRightVolumeFadeTask(), 80);

        }

        class GuardedRightVolumeFadeTask implements Runnable {

            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {

                    try {

                        volume = (float) (volume - 0.01);

                        soundPool.setVolume(keyStreamB, volume, volume);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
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

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // The message's what field carries the playback position, which drives both the seek
            // bar and the elapsed-time text.
            int progress = msg.what;
            // Update the progress of the SeekBar
            progressSeekBar.setProgress(progress);

            // Format the progress time
            String timeText = formatTime(progress);
            currentTimeText.setText(timeText);
            // The total label is formatted from currentProgress, not from the message value.
            totalTimeLabel.setText(formatTime(currentProgress));

            // Returning true marks the message handled, so the Handler's own handleMessage is not
            // called for it.
            return true;
        }
    }

}
