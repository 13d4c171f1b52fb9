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
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int pianoSoundId;
    public int releaseSoundId;
    public int extraSoundId;
    public int lastTouchIndex;
    public int loopStreamId;
    public boolean sustainEnabled;
    public int touchState;
    public ArrayList<String> playlist;
    public int playlistIndex;
    public ArrayList<String> nextFileNames;
    public int activeStreamId;
    public float noteVolume2;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    private int previousSoundStream;
    private int currentlyPlayingStream;
    public long touchStartTime;
    public String instrumentName;
    public float touchX;
    public long lastTouchTime;
    public boolean primaryKeyHeld;
    public Button primaryKeyButton;
    public float touchY;
    public Button primaryBlackKeyButton;
    public float activeRate;
    public int activeSoundId;
    public int activeStreamId3;
    public float defaultRate = 0.6666667F;
    public float drumVolumeRatio = 0.7083334F;
    public float glideSpeed = 1.0F;
    public float pressureVolume = 1.0F;
    private final Handler handler;

    class FadeOutSoundId3 implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the current thread's Looper, so run() must be
            // called on a looper thread such as the main thread, or the constructor throws.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Lowers the stream's volume in steps of 0.01 until it reaches zero
                while (volume > 0) {
                    // The compound assignment narrows the double result back to float. All the
                    // steps, about 100, run in one pass with no wait between them, so the only
                    // delay in the fade is the 80 ms before it starts.
                    volume -= 0.01;
                    soundPool.setVolume(fadeSoundId3, volume, volume);
                }
            }
        }
    }

    /**
     * This is the same delayed fade as FadeOutSoundId3, applied to gSoundStream.
     */
    class FadeOutGStream implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    /**
     * msg.what must carry the playback position. The total-time label is refreshed from
     * currentProgress on every message, not from the message.
     */
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            int progressInt = msg.what;
            progressSeekBar.setProgress(progressInt);
            currentTimeText.setText(formatTime(progressInt));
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

    /**
     * This is the same delayed fade as FadeOutSoundId3, applied to d6SoundStream.
     */
    class FadeOutD6Stream implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }

    /**
     * This is the same delayed fade as FadeOutSoundId3, applied to activeStreamIdAlt.
     */
    class FadeOutStream6Starter implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {

                    volume -= 0.01;
                    soundPool.setVolume(activeStreamIdAlt, volume, volume);
                }
            }
        }
    }

    /**
     * This listener shares touchState, pressureVolume, sustainMode and lastTouchTime with
     * SecondaryKeyTouchListener, so one key's events change how the other behaves.
     */
    class PrimaryKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            // getAction() is compared whole, so only first-pointer DOWN, MOVE, UP and CANCEL
            // match. ACTION_POINTER_DOWN and ACTION_POINTER_UP from a second finger fall through
            // every branch.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    noteVolume2 = 1f;
                    currentSoundId = activeSoundId;
                }
                // This runs after the drums check, so with sustain off the piano sample and
                // drumVolumeRatio replace the drum settings.
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    noteVolume2 = drumVolumeRatio;
                }
                // Pressure below 0.04 is scaled by 20, so 0.03 gives a volume of 0.6. Higher
                // pressures leave pressureVolume as an earlier touch set it, or at 1.0 if none
                // has.
                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04f) {
                        pressureVolume = pressure * 20;
                    }
                }
                // The play call below passes priority 0, loop 0 (play once) and noteVolume2 as the
                // playback rate, which SoundPool limits to 0.5–2.0.
                primaryKeyHeld = true;
                //Schedule sound here.
                activeStreamId3 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume2);
            }

            //ACTIONS FOR HANDLING THE PIANO ONTOUCHLISTENER EVENTS
            //ACTION_MOVE
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                if (PlayItem.octaveOffset != 1) {
                    touchX = motionEvent.getRawX();
                    touchY = motionEvent.getY();

                    // Reads the neighbouring key's bounds; the values are not used
                    if (touchX > primaryKeyButton.getX() + primaryKeyButton.getWidth() * 0.16660000383853912) {
                        primaryBlackKeyButton.getX();
                        primaryBlackKeyButton.getWidth();
                    }
                    // From the second MOVE on, the previous key is released before the next
                    // dispatch. touchState stays 1 after that.
                    if (touchState != 0) {
                        releaseKeyFs4();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Whichever branches run, primaryKeyHeld is cleared and resetPlaybackState runs
                // between two and nine times for a single UP, so that method must tolerate
                // repeated calls.
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample plays only when sustainMode is not 1, startOctave
                            // is not 1 and a MOVE has set touchState.
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume2);
                            startFadeOutSustain();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                // This puts the held stream back at its touch volume and leaves it
                                // playing.
                                soundPool.setVolume(activeStreamId3, pressureVolume, pressureVolume);
                                primaryKeyHeld = false;
                                resetPlaybackState();
                            }
                            primaryKeyHeld = false;
                            resetPlaybackState();
                        }
                        primaryKeyHeld = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(activeStreamId3, pressureVolume, pressureVolume);
                            primaryKeyHeld = false;
                            resetPlaybackState();
                        }
                        primaryKeyHeld = false;
                        resetPlaybackState();
                    }
                    primaryKeyHeld = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(activeStreamId3, pressureVolume, pressureVolume);
                        primaryKeyHeld = false;
                        resetPlaybackState();
                    }
                    primaryKeyHeld = false;
                    resetPlaybackState();
                }
                primaryKeyHeld = false;
                resetPlaybackState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the stream at once, with no release sample and no fade.
                soundPool.stop(activeStreamId3);
            }
            // This is cleared on every event, whatever its action.
            lastTouchTime = 0;
            // Returning false passes each event on to the button's own onTouchEvent as well.
            return false;
        }
    }

    class MusicMenuListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            currentPlaylistName = (String) item.getTitle();

            // Looks up the song id that belongs to the chosen entry
            songPosition = folderNames.indexOf(currentPlaylistName);
            // indexOf gives the first match, or -1 when the title is not in folderNames, and then
            // this get throws IndexOutOfBoundsException. songIds must stay index-aligned with
            // folderNames.
            touchStartTime = songIds.get(songPosition);

            appendAndPrint(createBuilder("Selected File: "), currentPlaylistName, System.out);
            displayedFileNames = nextFileNames;

            // This is the same lookup as songPosition, so both hold the same index.
            playlistIndex = folderNames.indexOf(currentPlaylistName);

            // Only the reference is stored, so later changes to folderNames show up in playlist.
            playlist = folderNames;

            createBuilder("SONG ID: ").append(touchStartTime);
            startPlaying();

            return false;
        }

    }

    /**
     * This is the same delayed fade as FadeOutSoundId3, applied to extraFadeStream.
     */
    class FadeOutExtraStream implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {

                    volume -= 0.01;
                    soundPool.setVolume(extraFadeStream, volume, volume);
                }
            }
        }
    }

    /**
     * This is the same delayed fade as FadeOutSoundId3, applied to secondKeyStream.
     */
    class FadeOutSecondKeyStream implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {

                    volume -= 0.01;
                    soundPool.setVolume(secondKeyStream, volume, volume);
                }
            }
        }
    }

    /**
     * This follows PrimaryKeyTouchListener step for step, using gainLevel, fadeSoundId and
     * releaseSoundId4. Its MOVE threshold is 0.1 of keyF4's width instead of 0.1666.
     */
    class SecondaryKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    gainLevel = 1f;
                    currentSoundId = secondaryDrumSoundId;
                }
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    gainLevel = defaultVolume2;
                }
                // Pressure below 0.04 is scaled by 20 here too, and the result also carries over
                // to the primary key.
                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04f) {
                        pressureVolume = pressure * 20;
                    }
                }
                secondaryKeyHeld = true;
                fadeSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, gainLevel);
            }

            //ACTIONS FOR HANDLING THE PIANO ONTOUCHLISTENER EVENTS
            //ACTION_MOVE
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                if (PlayItem.octaveOffset != 1) {
                    touchRawX = motionEvent.getRawX();
                    touchY2 = motionEvent.getY();

                    // Reads the neighbouring key's bounds; the values are not used
                    if (touchRawX > keyF4.getX() + keyF4.getWidth() * 0.10000000149011612) {
                        keyD4.getX();
                        keyD4.getWidth();
                    }
                    if (touchState != 0) {
                        releaseSecondaryKey();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, gainLevel);
                            startSecondaryFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                resetSecondaryKeyState();
                            }
                            secondaryKeyHeld = false;
                            resetSecondaryKeyState();
                        }
                        secondaryKeyHeld = false;
                        resetSecondaryKeyState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            resetSecondaryKeyState();
                        }
                        secondaryKeyHeld = false;
                        resetSecondaryKeyState();
                    }
                    secondaryKeyHeld = false;
                    resetSecondaryKeyState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        resetSecondaryKeyState();
                    }
                    secondaryKeyHeld = false;
                    resetSecondaryKeyState();
                }
                secondaryKeyHeld = false;
                resetSecondaryKeyState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(fadeSoundId);
            }
            lastTouchTime = 0;
            return false;
        }
    }
}
