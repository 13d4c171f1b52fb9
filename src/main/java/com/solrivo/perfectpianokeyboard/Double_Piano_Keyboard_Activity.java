package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Suppresses lint's check that int arguments come from the expected constant sets, for the whole
 * activity.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    /**
     * Fades the stream in loopStreamId to silence. It is posted through runOnUiThread, so the
     * Handler made in run() binds to the main thread's Looper.
     */
    class LoopStreamFadeTask implements Runnable {
        @Override
        public void run() {
            // The fade starts 80 ms after this task runs, not at once.
            new Handler().postDelayed(new LoopStreamFadeStep(), 80);
        }

        /**
         * One pass of run() performs the whole fade: about 100 volume steps inside a single
         * callback.
         */
        class LoopStreamFadeStep implements Runnable {
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                // Step the stream's volume down until it is silent
                while (fadeLevel > 0.0f) {
                    // The compound assignment subtracts the double 0.01 and narrows the result
                    // back to float. After roughly 100 steps the level reaches zero or just below
                    // it, and the loop stops.
                    fadeLevel -= 0.01;
                    soundPool.setVolume(loopStreamId, fadeLevel, fadeLevel);
                }
            }
        }
    }

    /**
     * Same 80 ms delayed fade as LoopStreamFadeTask, applied to keyStreamG3.
     */
    class KeyStreamG3FadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new KeyStreamG3FadeStep(), 80);
        }

        class KeyStreamG3FadeStep implements Runnable {
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    soundPool.setVolume(keyStreamG3, fadeLevel, fadeLevel);
                }
            }
        }
    }

    /**
     * Callback for the handler field. Each message's what field carries a playback position, which
     * drives both the seek bar and the current-time text.
     */
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Update seek bar
            progressSeekBar.setProgress(message.what);
            currentTimeText.setText(formatTime(message.what));
            // The total label comes from currentProgress, not from the message, so currentProgress
            // must be set before messages arrive.
            totalTimeLabel.setText(formatTime(currentProgress));
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }

    /**
     * Same delayed fade, applied to keyStreamDSharp4.
     */
    class KeyStreamDSharp4FadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new KeyStreamDSharp4FadeStep(), 80);
        }

        class KeyStreamDSharp4FadeStep implements Runnable {
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    soundPool.setVolume(keyStreamDSharp4, fadeLevel, fadeLevel);
                }
            }
        }
    }

    /**
     * Same delayed fade, applied to keyStreamDSharp5.
     */
    class KeyStreamDSharp5FadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new KeyStreamDSharp5FadeStep(), 80);
        }

        class KeyStreamDSharp5FadeStep implements Runnable {
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    soundPool.setVolume(keyStreamDSharp5, fadeLevel, fadeLevel);
                }
            }
        }
    }

    /**
     * Same delayed fade, applied to c5KeyStreamId.
     */
    class C5KeyFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new C5KeyFadeStep(), 80);
        }

        class C5KeyFadeStep implements Runnable {
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    soundPool.setVolume(c5KeyStreamId, fadeLevel, fadeLevel);
                }
            }
        }
    }

    /**
     * Same delayed fade, applied to rightKeyStreamId.
     */
    class RightKeyFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new RightKeyFadeStep(), 80);
        }

        class RightKeyFadeStep implements Runnable {
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    soundPool.setVolume(rightKeyStreamId, fadeLevel, fadeLevel);
                }
            }
        }
    }

    public static int instanceCount = 1;
    public float rateC2;
    public int pianoSoundC2;
    public int rightKeyStreamId;
    public boolean keyHeldC2;
    public Button keyButtonB4;
    private TextView recordStatusText;
    public float rateCSharp2;
    public int pianoSoundCSharp2;
    public int keyStreamC3;
    public boolean keyHeldCSharp2;
    public Button keyButtonC5;
    private TextView nowPlayingLabel;
    private int pointerIdC2;
    private int pointerIdCSharp2;
    public float rateD2;
    public float rateDSharp2;
    public int pianoSoundD2;
    public int keyStreamCSharp3;
    public boolean keyHeldD2;
    public Button keyButtonCSharp5;
    private Button keyButtonF6;
    public float rateE2;
    public int pianoSoundId;
    public int keyStreamD3;
    public boolean keyHeldDSharp2;
    public Button c5KeyButton;
    private Button keyButtonFSharp6;
    private int pointerIdD2;
    private int pointerIdDSharp2;
    public float rateF2;
    public int pianoSoundDSharp2;
    public int keyStreamDSharp3;
    public boolean keyHeldE2;
    public Button keyButtonD5;
    private Button keyButtonG6;
    public float rateFSharp2;
    public int pianoSoundE2;
    public int keyStreamE3;
    public boolean keyHeldF2;
    public Button keyButtonDSharp5;
    private Button keyButtonGSharp6;
    private int pointerIdE2;
    private int pointerIdF2;
    public float rateG2;
    public int blackKeySoundId;
    public int playbackPosition;
    public boolean keyHeldFSharp2;
    public Button keyButtonE5;
    private Button keyButtonA6;
    public float rateGSharp2;
    public int releaseSoundId;
    public int keyStreamF3;
    public boolean keyHeldG2;
    public Button keyButtonF5;
    private Button keyButtonASharp6;
    private int pointerIdFSharp2;
    private int pointerIdG2;
    public int thirdKeyDrumSoundId;
    public int pianoSoundF2;
    public int keyStreamFSharp3;
    public boolean keyHeldGSharp2;
    public Button keyButtonFSharp5;
    private Button keyButtonB6;
    public int drumSoundC3;
    public int pianoSoundFSharp2;
    public int thirdKeyStreamId;
    public boolean keyHeldA2;
    public Button cKeyButton;
    private File[] usbMusicFiles;
    private int pointerIdGSharp2;
    private int pointerIdA2;
    public float rateA2;
    public int drumSoundCSharp3;
    public int pianoSoundG2;
    public int keyStreamG3;
    public boolean keyHeldASharp2;
    public Button keyButtonG5;
    private File[] appFolderFiles;
    public float rateASharp2;
    public int drumSoundD3;
    public int firstKeyDrumSoundId;
    public int loopStreamId;
    public boolean keyHeldB2;
    public Button thirdKeyButton;
    private File[] sdCardMusicFiles;
    private int pointerIdASharp2;
    private int pointerIdB2;
    public float rateB2;
    public int drumSoundDSharp3;
    public int pianoSoundGSharp2;
    public boolean keyHeldD3;
    public boolean keyHeldC3;
    public Button firstKeyButton;
    private File[] musicFolderFiles;
    public float rateC3;
    public int drumSoundE3;
    public int pianoSoundA2;
    public boolean keyHeldDSharp3;
    public boolean keyHeldCSharp3;
    public Button keyButtonGSharp5;
    private String currentSongTitle;
    private int pointerIdC3;
    private int pointerIdCSharp3;
    public float rateCSharp3;
    public int drumSoundF3;
    public int pianoSoundASharp2;
    public boolean keyHeldE3;
    public Button keyButtonC2;
    public File usbMusicDir;
    private int pointerIdD3;
    public float rateD3;
    public int currentProgress;
    public int pianoSoundB2;
    public boolean keyHeldF3;
    public Button keyButtonCSharp2;
    public File selectedDir;
    private int pointerIdDSharp3;
    public float rateDSharp3;
    public int drumSoundFSharp3;
    public int pianoSoundC3;
    public boolean keyHeldFSharp3;
    public Button keyButtonD2;
    public File appMusicDir;
    private androidx.appcompat.widget.n0 playlistMenu;
    private int pointerIdE3;
    public float rateE3;
    public int keyStreamDSharp5;
    public int pianoSoundCSharp3;
    public boolean keyHeldG3;
    public Button keyButtonDSharp2;
    public File sdCardMusicDir;
    private int pointerIdF3;
    private Chronometer elapsedTimer;
    public float rateF3;
    public int drumSoundG3;
    public int pianoSoundD3;
    public boolean keyHeldGSharp3;
    public Button keyButtonE2;
    public File currentDir;
    private int pointerIdFSharp3;
    private SeekBar volumeSeekBar;
    public float rateFSharp3;
    public int drumSoundGSharp3;
    public int pianoSoundDSharp3;
    public boolean keyHeldA3;
    public Button keyButtonF2;
    public ArrayList<String> playlist;
    private int pointerIdG3;
    private AudioManager audioManager;
    public float rateG3;
    public int playlistIndex;
    public int secondKeyStreamId;
    public boolean keyHeldASharp3;
    public Button keyButtonFSharp2;
    public ArrayList<String> displayedFileNames;
    private int pointerIdGSharp3;
    ImageView volumeIcon;
    public float rateGSharp3;
    public int drumSoundA3;
    public int pianoSoundE3;
    public boolean keyHeldB3;
    public Button keyButtonG2;
    public ArrayList<String> usbSongNames;
    private int pointerIdA3;
    TextView volumeStatusText;
    public float rateA3;
    public int drumSoundASharp3;
    public int secondKeyDrumSoundId;
    public boolean keyHeldC4;
    public Button keyButtonGSharp2;
    public ArrayList<String> sdCardSongNames;
    private int pointerIdASharp3;
    private com.google.android.gms.ads.c0.a_2 interstitialAd;
    public float rateASharp3;
    public int drumSoundB3;
    public int pianoSoundF3;
    public boolean keyHeldCSharp4;
    public Button keyButtonA2;
    public ArrayList<String> assetPlaylist;
    private int pointerIdB3;
    public int selectedIndex;
    public float rateB3;
    public int drumSoundC4;
    public int cKeyStreamId;
    public boolean keyHeldD4;
    public Button keyButtonASharp2;
    public ArrayList<String> nextFileNames;
    private int pointerIdC4;
    public String musicFolderPath;
    public float rateC4;
    public int drumSoundCSharp4;
    public int pianoSoundFSharp3;
    public boolean keyHeldDSharp4;
    public Button keyButtonB2;
    public ArrayList<String> pendingFileNames;
    private int pointerIdCSharp4;
    public float rateCSharp4;
    public int pianoSoundG3;
    public int keyStreamGSharp3;
    public boolean keyHeldE4;
    public Button keyButtonC3;
    public ArrayList<String> usbSongPaths;
    private int pointerIdD4;
    public ArrayList<String> folderNames;
    public float rateD4;
    public int pianoSoundGSharp3;
    public int c5KeyStreamId;
    public boolean keyHeldF4;
    public Button keyButtonCSharp3;
    public ArrayList<String> fileList;
    private int pointerIdDSharp4;
    private int pointerIdE4;
    public ArrayList<Integer> songIds;
    public float rateDSharp4;
    public int pianoSoundA3;
    public int sustainMode;
    public boolean keyHeldFSharp4;
    public Button keyButtonD3;
    public SoundPool releaseSoundPool;
    public int songPosition;
    public float rateE4;
    public int pianoSoundASharp3;
    public int currentSoundId;
    public boolean isPlaybackActive;
    public Button keyButtonDSharp3;
    public SoundPool soundPool;
    private int pointerIdF4;
    private int pointerIdFSharp4;
    public long touchStartTime;
    public int pianoSoundB3;
    public int cKeyReleaseSoundId;
    public boolean keyHeldG4;
    public Button keyButtonE3;
    public String instrumentName;
    public float rateF4;
    public int pianoSoundC4;
    public int keyStreamA3;
    public boolean keyHeldGSharp4;
    public Button keyButtonF3;
    public String filePath;
    private int pointerIdG4;
    private int pointerIdGSharp4;
    public float rateFSharp4;
    public int pianoSoundCSharp4;
    public int c5KeyDrumSoundId;
    public boolean keyHeldA4;
    public Button keyButtonFSharp3;
    public float rateG4;
    public int pianoSoundD4;
    public int keyStreamASharp3;
    public boolean keyHeldASharp4;
    public Button keyButtonG3;
    public long lastTouchTime;
    private int pointerIdA4;
    private int pointerIdASharp4;
    public float rateGSharp4;
    public int pianoSoundDSharp4;
    public int keyStreamB3;
    public boolean keyHeldB4;
    public Button keyButtonGSharp3;
    public MediaRecorder recorder;
    public float rateA4;
    public int pianoSoundE4;
    public int keyStreamC4;
    public boolean keyHeldC5;
    public Button keyButtonA3;
    public MediaPlayer mediaPlayer;
    private int pointerIdB4;
    private int pointerIdC5;
    public float rateASharp4;
    public int pianoSoundF4;
    public int keyStreamCSharp4;
    public boolean hasPendingAction;
    public Button keyButtonASharp3;
    public SeekBar progressSeekBar;
    private int pointerIdCSharp5;
    public float rateB4;
    public int pianoSoundFSharp4;
    public int blackKeyReleaseStreamId;
    public boolean keyHeldCSharp5;
    public Button keyButtonB3;
    public TextView currentTimeText;
    private int pointerIdD5;
    private int pointerIdDSharp5;
    public float rateC5;
    public int pianoSoundG4;
    public int keyStreamD4;
    public boolean keyHeldD5;
    public Button keyButtonC4;
    public TextView totalTimeLabel;
    public float rateCSharp5;
    public int pianoSoundGSharp4;
    public int keyStreamDSharp4;
    public boolean rightKeyDown;
    public Button keyButtonCSharp4;
    ImageButton instrumentsButton;
    private int pointerIdE5;
    private int pointerIdF5;
    public float rateD5;
    public int pianoSoundA4;
    public int keyStreamE4;
    public boolean keyHeldDSharp5;
    public Button keyButtonD4;
    Button keyButtonA5;
    public float rateDSharp5;
    public int pianoSoundASharp4;
    public int aKeyStreamId;
    public boolean keyHeldE5;
    public Button keyButtonDSharp4;
    Button keyButtonASharp5;
    private int pointerIdFSharp5;
    private int pointerIdG5;
    public float rateE5;
    public int pianoSoundB4;
    public int keyStreamF4;
    public boolean keyHeldF5;
    public Button keyButtonE4;
    Button keyButtonB5;
    public float rateF5;
    public int pianoSoundC5;
    public int keyStreamFSharp4;
    public boolean isPlaying;
    public Button keyButtonF4;
    Button keyButtonC6;
    private int pointerIdGSharp5;
    private int pointerIdA5;
    public float rateFSharp5;
    public int pianoSoundCSharp5;
    public int keyStreamG4;
    public boolean keyHeldFSharp5;
    public Button keyButtonFSharp4;
    Button keyButtonCSharp6;
    public float rateG5;
    public int pianoSoundD5;
    public int keyStreamGSharp4;
    public boolean keyHeldG5;
    public Button secondKeyButton;
    Button keyButtonD6;
    private int pointerIdASharp5;
    private int pointerIdB5;
    public float rateGSharp5;
    public float rateA5;
    public int pianoSoundDSharp5;
    public int keyStreamA4;
    public boolean secondaryKeyHeld;
    public Button blackKeyReleaseButton;
    Button keyButtonDSharp6;
    public float rateASharp5;
    public int pianoSoundE5;
    public int keyStreamASharp4;
    public boolean keyHeldGSharp5;
    public Button keyButtonG4;
    Button keyButtonE6;
    private int pointerIdC6;
    private int pointerIdCSharp6;
    public float rateB5;
    public float rateC6;
    public int pianoSoundF5;
    public int keyStreamB4;
    public boolean keyHeldA5;
    public Button keyButtonGSharp4;
    float touchX;
    public float rateCSharp6;
    public int pianoSoundFSharp5;
    public int keyStreamC5;
    public boolean keyHeldASharp5;
    public Button keyButtonA4;
    float touchY;
    private int pointerIdD6;
    private int pointerIdDSharp6;
    public float rateD6;
    public int pianoSoundG5;
    public int keyStreamCSharp5;
    public boolean keyHeldB5;
    public Button keyButtonASharp4;
    float touchPressure;
    public float rateDSharp6;
    public int pianoSoundGSharp5;
    public int keyStreamD5;
    public boolean keyHeldC6;
    public Button aKeyButton;
    int activePointerCount;
    private int pointerIdE6;
    private int pointerIdF6;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * These values are passed as SoundPool playback rates. 1.0 plays a sample unchanged, and lower
     * values play it slower and lower. SoundPool accepts rates from 0.5 to 2.0, so each value here
     * must stay in that range.
     */
    public float defaultRate = 0.6666667f;
    public float gainDrum = 0.75f;
    public float blackKeyRatio = 0.838f;
    public float semitoneDownRate = 0.9375f;
    public float pianoVolume = 0.561f;
    public float majorSeventhDownRate = 0.528f;
    public float majorSixthDownRate = 0.593f;
    public float tritoneDownRate = 0.7083334f;
    public float majorThirdDownRate = 0.7916666f;
    public float wholeToneDownRate = 0.8854166f;
    public float maxVolume = 1.0f;
    public float pressureVolume = 1.0f;
    public float currentVolume = 1.0f;
    public float defaultVolume = 0.5f;
    public float minorSixthDownRate = 0.625f;
    public String currentPlaylistName = null;
    public boolean isMusicMode = false;
    private int pressCountC2;
    private int pressCountCSharp2;
    private int pressCountD2;
    private int pressCountDSharp2;
    private int pressCountE2;
    private int pressCountF2;
    private int pressCountFSharp2;
    private int pressCountG2;
    private int pressCountGSharp2;
    private int pressCountA2;
    private int pressCountASharp2;
    private int pressCountB2;
    private int pressCountC3;
    private int pressCountCSharp3;
    private int pressCountD3;
    private int pressCountDSharp3;
    private int pressCountE3;
    private int pressCountF3;
    private int pressCountFSharp3;
    private int pressCountG3;
    private int pressCountGSharp3;
    private int pressCountA3;
    private int pressCountASharp3;
    private int pressCountB3;
    private int pressCountC4;
    private int pressCountCSharp4;
    private int pressCountD4;
    private int pressCountDSharp4;
    private int pressCountE4;
    private int pressCountF4;
    private int pressCountFSharp4;
    private int pressCountG4;
    private int pressCountGSharp4;
    private int pressCountA4;
    private int pressCountASharp4;
    private int pressCountB4;
    private int pressCountC5;
    private int pressCountCSharp5;
    private int pressCountD5;
    private int pressCountDSharp5;
    private int pressCountE5;
    private int pressCountF5;
    private int pressCountFSharp5;
    private int pressCountG5;
    private int pressCountGSharp5;
    private int pressCountA5;
    private int pressCountASharp5;
    private int pressCountB5;
    private int pressCountC6;
    private int pressCountCSharp6;
    private boolean playlistsLoadedFlag;
    private boolean keysLocked;
    private final Handler handler;

    public Double_Piano_Keyboard_Activity() {
        new Handler();
        pressCountC2 = 0;
        pressCountCSharp2 = 0;
        pressCountD2 = 0;
        pressCountDSharp2 = 0;
        pressCountE2 = 0;
        pressCountF2 = 0;
        pressCountFSharp2 = 0;
        pressCountG2 = 0;
        pressCountGSharp2 = 0;
        pressCountA2 = 0;
        pressCountASharp2 = 0;
        pressCountB2 = 0;
        pressCountC3 = 0;
        pressCountCSharp3 = 0;
        pressCountD3 = 0;
        pressCountDSharp3 = 0;
        pressCountE3 = 0;
        pressCountF3 = 0;
        pressCountFSharp3 = 0;
        pressCountG3 = 0;
        pressCountGSharp3 = 0;
        pressCountA3 = 0;
        pressCountASharp3 = 0;
        pressCountB3 = 0;
        pressCountC4 = 0;
        pressCountCSharp4 = 0;
        pressCountD4 = 0;
        pressCountDSharp4 = 0;
        pressCountE4 = 0;
        pressCountF4 = 0;
        pressCountFSharp4 = 0;
        pressCountG4 = 0;
        pressCountGSharp4 = 0;
        pressCountA4 = 0;
        pressCountASharp4 = 0;
        pressCountB4 = 0;
        pressCountC5 = 0;
        pressCountCSharp5 = 0;
        pressCountD5 = 0;
        pressCountDSharp5 = 0;
        pressCountE5 = 0;
        pressCountF5 = 0;
        pressCountFSharp5 = 0;
        pressCountG5 = 0;
        pressCountGSharp5 = 0;
        pressCountA5 = 0;
        pressCountASharp5 = 0;
        pressCountB5 = 0;
        pressCountC6 = 0;
        pressCountCSharp6 = 0;
        playlistsLoadedFlag = false;
        keysLocked = false;
        // Built in the constructor, so this Handler binds to the Looper of the thread that creates
        // the activity. Progress messages are therefore handled on that thread.
        handler = new Handler(new ProgressMessageHandler());
    }

    /**
     * Without a loaded ad, this goes straight to the instruments screen.
     */
    private void showAdThenOpenMore() {
        com.google.android.gms.ads.c0.a_2 ad = interstitialAd;
        if (ad != null) {
            ad.d(this);
        } else {
            openMoreInstruments();
        }
    }

    private void openMoreInstruments() {
        try {
            Intent openActivity = new Intent(Double_Piano_Keyboard_Activity.this, Activity_More_Instruments.class);
            startActivity(openActivity);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            // Set only if startActivity returned without throwing; any caught failure leaves
            // tapCount unchanged.
            PlayItem.tapCount = 3;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The player is stopped and cleared before the index moves. playlistIndex is incremented
     * before the bounds check, so it stays advanced even when no track starts. A null playlist
     * ends in the caught NullPointerException.
     */
    private void playNextTrack() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer = null;
                playbackPosition = 0;
                isPlaying = false;
            }

            // Increment file index
            playlistIndex++;

            Log.d("LIndex", "LastIndex: " + playlistIndex + "  ");

            // Check if last file is reached. If yes, do nothing.
            if (playlistIndex < playlist.size() - 1) {
                currentPlaylistName = playlist.get(playlistIndex);
                if (isMusicMode) {
                    // If the name is not in folderNames, indexOf gives -1. songIds.get(-1) then
                    // throws an IndexOutOfBoundsException, which the RuntimeException catch below
                    // absorbs, and no track starts.
                    songPosition = folderNames.indexOf(currentPlaylistName);
                    touchStartTime = songIds.get(songPosition);
                }
                startPlaying();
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

    /**
     * Returns a new builder that already holds text.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Mutates the caller's builder, then prints its whole accumulated content, not just text.
     */
    public static void appendAndPrint(StringBuilder builder, String text, PrintStream stream) {
        builder.append(text);
        stream.println(builder.toString());
    }

    /**
     * instrumentName must be non-null here; a null throws from equals, and this method does not
     * catch it.
     */
    public void playFirstKeyNote() {
        // Drums play their own sample at rate 1.0. Other instruments reuse blackKeySoundId pitched
        // down, e.g. rate 0.7916666 plays it at about 79% speed.
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = firstKeyDrumSoundId;
        } else {
            currentVolume = majorThirdDownRate;
            currentSoundId = blackKeySoundId;
        }
        // currentVolume is the rate argument here; pressureVolume sets both channel volumes.
        // Priority 0 and loop 0 play the sample once. The returned stream id (0 if play fails) is
        // kept for later fades and volume changes.
        loopStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        firstKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * The release sound plays only when sustainMode is 1 and PlayItem.startOctave is 1. When
     * sustainMode is 0 at that octave, the held stream's volume is reset to pressureVolume
     * instead.
     */
    public void releaseFirstKeyRow() {
        try {
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                // The release sample goes through releaseSoundPool, at the same rate the third key
                // uses for its note.
                releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, tritoneDownRate);
            } else if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(blackKeyReleaseStreamId, pressureVolume, pressureVolume);
                blackKeyReleaseButton.setBackgroundResource(R.drawable.black_keys2rows_background);
            } else {
                blackKeyReleaseButton.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            // Key state is cleared and the idle background restored on every branch, including the
            // one where neither sound call runs.
            clearKeyState();
            blackKeyReleaseButton.setBackgroundResource(R.drawable.black_keys2rows_background);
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

    public void runTrackingFadeIfPending() {
        if (hasPendingAction) {
            runOnUiThread(new TrackingFadeScheduler());
        }
    }

    /**
     * Only posts a fade when the right key is still marked down, so a released key is not faded
     * again.
     */
    public void fadeRightKeyIfDown() {
        if (rightKeyDown) {
            runOnUiThread(new RightKeyFadeTask());
        }
    }

    /**
     * Same sustain rule as releaseFirstKeyRow, but the release sample plays at rate 1.0 and
     * nothing here catches exceptions. A null releaseSoundPool or cKeyButton therefore propagates
     * to the caller.
     */
    public void releaseCKeyRow() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(cKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, 1.0f);
        } else if (sustainMode == 0 && PlayItem.startOctave == 1) {
            soundPool.setVolume(cKeyStreamId, pressureVolume, pressureVolume);
            cKeyButton.setBackgroundResource(R.drawable.c_double_newbkgnd);
        } else {
            cKeyButton.setBackgroundResource(R.drawable.c_double_newbkgnd);
        }
        clearCKeyState();
        cKeyButton.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    public void fadeSecondaryKeyIfHeld() {
        if (secondaryKeyHeld) {
            runOnUiThread(new SecondaryKeyFadeTask());
        }
    }

    /**
     * Drums use their own sample at rate 1.0. Other instruments play pianoSoundId at 0.593.
     */
    public void playSecondKeyNote() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = secondKeyDrumSoundId;
        } else {
            currentVolume = majorSixthDownRate;
            currentSoundId = pianoSoundId;
        }
        secondKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        secondKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * Drums use their own sample at rate 1.0. Other instruments play blackKeySoundId at 0.7083334.
     */
    public void playThirdKeyNote() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = thirdKeyDrumSoundId;
        } else {
            currentVolume = tritoneDownRate;
            currentSoundId = blackKeySoundId;
        }
        thirdKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        thirdKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void fadeIfPlaybackActive() {
        if (isPlaybackActive) {
            runOnUiThread(new PlaybackFadeTask());
        }
    }

    /**
     * The only key-play method here that catches failures, so a null instrumentName or soundPool
     * is logged rather than thrown.
     */
    public void playFourthKeyNote() {
        try {
            if (instrumentName.equals("drums")) {
                currentVolume = 1.0f;
                currentSoundId = c5KeyDrumSoundId;
            } else {
                // defaultVolume (0.5) is used as the rate: half speed, one octave below the
                // sample. 0.5 is also the lowest rate SoundPool accepts.
                currentVolume = defaultVolume;
                currentSoundId = pianoSoundId;
            }
            c5KeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            c5KeyButton.setBackgroundResource(R.drawable.c5_double_key_background);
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

    /**
     * Same sustain rule as releaseFirstKeyRow. The release sample plays at blackKeyRatio (0.838),
     * and aKeyStreamId is the stream whose volume is reset.
     */
    public void releaseAKeyRow() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, blackKeyRatio);
        } else if (sustainMode == 0 && PlayItem.startOctave == 1) {
            soundPool.setVolume(aKeyStreamId, pressureVolume, pressureVolume);
            aKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        } else {
            aKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        }
        clearAKeyState();
        aKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
    }
}
