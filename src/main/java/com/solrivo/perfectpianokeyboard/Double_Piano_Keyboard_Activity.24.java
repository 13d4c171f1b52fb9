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

// Keyboard activity: key touch listeners, delayed volume fade tasks and the
// progress handler for the playback display.
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int baseSoundId;
    public int blackKeySoundId;
    public Button blackKeysButtonA;
    public long lastTouchTime;
    public int activeStreamId2;
    public int bassStreamId;
    public Button centerKeyButton;
    public SoundPool releaseSoundPool;
    public int leftStreamId;
    public int defaultSoundId2;
    public boolean lowKeyHeld;
    public boolean isMusicMode = false;
    public int currentSoundId;
    public int drumSoundId7;
    public SoundPool soundPool;
    public boolean isPlaying2;

    public String currentPlaylistName = null;

    public String instrumentName;
    public int fadeSoundId2;
    public int drumNoteId;
    public int touchState;
    public Button keyButtonCheck;
    public boolean sustainEnabled;
    public Button keyButtonF;
    private final Handler handler;
    public int currentVolumeStep;
    public int activeStreamIdAlt;
    public int fadeOutStreamId;
    public ArrayList<String> folderNames;
    public int keyStreamId;
    public float touchRawX;
    public boolean isDragging2;
    public int pendingPlay;
    public Button keyD3;
    public int soundIdE1;
    public boolean isInitialized;
    public int currentVolume2;
    public int keyFadeStreamId;
    public float touchY2;
    public int defaultSoundId;
    public int playlistIndex;
    public Button keyButtonD;
    public Button firstKeyButton;
    public int songPosition;
    public int releaseSoundId3;
    public float fadeVolume2;
    public float pressureVolume = 1.0F;
    public int firstStreamId;
    public int drumSoundId14;
    public ArrayList<Integer> songIds;
    private int lastPlayedId;
    /**
     * The listeners pass this as a playback rate; 1.0 is unchanged pitch.
     */
    public float drumVolumeRatio = 0.7083334F;
    public ArrayList<String> playlist;
    public int rightNoteStreamId;
    public float fadeLevel;
    public float fadeVolume3;
    public float endVolume;
    public float gainDrum = 0.75F;
    public long touchStartTime;
    public float defaultRate = 0.6666667F;
    public static int instanceCount = 1;
    public int sustainMode;
    private int pendingStreamId;

    private int pendingSoundId;
    private int lastStreamId;


    /**
     * This posts a fade of sixthStreamId 80 ms after it runs. Each Fade*Task and Starter below
     * does the same for its own stream id.
     */
    class FadeOutSixthTask implements Runnable {

        class VolumeFader implements Runnable {
            float volume = 1.0f;

            public void run() {
                // The loop issues about a hundred setVolume calls in one pass with no pause
                // between them. The stream therefore goes from 1.0 to silence within this single
                // run. The only wait is the 80 ms postDelayed in the outer run.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(sixthStreamId, volume, volume);
                }
            }
        }

        public void run() {
            // new Handler() binds to the Looper of the thread running this task, so that thread
            // must have one or the constructor throws. The fade starts 80 ms later.
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }


    class FadeKeyStreamTask implements Runnable {

        class FadeStep implements Runnable {
            float volume = 1.0f;

            public void run() {
                try {
                    while (volume > 0.0f) {
                        volume = (float) (volume - 0.01);
                        soundPool.setVolume(keyFadeStreamId, volume, volume);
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

        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }


    class SecondKeyTouchListener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if(event.getAction() == MotionEvent.ACTION_DOWN) {

                if (instrumentName.equals("drums")) {
                    fadeVolume2 = 1.0f;
                    currentSoundId = drumNoteId;
                }

                // This is checked after the drums branch, so with sustain off defaultSoundId2
                // replaces the drum sound.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    fadeVolume2 = drumVolumeRatio;
                }

                // Light touches scale volume by 20, so pressure 0.03 gives 0.6. Otherwise
                // pressureVolume keeps whatever the last touch left, starting at 1.0.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20f;
                }
                isDragging2 = true;
                // The last argument is the SoundPool playback rate (0.5 to 2.0), so fadeVolume2
                // sets pitch, not loudness. It is 1.0 for drums and drumVolumeRatio (about 0.71)
                // when sustain is off. Priority and loop are both 0, so the sample plays once.
                rightNoteStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, fadeVolume2);

            }


            // Moves are ignored while PlayItem.octaveOffset is 1.
            if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                touchRawX = event.getRawX();
                touchY2 = event.getY();

                // Position check whose result is not used
                if ((double) touchRawX > (double) keyButtonCheck.getX()
                        + (double) keyButtonCheck.getWidth() * 0.1666f) {
                    double neighbourX = blackKeysButtonA.getX();
                    double neighbourWidth = blackKeysButtonA.getWidth();
                }
                // touchState becomes 1 only below, so soundSustain2 is skipped on the first MOVE
                // after touchState was 0.
                if (touchState != 0) {
                    soundSustain2();
                }
                handleKeyTouch();
                touchState = 1;
            }


            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        // The release sound needs a MOVE to have set touchState, so a plain tap
                        // plays none.
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0,
                                    fadeVolume2);

                            runDeferredRelease();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(rightNoteStreamId, pressureVolume, pressureVolume);
                                isDragging2 = false;
                                onKeyReleased();
                            }
                            isDragging2 = false;
                            onKeyReleased();
                        }
                        isDragging2 = false;
                        onKeyReleased();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(rightNoteStreamId, pressureVolume, pressureVolume);
                            isDragging2 = false;
                            onKeyReleased();
                        }
                        isDragging2 = false;
                        onKeyReleased();
                    }
                    isDragging2 = false;
                    onKeyReleased();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(rightNoteStreamId, pressureVolume, pressureVolume);
                        isDragging2 = false;
                        onKeyReleased();
                    }
                    isDragging2 = false;
                    onKeyReleased();
                }
                // These two lines run on every UP whatever the branches above did. isDragging2
                // therefore always ends false, and onKeyReleased can run several times for one
                // release.
                isDragging2 = false;
                onKeyReleased();
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {


                // CANCEL stops the stream outright, with no release sound and no onKeyReleased.
                soundPool.stop(rightNoteStreamId);


            }



            // This is written on every event: 0 marks this listener as the last one touched, and
            // LowKeyTouchListener writes 1.
            lastTouchTime = 0;
            // Returning false leaves the event to the Button. A Button is clickable, so it
            // consumes ACTION_DOWN, and that keeps MOVE and UP arriving here.
            return false;
        }
    }



    class FadeD6StreamTask implements Runnable {

        class FadeStep implements Runnable {
            float volume = 1.0f;

            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }

        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }



    class LowKeyTouchListener implements View.OnTouchListener {

        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    endVolume = 1.0f;
                    currentSoundId = soundIdE1;
                }

                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    endVolume = gainDrum;
                }

                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20f;
                }
                lowKeyHeld = true;
                // endVolume is the playback rate here: 1.0 for drums and gainDrum (0.75) with
                // sustain off.
                fadeSoundId2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, endVolume);

            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();

                // Position check whose result is not used
                if ((double) touchRawX > (double) firstKeyButton.getX()
                        + (double) firstKeyButton.getWidth() * 0.1f) {
                    double centerX = centerKeyButton.getX();
                    double centerWidth = centerKeyButton.getWidth();
                }
                if (touchState != 0) {
                    playG6Sound();
                }
                handleKeyTouch();
                touchState = 1;
            }


            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0,
                                    endVolume);

                            startFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
                                lowKeyHeld = false;
                                onKeyReleased();
                            }
                            lowKeyHeld = false;
                            onKeyReleased();
                        }
                        lowKeyHeld = false;
                        onKeyReleased();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
                            lowKeyHeld = false;
                            onKeyReleased();
                        }
                        lowKeyHeld = false;
                        onKeyReleased();
                    }
                    lowKeyHeld = false;
                    onKeyReleased();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
                        lowKeyHeld = false;
                        onKeyReleased();
                    }
                    lowKeyHeld = false;
                    onKeyReleased();
                }
                // As in SecondKeyTouchListener, every UP ends with lowKeyHeld false and at least
                // one onKeyReleased call.
                lowKeyHeld = false;
                onKeyReleased();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(fadeSoundId2);
            }
            lastTouchTime = 1;
            return false;
        }
    }



    class FadeOutStream2Starter implements Runnable {

        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) (fadeVolume - 0.01);
                    soundPool.setVolume(firstStreamId, fadeVolume, fadeVolume);
                }
            }
        }

        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }



    class FadeLeftStreamTask implements Runnable {

        class FadeStep implements Runnable {
            float currentVolume = 1.0f;

            public void run() {
                while (currentVolume > 0.0f) {
                    currentVolume = (float) (currentVolume - 0.01);
                    soundPool.setVolume(leftStreamId, currentVolume, currentVolume);
                }
            }
        }

        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }



    class FadeOutFirstTask implements Runnable {
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) (fadeVolume - 0.01);
                    soundPool.setVolume(bassStreamId, fadeVolume, fadeVolume);
                }
            }
        }
    }



    class FadeGStreamTask implements Runnable {

        class FadeStep implements Runnable {
            float volume = 1.0f;

            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }

        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }



    class FadeOutStream1Starter implements Runnable {
        public void run() {
            new Handler().postDelayed(new FadeOutStream1Task(), 80L);
        }

        class FadeOutStream1Task implements Runnable {
            float fadeVolume = 1.0f;

            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) (fadeVolume - 0.01);
                    soundPool.setVolume(activeStreamId2, fadeVolume, fadeVolume);
                }
            }
        }
    }


    class PlayClickListener implements View.OnClickListener {

        public void onClick(View view) {
            showSettingsDialog();
        }
    }


    class NextSongClickListener implements View.OnClickListener {
        class SongStartRunnable implements Runnable {
            public void run() {
                startPlaying();
            }
        }

        public void onClick(View view) {
            // The next song is reached when something is playing or when PlayItem.adsEnabled is
            // set.
            if (isPlaying2 || PlayItem.adsEnabled ) {
                stopBackingTrack();
                // The index wraps after the last entry, so with size 3 it goes 0, 1, 2, 0. The
                // playlist must be non-empty here or get throws.
                if (playlistIndex == playlist.size() - 1) {
                    playlistIndex = 0;
                } else {
                    playlistIndex++;
                }
                currentPlaylistName = playlist.get(playlistIndex);
                if (isMusicMode) {
                    // currentPlaylistName must be in folderNames, otherwise indexOf gives -1 and
                    // songIds.get(-1) throws.
                    songPosition = folderNames.indexOf(currentPlaylistName);
                    touchStartTime = songIds.get(songPosition).intValue();
                }
                // Playback restarts 1 s after stopBackingTrack.
                new Handler().postDelayed(new SongStartRunnable(), 1000L);
                return;
            }

            // 0 is Toast.LENGTH_SHORT; the raw constant is what the class-level
            // @SuppressLint("WrongConstant") covers.
            Toast.makeText(Double_Piano_Keyboard_Activity.this, "No song or music selected", 0).show();
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        public boolean handleMessage(Message message) {
            // message.what carries the position, not a message type. The seek bar and elapsed
            // label use it, and the total label uses currentProgress.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));
            // Returning true marks the message handled.
            return true;
        }
    }
}
