package com.solrivo.perfectpianokeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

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
         * Each run() makes one of the fade's roughly 100 volume steps and posts the next 10 ms
         * later, while loopStreamId still holds the stream the fade began on.
         */
        class LoopStreamFadeStep implements Runnable {
            int fadedStream = loopStreamId;
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                // Step the stream's volume down until it is silent
                while (fadeLevel > 0.0f) {
                    // The compound assignment subtracts the double 0.01 and narrows the result
                    // back to float. After roughly 100 steps the level reaches zero or just below
                    // it, and the loop stops.
                    fadeLevel -= 0.01;
                    if (!fadeGoesOn(loopStreamId, fadedStream)) return;
                    soundPool.setVolume(loopStreamId, fadeLevel, fadeLevel);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = keyStreamG3;
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    if (!fadeGoesOn(keyStreamG3, fadedStream)) return;
                    soundPool.setVolume(keyStreamG3, fadeLevel, fadeLevel);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = keyStreamDSharp4;
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    if (!fadeGoesOn(keyStreamDSharp4, fadedStream)) return;
                    soundPool.setVolume(keyStreamDSharp4, fadeLevel, fadeLevel);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = keyStreamDSharp5;
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    if (!fadeGoesOn(keyStreamDSharp5, fadedStream)) return;
                    soundPool.setVolume(keyStreamDSharp5, fadeLevel, fadeLevel);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = c5KeyStreamId;
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    if (!fadeGoesOn(c5KeyStreamId, fadedStream)) return;
                    soundPool.setVolume(c5KeyStreamId, fadeLevel, fadeLevel);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = rightKeyStreamId;
            float fadeLevel = 1.0f;

            @Override
            public void run() {
                while (fadeLevel > 0.0f) {
                    fadeLevel -= 0.01;
                    if (!fadeGoesOn(rightKeyStreamId, fadedStream)) return;
                    soundPool.setVolume(rightKeyStreamId, fadeLevel, fadeLevel);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public static int instanceCount = 1;

    // Stream ids of keys whose play and fade code name them (each is the return value of its
    // key's soundPool.play, 0 until the key is first played).
    public int activeNoteStreamId, activeSoundStreamId, bFlatStreamId, backingStreamId, baseStreamId,
            bassFadeStreamId, dSoundStream, decayStreamId, eSoundStream, ebBlackKeyStreamId, extraFadeStream,
            f2SoundIdC2, fadeOutStream3Id, fadeOutStream4Id, fadeStreamA, fadeStreamB, fadeStreamCId,
            firstFadeStreamId, fourthKeyStreamId, heldStreamIdA4, heldStreamIdC4, heldStreamIdCs4, heldStreamIdD4,
            heldStreamIdFs4, highFadeStreamId, keyCs3StreamId, keyE4StreamId, keyGs3StreamId, lastKeyStreamId,
            lowBlackKeyStreamId, lowStreamId, lowerFadeStreamId, midStreamId, middleFadeStreamId, middleSoundStream,
            noteOffStreamId, pendingFadeStreamId, pendingNoteOffStreamId, queuedFadeStreamId, releaseSoundStream,
            secondFadeStreamId, secondKeyStreamIdKb1, secondaryFadeStreamId, topStreamId, trebleFadeStreamId,
            upperAKeyStreamId, upperFadeStreamId, wideStreamId;
    // Loaded sample ids (loadSoundSet for the drum set; the others are read as the sample of their key).
    public int drumA1, drumAb1, drumAb3, drumAb4, drumB1, drumBb1, drumBb2, drumBb3, drumBb4, drumD1, drumDb2,
            drumDb3, drumEb1, drumEb2, drumEb4, drumF1, drumG1, drumGb1, drumGb2, drumGb3, drumEb5SoundId,
            drumSoundId3, drumSoundIdCs3, drumSoundIdE4, drumSoundIdGs3, pendingNoteOffA,
            rightReleaseSoundId, sampleIdF4;
    /**
     * R.raw ids of the drum set's sharps, flats and naturals, filled by the sample selectors
     * (octave 1 to 4 of the keyboard) and loaded by loadSoundSet.
     */
    private int rawDb1, rawD1, rawEb1, rawE1, rawF1, rawGb1, rawG1, rawAb1, rawA1, rawBb1, rawB1;
    private int rawDb2, rawD2, rawEb2, rawE2, rawF2, rawGb2, rawG2, rawAb2, rawA2, rawBb2, rawB2;
    private int rawDb3, rawD3, rawEb3, rawE3, rawF3, rawGb3, rawG3, rawAb3, rawA3, rawBb3, rawB3;
    private int rawDb4, rawD4, rawEb4, rawE4, rawF4, rawGb4, rawG4, rawAb4, rawA4, rawBb4, rawB4;
    // Playback rates: the key's interval below the C of its sample, as the other keys use them.
    public float bFlatKeyRate = 0.8854166F, c5KeyRate = 0.5F, keyB4Rate = 0.9375F, harmonicVolume = 0.7083334F,
            lowerC6Rate = 0.5F, rateA4Release = 0.838F, rateFs4Release = 0.7083334F, rateCs3 = 0.528F,
            rateGs3 = 0.7916666F, rightDefaultRate = 0.8854166F, rightB4DefaultRate = 0.9375F,
            sideVolume = 1.0F;
    public float rightRate, secondaryPlaybackRate, volumeLevelP, secondaryKeyRate;
    // kb2 Eb4 and kb1 G#2, the keys their listeners serve.
    public float secondaryDefaultRate = 0.593F, secondKeyDefaultRate = 0.7916666F;
    // Fade and held flags of the keys that post a fade after their release.
    public boolean delayedFadePending, echoFadePending, isFadeW0Pending, isSecondKeyPressed, isStreamFadePending,
            isSustainE2, keyFadeActive, recordUpdatePending, secondFadePending, sustainFadePending,
            thirdFadePending, thirdKeyPending, thirdKeyPressed, rhythmListLoaded;
    public int selectedGroupId, keyEb1StreamId;
    private Button settingsButton;
    // Keys that their play, release and slide code name, with no label setter naming them.
    public Button ebBlackKeyButton, focusedBlackKeyButton, keyButton1, keyButton2, lowBlackKeyButton,
            secondaryKey, secondaryNeighborKey, thirdKeyNeighbourButton, upperAKeyButton;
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
    private InterstitialAd interstitialAd;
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
    public float rateE4 = 0.625F;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_piano);
        bindKeys();
        settingsButton = (Button) findViewById(R.id.settings);
        recordButton = (Button) findViewById(R.id.recordButton);
        playButton = (Button) findViewById(R.id.playButton);
        stopButton = (Button) findViewById(R.id.stopButton);
        stopButton2 = (Button) findViewById(R.id.stopButton2);
        playlistButton = (Button) findViewById(R.id.playlistButton);
        progressSeekBar = (SeekBar) findViewById(R.id.progressSeekBar);
        currentTimeText = (TextView) findViewById(R.id.currentTimeText);
        totalTimeLabel = (TextView) findViewById(R.id.totalTimeLabel);
        nowPlayingLabel = (TextView) findViewById(R.id.nowPlayingLabel);
        recordStatusText = (TextView) findViewById(R.id.recordStatusText);
        elapsedTimer = (Chronometer) findViewById(R.id.elapsedTimer);
        octaveButton1 = (Button) findViewById(R.id.octaveButton1);
        octaveButton2 = (Button) findViewById(R.id.octaveButton2);
        octaveButton3 = (Button) findViewById(R.id.octaveButton3);
        octaveButton4 = (Button) findViewById(R.id.octaveButton4);
        octaveButton5 = (Button) findViewById(R.id.octaveButton5);
        octaveButton6 = (Button) findViewById(R.id.octaveButton6);
        octaveButton7 = (Button) findViewById(R.id.octaveButton7);
        settingsButton.setOnClickListener(new PlayClickListener());
        recordButton.setOnClickListener(new RecordToggleListener());
        playButton.setOnClickListener(new PlayPlaylistClickListener());
        stopButton.setOnClickListener(new PlaybackClickListener());
        stopButton2.setOnClickListener(new LoopToggleListener());
        findViewById(R.id.nextSong).setOnClickListener(new NextSongClickListener());
        findViewById(R.id.previousSong).setOnClickListener(new PreviousSongClickListener());

        // The instrument and its type (1 = sustained) that the picker stored for player 1.
        instrumentName = ((MyApplication) getApplication()).getPrimaryInstrument();
        sustainMode = ((MyApplication) getApplication()).getPrimaryType();
        initSoundPools();
        selectInstrumentSamples();
        setKeyLabels();
        resetVolumeDefaults();

        // The playlists' lists, and the app's recordings folder that the recorder writes to and
        // "my recordings" lists.
        fileList = new ArrayList<>();
        folderNames = new ArrayList<>();
        songIds = new ArrayList<>();
        pendingFileNames = new ArrayList<>();
        usbSongNames = new ArrayList<>();
        sdCardSongNames = new ArrayList<>();
        currentDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Perfect Piano Keyboard");
        currentDir.mkdirs();
        musicFolderFiles = currentDir.listFiles();
        // The rhythm and drum-loop playlists open only while this is set; nothing else sets it.
        playlistsEnabled = true;
    }

    /**
     * The 50 keys and the two extra buttons, each with its touch listener; the other names the
     * key code uses for a key point at the same button.
     */
    private void bindKeys() {
        keyC1 = (Button) findViewById(R.id.keyC1);
        blackKeyS4Button = (Button) findViewById(R.id.blackKeyS4Button);
        keyD1 = (Button) findViewById(R.id.keyD1);
        blackKeyT4Button = (Button) findViewById(R.id.blackKeyT4Button);
        keyE1 = (Button) findViewById(R.id.keyE1);
        keyF1 = (Button) findViewById(R.id.keyF1);
        blackKeyU4Button = (Button) findViewById(R.id.blackKeyU4Button);
        keyG1 = (Button) findViewById(R.id.keyG1);
        blackKeyV4Button = (Button) findViewById(R.id.blackKeyV4Button);
        keyA1 = (Button) findViewById(R.id.keyA1);
        blackKeyW4Button = (Button) findViewById(R.id.blackKeyW4Button);
        keyB1 = (Button) findViewById(R.id.keyB1);
        keyC2 = (Button) findViewById(R.id.keyC2);
        blackKeyLButton = (Button) findViewById(R.id.blackKeyLButton);
        keyD2 = (Button) findViewById(R.id.keyD2);
        blackKeyKButton = (Button) findViewById(R.id.blackKeyKButton);
        keyE2 = (Button) findViewById(R.id.keyE2);
        keyF2 = (Button) findViewById(R.id.keyF2);
        blackKeyJ4Button = (Button) findViewById(R.id.blackKeyJ4Button);
        keyG2 = (Button) findViewById(R.id.keyG2);
        keyButtonI = (Button) findViewById(R.id.keyButtonI);
        keyA2 = (Button) findViewById(R.id.keyA2);
        blackKeyGsButton = (Button) findViewById(R.id.blackKeyGsButton);
        keyB2 = (Button) findViewById(R.id.keyB2);
        keyButton25 = (Button) findViewById(R.id.keyButton25);
        keyButtonF = (Button) findViewById(R.id.keyButtonF);
        keyButtonY3 = (Button) findViewById(R.id.keyButtonY3);
        keyD3 = (Button) findViewById(R.id.keyD3);
        blackKeysButtonA = (Button) findViewById(R.id.blackKeysButtonA);
        keyButtonD = (Button) findViewById(R.id.keyButtonD);
        centerKeyButton = (Button) findViewById(R.id.centerKeyButton);
        keyButtonW3 = (Button) findViewById(R.id.keyButtonW3);
        keyG3 = (Button) findViewById(R.id.keyG3);
        keyButtonCheck = (Button) findViewById(R.id.keyButtonCheck);
        firstKeyButton = (Button) findViewById(R.id.firstKeyButton);
        keyB3Flat = (Button) findViewById(R.id.keyB3Flat);
        eb5KeyButton = (Button) findViewById(R.id.eb5KeyButton);
        keyC4 = (Button) findViewById(R.id.keyC4);
        blackKeyK4Button = (Button) findViewById(R.id.blackKeyK4Button);
        keyD4 = (Button) findViewById(R.id.keyD4);
        blackKeyH4Button = (Button) findViewById(R.id.blackKeyH4Button);
        keyButtonR3 = (Button) findViewById(R.id.keyButtonR3);
        keyF4 = (Button) findViewById(R.id.keyF4);
        keyButtonL4 = (Button) findViewById(R.id.keyButtonL4);
        keyG4 = (Button) findViewById(R.id.keyG4);
        keyButtonM4 = (Button) findViewById(R.id.keyButtonM4);
        keyA4 = (Button) findViewById(R.id.keyA4);
        keyB4Flat = (Button) findViewById(R.id.keyB4Flat);
        keyB4 = (Button) findViewById(R.id.keyB4);
        keyC5 = (Button) findViewById(R.id.keyC5);
        blackKeyG4Button = (Button) findViewById(R.id.blackKeyG4Button);
        blackKeyAsButton = (Button) findViewById(R.id.blackKeyAsButton);
        aKeyButton = firstKeyButton;
        blackKeyButton = blackKeysButtonA;
        blackKeyReleaseButton = blackKeyU4Button;
        buttonPlay = keyE1;
        c5KeyButton = keyButton25;
        cKeyButton = keyButtonF;
        dbKeyButton = keyButtonY3;
        ebBlackKeyButton = blackKeyH4Button;
        ebKeyButton = keyButtonR3;
        fKeyButton = keyF4;
        focusedBlackKeyButton = blackKeyK4Button;
        gKeyButton = keyG3;
        lowBlackKeyButton = blackKeyS4Button;
        upperAKeyButton = keyA4;
        secondKeyButton = keyD4;
        secondKeyNeighbourButton = keyC4;
        secondKeyNeighborButton = blackKeyKButton;
        thirdKeyButton = keyButtonL4;
        thirdKeyNeighbourButton = keyD2;
        leftBoundaryButton = blackKeyT4Button;
        primaryKeyButton = keyButtonM4;
        primaryNextKeyButton = blackKeyH4Button;
        primaryBlackKeyButton = keyButtonI;
        firstKeyNeighbourButton = keyE1;
        firstKeyNeighborButton = keyF4;
        nextBlackKeyButton = blackKeyV4Button;
        keyDo2 = blackKeyKButton;
        secondaryKeyButton = keyA2;
        secondaryNextKeyButton = keyF2;
        nextKeyButton = keyButton25;
        rightKeyButton = keyA2;
        keyButton1 = keyButtonW3;
        keyButton2 = keyButtonY3;
        keyButton3 = centerKeyButton;
        keyButton4 = keyD3;
        secondaryKey = keyButtonL4;
        secondaryNeighborKey = blackKeyK4Button;
        highKeyButton = blackKeyW4Button;
        highKeyNeighbor = blackKeyU4Button;
        keyB3FlatNeighbor = keyButtonCheck;
        keyButtonB = keyButtonR3;
        keyButtonR = keyButtonR3;
        leftKeyButton = keyD2;
        rightNeighborButton = keyButtonCheck;
        rightBoundaryKey = keyButtonM4;
        keyC1.setOnTouchListener(new Kb1C1TouchListener());
        blackKeyS4Button.setOnTouchListener(new Kb1Cs1TouchListener());
        keyD1.setOnTouchListener(new Kb1D1TouchListener());
        blackKeyT4Button.setOnTouchListener(new Kb1Eb1TouchListener());
        keyE1.setOnTouchListener(new Kb1E1TouchListener());
        keyF1.setOnTouchListener(new Kb1F1TouchListener());
        blackKeyU4Button.setOnTouchListener(new Kb1Fs1TouchListener());
        keyG1.setOnTouchListener(new Kb1G1TouchListener());
        blackKeyV4Button.setOnTouchListener(new Kb1Gs1TouchListener());
        keyA1.setOnTouchListener(new Kb1A1TouchListener());
        blackKeyW4Button.setOnTouchListener(new Kb1Bb1TouchListener());
        keyB1.setOnTouchListener(new Kb1B1TouchListener());
        keyC2.setOnTouchListener(new Kb1C2TouchListener());
        blackKeyLButton.setOnTouchListener(new Kb1Cs2TouchListener());
        keyD2.setOnTouchListener(new Kb1D2TouchListener());
        blackKeyKButton.setOnTouchListener(new Kb1Eb2TouchListener());
        keyE2.setOnTouchListener(new Kb1E2TouchListener());
        keyF2.setOnTouchListener(new Kb1F2TouchListener());
        blackKeyJ4Button.setOnTouchListener(new Kb1Fs2TouchListener());
        keyG2.setOnTouchListener(new Kb1G2TouchListener());
        keyButtonI.setOnTouchListener(new Kb1Gs2TouchListener());
        keyA2.setOnTouchListener(new Kb1A2TouchListener());
        blackKeyGsButton.setOnTouchListener(new Kb1Bb2TouchListener());
        keyB2.setOnTouchListener(new Kb1B2TouchListener());
        keyButton25.setOnTouchListener(new Kb1C3TouchListener());
        keyButtonF.setOnTouchListener(new Kb2C3TouchListener());
        keyButtonY3.setOnTouchListener(new Kb2Cs3TouchListener());
        keyD3.setOnTouchListener(new Kb2D3TouchListener());
        blackKeysButtonA.setOnTouchListener(new Kb2Eb3TouchListener());
        keyButtonD.setOnTouchListener(new Kb2E3TouchListener());
        centerKeyButton.setOnTouchListener(new Kb2F3TouchListener());
        keyButtonW3.setOnTouchListener(new Kb2Fs3TouchListener());
        keyG3.setOnTouchListener(new Kb2G3TouchListener());
        keyButtonCheck.setOnTouchListener(new Kb2Gs3TouchListener());
        firstKeyButton.setOnTouchListener(new Kb2A3TouchListener());
        keyB3Flat.setOnTouchListener(new Kb2Bb3TouchListener());
        eb5KeyButton.setOnTouchListener(new Kb2B3TouchListener());
        keyC4.setOnTouchListener(new Kb2C4TouchListener());
        blackKeyK4Button.setOnTouchListener(new Kb2Cs4TouchListener());
        keyD4.setOnTouchListener(new Kb2D4TouchListener());
        blackKeyH4Button.setOnTouchListener(new Kb2Eb4TouchListener());
        keyButtonR3.setOnTouchListener(new Kb2E4TouchListener());
        keyF4.setOnTouchListener(new Kb2F4TouchListener());
        keyButtonL4.setOnTouchListener(new Kb2Fs4TouchListener());
        keyG4.setOnTouchListener(new Kb2G4TouchListener());
        keyButtonM4.setOnTouchListener(new Kb2Gs4TouchListener());
        keyA4.setOnTouchListener(new Kb2A4TouchListener());
        keyB4Flat.setOnTouchListener(new Kb2Bb4TouchListener());
        keyB4.setOnTouchListener(new Kb2B4TouchListener());
        keyC5.setOnTouchListener(new Kb2C5TouchListener());
    }

    /**
     * Without a loaded ad, this goes straight to the instruments screen.
     */
    private void showAdThenOpenMore() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.show(this);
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
                trackPlaying = false;
            }

            // Increment file index
            playlistIndex++;

            Log.d("LIndex", "LastIndex: " + playlistIndex + "  ");

            // Check if last file is reached. If yes, do nothing.
            if (playlistIndex < playlist.size()) {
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
        // Drums play their own sample at rate 1.0. Other instruments reuse highSoundId pitched
        // down, e.g. rate 0.7916666 plays it at about 79% speed.
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumAb4;
        } else {
            currentVolume = majorThirdDownRate;
            currentSoundId = highSoundId;
        }
        // currentVolume is the rate argument here; pressureVolume sets both channel volumes.
        // Priority 0 and loop 0 play the sample once. The returned stream id (0 if play fails) is
        // kept for later fades and volume changes.
        loopStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        firstKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * The release sound plays only when sustainMode is 1 and PlayItem.sustainOn is 1. When
     * sustainMode is 0 at that octave, the held stream's volume is reset to pressureVolume
     * instead.
     */
    public void releaseFirstKeyRow() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                // The release sample goes through releaseSoundPool, at the same rate the third key
                // uses for its note.
                releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, tritoneDownRate);
            } else if (sustainMode == 0 && PlayItem.sustainOn == 1) {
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
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(cKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, 1.0f);
        } else if (sustainMode == 0 && PlayItem.sustainOn == 1) {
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
     * Drums use their own sample at rate 1.0. Other instruments play highSoundId at 0.7083334.
     */
    public void playThirdKeyNote() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumGb4;
        } else {
            currentVolume = tritoneDownRate;
            currentSoundId = highSoundId;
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
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, blackKeyRatio);
        } else if (sustainMode == 0 && PlayItem.sustainOn == 1) {
            soundPool.setVolume(aKeyStreamId, pressureVolume, pressureVolume);
            aKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        } else {
            aKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        }
        afterAKeyRelease();
        aKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
    }

    public Button keyButtonI, centerKeyButton;
    public Button blackKeyS4Button;
    private Button octaveButton1,octaveButton2,octaveButton3,octaveButton4,octaveButton5,octaveButton6,octaveButton7;

    /**
     * Despite the name, play() receives this as the playback rate, not a volume. SoundPool accepts
     * rates from 0.5 to 2.0, so 0.528 plays the sample at 52.8% of its recorded speed, about 11
     * semitones lower (log2(0.528) ≈ -0.92 octave).
     */
    public float volumeD = 0.528f;
    public float defaultVolume2=0.625f;


    public int centerSoundId, releaseSoundId2, releaseSoundId3, releaseSoundId4, drumSampleD3;

    /**
     * These four hold R.raw resource IDs chosen in selectInstrumentSamples, not SoundPool sound
     * IDs. loadSounds turns them into the release sound IDs.
     */
    private int lowShortSample, lowMidShortSample, highMidShortSample,highShortSample;
    /**
     * Also raw resource IDs, not loaded sounds. Every instrument branch in selectInstrumentSamples
     * sets these four.
     */
    private int loudSampleC5, loudSampleC6, highMidLongSample,highLongSample;
    private int recorderSampleE6;


    public boolean playlistsEnabled;

    public float lastVolume;
    private int pendingStreamId;
    private int pendingLongSampleId;
    private int lastSoundTick;

    // Drum samples
    // Octave 2 (Low)
    private int drumC2Sharp, drumD2, drumDSharp2, drumE2, drumF2, drumF2Sharp, drumG2;
    private int drumG2Sharp, drumA2, drumASharp2, drumB2;
    // Octave 3
    private int drumC3Sharp, drumD3, drumDSharp3, drumE3, drumF3, drumF3Sharp, drumG3;
    private int drumG3Sharp, drumA3, drumASharp3, drumB3;
    // Octave 4
    private int drumC4Sharp, drumD4, drumE4, drumF4, drumF4Sharp, drumG4, drumG4Sharp;
    private int drumA4, drumASharp4, drumB4;
    // Octave 5
    private int drumC5Sharp, drumD5, drumDSharp5, drumF5, drumF5Sharp, drumG5;
    private int drumG5Sharp, drumA5, drumASharp5, drumB5;

    /**
     * Call selectInstrumentSamples first. Instruments without short samples leave the four short
     * fields as the previous selection set them, or 0 on a fresh activity, and this method loads
     * whatever is there. load() returns immediately and decodes in the background, so playing an
     * ID before it finishes loading produces no sound.
     */
    public void loadSounds() {

        try {

            // Order matters: if one load throws, the loads after it are skipped and their IDs keep
            // older values. The priority argument 1 is the value SoundPool asks for, since
            // priority currently has no effect on loading.
            releaseSoundId2 = releaseSoundPool.load(getApplicationContext(), lowShortSample ,1);

            // The pairing is not in name order: releaseSoundId gets the low-mid sample while
            // releaseSoundId2 gets the lowest one, and releaseSoundId2 is the one playNote plays.
            releaseSoundId = releaseSoundPool.load(getApplicationContext(), lowMidShortSample ,1);

            releaseSoundId3 = releaseSoundPool.load(getApplicationContext(), highMidShortSample ,1);
            releaseSoundId4 = releaseSoundPool.load(getApplicationContext(), highShortSample,1);

        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }

        catch (NullPointerException e) {
            e.printStackTrace();
        }

        catch (RuntimeException e) {
            e.printStackTrace();
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sound is produced only when sustainMode is 1 and PlayItem.sustainOn is 1. In that
     * case the lowest release sample plays once at pressureVolume.
     */
    public void playNote() {

        if (this.sustainMode ==1 && PlayItem.sustainOn==1) {
            // Arguments are left volume, right volume, priority 0 (lowest, so first to be stopped
            // when the pool runs out of streams), loop 0 (play once) and volumeD as the rate.
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeD);
        }
        else {
            // Reached both for sustainMode 0 and for sustainMode 1 with a start octave other than
            // 1. In the second case nothing is played or changed here.
            if (this.sustainMode ==0 && PlayItem.sustainOn==1) {
                soundPool.setVolume(centerSoundId, pressureVolume, pressureVolume);
            }

            blackKeyS4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        runLoopUpdate();
        blackKeyS4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }


    /**
     * Waits 80 ms, then runs one fade. new Handler() binds to the calling thread's Looper, so the
     * caller must be a thread that has one (the main thread does), or the constructor throws.
     */
    class CenterSoundFadeTask implements Runnable {

        @Override
        public void run() {
            // Each call builds a fresh step object, so a second call restarts the fade from 1.0
            // instead of continuing the one already running.
            new Handler().postDelayed(new CenterSoundFadeStep(), 80);
        }

        // Lowers the stream volume in 0.01 steps until it reaches zero
        class CenterSoundFadeStep implements Runnable {
            int fadedStream = soundIdI2;
            /**
             * Starting at 1.0 and subtracting 0.01 each pass gives about 100 setVolume calls.
             * Float rounding decides whether the last value sent lands just above or just below
             * zero. Each run() makes one pass and posts the next 10 ms later.
             */
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.fadeVolume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        Double.isNaN(d);
                        double d2 = d - 0.01d;
                        Double.isNaN(d);
                        this.fadeVolume = (float) d2;

                        if (!fadeGoesOn(soundIdI2, fadedStream)) return;
                        soundPool.setVolume(soundIdI2, fadeVolume, fadeVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same 80 ms delay and fade as CenterSoundFadeTask, applied to d6SoundStream. The same Looper
     * requirement applies to the thread that calls run().
     */
    class FadeR0Task implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Lowers the stream volume in 0.01 steps until it reaches zero
        class FadeStep implements Runnable {
            int fadedStream = d6SoundStream;
            /**
             * Restarts at 1.0 for every new FadeStep. Roughly 100 steps of 0.01 follow 10 ms apart.
             */
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        Double.isNaN(d);
                        double d2 = d - 0.01d;
                        Double.isNaN(d);
                        this.volume = (float) d2;

                        if (!fadeGoesOn(d6SoundStream, fadedStream)) return;
                        soundPool.setVolume(d6SoundStream, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Despite the name, any click opens the settings dialog. The clicked view is not used.
     */
    class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Double_Piano_Keyboard_Activity.this.showSettingsDialog();
        }
    }

    /**
     * First repaints the octave strip: buttons 3 to 6 get the focused drawable and 1, 2 and 7 the
     * default one. Then it maps instrumentName to raw resource IDs. Names must match exactly,
     * since equals is case-sensitive. An unknown name keeps every ID from the previous selection
     * while the buttons are still repainted.
     */
    public void selectInstrumentSamples() {
        this.octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        this.octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        this.octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        // A null instrumentName throws NullPointerException here, after the buttons have already
        // been repainted and before any sample is chosen.
        if (this.instrumentName.equals( "strings" )) {
            this.loudSampleC5 = R.raw.stc4_l;
            this.loudSampleC6 = R.raw.stc5_l;
            this.highMidLongSample = R.raw.stc6_l;
            this.highLongSample = R.raw.stc7_l;

            this.lowShortSample = R.raw.stc4_s;
            this.lowMidShortSample = R.raw.stc5_s;
            this.highMidShortSample = R.raw.stc6_s;
            this.highShortSample = R.raw.stc7_s;
        } else if (this.instrumentName.equals( "allegrostrings" )) {
            this.loudSampleC5 = R.raw.strings_allegro_c4_l;
            this.loudSampleC6 = R.raw.strings_allegro_c5_l;
            this.highMidLongSample = R.raw.strings_allegro_c6_l;
            this.highLongSample = R.raw.strings_allegro_c7_l;

            this.lowShortSample = R.raw.strings_allegro_c4_s;
            this.lowMidShortSample = R.raw.strings_allegro_c5_s;
            this.highMidShortSample = R.raw.strings_allegro_c6_s;
            this.highShortSample = R.raw.strings_allegro_c7_s;
        } else if (this.instrumentName.equals( "tremolostrings" )) {
            this.loudSampleC5 = R.raw.stringstremolo_c4_l;
            this.loudSampleC6 = R.raw.stringstremolo_c5_l;
            this.highMidLongSample = R.raw.stringstremolo_c6_l;
            this.highLongSample = R.raw.stringstremolo_c7_l;

            this.lowShortSample = R.raw.stringstremolo_c4_s;
            this.lowMidShortSample = R.raw.stringstremolo_c5_s;
            this.highMidShortSample = R.raw.stringstremolo_c6_s;
            this.highShortSample = R.raw.stringstremolo_c7_s;
        } else if (this.instrumentName.equals( "synthstrings" )) {
            this.loudSampleC5 = R.raw.stringsynth_c4_l;
            this.loudSampleC6 = R.raw.stringsynth_c5_l;
            this.highMidLongSample = R.raw.stringsynth_c6_l;
            this.highLongSample = R.raw.stringsynth_c7_l;

            this.lowShortSample = R.raw.stringsynth_c4_s;
            this.lowMidShortSample = R.raw.stringsynth_c5_s;
            this.highMidShortSample = R.raw.stringsynth_c6_s;
            this.highShortSample = R.raw.stringsynth_c7_s;
        } else if (this.instrumentName.equals( "violinquartet" )) {
            this.loudSampleC5 = R.raw.violinquartet_c4_l;
            this.loudSampleC6 = R.raw.violinquartet_c5_l;
            this.highMidLongSample = R.raw.violinquartet_c6_l;
            this.highLongSample = R.raw.violinquartet_c7_l;

            this.lowShortSample = R.raw.violinquartet_c4_s;
            this.lowMidShortSample = R.raw.violinquartet_c5_s;
            this.highMidShortSample = R.raw.violinquartet_c6_s;
            this.highShortSample = R.raw.violinquartet_c7_s;
        } else if (this.instrumentName.equals( "violinsolo" )) {
            this.loudSampleC5 = R.raw.violinsolo_c4_l;
            this.loudSampleC6 = R.raw.violinsolo_c5_l;
            this.highMidLongSample = R.raw.violinsolo_c6_l;
            this.highLongSample = R.raw.violinsolo_c7_l;

            this.lowShortSample = R.raw.violinsolo_c4_s;
            this.lowMidShortSample = R.raw.violinsolo_c5_s;
            this.highMidShortSample = R.raw.violinsolo_c6_s;
            this.highShortSample = R.raw.violinsolo_c7_s;
        } else if (this.instrumentName.equals( "orchestrahorn" )) {
            this.loudSampleC5 = R.raw.orchestrahorn_c4_l;
            this.loudSampleC6 = R.raw.orchestrahorn_c5_l;
            this.highMidLongSample = R.raw.orchestrahorn_c6_l;
            this.highLongSample = R.raw.orchestrahorn_c7_l;

            this.lowShortSample = R.raw.orchestrahorn_c4_s;
            this.lowMidShortSample = R.raw.orchestrahorn_c5_s;
            this.highMidShortSample = R.raw.orchestrahorn_c6_s;
            this.highShortSample = R.raw.orchestrahorn_c7_s;
        } else if (this.instrumentName.equals( "orchestraoboe" )) {
            this.loudSampleC5 = R.raw.orchestraoboe_c4_l;
            this.loudSampleC6 = R.raw.orchestraoboe_c5_l;
            this.highMidLongSample = R.raw.orchestraoboe_c6_l;
            this.highLongSample = R.raw.orchestraoboe_c7_l;

            this.lowShortSample = R.raw.orchestraoboe_c4_s;
            this.lowMidShortSample = R.raw.orchestraoboe_c5_s;
            this.highMidShortSample = R.raw.orchestraoboe_c6_s;
            this.highShortSample = R.raw.orchestraoboe_c7_s;
        } else if (this.instrumentName.equals( "violin" )) {
            this.loudSampleC5 = R.raw.vc4_l;
            this.loudSampleC6 = R.raw.vc5_l;
            this.highMidLongSample = R.raw.vc6_l;
            this.highLongSample = R.raw.vc7_l;

            this.lowShortSample = R.raw.vc4_s;
            this.lowMidShortSample = R.raw.vc5_s;
            this.highMidShortSample = R.raw.vc6_s;
            this.highShortSample = R.raw.vc7_s;
        } else if (this.instrumentName.equals( "cello" )) {
            this.loudSampleC5 = R.raw.cc4_l;
            this.loudSampleC6 = R.raw.cc5_l;
            this.highMidLongSample = R.raw.cc6_l;
            this.highLongSample = R.raw.cc7_l;

            this.lowShortSample = R.raw.cc4_s;
            this.lowMidShortSample = R.raw.cc5_s;
            this.highMidShortSample = R.raw.cc6_s;
            this.highShortSample = R.raw.cc7_s;
        } else {
            // From here on, pizzicato, hitorchestra and the piano entries set only the four long
            // samples. The short-sample fields keep the values of the last instrument that set
            // them, and loadSounds will load those.
            if (this.instrumentName.equals( "pizzicato" )) {
                this.loudSampleC5 = R.raw.pzc4;
                this.loudSampleC6 = R.raw.pzc5;
                this.highMidLongSample = R.raw.pzc6;
                this.highLongSample = R.raw.pzc7;
            } else if (this.instrumentName.equals( "hitorchestra" )) {
                this.loudSampleC5 = R.raw.hc4;
                this.loudSampleC6 = R.raw.hc5;
                this.highMidLongSample = R.raw.hc6;
                this.highLongSample = R.raw.hc7;
            } else if (this.instrumentName.equals( "grandpiano" )) {
                this.loudSampleC5 = R.raw.gpiano_c4;
                this.loudSampleC6 = R.raw.gpiano_c5;
                this.highMidLongSample = R.raw.gpiano_c6;
                this.highLongSample = R.raw.gpiano_c7;
            } else if (this.instrumentName.equals( "midigrand" )) {
                this.loudSampleC5 = R.raw.midigrand_c4;
                this.loudSampleC6 = R.raw.midigrand_c5;
                this.highMidLongSample = R.raw.midigrand_c6;
                this.highLongSample = R.raw.midigrand_c7;
            } else if (this.instrumentName.equals( "brightpiano" )) {
                this.loudSampleC5 = R.raw.pabr_c4_l;
                this.loudSampleC6 = R.raw.pabr_c5_l;
                this.highMidLongSample = R.raw.pabr_c6_l;
                this.highLongSample = R.raw.pabr_c7_l;
            } else if (this.instrumentName.equals( "warmpiano" )) {
                this.loudSampleC5 = R.raw.warmgrand_c4;
                this.loudSampleC6 = R.raw.warmgrand_c5;
                this.highMidLongSample = R.raw.warmgrand_c6;
                this.highLongSample = R.raw.warmgrand_c7;
            } else if (this.instrumentName.equals( "honkytonkpiano" )) {
                this.loudSampleC5 = R.raw.honkytonk_c4;
                this.loudSampleC6 = R.raw.honkytonk_c5;
                this.highMidLongSample = R.raw.honkytonk_c6;
                this.highLongSample = R.raw.honkytonk_c7;
            } else if (this.instrumentName.equals( "octavepiano" )) {
                this.loudSampleC5 = R.raw.octpiano1_c4;
                this.loudSampleC6 = R.raw.octpiano1_c5;
                this.highMidLongSample = R.raw.octpiano1_c6;
                this.highLongSample = R.raw.octpiano1_c7;
            } else {
                // Drums fill the per-note drum fields as well as the four C slots (drc3 to drc6).
                // The four short-sample fields are left unchanged.
                if (this.instrumentName.equals( "drums" )) {
                    this.loudSampleC5 = R.raw.drc3;
                    this.rawDb1 = R.raw.drc3s;
                    this.rawD1 = R.raw.drd3;
                    this.rawEb1 = R.raw.dre3f;
                    this.rawE1 = R.raw.dre3;
                    this.rawF1 = R.raw.drf3;
                    this.rawGb1 = R.raw.drf3s;
                    this.rawG1 = R.raw.drg3;
                    this.rawAb1 = R.raw.drg3s;
                    this.rawA1 = R.raw.dra3;
                    this.rawBb1 = R.raw.drb3f;
                    this.rawB1 = R.raw.drb3;
                    this.loudSampleC6 = R.raw.drc4;
                    this.rawDb2 = R.raw.drc4s;
                    this.rawD2 = R.raw.drd4;
                    this.rawEb2 = R.raw.dre4f;
                    this.rawE2 = R.raw.dre4;
                    this.rawF2 = R.raw.drf4;
                    this.rawGb2 = R.raw.drf4s;
                    this.rawG2 = R.raw.drg4;
                    this.rawAb2 = R.raw.drg4s;
                    this.rawA2 = R.raw.dra4;
                    this.rawBb2 = R.raw.drb4f;
                    this.rawB2 = R.raw.drb4;
                    this.highMidLongSample = R.raw.drc5;
                    this.rawDb3 = R.raw.drc5s;
                    this.rawD3 = R.raw.drd5;
                    this.rawEb3 = R.raw.dre5f;
                    this.rawE3 = R.raw.dre5;
                    this.rawF3 = R.raw.drf5;
                    this.rawGb3 = R.raw.drf5s;
                    this.rawG3 = R.raw.drg5;
                    this.rawAb3 = R.raw.drg5s;
                    this.rawA3 = R.raw.dra5;
                    this.rawBb3 = R.raw.drb5f;
                    this.rawB3 = R.raw.drb5;
                    this.highLongSample = R.raw.drc6;
                    this.rawDb4 = R.raw.drc6s;
                    this.rawD4 = R.raw.drd6;
                    this.rawEb4 = R.raw.dre6f;
                    this.rawE4 = R.raw.dre6;
                    this.rawF4 = R.raw.drf6;
                    this.rawGb4 = R.raw.drf6s;
                    this.rawG4 = R.raw.drg6;
                    this.rawAb4 = R.raw.drg6s;
                    this.rawA4 = R.raw.dra6;
                    this.rawBb4 = R.raw.drb6f;
                    this.rawB4 = R.raw.drb6;
                } else if (this.instrumentName.equals( "brass" )) {
                    this.loudSampleC5 = R.raw.brc4_l;
                    this.loudSampleC6 = R.raw.brc5_l;
                    this.highMidLongSample = R.raw.brc6_l;
                    this.highLongSample = R.raw.brc7_l;

                    this.lowShortSample = R.raw.brc4_s;
                    this.lowMidShortSample = R.raw.brc5_s;
                    this.highMidShortSample = R.raw.brc6_s;
                    this.highShortSample = R.raw.brc7_s;
                } else if (this.instrumentName.equals( "trumpet" )) {
                    this.loudSampleC5 = R.raw.trc4_l;
                    this.loudSampleC6 = R.raw.trc5_l;
                    this.highMidLongSample = R.raw.trc6_l;
                    this.highLongSample = R.raw.trc7_l;

                    this.lowShortSample = R.raw.trc4_s;
                    this.lowMidShortSample = R.raw.trc5_s;
                    this.highMidShortSample = R.raw.trc6_s;
                    this.highShortSample = R.raw.trc7_s;
                } else if (this.instrumentName.equals( "tenorsax" )) {
                    this.loudSampleC5 = R.raw.sxc4_l;
                    this.loudSampleC6 = R.raw.sxc5_l;
                    this.highMidLongSample = R.raw.sxc6_l;
                    this.highLongSample = R.raw.sxc7_l;

                    this.lowShortSample = R.raw.sxc4_s;
                    this.lowMidShortSample = R.raw.sxc5_s;
                    this.highMidShortSample = R.raw.sxc6_s;
                    this.highShortSample = R.raw.sxc7_s;
                } else if (this.instrumentName.equals( "tenorsaxduet" )) {
                    this.loudSampleC5 = R.raw.sxt_c4_l;
                    this.loudSampleC6 = R.raw.sxt_c5_l;
                    this.highMidLongSample = R.raw.sxt_c6_l;
                    this.highLongSample = R.raw.sxt_c7_l;

                    this.lowShortSample = R.raw.sxt_c4_s;
                    this.lowMidShortSample = R.raw.sxt_c5_s;
                    this.highMidShortSample = R.raw.sxt_c6_s;
                    this.highShortSample = R.raw.sxt_c7_s;
                } else if (this.instrumentName.equals( "flute" )) {
                    this.loudSampleC5 = R.raw.flc4_l;
                    this.loudSampleC6 = R.raw.flc5_l;
                    this.highMidLongSample = R.raw.flc6_l;
                    this.highLongSample = R.raw.flc7_l;

                    this.lowShortSample = R.raw.flc4_s;
                    this.lowMidShortSample = R.raw.flc5_s;
                    this.highMidShortSample = R.raw.flc6_s;
                    this.highShortSample = R.raw.flc7_s;
                } else if (this.instrumentName.equals( "rotaryorgan" )) {
                    this.loudSampleC5 = R.raw.orgr_c4_l;
                    this.loudSampleC6 = R.raw.orgr_c5_l;
                    this.highMidLongSample = R.raw.orgr_c6_l;
                    this.highLongSample = R.raw.orgr_c7_l;

                    this.lowShortSample = R.raw.orgr_c4_s;
                    this.lowMidShortSample = R.raw.orgr_c5_s;
                    this.highMidShortSample = R.raw.orgr_c6_s;
                    this.highShortSample = R.raw.orgr_c7_s;
                } else if (this.instrumentName.equals( "jazzorgan1" )) {
                    this.loudSampleC5 = R.raw.organ_jazz1_c4_l;
                    this.loudSampleC6 = R.raw.organ_jazz1_c5_l;
                    this.highMidLongSample = R.raw.organ_jazz1_c6_l;
                    this.highLongSample = R.raw.organ_jazz1_c7_l;

                    this.lowShortSample = R.raw.organ_jazz1_c4_s;
                    this.lowMidShortSample = R.raw.organ_jazz1_c5_s;
                    this.highMidShortSample = R.raw.organ_jazz1_c6_s;
                    this.highShortSample = R.raw.organ_jazz1_c7_s;
                } else if (this.instrumentName.equals( "churchorgan" )) {
                    this.loudSampleC5 = R.raw.organ_church_c4_l;
                    this.loudSampleC6 = R.raw.organ_church_c5_l;
                    this.highMidLongSample = R.raw.organ_church_c6_l;
                    this.highLongSample = R.raw.organ_church_c7_l;

                    this.lowShortSample = R.raw.organ_church_c4_s;
                    this.lowMidShortSample = R.raw.organ_church_c5_s;
                    this.highMidShortSample = R.raw.organ_church_c6_s;
                    this.highShortSample = R.raw.organ_church_c7_s;
                } else if (this.instrumentName.equals( "jazzorgan2" )) {
                    this.loudSampleC5 = R.raw.organ_jazz2_c4_l;
                    this.loudSampleC6 = R.raw.organ_jazz2_c5_l;
                    this.highMidLongSample = R.raw.organ_jazz2_c6_l;
                    this.highLongSample = R.raw.organ_jazz2_c7_l;

                    this.lowShortSample = R.raw.organ_jazz2_c4_s;
                    this.lowMidShortSample = R.raw.organ_jazz2_c5_s;
                    this.highMidShortSample = R.raw.organ_jazz2_c6_s;
                    this.highShortSample = R.raw.organ_jazz2_c7_s;
                } else if (this.instrumentName.equals( "rockorgan" )) {
                    this.loudSampleC5 = R.raw.organ_rock_c4_l;
                    this.loudSampleC6 = R.raw.organ_rock_c5_l;
                    this.highMidLongSample = R.raw.organ_rock_c6_l;
                    this.highLongSample = R.raw.organ_rock_c7_l;

                    this.lowShortSample = R.raw.organ_rock_c4_s;
                    this.lowMidShortSample = R.raw.organ_rock_c5_s;
                    this.highMidShortSample = R.raw.organ_rock_c6_s;
                    this.highShortSample = R.raw.organ_rock_c7_s;
                } else if (this.instrumentName.equals( "danceorgan" )) {
                    this.loudSampleC5 = R.raw.organ_dance_c4_l;
                    this.loudSampleC6 = R.raw.organ_dance_c5_l;
                    this.highMidLongSample = R.raw.organ_dance_c6_l;
                    this.highLongSample = R.raw.organ_dance_c7_l;

                    this.lowShortSample = R.raw.organ_dance_c4_s;
                    this.lowMidShortSample = R.raw.organ_dance_c5_s;
                    this.highMidShortSample = R.raw.organ_dance_c6_s;
                    this.highShortSample = R.raw.organ_dance_c7_s;
                } else if (this.instrumentName.equals( "epiano" )) {
                    this.loudSampleC5 = R.raw.epiano_c4;
                    this.loudSampleC6 = R.raw.epiano_c5;
                    this.highMidLongSample = R.raw.epiano_c6;
                    this.highLongSample = R.raw.epiano_c7;
                } else if (this.instrumentName.equals( "epianofunk" )) {
                    this.loudSampleC5 = R.raw.ep_funk_c4;
                    this.loudSampleC6 = R.raw.ep_funk_c5;
                    this.highMidLongSample = R.raw.ep_funk_c6;
                    this.highLongSample = R.raw.ep_funk_c7;
                } else if (this.instrumentName.equals( "epianosparkle" )) {
                    this.loudSampleC5 = R.raw.ep_sparkle_c4;
                    this.loudSampleC6 = R.raw.ep_sparkle_c5;
                    this.highMidLongSample = R.raw.ep_sparkle_c6;
                    this.highLongSample = R.raw.ep_sparkle_c7;
                } else if (this.instrumentName.equals( "epianophase" )) {
                    this.loudSampleC5 = R.raw.ep_phase_c4;
                    this.loudSampleC6 = R.raw.ep_phase_c5;
                    this.highMidLongSample = R.raw.ep_phase_c6;
                    this.highLongSample = R.raw.ep_phase_c7;
                } else if (this.instrumentName.equals( "epianogalaxy" )) {
                    this.loudSampleC5 = R.raw.ep_galaxy_c4;
                    this.loudSampleC6 = R.raw.ep_galaxy_c5;
                    this.highMidLongSample = R.raw.ep_galaxy_c6;
                    this.highLongSample = R.raw.ep_galaxy_c7;
                } else if (this.instrumentName.equals( "epianojazzchorus" )) {
                    this.loudSampleC5 = R.raw.ep_jazzchorus_c4;
                    this.loudSampleC6 = R.raw.ep_jazzchorus_c5;
                    this.highMidLongSample = R.raw.ep_jazzchorus_c6;
                    this.highLongSample = R.raw.ep_jazzchorus_c7;
                } else if (this.instrumentName.equals( "epianovintage" )) {
                    this.loudSampleC5 = R.raw.ep_vintage_c4;
                    this.loudSampleC6 = R.raw.ep_vintage_c5;
                    this.highMidLongSample = R.raw.ep_vintage_c6;
                    this.highLongSample = R.raw.ep_vintage_c7;
                } else if (this.instrumentName.equals( "sitar" )) {
                    this.loudSampleC5 = R.raw.sitar_c4;
                    this.loudSampleC6 = R.raw.sitar_c5;
                    this.highMidLongSample = R.raw.sitar_c6;
                    this.highLongSample = R.raw.sitar_c7;
                } else if (this.instrumentName.equals( "folkguitar" )) {
                    this.loudSampleC5 = R.raw.gast1_c4_l;
                    this.loudSampleC6 = R.raw.gast1_c5_l;
                    this.highMidLongSample = R.raw.gast1_c6_l;
                    this.highLongSample = R.raw.gast1_c7_l;
                } else if (this.instrumentName.equals( "nylonguitar" )) {
                    this.loudSampleC5 = R.raw.gan1_c4_l;
                    this.loudSampleC6 = R.raw.gan1_c5_l;
                    this.highMidLongSample = R.raw.gan1_c6_l;
                    this.highLongSample = R.raw.gan1_c7_l;
                } else if (this.instrumentName.equals( "cleanguitar" )) {
                    this.loudSampleC5 = R.raw.gecl1_c4_l;
                    this.loudSampleC6 = R.raw.gecl1_c5_l;
                    this.highMidLongSample = R.raw.gecl1_c6_l;
                    this.highLongSample = R.raw.gecl1_c7_l;

                    this.lowShortSample = R.raw.gecl1_c4_s;
                    this.lowMidShortSample = R.raw.gecl1_c5_s;
                    this.highMidShortSample = R.raw.gecl1_c6_s;
                    this.highShortSample = R.raw.gecl1_c7_s;
                } else if (this.instrumentName.equals( "crunchguitar" )) {
                    this.loudSampleC5 = R.raw.gecr1_c4_l;
                    this.loudSampleC6 = R.raw.gecr1_c5_l;
                    this.highMidLongSample = R.raw.gecr1_c6_l;
                    this.highLongSample = R.raw.gecr1_c7_l;

                    this.lowShortSample = R.raw.gecr1_c4_s;
                    this.lowMidShortSample = R.raw.gecr1_c5_s;
                    this.highMidShortSample = R.raw.gecr1_c6_s;
                    this.highShortSample = R.raw.gecr1_c7_s;
                } else if (this.instrumentName.equals( "tremologuitar" )) {
                    this.loudSampleC5 = R.raw.gatrm1_c4_l;
                    this.loudSampleC6 = R.raw.gatrm1_c5_l;
                    this.highMidLongSample = R.raw.gatrm1_c6_l;
                    this.highLongSample = R.raw.gatrm1_c7_l;

                    this.lowShortSample = R.raw.gatrm1_c4_s;
                    this.lowMidShortSample = R.raw.gatrm1_c5_s;
                    this.highMidShortSample = R.raw.gatrm1_c6_s;
                    this.highShortSample = R.raw.gatrm1_c7_s;
                } else if (this.instrumentName.equals( "accordion" )) {
                    this.loudSampleC5 = R.raw.acc1_c4_l;
                    this.loudSampleC6 = R.raw.acc1_c5_l;
                    this.highMidLongSample = R.raw.acc1_c6_l;
                    this.highLongSample = R.raw.acc1_c7_l;

                    this.lowShortSample = R.raw.acc1_c4_s;
                    this.lowMidShortSample = R.raw.acc1_c5_s;
                    this.highMidShortSample = R.raw.acc1_c6_s;
                    this.highShortSample = R.raw.acc1_c7_s;
                } else if (this.instrumentName.equals( "bandoneon" )) {
                    this.loudSampleC5 = R.raw.acc2_c4_l;
                    this.loudSampleC6 = R.raw.acc2_c5_l;
                    this.highMidLongSample = R.raw.acc2_c6_l;
                    this.highLongSample = R.raw.acc2_c7_l;

                    this.lowShortSample = R.raw.acc2_c4_s;
                    this.lowMidShortSample = R.raw.acc2_c5_s;
                    this.highMidShortSample = R.raw.acc2_c6_s;
                    this.highShortSample = R.raw.acc2_c7_s;
                } else if (this.instrumentName.equals( "synthbrass" )) {
                    this.loudSampleC5 = R.raw.sybr_c4_l;
                    this.loudSampleC6 = R.raw.sybr_c5_l;
                    this.highMidLongSample = R.raw.sybr_c6_l;
                    this.highLongSample = R.raw.sybr_c7_l;

                    this.lowShortSample = R.raw.sybr_c4_s;
                    this.lowMidShortSample = R.raw.sybr_c5_s;
                    this.highMidShortSample = R.raw.sybr_c6_s;
                    this.highShortSample = R.raw.sybr_c7_s;
                } else if (this.instrumentName.equals( "synthsaw" )) {
                    this.loudSampleC5 = R.raw.sysw_c4_l;
                    this.loudSampleC6 = R.raw.sysw_c5_l;
                    this.highMidLongSample = R.raw.sysw_c6_l;
                    this.highLongSample = R.raw.sysw_c7_l;

                    this.lowShortSample = R.raw.sysw_c4_s;
                    this.lowMidShortSample = R.raw.sysw_c5_s;
                    this.highMidShortSample = R.raw.sysw_c6_s;
                    this.highShortSample = R.raw.sysw_c7_s;
                } else if (this.instrumentName.equals( "choirahh" )) {
                    this.loudSampleC5 = R.raw.vox1_c4_l;
                    this.loudSampleC6 = R.raw.vox1_c5_l;
                    this.highMidLongSample = R.raw.vox1_c6_l;
                    this.highLongSample = R.raw.vox1_c7_l;

                    this.lowShortSample = R.raw.vox1_c4_s;
                    this.lowMidShortSample = R.raw.vox1_c5_s;
                    this.highMidShortSample = R.raw.vox1_c6_s;
                    this.highShortSample = R.raw.vox1_c7_s;
                } else if (this.instrumentName.equals( "choirooh" )) {
                    this.loudSampleC5 = R.raw.vox2_c4_l;
                    this.loudSampleC6 = R.raw.vox2_c5_l;
                    this.highMidLongSample = R.raw.vox2_c6_l;
                    this.highLongSample = R.raw.vox2_c7_l;

                    this.lowShortSample = R.raw.vox2_c4_s;
                    this.lowMidShortSample = R.raw.vox2_c5_s;
                    this.highMidShortSample = R.raw.vox2_c6_s;
                    this.highShortSample = R.raw.vox2_c7_s;
                } else if (this.instrumentName.equals( "electricbass" )) {
                    this.loudSampleC5 = R.raw.gelb_c4_l;
                    this.loudSampleC6 = R.raw.gelb_c5_l;
                    this.highMidLongSample = R.raw.gelb_c6_l;
                    this.highLongSample = R.raw.gelb_c7_l;

                    this.lowShortSample = R.raw.gelb_c4_s;
                    this.lowMidShortSample = R.raw.gelb_c5_s;
                    this.highMidShortSample = R.raw.gelb_c6_s;
                    this.highShortSample = R.raw.gelb_c7_s;
                } else if (this.instrumentName.equals( "arcbass" )) {
                    this.loudSampleC5 = R.raw.garb_c4_l;
                    this.loudSampleC6 = R.raw.garb_c5_l;
                    this.highMidLongSample = R.raw.garb_c6_l;
                    this.highLongSample = R.raw.garb_c7_l;

                    this.lowShortSample = R.raw.garb_c4_s;
                    this.lowMidShortSample = R.raw.garb_c5_s;
                    this.highMidShortSample = R.raw.garb_c6_s;
                    this.highShortSample = R.raw.garb_c7_s;
                } else if (this.instrumentName.equals( "harp" )) {
                    this.loudSampleC5 = R.raw.harp_c4_l;
                    this.loudSampleC6 = R.raw.harp_c5_l;
                    this.highMidLongSample = R.raw.harp_c6_l;
                    this.highLongSample = R.raw.harp_c7_l;
                } else if (this.instrumentName.equals( "xylophone" )) {
                    this.loudSampleC5 = R.raw.xylop_c4_l;
                    this.loudSampleC6 = R.raw.xylop_c5_l;
                    this.highMidLongSample = R.raw.xylop_c6_l;
                    this.highLongSample = R.raw.xylop_c7_l;
                } else if (this.instrumentName.equals( "vibraphone" )) {
                    this.loudSampleC5 = R.raw.vibrpn_c4_l;
                    this.loudSampleC6 = R.raw.vibrpn_c5_l;
                    this.highMidLongSample = R.raw.vibrpn_c6_l;
                    this.highLongSample = R.raw.vibrpn_c7_l;
                } else if (this.instrumentName.equals( "musicbox" )) {
                    this.loudSampleC5 = R.raw.musbox_c4;
                    this.loudSampleC6 = R.raw.musbox_c5;
                    this.highMidLongSample = R.raw.musbox_c6;
                    this.highLongSample = R.raw.musbox_c7;
                } else if (this.instrumentName.equals( "steeldrums" )) {
                    this.loudSampleC5 = R.raw.stldr_c4;
                    this.loudSampleC6 = R.raw.stldr_c5;
                    this.highMidLongSample = R.raw.stldr_c6;
                    this.highLongSample = R.raw.stldr_c7;
                }
                startRefreshThread();
                startRefreshThread();
                startRefreshThread();
                return;
            }
            startRefreshThread();
            startRefreshThread();
            return;
        }
        startRefreshThread();
    }
    public Button keyG1;
    public Button keyD1;
    public int altSoundId;
    public boolean streamFadePending;
    public int lastStreamId;
    public int blackKeyStreamId;
    public boolean keyFadePending;
    public float noteRate;
    public int altReleaseSoundId;
    public int heldStreamIdD3;
    public int queuedStreamId;
    public Button keyD3;
    public float altNoteRate;
    public int drumSoundIdG3;
    public boolean decayFadePending;
    public int keyG3StreamId;
    public boolean tailFadePending;
    public Button keyF2;
    Button recordButton;
    Button playButton;
    public boolean isRecording;
    Button stopButton;
    public int heldStreamIdF4;
    public boolean volumeFadePending;
    // Playback rates that shift a sample down by a fifth, a fourth, a minor seventh and an octave
    public float fifthDownRate = 0.6666667F;
    public float fourthDownRate = 0.75F;
    /**
     * 0.561 is close to 2^(-10/12) ≈ 0.5612, which is 10 equal-tempered semitones down. In
     * contrast, 0.6666667 and 0.75 are the just ratios 2/3 and 3/4.
     */
    public float minorSeventhDownRate = 0.561F;
    public float keyVolume = 1.0F;
    public float playbackRate = 1.0F;
    /**
     * SoundPool accepts playback rates from 0.5 to 2.0, so 0.5 is the lowest shift available, and
     * any lower interval needs a different sample.
     */
    public float octaveDownRate = 0.5F;

    public void stopRecording() {
        try {
            if (recorder != null && isInitialized) {
                // MediaRecorder needs stop() before release(), and stop() throws
                // IllegalStateException if recording never started (RecordStartTask sets
                // isInitialized once it has), so that guard comes first.
                try {
                    recorder.stop();
                } finally {
                    recorder.release();
                    // Clearing the reference makes any later call fall through the null check instead
                    // of touching a released recorder.
                    recorder = null;
                    isInitialized = false;
                }
                Toast.makeText(this.getApplicationContext(), "Recording saved successfully", Toast.LENGTH_LONG).show();
                recordButton.setEnabled(true);
                // Once recording ends, the seek bar stays disabled and play and stop are enabled
                // for the saved take.
                progressSeekBar.setEnabled(false);
                stopButton.setEnabled(true);
                playButton.setEnabled(true);
                playButton.setBackgroundResource(R.drawable.ic_play);
                recordButton.setBackgroundResource(R.drawable.ic_record);
                recordStatusText.setText("Recording");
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
    public void startDecayFade() {
        if (this.decayFadePending) {
        // Runs only while decayFadePending is set. The task must run on the UI thread because it
        // creates a Handler on the current looper.
        this.runOnUiThread(new DecayFadeTask());
    }
    }

    public void releaseKeyD3() {
        try {
            // With sustain mode 1 in the first octave, a release sample is played on the separate
            // release pool, pitched down by 10 semitones.
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                this.releaseSoundPool.play(this.altReleaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.minorSeventhDownRate);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    // With sustain mode 0 in the first octave, the held stream is restored to full
                    // key volume before the fade-out below lowers it.
                    this.soundPool.setVolume(this.heldStreamIdD3, this.keyVolume, this.keyVolume);
                }
            this.keyD1.setBackgroundResource(R.drawable.d5_double_key_background);
        }
            // The fade-out and the background reset run in every branch, including when
            // sustainOn is not 1.
            fadeOutKeyD3();
            keyD1.setBackgroundResource(R.drawable.d5_double_key_background);
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (NullPointerException e) {
        e.printStackTrace();
    } catch (OutOfMemoryError e) {
        e.printStackTrace();
    } catch (RuntimeException e) {
        e.printStackTrace();
    } catch (Exception e ) {
        e.printStackTrace();
    }
    }

    public void releaseKeyF4() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                // 0.6666667 is 2/3, so the release sample sounds 7 semitones lower.
                this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.fifthDownRate);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    this.soundPool.setVolume(this.heldStreamIdF4, this.keyVolume, this.keyVolume);
                }
                this.keyF2.setBackgroundResource(R.drawable.f5_double_background);
           }
            fadeOutKeyF4();
            this.keyF2.setBackgroundResource(R.drawable.f5_double_background);
        } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (NullPointerException e) {
        e.printStackTrace();
    } catch (OutOfMemoryError e) {
        e.printStackTrace();
    } catch (RuntimeException e) {
        e.printStackTrace();
    } catch (Exception e ) {
        e.printStackTrace();
    }

    }

    class NoteOffFadeTask implements Runnable {
        @Override
        public void run() {
            // Handler() binds to the looper of the thread running this task, and it is posted
            // through runOnUiThread, so the fade starts on the main thread 80 ms later.
            new Handler().postDelayed(new FadeLoop(), 80);
        }
        class FadeLoop implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.noteOffStreamId;
            float fadeVolume = 1f;

            @Override
            public void run() {
                // Lower the stream volume step by step until it is silent
                while (this.fadeVolume > 0.0f) {
                    // One step a call, 10 ms apart, about 100 steps of 0.01 from 1.0.
                    // The loop ends once the value reaches or passes zero, so the last volume set
                    // may be slightly below zero from rounding.
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.noteOffStreamId, fadedStream)) return;
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.noteOffStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class ReleaseFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoop(), 80);
        }
        class FadeLoop implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.releaseStreamId;
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.releaseStreamId, fadedStream)) return;
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.releaseStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class GSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoop(), 80);
        }
        class FadeLoop implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.gSoundStream;
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.gSoundStream, fadedStream)) return;
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gSoundStream, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class D6SoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoop(), 80);
        }
        class FadeLoop implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.d6SoundStream;
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.d6SoundStream, fadedStream)) return;
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.d6SoundStream, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class DecayFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoop(), 80);
        }
        class FadeLoop implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.decayStreamId;
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.decayStreamId, fadedStream)) return;
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.decayStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public void startRightNoteVolumeFade() {
        if (this.volumeFadePending) {
            // Runs only when volumeFadePending is set. It is posted to the UI thread for the same
            // looper reason as the other fade starters.
            runOnUiThread(new VolumeFadeTask());
        }

    }

    public void playNoteG3() {
        // instrumentName must be non-null here. Drums play their own sample at rate 1, while the
        // other instruments reuse one piano sample and shift its pitch with the rate.
        if (instrumentName.equals("drums")) {
            this.playbackRate = 1f;
            this.currentSoundId = this.drumG1;
        } else {
            // 0.75 lowers the piano sample by a fourth, for example 440 Hz becomes 330 Hz.
            this.playbackRate = this.fourthDownRate;
            this.currentSoundId = this.pianoSoundId;
        }

        // The stream ID is stored so the matching release method can change this stream's volume.
        // Priority 0 and loop 0 play the sound once with no repeat.
        keyG3StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
        keyG1.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void startTailFade() {
        if (this.tailFadePending) {
            runOnUiThread(new TailFadeTask());
        }
    }

    public void startSustainFade() {
        if (this.sustainFadePending) {
            runOnUiThread(new SustainFadeTask());
        }

    }
    public void playNoteE4() {
        if (instrumentName.equals("drums")) {
            this.playbackRate = 1f;
            this.currentSoundId = this.drumE2;
        } else {
            this.playbackRate = this.rateE4;
            this.currentSoundId = this.defaultSoundId2;
        }

        this.keyE4StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
        keyE2.setBackgroundResource(R.drawable.eb5_key_background);
    }
    public void releaseKeyC4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            // 0.5 halves the frequency, one octave down, for example 523 Hz to about 262 Hz.
            this.releaseSoundPool.play(this.altReleaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.octaveDownRate);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                this.soundPool.setVolume(this.heldStreamIdC4, this.keyVolume, this.keyVolume);
            }
            keyC2.setBackgroundResource(R.drawable.c6_double_key_background);
        }
        fadeOutKeyC4();
        keyC2.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void startRefreshThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // loadSoundSet runs once on this background thread. The thread then sleeps 500
                    // ms and exits without repeating.
                    loadSoundSet();
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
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
        }).start();
        // The delayed reset thread starts only in sustain mode 1, independently of the refresh
        // thread.
        if (sustainMode == 1) {
            new Thread(new DelayedResetTask()).start();
        }
    }
    public void playNoteCs3() {
        try {
            // This is the only note method here that wraps play in a try, so a null instrumentName
            // is caught and logged rather than propagated.
            if (instrumentName.equals("drums")) {
            this.playbackRate = 1f;
            this.currentSoundId = this.drumDb1;
        } else {
            this.playbackRate = this.rateCs3;
            this.currentSoundId = this.pianoSoundId;
        }

        this.keyCs3StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
        blackKeyS4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (NullPointerException e) {
        e.printStackTrace();
    } catch (OutOfMemoryError e) {
        e.printStackTrace();
    } catch (RuntimeException e) {
        e.printStackTrace();
    } catch (Exception e ) {
        e.printStackTrace();
    }
    }
    public void releaseKeyA4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            // The release sample for A4 uses its own rate, rateA4Release, instead of one of the
            // shared interval rates.
            this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.rateA4Release);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                this.soundPool.setVolume(this.heldStreamIdA4, this.keyVolume, this.keyVolume);
            }
            this.keyA2.setBackgroundResource(R.drawable.a_double_key_background);
        }

        fadeOutKeyA4();
        keyA2.setBackgroundResource(R.drawable.a_double_key_background);
    }
    public void startStreamFade() {
        if (this.streamFadePending) {
            runOnUiThread(new StreamFadeTask());
        }
    }
    public void releaseKeyD4() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                // D4 uses the primary release sample, while D3 uses the alternate one. Both are
                // shifted down by the same minor-seventh rate.
                this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.minorSeventhDownRate);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    this.soundPool.setVolume(this.heldStreamIdD4, this.keyVolume, this.keyVolume);
                }
            this.keyD2.setBackgroundResource(R.drawable.d6_double_key_background);
        }
            fadeOutKeyD4();
            keyD2.setBackgroundResource(R.drawable.d6_double_key_background);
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

    public void setKeyLabels()
    {
        //Set key C3 to B3
        keyC1.setText(R.string.C3_key_txt);
        blackKeyS4Button.setText(R.string.C3s_key_txt);
        keyD1.setText(R.string.D3_key_txt);
        blackKeyT4Button.setText(R.string.E3f_key_txt);
        keyE1.setText(R.string.E3_key_txt);
        keyF1.setText(R.string.F3_key_txt);
        blackKeyU4Button.setText(R.string.F3s_key_txt);
        keyG1.setText(R.string.G3_key_txt);
        blackKeyV4Button.setText(R.string.G3s_key_txt);
        keyA1.setText(R.string.A3_key_txt);
        blackKeyW4Button.setText(R.string.B3f_key_txt);
        // This label is a literal string rather than a string resource, so it is not localized.
        blackKeyG4Button.setText("A3B");
        keyB1.setText(R.string.B3_key_txt);

        //Set key C4 to B4
        keyC2.setText(R.string.C4_key_txt);
        blackKeyLButton.setText(R.string.C4s_key_txt);
        keyD2.setText(R.string.D4_key_txt);
        keyE2.setText(R.string.E4_key_txt);
        blackKeyKButton.setText(R.string.E4f_key_txt);
        keyF2.setText(R.string.F4_key_txt);
        blackKeyJ4Button.setText(R.string.F4s_key_txt);
        keyG2.setText(R.string.G4_key_txt);
        keyButtonI.setText(R.string.G4s_key_txt);
        keyA2.setText(R.string.A4_key_txt);
        blackKeyGsButton.setText(R.string.B4f_key_txt);
        blackKeyAsButton.setText("B4a");
        keyB2.setText(R.string.B4_key_txt);

        //Set key C5 to B5
        keyButton25.setText(R.string.C5_key_txt);
        // Two buttons both show C5.
        keyButtonF.setText(R.string.C5_key_txt);
        keyButtonY3.setText(R.string.C5s_key_txt);
        keyD3.setText(R.string.D5_key_txt);
        blackKeysButtonA.setText(R.string.E5f_key_txt);
        keyButtonD.setText(R.string.E5_key_txt);
        centerKeyButton.setText(R.string.F5_key_txt);
        keyButtonW3.setText(R.string.F5s_key_txt);
        keyG3.setText(R.string.G5_key_txt);
        keyButtonCheck.setText(R.string.G5s_key_txt);
        firstKeyButton.setText(R.string.A5_key_txt);
        keyB3Flat.setText(R.string.B5f_key_txt);
        eb5KeyButton.setText(R.string.B5_key_txt);

        //Set key C6 to B6
        keyC4.setText(R.string.C6_key_txt);
        blackKeyK4Button.setText(R.string.C6s_key_txt);
        keyD4.setText(R.string.D6_key_txt);
        blackKeyH4Button.setText(R.string.E6f_key_txt);
        keyButtonR3.setText(R.string.E6_key_txt);
        keyF4.setText(R.string.F6_key_txt);
        keyButtonL4.setText(R.string.F6s_key_txt);
        keyG4.setText(R.string.G6_key_txt);
        keyButtonM4.setText(R.string.G6s_key_txt);
        keyA4.setText(R.string.A6_key_txt);
        keyB4Flat.setText(R.string.B6f_key_txt);
        keyB4.setText(R.string.B6_key_txt);

        //C7
        keyC5.setText(R.string.C7_key_txt);
    }

    public void stopAllSounds() {
        // SoundPool.stop takes stream IDs. Stopping an ID that is no longer playing has no effect,
        // so the order of these calls does not matter.
        soundPool.stop(baseStreamId);
        soundPool.stop(chordStreamId);
        soundPool.stop(altSoundId);
        soundPool.stop(blackKeyStreamId);
        soundPool.stop(primaryStreamId);
        soundPool.stop(rightNoteStreamId);
        soundPool.stop(keyF3StreamId);
        soundPool.stop(fadeSoundId2);
        soundPool.stop(gainSoundId);
        soundPool.stop(lowStreamId);
        soundPool.stop(topStreamId);
        soundPool.stop(eb5StreamId);
        soundPool.stop(leftFadeStreamId);
        soundPool.stop(wideStreamId);
        soundPool.stop(d6SoundStream);
        soundPool.stop(midStreamId);
        soundPool.stop(fadeSoundId);
        soundPool.stop(pendingNoteOffStreamId);
        soundPool.stop(activeNoteStreamId);
        soundPool.stop(loopStreamId);
        soundPool.stop(gSoundStream);
        soundPool.stop(activeStreamId);
        soundPool.stop(noteOffStreamId);
        soundPool.stop(lastKeyStreamId);
        soundPool.stop(bassStreamId);
        // touchState is reset to 0 only after every listed stream has been stopped.
        touchState = 0;
    }

    public void playNoteGs3() {
        if (instrumentName.equals("drums")) {
            this.playbackRate = 1f;
            this.currentSoundId = this.drumAb1;
        } else {
            this.playbackRate = this.rateGs3;
            this.currentSoundId = this.pianoSoundId;
        }

       // Stored for the release path like the other key stream IDs. The rate comes from rateGs3
       // unless drums are selected.
       this.keyGs3StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
       blackKeyV4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void startEchoFade() {
        if (this.echoFadePending) {
            runOnUiThread(new EchoFadeTask());
        }
    }

    public void releaseKeyFs4() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                // F#4 uses its own release rate, rateFs4Release, with the primary release sample.
                this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.rateFs4Release);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    this.soundPool.setVolume(this.heldStreamIdFs4, this.keyVolume, this.keyVolume);
                }
                this.blackKeyJ4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            fadeOutKeyFs4();
            blackKeyJ4Button.setBackgroundResource(R.drawable.black_keys2rows_background);

    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (NullPointerException e) {
        e.printStackTrace();
    } catch (OutOfMemoryError e) {
        e.printStackTrace();
    } catch (RuntimeException e) {
        e.printStackTrace();
    }catch (Exception e) {
        e.printStackTrace();
    }

    }
    public void startDelayedFade() {
        if (this.delayedFadePending) {
            runOnUiThread(new DelayedFadeTask());
        }
    }
    public void releaseKeyCs4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            // The rate passed here is sustainMode itself, which is always 1 inside this branch, so
            // the sample plays unshifted.
            this.releaseSoundPool.play(this.releaseSoundId, keyVolume, keyVolume, 0, 0, sustainMode);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                this.soundPool.setVolume(this.heldStreamIdCs4, this.keyVolume, this.keyVolume);
            }
            blackKeyLButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        fadeOutKeyCs4();
        blackKeyLButton.setBackgroundResource(R.drawable.black_keys2rows_background);


    }


    public Button keyC2, keyE4, keyG2, keyA1;



    public Button blackKeyButton;

    public boolean altNoteHeld;
    public boolean fadeOutRequested, pendingFadeRequested;
    public int drumSoundId14, drumSecondarySoundId;


    public int c6StreamId;

    public int defaultSoundId, defaultSoundId2;
    public float blackKeyVolume = 0.593F;

    public int touchState;
    private int pressCountA, pressCountB, pressCountC, pressCountD, pressCountE, pressCountF,
    pressCountG, pressCountH, pressCountI, pressCountJ, pressCountK, pressCountL, pressCountM,
    pressCountN, pressCountO;


    private int holdStateS = 0;
    private int holdStateT = 0;
    private int holdStateU = 0;
    private int holdStateV = 0;
    private int holdStateW = 0;
    private int holdStateL = 0;
    private int holdStateJ = 0;
    private int holdStateO = 0;
    private int holdStateI = 0;
    private int holdStateG = 0;
    public int currentNoteOff, currentSoundId2;
    public float fadeVolume;
    public boolean isSustained;
    public int soundLevel;
    public int currentKeyCode, fadeStreamD;
    public boolean drumFlagEnabled;
    public boolean fadeTriggered;
    public int currentNote;


    public int activeNoteCount;
    public int gSoundStream;


    class FadeGTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper. These starters are run
            // through runOnUiThread, so the step lands on the main thread 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = gSoundStream;
            float volume = 1.0f;
            @Override
            public void run() {

                // One step a call, 10 ms apart, about 100 setVolume calls in all. Because
                // 0.01 is not exact in binary, the final value passed can be just below zero.
                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }

            }
        }

    }



    /**
     * Does nothing unless fadeOutRequested is set. Going through runOnUiThread gives the Handler
     * created inside a Looper.
     */
    public void runFadeOutIfRequested() {

        if (fadeOutRequested) {
            runOnUiThread(new FadeOutTask());
        }
    }


    public void playG2() {
        // Drums play their own sample at rate 1. Other instruments reuse defaultSoundId2 at the
        // gainDrum rate.
        if (instrumentName.equals("drums")) {
            currentVolume = 1F;
            currentSoundId = drumG2;
        } else {
            currentVolume = gainDrum;
            currentSoundId = defaultSoundId2;
        }
        // The stream ID returned here is what a later setVolume or fade must target. SoundPool
        // returns 0 when playback fails.
        fadeSoundId22 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyG2.setBackgroundResource(R.drawable.g_double_key_background);
    }

    class FadeOutStream2Starter implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = firstStreamId;
            float volume = 1.0f;
            @Override
            public void run() {

                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    if (!fadeGoesOn(firstStreamId, fadedStream)) return;
                    soundPool.setVolume(firstStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }

            }
        }
    }

    class FadeOutStream1Starter implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeOutStream1Task(), 80);
        }

        class FadeOutStream1Task implements Runnable {
            int fadedStream = activeStreamId2;
            float fadeVolume = 1.0f;
            @Override
            public void run() {

                while (fadeVolume > 0) {
                    fadeVolume = (float) (fadeVolume - 0.01); // reduce fadeVolume gradually
                    if (!fadeGoesOn(activeStreamId2, fadedStream)) return;
                    soundPool.setVolume(activeStreamId2, fadeVolume, fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public void updateSoundState() {
        // Sustain mode 1 in the first octave sounds the release sample from the separate pool.
        // Mode 0 instead resets the held stream to pressureVolume.
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, blackKeyRatio);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(aKeyStreamId, pressureVolume, pressureVolume);
            }
            firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        }
        afterAKeyRelease();
        firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
    }

    public void playDefaultSound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1F;
            currentSoundId = currentKeyCode;
        } else {
            currentVolume = blackKeyVolume;
            currentSoundId = defaultSoundId2;
        }
        // On drums the sample comes from currentKeyCode, so it must already hold a loaded sound
        // ID.
        currentNote = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playPianoSound() {
        try {
            if (instrumentName.equals("drums")) {
                currentVolume = 1F;
                currentSoundId = drumA1;
            } else {
                currentVolume = blackKeyRatio;
                currentSoundId = pianoSoundId;
            }
            fadeStreamD = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyA1.setBackgroundResource(R.drawable.a_double_key_background);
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

    public void playC6Sound() {
        // Always the piano sample at rate 1, whatever the instrument.
        currentVolume = 1F;
        currentSoundId = pianoSoundId;
        c6StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyC2.setBackgroundResource(R.drawable.c6_double_key_background);
    }


    public void runPendingFade() {
        if (pendingFadeRequested) {
            runOnUiThread(new PendingFadeScheduler());
        }
    }


    public void resetPlaybackState() {
        // A light touch's volume lasts until its key is lifted.
        pressureVolume = 1.0f;
        // Only touch state 1 clears the press counters, hold states and touch position.
        if (touchState == 1) {
            keyC1State = 0;
            keyCs1State = 0;
            keyD1State = 0;
            keyDs1State = 0;
            keyE1State = 0;
            keyF1State = 0;
            keyFs1State = 0;
            keyG1State = 0;
            keyGs1State = 0;
            keyA1State = 0;
            keyAs1State = 0;
            keyB1State = 0;
            keyC2State = 0;
            keyCs2State = 0;
            keyD2State = 0;
            keyDs2State = 0;
            keyE2State = 0;
            keyF2State = 0;
            keyFs2State = 0;
            keyG2State = 0;
            keyGs2State = 0;
            keyA2State = 0;
            keyAs2State = 0;
            keyB2State = 0;
            keyC3State = 0;
            touchX = 0;
            touchY = 0;

            // Sounding notes are stopped only in sustain mode 1. Key backgrounds are reset in
            // either mode.
            if (sustainMode == 1) {
                stopAllSounds2();
            }
            resetKeyBackgrounds2();
        }
    }


    public void releaseNoteSound() {
        // Failures are printed and swallowed, so a release never propagates an error to the
        // caller.
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, pianoVolume);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                }
                keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
            }
            runDeferredQ();
            keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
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

    class FadeD6Task implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = d6SoundStream;
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    if (!fadeGoesOn(d6SoundStream, fadedStream)) return;
                    soundPool.setVolume(d6SoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }

            }
        }

    }


    class PendingFadeScheduler implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = pendingFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0) {
                    volume = (float) (volume - 0.01); // reduce volume gradually
                    if (!fadeGoesOn(pendingFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(pendingFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }

            }
        }
    }

    public int drumSoundId5;
    private int drumDSharp4;
    private int drumE5;

    /**
     * Highlights octave buttons 4 to 7, resets 1 to 3, then loads the sample ids for
     * instrumentName and starts the refresh thread. Preconditions: instrumentName is non-null and
     * all seven buttons are set. Matching uses String.equals, so it is case-sensitive: "Strings"
     * matches nothing. A name that matches no branch changes no sample field, but still falls into
     * the innermost else and starts the refresh thread three times. The call count is 1, 2 or 3
     * depending on the group, for example "cello" gives 1, "grandpiano" 2 and "flute" 3.
     */
    public void selectInstrument2() {
        // Backgrounds change before the name is tested. A null instrumentName therefore throws
        // only after the buttons are already restyled, and before any sample field is touched.
        octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        // Buttons 1 to 3 go back to the default drawable on every call, so the highlight does not
        // depend on the previous selection.
        octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        // The number of refresh calls depends on the instrument group
        if (instrumentName.equals("strings")) {
            // Long samples
            loudSampleC5 = R.raw.stc5_l;
            loudSampleC6 = R.raw.stc6_l;
            // Long-sample rule used by every branch: loudSampleC5 takes the c5 file, loudSampleC6
            // the c6, highMidLongSample the c7 and highLongSample the c8. A new instrument must
            // follow the same order, or notes land on the wrong sample.
            highMidLongSample = R.raw.stc7_l;
            highLongSample = R.raw.stc8_l;
            
            // Short samples
            lowShortSample = R.raw.stc5_s;
            // Short samples follow the same pattern: lowShortSample takes c5, lowMidShortSample
            // c6, highMidShortSample c7 and highShortSample c8.
            lowMidShortSample = R.raw.stc6_s;
            highMidShortSample = R.raw.stc7_s;
            highShortSample = R.raw.stc8_s;
        } else if (instrumentName.equals("allegrostrings")) {
            // Long samples
            loudSampleC5 = R.raw.strings_allegro_c5_l;
            loudSampleC6 = R.raw.strings_allegro_c6_l;
            highMidLongSample = R.raw.strings_allegro_c7_l;
            highLongSample = R.raw.strings_allegro_c8_l;
            
            // Short samples
            lowShortSample = R.raw.strings_allegro_c5_s;
            lowMidShortSample = R.raw.strings_allegro_c6_s;
            highMidShortSample = R.raw.strings_allegro_c7_s;
            highShortSample = R.raw.strings_allegro_c8_s;
        } else if (instrumentName.equals("tremolostrings")) {
            // Long samples
            loudSampleC5 = R.raw.stringstremolo_c5_l;
            loudSampleC6 = R.raw.stringstremolo_c6_l;
            highMidLongSample = R.raw.stringstremolo_c7_l;
            highLongSample = R.raw.stringstremolo_c8_l;
            
            // Short samples
            lowShortSample = R.raw.stringstremolo_c5_s;
            lowMidShortSample = R.raw.stringstremolo_c6_s;
            highMidShortSample = R.raw.stringstremolo_c7_s;
            highShortSample = R.raw.stringstremolo_c8_s;
        } else if (instrumentName.equals("synthstrings")) {
            // Long samples
            loudSampleC5 = R.raw.stringsynth_c5_l;
            loudSampleC6 = R.raw.stringsynth_c6_l;
            highMidLongSample = R.raw.stringsynth_c7_l;
            highLongSample = R.raw.stringsynth_c8_l;
            
            // Short samples
            lowShortSample = R.raw.stringsynth_c5_s;
            lowMidShortSample = R.raw.stringsynth_c6_s;
            highMidShortSample = R.raw.stringsynth_c7_s;
            highShortSample = R.raw.stringsynth_c8_s;
        } else if (instrumentName.equals("violinquartet")) {
            // Long samples
            loudSampleC5 = R.raw.violinquartet_c5_l;
            loudSampleC6 = R.raw.violinquartet_c6_l;
            highMidLongSample = R.raw.violinquartet_c7_l;
            highLongSample = R.raw.violinquartet_c8_l;
            
            // Short samples
            lowShortSample = R.raw.violinquartet_c5_s;
            lowMidShortSample = R.raw.violinquartet_c6_s;
            highMidShortSample = R.raw.violinquartet_c7_s;
            highShortSample = R.raw.violinquartet_c8_s;
        } else if (instrumentName.equals("violinsolo")) {
            // Long samples
            loudSampleC5 = R.raw.violinsolo_c5_l;
            loudSampleC6 = R.raw.violinsolo_c6_l;
            highMidLongSample = R.raw.violinsolo_c7_l;
            highLongSample = R.raw.violinsolo_c8_l;
            
            // Short samples
            lowShortSample = R.raw.violinsolo_c5_s;
            lowMidShortSample = R.raw.violinsolo_c6_s;
            highMidShortSample = R.raw.violinsolo_c7_s;
            highShortSample = R.raw.violinsolo_c8_s;
        } else if (instrumentName.equals("orchestrahorn")) {
            // Long samples
            loudSampleC5 = R.raw.orchestrahorn_c5_l;
            loudSampleC6 = R.raw.orchestrahorn_c6_l;
            highMidLongSample = R.raw.orchestrahorn_c7_l;
            highLongSample = R.raw.orchestrahorn_c8_l;
            
            // Short samples
            lowShortSample = R.raw.orchestrahorn_c5_s;
            lowMidShortSample = R.raw.orchestrahorn_c6_s;
            highMidShortSample = R.raw.orchestrahorn_c7_s;
            highShortSample = R.raw.orchestrahorn_c8_s;
        } else if (instrumentName.equals("orchestraoboe")) {
            // Long samples
            loudSampleC5 = R.raw.orchestraoboe_c5_l;
            loudSampleC6 = R.raw.orchestraoboe_c6_l;
            highMidLongSample = R.raw.orchestraoboe_c7_l;
            highLongSample = R.raw.orchestraoboe_c8_l;
            
            // Short samples
            lowShortSample = R.raw.orchestraoboe_c5_s;
            lowMidShortSample = R.raw.orchestraoboe_c6_s;
            highMidShortSample = R.raw.orchestraoboe_c7_s;
            highShortSample = R.raw.orchestraoboe_c8_s;
        } else if (instrumentName.equals("violin")) {
            // Long samples
            loudSampleC5 = R.raw.vc5_l;
            loudSampleC6 = R.raw.vc6_l;
            highMidLongSample = R.raw.vc7_l;
            highLongSample = R.raw.vc8_l;
            
            // Short samples
            lowShortSample = R.raw.vc5_s;
            lowMidShortSample = R.raw.vc6_s;
            highMidShortSample = R.raw.vc7_s;
            highShortSample = R.raw.vc8_s;
        } else if (instrumentName.equals("cello")) {
            // Long samples
            loudSampleC5 = R.raw.cc5_l;
            loudSampleC6 = R.raw.cc6_l;
            highMidLongSample = R.raw.cc7_l;
            highLongSample = R.raw.cc8_l;
            
            // Short samples
            lowShortSample = R.raw.cc5_s;
            lowMidShortSample = R.raw.cc6_s;
            highMidShortSample = R.raw.cc7_s;
            highShortSample = R.raw.cc8_s;
        } else {
            // This group (pizzicato through octavepiano) sets only the four long fields. The short
            // fields keep the ids of whichever instrument set them last. Every name in this group
            // leads to exactly two refresh calls.
            if (instrumentName.equals("pizzicato")) {
                loudSampleC5 = R.raw.pzc5;
                loudSampleC6 = R.raw.pzc6;
                highMidLongSample = R.raw.pzc7;
                highLongSample = R.raw.pzc8;
            } else if (instrumentName.equals("hitorchestra")) {
                loudSampleC5 = R.raw.hc5;
                loudSampleC6 = R.raw.hc6;
                highMidLongSample = R.raw.hc7;
                highLongSample = R.raw.hc8;
            } else if (instrumentName.equals("grandpiano")) {
                // grandpiano, midigrand, warmpiano, honkytonkpiano and octavepiano use single
                // files with no _l/_s suffix, so there is no short variant to assign.
                loudSampleC5 = R.raw.gpiano_c5;
                loudSampleC6 = R.raw.gpiano_c6;
                highMidLongSample = R.raw.gpiano_c7;
                highLongSample = R.raw.gpiano_c8;
            } else if (instrumentName.equals("midigrand")) {
                loudSampleC5 = R.raw.midigrand_c5;
                loudSampleC6 = R.raw.midigrand_c6;
                highMidLongSample = R.raw.midigrand_c7;
                highLongSample = R.raw.midigrand_c8;
            } else if (instrumentName.equals("brightpiano")) {
                // Bright piano with long samples
                loudSampleC5 = R.raw.pabr_c5_l;
                loudSampleC6 = R.raw.pabr_c6_l;
                highMidLongSample = R.raw.pabr_c7_l;
                highLongSample = R.raw.pabr_c8_l;
            } else if (instrumentName.equals("warmpiano")) {
                // Warm piano
                loudSampleC5 = R.raw.warmgrand_c5;
                loudSampleC6 = R.raw.warmgrand_c6;
                highMidLongSample = R.raw.warmgrand_c7;
                highLongSample = R.raw.warmgrand_c8;
            } else if (instrumentName.equals("honkytonkpiano")) {
                // Honky tonk piano
                loudSampleC5 = R.raw.honkytonk_c5;
                loudSampleC6 = R.raw.honkytonk_c6;
                highMidLongSample = R.raw.honkytonk_c7;
                highLongSample = R.raw.honkytonk_c8;
            } else if (instrumentName.equals("octavepiano")) {
                // Octave piano
                loudSampleC5 = R.raw.octpiano1_c5;
                loudSampleC6 = R.raw.octpiano1_c6;
                highMidLongSample = R.raw.octpiano1_c7;
                highLongSample = R.raw.octpiano1_c8;
            } else {
                // Innermost group, which every name not matched above reaches, known or not.
                // Whatever happens here, three refresh calls follow.
                if (instrumentName.equals("drums")) {
                    // Drum sounds
                    loudSampleC5 = R.raw.drc4;
                    // The drum kit fills a full chromatic range from drc4 to drb7. The four C
                    // samples reuse the long fields: loudSampleC5 gets drc4, loudSampleC6 drc5,
                    // highMidLongSample drc6 and highLongSample drc7. Everything between goes into
                    // the drum fields, whose octave numbers sit two below the resource names
                    // (rawDb1 holds drc4s). No short field is set for drums.
                    rawDb1 = R.raw.drc4s;
                    rawD1 = R.raw.drd4;
                    // The flat-named resources fill the sharp-named fields: dre4f goes to
                    // rawEb1 and drb4f to rawBb1, and the same holds in each octave.
                    rawEb1 = R.raw.dre4f;
                    rawE1 = R.raw.dre4;
                    rawF1 = R.raw.drf4;
                    rawGb1 = R.raw.drf4s;
                    rawG1 = R.raw.drg4;
                    rawAb1 = R.raw.drg4s;
                    rawA1 = R.raw.dra4;
                    rawBb1 = R.raw.drb4f;
                    rawB1 = R.raw.drb4;
                    loudSampleC6 = R.raw.drc5;
                    rawDb2 = R.raw.drc5s;
                    rawD2 = R.raw.drd5;
                    rawEb2 = R.raw.dre5f;
                    rawE2 = R.raw.dre5;
                    rawF2 = R.raw.drf5;
                    rawGb2 = R.raw.drf5s;
                    rawG2 = R.raw.drg5;
                    rawAb2 = R.raw.drg5s;
                    rawA2 = R.raw.dra5;
                    rawBb2 = R.raw.drb5f;
                    rawB2 = R.raw.drb5;
                    highMidLongSample = R.raw.drc6;
                    rawDb3 = R.raw.drc6s;
                    rawD3 = R.raw.drd6;
                    rawEb3 = R.raw.dre6f;
                    rawE3 = R.raw.dre6;
                    rawF3 = R.raw.drf6;
                    rawGb3 = R.raw.drf6s;
                    rawG3 = R.raw.drg6;
                    rawAb3 = R.raw.drg6s;
                    rawA3 = R.raw.dra6;
                    rawBb3 = R.raw.drb6f;
                    rawB3 = R.raw.drb6;
                    highLongSample = R.raw.drc7;
                    rawDb4 = R.raw.drc7s;
                    rawD4 = R.raw.drd7;
                    rawEb4 = R.raw.dre7f;
                    rawE4 = R.raw.dre7;
                    rawF4 = R.raw.drf7;
                    rawGb4 = R.raw.drf7s;
                    rawG4 = R.raw.drg7;
                    rawAb4 = R.raw.drg7s;
                    rawA4 = R.raw.dra7;
                    rawBb4 = R.raw.drb7f;
                    rawB4 = R.raw.drb7;
                } else if (instrumentName.equals("brass")) {
                    // Long samples
                    loudSampleC5 = R.raw.brc5_l;
                    loudSampleC6 = R.raw.brc6_l;
                    highMidLongSample = R.raw.brc7_l;
                    highLongSample = R.raw.brc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.brc5_s;
                    lowMidShortSample = R.raw.brc6_s;
                    highMidShortSample = R.raw.brc7_s;
                    highShortSample = R.raw.brc8_s;
                } else if (instrumentName.equals("trumpet")) {
                    // Long samples
                    loudSampleC5 = R.raw.trc5_l;
                    loudSampleC6 = R.raw.trc6_l;
                    highMidLongSample = R.raw.trc7_l;
                    highLongSample = R.raw.trc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.trc5_s;
                    lowMidShortSample = R.raw.trc6_s;
                    highMidShortSample = R.raw.trc7_s;
                    highShortSample = R.raw.trc8_s;
                } else if (instrumentName.equals("tenorsax")) {
                    // Long samples
                    loudSampleC5 = R.raw.sxc5_l;
                    loudSampleC6 = R.raw.sxc6_l;
                    highMidLongSample = R.raw.sxc7_l;
                    highLongSample = R.raw.sxc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sxc5_s;
                    lowMidShortSample = R.raw.sxc6_s;
                    highMidShortSample = R.raw.sxc7_s;
                    highShortSample = R.raw.sxc8_s;
                } else if (instrumentName.equals("tenorsaxduet")) {
                    // Long samples
                    loudSampleC5 = R.raw.sxt_c5_l;
                    loudSampleC6 = R.raw.sxt_c6_l;
                    highMidLongSample = R.raw.sxt_c7_l;
                    highLongSample = R.raw.sxt_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sxt_c5_s;
                    lowMidShortSample = R.raw.sxt_c6_s;
                    highMidShortSample = R.raw.sxt_c7_s;
                    highShortSample = R.raw.sxt_c8_s;
                } else if (instrumentName.equals("flute")) {
                    // Long samples
                    loudSampleC5 = R.raw.flc5_l;
                    loudSampleC6 = R.raw.flc6_l;
                    highMidLongSample = R.raw.flc7_l;
                    highLongSample = R.raw.flc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.flc5_s;
                    lowMidShortSample = R.raw.flc6_s;
                    highMidShortSample = R.raw.flc7_s;
                    highShortSample = R.raw.flc8_s;
                } else if (instrumentName.equals("rotaryorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.orgr_c5_l;
                    loudSampleC6 = R.raw.orgr_c6_l;
                    highMidLongSample = R.raw.orgr_c7_l;
                    highLongSample = R.raw.orgr_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.orgr_c5_s;
                    lowMidShortSample = R.raw.orgr_c6_s;
                    highMidShortSample = R.raw.orgr_c7_s;
                    highShortSample = R.raw.orgr_c8_s;
                } else if (instrumentName.equals("jazzorgan1")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_jazz1_c5_l;
                    loudSampleC6 = R.raw.organ_jazz1_c6_l;
                    highMidLongSample = R.raw.organ_jazz1_c7_l;
                    highLongSample = R.raw.organ_jazz1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_jazz1_c5_s;
                    lowMidShortSample = R.raw.organ_jazz1_c6_s;
                    highMidShortSample = R.raw.organ_jazz1_c7_s;
                    highShortSample = R.raw.organ_jazz1_c8_s;
                } else if (instrumentName.equals("churchorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_church_c5_l;
                    loudSampleC6 = R.raw.organ_church_c6_l;
                    highMidLongSample = R.raw.organ_church_c7_l;
                    highLongSample = R.raw.organ_church_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_church_c5_s;
                    lowMidShortSample = R.raw.organ_church_c6_s;
                    highMidShortSample = R.raw.organ_church_c7_s;
                    highShortSample = R.raw.organ_church_c8_s;
                } else if (instrumentName.equals("jazzorgan2")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_jazz2_c5_l;
                    loudSampleC6 = R.raw.organ_jazz2_c6_l;
                    highMidLongSample = R.raw.organ_jazz2_c7_l;
                    highLongSample = R.raw.organ_jazz2_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_jazz2_c5_s;
                    lowMidShortSample = R.raw.organ_jazz2_c6_s;
                    highMidShortSample = R.raw.organ_jazz2_c7_s;
                    highShortSample = R.raw.organ_jazz2_c8_s;
                } else if (instrumentName.equals("rockorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_rock_c5_l;
                    loudSampleC6 = R.raw.organ_rock_c6_l;
                    highMidLongSample = R.raw.organ_rock_c7_l;
                    highLongSample = R.raw.organ_rock_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_rock_c5_s;
                    lowMidShortSample = R.raw.organ_rock_c6_s;
                    highMidShortSample = R.raw.organ_rock_c7_s;
                    highShortSample = R.raw.organ_rock_c8_s;
                } else if (instrumentName.equals("danceorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_dance_c5_l;
                    loudSampleC6 = R.raw.organ_dance_c6_l;
                    highMidLongSample = R.raw.organ_dance_c7_l;
                    highLongSample = R.raw.organ_dance_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_dance_c5_s;
                    lowMidShortSample = R.raw.organ_dance_c6_s;
                    highMidShortSample = R.raw.organ_dance_c7_s;
                    highShortSample = R.raw.organ_dance_c8_s;
                } else if (instrumentName.equals("epiano")) {
                    // Electric piano
                    loudSampleC5 = R.raw.epiano_c5;
                    loudSampleC6 = R.raw.epiano_c6;
                    highMidLongSample = R.raw.epiano_c7;
                    highLongSample = R.raw.epiano_c8;
                } else if (instrumentName.equals("epianofunk")) {
                    // Electric piano (Funk)
                    loudSampleC5 = R.raw.ep_funk_c5;
                    loudSampleC6 = R.raw.ep_funk_c6;
                    highMidLongSample = R.raw.ep_funk_c7;
                    highLongSample = R.raw.ep_funk_c8;
                } else if (instrumentName.equals("epianosparkle")) {
                    // Electric piano (Sparkle)
                    loudSampleC5 = R.raw.ep_sparkle_c5;
                    loudSampleC6 = R.raw.ep_sparkle_c6;
                    highMidLongSample = R.raw.ep_sparkle_c7;
                    highLongSample = R.raw.ep_sparkle_c8;
                } else if (instrumentName.equals("epianophase")) {
                    // Electric piano (Phase)
                    loudSampleC5 = R.raw.ep_phase_c5;
                    loudSampleC6 = R.raw.ep_phase_c6;
                    highMidLongSample = R.raw.ep_phase_c7;
                    highLongSample = R.raw.ep_phase_c8;
                } else if (instrumentName.equals("epianogalaxy")) {
                    // Electric piano (Galaxy)
                    loudSampleC5 = R.raw.ep_galaxy_c5;
                    loudSampleC6 = R.raw.ep_galaxy_c6;
                    highMidLongSample = R.raw.ep_galaxy_c7;
                    highLongSample = R.raw.ep_galaxy_c8;
                } else if (instrumentName.equals("epianojazzchorus")) {
                    // Electric piano (Jazz chorus)
                    loudSampleC5 = R.raw.ep_jazzchorus_c5;
                    loudSampleC6 = R.raw.ep_jazzchorus_c6;
                    highMidLongSample = R.raw.ep_jazzchorus_c7;
                    highLongSample = R.raw.ep_jazzchorus_c8;
                } else if (instrumentName.equals("epianovintage")) {
                    // Electric piano (Vintage)
                    loudSampleC5 = R.raw.ep_vintage_c5;
                    loudSampleC6 = R.raw.ep_vintage_c6;
                    highMidLongSample = R.raw.ep_vintage_c7;
                    highLongSample = R.raw.ep_vintage_c8;
                } else if (instrumentName.equals("sitar")) {
                    // Sitar
                    loudSampleC5 = R.raw.sitar_c5;
                    loudSampleC6 = R.raw.sitar_c6;
                    highMidLongSample = R.raw.sitar_c7;
                    highLongSample = R.raw.sitar_c8;
                } else if (instrumentName.equals("folkguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gast1_c5_l;
                    // folkguitar and nylonguitar set only long samples, unlike the other guitars
                    // below. The short fields stay as they were.
                    loudSampleC6 = R.raw.gast1_c6_l;
                    highMidLongSample = R.raw.gast1_c7_l;
                    highLongSample = R.raw.gast1_c8_l;
                } else if (instrumentName.equals("nylonguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gan1_c5_l;
                    loudSampleC6 = R.raw.gan1_c6_l;
                    highMidLongSample = R.raw.gan1_c7_l;
                    highLongSample = R.raw.gan1_c8_l;
                } else if (instrumentName.equals("cleanguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gecl1_c5_l;
                    loudSampleC6 = R.raw.gecl1_c6_l;
                    highMidLongSample = R.raw.gecl1_c7_l;
                    highLongSample = R.raw.gecl1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gecl1_c5_s;
                    lowMidShortSample = R.raw.gecl1_c6_s;
                    highMidShortSample = R.raw.gecl1_c7_s;
                    highShortSample = R.raw.gecl1_c8_s;
                } else if (instrumentName.equals("crunchguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gecr1_c5_l;
                    loudSampleC6 = R.raw.gecr1_c6_l;
                    highMidLongSample = R.raw.gecr1_c7_l;
                    highLongSample = R.raw.gecr1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gecr1_c5_s;
                    lowMidShortSample = R.raw.gecr1_c6_s;
                    highMidShortSample = R.raw.gecr1_c7_s;
                    highShortSample = R.raw.gecr1_c8_s;
                } else if (instrumentName.equals("tremologuitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gatrm1_c5_l;
                    loudSampleC6 = R.raw.gatrm1_c6_l;
                    highMidLongSample = R.raw.gatrm1_c7_l;
                    highLongSample = R.raw.gatrm1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gatrm1_c5_s;
                    lowMidShortSample = R.raw.gatrm1_c6_s;
                    highMidShortSample = R.raw.gatrm1_c7_s;
                    highShortSample = R.raw.gatrm1_c8_s;
                } else if (instrumentName.equals("accordion")) {
                    // Long samples
                    loudSampleC5 = R.raw.acc1_c5_l;
                    loudSampleC6 = R.raw.acc1_c6_l;
                    highMidLongSample = R.raw.acc1_c7_l;
                    highLongSample = R.raw.acc1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.acc1_c5_s;
                    lowMidShortSample = R.raw.acc1_c6_s;
                    highMidShortSample = R.raw.acc1_c7_s;
                    highShortSample = R.raw.acc1_c8_s;
                } else if (instrumentName.equals("bandoneon")) {
                    // Long samples
                    loudSampleC5 = R.raw.acc2_c5_l;
                    loudSampleC6 = R.raw.acc2_c6_l;
                    highMidLongSample = R.raw.acc2_c7_l;
                    highLongSample = R.raw.acc2_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.acc2_c5_s;
                    lowMidShortSample = R.raw.acc2_c6_s;
                    highMidShortSample = R.raw.acc2_c7_s;
                    highShortSample = R.raw.acc2_c8_s;
                } else if (instrumentName.equals("synthbrass")) {
                    // Long samples
                    loudSampleC5 = R.raw.sybr_c5_l;
                    loudSampleC6 = R.raw.sybr_c6_l;
                    highMidLongSample = R.raw.sybr_c7_l;
                    highLongSample = R.raw.sybr_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sybr_c5_s;
                    lowMidShortSample = R.raw.sybr_c6_s;
                    highMidShortSample = R.raw.sybr_c7_s;
                    highShortSample = R.raw.sybr_c8_s;
                } else if (instrumentName.equals("synthsaw")) {
                    // Long samples
                    loudSampleC5 = R.raw.sysw_c5_l;
                    loudSampleC6 = R.raw.sysw_c6_l;
                    highMidLongSample = R.raw.sysw_c7_l;
                    highLongSample = R.raw.sysw_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sysw_c5_s;
                    lowMidShortSample = R.raw.sysw_c6_s;
                    highMidShortSample = R.raw.sysw_c7_s;
                    highShortSample = R.raw.sysw_c8_s;
                } else if (instrumentName.equals("choirahh")) {
                    // Long samples
                    loudSampleC5 = R.raw.vox1_c5_l;
                    loudSampleC6 = R.raw.vox1_c6_l;
                    highMidLongSample = R.raw.vox1_c7_l;
                    highLongSample = R.raw.vox1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.vox1_c5_s;
                    lowMidShortSample = R.raw.vox1_c6_s;
                    highMidShortSample = R.raw.vox1_c7_s;
                    highShortSample = R.raw.vox1_c8_s;
                } else if (instrumentName.equals("choirooh")) {
                    // Long samples
                    loudSampleC5 = R.raw.vox2_c5_l;
                    loudSampleC6 = R.raw.vox2_c6_l;
                    highMidLongSample = R.raw.vox2_c7_l;
                    highLongSample = R.raw.vox2_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.vox2_c5_s;
                    lowMidShortSample = R.raw.vox2_c6_s;
                    highMidShortSample = R.raw.vox2_c7_s;
                    highShortSample = R.raw.vox2_c8_s;
                } else if (instrumentName.equals("electricbass")) {
                    // Long samples
                    loudSampleC5 = R.raw.gelb_c5_l;
                    loudSampleC6 = R.raw.gelb_c6_l;
                    highMidLongSample = R.raw.gelb_c7_l;
                    highLongSample = R.raw.gelb_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gelb_c5_s;
                    lowMidShortSample = R.raw.gelb_c6_s;
                    highMidShortSample = R.raw.gelb_c7_s;
                    highShortSample = R.raw.gelb_c8_s;
                } else if (instrumentName.equals("arcbass")) {
                    // Long samples
                    loudSampleC5 = R.raw.garb_c5_l;
                    loudSampleC6 = R.raw.garb_c6_l;
                    highMidLongSample = R.raw.garb_c7_l;
                    highLongSample = R.raw.garb_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.garb_c5_s;
                    lowMidShortSample = R.raw.garb_c6_s;
                    highMidShortSample = R.raw.garb_c7_s;
                    highShortSample = R.raw.garb_c8_s;
                } else if (instrumentName.equals("harp")) {
                    // Harp
                    loudSampleC5 = R.raw.harp_c5_l;
                    // harp, xylophone and vibraphone load _l files, but no _s counterpart is
                    // assigned, so the short fields keep their previous values.
                    loudSampleC6 = R.raw.harp_c6_l;
                    highMidLongSample = R.raw.harp_c7_l;
                    highLongSample = R.raw.harp_c8_l;
                } else if (instrumentName.equals("xylophone")) {
                    // Xylophone
                    loudSampleC5 = R.raw.xylop_c5_l;
                    loudSampleC6 = R.raw.xylop_c6_l;
                    highMidLongSample = R.raw.xylop_c7_l;
                    highLongSample = R.raw.xylop_c8_l;
                } else if (instrumentName.equals("vibraphone")) {
                    // Vibraphone
                    loudSampleC5 = R.raw.vibrpn_c5_l;
                    loudSampleC6 = R.raw.vibrpn_c6_l;
                    highMidLongSample = R.raw.vibrpn_c7_l;
                    highLongSample = R.raw.vibrpn_c8_l;
                } else if (instrumentName.equals("musicbox")) {
                    // Music box
                    loudSampleC5 = R.raw.musbox_c5;
                    loudSampleC6 = R.raw.musbox_c6;
                    highMidLongSample = R.raw.musbox_c7;
                    highLongSample = R.raw.musbox_c8;
                } else if (instrumentName.equals("steeldrums")) {
                    // Steel drums
                    loudSampleC5 = R.raw.stldr_c5;
                    loudSampleC6 = R.raw.stldr_c6;
                    highMidLongSample = R.raw.stldr_c7;
                    highLongSample = R.raw.stldr_c8;
                }

                // Reached only from the innermost group, including unrecognised names. This is the
                // first of their three refresh calls.
                startRefreshThread();
            }

            // Reached by the pizzicato through octavepiano group and by everything that fell
            // through to the innermost group.
            startRefreshThread();
        }

        // Every call that gets past the name tests reaches this line. For strings through cello it
        // is the only refresh call.
        startRefreshThread();
    }
    public int soundIdC1;
    public int soundIdCs1;
    public int soundIdD1;
    public int soundIdDs1;
    public boolean isPaused;
    public Button keyE1;
    public Button keyC1;
    public int soundIdE1;
    public boolean autoPlayEnabled;
    public Button keyF1;
    public int soundIdF1;
    public boolean drumPlaying;
    public Button keyB1;
    public int soundIdFs1;
    public int soundIdG1;
    public float bendAmount;
    public boolean isDragging;
    public int soundIdGs1;
    public boolean sustainEnabled;
    public int soundIdA1;
    public int soundIdAs1;
    public int soundIdB1;
    public boolean fadeEnabled;
    public int soundIdC2;
    public boolean loopEnabled;
    public int soundIdCs2;
    public int soundIdD2;
    public Button controlButton;
    public int soundIdDs2;
    public int soundIdE2;
    public boolean recording;
    public int soundIdF2;
    public boolean metronomeEnabled;
    public int soundIdFs2;
    public int soundIdG2;
    public int soundIdGs2;
    public int soundIdA2;
    public boolean labelsVisible;
    public int soundIdAs2;
    public int soundIdB2;
    public int soundIdC3;
    public boolean keyPressed;
    public int activeStreamId;
    public boolean touchActive;
    public Button blackKeyGsButton;
    public int fadeStreamId;
    public boolean releasePending;
    public Button blackKeyJ4Button;
    public Button blackKeyKButton;
    public boolean muted;
    public Button blackKeyLButton;
    public Button keyB2;
    public Button keyButton25;
    public int rightNoteStreamId;
    public boolean menuOpen;
    public Button keyA2;
    public Button keyE2;
    public Button blackKeyT4Button;
    public Button blackKeyU4Button;
    public Button blackKeyV4Button;
    public int leftNoteStreamId;
    public Button blackKeyW4Button;
    float keyTopY;
    public Button keyD2;
    float keyMidY;
    float keyBottomY;
    public boolean settingsChanged;
    /**
     * Each key state is 0 when the key is not sounding and 1 when it is. dispatchKeyTouch reads
     * and writes these flags to decide which key to play and which neighbour to release.
     */
    private int keyC1State;
    private int keyD1State;
    private int keyE1State;
    private int keyF1State;
    private int keyG1State;
    private int keyA1State;
    private int keyB1State;
    private int keyC2State;
    private int keyD2State;
    private int keyE2State;
    private int keyF2State;
    private int keyG2State;
    private int keyA2State;
    private int keyB2State;
    private int keyC3State;
    private int keyCs1State;
    private int keyDs1State;
    private int keyFs1State;
    private int keyGs1State;
    private int keyAs1State;
    private int keyCs2State;
    private int keyDs2State;
    private int keyFs2State;
    private int keyGs2State;
    private int keyAs2State;

    class PrimaryStreamFadeTask implements Runnable {
        @Override
        public void run() {
            // Same 80 ms delayed fade as CenterSoundFadeTask, applied to primaryStreamId instead.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = primaryStreamId;
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume -= 0.01;
                    if (!fadeGoesOn(primaryStreamId, fadedStream)) return;
                    soundPool.setVolume(primaryStreamId, fadeVolume, fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class StreamFadeTask implements Runnable {
        @Override
        public void run() {
            // Same 80 ms delayed fade, applied to fadeStreamId. The stream id is read on every
            // step, and the fade stops once the field holds another stream.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = fadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume -= 0.01;
                    if (!fadeGoesOn(fadeStreamId, fadedStream)) return;
                    soundPool.setVolume(fadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // Plays the key under the touch point: white keys respond in the lower band, black keys in the
    // upper band. When the finger slides onto a key, the neighbouring key is released.
    public void dispatchKeyTouch() {
        // The keys are split into two touch bands. Black keys answer between keyTopY and keyMidY,
        // and white keys answer between keyMidY and keyBottomY. keyMidY is the top plus the black
        // key height, so a touch on the lower part of a white key never reaches a black key
        // branch.
        keyTopY = keyC1.getY();
        keyMidY = keyC1.getY() + blackKeyS4Button.getHeight();
        keyBottomY = keyC1.getY() + keyC1.getHeight();

        // The first matching branch wins, so the order of these tests decides which key sounds
        // when two hit windows overlap. Each window is centred on the key's left edge (getX), not
        // its middle. C1 and C3 use ±0.25 of the key width, inner white keys use ±0.1666, and
        // black keys use ±0.3333. For example, a white key at x=300 and 120 px wide accepts touchX
        // from about 280 to 320.
        if (touchX > keyC1.getX() - 0.25 * (double) keyC1.getWidth() && touchX < keyC1.getX() + 0.25 * (double) keyC1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            // A key plays only when its state moves from 0 to 1. A finger held on the same key
            // therefore does not retrigger the note. Within this method a state goes back to 0
            // only when a neighbouring key is entered.
            if (keyC1State == 0) {
                playKeyC1();
                keyC1State = 1;
                if (keyD1State == 1) {
                    releaseKeyD3();
                    keyD1State = 0;
                }
            }
        } else if (touchX > blackKeyS4Button.getX() - 0.3333 * (double) blackKeyS4Button.getWidth() && touchX < blackKeyS4Button.getX() + 0.3333 * (double) blackKeyS4Button.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyCs1State == 0) {
                playNoteCs3();
                keyCs1State = 1;
                if (keyDs1State == 1) {
                    releaseKeyDs1();
                    keyDs1State = 0;
                }
            }
        } else if (touchX > keyD1.getX() - 0.1666 * (double) keyD1.getWidth() && touchX < keyD1.getX() + 0.1666 * (double) keyD1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyD1State == 0) {
                playD5Sound();
                keyD1State = 1;
                // If the lower neighbour is flagged, it is released and cleared. Otherwise the
                // upper neighbour is released without checking its flag. In both cases the upper
                // neighbour's flag ends up 0, so a slide in either direction leaves only the new
                // key flagged.
                if (keyC1State == 1) {
                    playKeyNote();
                    keyC1State = 0;
                } else {
                    releaseKeyE1();
                }
                keyE1State = 0;
            }
        } else if (touchX > blackKeyT4Button.getX() - 0.3333 * (double) blackKeyT4Button.getWidth() && touchX < blackKeyT4Button.getX() + 0.3333 * (double) blackKeyT4Button.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyDs1State == 0) {
                playKeyDs1();
                keyDs1State = 1;
                // Black keys treat the previous and next black key as neighbours. That makes Ds1
                // and Fs1 neighbours across the gap where no black key sits.
                if (keyCs1State == 1) {
                    playNote();
                    keyCs1State = 0;
                } else {
                    releaseKeyFs1();
                }
                keyFs1State = 0;
            }
        } else if (touchX > keyE1.getX() - 0.1666 * (double) keyE1.getWidth() && touchX < keyE1.getX() + 0.1666 * (double) keyE1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyE1State == 0) {
                playC4Key();
                keyE1State = 1;
                if (keyD1State == 1) {
                    releaseKeyD3();
                    keyD1State = 0;
                } else {
                    releaseEKey();
                }
                keyF1State = 0;
            }
        } else if (touchX > keyF1.getX() - 0.1666 * (double) keyF1.getWidth() && touchX < keyF1.getX() + 0.1666 * (double) keyF1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyF1State == 0) {
                playKeyE4();
                keyF1State = 1;
                if (keyE1State == 1) {
                    releaseKeyE1();
                    keyE1State = 0;
                } else {
                    playKeyZ1();
                }
                keyG1State = 0;
            }
        } else if (touchX > blackKeyU4Button.getX() - 0.3333 * (double) blackKeyU4Button.getWidth() && touchX < blackKeyU4Button.getX() + 0.3333 * (double) blackKeyU4Button.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyFs1State == 0) {
                playKeyU4();
                keyFs1State = 1;
                if (keyDs1State == 1) {
                    releaseKeyDs1();
                    keyDs1State = 0;
                } else {
                    releaseKeyV4();
                }
                keyGs1State = 0;
            }
        } else if (touchX > keyG1.getX() - 0.1666 * (double) keyG1.getWidth() && touchX < keyG1.getX() + 0.1666 * (double) keyG1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyG1State == 0) {
                playNoteG3();
                keyG1State = 1;
                if (keyF1State == 1) {
                    releaseEKey();
                    keyF1State = 0;
                } else {
                    releaseKeyA1();
                }
                keyA1State = 0;
            }
        } else if (touchX > blackKeyV4Button.getX() - 0.3333 * (double) blackKeyV4Button.getWidth() && touchX < blackKeyV4Button.getX() + 0.3333 * (double) blackKeyV4Button.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyGs1State == 0) {
                playNoteGs3();
                keyGs1State = 1;
                if (keyFs1State == 1) {
                    releaseKeyFs1();
                    keyFs1State = 0;
                } else {
                    releaseBlackKeysA();
                }
                keyAs1State = 0;
            }
        } else if (touchX > keyA1.getX() - 0.1666 * (double) keyA1.getWidth() && touchX < keyA1.getX() + 0.1666 * (double) keyA1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyA1State == 0) {
                playPianoSound();
                keyA1State = 1;
                if (keyG1State == 1) {
                    playKeyZ1();
                    keyG1State = 0;
                } else {
                    releaseKeyB1();
                }
                keyB1State = 0;
            }
        } else if (touchX > blackKeyW4Button.getX() - 0.3333 * (double) blackKeyW4Button.getWidth() && touchX < blackKeyW4Button.getX() + 0.3333 * (double) blackKeyW4Button.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyAs1State == 0) {
                playKeyW4();
                keyAs1State = 1;
                if (keyGs1State == 1) {
                    releaseKeyV4();
                    keyGs1State = 0;
                } else {
                    releaseKeyCs4();
                }
                keyCs2State = 0;
            }
        } else if (touchX > keyB1.getX() - 0.1666 * (double) keyB1.getWidth() && touchX < keyB1.getX() + 0.1666 * (double) keyB1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyB1State == 0) {
                playDrumKeyMid();
                keyB1State = 1;
                if (keyA1State == 1) {
                    releaseKeyA1();
                    keyA1State = 0;
                } else {
                    releaseKeyC4();
                }
                keyC2State = 0;
            }
        } else if (touchX > keyC2.getX() - 0.1666 * (double) keyC2.getWidth() && touchX < keyC2.getX() + 0.1666 * (double) keyC2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyC2State == 0) {
                playC6Sound();
                keyC2State = 1;
                if (keyB1State == 1) {
                    releaseKeyB1();
                    keyB1State = 0;
                } else {
                    releaseKeyD4();
                }
                keyD2State = 0;
            }
        } else if (touchX > blackKeyLButton.getX() - 0.3333 * (double) blackKeyLButton.getWidth() && touchX < blackKeyLButton.getX() + 0.3333 * (double) blackKeyLButton.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyCs2State == 0) {
                playKeyLeftSound();
                keyCs2State = 1;
                if (keyAs1State == 1) {
                    releaseBlackKeysA();
                    keyAs1State = 0;
                } else {
                    releaseKeyK4();
                }
                keyDs2State = 0;
            }
        } else if (touchX > keyD2.getX() - 0.1666 * (double) keyD2.getWidth() && touchX < keyD2.getX() + 0.1666 * (double) keyD2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyD2State == 0) {
                playD6Sound();
                keyD2State = 1;
                if (keyC2State == 1) {
                    releaseKeyC4();
                    keyC2State = 0;
                } else {
                    releaseKeysGroupZ();
                }
                keyE2State = 0;
            }
        } else if (touchX > blackKeyKButton.getX() - 0.3333 * (double) blackKeyKButton.getWidth() && touchX < blackKeyKButton.getX() + 0.3333 * (double) blackKeyKButton.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyDs2State == 0) {
                playKeyDs2();
                keyDs2State = 1;
                if (keyCs2State == 1) {
                    releaseKeyCs4();
                    keyCs2State = 0;
                } else {
                    releaseKeyFs4();
                }
                keyFs2State = 0;
            }
        } else if (touchX > keyE2.getX() - 0.1666 * (double) keyE2.getWidth() && touchX < keyE2.getX() + 0.1666 * (double) keyE2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyE2State == 0) {
                playNoteE4();
                keyE2State = 1;
                if (keyD2State == 1) {
                    releaseKeyD4();
                    keyD2State = 0;
                } else {
                    releaseKeyF4();
                }
                keyF2State = 0;
            }
        } else if (touchX > keyF2.getX() - 0.1666 * (double) keyF2.getWidth() && touchX < keyF2.getX() + 0.1666 * (double) keyF2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyF2State == 0) {
                playF5Sound();
                keyF2State = 1;
                if (keyE2State == 1) {
                    releaseKeysGroupZ();
                    keyE2State = 0;
                } else {
                    releaseKeyP4();
                }
                keyG2State = 0;
            }
        } else if (touchX > blackKeyJ4Button.getX() - 0.3333 * (double) blackKeyJ4Button.getWidth() && touchX < blackKeyJ4Button.getX() + 0.3333 * (double) blackKeyJ4Button.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyFs2State == 0) {
                playKeyFs2();
                keyFs2State = 1;
                if (keyDs2State == 1) {
                    releaseKeyK4();
                    keyDs2State = 0;
                } else {
                    releaseKeyI4();
                }
                keyGs2State = 0;
            }
        } else if (touchX > keyG2.getX() - 0.1666 * (double) keyG2.getWidth() && touchX < keyG2.getX() + 0.1666 * (double) keyG2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyG2State == 0) {
                playG2();
                keyG2State = 1;
                if (keyF2State == 1) {
                    releaseKeyF4();
                    keyF2State = 0;
                } else {
                    releaseKeyA4();
                }
                keyA2State = 0;
            }
        } else if (touchX > keyButtonI.getX() - 0.3333 * (double) keyButtonI.getWidth() && touchX < keyButtonI.getX() + 0.3333 * (double) keyButtonI.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyGs2State == 0) {
                playKeyGbSound();
                keyGs2State = 1;
                if (keyFs2State == 1) {
                    releaseKeyFs4();
                    keyFs2State = 0;
                } else {
                    releaseKeyG4();
                }
                keyAs2State = 0;
            }
        } else if (touchX > keyA2.getX() - 0.1666 * (double) keyA2.getWidth() && touchX < keyA2.getX() + 0.1666 * (double) keyA2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyA2State == 0) {
                playKeyA5Sound();
                keyA2State = 1;
                // A2 differs from the usual pattern. B2 is released and cleared every time, and G2
                // is released only when it is flagged.
                if (keyG2State == 1) {
                    releaseKeyP4();
                    keyG2State = 0;
                    keyB2State = 0;
                }
                releaseKeyM4();
                keyB2State = 0;
            }
        } else if (touchX > blackKeyGsButton.getX() - 0.3333 * (double) blackKeyGsButton.getWidth() && touchX < blackKeyGsButton.getX() + 0.3333 * (double) blackKeyGsButton.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyAs2State == 0) {
                playKeyP1();
                keyAs2State = 1;
                // As2 has no black key above it, so only the lower neighbour Gs2 is ever released.
                if (keyGs2State == 1) {
                    releaseKeyI4();
                    keyGs2State = 0;
                }
            }
        } else if (touchX > keyB2.getX() - 0.1666 * (double) keyB2.getWidth() && touchX < keyB2.getX() + 0.1666 * (double) keyB2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyB2State == 0) {
                playKeyM4();
                keyB2State = 1;
                if (keyA2State == 1) {
                    releaseKeyA4();
                    keyA2State = 0;
                } else {
                    playFirstKeySound();
                }
                keyC3State = 0;
            }
        } else if (touchX > keyButton25.getX() - 0.25 * (double) keyButton25.getWidth() && touchX < keyButton25.getX() + 0.25 * (double) keyButton25.getWidth() && touchY > keyMidY && touchY < keyBottomY && keyC3State == 0) {
            playKeyC3();
            keyC3State = 1;
            releaseKeyM4();
            keyB2State = 0;
        }
    }
    public boolean isSixthFadePending;
    public int primaryStreamId;
    public boolean isLowKeyHeld;
    public Button blackKeyG4Button;
    public int f6StreamId;
    public Button blackKeyH4Button;
    public boolean isRightFadePending;
    public boolean isGStreamFadePending;
    public int sampleIdLow;
    public int streamIdLeft;
    public boolean isMidKeyHeld;
    public int sampleIdMid;
    public int a7StreamId;
    public boolean isLeftFadePending;
    public boolean isHighKeyHeld;
    public int sampleIdHigh;
    public int streamIdRight;
    public boolean isLeftKeyHeld;
    public Button keyA4;
    public int d6SoundStream;
    public Button keyD4;
    public boolean isRightKeyHeld;
    public boolean isCenterKeyHeld;
    public Button keyButtonD;
    public int extraSampleId;
    public Button keyButtonF;
    public int spareSampleId;
    public int drumSoundId11;
    public float touchOffset;
    public int drumSoundA5;
    public int pendingSampleId;
    public int secondSampleId;
    public int g5SharpStreamId;
    public int c5SharpStreamId;
    public int a5StreamId;
    public float volumeI = 0.7916666f;
    /**
     * SoundPool volumes run from 0.0 to 1.0, so 1.0 is full level on both channels.
     */
    public float currentGain = 1.0f;

    /**
     * Waits, then silences the stream held in leftFadeStreamId. The field is read when the fade
     * runs, not when it is scheduled.
     */
    class FadeLeftStreamTask implements Runnable {
        @Override
        public void run() {
            // Handler() binds to the calling thread's looper. Callers post this task through
            // runOnUiThread, so the fade runs on the main thread.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to silence.
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.leftFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                // One step a callback, 10 ms apart, so the stream goes silent about a second
                // after the 80 ms post. Each step is done
                // in double and rounded back to float, so the loop ends once the value reaches
                // zero or just below it.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.leftFadeStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.leftFadeStreamId, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeGStreamTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to silence.
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.gSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                // Same fade as the left stream, applied to gSoundStream.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.gSoundStream, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gSoundStream, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeD6StreamTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to silence.
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.d6SoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                // Same fade, applied to d6SoundStream.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.d6SoundStream, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.d6SoundStream, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * Releases C6. With sustain mode 1 and start octave 1, a release sample plays on the second
     * pool at rate 1.0 and its stream id is not kept. With mode 0, the held stream goes back to
     * currentGain. finishC6Note and the background reset run on every path.
     */
    public void playFirstKeySound() {
        if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId, this.currentGain, this.currentGain, 0, 0, 1.0f);
        } else {
            if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.c6StreamId;
                float f = this.currentGain;
                soundPool.setVolume(i, f, f);
            }
            this.keyButton25.setBackgroundResource(R.drawable.c_double_newbkgnd);
        }
        finishC6Note();
        this.keyButton25.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    /**
     * Queues the fade only while the flag is set. The flag is not cleared here, so every call made
     * while it stays set queues another fade.
     */
    public void startFadeOutSixthIfPending() {
        if (this.isSixthFadePending) {
            runOnUiThread(new FadeOutSixthTask());
        }
    }

    /**
     * Same release pattern as playFirstKeySound for F6, with the release sample played at
     * defaultRate.
     */
    public void playNoteSound() {
        if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId3, this.currentGain, this.currentGain, 0, 0, this.defaultRate);
        } else {
            if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.f6StreamId;
                float f = this.currentGain;
                soundPool.setVolume(i, f, f);
            }
            this.centerKeyButton.setBackgroundResource(R.drawable.f5_double_background);
        }
        finishF6Note();
        this.centerKeyButton.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void startLeftFadeIfPending() {
        if (this.isLeftFadePending) {
            runOnUiThread(new FadeLeftStreamTask());
        }
    }

    public void playKeyA5Sound() {
        try {
            // instrumentName must be non-null here. Drums play their own sample at rate 1.0. Other
            // instruments play a shared sample at a fixed rate.
            if (this.instrumentName.equals("drums")) {
                this.playbackRate = 1.0f;
                this.currentSoundId = this.drumA2;
            } else {
                this.playbackRate = this.blackKeyRatio;
                this.currentSoundId = this.defaultSoundId2;
            }
            // The returned id is kept in a5StreamId. SoundPool returns 0 when play fails.
            this.a5StreamId = this.soundPool.play(this.currentSoundId, this.currentGain, this.currentGain, 0, 0, this.playbackRate);
            this.keyA2.setBackgroundResource(R.drawable.a_double_key_background);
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

    public void startRightStreamFadeIfPending() {
        if (this.isRightFadePending) {
            runOnUiThread(new FadeRightStreamStarter());
        }
    }

    public void startGStreamFadeIfPending() {
        if (this.isGStreamFadePending) {
            runOnUiThread(new FadeGStreamTask());
        }
    }

    /**
     * Adds without checking, so a second call duplicates both names. assetPlaylist must already be
     * created.
     */
    public void addDefaultSongs() {
        this.assetPlaylist.add("song1");
        this.assetPlaylist.add("song2");
    }

    /**
     * Replaces both pools. Sound and stream ids taken from the old pools have no meaning in the
     * new ones.
     */
    public void releaseSoundResources() {
        // Runs while the old pools still exist, before they are released.
        refreshSoundState();
        this.soundPool.release();
        this.releaseSoundPool.release();
        this.soundPool = null;
        this.releaseSoundPool = null;
        // The fields are null between the release and this call, so no key handler may run in that
        // gap.
        initSoundPools();
        startRefreshThread();
    }

    public void playKeyLeftSound() {
        if (this.instrumentName.equals("drums")) {
            this.playbackRate = 1.0f;
            this.currentSoundId = this.drumDb2;
        } else {
            this.playbackRate = this.volumeD;
            this.currentSoundId = this.defaultSoundId2;
        }
        // The stream id is kept in c5SharpStreamId. The rate comes from volumeD, not from a volume
        // field.
        this.c5SharpStreamId = this.soundPool.play(this.currentSoundId, this.currentGain, this.currentGain, 0, 0, this.playbackRate);
        this.blackKeyLButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playKeyEbSound() {
        if (this.instrumentName.equals("drums")) {
            this.playbackRate = 1.0f;
            this.currentSoundId = this.drumE3;
        } else {
            this.playbackRate = this.defaultVolume2;
            this.currentSoundId = this.defaultSoundId;
        }
        this.primaryStreamId = this.soundPool.play(this.currentSoundId, this.currentGain, this.currentGain, 0, 0, this.playbackRate);
        this.keyButtonD.setBackgroundResource(R.drawable.eb_double_key_background);
    }

    public void playKeyGbSound() {
        if (this.instrumentName.equals("drums")) {
            this.playbackRate = 1.0f;
            this.currentSoundId = this.drumAb2;
        } else {
            this.playbackRate = this.volumeI;
            this.currentSoundId = this.defaultSoundId2;
        }
        this.g5SharpStreamId = this.soundPool.play(this.currentSoundId, this.currentGain, this.currentGain, 0, 0, this.playbackRate);
        this.keyButtonI.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * Same release pattern for keyD4, using d6SoundStream in mode 0 and pianoVolume as the release
     * rate.
     */
    public void playSoundForKey() {
        try {
            if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
                this.releaseSoundPool.play(this.releaseSoundId4, this.currentGain, this.currentGain, 0, 0, this.pianoVolume);
            } else {
                if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                    SoundPool soundPool = this.soundPool;
                    int i = this.d6SoundStream;
                    float f = this.currentGain;
                    soundPool.setVolume(i, f, f);
                }
                this.keyD4.setBackgroundResource(R.drawable.d6_double_key_background);
            }
            runDeferredY();
            this.keyD4.setBackgroundResource(R.drawable.d6_double_key_background);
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
     * blackKeyG4Button and blackKeyAsButton get literal text instead of string resources. keyButton25 and keyButtonF both show
     * the C6 label.
     */
    public void showNoteLabels() {
        this.keyC1.setText(R.string.C4_key_txt);
        this.blackKeyS4Button.setText(R.string.C4s_key_txt);
        this.keyD1.setText(R.string.D4_key_txt);
        this.blackKeyT4Button.setText(R.string.E4f_key_txt);
        this.keyE1.setText(R.string.E4_key_txt);
        this.keyF1.setText(R.string.F4_key_txt);
        this.blackKeyU4Button.setText(R.string.F4s_key_txt);
        this.keyG1.setText(R.string.G4_key_txt);
        this.blackKeyV4Button.setText(R.string.G4s_key_txt);
        this.keyA1.setText(R.string.A4_key_txt);
        this.blackKeyW4Button.setText(R.string.B4f_key_txt);
        this.blackKeyG4Button.setText("A4b");
        this.keyB1.setText(R.string.B4_key_txt);
        this.keyC2.setText(R.string.C5_key_txt);
        this.blackKeyLButton.setText(R.string.C5s_key_txt);
        this.keyD2.setText(R.string.D5_key_txt);
        this.keyE2.setText(R.string.E5_key_txt);
        this.blackKeyKButton.setText(R.string.E5f_key_txt);
        this.keyF2.setText(R.string.F5_key_txt);
        this.blackKeyJ4Button.setText(R.string.F5s_key_txt);
        this.keyG2.setText(R.string.G5_key_txt);
        this.keyButtonI.setText(R.string.G5s_key_txt);
        this.keyA2.setText(R.string.A5_key_txt);
        this.blackKeyGsButton.setText(R.string.B5f_key_txt);
        this.blackKeyAsButton.setText("B5a");
        this.keyB2.setText(R.string.B5_key_txt);
        this.keyButton25.setText(R.string.C6_key_txt);
        this.keyButtonF.setText(R.string.C6_key_txt);
        this.keyButtonY3.setText(R.string.C6s_key_txt);
        this.keyD3.setText(R.string.D6_key_txt);
        this.blackKeysButtonA.setText(R.string.E6f_key_txt);
        this.keyButtonD.setText(R.string.E6_key_txt);
        this.centerKeyButton.setText(R.string.F6_key_txt);
        this.keyButtonW3.setText(R.string.F6s_key_txt);
        this.keyG3.setText(R.string.G6_key_txt);
        this.keyButtonCheck.setText(R.string.G6s_key_txt);
        this.firstKeyButton.setText(R.string.A6_key_txt);
        this.keyB3Flat.setText(R.string.B6f_key_txt);
        this.eb5KeyButton.setText(R.string.B6_key_txt);
        this.keyC4.setText(R.string.C7_key_txt);
        this.blackKeyK4Button.setText(R.string.C7s_key_txt);
        this.keyD4.setText(R.string.D7_key_txt);
        this.blackKeyH4Button.setText(R.string.E7f_key_txt);
        this.keyButtonR3.setText(R.string.E7_key_txt);
        this.keyF4.setText(R.string.F7_key_txt);
        this.keyButtonL4.setText(R.string.F7s_key_txt);
        this.keyG4.setText(R.string.G7_key_txt);
        this.keyButtonM4.setText(R.string.G7s_key_txt);
        this.keyA4.setText(R.string.A7_key_txt);
        this.keyB4Flat.setText(R.string.B7f_key_txt);
        this.keyB4.setText(R.string.B7_key_txt);
        this.keyC5.setText(R.string.C8_key_txt);
    }

    /**
     * Same release pattern for keyA4, with releaseSoundId4 played at blackKeyRatio.
     */
    public void playKeyFSharpSound() {
        if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId4, this.currentGain, this.currentGain, 0, 0, this.blackKeyRatio);
        } else {
            if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.a7StreamId;
                float f = this.currentGain;
                soundPool.setVolume(i, f, f);
            }
            this.keyA4.setBackgroundResource(R.drawable.a_double_key_background);
        }
        finishA7Note();
        this.keyA4.setBackgroundResource(R.drawable.a_double_key_background);
    }

    /**
     * Same release pattern for keyButtonF. In mode 0 it restores c6StreamId, the same stream
     * playFirstKeySound restores.
     */
    public void playKeyCsSound() {
        if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId3, this.currentGain, this.currentGain, 0, 0, this.lowerC6Rate);
        } else {
            if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.c6StreamId;
                float f = this.currentGain;
                soundPool.setVolume(i, f, f);
            }
            this.keyButtonF.setBackgroundResource(R.drawable.c5_double_key_background);
        }
        finishC6Note();
        this.keyButtonF.setBackgroundResource(R.drawable.c5_double_key_background);
    }

    public void startStreamFadeIfPending() {
        if (this.isStreamFadePending) {
            runOnUiThread(new StreamFadeTask());
        }
    }

    /**
     * Same release pattern for keyButtonW3, restoring rightNoteStreamId in mode 0.
     */
    public void playKeyDsSound() {
        if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId3, this.currentGain, this.currentGain, 0, 0, this.harmonicVolume);
        } else {
            if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.rightNoteStreamId;
                float f = this.currentGain;
                soundPool.setVolume(i, f, f);
            }
            this.keyButtonW3.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startRightNoteVolumeFade();
        this.keyButtonW3.setBackgroundResource(R.drawable.black_keys2rows_background);
    }
    public float rightKeyVolumeAlt;
    public boolean thirdKeyHeld;
    public Button keyB4;
    public Button keyC5;
    public int noteSoundId;
    public Button blackKeyK4Button;
    public Button keyButtonL4;
    public int drumNoteId;
    public Button keyButtonM4;
    public Button keyB4Flat;
    public boolean pendingLongSample;
    public int highSoundId;
    public boolean sustainPending;
    public Button keyG4;
    public int firstNoteSoundId;
    public boolean primaryHeld;
    public Button keyF4;
    public int fadeOutStreamId;
    public Button keyButtonR3;
    public Button keyC4;
    public int drumSoundId6;
    public Button keyB3Flat;
    public int drumSoundId7;
    public Button keyButtonCheck;
    public boolean isSoundDone;
    public Button keyButtonW3;
    public Button blackKeysButtonA;
    public int bassStreamId;
    public Button keyButtonY3;
    public Button eb5KeyButton;
    public int ebSoundStream;
    public Button keyG3;
    private int lastKeyIndex;
    public int activeStreamId4;
    public int drumSoundId9;
    public int fadeStreamF;
    public boolean trackPlaying;
    public float touchRawX;
    public int sustainSoundId;
    public int blackKeyDSound;
    public boolean bNoteHeld;
    public float touchY2;
    public int sustainProgress;
    public int sustainStreamId;
    public boolean muteFlag;
    public int keyB4Sound;
    public int firstStreamId;
    public boolean autoPlay;
    public int firstNoteStreamId;
    public boolean sustainToggle;
    public int currentVolumeStep;
    public boolean isPlaying3;
    public int drumSoundId13;
    /**
     * Each of these flags is 0 while its key is silent and 1 once handleKeyTouch has started its
     * sound. A key only plays again after its flag is set back to 0.
     */
    private int keyFPressed, keyD3Pressed, keyDPressed, keyCenterPressed;
    private int keyG3Pressed, firstKeySlideState, keyEb5Pressed, lastPlayedId, keyD4Pressed;
    private int keyF4Pressed, keyG4Pressed, keyA4Pressed;
    private int keyB4Pressed, keyC5Pressed, keyY3Pressed;
    private int blackKeyAPressed, keyW3Pressed, checkKeyPressed, keyB3FlatPressed;
    private int blackKeyK4Pressed, blackKeyH4Pressed, keyM4Pressed;


    /**
     * Starts a fade on bassStreamId after an 80 ms delay.
     */
    class FadeOutFirstTask implements Runnable {
        public void run() {
            // Handler() binds to the Looper of the calling thread, so run() must be called on a
            // thread that has one, such as the main thread; otherwise the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(new Double_Piano_Keyboard_Activity.FadeOutFirstTask.FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.bassStreamId;
            float fadeVolume = 1.0F;

            public void run() {
                // One volume step a call, 10 ms apart. From 1.0 in steps of 0.01
                // that is about 100 setVolume calls. The loop ends once the value is no longer
                // positive, so the last volume sent is zero or a tiny negative number from float
                // rounding.
                while(this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float)((double)this.fadeVolume - 0.01D);
                    // bassStreamId is read when this step runs, not when the fade was scheduled,
                    // so a stream started within the 80 ms is the one that gets faded.
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.bassStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.bassStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }

            }
        }
    }

    /**
     * Same fade as FadeOutFirstTask, applied to keyStreamN, which is likewise read only when the
     * step runs.
     */
    class FadeOutN2Task implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new Double_Piano_Keyboard_Activity.FadeOutN2Task.VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.keyStreamN;
            float f = 1.0F;

            public void run() {
                while(this.f > 0.0F) {
                    this.f = (float)((double)this.f - 0.01D);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.keyStreamN, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.keyStreamN, this.f, this.f);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }

            }
        }
    }

    /**
     * Reloads the sounds when run; the delay is chosen by whoever posts it.
     */
    class DelayedResetTask implements Runnable {
         @Override
         public void run() {
              loadSounds();
         }
    }

    class ProgressBarListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only drags by the user seek the player. Progress set from code arrives with b false,
            // so updating the bar during playback never seeks the player.
            if (b) {
                // MediaPlayer.seekTo takes milliseconds, so the bar's progress must be kept in
                // milliseconds for the seek to land on the matching spot.
                Double_Piano_Keyboard_Activity.this.mediaPlayer.seekTo(i);
                Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(i);
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    // Plays the key under the current touch point and releases the neighbouring key.
    public void handleKeyTouch() {
        // Bounds are read from the key views on every call, so the hit areas follow the current
        // layout.
        keyTopY = keyButtonF.getY();
        // The black-key band runs from keyTopY down to keyMidY, whose depth is the height of
        // keyButtonY3. Below that, down to keyBottomY, is the white-key band. Touches outside both
        // bands match no key.
        keyMidY = keyButtonF.getY() + keyButtonY3.getHeight();
        keyBottomY = keyButtonF.getY() + keyButtonF.getHeight();

        // getX() is the key's left edge, so each window is centred on that edge and reaches a
        // fraction of the key's width to each side. For a width of 120 px, 0.1666 gives ±20 px,
        // 0.25 gives ±30 px and 0.3333 gives ±40 px. All tests are strict, so a touch exactly on a
        // boundary misses the window.
        if (touchRawX > keyButtonF.getX() - keyButtonF.getWidth() * 0.25 &&
                touchRawX < keyButtonF.getX() + keyButtonF.getWidth() * 0.25 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            // Play only on the 0-to-1 change, so repeated move events inside the same window do
            // not retrigger the note.
            if (keyFPressed == 0) {
                playFKeySound(); keyFPressed = 1;
                // Sliding onto a key sounds the neighbour's release when that neighbour was still
                // held and clears its flag. Only the key under the finger then keeps its flag at
                // 1.
                if (keyD3Pressed == 1) { releaseNoteSound(); keyD3Pressed = 0; }
            }
            // The first matching window wins and the rest are skipped. Windows in the same band
            // can overlap, so reordering these blocks changes which key a touch hits.
            return;
        }
        // Black-key windows test the upper band and reach one third of the key's width to each
        // side.
        if (touchRawX > keyButtonY3.getX() - keyButtonY3.getWidth() * 0.3333 &&
                touchRawX < keyButtonY3.getX() + keyButtonY3.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyY3Pressed == 0) {
                playDrumKeyHigh(); keyY3Pressed = 1;
                if (blackKeyAPressed == 1) { playKeySoundF(); blackKeyAPressed = 0; }
            }
            return;
        }
        if (touchRawX > keyD3.getX() - keyD3.getWidth() * 0.1666 &&
                touchRawX < keyD3.getX() + keyD3.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyD3Pressed == 0) {
                playKeyD3(); keyD3Pressed = 1;
                if (keyFPressed == 1) { playKeyCsSound(); keyFPressed = 0; } else { releaseKeyD42(); }
                // Clearing the flag of the next key along lets that key sound again when the
                // finger returns to it from here.
                keyDPressed = 0;
            }
            return;
        }
        if (touchRawX > blackKeysButtonA.getX() - blackKeysButtonA.getWidth() * 0.3333 &&
                touchRawX < blackKeysButtonA.getX() + blackKeysButtonA.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (blackKeyAPressed == 0) {
                playBlackKeyASound(); blackKeyAPressed = 1;
                if (keyY3Pressed == 1) { releaseY3KeySound(); keyY3Pressed = 0; } else { playKeyDsSound(); }
                keyW3Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonD.getX() - keyButtonD.getWidth() * 0.1666 &&
                touchRawX < keyButtonD.getX() + keyButtonD.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyDPressed == 0) {
                playKeyEbSound(); keyDPressed = 1;
                if (keyD3Pressed == 1) { releaseNoteSound(); keyD3Pressed = 0; } else { playNoteSound(); }
                keyCenterPressed = 0;
            }
            return;
        }
        if (touchRawX > centerKeyButton.getX() - centerKeyButton.getWidth() * 0.1666 &&
                touchRawX < centerKeyButton.getX() + centerKeyButton.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyCenterPressed == 0) {
                playKeyF3(); keyCenterPressed = 1;
                if (keyDPressed == 1) { releaseKeyD42(); keyDPressed = 0; } else { playG6Sound(); }
                keyG3Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonW3.getX() - keyButtonW3.getWidth() * 0.3333 &&
                touchRawX < keyButtonW3.getX() + keyButtonW3.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyW3Pressed == 0) {
                playKeyF3s(); keyW3Pressed = 1;
                if (blackKeyAPressed == 1) { playKeySoundF(); blackKeyAPressed = 0; } else { releaseKeyA(); }
                checkKeyPressed = 0;
            }
            return;
        }
        if (touchRawX > keyG3.getX() - keyG3.getWidth() * 0.1666 &&
                touchRawX < keyG3.getX() + keyG3.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyG3Pressed == 0) {
                playG3Key(); keyG3Pressed = 1;
                if (keyCenterPressed == 1) { playNoteSound(); keyCenterPressed = 0; } else { updateSoundState(); }
                firstKeySlideState = 0;
            }
            return;
        }
        if (touchRawX > keyButtonCheck.getX() - keyButtonCheck.getWidth() * 0.3333 &&
                touchRawX < keyButtonCheck.getX() + keyButtonCheck.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (checkKeyPressed == 0) {
                playBlackKeyDown(); checkKeyPressed = 1;
                if (keyW3Pressed == 1) { playKeyDsSound(); keyW3Pressed = 0; } else { playBlackKeySound(); }
                keyB3FlatPressed = 0;
            }
            return;
        }
        if (touchRawX > firstKeyButton.getX() - firstKeyButton.getWidth() * 0.1666 &&
                touchRawX < firstKeyButton.getX() + firstKeyButton.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (firstKeySlideState == 0) {
                playDefaultKeyNote(); firstKeySlideState = 1;
                if (keyG3Pressed == 1) { playG6Sound(); keyG3Pressed = 0; } else { playEb5ReleaseSound(); }
                keyEb5Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyB3Flat.getX() - keyB3Flat.getWidth() * 0.3333 &&
                touchRawX < keyB3Flat.getX() + keyB3Flat.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyB3FlatPressed == 0) {
                playDrumSound(); keyB3FlatPressed = 1;
                if (checkKeyPressed == 1) { releaseKeyA(); checkKeyPressed = 0; } else { releaseK4Key(); }
                blackKeyK4Pressed = 0;
            }
            return;
        }
        if (touchRawX > eb5KeyButton.getX() - eb5KeyButton.getWidth() * 0.1666 &&
                touchRawX < eb5KeyButton.getX() + eb5KeyButton.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyEb5Pressed == 0) {
                playEb5Sound(); keyEb5Pressed = 1;
                if (firstKeySlideState == 1) { updateSoundState(); firstKeySlideState = 0; } else { releaseBlackKeysB(); }
                lastPlayedId = 0;
            }
            return;
        }
        if (touchRawX > keyC4.getX() - keyC4.getWidth() * 0.1666 &&
                touchRawX < keyC4.getX() + keyC4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (lastPlayedId == 0) {
                playKeyT3(); lastPlayedId = 1;
                if (keyEb5Pressed == 1) { playEb5ReleaseSound(); keyEb5Pressed = 0; } else { playSoundForKey(); }
                keyD4Pressed = 0;
            }
            return;
        }
        if (touchRawX > blackKeyK4Button.getX() - blackKeyK4Button.getWidth() * 0.3333 &&
                touchRawX < blackKeyK4Button.getX() + blackKeyK4Button.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (blackKeyK4Pressed == 0) {
                playKeyK4(); blackKeyK4Pressed = 1;
                if (keyB3FlatPressed == 1) { playBlackKeySound(); keyB3FlatPressed = 0; } else { playKeyE4f(); }
                blackKeyH4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyD4.getX() - keyD4.getWidth() * 0.1666 &&
                touchRawX < keyD4.getX() + keyD4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyD4Pressed == 0) {
                playD6Key(); keyD4Pressed = 1;
                if (lastPlayedId == 1) { releaseBlackKeysB(); lastPlayedId = 0; } else { playEbReleaseSound(); }
                lastSoundTick = 0;
            }
            return;
        }
        if (touchRawX > blackKeyH4Button.getX() - blackKeyH4Button.getWidth() * 0.3333 &&
                touchRawX < blackKeyH4Button.getX() + blackKeyH4Button.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (blackKeyH4Pressed == 0) {
                playKeyH4(); blackKeyH4Pressed = 1;
                if (blackKeyK4Pressed == 1) { releaseK4Key(); blackKeyK4Pressed = 0; } else { playBlackKeyH4Alt(); }
                lastStreamId = 0;
            }
            return;
        }
        if (touchRawX > keyButtonR3.getX() - keyButtonR3.getWidth() * 0.1666 &&
                touchRawX < keyButtonR3.getX() + keyButtonR3.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (lastSoundTick == 0) {
                playDrumKeyLow(); lastSoundTick = 1;
                if (keyD4Pressed == 1) { playSoundForKey(); keyD4Pressed = 0; } else { releaseTouchKey(); }
                keyF4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyF4.getX() - keyF4.getWidth() * 0.1666 &&
                touchRawX < keyF4.getX() + keyF4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyF4Pressed == 0) {
                playQ3Key(); keyF4Pressed = 1;
                if (lastSoundTick == 1) { playEbReleaseSound(); lastSoundTick = 0; } else { playKeyG4(); }
                keyG4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonL4.getX() - keyButtonL4.getWidth() * 0.3333 &&
                touchRawX < keyButtonL4.getX() + keyButtonL4.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (lastStreamId == 0) {
                playThirdKeyNote(); lastStreamId = 1;
                if (blackKeyH4Pressed == 1) { playKeyE4f(); blackKeyH4Pressed = 0; keyM4Pressed = 0; }
                else { releaseM4Key(); keyM4Pressed = 0; }
            }
            return;
        }
        if (touchRawX > keyG4.getX() - keyG4.getWidth() * 0.1666 &&
                touchRawX < keyG4.getX() + keyG4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyG4Pressed == 0) {
                playGKey(); keyG4Pressed = 1;
                if (keyF4Pressed == 1) { releaseTouchKey(); keyF4Pressed = 0; } else { playKeyFSharpSound(); }
                keyA4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyButtonM4.getX() - keyButtonM4.getWidth() * 0.3333 &&
                touchRawX < keyButtonM4.getX() + keyButtonM4.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (keyM4Pressed == 0) {
                playFirstKeyNote(); keyM4Pressed = 1;
                if (lastStreamId == 1) { playBlackKeyH4Alt(); lastStreamId = 0; } else { playKeyB4f(); }
                pendingLongSampleId = 0;
            }
            return;
        }
        if (touchRawX > keyA4.getX() - keyA4.getWidth() * 0.1666 &&
                touchRawX < keyA4.getX() + keyA4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyA4Pressed == 0) {
                playA4Key(); keyA4Pressed = 1;
                if (keyG4Pressed == 1) { playKeyG4(); keyG4Pressed = 0; keyB4Pressed = 0; }
                releaseKeyE(); keyB4Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyB4Flat.getX() - keyB4Flat.getWidth() * 0.3333 &&
                touchRawX < keyB4Flat.getX() + keyB4Flat.getWidth() * 0.3333 &&
                touchY2 > keyTopY && touchY2 < keyMidY) {
            if (pendingLongSampleId == 0) {
                playN4Key(); pendingLongSampleId = 1;
                if (keyM4Pressed == 1) { releaseM4Key(); keyM4Pressed = 0; }
            }
            return;
        }
        if (touchRawX > keyB4.getX() - keyB4.getWidth() * 0.1666 &&
                touchRawX < keyB4.getX() + keyB4.getWidth() * 0.1666 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            if (keyB4Pressed == 0) {
                playKeyB4(); keyB4Pressed = 1;
                if (keyA4Pressed == 1) { playKeyFSharpSound(); keyA4Pressed = 0; } else { releaseKeyRowB0(); }
                keyC5Pressed = 0;
            }
            return;
        }
        if (touchRawX > keyC5.getX() - keyC5.getWidth() * 0.25 &&
                touchRawX < keyC5.getX() + keyC5.getWidth() * 0.25 &&
                touchY2 > keyMidY && touchY2 < keyBottomY) {
            // The last key has no further neighbour, so only the key before it is released and its
            // flag reset.
            if (keyC5Pressed == 0) { playKeyJ4(); keyC5Pressed = 1; releaseKeyE(); keyB4Pressed = 0; }
        }
    }
    public int dbKeyStreamId;
    public Button ebKeyButton;
    public int drumGb4;
    public boolean baseFadePending;
    public boolean gSoundFadePending;
    public boolean firstFadePending;
    public Button fKeyButton;
    public int drumDb1;
    public Button rightKeyButton;
    public int drumDb4;
    public int eb5StreamId;
    public boolean bFadeOn;
    public int touchPhase;
    public Button dbKeyButton;
    public Button gKeyButton;
    public int drumC1;
    public int gKeyStreamId;
    public int drumEb3;
    public int drumE1;
    public int lastEventType;
    public int drumAb2;
    public int touchPosition;
    public boolean leftKeyDown;

    // playback rates that pitch a sample down to the other notes of its octave
    public float eb5KeyRate = (float) 0.9375, dbKeyRate = (float) 0.528;

    class BaseChannelFadeTask implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the looper of the calling thread. The pending-fade methods
            // post through runOnUiThread, so the step runs on the main thread 80 ms later.
            new Handler().postDelayed(new BaseChannelFadeStep(), 80L);
        }

        // lowers the stream volume in 0.01 steps until it reaches zero
        class BaseChannelFadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.loopStreamId;
            /**
             * Every BaseChannelFadeTask creates a new step, so each fade starts from 1.0 whatever
             * the stream's current volume is.
             */
            float gain = 1.0f;

            @Override
            public void run() {
                // One fade step a call, 10 ms apart, about a hundred setVolume
                // calls in all. The last value sent is the first gain that is not above zero, which can
                // be zero or a small negative number from float rounding.
                while (true) {
                    float f = this.gain;
                    if (f > 0.0f) {
                        double d = (double) f;
                        this.gain = (float) (d - 0.01d);
                        SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i = Double_Piano_Keyboard_Activity.this.loopStreamId;
                        float f2 = this.gain;
                        if (!fadeGoesOn(i, fadedStream)) return;
                        soundPool.setVolume(i, f2, f2);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public void fadeBaseChannelIfPending() {
        if (this.baseFadePending) {
            // The fade runs only while baseFadePending is set. It fades the stream loopStreamId
            // holds when the task runs, and stops once the field holds another.
            runOnUiThread(new BaseChannelFadeTask());
        }
    }

    /**
     * The piano A key plays the C3 sample (defaultSoundId) at blackKeyRatio. The drum A key plays
     * its own A3 sample at rate 1.0.
     */
    public void playDefaultKeyNote() {
        try {
            if (this.instrumentName.equals("drums")) {
                this.currentVolume = 1.0f;
                int i2 = this.drumA3;
                this.currentSoundId = i2;
            } else {
                float f2 = this.blackKeyRatio;
                this.currentVolume = f2;
                int i3 = this.defaultSoundId;
                this.currentSoundId = i3;
            }
            SoundPool soundPool = this.soundPool;
            int i4 = this.currentSoundId;
            float f3 = this.pressureVolume;
            // currentVolume goes into the last argument of play, which is the playback rate, not a
            // volume. pressureVolume sets both the left and right channel volume. Priority 0 and
            // loop 0 play the sample once. For drums the rate is 1.0, so each drum sample keeps
            // its own pitch; piano keys reuse one sample at a lower rate.
            this.aKeyStreamId = soundPool.play(i4, f3, f3, 0, 0, this.currentVolume);
            {
                this.firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
            }
            //won't set background color if illegal state or null pointer exception throw


        } catch (IllegalStateException ise) {
            // The subclasses have to be caught before RuntimeException and Exception, or the code
            // does not compile. OutOfMemoryError is an Error, so it needs its own catch. Any
            // failure is only printed, and the button background is not changed.
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fadeOutIfNoteHeld() {
        if (this.bNoteHeld) {
            runOnUiThread(new HeldNoteFadeTask());
        }
    }

    public void fadeOutGSoundIfPending() {
        if (this.gSoundFadePending) {
            runOnUiThread(new GSoundFadeTask());
        }
    }

    /**
     * The four name lists are only appended to, never cleared, so calling this twice adds every
     * name again. Names from appFolderFiles go into usbSongPaths. A null or empty array is
     * skipped.
     */
    public void loadSongNameLists() {
        File[] fileArr = this.appFolderFiles;
        if (fileArr != null && fileArr.length > 0) {
            for (int index = 0; index <= this.appFolderFiles.length - 1; index++) {
                // The files are read from last to first. For example, files [a, b, c] add c, b, a.
                int j = (this.appFolderFiles.length - 1) - index;
                String nam = this.appFolderFiles[j].getName();
                this.usbSongPaths.add(nam);
                System.out.println("Index: " + index + " - Item: " + nam);
                // This is true only for a one-element array. It exits after that single name,
                // which is also where the loop would have ended.
                if ((this.appFolderFiles.length - 1) - 0 == 0) {
                    break;
                }
            }
        }
        File[] fileArr2 = this.usbMusicFiles;
        if (fileArr2 != null && fileArr2.length > 0) {
            for (int index = 0; index <= this.usbMusicFiles.length - 1; index++) {
                int j = (this.usbMusicFiles.length - 1) - index;
                String name = this.usbMusicFiles[j].getName();
                this.usbSongNames.add(name);
                System.out.println("Index: " + index + " - Item: " + name);
                if ((this.usbMusicFiles.length - 1) - 0 == 0) {
                    break;
                }
            }
        }
        File[] fileArr3 = this.sdCardMusicFiles;
        if (fileArr3 != null && fileArr3.length > 0) {
            for (int index = 0; index <= this.sdCardMusicFiles.length - 1; index++) {
                int j = (this.sdCardMusicFiles.length - 1) - index;
                String name = this.sdCardMusicFiles[j].getName();
                this.sdCardSongNames.add(name);
                System.out.println("Index: " + index + " - Item: " + name);
                if ((this.sdCardMusicFiles.length - 1) - 0 == 0) {
                    return;
                }
            }
        } else if (this.musicFolderFiles != null && this.musicFolderFiles.length > 0) {
            for (int index = 0; index <= this.musicFolderFiles.length - 1; index++) {
                int j = (this.musicFolderFiles.length - 1) - index;
                String name = this.musicFolderFiles[j].getName();
                this.pendingFileNames.add(name);
                System.out.println("Index: " + index + " - Item: " + name);
                if ((this.musicFolderFiles.length - 1) - 0 == 0) {
                    return;
                }
            }
        }
    }

    public void updateSecondaryKeyState() {
        try {
            Button button;
            // In sustain mode 1 on start octave 1, the key's release sample plays from
            // releaseSoundPool at defaultVolume2 as its rate. In mode 0 on octave 1, the volume is
            // reset to pressureVolume instead. On other octaves only the background and the stop
            // below run.
            if (this.sustainMode == 1 && PlayItem.sustainOn == 1) {
                this.releaseSoundPool.play(this.releaseSoundId2, this.pressureVolume, this.pressureVolume, 0, 0, this.defaultVolume2);
            } else {
                if (this.sustainMode == 0 && PlayItem.sustainOn == 1) {
                    this.soundPool.setVolume(this.sustainSoundId, this.pressureVolume, this.pressureVolume);
                }
                button = this.ebKeyButton;
                button.setBackgroundResource(R.drawable.eb_double_key_background);
            }
            // stopAllSounds and the background reset run on every path. The background is
            // therefore set twice when the else branch runs.
            stopAllSounds();
            this.ebKeyButton.setBackgroundResource(R.drawable.eb_double_key_background);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playPianoKeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            this.currentSoundId = this.pianoSoundId;
        } else {
            this.currentVolume = 1.0f;
            this.currentSoundId = this.defaultSoundId2;
        }
        SoundPool soundPool = this.soundPool;
        int i2 = this.currentSoundId;
        float f2 = this.pressureVolume;
        // Both branches play at rate 1.0. The literal 1.0F is passed, so the currentVolume set
        // above does not affect this call.
        this.cKeyStreamId = soundPool.play(i2, f2, f2, 0, 0, 1.0F);
        this.cKeyButton.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    public void playBlackKeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            int i2 = this.drumEb3;
            this.currentSoundId = i2;
        } else {
            // blackKeyVolume is used as a playback rate here, just as gainDrum is in
            // playAltKeyNote. SoundPool keeps rates within 0.5 to 2.0, so a value of 0.593 plays a
            // little above half speed.
            this.currentVolume = this.blackKeyVolume;
            int i3 = this.defaultSoundId;
            this.currentSoundId = i3;
        }
        SoundPool soundPool = this.soundPool;
        int i4 = this.currentSoundId;
        float f2 = this.pressureVolume;
        this.blackKeyStreamId = soundPool.play(i4, f2, f2, 0, 0, this.currentVolume);
        this.blackKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playAltKeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            int i2 = this.drumG3;
            this.currentSoundId = i2;
        } else {
            this.currentVolume = this.gainDrum;
            int i3 = this.defaultSoundId;
            this.currentSoundId = i3;
        }
        SoundPool soundPool = this.soundPool;
        int i4 = this.currentSoundId;
        float f2 = this.pressureVolume;
        this.gKeyStreamId = soundPool.play(i4, f2, f2, 0, 0, this.currentVolume);
        this.gKeyButton.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void fadeOutFirstIfPending() {
        if (this.firstFadePending) {
            runOnUiThread(new FadeOutFirstTask());
        }
    }

    public void toggleKeyF4Sound() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.sustainOn == 1) {
            // The same pattern applies to every key toggle: an octave-1 release sample in mode 1,
            // then the fade and the background reset in every case. The rate argument decides the
            // pitch of the release sample.
            releaseSoundPool.play(releaseSoundId4, this.pressureVolume, this.pressureVolume, 0, 0, this.defaultRate);
        } else {
            if (i == 0 && PlayItem.sustainOn == 1) {
                SoundPool soundPool = this.soundPool;
                soundPool.setVolume(this.activeNoteCount, this.pressureVolume, this.pressureVolume);
            }
            this.fKeyButton.setBackgroundResource(R.drawable.f5_double_background);
        }
        runAltNoteFadeIfHeld();
        this.fKeyButton.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void toggleEb5KeySound() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId2, this.pressureVolume, this.pressureVolume, 0, 0, this.eb5KeyRate);
        } else {
            if (i == 0 && PlayItem.sustainOn == 1) {
                this.soundPool.setVolume(this.eb5StreamId, this.pressureVolume, this.pressureVolume);
            }
            this.eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        }
        startFadeH();
        this.eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }

    public void releaseDbKey() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(this.releaseSoundId3, this.pressureVolume, this.pressureVolume, 0, 0, this.dbKeyRate);
        } else {
            if (i == 0 && PlayItem.sustainOn == 1) {
                this.soundPool.setVolume(this.dbKeyStreamId, this.pressureVolume, this.pressureVolume);
            }
            this.dbKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        fadeOutDbKey();
        this.dbKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playUpperAKeyNote() {
        try {
            if (this.instrumentName.equals("drums")) {
                this.currentVolume = 1.0f;
                this.currentSoundId = this.drumA4;
            } else {
                // The upper A key plays the C4 sample (highSoundId) at the same rate that the
                // lower A key uses for the C3 sample. This keeps the interval the same one octave
                // higher.
                this.currentVolume = this.blackKeyRatio;
                this.currentSoundId = this.highSoundId;
            }
            SoundPool soundPool = this.soundPool;
            int i4 = this.currentSoundId;
            float f3 = this.pressureVolume;
            this.upperAKeyStreamId = soundPool.play(i4, f3, f3, 0, 0, this.currentVolume);
            this.upperAKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fadeOutSecondIfPending() {
        if (this.secondFadePending) {
            runOnUiThread(new FadeOutSecondTask());
        }
    }

    /**
     * This must run with the same instrumentName as the matching loadSoundSet call. If the name
     * changes between load and unload, the ids of the other set are unloaded and the loaded
     * samples stay in the pool.
     */
    public void unloadSoundSet() {
        int sound;
        if (this.instrumentName.equals("drums")) {
            this.soundPool.unload(drumC1);
            this.soundPool.unload(drumDb1);
            this.soundPool.unload(drumD1);
            this.soundPool.unload(drumEb1);
            this.soundPool.unload(drumE1);
            this.soundPool.unload(drumF1);
            this.soundPool.unload(drumGb1);
            this.soundPool.unload(drumAb1);
            this.soundPool.unload(drumG1);
            this.soundPool.unload(drumA1);
            this.soundPool.unload(drumBb1);
            this.soundPool.unload(drumB1);
            this.soundPool.unload(pianoSoundId);
            this.soundPool.unload(drumDb2);
            this.soundPool.unload(drumD2);
            this.soundPool.unload(drumEb2);
            this.soundPool.unload(drumE2);
            this.soundPool.unload(drumF2);
            this.soundPool.unload(drumGb2);
            this.soundPool.unload(drumG2);
            this.soundPool.unload(drumAb2);
            this.soundPool.unload(drumA2);
            this.soundPool.unload(drumBb2);
            this.soundPool.unload(drumB2);
            this.soundPool.unload(defaultSoundId2);
            this.soundPool.unload(drumDb3);
            this.soundPool.unload(drumD3);
            this.soundPool.unload(drumEb3);
            this.soundPool.unload(drumE3);
            this.soundPool.unload(drumF3);
            this.soundPool.unload(drumGb3);
            this.soundPool.unload(drumG3);
            this.soundPool.unload(drumAb3);
            this.soundPool.unload(drumA3);
            this.soundPool.unload(drumBb3);
            this.soundPool.unload(drumB3);
            this.soundPool.unload(defaultSoundId);
            this.soundPool.unload(drumDb4);
            this.soundPool.unload(drumD4);
            this.soundPool.unload(drumEb4);
            this.soundPool.unload(drumE4);
            this.soundPool.unload(drumF4);
            this.soundPool.unload(drumGb4);
            this.soundPool.unload(drumG4);
            this.soundPool.unload(drumAb4);
            this.soundPool.unload(drumA4);
            this.soundPool.unload(drumBb4);
            sound = drumB4;
        } else {
            sound = pianoSoundId;
        }

        // Both sets end here. In the drum set, sound is drumB4, and defaultSoundId2 and
        // defaultSoundId were already unloaded above, so they are released twice. loadSoundSet
        // sets highSoundId only for the piano set.
        this.soundPool.unload(sound);
        this.soundPool.unload(defaultSoundId2);
        this.soundPool.unload(defaultSoundId);
        this.soundPool.unload(highSoundId);
    }

    public void fadeOutThirdIfPending() {
        if (this.thirdFadePending) {
            runOnUiThread(new FadeOutThirdTask());
        }
    }

    public void clearTouchState() {
        // A light touch's volume lasts until its key is lifted.
        this.pressureVolume = 1.0f;
        // The reset happens only when touchState is 1. It clears all 25 key touch flags and the
        // stored touch coordinates.
        if (this.touchState == 1) {
            this.keyFPressed = 0;
            this.keyY3Pressed = 0;
            this.keyD3Pressed = 0;
            this.blackKeyAPressed = 0;
            this.keyDPressed = 0;
            this.keyCenterPressed = 0;
            this.keyW3Pressed = 0;
            this.keyG3Pressed = 0;
            this.checkKeyPressed = 0;
            this.firstKeySlideState = 0;
            this.keyB3FlatPressed = 0;
            this.keyEb5Pressed = 0;
            this.lastPlayedId = 0;
            this.blackKeyK4Pressed = 0;
            this.keyD4Pressed = 0;
            this.blackKeyH4Pressed = 0;
            this.lastSoundTick = 0;
            this.keyF4Pressed = 0;
            this.lastStreamId = 0;
            this.keyG4Pressed = 0;
            this.keyM4Pressed = 0;
            this.keyA4Pressed = 0;
            this.pendingLongSampleId = 0;
            this.keyB4Pressed = 0;
            this.keyC5Pressed = 0;
            this.touchRawX = 0.0f;
            this.touchY2 = 0.0f;
            // Sustained notes are released only in sustain mode 1, and always before the
            // backgrounds are reset.
            if (this.sustainMode == 1) {
                stopAllSounds();
            }
            resetKeyBackgrounds();
        }
    }

    public void playC5KeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            int i2 = this.defaultSoundId2;
            this.currentSoundId = i2;
        } else {
            // The piano C5 key plays the defaultSoundId sample at c5KeyRate. The drum C5 key plays
            // the defaultSoundId2 sample at rate 1.0.
            this.currentVolume = this.c5KeyRate;
            int i3 = this.defaultSoundId;
            this.currentSoundId = i3;
        }
        SoundPool soundPool = this.soundPool;
        int i4 = this.currentSoundId;
        float f2 = this.pressureVolume;
        // playPianoKeyNote also stores into cKeyStreamId, so whichever of the two keys was pressed
        // last owns that id. A fade or volume change then acts only on that later stream.
        this.cKeyStreamId = soundPool.play(i4, f2, f2, 0, 0, this.currentVolume);
        this.c5KeyButton.setBackgroundResource(R.drawable.c5_double_key_background);
    }

    public boolean hasStoragePermissions() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. This returns true only when both
        // storage write and audio recording are granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * The sound ids mean different notes in each set. For drums, pianoSoundId, defaultSoundId2 and
     * defaultSoundId hold the C2, C3 and C4 samples, and every other note gets its own id (48
     * loads in all). For piano they hold C1, C2 and C3, and highSoundId holds C4. The loads are
     * asynchronous, so a key pressed before its sample is ready gets stream id 0 from play.
     */
    public void loadSoundSet() {
        if (this.instrumentName.equals("drums")) {
            this.drumC1 = this.soundPool.load(getApplicationContext(), loudSampleC5, 1);
            this.drumDb1 = this.soundPool.load(getApplicationContext(), rawDb1, 1);
            this.drumD1 = this.soundPool.load(getApplicationContext(), rawD1, 1);
            this.drumEb1 = this.soundPool.load(getApplicationContext(), rawEb1, 1);
            this.drumE1 = this.soundPool.load(getApplicationContext(), rawE1, 1);
            this.drumF1 = this.soundPool.load(getApplicationContext(), rawF1, 1);
            this.drumGb1 = this.soundPool.load(getApplicationContext(), rawGb1, 1);
            this.drumG1 = this.soundPool.load(getApplicationContext(), rawG1, 1);
            this.drumAb1 = this.soundPool.load(getApplicationContext(), rawAb1, 1);
            this.drumA1 = this.soundPool.load(getApplicationContext(), rawA1, 1);
            this.drumBb1 = this.soundPool.load(getApplicationContext(), rawBb1, 1);
            this.drumB1 = this.soundPool.load(getApplicationContext(), rawB1, 1);
            this.pianoSoundId = this.soundPool.load(getApplicationContext(), loudSampleC6, 1);
            this.drumDb2 = this.soundPool.load(getApplicationContext(), rawDb2, 1);
            this.drumD2 = this.soundPool.load(getApplicationContext(), rawD2, 1);
            this.drumEb2 = this.soundPool.load(getApplicationContext(), rawEb2, 1);
            this.drumE2 = this.soundPool.load(getApplicationContext(), rawE2, 1);
            this.drumF2 = this.soundPool.load(getApplicationContext(), rawF2, 1);
            this.drumGb2 = this.soundPool.load(getApplicationContext(), rawGb2, 1);
            this.drumG2 = this.soundPool.load(getApplicationContext(), rawG2, 1);
            this.drumAb2 = this.soundPool.load(getApplicationContext(), rawAb2, 1);
            this.drumA2 = this.soundPool.load(getApplicationContext(), rawA2, 1);
            this.drumBb2 = this.soundPool.load(getApplicationContext(), rawBb2, 1);
            this.drumB2 = this.soundPool.load(getApplicationContext(), rawB2, 1);
            this.defaultSoundId2 = this.soundPool.load(getApplicationContext(), highMidLongSample, 1);
            this.drumDb3 = this.soundPool.load(getApplicationContext(), rawDb3, 1);
            this.drumD3 = this.soundPool.load(getApplicationContext(), rawD3, 1);
            this.drumEb3 = this.soundPool.load(getApplicationContext(), rawEb3, 1);
            this.drumE3 = this.soundPool.load(getApplicationContext(), rawE3, 1);
            this.drumF3 = this.soundPool.load(getApplicationContext(), rawF3, 1);
            this.drumGb3 = this.soundPool.load(getApplicationContext(), rawGb3, 1);
            this.drumG3 = this.soundPool.load(getApplicationContext(), rawG3, 1);
            this.drumAb3 = this.soundPool.load(getApplicationContext(), rawAb3, 1);
            this.drumA3 = this.soundPool.load(getApplicationContext(), rawA3, 1);
            this.drumBb3 = this.soundPool.load(getApplicationContext(), rawBb3, 1);
            this.drumB3 = this.soundPool.load(getApplicationContext(), rawB3, 1);
            this.defaultSoundId = this.soundPool.load(getApplicationContext(), highLongSample, 1);
            this.drumDb4 = this.soundPool.load(getApplicationContext(), rawDb4, 1);
            this.drumD4 = this.soundPool.load(getApplicationContext(), rawD4, 1);
            this.drumEb4 = this.soundPool.load(getApplicationContext(), rawEb4, 1);
            this.drumE4 = this.soundPool.load(getApplicationContext(), rawE4, 1);
            this.drumF4 = this.soundPool.load(getApplicationContext(), rawF4, 1);
            this.drumGb4 = this.soundPool.load(getApplicationContext(), rawGb4, 1);
            this.drumG4 = this.soundPool.load(getApplicationContext(), rawG4, 1);
            this.drumAb4 = this.soundPool.load(getApplicationContext(), rawAb4, 1);
            this.drumA4 = this.soundPool.load(getApplicationContext(), rawA4, 1);
            this.drumBb4 = this.soundPool.load(getApplicationContext(), rawBb4, 1);
            this.drumB4 = this.soundPool.load(getApplicationContext(), rawB4, 1);
            return;
        }
        // the piano set loads only one sample per octave; other notes are played by rate
        this.pianoSoundId = this.soundPool.load(getApplicationContext(), loudSampleC5, 1);
        this.defaultSoundId2 = this.soundPool.load(getApplicationContext(), loudSampleC6, 1);
        this.defaultSoundId = this.soundPool.load(getApplicationContext(), highMidLongSample, 1);
        this.highSoundId = this.soundPool.load(getApplicationContext(), highLongSample, 1);
    }

    /**
     * Unlike toggleKeyF4Sound and toggleLowBlackKeySound, this toggle catches and prints any
     * failure. A failure skips the fade and the background reset.
     */
    public void toggleEbKeySound() {
        try {
            int i = this.sustainMode;
            if (i == 1 && PlayItem.sustainOn == 1) {
                this.releaseSoundPool.play(this.releaseSoundId2, this.pressureVolume, this.pressureVolume, 0, 0, this.blackKeyVolume);
            } else {
                if (i == 0 && PlayItem.sustainOn == 1) {
                    this.soundPool.setVolume(this.ebBlackKeyStreamId, this.pressureVolume, this.pressureVolume);
                }
                this.ebBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            fadeOutEbKey();
            this.ebBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleLowBlackKeySound() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.sustainOn == 1) {
            this.releaseSoundPool.play(this.releaseSoundId4, this.pressureVolume, this.pressureVolume, 0, 0, this.drumVolumeRatio);
        } else {
            if (i == 0 && PlayItem.sustainOn == 1) {
                this.soundPool.setVolume(this.lowBlackKeyStreamId, this.pressureVolume, this.pressureVolume);
            }
            this.lowBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        fadeOutLowBlackKey();
        this.lowBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public int keyStreamN;

    public int activeStreamId2;

    /**
     * volumeZ, volumeI and volumeJ, like volumeD, defaultVolume, defaultVolume2 and gainDrum, are
     * only ever passed as the rate argument of play, which SoundPool clamps to 0.5 to 2.0; drums
     * always use rate 1.
     */
    public float volumeZ = 15f / 16f;

    public float volumeJ = 0.8854166f;

    public boolean autoPlayActive = false;

    public boolean fadeFlagS2 = false;

    public int fadeSoundId3 = 0;

    public int fadeSoundId = 0;

    public Button extraKeyButton;

    public int secondStreamId2;
    public int altSoundId2 = 0;

    public int soundIdW0 = 0;

    public int soundIdX0 = 0;

    public float scaleR;

    public int soundIdZ1;

    public int gainSoundId = 0;

    public int secondStreamId;

    public boolean blackKeyFlagW2 = false;

    public boolean flagZ2 = false;

    public int firstStreamId2;

    public int soundIdY0 = 0;

    public int soundIdZ0;
    public int drumSoundIdC2 = 0;
    public int drumSoundIdL0 = 0;
    public int releaseSoundId1;

    public int soundIdM0 = 0;

    public float defaultVolume1;

    public int drumSoundId10;

    public boolean keyHeld;

    public boolean isSongPlaying;

   /**
    * Drums play drumSoundIdL0 at rate 1, and other instruments play highSoundId at defaultVolume2.
    * The stream ID is kept in fadeSoundId.
    */
   public void playDrumKeyLow() {
        // instrumentName must be set before any key plays, since equals is called on it here and
        // in the other play methods.
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=drumE4;
        }
        else{
            currentVolume = defaultVolume2;
            currentSoundId = highSoundId;
        }

            // SoundPool.play takes (sample, left volume, right volume, priority, loop, rate), so
            // currentVolume goes into the rate slot and sets playback speed. pressureVolume is the
            // loudness for both channels. The returned stream ID is 0 if playback failed.
            fadeSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyButtonR3.setBackgroundResource(R.drawable.eb5_key_background);
        }

    public void playBlackKeyDown() {
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=drumAb3;
        }
        else{
            currentVolume = volumeI;
            currentSoundId=defaultSoundId;
        }

        gainSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        // This is the pressed look; the release methods and resetKeyBackgrounds put the idle
        // drawable back.
        keyButtonCheck.setBackgroundResource(R.drawable.black_key2rows_focused);
    }
    public void startFadeOutC() {
        if (fadeFlagS2) {
            runOnUiThread(new FadeSoundP1Starter());
        }
    }

    public void startFadeOutM() {
        if (keyHeld) {
            runOnUiThread(new FadeY1Task());
        }
    }

    public void releaseBlackKeysA() {
        // The dialog's Sustain toggle stores its state in PlayItem.sustainOn. With sustain on,
        // sustainMode 1 plays a separate release sample, while sustainMode 0 puts the held stream
        // back to pressureVolume. With sustain off, neither happens.
        if (sustainMode == 1 && com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeJ);
        } else {
            if (sustainMode == 0 && com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
                soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
            }
            blackKeyW4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        // The fade is scheduled on every release, whichever branch ran above.
        scheduleFadeOutR2();
        blackKeyW4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }
    public void releaseBlackKeysB() {
        if (sustainMode == 1 && com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, defaultVolume);
        } else {
            if (sustainMode == 0 && com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
                soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
            }
            keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
        }
        startFadeOutSixthIfPending();
        keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
    }
    public void playDrumKeyMid() {
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=drumB1;
        }
        else{
            currentVolume = volumeZ;
            currentSoundId=pianoSoundId;
        }

        activeStreamId2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyB1.setBackgroundResource(R.drawable.eb5_key_background);

    }

    public void playDrumKeyHigh() {
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=drumDb3;
        }
        else{
            currentVolume = volumeD;
            currentSoundId=defaultSoundId;
        }

        drumSoundIdC2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyButtonY3.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    class FadeDrumsTask implements Runnable {
        FadeDrumsTask() {
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = altSoundId;
            float volume = 1.0f;

            FadeStep() {
            }

            public void run() {
                while (volume > 0) {
                    try {
                        double d = volume;
                        Double.isNaN(d);
                        Double.isNaN(d);
                        volume = (float) (d - 0.01d);
                        if (!fadeGoesOn(altSoundId, fadedStream)) return;
                        soundPool.setVolume(altSoundId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    class FadeOutStreamTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = fadeStreamId;
            float volume = 1f;

            public void run() {
                while (volume > 0) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    if (!fadeGoesOn(fadeStreamId, fadedStream)) return;
                    soundPool.setVolume(fadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public void unloadSounds() {
        // Only the four release samples are unloaded; samples loaded into soundPool stay loaded.
        releaseSoundPool.unload(releaseSoundId2);
        releaseSoundPool.unload(releaseSoundId);
        releaseSoundPool.unload(releaseSoundId3);
        releaseSoundPool.unload(releaseSoundId4);
    }

    public void showSettingsDialog() {
        final Dialog d = new Dialog(Double_Piano_Keyboard_Activity.this);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        d.requestWindowFeature(1);
        d.setContentView(R.layout.setting_dialog);
        // Because the dialog is not cancelable, only the confirm and cancel texts close it.
        d.setCancelable(false);
        Window window = d.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog is full width and its height
        // follows the content.
        window.setLayout(-1, -2);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 17 is Gravity.CENTER.
        wlp.gravity = 17;
        // 2 is FLAG_DIM_BEHIND; the dim amount set next only applies while this flag is on.
        window.addFlags(2);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);
        final ToggleButton swipageButton = (ToggleButton) d.findViewById(R.id.button_swipePlayOn);
        final ToggleButton touchButton = (ToggleButton) d.findViewById(R.id.button_touch);
        final ToggleButton sustainButton = (ToggleButton) d.findViewById(R.id.button_Sustain);
        swipageButton.setChecked(com.solrivo.perfectpianokeyboard.PlayItem.swipeOff == 1);
        touchButton.setChecked(com.solrivo.perfectpianokeyboard.PlayItem.pressureTouch == 1);
        sustainButton.setChecked(com.solrivo.perfectpianokeyboard.PlayItem.sustainOn == 1);
        TextView confirm = (TextView) d.findViewById(R.id.txtconfirm);
        final TextView txtswipage = (TextView) d.findViewById(R.id.txtswipe);
        final TextView txttouch = (TextView) d.findViewById(R.id.txttouch);
        final TextView txtsustain = (TextView) d.findViewById(R.id.txtsustain);
        // Only the values 0 and 1 are styled; any other value leaves the layout's default look.
        // The same holds for the two checks below.
        if (com.solrivo.perfectpianokeyboard.PlayItem.swipeOff == 1) {
            swipageButton.setBackgroundResource(R.drawable.ic_swipe);
            txtswipage.setText("Swipe Off");
            txtswipage.setTextColor(Color.parseColor("#ffffff"));
        } else if (com.solrivo.perfectpianokeyboard.PlayItem.swipeOff == 0) {
            swipageButton.setBackgroundResource(R.drawable.ic_swipe_focuse);
            txtswipage.setText("Swipe On");
            txtswipage.setTextColor(Color.parseColor("#1bc237"));
        }
        if (com.solrivo.perfectpianokeyboard.PlayItem.pressureTouch == 1) {
            touchButton.setBackgroundResource(R.drawable.ic_touch_focuse);
            txttouch.setText("Touch On");
            txttouch.setTextColor(Color.parseColor("#1bc237"));
        } else if (com.solrivo.perfectpianokeyboard.PlayItem.pressureTouch == 0) {
            touchButton.setBackgroundResource(R.drawable.ic_touch);
            txttouch.setText("Touch Off");
            txttouch.setTextColor(Color.parseColor("#ffffff"));
        }
        if (com.solrivo.perfectpianokeyboard.PlayItem.sustainOn == 1) {
            sustainButton.setBackgroundResource(R.drawable.ic_sustain_focus);
            txtsustain.setText("Sustain On");
            txtsustain.setTextColor(Color.parseColor("#1bc237"));
        } else if (com.solrivo.perfectpianokeyboard.PlayItem.sustainOn == 0) {
            sustainButton.setBackgroundResource(R.drawable.ic_sustain);
            txtsustain.setText("Sustain Off");
            txtsustain.setTextColor(Color.parseColor("#ffffff"));
        }

        swipageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToggleButton) v).isChecked()) {
                        // swipeOff 1 goes with the ic_swipe drawable and the "Swipe Off"
                        // label, matching the initial styling above.
                        com.solrivo.perfectpianokeyboard.PlayItem.swipeOff = 1;
                        swipageButton.setBackgroundResource(R.drawable.ic_swipe);
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(getApplicationContext(), R.string.swipeOn, 0).show();
                        txtswipage.setText("Swipe Off");
                        txtswipage.setTextColor(Color.parseColor("#ffffff"));
                        return;
                    }
                    swipageButton.setBackgroundResource(R.drawable.ic_swipe_focuse);
                    com.solrivo.perfectpianokeyboard.PlayItem.swipeOff = 0;
                    txtswipage.setText("Swipe On");
                    txtswipage.setTextColor(Color.parseColor("#1bc237"));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                } catch (Exception e62) {
                    e62.printStackTrace();
                }
            }
        });
        touchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToggleButton) v).isChecked()) {
                        com.solrivo.perfectpianokeyboard.PlayItem.pressureTouch = 1;
                        touchButton.setBackgroundResource(R.drawable.ic_touch_focuse);
                        Toast.makeText(getApplicationContext(), R.string.touchOn, 0).show();
                        txttouch.setTextColor(Color.parseColor("#1bc237"));
                        txttouch.setText("Touch On");
                    } else {
                        touchButton.setBackgroundResource(R.drawable.ic_touch);
                        com.solrivo.perfectpianokeyboard.PlayItem.pressureTouch = 0;
                        txttouch.setText("Touch Off");
                        txttouch.setTextColor(Color.parseColor("#ffffff"));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        });
        sustainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToggleButton) v).isChecked()) {
                        com.solrivo.perfectpianokeyboard.PlayItem.sustainOn = 1;
                        sustainButton.setBackgroundResource(R.drawable.ic_sustain_focus);
                        txtsustain.setText("Sustain On");
                        txtsustain.setTextColor(Color.parseColor("#1bc237"));
                        return;
                    }
                    sustainButton.setBackgroundResource(R.drawable.ic_sustain);
                    txtsustain.setText("Sustain Off");
                    txtsustain.setTextColor(Color.parseColor("#ffffff"));
                    // Switching sustain off also stops sounds that are still sustained. Switching
                    // it on starts nothing.
                    com.solrivo.perfectpianokeyboard.PlayItem.sustainOn = 0;
                    stopSustainedSounds();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle takes effect as soon as it is clicked, so cancel does not undo it.
                // Both buttons only clear the dim flag and dismiss.
                d.getWindow().clearFlags(2);
                d.dismiss();
            }
        });
        ((TextView) d.findViewById(R.id.txtcancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.getWindow().clearFlags(2);
                d.dismiss();
            }
        });
        d.show();
    }

    public void startKeyFadeOut() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise. Nothing happens while the flag is false.
        if (keyFadeActive) {
            runOnUiThread(new KeyFadeStarter());
        }
    }

    public void startFadeOutSustain() {
        if (isSustainI2) {
            runOnUiThread(new StopSustainTask());
        }
    }

    public void releaseKeysGroupZ() {
        if (sustainMode == 1 &&  com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
            // This is the same release pattern as releaseBlackKeysA, using this key's release
            // sample, rate and stream.
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
        } else {
            if (sustainMode == 0 &&  com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
                soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
            }
            keyE2.setBackgroundResource(R.drawable.eb5_key_background);
        }
        runPendingPlaybackUpdate();
        keyE2.setBackgroundResource(R.drawable.eb5_key_background);
    }
    public void playKeyZ1() {
        if (sustainMode == 1 &&  com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, gainDrum);
        } else {
            if (sustainMode == 0 &&  com.solrivo.perfectpianokeyboard.PlayItem.sustainOn==1) {
                soundPool.setVolume(keyStreamN, pressureVolume, pressureVolume);
            }
            keyG1.setBackgroundResource(R.drawable.g_double_key_background);
        }
        startVolumeFade();
        keyG1.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void buildRecordingName() {
        File[] fileArr = musicFolderFiles;
        String currentDate;
        String currentTime;
        // With no file list, currentPlaylistName keeps its previous value, which starts out as
        // null.
        if (fileArr != null) {
            SimpleDateFormat currentDate1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = new Date();
            SimpleDateFormat currentTime1 = new SimpleDateFormat("HHmmss", Locale.getDefault());
            Date time = new Date();
            currentDate = currentDate1.format(date);
            currentTime = currentTime1.format(time);
            StringBuilder sb = new StringBuilder();
            sb.append(currentDate);
            sb.append(currentTime);
            // Date and time are joined without a separator: 8 digits of yyyyMMdd plus 6 of HHmmss,
            // 14 in all. Two names built within the same second are identical.
            currentDate = sb.toString();
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Today's date is:");
            sb1.append(currentDate);
            Log.d("DATE", sb1.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(currentDir);
            sb2.append("/");
            sb2.append("Double Piano ");
            sb2.append(currentDate);
            sb2.append(".aac");
            // The result is "<currentDir>/Double Piano <14 digits>.aac", where currentDir
            // contributes its path through File.toString.
            currentPlaylistName = sb2.toString();
        }
    }

    /**
     * This restores the idle look. Each white key gets its own drawable, and every black key gets
     * the shared black_keys2rows_background.
     */
    public void resetKeyBackgrounds() {
        keyButtonF.setBackgroundResource(R.drawable.c5_double_key_background);
        keyButtonY3.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
        blackKeysButtonA.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyButtonD.setBackgroundResource(R.drawable.eb_double_key_background);

        keyButtonW3.setBackgroundResource(R.drawable.black_keys2rows_background);
        centerKeyButton.setBackgroundResource(R.drawable.f5_double_background);

        keyG3.setBackgroundResource(R.drawable.g_double_key_background);
        keyButtonCheck.setBackgroundResource(R.drawable.black_keys2rows_background);
        firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);

        keyB3Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
        eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        blackKeyK4Button.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
        keyD4.setBackgroundResource(R.drawable.d6_double_key_background);
        blackKeyH4Button.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyButtonR3.setBackgroundResource(R.drawable.eb5_key_background);
        keyButtonL4.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyF4.setBackgroundResource(R.drawable.f5_double_background);

        keyButtonM4.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyG4.setBackgroundResource(R.drawable.g_double_key_background);
        keyA4.setBackgroundResource(R.drawable.a_double_key_background);

        keyB4Flat.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyB4.setBackgroundResource(R.drawable.eb_double_key_background);
        keyC5.setBackgroundResource(R.drawable.c_double_newbkgnd);

    }

    // Black keys (buttons)
    public Button blackKeyAsButton;


    // Sound and stream IDs
    public int baseSoundId, auxSoundId;
    public int drumSoundIdB, drumSoundIdN1;
    public int keyStreamS1, blackKeyV4Stream;

    public int soundIdN0;
    public int fadeStreamIdA;
    public int highStreamId;
    public boolean audioPlaying;
    public boolean hasVolumeFade, hasFileUpdate;

    public boolean notePressed;



    public void playKeyJ4() {
        currentVolume = 1f;
        currentSoundId = highSoundId;
        // The rate is fixed at 1.0 here, so currentVolume is set to match, and this key sounds the
        // sample at its recorded pitch on every instrument.
        soundIdW0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, 1f);
        keyC5.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    public void playKeyW4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumBb1;
            // Drum samples always play at rate 1.0 so they are never pitch-shifted. Only the piano
            // branch reuses one sample at a different rate.
            currentVolume = 1.0f;
        } else {
            currentSoundId = pianoSoundId;
            currentVolume = volumeJ;
        }
        // play returns the stream ID that a later setVolume needs, or 0 if the sound could not
        // start. Priority 0 and loop 0 mean lowest priority and a single play-through.
        firstStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyW4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    // Lowers the volume of gSoundStream step by step after 80 ms
    class FadeK2Task implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper. This task is started
            // through runOnUiThread, so the delayed step runs on the main thread 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = gSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                // Starting at 1.0 and stepping by 0.01 gives about 100 setVolume calls. The
                // compound assignment narrows the double result back to float. The loop ends as
                // soon as volume is no longer above zero.
                while (volume > 0) {
                    volume -= 0.01;
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * Restores the default playback rates and turns sustain off, or on for drums, so that the
     * keys' pitched sample and rate never replace a drum's own.
     */
    public void resetVolumeDefaults() {
        // Several of these values must equal the field initializers, for example volumeZ 0.9375
        // and volumeJ 0.8854166, so that a reset returns the keyboard to its starting state.
        defaultVolume = 0.5f;
        defaultVolume2 = 0.625f;
        defaultRate = 0.6666667f;
        gainDrum = 0.75f;
        blackKeyRatio = 0.838f;
        volumeZ = 0.9375f;
        pianoVolume = 0.561f;
        volumeD = 0.528f;
        blackKeyVolume = 0.593f;
        drumVolumeRatio = 0.7083334f;
        volumeI = 0.7916666f;
        volumeJ = 0.8854166f;
        sustainEnabled = instrumentName.equals("drums");
    }

    public void playKeyM4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumB2;
            currentVolume = 1.0f;
        } else {
            currentSoundId = defaultSoundId2;
            currentVolume = volumeZ;
        }
        fadeStreamIdA = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyB2.setBackgroundResource(R.drawable.eb_double_key_background);
    }

    public void releaseKeyM4() {
        // Release sounds go only to releaseSoundPool. They use up that pool's 10 streams and
        // cannot evict notes still sounding in soundPool.
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            // The release sample uses the same rate, volumeZ, as the non-drum press in playKeyM4,
            // so the two play at the same pitch.
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeZ);
        } else {
            // With sustain off, the stream started at key press is set back to pressureVolume
            // rather than stopped.
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(fadeStreamIdA, pressureVolume, pressureVolume);
            }
            keyB2.setBackgroundResource(R.drawable.eb_double_key_background);
        }
        runDeferredTask();
        // The background is restored on every path, including after the sustain release branch,
        // which does not touch it.
        keyB2.setBackgroundResource(R.drawable.eb_double_key_background);
    }


    public void playKeyK4() {
        float vol = instrumentName.equals("drums") ? 1.0f : volumeD;
        currentVolume = vol;

        currentSoundId = highSoundId;
        soundIdW0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, vol);
        blackKeyK4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void releaseKeyK4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(currentNote, pressureVolume, pressureVolume);
            }
            blackKeyKButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startProgressUpdate();
        blackKeyKButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void releaseKeyV4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeI);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(blackKeyV4Stream, pressureVolume, pressureVolume);
            }
            blackKeyV4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        runDeferredTaskV4();
        blackKeyV4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void refreshSoundState() {
        unloadSoundSet();
        // Sounds are unloaded only in sustain mode 1. With mode 0 the loaded samples are kept.
        if (sustainMode == 1) {
            unloadSounds();
        }
    }


    public void playKeyE4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumF1;
            currentVolume = 1.0f;
        } else {
            currentSoundId = pianoSoundId;
            currentVolume = defaultRate;
        }
        highStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyF1.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void playKeyU4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumGb1;
            currentVolume = 1.0f;
        } else {
            currentSoundId = pianoSoundId;
            currentVolume = drumVolumeRatio;
        }
        keySlotB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyU4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playKeyH4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumEb4;
            currentVolume = 1.0f;
        } else {
            currentSoundId = highSoundId;
            currentVolume = blackKeyVolume;
        }
        soundIdM0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyH4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * Restores the idle drawable on every white and black key, for example after a drag or
     * playback leaves keys shown as pressed.
     */
    public void resetKeyBackgrounds2() {
        keyC1.setBackgroundResource(R.drawable.c5_double_key_background);
        blackKeyS4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyD1.setBackgroundResource(R.drawable.d5_double_key_background);
        blackKeyT4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyE1.setBackgroundResource(R.drawable.eb_double_key_background);
        blackKeyU4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyF1.setBackgroundResource(R.drawable.f5_double_background);
        keyG1.setBackgroundResource(R.drawable.g_double_key_background);
        blackKeyV4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyA1.setBackgroundResource(R.drawable.a_double_key_background);
        blackKeyW4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        blackKeyG4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        blackKeyLButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyC2.setBackgroundResource(R.drawable.c6_double_key_background);
        keyD2.setBackgroundResource(R.drawable.d6_double_key_background);
        blackKeyKButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyE2.setBackgroundResource(R.drawable.eb5_key_background);
        blackKeyJ4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyF2.setBackgroundResource(R.drawable.f5_double_background);
        keyButtonI.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyG2.setBackgroundResource(R.drawable.g_double_key_background);
        keyA2.setBackgroundResource(R.drawable.a_double_key_background);
        blackKeyGsButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        blackKeyAsButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyB2.setBackgroundResource(R.drawable.eb_double_key_background);
        centerKeyButton.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    // Lowers the volume of keySlotB step by step after 80 ms
    class FadeOutTaskL implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new PianoFadeLoop(), 80);
        }

        class PianoFadeLoop implements Runnable {
            int fadedStream = keySlotB;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    if (!fadeGoesOn(keySlotB, fadedStream)) return;
                    soundPool.setVolume(keySlotB, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public void playKeyT3() {
        currentVolume = 1.0f;
        currentSoundId = instrumentName.equals("drums") ? highSoundId : defaultSoundId;
        soundIdW0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, 1.0f);
        keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void releaseKeyP4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, gainDrum);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(fadeSoundId22, pressureVolume, pressureVolume);
            }
            keyG2.setBackgroundResource(R.drawable.g_double_key_background);
        }
        startPlaybackCheck();
        keyG2.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void releaseKeyG4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeJ);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(activeStreamIdAlt, pressureVolume, pressureVolume);
            }
            blackKeyGsButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startFadeE();
        blackKeyGsButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playKeyP1() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumBb2;
            currentVolume = 1.0f;
        } else {
            currentSoundId = defaultSoundId2;
            currentVolume = volumeJ;
        }
        activeStreamIdAlt = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyGsButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * Releases black key I
     */
    public void releaseKeyI4() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeI);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(keyStreamS1, pressureVolume, pressureVolume);
            }
            keyButtonI.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        runDeferredTaskA2();
        keyButtonI.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void runDeferredM() {
        if (isDragging2) {
            // If the caller is already on the UI thread, runOnUiThread runs the task at once.
            // Otherwise it posts the task. Either way the task's Handler is created on the main
            // thread.
            runOnUiThread(new VolumeFadeTask());
        }
    }

    public void runDeferredQ() {
        if (hasVolumeFade) {
            runOnUiThread(new FadeDrumsTask());
        }
    }

    public void runDeferredY() {
        if (isFadeZ1Pending) {
            runOnUiThread(new FadeR0Task());
        }
    }

    public void runFlagZ2Task() {
        if (flagZ2) {
            runOnUiThread(new FlagZ2Task());
        }
    }

    public void runDeferredS1() {
        if (autoPlayActive) {
            runOnUiThread(new FadeH2Task());
        }
    }

    public void releaseKeyD42() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    soundPool.setVolume(primaryStreamId, pressureVolume, pressureVolume);
                }
                keyButtonD.setBackgroundResource(R.drawable.eb_double_key_background);
            }

            runDeferredTaskB1();

            // Reset the key background
            keyButtonD.setBackgroundResource(R.drawable.eb_double_key_background);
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
     * Sets up the progress seek bar and its change listener
     */
    public void setupSeekBar() {
        // The seek bar's maximum is currentProgress, the same value the handler shows as the total
        // time.
        progressSeekBar.setMax(currentProgress);
        progressSeekBar.setOnSeekBarChangeListener(new ProgressBarListener());
    }


    /**
     * Creates the main and release sound pools
     */
    public void initSoundPools() {
        // SoundPool.Builder and AudioAttributes exist only from API 21. Older devices fall back to
        // the stream-type constructor.
        if (Build.VERSION.SDK_INT >= 21) {
            // One AudioAttributes instance is shared by both pools, so key sounds and release
            // sounds are routed and ducked alike.
            AudioAttributes sharedAudioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(sharedAudioAttributes)
                    .setMaxStreams(10)
                    .build();

            releaseSoundPool = new SoundPool.Builder()
                    .setAudioAttributes(sharedAudioAttributes)
                    .setMaxStreams(10)
                    .build();
        } else {
            // Here 10 is the stream limit, STREAM_MUSIC matches USAGE_MEDIA above, and the third
            // argument, sample-rate quality, is 0.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            releaseSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        }
    }

    // Method to load the samples for the selected instrument
    public void loadInstrumentSamples() {
        // Only the first branch whose name matches runs. A null instrumentName throws
        // NullPointerException here, before any field is written. The comparison is exact and
        // case-sensitive, so a value such as "Strings" or "grand piano" matches nothing. When no
        // branch matches, no field changes and the previous instrument's samples stay in place. If
        // nothing has been loaded yet, every field stays at the int default of 0, which is never a
        // valid resource id.
        if (instrumentName.equals("strings")) {
            // Load samples for strings instrument
            loudSampleC5 = R.raw.stc3_l;
            // Every eight-slot branch writes all four long and all four short fields. Loading one
            // of these instruments therefore replaces both sets, but it does not touch the drum
            // fields.
            loudSampleC6 = R.raw.stc4_l;
            highMidLongSample = R.raw.stc5_l;
            highLongSample = R.raw.stc6_l;
            lowShortSample = R.raw.stc3_s;
            lowMidShortSample = R.raw.stc4_s;
            highMidShortSample = R.raw.stc5_s;
            highShortSample = R.raw.stc6_s;
        } else if (instrumentName.equals("allegrostrings")) {
            // Load samples for allegro strings instrument
            loudSampleC5 = R.raw.strings_allegro_c3_l;
            loudSampleC6 = R.raw.strings_allegro_c4_l;
            highMidLongSample = R.raw.strings_allegro_c5_l;
            highLongSample = R.raw.strings_allegro_c6_l;
            lowShortSample = R.raw.strings_allegro_c3_s;
            lowMidShortSample = R.raw.strings_allegro_c4_s;
            highMidShortSample = R.raw.strings_allegro_c5_s;
            highShortSample = R.raw.strings_allegro_c6_s;
        } else if (instrumentName.equals("tremolostrings")) {
            // Load samples for tremolo strings instrument
            loudSampleC5 = R.raw.stringstremolo_c3_l;
            loudSampleC6 = R.raw.stringstremolo_c4_l;
            highMidLongSample = R.raw.stringstremolo_c5_l;
            highLongSample = R.raw.stringstremolo_c6_l;
            lowShortSample = R.raw.stringstremolo_c3_s;
            lowMidShortSample = R.raw.stringstremolo_c4_s;
            highMidShortSample = R.raw.stringstremolo_c5_s;
            highShortSample = R.raw.stringstremolo_c6_s;
        } else if (instrumentName.equals("synthstrings")) {
            // Load samples for synth strings instrument
            loudSampleC5 = R.raw.stringsynth_c3_l;
            loudSampleC6 = R.raw.stringsynth_c4_l;
            highMidLongSample = R.raw.stringsynth_c5_l;
            highLongSample = R.raw.stringsynth_c6_l;
            lowShortSample = R.raw.stringsynth_c3_s;
            lowMidShortSample = R.raw.stringsynth_c4_s;
            highMidShortSample = R.raw.stringsynth_c5_s;
            highShortSample = R.raw.stringsynth_c6_s;
        } else if (instrumentName.equals("violinquartet")) {
            // Load samples for violin quartet instrument
            loudSampleC5 = R.raw.violinquartet_c3_l;
            loudSampleC6 = R.raw.violinquartet_c4_l;
            highMidLongSample = R.raw.violinquartet_c5_l;
            highLongSample = R.raw.violinquartet_c6_l;
            lowShortSample = R.raw.violinquartet_c3_s;
            lowMidShortSample = R.raw.violinquartet_c4_s;
            highMidShortSample = R.raw.violinquartet_c5_s;
            highShortSample = R.raw.violinquartet_c6_s;
        } else if (instrumentName.equals("violinsolo")) {
            // Load samples for violin solo instrument
            loudSampleC5 = R.raw.violinsolo_c3_l;
            loudSampleC6 = R.raw.violinsolo_c4_l;
            highMidLongSample = R.raw.violinsolo_c5_l;
            highLongSample = R.raw.violinsolo_c6_l;
            lowShortSample = R.raw.violinsolo_c3_s;
            lowMidShortSample = R.raw.violinsolo_c4_s;
            highMidShortSample = R.raw.violinsolo_c5_s;
            highShortSample = R.raw.violinsolo_c6_s;
        } else if (instrumentName.equals("orchestrahorn")) {
            // Load samples for orchestra horn instrument
            loudSampleC5 = R.raw.orchestrahorn_c3_l;
            loudSampleC6 = R.raw.orchestrahorn_c4_l;
            highMidLongSample = R.raw.orchestrahorn_c5_l;
            highLongSample = R.raw.orchestrahorn_c6_l;
            lowShortSample = R.raw.orchestrahorn_c3_s;
            lowMidShortSample = R.raw.orchestrahorn_c4_s;
            highMidShortSample = R.raw.orchestrahorn_c5_s;
            highShortSample = R.raw.orchestrahorn_c6_s;
        } else if (instrumentName.equals("orchestraoboe")) {
            // Load samples for orchestra oboe instrument
            loudSampleC5 = R.raw.orchestraoboe_c3_l;
            loudSampleC6 = R.raw.orchestraoboe_c4_l;
            highMidLongSample = R.raw.orchestraoboe_c5_l;
            highLongSample = R.raw.orchestraoboe_c6_l;
            lowShortSample = R.raw.orchestraoboe_c3_s;
            lowMidShortSample = R.raw.orchestraoboe_c4_s;
            highMidShortSample = R.raw.orchestraoboe_c5_s;
            highShortSample = R.raw.orchestraoboe_c6_s;
        } else if (instrumentName.equals("violin")) {
            // Load samples for violin instrument
            loudSampleC5 = R.raw.vc3_l;
            loudSampleC6 = R.raw.vc4_l;
            highMidLongSample = R.raw.vc5_l;
            highLongSample = R.raw.vc6_l;
            lowShortSample = R.raw.vc3_s;
            lowMidShortSample = R.raw.vc4_s;
            highMidShortSample = R.raw.vc5_s;
            highShortSample = R.raw.vc6_s;
        } else if (instrumentName.equals("cello")) {
            // Load samples for cello instrument
            loudSampleC5 = R.raw.cc3_l;
            loudSampleC6 = R.raw.cc4_l;
            highMidLongSample = R.raw.cc5_l;
            highLongSample = R.raw.cc6_l;
            lowShortSample = R.raw.cc3_s;
            lowMidShortSample = R.raw.cc4_s;
            highMidShortSample = R.raw.cc5_s;
            highShortSample = R.raw.cc6_s;
        } else if (instrumentName.equals("pizzicato")) {
            // Load samples for pizzicato instrument
            loudSampleC5 = R.raw.pzc3;
            // Pizzicato, like the piano, electric piano, sitar, folk and nylon guitar, harp,
            // mallet, music box and steel drum branches, writes only the four long slots. The four
            // short fields keep whatever an earlier eight-slot instrument stored there. For
            // example, loading violin and then pizzicato leaves lowShortSample holding vc3_s.
            loudSampleC6 = R.raw.pzc4;
            highMidLongSample = R.raw.pzc5;
            highLongSample = R.raw.pzc6;
        } else if (instrumentName.equals("hitorchestra")) {
            // Load samples for hit orchestra instrument
            loudSampleC5 = R.raw.hc3;
            loudSampleC6 = R.raw.hc4;
            highMidLongSample = R.raw.hc5;
            highLongSample = R.raw.hc6;
        } else if (instrumentName.equals("grandpiano")) {
            // Load samples for grand piano instrument
            loudSampleC5 = R.raw.gpiano_c3;
            loudSampleC6 = R.raw.gpiano_c4;
            highMidLongSample = R.raw.gpiano_c5;
            highLongSample = R.raw.gpiano_c6;
        } else if (instrumentName.equals("midigrand")) {
            // Load samples for MIDI grand instrument
            loudSampleC5 = R.raw.midigrand_c3;
            loudSampleC6 = R.raw.midigrand_c4;
            highMidLongSample = R.raw.midigrand_c5;
            highLongSample = R.raw.midigrand_c6;
        } else if (instrumentName.equals("brightpiano")) {
            // Load samples for bright piano instrument
            loudSampleC5 = R.raw.pabr_c3_l;
            loudSampleC6 = R.raw.pabr_c4_l;
            highMidLongSample = R.raw.pabr_c5_l;
            highLongSample = R.raw.pabr_c6_l;
        } else if (instrumentName.equals("warmpiano")) {
            // Load samples for warm piano instrument
            loudSampleC5 = R.raw.warmgrand_c3;
            loudSampleC6 = R.raw.warmgrand_c4;
            highMidLongSample = R.raw.warmgrand_c5;
            highLongSample = R.raw.warmgrand_c6;
        } else if (instrumentName.equals("honkytonkpiano")) {
            // Load samples for honky tonk piano instrument
            loudSampleC5 = R.raw.honkytonk_c3;
            loudSampleC6 = R.raw.honkytonk_c4;
            highMidLongSample = R.raw.honkytonk_c5;
            highLongSample = R.raw.honkytonk_c6;
        } else if (instrumentName.equals("octavepiano")) {
            // Load samples for octave piano instrument
            loudSampleC5 = R.raw.octpiano1_c3;
            loudSampleC6 = R.raw.octpiano1_c4;
            highMidLongSample = R.raw.octpiano1_c5;
            highLongSample = R.raw.octpiano1_c6;
        } else if (instrumentName.equals("drums")) {
            // Load samples for drum kit instrument
            loudSampleC5 = R.raw.drc2;
            // Drums reuse the four long slots for the C of each octave: drc2 in loudSampleC5, drc3
            // in loudSampleC6, drc4 in highMidLongSample and drc5 in highLongSample. The other
            // eleven notes of each octave, C2 through B5, go to the drum fields. That makes 48
            // assignments in this branch. Resources with an f suffix are stored in the sharp of
            // the note below, so dre2f goes to rawEb1. The short fields are not written here.
            rawDb1 = R.raw.drc2s;
            rawD1 = R.raw.drd2;
            rawEb1 = R.raw.dre2f;
            rawE1 = R.raw.dre2;
            rawF1 = R.raw.drf2;
            rawGb1 = R.raw.drf2s;
            rawG1 = R.raw.drg2;
            rawAb1 = R.raw.drg2s;
            rawA1 = R.raw.dra2;
            rawBb1 = R.raw.drb2f;
            rawB1 = R.raw.drb2;
            loudSampleC6 = R.raw.drc3;
            rawDb2 = R.raw.drc3s;
            rawD2 = R.raw.drd3;
            rawEb2 = R.raw.dre3f;
            rawE2 = R.raw.dre3;
            rawF2 = R.raw.drf3;
            rawGb2 = R.raw.drf3s;
            rawG2 = R.raw.drg3;
            rawAb2 = R.raw.drg3s;
            rawA2 = R.raw.dra3;
            rawBb2 = R.raw.drb3f;
            rawB2 = R.raw.drb3;
            highMidLongSample = R.raw.drc4;
            rawDb3 = R.raw.drc4s;
            rawD3 = R.raw.drd4;
            // In the drum layout this is the D-sharp-4 position. While drums are loaded,
            // rawEb3 holds the dre4f resource id.
            rawEb3 = R.raw.dre4f;
            rawE3 = R.raw.dre4;
            rawF3 = R.raw.drf4;
            rawGb3 = R.raw.drf4s;
            rawG3 = R.raw.drg4;
            rawAb3 = R.raw.drg4s;
            rawA3 = R.raw.dra4;
            rawBb3 = R.raw.drb4f;
            rawB3 = R.raw.drb4;
            highLongSample = R.raw.drc5;
            rawDb4 = R.raw.drc5s;
            rawD4 = R.raw.drd5;
            rawEb4 = R.raw.dre5f;
            rawE4 = R.raw.dre5;
            rawF4 = R.raw.drf5;
            rawGb4 = R.raw.drf5s;
            rawG4 = R.raw.drg5;
            rawAb4 = R.raw.drg5s;
            rawA4 = R.raw.dra5;
            rawBb4 = R.raw.drb5f;
            rawB4 = R.raw.drb5;
        } else if (instrumentName.equals("brass")) {
            // Load samples for brass instrument
            loudSampleC5 = R.raw.brc3_l;
            loudSampleC6 = R.raw.brc4_l;
            highMidLongSample = R.raw.brc5_l;
            highLongSample = R.raw.brc6_l;
            lowShortSample = R.raw.brc3_s;
            lowMidShortSample = R.raw.brc4_s;
            highMidShortSample = R.raw.brc5_s;
            highShortSample = R.raw.brc6_s;
        } else if (instrumentName.equals("trumpet")) {
            // Load samples for trumpet instrument
            loudSampleC5 = R.raw.trc3_l;
            loudSampleC6 = R.raw.trc4_l;
            highMidLongSample = R.raw.trc5_l;
            highLongSample = R.raw.trc6_l;
            lowShortSample = R.raw.trc3_s;
            lowMidShortSample = R.raw.trc4_s;
            highMidShortSample = R.raw.trc5_s;
            highShortSample = R.raw.trc6_s;
        } else if (instrumentName.equals("tenorsax")) {
            // Load samples for tenor sax instrument
            loudSampleC5 = R.raw.sxc3_l;
            loudSampleC6 = R.raw.sxc4_l;
            highMidLongSample = R.raw.sxc5_l;
            highLongSample = R.raw.sxc6_l;
            lowShortSample = R.raw.sxc3_s;
            lowMidShortSample = R.raw.sxc4_s;
            highMidShortSample = R.raw.sxc5_s;
            highShortSample = R.raw.sxc6_s;
        } else if (instrumentName.equals("tenorsaxduet")) {
            // Load samples for tenor sax duet instrument
            loudSampleC5 = R.raw.sxt_c3_l;
            loudSampleC6 = R.raw.sxt_c4_l;
            highMidLongSample = R.raw.sxt_c5_l;
            highLongSample = R.raw.sxt_c6_l;
            lowShortSample = R.raw.sxt_c3_s;
            lowMidShortSample = R.raw.sxt_c4_s;
            highMidShortSample = R.raw.sxt_c5_s;
            highShortSample = R.raw.sxt_c6_s;
        } else if (instrumentName.equals("flute")) {
            // Load samples for flute instrument
            loudSampleC5 = R.raw.flc3_l;
            loudSampleC6 = R.raw.flc4_l;
            highMidLongSample = R.raw.flc5_l;
            highLongSample = R.raw.flc6_l;
            lowShortSample = R.raw.flc3_s;
            lowMidShortSample = R.raw.flc4_s;
            highMidShortSample = R.raw.flc5_s;
            highShortSample = R.raw.flc6_s;
        } else if (instrumentName.equals("rotaryorgan")) {
            // Load samples for rotary organ instrument
            loudSampleC5 = R.raw.orgr_c3_l;
            loudSampleC6 = R.raw.orgr_c4_l;
            highMidLongSample = R.raw.orgr_c5_l;
            highLongSample = R.raw.orgr_c6_l;
            lowShortSample = R.raw.orgr_c3_s;
            lowMidShortSample = R.raw.orgr_c4_s;
            highMidShortSample = R.raw.orgr_c5_s;
            highShortSample = R.raw.orgr_c6_s;
        } else if (instrumentName.equals("jazzorgan1")) {
            // Load samples for jazz organ 1 instrument
            loudSampleC5 = R.raw.organ_jazz1_c3_l;
            loudSampleC6 = R.raw.organ_jazz1_c4_l;
            highMidLongSample = R.raw.organ_jazz1_c5_l;
            highLongSample = R.raw.organ_jazz1_c6_l;
            lowShortSample = R.raw.organ_jazz1_c3_s;
            lowMidShortSample = R.raw.organ_jazz1_c4_s;
            highMidShortSample = R.raw.organ_jazz1_c5_s;
            highShortSample = R.raw.organ_jazz1_c6_s;
        } else if (instrumentName.equals("churchorgan")) {
            // Load samples for church organ instrument
            loudSampleC5 = R.raw.organ_church_c3_l;
            loudSampleC6 = R.raw.organ_church_c4_l;
            highMidLongSample = R.raw.organ_church_c5_l;
            highLongSample = R.raw.organ_church_c6_l;
            lowShortSample = R.raw.organ_church_c3_s;
            lowMidShortSample = R.raw.organ_church_c4_s;
            highMidShortSample = R.raw.organ_church_c5_s;
            highShortSample = R.raw.organ_church_c6_s;
        } else if (instrumentName.equals("jazzorgan2")) {
            // Load samples for jazz organ 2 instrument
            loudSampleC5 = R.raw.organ_jazz2_c3_l;
            loudSampleC6 = R.raw.organ_jazz2_c4_l;
            highMidLongSample = R.raw.organ_jazz2_c5_l;
            highLongSample = R.raw.organ_jazz2_c6_l;
            lowShortSample = R.raw.organ_jazz2_c3_s;
            lowMidShortSample = R.raw.organ_jazz2_c4_s;
            highMidShortSample = R.raw.organ_jazz2_c5_s;
            highShortSample = R.raw.organ_jazz2_c6_s;
        } else if (instrumentName.equals("rockorgan")) {
            // Load samples for rock organ instrument
            loudSampleC5 = R.raw.organ_rock_c3_l;
            loudSampleC6 = R.raw.organ_rock_c4_l;
            highMidLongSample = R.raw.organ_rock_c5_l;
            highLongSample = R.raw.organ_rock_c6_l;
            lowShortSample = R.raw.organ_rock_c3_s;
            lowMidShortSample = R.raw.organ_rock_c4_s;
            highMidShortSample = R.raw.organ_rock_c5_s;
            highShortSample = R.raw.organ_rock_c6_s;
        } else if (instrumentName.equals("danceorgan")) {
            // Load samples for dance organ instrument
            loudSampleC5 = R.raw.organ_dance_c3_l;
            loudSampleC6 = R.raw.organ_dance_c4_l;
            highMidLongSample = R.raw.organ_dance_c5_l;
            highLongSample = R.raw.organ_dance_c6_l;
            lowShortSample = R.raw.organ_dance_c3_s;
            lowMidShortSample = R.raw.organ_dance_c4_s;
            highMidShortSample = R.raw.organ_dance_c5_s;
            highShortSample = R.raw.organ_dance_c6_s;
        } else if (instrumentName.equals("epiano")) {
            // Load samples for electric piano instrument
            loudSampleC5 = R.raw.epiano_c3;
            loudSampleC6 = R.raw.epiano_c4;
            highMidLongSample = R.raw.epiano_c5;
            highLongSample = R.raw.epiano_c6;
        } else if (instrumentName.equals("epianofunk")) {
            // Load samples for electric piano funk instrument
            loudSampleC5 = R.raw.ep_funk_c3;
            loudSampleC6 = R.raw.ep_funk_c4;
            highMidLongSample = R.raw.ep_funk_c5;
            highLongSample = R.raw.ep_funk_c6;
        } else if (instrumentName.equals("epianosparkle")) {
            // Load samples for electric piano sparkle instrument
            loudSampleC5 = R.raw.ep_sparkle_c3;
            loudSampleC6 = R.raw.ep_sparkle_c4;
            highMidLongSample = R.raw.ep_sparkle_c5;
            highLongSample = R.raw.ep_sparkle_c6;
        } else if (instrumentName.equals("epianophase")) {
            // Load samples for electric piano phase instrument
            loudSampleC5 = R.raw.ep_phase_c3;
            loudSampleC6 = R.raw.ep_phase_c4;
            highMidLongSample = R.raw.ep_phase_c5;
            highLongSample = R.raw.ep_phase_c6;
        } else if (instrumentName.equals("epianogalaxy")) {
            // Load samples for electric piano galaxy instrument
            loudSampleC5 = R.raw.ep_galaxy_c3;
            loudSampleC6 = R.raw.ep_galaxy_c4;
            highMidLongSample = R.raw.ep_galaxy_c5;
            highLongSample = R.raw.ep_galaxy_c6;
        } else if (instrumentName.equals("epianojazzchorus")) {
            // Load samples for electric piano jazz chorus instrument
            loudSampleC5 = R.raw.ep_jazzchorus_c3;
            loudSampleC6 = R.raw.ep_jazzchorus_c4;
            highMidLongSample = R.raw.ep_jazzchorus_c5;
            highLongSample = R.raw.ep_jazzchorus_c6;
        } else if (instrumentName.equals("epianovintage")) {
            // Load samples for electric piano vintage instrument
            loudSampleC5 = R.raw.ep_vintage_c3;
            loudSampleC6 = R.raw.ep_vintage_c4;
            highMidLongSample = R.raw.ep_vintage_c5;
            highLongSample = R.raw.ep_vintage_c6;
        } else if (instrumentName.equals("sitar")) {
            // Load samples for sitar instrument
            loudSampleC5 = R.raw.sitar_c3;
            loudSampleC6 = R.raw.sitar_c4;
            highMidLongSample = R.raw.sitar_c5;
            highLongSample = R.raw.sitar_c6;
        } else if (instrumentName.equals("folkguitar")) {
            // Load samples for folk guitar instrument
            loudSampleC5 = R.raw.gast1_c3_l;
            // Folk and nylon guitar supply only _l resources, so the short slots keep their
            // earlier values. The clean, crunch and tremolo guitar branches below do write all
            // eight slots.
            loudSampleC6 = R.raw.gast1_c4_l;
            highMidLongSample = R.raw.gast1_c5_l;
            highLongSample = R.raw.gast1_c6_l;
        } else if (instrumentName.equals("nylonguitar")) {
            // Load samples for nylon guitar instrument
            loudSampleC5 = R.raw.gan1_c3_l;
            loudSampleC6 = R.raw.gan1_c4_l;
            highMidLongSample = R.raw.gan1_c5_l;
            highLongSample = R.raw.gan1_c6_l;
        } else if (instrumentName.equals("cleanguitar")) {
            // Load samples for clean guitar instrument
            loudSampleC5 = R.raw.gecl1_c3_l;
            loudSampleC6 = R.raw.gecl1_c4_l;
            highMidLongSample = R.raw.gecl1_c5_l;
            highLongSample = R.raw.gecl1_c6_l;
            lowShortSample = R.raw.gecl1_c3_s;
            lowMidShortSample = R.raw.gecl1_c4_s;
            highMidShortSample = R.raw.gecl1_c5_s;
            highShortSample = R.raw.gecl1_c6_s;
        } else if (instrumentName.equals("crunchguitar")) {
            // Load samples for crunch guitar instrument
            loudSampleC5 = R.raw.gecr1_c3_l;
            loudSampleC6 = R.raw.gecr1_c4_l;
            highMidLongSample = R.raw.gecr1_c5_l;
            highLongSample = R.raw.gecr1_c6_l;
            lowShortSample = R.raw.gecr1_c3_s;
            lowMidShortSample = R.raw.gecr1_c4_s;
            highMidShortSample = R.raw.gecr1_c5_s;
            highShortSample = R.raw.gecr1_c6_s;
        } else if (instrumentName.equals("tremologuitar")) {
            // Load samples for tremolo guitar instrument
            loudSampleC5 = R.raw.gatrm1_c3_l;
            loudSampleC6 = R.raw.gatrm1_c4_l;
            highMidLongSample = R.raw.gatrm1_c5_l;
            highLongSample = R.raw.gatrm1_c6_l;
            lowShortSample = R.raw.gatrm1_c3_s;
            lowMidShortSample = R.raw.gatrm1_c4_s;
            highMidShortSample = R.raw.gatrm1_c5_s;
            highShortSample = R.raw.gatrm1_c6_s;
        } else if (instrumentName.equals("accordion")) {
            // Load samples for accordion instrument
            loudSampleC5 = R.raw.acc1_c3_l;
            loudSampleC6 = R.raw.acc1_c4_l;
            highMidLongSample = R.raw.acc1_c5_l;
            highLongSample = R.raw.acc1_c6_l;
            lowShortSample = R.raw.acc1_c3_s;
            lowMidShortSample = R.raw.acc1_c4_s;
            highMidShortSample = R.raw.acc1_c5_s;
            highShortSample = R.raw.acc1_c6_s;
        } else if (instrumentName.equals("bandoneon")) {
            // Load samples for bandoneon instrument
            loudSampleC5 = R.raw.acc2_c3_l;
            loudSampleC6 = R.raw.acc2_c4_l;
            highMidLongSample = R.raw.acc2_c5_l;
            highLongSample = R.raw.acc2_c6_l;
            lowShortSample = R.raw.acc2_c3_s;
            lowMidShortSample = R.raw.acc2_c4_s;
            highMidShortSample = R.raw.acc2_c5_s;
            highShortSample = R.raw.acc2_c6_s;
        } else if (instrumentName.equals("synthbrass")) {
            // Load samples for synth brass instrument
            loudSampleC5 = R.raw.sybr_c3_l;
            loudSampleC6 = R.raw.sybr_c4_l;
            highMidLongSample = R.raw.sybr_c5_l;
            highLongSample = R.raw.sybr_c6_l;
            lowShortSample = R.raw.sybr_c3_s;
            lowMidShortSample = R.raw.sybr_c4_s;
            highMidShortSample = R.raw.sybr_c5_s;
            highShortSample = R.raw.sybr_c6_s;
        } else if (instrumentName.equals("synthsaw")) {
            // Load samples for synth saw instrument
            loudSampleC5 = R.raw.sysw_c3_l;
            loudSampleC6 = R.raw.sysw_c4_l;
            highMidLongSample = R.raw.sysw_c5_l;
            highLongSample = R.raw.sysw_c6_l;
            lowShortSample = R.raw.sysw_c3_s;
            lowMidShortSample = R.raw.sysw_c4_s;
            highMidShortSample = R.raw.sysw_c5_s;
            highShortSample = R.raw.sysw_c6_s;
        } else if (instrumentName.equals("choirahh")) {
            // Load samples for choir ahh instrument
            loudSampleC5 = R.raw.vox1_c3_l;
            loudSampleC6 = R.raw.vox1_c4_l;
            highMidLongSample = R.raw.vox1_c5_l;
            highLongSample = R.raw.vox1_c6_l;
            lowShortSample = R.raw.vox1_c3_s;
            lowMidShortSample = R.raw.vox1_c4_s;
            highMidShortSample = R.raw.vox1_c5_s;
            highShortSample = R.raw.vox1_c6_s;
        } else if (instrumentName.equals("choirooh")) {
            // Load samples for choir ooh instrument
            loudSampleC5 = R.raw.vox2_c3_l;
            loudSampleC6 = R.raw.vox2_c4_l;
            highMidLongSample = R.raw.vox2_c5_l;
            highLongSample = R.raw.vox2_c6_l;
            lowShortSample = R.raw.vox2_c3_s;
            lowMidShortSample = R.raw.vox2_c4_s;
            highMidShortSample = R.raw.vox2_c5_s;
            highShortSample = R.raw.vox2_c6_s;
        } else if (instrumentName.equals("electricbass")) {
            // Load samples for electric bass instrument
            loudSampleC5 = R.raw.gelb_c3_l;
            loudSampleC6 = R.raw.gelb_c4_l;
            highMidLongSample = R.raw.gelb_c5_l;
            highLongSample = R.raw.gelb_c6_l;
            lowShortSample = R.raw.gelb_c3_s;
            lowMidShortSample = R.raw.gelb_c4_s;
            highMidShortSample = R.raw.gelb_c5_s;
            highShortSample = R.raw.gelb_c6_s;
        } else if (instrumentName.equals("arcbass")) {
            // Load samples for arc bass instrument
            loudSampleC5 = R.raw.garb_c3_l;
            loudSampleC6 = R.raw.garb_c4_l;
            highMidLongSample = R.raw.garb_c5_l;
            highLongSample = R.raw.garb_c6_l;
            lowShortSample = R.raw.garb_c3_s;
            lowMidShortSample = R.raw.garb_c4_s;
            highMidShortSample = R.raw.garb_c5_s;
            highShortSample = R.raw.garb_c6_s;
        } else if (instrumentName.equals("harp")) {
            // Load samples for harp instrument
            loudSampleC5 = R.raw.harp_c3_l;
            loudSampleC6 = R.raw.harp_c4_l;
            highMidLongSample = R.raw.harp_c5_l;
            highLongSample = R.raw.harp_c6_l;
        } else if (instrumentName.equals("xylophone")) {
            // Load samples for xylophone instrument
            loudSampleC5 = R.raw.xylop_c3_l;
            loudSampleC6 = R.raw.xylop_c4_l;
            highMidLongSample = R.raw.xylop_c5_l;
            highLongSample = R.raw.xylop_c6_l;
        } else if (instrumentName.equals("vibraphone")) {
            // Load samples for vibraphone instrument
            loudSampleC5 = R.raw.vibrpn_c3_l;
            loudSampleC6 = R.raw.vibrpn_c4_l;
            highMidLongSample = R.raw.vibrpn_c5_l;
            highLongSample = R.raw.vibrpn_c6_l;
        } else if (instrumentName.equals("musicbox")) {
            // Load samples for music box instrument
            loudSampleC5 = R.raw.musbox_c3;
            loudSampleC6 = R.raw.musbox_c4;
            highMidLongSample = R.raw.musbox_c5;
            highLongSample = R.raw.musbox_c6;
        } else if (instrumentName.equals("steeldrums")) {
            // Load samples for steel drums instrument
            loudSampleC5 = R.raw.stldr_c3;
            loudSampleC6 = R.raw.stldr_c4;
            highMidLongSample = R.raw.stldr_c5;
            highLongSample = R.raw.stldr_c6;
        }
    }
    public int d5StreamId;
    public boolean blackKeyFadePending;
    public Button keyButton;
    public int noteStreamId;
    public boolean noteHeld;
    public int drumSoundId;
    public int drumStreamId;
    public int keySoundId;
    public int keyStreamId;
    public int chordSoundId;
    public float drumRate;
    public int chordStreamId;
    public int drumF5SoundId;
    public float eb5Rate = 0.9375f;

    public void playEb5Sound() {
        if (instrumentName.equals("drums")) {
            // A rate of 1 plays the drum sample at its recorded pitch.
            currentVolume = 1f;
            currentSoundId = drumB3;
        } else {
            currentVolume = eb5Rate;

            currentSoundId = defaultSoundId;

        }
        // The last argument of SoundPool.play is playback rate (0.5 to 2.0), so currentVolume sets
        // pitch, not loudness. pressureVolume sets loudness on both channels, priority 0, loop 0
        // plays once.
        eb5StreamId = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }

    public void playD6Sound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1f;
            currentSoundId = drumD2;
        } else {
            currentVolume = pianoVolume;

            currentSoundId = defaultSoundId2;

        }
        fadeOutStreamId = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        keyD2.setBackgroundResource(R.drawable.d6_double_key_background);
    }

    public void playF5Sound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1f;
            currentSoundId = drumF2;
        } else {
            currentVolume = defaultRate;

            currentSoundId = defaultSoundId2;

        }
        activeStreamId4 = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        keyF2.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void playEb5ReleaseSound() {
        // The release sample plays from the separate releaseSoundPool only when sustainMode is 1
        // and PlayItem.sustainOn is 1. Any other sustainMode skips it.
        if (sustainMode==1&&PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, eb5Rate);
        }
        else {
            if (sustainMode==0&&PlayItem.sustainOn == 1) {
                soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
            }
            eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        }
        // The fade starts whatever sustain branch ran, and the key background is reset after it in
        // every case.
        startFadeH();
        eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }



    public void playEbReleaseSound() {
        if (sustainMode==1&&PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
        }
        else {
            if (sustainMode==0&&PlayItem.sustainOn == 1) {
                soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
            }
            ebKeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        }
        startSecondaryFade();
        ebKeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }

    public void playBlackKeyReleaseSound() {
        if (sustainMode==1&&PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);

        }
        else {
            if (sustainMode==0&&PlayItem.sustainOn == 1) {
                soundPool.setVolume(blackKeyStreamId, pressureVolume, pressureVolume);
            }
            blackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startFadeS();
        blackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playBlackKeySound() {
        if (sustainMode==1&&PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, bFlatKeyRate);
        }
        else {
            if (sustainMode==0&&PlayItem.sustainOn == 1) {
                soundPool.setVolume(bFlatStreamId, pressureVolume, pressureVolume);
            }
            keyB3Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startBFlatFade();
        keyB3Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playD5Sound() {

        if (instrumentName.equals("drums")) {
            currentVolume = 1f;
            currentSoundId = drumD1;
        } else {
            currentVolume = pianoVolume;
            currentSoundId = pianoSoundId;
        }


        d5StreamId = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        keyD1.setBackgroundResource(R.drawable.d5_double_key_background);
    }

    public void playG6Sound() {
        if (sustainMode==1&&PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, gainDrum);
        }
        else {
            if (sustainMode==0&&PlayItem.sustainOn == 1) {
                soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
            }
            keyG3.setBackgroundResource(R.drawable.g_double_key_background);
        }
        startFade();
        keyG3.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void playJ4Sound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1f;
            currentSoundId = activeSoundId;
        } else {
            currentVolume = drumVolumeRatio;
            currentSoundId = defaultSoundId2;
        }

        activeStreamId3 = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        focusedBlackKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void requestAudioPermissions() {
        // Request code 1 identifies this request in the permission result callback.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }



    @Override
    public void onBackPressed() {
        // Main_Activity is started before super.onBackPressed finishes this activity.
        Intent mainIntent = new Intent(getApplicationContext(), Main_Activity.class);
        startActivity(mainIntent);
        super.onBackPressed();
        // stopRecording is reached only when isInitialized is true. When it is false, the method
        // returns after at most stopping the backing track.
        if (trackPlaying&&isInitialized) {
            stopBackingTrack();
        }
        else if (!isInitialized){
            if (trackPlaying) {
                stopBackingTrack();
            }
            return;
        }
        stopRecording();
    }

    /**
     * Example: d = 123456 gives 123 seconds, which is "2:03". Seconds are padded to two digits but
     * minutes are not, so 100 minutes shows as "100:00".
     */
    public String formatTime(int d) {
        // Divide by 1000 to get seconds
        int deciSec = d / 1000;
        // Format to mins:secs
        int minutes =  deciSec / 60;

        int seconds =  deciSec % 60;
        String timeString = minutes + ":";
        // Without this pad, 2 minutes 3 seconds would read "2:3".
        if (seconds < 10) timeString += "0";
        timeString += seconds;
        return timeString;
    }

    public void highlightScrollBars() {

        // The first four octave bars are shown focused and the last three default before samples
        // load and the refresh thread starts.
        octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);

        octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        loadInstrumentSamples();
        startRefreshThread();
    }

    class ActiveStreamFadeTask implements Runnable {
        @Override
        public void run() {

            // Handler() binds to the calling thread's looper, so this task must run on a looper
            // thread. The run*IfPending methods post it through runOnUiThread for that reason.
            new Handler().postDelayed(new Runnable() {
                int fadedStream = activeStreamId;
                // After 80 ms, volume steps down by 0.01 from 1.0 until it is no longer above
                // zero, about 100 setVolume calls.
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        if (!fadeGoesOn(activeStreamId, fadedStream)) return;
                        soundPool.setVolume(activeStreamId, fadeVolume, fadeVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }

                }
            }, 80);

        }
    }

    public void onTrackCompleted(MediaPlayer mp) {
        // Stops once playlistIndex is past the last entry. With an empty playlist, size()-1 is -1,
        // so any index from 0 up stops playback.
        if(playlistIndex > playlist.size()-1) {
            Log.i("Completion Listener"," Completion Listener: End of Playlist");
            stopBackingTrack();
            return;
        }
        playNextTrack();
    }

    public void sendMessageToHandler() {
        // Creates a new empty message
        Message msg = new Message();
        // A what of 0 resets the bar and the elapsed label to zero through ProgressMessageHandler.
        msg.what = 0;
        // Only when there is no player or music is no longer playing
        if(mediaPlayer == null || trackPlaying == false) {
            // Send the message
            handler.sendMessage(msg);
        }

    }


    class D6StreamFadeTask implements Runnable {
        @Override
        public void run() {

            new Handler().postDelayed(new Runnable() {
                int fadedStream = d6SoundStream;
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        if (!fadeGoesOn(d6SoundStream, fadedStream)) return;
                        soundPool.setVolume(d6SoundStream, fadeVolume, fadeVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }

                }
            }, 80);

        }
    }

    class SecondaryStreamFadeTask implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new Runnable() {
                int fadedStream = secondaryFadeStreamId;
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        if (!fadeGoesOn(secondaryFadeStreamId, fadedStream)) return;
                        soundPool.setVolume(secondaryFadeStreamId, fadeVolume, fadeVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }

                }
            }, 80);
        }
    }






    /**
     * Each of these helpers posts its fade only while its flag is set. Running on the UI thread
     * gives the task's Handler the main looper.
     */
    public void runAltNoteFadeIfHeld() {
        if (altNoteHeld) {
            runOnUiThread(new AltNoteFadeTask());
        }
    }

    public void runThirdKeyFadeIfPending() {
        if (thirdKeyPending) {
            runOnUiThread(new ThirdKeyFadeTask());
        }
    }

    public void runBlackKeyFadeIfPending() {
        if (blackKeyFadePending) {
            runOnUiThread(new BlackKeyFadeTask());
        }
    }

    public void runSustainFadeIfPending() {
        if (sustainFadePending) {
            runOnUiThread(new SustainFadeTask());
        }
    }

    public void runFadeIfSoundDone() {
        if (isSoundDone) {
            runOnUiThread(new SoundDoneFadeTask());
        }
    }

    public int activeStreamIdAlt, secondDrumSoundId, drumSoundIdAlt;
    public int drumsSoundId, ebStreamId;
    public int auxStreamId, backupSoundId, backupStreamId, extraSoundId;

    public boolean isInitialized, isSoundLoaded, isVolumeFadePending, isFadeN2Pending;
    /**
     * These are playback rates handed to SoundPool.play, not volumes. SoundPool accepts rates from
     * 0.5 to 2.0, and 1.0 is the recorded pitch.
     */
    public float releaseRateHigh = 0.9375F, releaseRateLow = 0.7916666F, instrumentRate = 0.8854166F;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(isInitialized)
        {
            if(trackPlaying)
            {
                stopBackingTrack();
            }

            refreshSoundState();
            soundPool.release();
            releaseSoundPool.release();
            soundPool = null;
            releaseSoundPool = null;
        }

        stopRecording();
        if (soundPool != null) {
        refreshSoundState();
        soundPool.release();
        releaseSoundPool.release();
        soundPool = null;
        releaseSoundPool = null;
        }

    }

    class FadeStreamATask implements Runnable {

        /**
         * Each step lowers the volume by 0.01 until it is no longer above zero, one step a run
         * every 10 ms, about 100 setVolume calls on the stream.
         */
        class FadeStep implements Runnable {
            int fadedStream = fadeStreamA;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    if (!fadeGoesOn(fadeStreamA, fadedStream)) return;
                    soundPool.setVolume(fadeStreamA, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            // Handler() binds to the calling thread's Looper, so this task must run on a thread
            // that has one, such as the UI thread. The fade starts 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is read once into a local. It is set to null after the call, so the menu is
        // never reused after a pause.
        PopupMenu menu = this.playlistMenu;
        if (menu != null) {
            menu.dismiss();
        }
        this.playlistMenu = null;
    }

    public void runUiRefresh() {
        // The fade is posted to the UI thread only while isDragging is set.
        if (isDragging) {
            runOnUiThread(new FadeU1StreamTask());
        }
    }

    public void releaseKeyA() {
        // In sustain mode 1 at start octave 1, a release sample plays from the second pool at
        // releaseRateLow. In mode 0 at start octave 1, only the gain stream's volume is reset. The
        // background is reset in every case.
        int mode = sustainMode;
        if (mode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, releaseRateLow);
        } else {
            if (mode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
            }
            keyButtonCheck.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        startFadeU();
        keyButtonCheck.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void releaseKeyE() {
        // Same pattern as releaseKeyA, but it plays releaseSoundId4 at releaseRateHigh and resets
        // ebStreamId.
        int mode = sustainMode;
        if (mode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, releaseRateHigh);
        } else {
            if (mode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(ebStreamId, pressureVolume, pressureVolume);
            }
            keyB4.setBackgroundResource(R.drawable.eb_double_key_background);
        }

        startFadeN2();
        keyB4.setBackgroundResource(R.drawable.eb_double_key_background);
    }

    public void playDrumSound() {
        try {
            String inst = instrumentName;
            // Drums play at the sample's own rate, 1.0. Every other instrument plays the default
            // sample at instrumentRate. A null instrumentName ends up in the NullPointerException
            // catch below.
            if (inst.equals("drums")) {
                // currentVolume is passed as the rate argument of play, not as a volume.
                currentVolume = 1F;
                currentSoundId = drumBb3;
            } else {
                currentVolume = instrumentRate;
                currentSoundId = defaultSoundId;
            }

            // The returned stream id is kept in drumStreamId for later calls on this stream.
            drumStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyB3Flat.setBackgroundResource(R.drawable.black_key2rows_focused);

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

    class FadeStreamDTask implements Runnable {

        class FadeStep implements Runnable {
            int fadedStream = fadeStreamD;
            float volume = 1.0f;

            @Override
            public void run() {
                try {
                    while (volume > 0) {
                        volume -= 0.01;
                        if (!fadeGoesOn(fadeStreamD, fadedStream)) return;
                        soundPool.setVolume(fadeStreamD, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    public void startVolumeFade() {
        if (isVolumeFadePending) {
            runOnUiThread(new FadeOutN2Task());
        }
    }

    public void startVolumeFadeK() {
        if (hasPendingAction) {
            runOnUiThread(new ReleaseFadeN1());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The backing track stops whenever it is playing. Recording is stopped only once the
        // activity is initialized.
        if(trackPlaying && isInitialized)
        {
            stopBackingTrack();
        } else if (!isInitialized) {
            if(trackPlaying)
            {
                stopBackingTrack();
            }
            return;
        }

        stopRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
            // This runs on every resume, whether or not a track is playing.
            stopBackingTrack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 1 && grantResults.length > 0) {
            // The toast reports success only when both requested permissions are granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED & grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(),R.string.permission_granted,Toast.LENGTH_LONG).show();

            } else {

                Toast.makeText(getApplicationContext(),R.string.permission_denied,Toast.LENGTH_LONG).show();
            }
        }
    }
    public int drumG6Sharp;
    public float drumStreamD;
    private int previousStreamId;
    private int previousPlayedId;

    Button playlistButton;
    Button stopButton2;
    public Button optionsButton;
    public String selectedFileName;
    //variables related to Media Player...........
    public static int currentIndex = 1;
    public boolean sustainReleased;

    public float fadeVolume2;
    public float drumPitch;
    public float drumVolume;





 public final void startPlaying()
    {
        System.out.println("Start of StartPlaying Method");
        try {

            appendAndPrint(newBuilder("Next Song: "),currentPlaylistName,System.out);
            // No track name means nothing to play, so the user gets a toast and no player state is
            // changed.
            if(currentPlaylistName==null)
            {
                Toast.makeText(getApplicationContext(), R.string.no_record_found, Toast.LENGTH_LONG).show();
                return;
            }
            progressSeekBar.setEnabled(true);
            // This compares references, so the branch depends on which list object playlist points
            // at, not on equal contents. Device files are resolved under currentDir.
            if (playlist == pendingFileNames) {
                filePath = currentDir + "/" + currentPlaylistName;
            } else if (playlist == fileList) {
                filePath = "rhythms/" + currentPlaylistName + ".wav";
            } else if (playlist == assetPlaylist) {
                // The asset source is set on the existing player. When mediaPlayer is still null,
                // the exception is caught here and printed.
                try {
                    filePath="samplesong/"+currentPlaylistName;
                    AssetFileDescriptor afd = null;
                    try {
                        afd = getAssets().openFd(filePath);
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

            }
            // trackPlaying makes this method a toggle: false starts or resumes playback, true pauses
            // it.
            if (!trackPlaying) {
                stopButton2.setEnabled(false);
                if (mediaPlayer != null) {
                    trackPlaying = true;
                    // Resumes from the position saved by the last pause, in milliseconds; 0 starts
                    // from the beginning.
                    mediaPlayer.seekTo(playbackPosition);
                    mediaPlayer.start();
                    setupSeekBar();
                    stopPlayback();
                    playButton.setBackgroundResource(R.drawable.ic_play_focused);
                } else {

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setVolume(maxVolume, maxVolume);


                    if(drumFlagEnabled)
                    {
                        mediaPlayer.setLooping(true);
                    }

                    try {
                        if (isMusicMode) {
                            try {
                                // In music mode touchStartTime is used as the MediaStore audio id,
                                // not as a file path.
                                Uri contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, touchStartTime);
                                mediaPlayer.setDataSource(getApplicationContext(), contentUri);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else if (playlist == assetPlaylist || playlist == fileList) {
                            AssetFileDescriptor afd = getAssets().openFd(filePath);
                            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                        } else {
                            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(filePath));
                        }
                        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
                        // Preparation is asynchronous, so playback can only begin from
                        // PlayerPreparedListener, after this method has returned.
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        // failures while setting the source are ignored
                    }
                    //play button assigned...............
                    if (mediaPlayer.isPlaying()) {
                        try {
                            playButton.setBackgroundResource(R.drawable.ic_play_focused);
                            nowPlayingLabel.setText(currentPlaylistName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    // A looping player never reaches completion, so the completion listener is
                    // attached only when drumFlagEnabled is false.
                    if(!(drumFlagEnabled || drumFlagEnabled)) {
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                         onTrackCompleted(mp);
                            }
                        });
                    }
                }
                
            } else {
                trackPlaying = false;
                mediaPlayer.pause();
                // The saved position is what seekTo resumes from on the next call. Returning early
                // leaves the label and buttons below in the paused state.
                playbackPosition = mediaPlayer.getCurrentPosition();
                playButton.setBackgroundResource(R.drawable.ic_pause);
                return;
            }
            //any of the playlist implemented else default playlist applied....
            if(displayedFileNames==fileList||displayedFileNames==assetPlaylist)
            {
                playButton.setBackgroundResource(R.drawable.ic_play_focused);
            }
            else
            {
                playlistButton.setBackgroundResource(R.drawable.ic_playlist);
                playButton.setBackgroundResource(R.drawable.ic_play_focused);
            }
           String trackName = currentPlaylistName;
            nowPlayingLabel.setText(trackName);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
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


    //fade out feature.......

    class FadeOutTask implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the calling thread's looper, so run must be called on a
            // thread that has one. The fade starts 80 ms later.
            new Handler().postDelayed(new FadeLoopB(), 80);
        }

        class FadeLoopB implements Runnable {
            int fadedStream = fadeStreamD;
            float volume = 1f;

            @Override
            public void run() {
                // Steps down from 1.0 by 0.01, one step a run every 10 ms, about 100 setVolume calls.
                while (volume > 0f) {
                    //decreasing volume by 0.01 each time.......
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(fadeStreamD, fadedStream)) return;
                    soundPool.setVolume(fadeStreamD, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }
            }
        }
    }


    /**
     * Stops whatever is active: the backing track when playing, otherwise recording.
     */
    class PlaybackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            playlistButton.setBackgroundResource(R.drawable.ic_playlist);
            // The toast is only informative, and the stop logic below still runs.
            if (!trackPlaying) {
                Toast.makeText(Double_Piano_Keyboard_Activity.this, "No music played", Toast.LENGTH_SHORT).show();
            }
            // stopRecording runs here whenever isInitialized is set, whatever the playback state.
            if (isInitialized) {
                stopRecording();
            }
            if (trackPlaying)
            {
                stopBackingTrack();
            }
            else
            {
                stopRecording();
            }
        }
    }
    public int keyF3StreamId;
    public Button keyC4s;
    public int keyE4fStreamId;
    public int keyB4fStreamId;
    private int instrumentCount;
    private PopupMenu playlistMenu;
    public int currentSongId;
    private int instrumentMode;
    public boolean isLooping;
    public int drumSampleF3;
    public Button keyC2s;
    public int previewStreamId;
    public boolean isKeyHeld;
    public float startX;
    public int rhythmStreamId;
    public boolean isSeeking;
    public float startY;
    public float keyScale;
    public int sampleStreamId;
    public int extraStreamId;
    public float keyB4fRate = 0.8854166F;
    private boolean playlistsLoaded;

    public void setKeyLabels2() {
        keyC1.setText(R.string.C1_key_txt);
        blackKeyS4Button.setText(R.string.C1s_key_txt);
        keyD1.setText(R.string.D1_key_txt);
        blackKeyT4Button.setText(R.string.E1f_key_txt);
        keyE1.setText(R.string.E1_key_txt);
        keyF1.setText(R.string.F1_key_txt);
        blackKeyU4Button.setText(R.string.F1s_key_txt);
        keyG1.setText(R.string.G1_key_txt);
        blackKeyV4Button.setText(R.string.G1s_key_txt);
        keyA1.setText(R.string.A1_key_txt);
        blackKeyW4Button.setText(R.string.B1f_key_txt);
        blackKeyG4Button.setText("A1B");
        keyB1.setText(R.string.B1_key_txt);
        keyC2.setText(R.string.C2_key_txt);
        blackKeyLButton.setText(R.string.C2s_key_txt);
        keyD2.setText(R.string.D2_key_txt);
        keyE2.setText(R.string.E2_key_txt);
        blackKeyKButton.setText(R.string.E2f_key_txt);
        keyF2.setText(R.string.F2_key_txt);
        blackKeyJ4Button.setText(R.string.F2s_key_txt);
        keyG2.setText(R.string.G2_key_txt);
        keyButtonI.setText(R.string.G2s_key_txt);
        keyA2.setText(R.string.A2_key_txt);
        blackKeyGsButton.setText(R.string.B2f_key_txt);
        blackKeyAsButton.setText("B1a");
        keyB2.setText(R.string.B2_key_txt);
        keyButton25.setText(R.string.C3_key_txt);
        keyButtonF.setText(R.string.C3_key_txt);
        keyButtonY3.setText(R.string.C3s_key_txt);
        keyD3.setText(R.string.D3_key_txt);
        blackKeysButtonA.setText(R.string.E3f_key_txt);
        keyButtonD.setText(R.string.E3_key_txt);
        centerKeyButton.setText(R.string.F3_key_txt);
        keyButtonW3.setText(R.string.F3s_key_txt);
        keyG3.setText(R.string.G3_key_txt);
        keyButtonCheck.setText(R.string.G3s_key_txt);
        firstKeyButton.setText(R.string.A3_key_txt);
        keyB3Flat.setText(R.string.B3f_key_txt);
        eb5KeyButton.setText(R.string.B3_key_txt);
        keyC4.setText(R.string.C4_key_txt);
        blackKeyK4Button.setText(R.string.C4s_key_txt);
        keyD4.setText(R.string.D4_key_txt);
        blackKeyH4Button.setText(R.string.E4f_key_txt);
        keyButtonR3.setText(R.string.E4_key_txt);
        keyF4.setText(R.string.F4_key_txt);
        keyButtonL4.setText(R.string.F4s_key_txt);
        keyG4.setText(R.string.G4_key_txt);
        keyButtonM4.setText(R.string.G4s_key_txt);
        keyA4.setText(R.string.A4_key_txt);
        keyB4Flat.setText(R.string.B4f_key_txt);
        keyB4.setText(R.string.B4_key_txt);
        keyC5.setText(R.string.C5_key_txt);
    }

    class FadeKeyG4Task implements Runnable {
        @Override
        public void run() {

            // The no-argument Handler binds to the calling thread's Looper, so run() must execute
            // on a thread that has one, such as the UI thread.
            Handler innerHandler = new Handler();
            Runnable fadeOutInnerTask = new FadeOutKeyG4Task();
            // The fade starts after 80 ms; the inner task then makes its roughly 100 setVolume
            // calls 10 ms apart.
            innerHandler.postDelayed(fadeOutInnerTask, 80);
        }

        class FadeOutKeyG4Task implements Runnable {
            int fadedStream = gSoundStream;
            /**
             * A new inner task is created on every run, so each fade starts again from 1.0.
             */
            float volume = 1.0F;
            @Override
            public void run() {
                // Lowers the stream volume in steps of 0.01 until it is silent.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public void playKeyD3() {

        if (instrumentName.equals("drums")) {
            currentVolume = 1;
            currentSoundId = drumD3;
        }
        else {
            currentVolume = pianoVolume;
            currentSoundId = defaultSoundId;
        }

        // Arguments are left volume, right volume, priority 0, loop 0 (play once) and rate. The
        // returned stream id is kept so later calls can target this note. SoundPool returns 0 when
        // the play fails.
        altSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);

        keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
    }

    public void playKeyF3() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1;
            currentSoundId = drumF3;
        }
        else {
            currentVolume = defaultRate;
            currentSoundId = defaultSoundId;
        }

        keyF3StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);

        centerKeyButton.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void stopPlayback() {
        // With no player, or a player that is not playing, no polling thread is started. Instead a
        // Message with what 0 is sent, and ProgressMessageHandler reads what as the progress
        // value.
        if (mediaPlayer == null || (trackPlaying != true)) {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }

        else {
            // Position polling runs off the UI thread so the keyboard stays responsive. Results
            // must reach the views through the handler.
            Thread mSeekBarThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runPositionPolling();
                }
            });
            mSeekBarThread.start();
        }
    }

    public void playKeyE4f() {
        try {

            // With sustainMode 1 in start octave 1, the release sample is played at this key's
            // rate. With sustainMode 0, the held stream is first set back to full pressure volume
            // so the fade starts from a known level.
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);
            }

            else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    soundPool.setVolume(keyE4fStreamId, pressureVolume, pressureVolume);
                }

                blackKeyH4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
            }

            // The fade runs on every path, whichever branch was taken above.
            fadeKeyE4f();

            blackKeyH4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        catch (IllegalStateException e) {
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

    public void refreshKeys() {
        try {
            showAdThenOpenMore();
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playKeyB4f() {

        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, keyB4fRate);
        }

        else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(keyB4fStreamId, pressureVolume, pressureVolume);
            }

            keyB4Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        fadeKeyB4f();

        keyB4Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void selectInstrument(View view) {

        ((MyApplication) getApplication()).setPlayerNumber(1);
        ((MyApplication) getApplication()).setReturnKeyboard(3);
        ((MyApplication) getApplication()).setPrimaryInstrument(instrumentName);
        ((MyApplication) getApplication()).setPrimaryType(sustainMode);

        if (trackPlaying)  {
            stopBackingTrack();
        }

        // The application-wide values above are written before refreshKeys, so whatever opens next
        // sees the current instrument and sustain mode.
        if (instrumentMode == 0) {
            if (instrumentCount >= 1) {
                ((MyApplication) getApplication()).setSpeed(0);
            }

            else {
                if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
                    ((MyApplication) getApplication()).setSpeed(1);
                    refreshKeys();
                }
            }
        }

        refreshKeys();
    }

    public void setDrumLoopPlaylist(View view) {

        isMusicMode = false;

        if (playlistsEnabled) {

            if (!playlistsLoaded) {
                loadDrumLoopList();
            }

            playlistMenu = new PopupMenu(this, view);
            playlistMenu.inflate(R.menu.main_menu);
            String[] files = new String[0];

            try {
                // If the asset listing fails, files stays an empty array and the menu opens with
                // no items.
                files = getAssets().list("samplesong");
            } catch (IOException e) {
                e.printStackTrace();
            }

            assetPlaylist = new ArrayList<>(Arrays.asList(files));

            if (assetPlaylist != null) {
                for (int i = 0; i <= assetPlaylist.size() - 1; i++) {
                    System.out.println("Index: " + i + " - Item: " + assetPlaylist.get(i));
                    // Every item gets group 0 and item id 1, so the click listener can tell items
                    // apart only by order or title. Order i matches the index in assetPlaylist.
                    playlistMenu.getMenu().add(0, 1, i, assetPlaylist.get(i));
                }
            }

            else {
                try {
                    Toast.makeText(this, R.string.empty_playlist, Toast.LENGTH_SHORT).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            playlistMenu.setOnMenuItemClickListener(new DrumMenuListener());
            playlistMenu.show();
            // Set only after the menu is shown, so loadDrumLoopList runs only on the first opening
            // while playlistsEnabled is true.
            playlistsLoaded = true;
        }
    }

    public void setMusicPlaylist(View view) {

        folderNames.clear();
        songIds.clear();

        // A null projection returns every column. Titles are added in cursor order, so folderNames
        // index i lines up with menu order i.
        Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int currentSongIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int currentSongTitleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

                do {
                    currentSongId = cursor.getInt(currentSongIdColumn);
                    currentSongTitle = cursor.getString(currentSongTitleColumn);
                    Log.d("SONG", newBuilder("Song id: ").append(currentSongId).toString());
                    Log.d("SONG", "Song Title: " + currentSongTitle);
                    folderNames.add(currentSongTitle);
                    songIds.add(currentSongId);
                    Log.d("SONG", "musicList SIZE: " + folderNames.size());
                } while (cursor.moveToNext());
            }
        }


        // Set before building the menu so the click listener treats the choice as a device song
        // rather than an asset.
        isMusicMode = true;

        if (trackPlaying) {
            stopRecording();
        }

        playlistMenu = new PopupMenu(this, view);
        playlistMenu.inflate(R.menu.main_menu);

        for (int i = 0; i <= folderNames.size() - 1; i++) {

            currentSongTitle = folderNames.get(i);
            playlistMenu.getMenu().add(currentSongId, 1, i, currentSongTitle);
            Log.d("SONG", "Song Index: " + i);
            PlayItem.musicListed = Boolean.TRUE;
        }

        playlistMenu.setOnMenuItemClickListener(new MusicMenuListener());
        playlistMenu.show();
    }

    public void setMyRecordsPlaylist(View view) {

        isMusicMode = false;
        musicFolderFiles = currentDir.listFiles();

        playlistMenu = new PopupMenu(this, view);
        playlistMenu.inflate(R.menu.main_menu);

        // When the array is null, the menu still opens, empty and with no toast. When the array is
        // empty, the toast is shown and the empty menu opens anyway.
        if (musicFolderFiles != null) {
            if (musicFolderFiles.length > 0) {
                int i = 0;
                while (i <= musicFolderFiles.length - 1) {
                    // The menu lists files newest-index first. For example, with 3 files, menu
                    // order 0 shows musicFolderFiles[2] and order 2 shows musicFolderFiles[0].
                    String itemName = musicFolderFiles[musicFolderFiles.length - 1 - i].getName();
                    System.out.println("Index: " + i + " - Item: " + itemName);
                    playlistMenu.getMenu().add(0, 1, i, itemName);
                    i++;
                    PlayItem.recordingsListed = Boolean.TRUE;
                }
            }

            else {
                Toast.makeText(this, R.string.no_record_found, Toast.LENGTH_SHORT).show();
            }
        }

        playlistMenu.setOnMenuItemClickListener(new FileMenuItemListener2());
        playlistMenu.show();
    }

    public void setOctave1234(View view) {
        // Every octave switch calls refreshSoundState first, then updates the scroll
        // highlight, then relabels the keys to match the chosen range.
        refreshSoundState();
        highlightScrollBars();
        setKeyLabels2();
        sustainEnabled = true;
    }

    public void setOctave2345(View view) {

        refreshSoundState();
        resetScrollBars();
        setKeyLabels3();
        resetVolumeDefaults();
    }

    public void setOctave3456(View view) {

        refreshSoundState();
        selectInstrumentSamples();
        setKeyLabels();
        resetVolumeDefaults();
    }

    public void setOctave4567(View view) {

        refreshSoundState();
        selectInstrument2();
        showNoteLabels();
        resetVolumeDefaults();
    }

    @SuppressLint("RestrictedApi")
    public void setPlaylist(View view) {

        if (isInitialized) {
            stopRecording();
        }

        // Stop, release, then null, in that order. A released MediaPlayer cannot be reused, and
        // the null lets checks such as the one in stopPlayback see that no player is active.
        if (trackPlaying) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playbackPosition = 0;
            trackPlaying = false;
            sendMessageToHandler();
        }

        setMyRecordsPlaylist(view);
    }

    public void setRhythmPlayList(View view) {
        isMusicMode = false;

        if (playlistsEnabled) {

            if (!rhythmListLoaded) {
                loadRhythmList();
            }

            playlistMenu = new PopupMenu(this, view);
            playlistMenu.inflate(R.menu.main_menu);

            if (fileList != null) {

                // Same scheme as the drum list: item id 1 for all items, with menu order i equal
                // to the fileList index.
                for (int i = 0; i <= fileList.size() - 1; i++) {
                    System.out.println("Index: " + i + " - Item: " + fileList.get(i));
                    playlistMenu.getMenu().add(0, 1, i, fileList.get(i));
                }
            }

            else {
                try {
                    Toast.makeText(this, R.string.empty_playlist, Toast.LENGTH_SHORT).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            playlistMenu.setOnMenuItemClickListener(new FileMenuItemListener());
            playlistMenu.show();
            // Marks the list as loaded so loadRhythmList is not repeated on later openings.
            rhythmListLoaded = true;
        }
    }

    class FadeKeyF3Task implements Runnable {
        @Override
        public void run() {

            Handler innerHandler = new Handler();
            Runnable fadeOutInnerTask = new FadeOutKeyF3Task();
            innerHandler.postDelayed(fadeOutInnerTask, 80);
        }

        class FadeOutKeyF3Task implements Runnable {
            int fadedStream = keyF3StreamId;
            float volume = 1.0F;
            @Override
            public void run() {
                // Lowers the stream volume in steps of 0.01 until it is silent.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(keyF3StreamId, fadedStream)) return;
                    soundPool.setVolume(keyF3StreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    public void runPendingPlaybackUpdate() {
        if (isSustainB) {
            // These runners only post work to the UI thread, so they can be called from background
            // threads. Nothing runs unless the guarding flag is set.
            runOnUiThread(new PendingPlaybackTask());
        }
    }

    public void playKeyG4() {

        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, gainDrum);
        }

        else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(gSoundStream, pressureVolume, pressureVolume);
            }

            keyG4.setBackgroundResource(R.drawable.g_double_key_background);
        }

        startGStreamFadeIfPending();

        keyG4.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void playKeyB4() {

        try {

            if (instrumentName.equals("drums")) {
                currentVolume = 1;
                currentSoundId = drumB4;
            }

            else {
                currentVolume = keyB4Rate;
                currentSoundId = highSoundId;
            }

            activeSoundStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyB4.setBackgroundResource(R.drawable.eb_double_key_background);
        }

        catch (IllegalStateException e) {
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

    public void runStopUpdate() {
        if (isPaused) {
            runOnUiThread(new FadeOutStream1Starter());
        }
    }

    public void playKeyF3s() {

        if (instrumentName.equals("drums")) {
            currentVolume = 1;
            currentSoundId = drumGb3;
        }

        else {
            currentVolume = drumVolumeRatio;
            currentSoundId = defaultSoundId;
        }

        rightNoteStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyButtonW3.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void runRecordUpdate() {
        if (recordUpdatePending) {
            runOnUiThread(new CenterSoundFadeTask());
        }
    }

    public void runLoopUpdate() {
        if (leftKeyDown) {
            runOnUiThread(new LoopUiTask());
        }
    }

    /**
     * Octaves 2–5 are drawn focused and 1, 6 and 7 default, which matches the range that
     * setOctave2345 selects.
     */
    public void resetScrollBars() {

        octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        loadInstrumentSamples();
        startRefreshThread();
    }

    // ---- Key stream IDs ----
    public int keyStreamT, keyStreamU, keyStreamU2;
    public int keyStreamB, keyStreamY2;

    // ---- Sound IDs ----
    public int drumSoundIdD;
    public int soundIdI2;
    public int activeStreamId3;

    // ---- Fade stream IDs ----
    public int fadeStreamIdB;
    public int fadeSoundId22;

    // ---- Other ----
    public int keySlotB;

    /**
     * SoundPool.stop has no effect on a stream that has ended or was never started, so stopping
     * the field of a key never pressed does nothing. Each field holds only the latest stream for
     * its key, so older overlapping streams are not reached here.
     */
    public void stopAllSounds2() {
        soundPool.stop(fadeStreamIdB);
        soundPool.stop(centerSoundId);
        soundPool.stop(d5StreamId);
        soundPool.stop(keyStreamU);
        soundPool.stop(ebSoundStream);
        soundPool.stop(keySlotB);
        soundPool.stop(highStreamId);
        soundPool.stop(keyStreamN);
        soundPool.stop(soundIdI2);
        soundPool.stop(fadeStreamD);
        soundPool.stop(firstStreamId);
        soundPool.stop(activeStreamId2);
        soundPool.stop(keyStreamU2);
        soundPool.stop(keyStreamT);
        soundPool.stop(fadeOutStreamId);
        soundPool.stop(currentNote);
        soundPool.stop(fadeSoundId3);
        soundPool.stop(activeStreamId3);
        soundPool.stop(activeStreamId4);
        soundPool.stop(keyStreamS1);
        soundPool.stop(fadeSoundId22);
        soundPool.stop(keyStreamY2);
        soundPool.stop(activeStreamIdAlt);
        soundPool.stop(fadeStreamIdA);
        soundPool.stop(keyStreamB);
        // touchState returns to 0 only after every stream above has been stopped.
        touchState = 0;
    }

    // ================================================================
    // KEY PRESS METHODS (playXXKey set)
    // ================================================================

    public void playGKey() {
        // instrumentName must be set before any key method runs. Here a null throws out of the
        // method, while playN4Key and playQ3Key catch it.
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumG4;
        } else {
            currentVolume = gainDrum;
            currentSoundId = highSoundId;
        }
        // Non-drum keys reuse highSoundId and change its pitch only through the rate. For example,
        // playD6Key plays it at 0.561, slower and lower than at 1.0. Priority 0 and loop 0 play it
        // once. The returned stream ID replaces the previous one, so an earlier stream of this key
        // can no longer be stopped or faded through the field. FadeK2Task fades whatever stream
        // gSoundStream holds.
        gSoundStream = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyG4.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void playN4Key() {
        try {
            if (instrumentName.equals("drums")) {
                currentVolume = 1.0f;
                currentSoundId = drumBb4;
            } else {
                currentVolume = volumeJ;
                currentSoundId = highSoundId;
            }
            // FadeOutTaskO1 fades the stream stored here.
            soundIdO1 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyB4Flat.setBackgroundResource(R.drawable.black_key2rows_focused);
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

    public void playQ3Key() {
        try {
            if (instrumentName.equals("drums")) {
                currentVolume = 1.0f;
                currentSoundId = drumF4;
            } else {
                currentVolume = defaultRate;
                currentSoundId = highSoundId;
            }
            activeNoteCount = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyF4.setBackgroundResource(R.drawable.f5_double_background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playC4Key() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumE1;
        } else {
            currentVolume = defaultVolume2;
            currentSoundId = pianoSoundId;
        }
        ebSoundStream = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyE1.setBackgroundResource(R.drawable.eb_double_key_background);
    }

    public void playD6Key() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumD4;
        } else {
            currentVolume = pianoVolume;
            currentSoundId = highSoundId;
        }
        // FadeR0Task fades whatever stream this field holds when its step runs.
        d6SoundStream = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyD4.setBackgroundResource(R.drawable.d6_double_key_background);
    }

    // ================================================================
    // KEY RELEASE METHODS (release*Key set)
    // ================================================================

    public void releaseK4Key() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                // This branch requires sustainMode == 1, so the rate passed here is always 1.0 and
                // the release sample plays unchanged. It goes through releaseSoundPool, not
                // soundPool.
                releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, sustainMode);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    // Without sustain the held stream is not stopped here; only its volume is set
                    // back to pressureVolume.
                    soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                }
                blackKeyK4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            startLeftFadeIfPending();
            // This runs on every path after the release handler, so the key always ends with the
            // released background.
            blackKeyK4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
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

    public void releaseEKey() {
        try {
            if (sustainMode == 1 && PlayItem.sustainOn == 1) {
                releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, defaultRate);
            } else {
                if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                    soundPool.setVolume(highStreamId, pressureVolume, pressureVolume);
                }
                keyF1.setBackgroundResource(R.drawable.f5_double_background);
            }
            runFirstKeyRelease();
            keyF1.setBackgroundResource(R.drawable.f5_double_background);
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

    public void releaseM4Key() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, volumeI);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
            }
            keyButtonM4.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        fadeBaseChannelIfPending();
        keyButtonM4.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    class FadeOutTaskO1 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoopA(), 80L);
        }

        class FadeLoopA implements Runnable {
            int fadedStream = soundIdO1;
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) ((double) fadeVolume - 0.01);
                    if (!fadeGoesOn(soundIdO1, fadedStream)) return;
                    soundPool.setVolume(soundIdO1, fadeVolume, fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // ================================================================
    // SCHEDULE METHODS
    // ================================================================

    public void scheduleFadeOutR2() {
        if (notePressed) {
            // runOnUiThread runs the starter at once when already on the main thread and posts it
            // otherwise. Nothing is scheduled unless notePressed is set.
            runOnUiThread(new FadeOutStream2Starter());
        }
    }

    public void scheduleFadeOutV2() {
        if (isSustainE2) {
            runOnUiThread(new T2FadeStarter());
        }
    }

    public void startProgressUpdate() {
        if (sustainPending) {
            runOnUiThread(new FadeOutTaskW());
        }
    }

    public void startPlaybackCheck() {
        if (autoPlay) {
            runOnUiThread(new VolumeFadeTask2());
        }
    }

    // ================================================================
    // MEDIA PLAYER
    // ================================================================

    // Polls the media player position every 200 ms and posts it to the handler.
    public void runPositionPolling() {
        // Each pass sleeps 200 ms and blocks its thread, so this must not run on the main thread.
        // The loop ends only when mediaPlayer becomes null or trackPlaying turns false. An interrupt
        // is swallowed and the loop carries on.
        while (mediaPlayer != null && trackPlaying) {
            try {
                Message msg = new Message();
                // playbackPosition is re-read only in the else branch, so once it passes
                // currentProgress every later message carries 0 until currentProgress changes. For
                // example, with currentProgress 30000 and a read of 30200 ms, all following
                // messages have what = 0.
                if (playbackPosition > currentProgress) {
                    msg.what = 0;
                } else {
                    try {
                        playbackPosition = mediaPlayer.getCurrentPosition();
                        // getCurrentPosition returns milliseconds, so what carries the position in
                        // ms. If the read throws, what stays at its default 0 and the message is
                        // still sent.
                        msg.what = playbackPosition;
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
                handler.sendMessage(msg);
                Thread.sleep(200L);
            } catch (InterruptedException ie) {
                // ignored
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

    // ================================================================
    // RHYTHM LIST
    // ================================================================

    // Use this to initialize rhythms on the list
    public void loadRhythmList() {
        // Entries are appended without clearing, so a second call repeats every entry. The list
        // keeps insertion order, so reordering these lines changes the index of every entry after
        // the change.
        fileList.add("RnB_Magic_Amaj9");
        fileList.add("Bossanova_Fmaj7");
        fileList.add("Calypso_01_Cmaj7");
        fileList.add("Calypso_02_Gmaj");
        fileList.add("Reggae_01_Gmaj");
        fileList.add("Reggae_02_Am");
        fileList.add("Rhumbaflamenco_Am");
        fileList.add("Rhumbaflamenco_Am9");
        fileList.add("Samba_01_Emaj");
        fileList.add("Samba_02_Am");
        fileList.add("Bachata-D-G-A");
        fileList.add("Cuban-C-Am7-Dm7-G");
        fileList.add("Cuban-Am-G-C-E");
        fileList.add("Bolero-Dm7-G-CM7-A7");
        fileList.add("Cha-Cha-Am-G-F-E-Dm-E");
        fileList.add("FastBossa-CM7-Am7-FM9-Em7-Dm7-G");
        fileList.add("Country-C-Am-Dm-G");
        fileList.add("Country-G_Em-C-D");
        fileList.add("Soul-CM7-Am-Dm-G");
        fileList.add("SlowBlues-E7-A7-B7");
        fileList.add("PopRock-Am-G-F-Dm-E");
        fileList.add("8BeatPop-FM7-Em7-Dm7-G-CM7-C7");
        fileList.add("Pop-G-B7-Em7-Am7-D");
        fileList.add("Pop-Am-G-F-Dm-G");
        fileList.add("Pop-Am-G-F-Dm-G");
        fileList.add("Pop-Am-G-F-Dm-G");
        fileList.add("8BeatPop-Am7-FM7-Dm7-G");
        fileList.add("PopShuffle-Am7-FM7-Dm7-G");
        fileList.add("PopBallad-CM7-Am7-FM7-Em7-Dm7");
        fileList.add("OrchestralBallad-C-Am-F-G-Dm7");
        fileList.add("Dance-Am7+9-F9-Dm9-G-E");
        fileList.add("CHartRnB-Am-F-Dm-G-E");
        fileList.add("TechnoParty-Dm7-Em7-FM7-G-Am-G-E");
    }
    public int progressDuration;
    public boolean isSustainZ;
    private int currentStep;
    public int buttonColorCode;
    public int currentKey;

    /**
     * Sets views, so the Handler using this callback has to be bound to the main thread. Returning
     * true marks the message as handled.
     */
    class ProgressHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // message.what carries the current playback position
            int position = message.what;
            progressSeekBar.setProgress(position);
            currentTimeText.setText(formatTime(position));
            // The total time label shows currentProgress, while the seek bar follows the position
            // carried in the message.
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    public void setKeyLabels3() {
            // Most field names sit one octave below the label they get: keyC1 shows C2 and keyC5
            // shows C6. Labels come from string resources except the two literal ones.
            this.keyC1.setText(com.solrivo.perfectpianokeyboard.R.string.C2_key_txt);
            this.blackKeyS4Button.setText(com.solrivo.perfectpianokeyboard.R.string.C2s_key_txt);
            this.keyD1.setText(com.solrivo.perfectpianokeyboard.R.string.D2_key_txt);
            this.blackKeyT4Button.setText(com.solrivo.perfectpianokeyboard.R.string.E2f_key_txt);
            this.keyE1.setText(com.solrivo.perfectpianokeyboard.R.string.E2_key_txt);
            this.keyF1.setText(com.solrivo.perfectpianokeyboard.R.string.F2_key_txt);
            this.blackKeyU4Button.setText(com.solrivo.perfectpianokeyboard.R.string.F2s_key_txt);
            this.keyG1.setText(com.solrivo.perfectpianokeyboard.R.string.G2_key_txt);
            this.blackKeyV4Button.setText(com.solrivo.perfectpianokeyboard.R.string.G2s_key_txt);
            this.keyA1.setText(com.solrivo.perfectpianokeyboard.R.string.A2_key_txt);
            this.blackKeyW4Button.setText(com.solrivo.perfectpianokeyboard.R.string.B2f_key_txt);
            this.blackKeyAsButton.setText("B1a");
            this.blackKeyG4Button.setText("A2b");
            this.keyB1.setText(com.solrivo.perfectpianokeyboard.R.string.B2_key_txt);
            this.keyC2.setText(com.solrivo.perfectpianokeyboard.R.string.C3_key_txt);
            this.blackKeyLButton.setText(com.solrivo.perfectpianokeyboard.R.string.C3s_key_txt);
            this.keyD2.setText(com.solrivo.perfectpianokeyboard.R.string.D3_key_txt);
            this.keyE2.setText(com.solrivo.perfectpianokeyboard.R.string.E3_key_txt);
            this.blackKeyKButton.setText(com.solrivo.perfectpianokeyboard.R.string.E3f_key_txt);
            this.keyF2.setText(com.solrivo.perfectpianokeyboard.R.string.F3_key_txt);
            this.blackKeyJ4Button.setText(com.solrivo.perfectpianokeyboard.R.string.F3s_key_txt);
            this.keyG2.setText(com.solrivo.perfectpianokeyboard.R.string.G3_key_txt);
            this.keyButtonI.setText(com.solrivo.perfectpianokeyboard.R.string.G3s_key_txt);
            this.keyA2.setText(com.solrivo.perfectpianokeyboard.R.string.A3_key_txt);
            this.blackKeyGsButton.setText(com.solrivo.perfectpianokeyboard.R.string.B3f_key_txt);
            this.blackKeyAsButton.setText("B3a");
            this.keyB2.setText(com.solrivo.perfectpianokeyboard.R.string.B3_key_txt);
            this.keyButton25.setText(com.solrivo.perfectpianokeyboard.R.string.C4_key_txt);
            this.keyButtonF.setText(com.solrivo.perfectpianokeyboard.R.string.C4_key_txt);
            this.keyButtonY3.setText(com.solrivo.perfectpianokeyboard.R.string.C4s_key_txt);
            this.keyD3.setText(com.solrivo.perfectpianokeyboard.R.string.D4_key_txt);
            this.blackKeysButtonA.setText(com.solrivo.perfectpianokeyboard.R.string.E4f_key_txt);
            this.keyButtonD.setText(com.solrivo.perfectpianokeyboard.R.string.E4_key_txt);
            this.centerKeyButton.setText(com.solrivo.perfectpianokeyboard.R.string.F4_key_txt);
            this.keyButtonW3.setText(com.solrivo.perfectpianokeyboard.R.string.F4s_key_txt);
            this.keyG3.setText(com.solrivo.perfectpianokeyboard.R.string.G4_key_txt);
            this.keyButtonCheck.setText(com.solrivo.perfectpianokeyboard.R.string.G4s_key_txt);
            this.firstKeyButton.setText(com.solrivo.perfectpianokeyboard.R.string.A4_key_txt);
            this.keyB3Flat.setText(com.solrivo.perfectpianokeyboard.R.string.B4f_key_txt);
            this.eb5KeyButton.setText(com.solrivo.perfectpianokeyboard.R.string.B4_key_txt);
            this.keyC4.setText(com.solrivo.perfectpianokeyboard.R.string.C5_key_txt);
            this.blackKeyK4Button.setText(com.solrivo.perfectpianokeyboard.R.string.C5s_key_txt);
            this.keyD4.setText(com.solrivo.perfectpianokeyboard.R.string.D5_key_txt);
            this.blackKeyH4Button.setText(com.solrivo.perfectpianokeyboard.R.string.E5f_key_txt);
            this.keyButtonR3.setText(com.solrivo.perfectpianokeyboard.R.string.E5_key_txt);
            this.keyF4.setText(com.solrivo.perfectpianokeyboard.R.string.F5_key_txt);
            this.keyButtonL4.setText(com.solrivo.perfectpianokeyboard.R.string.F5s_key_txt);
            this.keyG4.setText(com.solrivo.perfectpianokeyboard.R.string.G5_key_txt);
            this.keyButtonM4.setText(com.solrivo.perfectpianokeyboard.R.string.G5s_key_txt);
            this.keyA4.setText(com.solrivo.perfectpianokeyboard.R.string.A5_key_txt);
            this.keyB4Flat.setText(com.solrivo.perfectpianokeyboard.R.string.B5f_key_txt);
            this.keyB4.setText(com.solrivo.perfectpianokeyboard.R.string.B5_key_txt);
            this.keyC5.setText(com.solrivo.perfectpianokeyboard.R.string.C6_key_txt);
    }
    public void stopBackingTrack() {
        try {
            // Only a player that is currently playing is stopped and released; a paused or
            // finished one is left as it is. The release comes before nulling, so the field never
            // points at a released player.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playbackPosition = 0;
                trackPlaying = false;
                playbackPosition = currentProgress;
                sendMessageToHandler();
                recordButton.setEnabled(true);
                progressSeekBar.setEnabled(false);
                stopButton2.setEnabled(true);
                playButton.setEnabled(true);
                playButton.setBackgroundResource(R.drawable.ic_play);
                if (elapsedTimer != null) {
                    elapsedTimer.setVisibility(View.VISIBLE);
                    elapsedTimer.setTextColor(Color.parseColor("#ffffff"));
                    elapsedTimer.stop();
                }
            }
        } catch(IllegalStateException e){
            // Handle incorrect state exception
            e.printStackTrace();
        } catch(NullPointerException e){
            // Handle null object exception
            e.printStackTrace();
        } catch(OutOfMemoryError e){
            // Handle out of memory error
            e.printStackTrace();
        } catch(RuntimeException e){
            // Handle runtime error
            e.printStackTrace();
        } catch (Exception e) {
            // Handle any other exception
            e.printStackTrace();
        }
    }

    public void playKeyNote() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            // The last argument of play is the playback rate, not a volume, so defaultVolume (0.5)
            // plays the release sample at half speed, an octave lower. Priority 0 and loop 0 play
            // it once.
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, defaultVolume);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                // With sustain mode 0, the existing stream fadeStreamIdB is turned back up to
                // pressureVolume instead of a new sound being started.
                soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
            }
            keyC1.setBackgroundResource(R.drawable.c5_double_key_background);
        }
        // Runs on both branches, after the release sound or the volume change.
        fadeOutIfNoteHeld();
        keyC1.setBackgroundResource(R.drawable.c5_double_key_background);
    }

    class ReleaseSoundIdCTask implements Runnable {
        public void run() {
            // new Handler() binds to the calling thread's Looper, so run must be called on a
            // thread that has one, such as the main thread, or the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(new FadeTask(), 80); // Start the fade after a short delay
        }

        class FadeTask implements Runnable {
            int fadedStream = pendingNoteOffC;
            float volume = 1.0f;

            public void run() {
                // Lowers stream pendingNoteOffC from 1.0 in steps of 0.01, about 100 setVolume
                // calls 10 ms apart, and stops once the value is no longer above zero.
                while (volume > 0.0f) {
                    double d_aa = (double) volume;
                    Double.isNaN(d_aa);
                    Double.isNaN(d_aa);
                    volume = (float)(d_aa - 0.01);
                    if (!fadeGoesOn(pendingNoteOffC, fadedStream)) return;
                    soundPool.setVolume(pendingNoteOffC, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class StopSustainTask implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new FadeTask(), 80); // Start the fade after a short delay
        }
        class FadeTask implements Runnable {
            int fadedStream = activeStreamId3;
            float volume = 1.0f;

            public void run() {
                // The same 0.01 step fade, on activeStreamId3. The catch sits inside the loop, so
                // a failing step is skipped and the loop goes on.
                while (volume > 0.0f) {
                    try {
                        double d_aa = (double) volume;
                        Double.isNaN(d_aa);
                        Double.isNaN(d_aa);
                        volume = (float)(d_aa - 0.01);
                        if (!fadeGoesOn(activeStreamId3, fadedStream)) return;
                        soundPool.setVolume(activeStreamId3, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } catch(IllegalStateException e){
                        // Handle incorrect state exception
                        e.printStackTrace();
                    } catch(NullPointerException e){
                        // Handle null object exception
                        e.printStackTrace();
                    } catch(OutOfMemoryError e){
                        // Handle out of memory error
                        e.printStackTrace();
                    } catch(RuntimeException e){
                        // Handle runtime error
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Handle any other exception
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class FadeOutA2Task implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new VolumeFader(), 80); // Start the fade after a short delay
        }
        class VolumeFader implements Runnable {
            int fadedStream = fadeStreamIdA;
            float volume = 1.0f;

            public void run() {
                // The same 0.01 step fade, on fadeStreamIdA.
                while (volume > 0.0f) {
                    double d_aa = (double) volume;
                    Double.isNaN(d_aa);
                    Double.isNaN(d_aa);
                    volume = (float)(d_aa - 0.01);
                    if (!fadeGoesOn(fadeStreamIdA, fadedStream)) return;
                    soundPool.setVolume(fadeStreamIdA, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }


    class Kb2C4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressureValue4 = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.sideVolume =1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId;
                }
                // This runs after the drums branch, so with sustain off defaultSoundId2 wins even
                // for drums.
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                }

                // Light touches scale the volume with the touch pressure
                if (PlayItem.pressureTouch == 1) {
                    // Only touches lighter than 0.04 rescale the volume, linearly: pressure 0.02
                    // gives 0.4, and just under 0.04 gives about 0.8. Firmer touches keep whatever
                    // pressureVolume an earlier touch left, since the field is not reset here.
                    if (pressureValue4 < 0.04f) {
                        Double_Piano_Keyboard_Activity.this.pressureVolume = pressureValue4 * 20f;
                    }
                }
                isFadeW0Pending = true;

                // SoundPool.play returns the new stream ID, or 0 on failure; soundIdW0 is the
                // stream the release and cancel branches later adjust or stop. The last argument
                // is the playback rate, so sideVolume changes speed and pitch, 1.0 being normal.
                Double_Piano_Keyboard_Activity.this.soundIdW0 = Double_Piano_Keyboard_Activity.this.soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, sideVolume);
            }
            // Sliding across keys is handled only while PlayItem.swipeOff is not 1.
            if (event.getAction() == MotionEvent.ACTION_MOVE && !(PlayItem.swipeOff == 1)) {

                Double_Piano_Keyboard_Activity.this.touchRawX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = event.getY();

                // The threshold lies 10% of keyD4's width past its x position, e.g. x 500 and
                // width 100 give 510.
                if (touchRawX > keyD4.getX() + (keyD4.getWidth() * 0.10000000149011612d)) {

                    double moveR = eb5KeyButton.getX() + (eb5KeyButton.getWidth());

                }
                // releaseBlackKeysB runs only once touchState is nonzero; this branch sets it to 1
                // after handleKeyTouch, so the first move skips the release.
                if (touchState != 0) {
                    releaseBlackKeysB();
                }
                handleKeyTouch();

                touchState = 1;
            }

            // The release sample plays only when sustainMode is not 1, sustainOn is not 1 and a
            // move has set touchState. Whenever sustainMode is not 0 and sustainOn is not 1, the
            // held stream is set back to pressureVolume.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, sideVolume);
                            Double_Piano_Keyboard_Activity.this.startFadeOutSixthIfPending();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
                                isFadeW0Pending = false;
                                clearTouchState();
                            }
                            isFadeW0Pending = false;
                            clearTouchState();
                        }
                        isFadeW0Pending = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
                            isFadeW0Pending = false;
                            clearTouchState();
                        }
                        isFadeW0Pending = false;
                        clearTouchState();
                    }
                    isFadeW0Pending = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
                        isFadeW0Pending = false;
                        clearTouchState();
                    }
                    isFadeW0Pending = false;
                    clearTouchState();
                }
                isFadeW0Pending = false;
                clearTouchState();
            }


            // A cancelled gesture delivers no ACTION_UP, so the stream is stopped here to keep the
            // note from sounding on.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(soundIdW0);
            }
            // Cleared after every event, whatever its action.
            lastTouchTime = 0;
            // Returning false lets the Button's own touch handling still run after this listener.
            return false;
        }
    }
	public int bassSoundId;
	public float pitchValue;
	public float volumeScaleB;
	public int keyLockState;
	public int lastLoadingId;
	public float volumeScaleA;
	public int stopOnPress;
	public Button keyB2Flat;
	public Button keyE3;
	public Button keyF3;
	public Button keyA3;
	public boolean donePressed;
	public boolean keyboardReady;
	private int currentDrumSoundId;

	class FadeOutStream6Starter implements Runnable
	{

		class FadeStep implements Runnable
		{
		    int fadedStream = activeStreamIdAlt;

			float volume = 1.0f;

			@Override
			public void run()
			{
				while (volume > 0.0f) {
					volume = (float) (((double) volume) - 0.01d);
					if (!fadeGoesOn(activeStreamIdAlt, fadedStream)) return;
					soundPool.setVolume(activeStreamIdAlt, volume, volume);
					new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
					return;
				}
			}
		}


		@Override
		public void run()
		{
			new Handler().postDelayed(new FadeStep(), 80);
		}
	}


	class FadeOutTaskD implements Runnable
	{

		class FadeStep implements Runnable
		{
		    int fadedStream = gainSoundId;

			float volume = 1.0f;

			@Override
			public void run()
			{
				while (volume > 0.0f) {
					volume = (float) (((double) volume) - 0.01d);
					if (!fadeGoesOn(gainSoundId, fadedStream)) return;
					soundPool.setVolume(gainSoundId, volume, volume);
					new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
					return;
				}
			}
		}


		@Override
		public void run()
		{
			new Handler().postDelayed(new FadeStep(), 80);
		}
	}

	class Kb1D2TouchListener implements android.view.View.OnTouchListener
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			float pressure = event.getPressure();
			if (event.getAction() == 0) {
				if (instrumentName.equals("drums"))
				{
					volumeScaleA = 1.0F;
					currentSoundId = drumD2;
				}
				// This runs after the drums check, so with sustain off the piano sample and rate
				// win even for drums.
				if (!sustainEnabled)
				{
					currentSoundId = pianoSoundId;
					volumeScaleA = pianoVolume;
				}
				// Pressure only replaces the volume when pressureTouch is 1 and the reading is
				// under 0.04, so the result is below 0.8 (0.03 gives 0.6). Otherwise
				// pressureVolume keeps whatever the last touch left in it, starting from 1.0.
				if (PlayItem.pressureTouch == 1 && pressure < 0.04F) {
					pressureVolume = pressure * 20.0F;
				}
				isSoundLoaded = true;
				// The sixth argument of SoundPool.play is the playback rate, not a volume, so
				// volumeScaleA sets the speed and pitch of the note. SoundPool accepts rates from
				// 0.5 to 2.0.
				fadeOutStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, volumeScaleA);
			}

			if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
				touchX = event.getRawX();
				touchY = event.getY();
				double snapThreshold = (double) keyE2.getX();
				double snapValue = (double) keyE2.getWidth() * 0.1f;
				double touchSnapLimit = snapThreshold + snapValue;

				if (touchX > touchSnapLimit) {
					// result unused
					keyC2.getWidth();
				}

				// The first ACTION_MOVE skips the release because touchState is still 0. Once it
				// is set to 1, every later move releases before dispatching.
				if (touchState != 0) {
					releaseKeyD4();
				}
				dispatchKeyTouch();
				touchState = 1;
			}

			// On ACTION_UP every branch ends with isSoundLoaded true and at least one call to
			// resetPlaybackState. The nested blocks can call it several times for one release. The
			// release sample plays only when sustainMode is not 1, sustainOn is not 1 and
			// touchState is nonzero.
			if (event.getAction() == 1) {
				if (sustainMode != 1) {
					if (PlayItem.sustainOn != 1) {
						if (touchState != 0) {
							releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeScaleA);
							startFadeOutStopC();
						}
						if (sustainMode != 0) {
							if (PlayItem.sustainOn != 1) {
								soundPool.setVolume(fadeOutStreamId, pressureVolume, pressureVolume);
								isSoundLoaded = true;
								resetPlaybackState();
							}
							isSoundLoaded = true;
							resetPlaybackState();
						}
						isSoundLoaded = true;
						resetPlaybackState();
					}
					if (sustainMode != 0) {
						if (PlayItem.sustainOn != 1) {
							soundPool.setVolume(fadeOutStreamId, pressureVolume, pressureVolume);
							isSoundLoaded = true;
							resetPlaybackState();
						}
						isSoundLoaded = true;
						resetPlaybackState();
					}
					isSoundLoaded = true;
					resetPlaybackState();
				}
				if (sustainMode != 0) {
					if (PlayItem.sustainOn != 1) {
						soundPool.setVolume(fadeOutStreamId, pressureVolume, pressureVolume);
						isSoundLoaded = true;
						resetPlaybackState();
					}
					isSoundLoaded = true;
					resetPlaybackState();
				}
				isSoundLoaded = true;
				resetPlaybackState();
			}

			// ACTION_CANCEL stops the note started on ACTION_DOWN at once, with no release sample.
			if (event.getAction() == 3) {
				soundPool.stop(fadeOutStreamId);
			}

			lastTouchTime = 0L;
			// Returning false leaves the event to the button's own touch handling as well.
			return false;
		}
	}

	class FadeY1Task implements Runnable
	{

		class Y1FadeLoop implements Runnable
		{
		    int fadedStream = activeStreamId4;

			float volume = 1.0f;

			@Override
			public void run()
			{
				// The volume drops before setVolume is called, so the loop still ends if setVolume
				// throws. Each exception is printed and the next step goes on.
				while (volume > 0.0f) {
					try {
						double d = volume;
						Double.isNaN(d);
						volume = (float) (d - 0.01d);
						if (!fadeGoesOn(activeStreamId4, fadedStream)) return;
						soundPool.setVolume(activeStreamId4, volume, volume);
						new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
						return;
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


		@Override
		public void run()
		{
			new Handler().postDelayed(new Y1FadeLoop(), 80);
		}
	}


	class Kb1C1TouchListener implements android.view.View.OnTouchListener
	{
		@Override
		public boolean onTouch(View keyView, MotionEvent touchEvent)
		{
			float pressure = touchEvent.getPressure();
			if (touchEvent.getAction() == 0) {
				if (instrumentName.equals("drums")) {
					volumeScaleB = 1.0F;
					currentSoundId = drumC1;
				}

				if (!sustainEnabled) {
					// This gives 0.5 * 0.5 = 0.25, and it is passed to play as the playback rate.
					volumeScaleB = (0.5F * defaultVolume);
					currentSoundId = pianoSoundId;
				}

				if (PlayItem.pressureTouch == 1 && pressure < 0.04F) {
					pressureVolume = pressure * 20.0F;
				}

				bNoteHeld = true;
				fadeStreamIdB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, volumeScaleB);
			}

			if (touchEvent.getAction() == 2 && PlayItem.swipeOff != 1) {
				touchX = touchEvent.getRawX();
				touchY = touchEvent.getY();

				// Moves are handled only while the raw screen X is at or left of keyD2's X.
				if (touchX <= keyD2.getX()) {
					if (touchState != 0) {
						playKeyNote();
					}

					dispatchKeyTouch();
					touchState = 1;
				}
			}

			if (touchEvent.getAction() == 1) {
				if (sustainMode != 1) {
					if (PlayItem.sustainOn != 1) {
						if (touchState != 0) {
							releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeScaleB);
							fadeOutIfNoteHeld();
						}

						if (sustainMode != 0) {
							if (PlayItem.sustainOn != 1) {
								soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
								bNoteHeld = false;
								resetPlaybackState();
							}
							bNoteHeld = false;
							resetPlaybackState();
						}
						bNoteHeld = false;
						resetPlaybackState();
					}
					if (sustainMode != 0) {
						if (PlayItem.sustainOn != 1) {
							soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
							bNoteHeld = false;
							resetPlaybackState();
						}
						bNoteHeld = false;
						resetPlaybackState();
					}
					bNoteHeld = false;
					resetPlaybackState();
				}
				if (sustainMode != 0) {
					if (PlayItem.sustainOn != 1) {
						soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
						bNoteHeld = false;
						resetPlaybackState();
					}
					bNoteHeld = false;
					resetPlaybackState();
				}
				bNoteHeld = false;
				resetPlaybackState();
			}

			if (touchEvent.getAction() == 3) {
				soundPool.stop(fadeStreamIdB);
			}

			lastTouchTime = 0L;

			return false;
		}
	}
    public boolean isFadeZ1Pending;
    public Button keyDo2;
    public boolean isFadeI1Pending;
    public int mStreamID;

    public boolean isSustainI2;
    public float streamVolume, velocityValue, velocity, drumVolume2;

    public boolean needsRefreshD;

    /**
     * Same delayed fade as FadeR0Task, applied to fadeSoundId3.
     */
    class FadeOutIStarter implements Runnable {
        class FadeS implements Runnable {
            int fadedStream = fadeSoundId3;
            float gVolume = 1f;

            @Override
            public void run() {
                while (gVolume > 0f) {
                    gVolume -= 0.01;
                    if (!fadeGoesOn(fadeSoundId3, fadedStream)) return;
                    soundPool.setVolume(fadeSoundId3, gVolume, gVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }
            }
        }

        @Override
        public void run() {

            new Handler().postDelayed(new FadeS(), 80);
        }
    }

    class Kb2B3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pressure is read once per event and is only used on DOWN.
            float t = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    drumVolume2 = 1.0f;
                    currentSoundId = drumB3;
                }
                // This runs after the drums branch, so with sustain off the default sound and
                // volumeZ replace the drum settings even for drums.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    drumVolume2 = volumeZ;
                }

                // Only very light touches are scaled, for example 0.03 * 20 = 0.6. Any pressure of
                // 0.04 or more leaves pressureVolume at its previous value, which starts at 1.
                if (PlayItem.pressureTouch == 1 && t < 0.04f) {
                    pressureVolume = t * 20f;
                }
                needsRefreshD = true;
                // The last argument is the playback rate, so drumVolume2 changes pitch, not
                // loudness. Priority 0 and loop 0 play the sample once. The stream id, which is 0
                // if play fails, is kept for UP and CANCEL.
                eb5StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, drumVolume2);

            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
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
                        playEb5ReleaseSound();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            // Every branch below ends with needsRefreshD cleared and clearTouchState
            // called, often several times for one release, so that reset must stay harmless to
            // repeat.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample plays on the separate releaseSoundPool, so it
                            // does not touch the stream held in eb5StreamId.
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, drumVolume2);
                            startFadeH();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // Sets the held stream back to its touch volume before the reset.
                                soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
                                needsRefreshD = false;
                                clearTouchState();
                            }
                            needsRefreshD = false;
                            clearTouchState();
                        }
                        needsRefreshD = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
                            needsRefreshD = false;
                            clearTouchState();
                        }
                        needsRefreshD = false;
                        clearTouchState();
                    }
                    needsRefreshD = false;
                    clearTouchState();
                }

                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
                        needsRefreshD = false;
                        clearTouchState();

                    }
                    needsRefreshD = false;
                    clearTouchState();

                }
                needsRefreshD = false;
                clearTouchState();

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
     * Same flow as Kb2B3TouchListener for the other key, with its own sound ids, rate field
     * and stream id kept in keyStreamU2.
     */
    class Kb1Cs2TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    streamVolume = 1.0f;
                    currentSoundId = drumDb2;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    // With sustain off, the piano sound and volumeD override the drum choice made
                    // just above.
                    streamVolume = volumeD;
                }
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20f;
                }
                isPlaybackActive = true;
                keyStreamU2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, streamVolume);
            }


            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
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
                    if (PlayItem.sustainOn != 1)
                    {
                        if (touchState != 0)
                        {
                            // Plays on releaseSoundPool, so keyStreamU2 keeps pointing at the note
                            // started on DOWN.
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, streamVolume);

                            fadeIfPlaybackActive();
                        }
                        if (sustainMode != 0) {

                            if (PlayItem.sustainOn != 1) {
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

                        if (PlayItem.sustainOn != 1) {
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

                    if (PlayItem.sustainOn != 1) {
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
    public boolean rightKeyHeld;
    public float leftKeyVolume;
    public Button rightNeighborButton;
    public int rightStreamId;
    private int pendingSoundId;
    public boolean leftKeyHeld;
    public boolean isPressed;
    public int leftStreamId;
    public Button leftKeyButton;

    // Fades out the current note's stream after a short delay.
    class CurrentNoteFadeTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so run() must be
            // called on a thread that has one, such as the main thread. FadeStep then starts about
            // 80 ms later.
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = currentNote;
            float volume = 1.0f;

            @Override
            public void run() {
                // One step a call, 10 ms apart, so about 100 setVolume calls go out over a
                // second. The check comes before the subtraction, so
                // the last call can get a value at or just below zero.
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    // The step is worked out in double and narrowed to float, so after a hundred
                    // steps the value need not land exactly on zero.
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    if (!fadeGoesOn(currentNote, fadedStream)) return;
                    soundPool.setVolume(currentNote, f2, f2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * This is the same delayed fade as CurrentNoteFadeTask, applied to gainSoundId.
     */
    class GainSoundFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = gainSoundId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    if (!fadeGoesOn(gainSoundId, fadedStream)) return;
                    soundPool.setVolume(gainSoundId, f2, f2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * This is the same delayed fade, applied to bassStreamId.
     */
    class BassStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = bassStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    if (!fadeGoesOn(bassStreamId, fadedStream)) return;
                    soundPool.setVolume(bassStreamId, f2, f2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * This is the same delayed fade, applied to backingStreamId.
     */
    class BackingStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = backingStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    if (!fadeGoesOn(backingStreamId, fadedStream)) return;
                    soundPool.setVolume(backingStreamId, f2, f2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * This is the same delayed fade, applied to activeStreamIdAlt.
     */
    class AltStreamFadeTask implements Runnable {
        @Override
        public void run() {
            Handler handler = new Handler();
            Runnable fadeVolumeRunnable = new FadeStep();
            handler.postDelayed(fadeVolumeRunnable, 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = activeStreamIdAlt;
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = volume;
                    if (!(f > 0.0f)) {
                        return;
                    }
                    float f2 = (float) (f - 0.01d);
                    volume = f2;
                    if (!fadeGoesOn(activeStreamIdAlt, fadedStream)) return;
                    soundPool.setVolume(activeStreamIdAlt, f2, f2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb1C2TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            // The raw getAction() codes are 0 for DOWN, 1 for UP, 2 for MOVE and 3 for CANCEL.
            // Events from a second pointer carry index bits, so they match none of these.
            if (motionEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    leftKeyVolume = 1.0f;
                    currentSoundId = pianoSoundId;
                }
                // The left key always plays pianoSoundId. The drums branch above only changes
                // leftKeyVolume, because currentSoundId is overwritten here anyway.
                int i = pianoSoundId;
                currentSoundId = i;
                if (!sustainEnabled) {
                    leftKeyVolume = 0.5f;
                }
                // Light touches lower the volume when pressure sensitivity is on.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                leftKeyHeld = true;
                SoundPool soundPool2 = soundPool;
                float f = pressureVolume;
                // The last play() argument is the playback rate, not a volume. A rate of 0.5 plays
                // the sample an octave lower and 1.0 plays it as recorded. SoundPool clamps the
                // rate to 0.5 to 2.0.
                leftStreamId = soundPool2.play(i, f, f, 0, 0, leftKeyVolume);
            }

            // Slide handling is skipped entirely when PlayItem.swipeOff is 1.
            if (motionEvent.getAction() == 2 && PlayItem.swipeOff != 1) {
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                double x = leftKeyButton.getX();
                double width = leftKeyButton.getWidth();
                double f2 = 0.10000000149011612 * width + x;

                if (touchX > f2) {
                    // nothing is done past this edge
                }
                // The slide release sound plays only from the second MOVE on, because the first
                // MOVE is what sets touchState to 1.
                if (touchState != 0) {
                    releaseKeyC4();
                }
                dispatchKeyTouch();
                touchState = 1;
            }

            if (motionEvent.getAction() == 1) {
                // The release sound plays only when sustainMode is not 1, sustainOn is not 1 and
                // the finger has moved. Whatever branch runs, leftKeyHeld is false once UP is
                // handled.
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            SoundPool soundPool3 = releaseSoundPool;
                            int i3 = releaseSoundId2;
                            float f5 = pressureVolume;
                            float f6 = leftKeyVolume;
                            soundPool3.play(i3, f5, f5, 0, 0, f6);
                            scheduleLeftFadeOut();
                        }
                        // When sustainMode is not 0, the held stream goes back to pressureVolume
                        // before the state is reset.
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                                leftKeyHeld = false;
                                resetPlaybackState();
                            }
                            leftKeyHeld = false;
                            resetPlaybackState();
                        }
                        leftKeyHeld = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                            leftKeyHeld = false;
                            resetPlaybackState();
                        }
                        leftKeyHeld = false;
                        resetPlaybackState();
                    }
                    leftKeyHeld = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(leftStreamId, pressureVolume, pressureVolume);
                        leftKeyHeld = false;
                        resetPlaybackState();
                    }
                    leftKeyHeld = false;
                    resetPlaybackState();
                }
                leftKeyHeld = false;
                resetPlaybackState();
            }
            // A cancelled gesture gets no UP event, so the stream is stopped here or it would keep
            // sounding.
            if (motionEvent.getAction() == 3) {
                soundPool.stop(leftStreamId);
            }
            // This is cleared on every event, not only on release.
            lastTouchTime = 0L;
            // Returning false lets the Button's own onTouchEvent run. Because the Button is
            // clickable it still takes the gesture, so MOVE and UP events keep arriving here.
            return false;
        }
    }

    class Kb2Bb3TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    rightKeyVolumeAlt = 1.0f;
                    currentSoundId = drumBb3;
                }
                // With sustain off, the right key switches to defaultSoundId2 at rightDefaultRate,
                // which replaces any drum choice made just above.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    rightKeyVolumeAlt = rightDefaultRate;
                }
                // Light touches lower the volume when pressure sensitivity is on.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                rightKeyHeld = true;
                SoundPool soundPool2 = soundPool;
                int i = currentSoundId;
                float f = pressureVolume;
                // The stream id is kept so that UP can set its volume and CANCEL can stop it.
                rightStreamId = soundPool2.play(i, f, f, 0, 0, rightKeyVolumeAlt);
            }
            if (motionEvent.getAction() == 2 && PlayItem.swipeOff != 1) {
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();
                double x = rightKeyButton.getX();
                double width = rightKeyButton.getWidth();
                double f2 = x + width * 0.16660000383853912;

                if (touchRawX > f2) {
                    double width2 = rightNeighborButton.getX();
                    double width3 = rightNeighborButton.getWidth();
                }

                if (touchState != 0) {
                    playBlackKeySound();
                }
                handleKeyTouch();
                touchState = 1;
            }
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        // This mirrors the left key, but uses releaseSoundId3 and the right key's
                        // own rate.
                        if (touchState != 0) {
                            SoundPool soundPool3 = releaseSoundPool;
                            int i3 = releaseSoundId3;
                            float f5 = pressureVolume;
                            float f6 = rightKeyVolumeAlt;
                            soundPool3.play(i3, f5, f5, 0, 0, f6);
                            scheduleRightFadeOut();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                                rightKeyHeld = false;
                                clearTouchState();
                            }
                            rightKeyHeld = false;
                            clearTouchState();
                        }
                        rightKeyHeld = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                            rightKeyHeld = false;
                            clearTouchState();
                        }
                        rightKeyHeld = false;
                        clearTouchState();
                    }
                    rightKeyHeld = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                        rightKeyHeld = false;
                        clearTouchState();
                    }
                    rightKeyHeld = false;
                    clearTouchState();
                }
                rightKeyHeld = false;
                clearTouchState();
            }
            // A cancelled gesture gets no UP event, so the right stream is stopped here.
            if (motionEvent.getAction() == 3) {
                soundPool.stop(rightStreamId);
            }
            lastTouchTime = 0L;
            return false;
        }
    }

    private int pendingKeyId;

    public float volume;
    public Button keyButtonC;
    public Button keyButtonE;
    public Button keyButtonL;
    public float rateTwoThirds = 0.6666667F;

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
            int fadedStream = Double_Piano_Keyboard_Activity.this.keyStreamU2;
            /**
             * Every new step starts at full volume, so a quieter stream first jumps to 0.99 before
             * fading. From 1.0 it reaches zero in about 100 setVolume calls, 10 ms apart.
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
                            if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.keyStreamU2, fadedStream)) return;
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.keyStreamU2, this.fadeVolume, this.fadeVolume);
                            new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                            return;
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
    class Kb2A3TouchListener implements View.OnTouchListener {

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
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumA3;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                    Double_Piano_Keyboard_Activity.this.lastVolume = Double_Piano_Keyboard_Activity.this.blackKeyRatio;
                }
                // Light touches scale the volume with the pressure.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    // A pressure of 0.02 gives 0.4, and the result stays just under 0.8. A firmer
                    // touch plays at 1.0, the volume each lift puts back.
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
            if (motionEvent.getAction() == 2 && PlayItem.swipeOff != 1) {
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
            // One release can reach clearTouchState up to nine times, and the final pair below
            // always runs, so that method and the flag reset must stay harmless when repeated.
            if (motionEvent.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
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
                            if (PlayItem.sustainOn != 1) {
                                SoundPool soundPool2 = Double_Piano_Keyboard_Activity.this.soundPool;
                                int i2 = Double_Piano_Keyboard_Activity.this.soundIdB1;
                                Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity3 = Double_Piano_Keyboard_Activity.this;
                                // The held stream is set to pressureVolume, not stopped. After
                                // release it plays out, and only ACTION_CANCEL stops it.
                                soundPool2.setVolume(i2, double_Piano_Keyboard_Activity3.pressureVolume, double_Piano_Keyboard_Activity3.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                                Double_Piano_Keyboard_Activity.this.clearTouchState();
                            }
                            Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            SoundPool soundPool3 = Double_Piano_Keyboard_Activity.this.soundPool;
                            int i3 = Double_Piano_Keyboard_Activity.this.soundIdB1;
                            Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity4 = Double_Piano_Keyboard_Activity.this;
                            soundPool3.setVolume(i3, double_Piano_Keyboard_Activity4.pressureVolume, double_Piano_Keyboard_Activity4.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        SoundPool soundPool4 = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i4 = Double_Piano_Keyboard_Activity.this.soundIdB1;
                        Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity5 = Double_Piano_Keyboard_Activity.this;
                        soundPool4.setVolume(i4, double_Piano_Keyboard_Activity5.pressureVolume, double_Piano_Keyboard_Activity5.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                Double_Piano_Keyboard_Activity.this.isSecondKeyPressed = false;
                Double_Piano_Keyboard_Activity.this.clearTouchState();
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
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeOutStreamId;
            float fadeVolume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (true) {
                    try {
                        if (this.fadeVolume > 0.0f) {
                            float f = this.fadeVolume;
                            Double.isNaN(f);
                            this.fadeVolume = (float) (f - 0.01d);

                            if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fadeOutStreamId, fadedStream)) return;
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStreamId, this.fadeVolume, this.fadeVolume);
                            new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                            return;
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
            int fadedStream = Double_Piano_Keyboard_Activity.this.currentNote;
            float fadeVolume = 1.0f;

            @Override // java.lang.Runnable
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    float f = this.fadeVolume;
                    Double.isNaN(f);
                    this.fadeVolume = (float) (f - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.currentNote, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.currentNote, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * Touch handling for the key that plays pianoSoundId into activeStreamId2, with isPaused
     * marking the press.
     */
    class Kb1B1TouchListener implements View.OnTouchListener {

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.volume = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumB1;
                } else {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    // 0.9375 * 0.5 gives a rate of 0.46875. With sustain on, volume keeps whatever
                    // value it had before.
                    Double_Piano_Keyboard_Activity.this.volume = Double_Piano_Keyboard_Activity.this.volumeZ * 0.5f;
                }
                // Light touches scale the volume with the pressure.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                Double_Piano_Keyboard_Activity.this.isPaused = true;
                SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                int i = Double_Piano_Keyboard_Activity.this.currentSoundId;
                Double_Piano_Keyboard_Activity double_Piano_Keyboard_Activity = Double_Piano_Keyboard_Activity.this;
                double_Piano_Keyboard_Activity.activeStreamId2 = soundPool.play(i, double_Piano_Keyboard_Activity.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.volume);
            }
            if (motionEvent.getAction() == 2 && PlayItem.swipeOff != 1) {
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
                    Double_Piano_Keyboard_Activity.this.releaseKeyB1();
                }
                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // The same holds here for resetPlaybackState: up to nine calls per release, and the
            // final pair always runs.
            if (motionEvent.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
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
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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
                    Double_Piano_Keyboard_Activity.this.trackPlaying = true;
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
    public float lowVolume;
    public float keyPlaybackRate;
    public boolean pianoKeyDown;
    public Button keyB3FlatNeighbor;
    public boolean highKeyDown;
    public int highKeyStreamId;
    public float secondTouchY;
    public int currentVolume2;
    public float fadeVolume3;
    public float highVolumeCurrent;
    public int firstKeyStream;
    public Button highKeyNeighbor;
    public Button highKeyButton;
    public int secondKeyStream;
    public int thirdKeyStream;
    public boolean secondKeyDown;
    public float highVolume = 0.7916666F;

    class Kb1D1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();
            // Raw action codes: 0 is down, 2 is move, 1 is up and 3 is cancel.
            if (event.getAction() == 0) {
                // instrumentName must be set before the first touch, since equals on a null field
                // throws NullPointerException.
                if (instrumentName.equals("drums")) {
                    lowVolume = 1.0F;
                    currentSoundId = drumD1;
                }
                // This runs after the drums check, so with sustain off the piano sound and rate
                // replace the drum ones. With sustain on and another instrument, currentSoundId
                // keeps the value from the previous press on any key.
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    lowVolume = pianoVolume * 0.5f;
                }

                if (PlayItem.pressureTouch == 1) {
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

            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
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
                // calls. The release sample plays only when sustainMode is not 1, sustainOn is
                // not 1 and a move has set touchState.
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, lowVolume);
                            startFadeOutC();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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

    class Kb2Gs3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    highVolumeCurrent = 1.0F;
                    currentSoundId = drumAb3;
                }

                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    // As on the piano key, with sustain off the default sound and the highVolume
                    // rate override the drum choice.
                    highVolumeCurrent = highVolume;
                }

                if (PlayItem.pressureTouch == 1) {
                    if (pressure < 0.04F) {
                        pressureVolume = pressure * 20;
                    }
                }

                secondKeyDown = true;
                // This stream id is what the up branch adjusts and cancel stops.
                gainSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, highVolumeCurrent);
            }

            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                touchRawX = event.getRawX();
                touchY2 = event.getY();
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
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, highVolumeCurrent);
                            startFadeU();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
                                secondKeyDown = false;
                                clearTouchState();
                            }
                            secondKeyDown = false;
                            clearTouchState();
                        }
                        secondKeyDown = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
                            secondKeyDown = false;
                            clearTouchState();
                        }
                        secondKeyDown = false;
                        clearTouchState();
                    }
                    secondKeyDown = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(gainSoundId, pressureVolume, pressureVolume);
                        secondKeyDown = false;
                        clearTouchState();
                    }
                    secondKeyDown = false;
                    clearTouchState();
                }
                secondKeyDown = false;
                clearTouchState();
            }

            if (event.getAction() == 3) {
                soundPool.stop(gainSoundId);
            }
            lastTouchTime = (long) 0;
            return false;
        }
    }

    class Kb1Gs1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    keyPlaybackRate = 1.0F;
                    currentSoundId = drumAb1;
                } else {
                    currentSoundId = pianoSoundId;
                }
                // With sustain off the rate is 0.7916666 * 0.5, about 0.396.
                if (!sustainEnabled) {
                    keyPlaybackRate = highVolume * 0.5F;
                }

                if (PlayItem.pressureTouch == 1) {
                    if (pressure < 0.04F) {
                        pressureVolume = pressure * 20;
                    }
                }

                highKeyDown = true;
                highKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, keyPlaybackRate);
            }

            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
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
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, keyPlaybackRate);
                            runRecordUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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
    public boolean lowKeyHeld;
    public int fadeSoundId2;
    public boolean isDragging2;
    public int pendingPlay;
    public int keyFadeStreamId;
    /**
     * The listeners pass this as a playback rate; 1.0 is unchanged pitch.
     */
    public float drumVolumeRatio = 0.7083334F;
    public float fadeLevel;
    public float endVolume;


    class Kb2Fs3TouchListener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if(event.getAction() == MotionEvent.ACTION_DOWN) {

                if (instrumentName.equals("drums")) {
                    fadeVolume2 = 1.0f;
                    currentSoundId = drumGb3;
                }

                // This is checked after the drums branch, so with sustain off defaultSoundId2
                // replaces the drum sound.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    fadeVolume2 = drumVolumeRatio;
                }

                // Light touches scale volume by 20, so pressure 0.03 gives 0.6. Otherwise
                // pressureVolume keeps whatever the last touch left, starting at 1.0.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20f;
                }
                isDragging2 = true;
                // The last argument is the SoundPool playback rate (0.5 to 2.0), so fadeVolume2
                // sets pitch, not loudness. It is 1.0 for drums and drumVolumeRatio (about 0.71)
                // when sustain is off. Priority and loop are both 0, so the sample plays once.
                rightNoteStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, fadeVolume2);

            }


            // Moves are ignored while PlayItem.swipeOff is 1.
            if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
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
                    playKeyDsSound();
                }
                handleKeyTouch();
                touchState = 1;
            }


            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        // The release sound needs a MOVE to have set touchState, so a plain tap
                        // plays none.
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0,
                                    fadeVolume2);

                            startRightNoteVolumeFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(rightNoteStreamId, pressureVolume, pressureVolume);
                                isDragging2 = false;
                                clearTouchState();
                            }
                            isDragging2 = false;
                            clearTouchState();
                        }
                        isDragging2 = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(rightNoteStreamId, pressureVolume, pressureVolume);
                            isDragging2 = false;
                            clearTouchState();
                        }
                        isDragging2 = false;
                        clearTouchState();
                    }
                    isDragging2 = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(rightNoteStreamId, pressureVolume, pressureVolume);
                        isDragging2 = false;
                        clearTouchState();
                    }
                    isDragging2 = false;
                    clearTouchState();
                }
                // These two lines run on every UP whatever the branches above did. isDragging2
                // therefore always ends false, and clearTouchState can run several times for one
                // release.
                isDragging2 = false;
                clearTouchState();
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {


                // CANCEL stops the stream outright, with no release sound and no clearTouchState.
                soundPool.stop(rightNoteStreamId);


            }



            // This is written on every event: 0 marks this listener as the last one touched, and
            // Kb2G3TouchListener writes 1.
            lastTouchTime = 0;
            // Returning false leaves the event to the Button. A Button is clickable, so it
            // consumes ACTION_DOWN, and that keeps MOVE and UP arriving here.
            return false;
        }
    }



    class Kb2G3TouchListener implements View.OnTouchListener {

        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    endVolume = 1.0f;
                    currentSoundId = drumG3;
                }

                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    endVolume = gainDrum;
                }

                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20f;
                }
                lowKeyHeld = true;
                // endVolume is the playback rate here: 1.0 for drums and gainDrum (0.75) with
                // sustain off.
                fadeSoundId2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, endVolume);

            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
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
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0,
                                    endVolume);

                            startFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
                                lowKeyHeld = false;
                                clearTouchState();
                            }
                            lowKeyHeld = false;
                            clearTouchState();
                        }
                        lowKeyHeld = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
                            lowKeyHeld = false;
                            clearTouchState();
                        }
                        lowKeyHeld = false;
                        clearTouchState();
                    }
                    lowKeyHeld = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
                        lowKeyHeld = false;
                        clearTouchState();
                    }
                    lowKeyHeld = false;
                    clearTouchState();
                }
                // As in Kb2Fs3TouchListener, every UP ends with lowKeyHeld false and at least
                // one clearTouchState call.
                lowKeyHeld = false;
                clearTouchState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(fadeSoundId2);
            }
            lastTouchTime = 1;
            return false;
        }
    }


    class NextSongClickListener implements View.OnClickListener {
        class SongStartRunnable implements Runnable {
            public void run() {
                startPlaying();
            }
        }

        public void onClick(View view) {
            // The next song is reached when something is playing or when PlayItem.recordingsListed is
            // set.
            if (trackPlaying || PlayItem.recordingsListed ) {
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
    public Button keyButtonB;
    public Button buttonPlay;
    public int soundIdO1;
    private int pendingStreamIdAlt;
    public int fadeStreamC;
    public int drumAltSoundId;
    public float volumeFloat;
    public float releaseLevel;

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
         * This is the same ramp as SoundO1FadeStep: a step every 10 ms once the 80 ms delay ends.
         */
        class SoundId22FadeStep implements Runnable {
            int fadedStream = fadeSoundId22;
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                // Gradually decrease the volume until it reaches 0
                while (remainingVolume > 0.0f) {
                    // Decrease the remaining volume by 0.01
                    remainingVolume -= 0.01;
                    // Set the new volume level for the sound
                    if (!fadeGoesOn(fadeSoundId22, fadedStream)) return;
                    soundPool.setVolume(fadeSoundId22, remainingVolume, remainingVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = gSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {
                    volume -= 0.01;
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
         * Each run posts a fresh step starting at 1.0, and the ramp for fadeStreamIdB steps every
         * 10 ms.
         */
        class StreamBFadeStep implements Runnable {
            int fadedStream = fadeStreamIdB;
            float volume = 1.0f;

            @Override
            public void run() {
                // Loop until the volume reaches 0
                while (volume > 0.0f) {
                    // Decrease the volume by 0.01 each iteration
                    volume -= 0.01;

                    // Set the new volume level for the fadeStreamIdB sound
                    if (!fadeGoesOn(fadeStreamIdB, fadedStream)) return;
                    soundPool.setVolume(fadeStreamIdB, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb2F3TouchListener implements View.OnTouchListener {

        /*
        * Handles touch events for the keys
        * Plays the appropriate sound based on the touch action and pressure
        * Manages sustain mode and stops sound when released
        * Adjusts volume based on pressure and plays drum sound if applicable
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float keyPressure = motionEvent.getPressure();
            // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
            if (motionEvent.getAction() == 0) {


                // instrumentName must be non-null here, because equals is called on it. The
                // sustain check below runs afterwards, so with sustain off the drum sample is
                // replaced by defaultSoundId2 and the rate by defaultRate.
                if (instrumentName.equals("drums")) {
                    volumeFloat = 1.0f;
                    currentSoundId = drumF3;
                }

                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    volumeFloat = defaultRate;
                }


                // Only very light presses change the volume. Pressure below 0.04 maps linearly,
                // for example 0.03 * 20 = 0.6, topping out just under 0.8. At 0.04 or above,
                // pressureVolume keeps whatever the last light press or the initial 1.0 left.
                if (PlayItem.pressureTouch == 1) if (keyPressure < 0.04f) {
                    pressureVolume = keyPressure * 20;
                }


                autoPlayActive = true;

                // The note plays with priority 0 and loop 0, so it does not repeat. The returned
                // stream id is kept so the up and cancel branches can adjust or stop this same
                // note; SoundPool returns 0 when play fails.
                keyF3StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, volumeFloat);
            }

            if (motionEvent.getAction() == 2) {
                if (PlayItem.swipeOff != 1) {
                    touchRawX = motionEvent.getRawX();
                    touchY2 = motionEvent.getY();
                    if ((double) touchRawX > (double) keyG3.getX() + ((double) keyG3.getWidth() * 0.1f)) {
                        keyD2.getX();
                        keyD2.getWidth();
                    }


                    // Once a slide has begun, the key left behind is released before the newly
                    // touched one is handled. touchState stays 1 from the first move on.
                    if (touchState != 0) {
                        playNoteSound();
                    }


                    handleKeyTouch();
                    touchState = 1;

                }
            }


            // The blocks below run one after another, not as alternatives, so one release can call
            // clearTouchState several times. It is called three times when sustainMode is 0 or 1,
            // and up to nine times when sustainMode is another value and sustainOn is not 1.
            // clearTouchState has to tolerate repeated calls.
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {

                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample goes through the separate releaseSoundPool, only
                            // after a slide has started, with the same volume and rate as the key.
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, volumeFloat);
                            runDeferredS1();
                        }


                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(keyF3StreamId, pressureVolume, pressureVolume);
                                autoPlayActive = false;
                                clearTouchState();
                            }
                            autoPlayActive = false;
                            clearTouchState();
                        }


                        autoPlayActive = false;
                        clearTouchState();
                    }


                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(keyF3StreamId, pressureVolume, pressureVolume);
                            autoPlayActive = false;
                            clearTouchState();
                        }
                        autoPlayActive = false;
                        clearTouchState();
                    }

                    autoPlayActive = false;
                    clearTouchState();
                }

                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(keyF3StreamId, pressureVolume, pressureVolume);
                        autoPlayActive = false;
                        clearTouchState();
                    }
                    autoPlayActive = false;
                    clearTouchState();
                }


                autoPlayActive = false;
                clearTouchState();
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


    class Kb1E1TouchListener implements View.OnTouchListener {

        /*
        * Handles touch events for the second set of keys
        * Plays the appropriate sound based on the touch action and pressure
        * Manages sustain mode and stops sound when released
        * Adjusts volume based on pressure and plays drum sound if applicable
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            float keyPressure = motionEvent.getPressure();


            if (motionEvent.getAction() == 0) {

                if (instrumentName.equals("drums")) {
                    keyPlaybackRate = 1.0f;
                    currentSoundId = drumE1;
                } else {
                    currentSoundId = pianoSoundId;
                }
                if (!sustainEnabled) {
                    // 0.625 * 0.5 = 0.3125, which play() below receives as the playback rate.
                    keyPlaybackRate = defaultVolume2 * 0.5f;
                    currentSoundId = pianoSoundId;
                }

                if (PlayItem.pressureTouch == 1) if (keyPressure < 0.04f) {
                    pressureVolume = keyPressure * 20;
                }

                blackKeyFlagW2 = true;

                ebSoundStream = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, keyPlaybackRate);
            }

            if (motionEvent.getAction() == 2) {
                if (PlayItem.swipeOff != 1) {
                    touchX = motionEvent.getRawX();
                    touchY = motionEvent.getY();
                    if ((double) touchX > (double) buttonPlay.getX() + ((double) buttonPlay.getWidth() * 0.1f)) {
                        keyButtonB.getX();
                        keyButtonB.getWidth();
                    }





                    if (touchState != 0) {
                        releaseKeyE1();
                    }


                    dispatchKeyTouch();
                    touchState = 1;

                }
            }


            // As in the first listener, these blocks all run in turn, so one release can call
            // resetPlaybackState three to nine times, and it must tolerate repeats.
            if (motionEvent.getAction() == 1) {
                if (sustainMode != 1) {

                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, keyPlaybackRate);
                            runIfW2();
                        }


                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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
                // Stepping back needs trackPlaying or recordingsListed; otherwise only a toast is shown
                // and the index is untouched.
                if (trackPlaying || PlayItem.recordingsListed) {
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
    /**
     * Holds the stream ID returned by play in Kb2E3TouchListener, not a loaded sound ID.
     * It is 0 if that play failed.
     */
    public int whiteKeySoundId;
    public int fadeStreamE;
    public int keyOffset;
    public Button keyButton3;
    public Button keyButton5;
    private int keyIndex;
    private int noteIndex;
    public long savedTime;
    public Button keyButton4;
    public Button keyButton6;
    public int toneSoundId;
    public Button keyButton7;
    public int bellSoundId;
    public int organSoundId;
    public float scaleFactor;
    /**
     * 0.625 is five eighths of normal speed. It is used with the default sound when sustain is
     * off.
     */
    public float secondaryRate = 0.625F;

    class FadeOutTaskA implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the looper of the thread running this task, so that thread
            // must have one. The fade step runs on that thread 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeStreamA;
            /**
             * The ramp always starts at full volume, whatever volume the stream had before.
             */
            float volume = 1.0f;

            // Lowers the stream volume step by step until it is silent.
            @Override
            public void run() {
                // One decrement a call, 10 ms apart. The stream goes from 1.0 to silent in about
                // 100 setVolume calls after the 80 ms post.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamA;
                        if (!fadeGoesOn(soundId, fadedStream)) return;
                        pool.setVolume(soundId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class FadeOutTaskB implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeStreamB;
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamB.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamB;
                        if (!fadeGoesOn(soundId, fadedStream)) return;
                        pool.setVolume(soundId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class FadeOutTaskC implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeStreamCId;
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamCId.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamCId;
                        if (!fadeGoesOn(soundId, fadedStream)) return;
                        pool.setVolume(soundId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class Kb2E3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent keyTouchEvent) {
            float f = keyTouchEvent.getPressure();
            // These branches test getAction() against single-pointer codes, so a second finger's
            // pointer-down event matches none of them.
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Order matters here. The drums branch runs first and the sustain check after it,
                // so with sustain off the default sound and secondaryRate replace the drum
                // settings.
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.playbackRate = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumE3;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                    Double_Piano_Keyboard_Activity.this.playbackRate = Double_Piano_Keyboard_Activity.this.secondaryRate;
                }
                // Volume follows pressure only in pressureTouch 1 and only for very light touches.
                // A pressure of 0.03 gives 0.6, so the result stays below 0.8. At 0.04 or more the
                // field keeps the 1.0 that each lift puts back.
                if (PlayItem.pressureTouch == 1 && f < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = f * 20.0F;
                }
                Double_Piano_Keyboard_Activity.this.primaryHeld = true;
                // play returns a stream ID, or 0 on failure. It is kept so UP can reset its volume
                // and CANCEL can stop it. Loop 0 plays the sound once, at priority 0.
                Double_Piano_Keyboard_Activity.this.whiteKeySoundId = Double_Piano_Keyboard_Activity.this.soundPool.play(
                        Double_Piano_Keyboard_Activity.this.currentSoundId,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        0, 0,
                        Double_Piano_Keyboard_Activity.this.playbackRate
                );
            }
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = keyTouchEvent.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = keyTouchEvent.getY();
                double rawX = Double_Piano_Keyboard_Activity.this.touchRawX;
                // The threshold lies 10% into keyButton3: x 200 and width 100 give 210.
                double threshold = ((double) Double_Piano_Keyboard_Activity.this.keyButton3.getX()) + 0.10000000149011612 * ((double) Double_Piano_Keyboard_Activity.this.keyButton3.getWidth());
                if (rawX > threshold) {
                    // The neighbouring key's position is read but not used further.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyButton4.getX();
                }
                // The sound repeats only from the second MOVE on. The first MOVE sees touchState
                // 0, and touchState becomes 1 only after handleKeyTouch.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.releaseKeyD42();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_UP) {
                // The release sound and fade happen only when sustainMode is not 1, sustainOn is
                // not 1, and at least one MOVE has set touchState. When sustainMode is not 0 and
                // sustainOn is not 1, the stream volume is set back to pressureVolume. Every
                // path ends in the last pair below, so primaryHeld is always cleared, and
                // clearTouchState can run several times in one release.
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(
                                    Double_Piano_Keyboard_Activity.this.releaseSoundId3,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    0, 0,
                                    Double_Piano_Keyboard_Activity.this.playbackRate
                            );
                            Double_Piano_Keyboard_Activity.this.startFadePrimary();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.whiteKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                                Double_Piano_Keyboard_Activity.this.clearTouchState();
                            }
                            Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.whiteKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.whiteKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                Double_Piano_Keyboard_Activity.this.clearTouchState();
            }
            // CANCEL cuts the stream at once, with no release sound and no fade.
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.whiteKeySoundId);
            }
            // Cleared on every event, whatever its action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            // Returning false passes each event on to the view's own onTouchEvent. MOVE and UP
            // reach this listener only while that view keeps receiving the gesture after DOWN.
            return false;
        }
    }

    /**
     * Same flow as Kb2E3TouchListener, with these differences: the stream is kept in
     * blackKeyStreamId, muteFlag is the held flag, playKeySoundF plays on MOVE and startFadeS fades
     * on release.
     */
    class Kb2Eb3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent keyTouchEvent) {
            float f = keyTouchEvent.getPressure();
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.volumeLevelP = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumEb3;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                    // volumeLevelP is what play receives as the playback rate, so blackKeyVolume
                    // sets the speed and pitch here, not the loudness.
                    Double_Piano_Keyboard_Activity.this.volumeLevelP = Double_Piano_Keyboard_Activity.this.blackKeyVolume;
                }
                if (PlayItem.pressureTouch == 1 && f < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = f * 20.0F;
                }
                Double_Piano_Keyboard_Activity.this.muteFlag = true;
                Double_Piano_Keyboard_Activity.this.blackKeyStreamId = Double_Piano_Keyboard_Activity.this.soundPool.play(
                        Double_Piano_Keyboard_Activity.this.currentSoundId,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        0, 0,
                        Double_Piano_Keyboard_Activity.this.volumeLevelP
                );
            }
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = keyTouchEvent.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = keyTouchEvent.getY();
                double rawX = Double_Piano_Keyboard_Activity.this.touchRawX;
                // The threshold lies about one sixth into keyButton1: x 0 and width 120 give about
                // 20.
                double threshold = ((double) Double_Piano_Keyboard_Activity.this.keyButton1.getX()) + ((double) Double_Piano_Keyboard_Activity.this.keyButton1.getWidth()) * 0.16660000383853912;
                if (rawX > threshold) {
                    // The neighbouring key's bounds are read but not used further.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyButton2.getX();
                    double nextKeyWidth = Double_Piano_Keyboard_Activity.this.keyButton2.getWidth();
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.playKeySoundF();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_UP) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(
                                    Double_Piano_Keyboard_Activity.this.releaseSoundId3,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    0, 0,
                                    Double_Piano_Keyboard_Activity.this.volumeLevelP
                            );
                            Double_Piano_Keyboard_Activity.this.startFadeS();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.muteFlag = false;
                                Double_Piano_Keyboard_Activity.this.clearTouchState();
                            }
                            Double_Piano_Keyboard_Activity.this.muteFlag = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.muteFlag = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.muteFlag = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.muteFlag = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.muteFlag = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.muteFlag = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.muteFlag = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                Double_Piano_Keyboard_Activity.this.muteFlag = false;
                Double_Piano_Keyboard_Activity.this.clearTouchState();
            }
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.blackKeyStreamId);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            return false;
        }
    }
    public int sixthFadeStreamId;
    public int fourthFadeStreamId;
    public int totalDuration;
    public float rate;
    public float touchVolume;
    public int thirdFadeStreamId;
    public int relatedSoundId;
    public int fifthFadeStreamId;
    public int seventhFadeStreamId;
    public float noteVolume3;
    public float volumeLevel;

    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleButtonClick();
        }
    }

    // Fades the first fade stream down to silence after a short delay.
    class FirstStreamFadeOut implements Runnable {
        @Override
        public void run() {
            // The Handler binds to the looper of the calling thread, so the ramp runs there 80 ms
            // later. It reads firstFadeStreamId only then, so a stream id written in the meantime
            // is the one faded.
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = firstFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                // One step a call, 10 ms apart. That is about
                // 100 setVolume calls, from 0.99 down to roughly zero.
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(firstFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(firstFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // Fades the second fade stream down to silence after a short delay.
    class SecondStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = secondFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(secondFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(secondFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // Fades the third fade stream down to silence after a short delay.
    class ThirdStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = thirdFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(thirdFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(thirdFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb1Bb1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() carries pointer-index bits for extra fingers, so only the first finger's
            // DOWN, MOVE and UP match the checks below.
            float pressure = event.getPressure();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    touchVolume = 1.0f;
                    currentSoundId = drumBb1;
                } else {
                    currentSoundId = pianoSoundId;
                }
                if (!sustainEnabled) {
                    touchVolume = 0.5f * volumeJ;
                }
                // Pressure changes the volume only when it is below 0.04. For example, 0.03 gives
                // 20 × 0.03 = 0.6. At 0.04 or above, pressureVolume keeps its last value, which
                // starts at 1.0.
                if (PlayItem.pressureTouch == 1) {
                    if (pressure < 0.04f) {
                        pressureVolume = 20.0f * pressure;
                    }
                }
                notePressed = true;
                // SoundPool.play takes left and right volume, then priority 0, loop 0 (play once),
                // then playback rate. touchVolume is therefore the rate, for example 0.5 ×
                // 0.8854166 ≈ 0.443 when sustain is off.
                firstStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, touchVolume);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchX = event.getRawX();
                touchY = event.getY();
                if (touchX > blackKeyLButton.getX() + blackKeyLButton.getWidth() * 0.1666f) {
                    blackKeyV4Button.getX();
                    blackKeyV4Button.getWidth();
                }
                // A nonzero touchState means an earlier move already sounded a key, so black keys
                // are released before the next key is dispatched.
                if (touchState != 0) {
                    releaseBlackKeysA();
                }
                dispatchKeyTouch();
                touchState = 1;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The release sample plays only when sustainMode is not 1, sustainOn is not 1
                // and a move has set touchState. Every path through this block ends with
                // notePressed false and resetPlaybackState called, often several times in one
                // release, so that method must tolerate repeated calls.
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, touchVolume);
                            scheduleFadeOutR2();
                        }
                        // With a nonzero sustainMode, the held stream is set back to
                        // pressureVolume instead of being stopped.
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
                                notePressed = false;
                                resetPlaybackState();
                            }
                            notePressed = false;
                            resetPlaybackState();
                        }
                        notePressed = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
                            notePressed = false;
                            resetPlaybackState();
                        }
                        notePressed = false;
                        resetPlaybackState();
                    }
                    notePressed = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
                        notePressed = false;
                        resetPlaybackState();
                    }
                    notePressed = false;
                    resetPlaybackState();
                }
                notePressed = false;
                resetPlaybackState();
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture stops the stream at once, with no release sample and no
                // fade.
                soundPool.stop(firstStreamId);
            }

            // This is cleared on every event, whatever its action.
            lastTouchTime = 0;
            // Returning false leaves the Button's own touch handling in place. A clickable Button
            // consumes ACTION_DOWN, so MOVE and UP still reach this listener.
            return false;
        }
    }

    // Fades the fourth fade stream down to silence after a short delay.
    class FourthStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = fourthFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(fourthFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(fourthFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // Fades the fifth fade stream down to silence after a short delay.
    class FifthStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = fifthFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(fifthFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(fifthFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class PlaySelectedClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Index 0 is treated as no selection and only shows the toast. Any other index must be
            // below playlist.size(), or get throws.
            if (playlistIndex != 0) {
                currentPlaylistName = playlist.get(playlistIndex);
                startPlaying();
                return;
            }
            Toast.makeText(getApplicationContext(), R.string.empty_playlist, Toast.LENGTH_LONG).show();
        }
    }

    class Kb2D3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    noteVolume3 = 1.0f;
                    currentSoundId = drumD3;
                }

                // If the instrument is not drums and sustain is on, currentSoundId and noteVolume3
                // keep the values left by the previous touch.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    noteVolume3 = pianoVolume;
                }
                if (PlayItem.pressureTouch == 1) {
                    if (pressure < 0.04f) {
                        // The same pressure rule as the main key, with a factor of 20.5. For
                        // example, 0.03 gives 0.615.
                        pressureVolume = 20.5f * pressure;
                    }
                }
                hasVolumeFade = true;
                // noteVolume3 goes in as the playback rate, and pressureVolume sets both channel
                // volumes.
                altSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume3);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();
                    // The threshold is a tenth of keyButtonD's width past its x. For example, a
                    // width of 120 px gives 12 px.
                    if (touchRawX > keyButtonD.getX() + keyButtonD.getWidth() * .1f) {
                        keyButtonF.getX();
                    }
                    if (touchState != 0) {
                        releaseNoteSound();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }
            // The release sample plays only when sustainMode is not 1, sustainOn is not 1 and
            // touchState is nonzero. Every path leaves hasVolumeFade false, with clearTouchState
            // run one or more times.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, noteVolume3);
                            runDeferredQ();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                                hasVolumeFade = false;
                                clearTouchState();
                            }
                            hasVolumeFade = false;
                            clearTouchState();
                        }
                        hasVolumeFade = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                            hasVolumeFade = false;
                            clearTouchState();
                        }
                        hasVolumeFade = false;
                        clearTouchState();
                    }
                    hasVolumeFade = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                        hasVolumeFade = false;
                        clearTouchState();
                    }
                    hasVolumeFade = false;
                    clearTouchState();
                }

                hasVolumeFade = false;
                clearTouchState();
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the stream directly, skipping the release sample and
                // clearTouchState.
                soundPool.stop(altSoundId);
            }
            lastTouchTime = 0;
            return false;
        }
    }

    // Fades the sixth fade stream down to silence after a short delay.
    class SixthStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = sixthFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(sixthFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(sixthFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // Fades the seventh fade stream down to silence after a short delay.
    class SeventhStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            int fadedStream = seventhFadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(seventhFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(seventhFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }
    public float rateScale;
    public float alternatePlaybackRate;
    public int secondarySoundId;
    public float playbackRate3;
    public int secondKeyCode;
    public Button keyButtonUp;
    public boolean keepPlaying;
    public int gestureStart;
    private int pendingDrumSoundId;
    public Button keyButtonLow;
    public float noteVolume;
    public Button keyButtonHigh;
    public Button nextBlackKeyButton;
    public float currentKeyRate;
    public int leftFadeStreamId;
    public int rightFadeStreamId;
    public boolean isScrollingMode;
    public int sampleSoundId;
    public float drumVolumeRatioInit = 0.7083334F;

    class GainFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = gainSoundId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    if (!fadeGoesOn(gainSoundId, fadedStream)) return;
                    soundPool.setVolume(gainSoundId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class RecordToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // setOutputFile below reads currentPlaylistName, so this runs before any recorder is
            // built.
            buildRecordingName();
            playlistIndex = 0;
            Button button;
            int background;
            // isInitialized picks which of the two button states this tap leaves behind. Every
            // path that changes the button ends at the shared setBackgroundResource call.
            if (isInitialized) {
                int version = sdkVersion;
                stopRecording();
                // Below KitKat (API 19) this path shows a toast and returns before the button or
                // label changes.
                if (version < Build.VERSION_CODES.KITKAT) {
                    if (trackPlaying) {
                        stopBackingTrack();
                    }
                    Toast.makeText(getApplicationContext(), R.string.recordpause_notsupported, Toast.LENGTH_LONG).show();
                    return;
                }
                button = recordButton;
                background = R.drawable.ic_record;
                recordStatusText.setText("Recording");
                if (elapsedTimer != null) {
                    elapsedTimer.setVisibility(View.VISIBLE);
                    elapsedTimer.setTextColor(Color.parseColor("#ffffff"));
                    elapsedTimer.stop();
                }
            } else {
                if (recorder == null) {
                    if (hasStoragePermissions()) {
                        recorder = new MediaRecorder();
                        // MediaRecorder needs this order: source, then output format, then
                        // encoder, and prepare last. Here 0 is AudioSource.DEFAULT, and encoder 3
                        // is AAC.
                        recorder.setAudioSource(0);
                        recorder.setAudioChannels(2);
                        // At 128000 bit/s the file grows about 16 KB per second, roughly 960 KB
                        // per minute.
                        recorder.setAudioSamplingRate(44100);
                        recorder.setAudioEncodingBitRate(128000);
                        // API 26 and later get format 8 (MPEG_2_TS); older versions get 2
                        // (MPEG_4).
                        recorder.setOutputFormat(sdkVersion >= 26 ? 8 : 2);
                        recorder.setAudioEncoder(3);
                        recorder.setOutputFile(currentPlaylistName);
                        try {
                            recorder.prepare();
                        } catch (IOException ioe) {
                            isInitialized = false;
                            recorder.release();
                            recorder = null;
                            Toast.makeText(getApplicationContext(), R.string.recording_notready, Toast.LENGTH_LONG).show();
                        }
                        if (recorder != null) {
                            // start() runs 2000 ms later, while the toast shows now. Until then
                            // isInitialized stays false, so a tap in that window reaches the
                            // branch where recorder is non-null.
                            new Handler().postDelayed(new RecordStartTask(), 2000L);
                            Toast.makeText(getApplicationContext(), R.string.recording_started, Toast.LENGTH_LONG).show();
                        }
                        // Returns without touching the button; RecordStartTask switches it once
                        // recording starts.
                        return;
                    }
                    // This tap only asks for permission; recording begins on a later tap once
                    // permission is granted.
                    requestAudioPermissions();
                    return;
                }
                if (sdkVersion < Build.VERSION_CODES.KITKAT) {
                    return;
                }
                stopRecording();
                isInitialized = true;
                button = recordButton;
                background = R.drawable.ic_record1;
                recordStatusText.setText("Stop");
            }
            button.setBackgroundResource(background);
        }

        class RecordStartTask implements Runnable {
            @Override
            public void run() {
                // Start writing audio, then switch the button to its active state
                recorder.start();
                isInitialized = true;
                recordButton.setBackgroundResource(R.drawable.ic_record1);
                recordStatusText.setText("Stop");

                // Restart and reveal the timer
                if (elapsedTimer != null) {
                    // Setting the base to now makes the chronometer count from 00:00.
                    elapsedTimer.setBase(SystemClock.elapsedRealtime());
                    elapsedTimer.setTextColor(Color.parseColor("#ffffff"));
                    elapsedTimer.setVisibility(View.VISIBLE);
                    elapsedTimer.start();
                }
            }
        }
    }

    class Kb1Fs1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressureValue = event.getPressure();
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is ACTION_MOVE, and 3 is ACTION_CANCEL.
            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    playbackRate3 = 1.0F;
                    currentSoundId = drumGb1;
                } else {
                    currentSoundId = pianoSoundId;
                }
                if (!sustainEnabled) {
                    // With sustain off the rate becomes 0.7083334 × 0.5 ≈ 0.354.
                    playbackRate3 = drumVolumeRatioInit * 0.5F;
                }
                // Only light touches below 0.04 set the volume, for example 0.03 × 20 = 0.6. Any
                // other pressure keeps the value left by the previous touch, since pressureVolume
                // is a field.
                if (PlayItem.pressureTouch == 1 && pressureValue < 0.04F) {
                    pressureVolume = pressureValue * 20.0F;
                }
                autoPlayEnabled = true;
                // play() returns the stream id, which later setVolume and stop calls use. A failed
                // play returns 0.
                keySlotB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate3);
            }

            // Drag handling is skipped entirely when swipeOff is 1.
            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                touchX = event.getRawX();
                touchY = event.getY();
                double rawX = touchX;
                double keyX = blackKeyButton.getX();
                double keyWidth = blackKeyButton.getWidth();
                // Boundary at one sixth of the key's width
                double boundary = keyX + keyWidth * 0.16660000383853912;
                if (rawX > boundary) {
                    double nextKeyX = nextBlackKeyButton.getX();
                    double nextKeyWidth = nextBlackKeyButton.getWidth();
                }
                // touchState is nonzero once a drag has reached a key. That key is released before
                // the next one is dispatched.
                if (touchState != 0) {
                    releaseFirstKeyRow();
                }
                dispatchKeyTouch();
                // Marks the drag as active so the next move and the release path treat this touch
                // as a slide.
                touchState = 1;
            }

            // Every path below ends with autoPlayEnabled false and resetPlaybackState called.
            // Depending on sustainMode and sustainOn, it can be called several times per
            // release, so it must tolerate repeats.
            if (event.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample plays on its own pool, only for touches that
                            // dragged, using the same volume and rate as the note.
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, playbackRate3);
                            onPrimaryKeyReleased();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // With sustain on, the held stream is set back to the touch volume
                                // instead of being stopped.
                                soundPool.setVolume(keySlotB, pressureVolume, pressureVolume);
                                autoPlayEnabled = false;
                                resetPlaybackState();
                            }
                            autoPlayEnabled = false;
                            resetPlaybackState();
                        }
                        autoPlayEnabled = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(keySlotB, pressureVolume, pressureVolume);
                            autoPlayEnabled = false;
                            resetPlaybackState();
                        }
                        autoPlayEnabled = false;
                        resetPlaybackState();
                    }
                    autoPlayEnabled = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(keySlotB, pressureVolume, pressureVolume);
                        autoPlayEnabled = false;
                        resetPlaybackState();
                    }
                    autoPlayEnabled = false;
                    resetPlaybackState();
                }
                autoPlayEnabled = false;
                resetPlaybackState();
            }

            if (event.getAction() == 3) {
                // A cancelled gesture cuts the stream off at once, with no release sample.
                soundPool.stop(keySlotB);
            }
            lastTouchTime = 0L;
            // Returning false hands each event on to the button's own touch handling, which keeps
            // the later move and up events arriving.
            return false;
        }
    }

    class KeySlotFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = keySlotB;
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    if (!fadeGoesOn(keySlotB, fadedStream)) return;
                    soundPool.setVolume(keySlotB, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb2C5TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressureValue = event.getPressure();
            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    alternatePlaybackRate = 1.0F;
                    currentSoundId = defaultSoundId;
                }
                // The sound always ends up as defaultSoundId. The rate is forced to 1.0 for
                // drums or when sustain is off; otherwise the previous rate carries over.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    alternatePlaybackRate = 1.0F;
                }
                currentSoundId = defaultSoundId;
                if (PlayItem.pressureTouch == 1 && pressureValue < 0.04F) {
                    pressureVolume = pressureValue * 20.0F;
                }
                secondaryKeyHeld = true;
                bassStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, alternatePlaybackRate);
            }

            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                touchRawX = event.getRawX();
                touchY2 = event.getY();
                float rawX = touchRawX;
                // Drag handling starts only once the raw touch x reaches keyB4's x.
                if (rawX >= keyB4.getX()) {
                    if (touchState != 0) {
                        releaseKeyRowB0();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, alternatePlaybackRate);
                            fadeOutFirstIfPending();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                clearTouchState();
                            }
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    secondaryKeyHeld = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    secondaryKeyHeld = false;
                    clearTouchState();
                }
                secondaryKeyHeld = false;
                clearTouchState();
            }

            if (event.getAction() == 3) {
                soundPool.stop(bassStreamId);
            }
            lastTouchTime = 0L;
            return false;
        }
    }
    public int leftStreamIdKb2;
    public int lowSoundId;
    public int cSoundStream;
    public int rightDefaultSoundId;
    public int leftReleaseSoundId;
    public int selectedKey;
    public float leftRate;
    public int leftDrumSoundId;
    public int leftDefaultSoundId;
    public float touchStartX;
    public int middleSoundId;
    public float leftDefaultRate = 0.528f;

    /**
     * Fades the stream in gSoundStream from full volume down to zero.
     */
    class FadeOutGTask implements Runnable {
        @Override
        public void run() {
            // Handler() with no arguments binds to the calling thread's Looper, so this task must
            // run on a thread that has one; the fade starts 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = gSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                // One of the hundred steps a call, 10 ms apart; the float steps may end just below
                // zero.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutDTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = dSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(dSoundStream, fadedStream)) return;
                    soundPool.setVolume(dSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutETask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = eSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(eSoundStream, fadedStream)) return;
                    soundPool.setVolume(eSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutATask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = fadeStreamIdA;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(fadeStreamIdA, fadedStream)) return;
                    soundPool.setVolume(fadeStreamIdA, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutGainTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = gainSoundId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    if (!fadeGoesOn(gainSoundId, fadedStream)) return;
                    soundPool.setVolume(gainSoundId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb2Cs3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            // Play sound on touch start
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    leftRate = 1.0f;
                    currentSoundId = drumDb3;
                }
                // This check runs after the drum check, so with sustain off the default sound and
                // rate win even for drums. If neither check applies, the previous currentSoundId
                // and leftRate are reused.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    leftRate = leftDefaultRate;
                }
                // A light touch scales the volume by 20, so 0.03 gives 0.6 and anything under 0.04
                // stays below 0.8. A firmer touch keeps whatever pressureVolume was set last,
                // which starts at 1.0.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                leftKeyDown = true;
                leftStreamIdKb2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, leftRate);
            }

            // Slide across keys
            if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchRawX = event.getRawX();
                touchY2 = event.getY();

                // getRawX is in screen coordinates while getX is relative to the parent, so this
                // comparison matches only when the parent starts at the screen's left edge.
                if (touchRawX <= blackKeysButtonA.getX()) {
                    // Stop previous sound if touching a new key
                    if (touchState != 0) {
                        releaseY3KeySound();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            // Handle touch release
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Whatever the modes, every path through this block ends with leftKeyDown false
                // and the touch state cleared. The release sound plays only with sustainMode and
                // releaseMode both not 1 and a slide in progress.
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(leftReleaseSoundId, pressureVolume, pressureVolume, 0, 0, leftRate);
                            startFadeX();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(leftStreamIdKb2, pressureVolume, pressureVolume);
                                leftKeyDown = false;
                                clearTouchState();
                            }
                            leftKeyDown = false;
                            clearTouchState();
                        }
                        leftKeyDown = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(leftStreamIdKb2, pressureVolume, pressureVolume);
                            leftKeyDown = false;
                            clearTouchState();
                        }
                        leftKeyDown = false;
                        clearTouchState();
                    }
                    leftKeyDown = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(leftStreamIdKb2, pressureVolume, pressureVolume);
                        leftKeyDown = false;
                        clearTouchState();
                    }
                    leftKeyDown = false;
                    clearTouchState();
                }
                leftKeyDown = false;
                clearTouchState();
            }

            // Cancel touch
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the stream at once, with no release sound and without clearing
                // leftKeyDown or the touch state.
                soundPool.stop(leftStreamIdKb2);
            }

            // lastTouchTime is reset on every event, whatever the action.
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // handles it.
            return false;
        }
    }

    class FadeOutCTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = cSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    try {
                        // The volume is lowered before setVolume is called inside the try, so a
                        // step that throws still moves the loop toward zero and the loop always
                        // ends.
                        volume = (float) (volume - 0.01);
                        if (!fadeGoesOn(cSoundStream, fadedStream)) return;
                        soundPool.setVolume(cSoundStream, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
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

    class FadeOutFTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = keyF3StreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    // Fades the stream in keyF3StreamId a step every 10 ms, like the other fade tasks.
                    if (!fadeGoesOn(keyF3StreamId, fadedStream)) return;
                    soundPool.setVolume(keyF3StreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutHighTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = highStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    try {
                        volume = (float) (volume - 0.01);
                        if (!fadeGoesOn(highStreamId, fadedStream)) return;
                        soundPool.setVolume(highStreamId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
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

    class Kb2B4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            // Play sound on touch start
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    rightRate = 1.0f;
                    currentSoundId = drumB4;
                }
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    rightRate = rightB4DefaultRate;
                }
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                rightKeyDown = true;
                rightStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, rightRate);
            }

            // Slide across keys
            if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchRawX = event.getRawX();
                touchY2 = event.getY();

                double currentKeyX = keyC5.getX();
                double currentKeyWidth = keyC5.getWidth();

                // For example, a key at x 400 and 100 wide gives a threshold of 410.
                double slideThreshold = currentKeyX + currentKeyWidth * 0.1f;

                if (touchRawX > slideThreshold) {
                    double nextKeyX = keyA4.getX();
                    double nextKeyWidth = keyA4.getWidth();
                }

                // Stop previous sound if touching a new key
                if (touchState != 0) {
                    releaseKeyE();
                }
                handleKeyTouch();
                touchState = 1;
            }

            // Handle touch release
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // As on the left side, every path clears rightKeyDown and the touch state, and the
                // release sound needs both modes not 1 and a slide in progress.
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(rightReleaseSoundId, pressureVolume, pressureVolume, 0, 0, rightRate);
                            scheduleRightFadeOut();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                                rightKeyDown = false;
                                clearTouchState();
                            }
                            rightKeyDown = false;
                            clearTouchState();
                        }
                        rightKeyDown = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                            rightKeyDown = false;
                            clearTouchState();
                        }
                        rightKeyDown = false;
                        clearTouchState();
                    }
                    rightKeyDown = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(rightStreamId, pressureVolume, pressureVolume);
                        rightKeyDown = false;
                        clearTouchState();
                    }
                    rightKeyDown = false;
                    clearTouchState();
                }
                rightKeyDown = false;
                clearTouchState();
            }

            // Cancel touch
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Stops the stream without a release sound and without clearing the key-down flag.
                soundPool.stop(rightStreamId);
            }

            lastTouchTime = 0;
            return false;
        }
    }

    public int keyStreamBKb2;
    public float playbackRate2;
    public float gainLevel;
    public int secondaryDrumSoundId;
    public Button rightBoundaryKey;
    public int secondaryStreamIdKb2;
    public int secondaryReleaseSoundId;
    public float playRate;
    public int d8SoundId;
    public int primaryDrumSoundId;
    public boolean fadeEnabledR;
    private int savedStreamId;

    // Ramps the stream's volume down to silence after a short delay.
    class FadeGSoundTask2 implements Runnable {

        @Override
        public void run() {

            // new Handler() binds to the looper of the thread calling run(), so this must be
            // called from a thread that has one, such as the main thread, or the constructor
            // throws.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = gSoundStream;
            float var = 1.0F;

            @Override
            public void run() {

                // Each pass lowers the volume by 0.01, so about 100 setVolume calls run 10 ms
                // apart, one a run. The float is stepped in
                // double and cast back, so rounding can shift the count by one.
                while(var > 0.0F) {

                    var = (float) ((double)var - 0.01D);
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, var, var);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutTaskD6 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            int fadedStream = d6SoundStream;
            float var = 1.0F;

            @Override
            public void run() {

                while(var > 0.0F) {
                    var = (float) ((double)var - 0.01D);

                    if (!fadeGoesOn(d6SoundStream, fadedStream)) return;
                    soundPool.setVolume(d6SoundStream, var, var);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb2C3TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float pressure = event.getPressure();

            if(event.getAction() == 0) {

                // instrumentName must be set before the first touch, since equals is called on it.
                if(instrumentName.equals("drums")) {

                    playRate = 1.0F;
                    currentSoundId = defaultSoundId2;
                }


                // This check runs after the drums check and overrides it, so the drum sample and
                // rate of 1.0 only hold when sustainEnabled is true.
                if (!sustainEnabled) {

                    currentSoundId = pianoSoundId;
                    playRate = 1.0F;

                }

                // Only light touches are scaled. Below 0.04 the volume is pressure times 20, so
                // 0.03 gives 0.6. Heavier touches, and other modes, keep whatever pressureVolume
                // was last set to. Both listeners share that field, and it starts at 1.0.
                if(PlayItem.pressureTouch == 1) {

                    if (pressure < 0.04F) {

                        pressureVolume = pressure * 20.0F;

                    }
                }

                fadeEnabledR = true;

                // With loop 0 the sample plays once. The returned stream ID is kept in keyStreamBKb2
                // so that ACTION_UP and ACTION_CANCEL act on this same note. SoundPool returns 0
                // when play fails.
                keyStreamBKb2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playRate);

            }

            // Determine the touch location while the finger moves.

            if(event.getAction() == MotionEvent.ACTION_MOVE) {

                // The primary keyboard tracks drags only while swipeOff is not 1, and the
                // secondary one only while it is 1, so a given setting lets only one of them react
                // to moves.
                if(PlayItem.swipeOff != 1) {

                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    // Only a drag at or left of keyD3's x position triggers. If touchState is
                    // already non-zero, the key is restarted before the new touch is handled.
                    if (touchRawX <= keyD3.getX()) {

                        if(touchState != 0)
                            playKeyCsSound();

                        handleKeyTouch();
                        touchState = 1;
                    }

                }
            }

            // clearTouchState runs on every path through this block, and more than once on most of
            // them; with sustainMode 0 it runs three times. Whatever it does must stay correct
            // when repeated.
            if(event.getAction() == 1) {      // ACTION_UP = a finger no longer touches the screen.

                if(sustainMode != 1) {

                    if(PlayItem.sustainOn != 1) {

                        // The release sample only plays when sustainMode is not 1, sustainOn is
                        // not 1, and a drag has set touchState.
                        if(touchState != 0) {

                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, playRate);

                            startFadeR();
                        }


                        if(sustainMode != 0) {

                            if(PlayItem.sustainOn != 1) {

                                // Sets the held stream back to the touch's volume before the key
                                // is released.
                                soundPool.setVolume(keyStreamBKb2, pressureVolume, pressureVolume);

                                fadeEnabledR = true;

                                clearTouchState();
                            }

                            fadeEnabledR = true;

                            clearTouchState();

                        }


                        fadeEnabledR = true;

                        clearTouchState();
                    }

                    if(sustainMode != 0) {

                        if(PlayItem.sustainOn != 1) {

                            soundPool.setVolume(keyStreamBKb2, pressureVolume, pressureVolume);

                            fadeEnabledR = true;

                            clearTouchState();
                        }

                        fadeEnabledR = true;

                        clearTouchState();

                    }


                    fadeEnabledR = true;

                    clearTouchState();

                }

                if(sustainMode != 0) {

                    if(PlayItem.sustainOn != 1) {

                        soundPool.setVolume(keyStreamBKb2, pressureVolume, pressureVolume);

                        fadeEnabledR = true;

                        clearTouchState();
                    }

                    fadeEnabledR = true;

                    clearTouchState();

                }


                fadeEnabledR = true;

                clearTouchState();

            }

            if(event.getAction() == 3) {      // ACTION_CANCEL

                soundPool.stop(keyStreamBKb2);

            }

            // Reset the last touch time.

            lastTouchTime = 0;

            // Returning false leaves the event to the Button's own touch handling. That handling
            // keeps the press state and lets the later MOVE and UP events of the gesture reach
            // this listener.
            return false;
        }

    }

    class FadeOutTaskF implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            int fadedStream = primaryStreamId;
            float var = 1.0F;

            @Override
            public void run() {

                // Any exception or OutOfMemoryError during the fade is printed and ends the loop,
                // leaving the stream at the volume reached so far.
                try {

                    while (var > 0.0F) {
                        var = (float) ((double) var - 0.01D);

                        if (!fadeGoesOn(primaryStreamId, fadedStream)) return;
                        soundPool.setVolume(primaryStreamId, var, var);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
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

    class FadeOutTaskE implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            int fadedStream = fadeSoundId;
            float var = 1.0F;

            @Override
            public void run() {

                try {

                    while (var > 0.0F) {
                        var = (float) ((double) var - 0.01D);

                        if (!fadeGoesOn(fadeSoundId, fadedStream)) return;
                        soundPool.setVolume(fadeSoundId, var, var);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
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

    class FadeOutTaskG implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            int fadedStream = ebSoundStream;
            float var = 1.0F;

            @Override
            public void run() {
                try {
                    while (var > 0.0F) {

                        var = (float) ((double) var - 0.01D);
                        if (!fadeGoesOn(ebSoundStream, fadedStream)) return;
                        soundPool.setVolume(ebSoundStream, var, var);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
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


    class Kb2Bb4TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float pressure = event.getPressure();
            if(event.getAction() == 0) {

                if (instrumentName.equals("drums")) {

                    playbackRate2 = 1.0F;

                    currentSoundId = drumBb4;
                }

                if (!sustainEnabled) {

                    currentSoundId = defaultSoundId;

                    // With sustain off, the secondary key plays at rate volumeJ while the primary
                    // one plays at 1.0. SoundPool accepts rates from 0.5 to 2.0.
                    playbackRate2 = volumeJ;
                }

                if(PlayItem.pressureTouch == 1) {

                    if (pressure < 0.04F) {

                        pressureVolume = pressure * 20.0F;

                    }
                }

                secondaryKeyHeld = true;

                secondaryStreamIdKb2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate2);

            }
            // Determine the touch location while the finger moves.

            if(event.getAction() == 2) {

                if (PlayItem.swipeOff != 1) {

                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    // Secondary drags trigger at or right of rightBoundaryKey's x position,
                    // mirroring the primary side.
                    if (touchRawX >= rightBoundaryKey.getX()) {

                        if (touchState != 0)
                            playKeyB4f();
                        handleKeyTouch();
                        touchState = 1;
                    }
                }
            }

            if(event.getAction() == 1) {      // ACTION_UP = a finger no longer touches the screen.

                if(sustainMode != 1) {

                    if(PlayItem.sustainOn != 1) {

                        if(touchState != 0) {

                            releaseSoundPool.play(secondaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate2);

                            startFadeSecondary();
                        }

                        if(sustainMode != 0) {

                            if(PlayItem.sustainOn != 1) {

                                soundPool.setVolume(secondaryStreamIdKb2, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                clearTouchState();
                            }

                            secondaryKeyHeld = false;
                            clearTouchState();
                        }

                        secondaryKeyHeld = false;
                        clearTouchState();
                    }

                    if(sustainMode != 0) {

                        if(PlayItem.sustainOn != 1) {

                            soundPool.setVolume(secondaryStreamIdKb2, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }

                        secondaryKeyHeld = false;
                        clearTouchState();
                    }

                    secondaryKeyHeld = false;
                    clearTouchState();
                }

                if(sustainMode != 0) {

                    if(PlayItem.sustainOn != 1) {

                        soundPool.setVolume(secondaryStreamIdKb2, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }

                    secondaryKeyHeld = false;
                    clearTouchState();
                }

                secondaryKeyHeld = false;
                clearTouchState();
            }

            // Stops only the most recent secondary stream. ACTION_CANCEL arrives when the gesture
            // is taken away from this view.
            if(event.getAction() == MotionEvent.ACTION_CANCEL)
                soundPool.stop(secondaryStreamIdKb2);

            // Reset the last touch time.
            lastTouchTime = 0;

            return false;
        }

    }
    public int initialProgress;
    public float volumeScale;


    public boolean isFadeQueued;

    public int currentVolumeLevel;

    class FadeStreamTask implements Runnable {
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // fadeStreamId is read again on every step, so the stream faded is the one
                        // the field holds when the step runs.
                        if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fadeStreamId, fadedStream)) return;
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamId, this.volume, this.volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeAltStreamTask implements Runnable {
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.activeStreamIdAlt;
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // activeStreamIdAlt is read again on every step, so the stream faded is
                        // the one the field holds when the step runs.
                        if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.activeStreamIdAlt, fadedStream)) return;
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeStreamIdAlt, this.volume, this.volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeGainStreamTask implements Runnable {
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.gainSoundId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // gainSoundId is passed as the stream id and is read again on every step.
                        if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.gainSoundId, fadedStream)) return;
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gainSoundId, this.volume, this.volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    // Key played at the normal rate; a drag past the next key hands the touch over
    class Kb1C3TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float fPressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity = Double_Piano_Keyboard_Activity.this;
                    double_piano_keyboard_activity.playRate = 1.0F;
                    double_piano_keyboard_activity.currentSoundId = double_piano_keyboard_activity.defaultSoundId2;
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity2 = Double_Piano_Keyboard_Activity.this;
                // Without sustain, the piano sound at rate 1.0 replaces whatever the drums branch
                // chose. The drum sound is used only while sustainEnabled is true.
                if (!double_piano_keyboard_activity2.sustainEnabled) {
                    double_piano_keyboard_activity2.currentSoundId = double_piano_keyboard_activity2.pianoSoundId;
                    double_piano_keyboard_activity2.playRate = 1.0F;
                }
                // Only presses lighter than 0.04 rescale the volume. For example, 0.03 gives 0.6,
                // and the ceiling is just under 0.8. Harder presses reuse the last pressureVolume,
                // which each lift puts back to 1.0.
                if (PlayItem.pressureTouch == 1 && fPressure < 0.04F) {
                    double_piano_keyboard_activity2.pressureVolume = fPressure * 20.0F;
                }
                // This is set on every press and cleared again by the reset paths below.
                double_piano_keyboard_activity2.fadeEnabledR = true;
                SoundPool soundPool = double_piano_keyboard_activity2.soundPool;
                double_piano_keyboard_activity2.keyStreamB = soundPool.play(double_piano_keyboard_activity2.currentSoundId, double_piano_keyboard_activity2.pressureVolume, double_piano_keyboard_activity2.pressureVolume, 0, 0, double_piano_keyboard_activity2.playRate);
            }
            // ACTION_MOVE is tracked only while PlayItem.swipeOff is not 1.
            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity3 = Double_Piano_Keyboard_Activity.this;
                double_piano_keyboard_activity3.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                // Once the finger reaches keyB2's x position, the touch is handed to the next key.
                if (Double_Piano_Keyboard_Activity.this.touchX >= Double_Piano_Keyboard_Activity.this.keyB2.getX()) {
                    // The previously dragged key is released before the new one is dispatched.
                    // touchState is then set to 1, so the next move past the edge releases this
                    // key in turn.
                    if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                        Double_Piano_Keyboard_Activity.this.playFirstKeySound();
                    }
                    Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                    Double_Piano_Keyboard_Activity.this.touchState = 1;
                }
            }
            // On ACTION_UP each nested path ends by clearing fadeEnabledR and calling resetPlaybackState.
            if (event.getAction() == 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity5 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity5.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (double_piano_keyboard_activity5.touchState != 0) {
                            Double_Piano_Keyboard_Activity double_piano_keyboard_activity6 = Double_Piano_Keyboard_Activity.this;
                            // After a hand-over, the release sound plays on its own pool with the
                            // same volume and rate as the press, and then the fade starts.
                            double_piano_keyboard_activity6.releaseSoundPool.play(double_piano_keyboard_activity6.releaseSoundId, double_piano_keyboard_activity6.pressureVolume, double_piano_keyboard_activity6.pressureVolume, 0, 0, double_piano_keyboard_activity6.playRate);
                            Double_Piano_Keyboard_Activity.this.startFadeR();
                        }
                        Double_Piano_Keyboard_Activity double_piano_keyboard_activity7 = Double_Piano_Keyboard_Activity.this;
                        if (double_piano_keyboard_activity7.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // In sustain mode, the held stream is set back to the press volume
                                // instead of being faded.
                                double_piano_keyboard_activity7.soundPool.setVolume(double_piano_keyboard_activity7.keyStreamB, double_piano_keyboard_activity7.pressureVolume, double_piano_keyboard_activity7.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            if (PlayItem.sustainOn != 0) {
                                // 0 is View.VISIBLE.
                                Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                            }
                            Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        if (PlayItem.sustainOn != 0) {
                            Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                        }
                        Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity8 = Double_Piano_Keyboard_Activity.this;
                    if (double_piano_keyboard_activity8.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            double_piano_keyboard_activity8.soundPool.setVolume(double_piano_keyboard_activity8.keyStreamB, double_piano_keyboard_activity8.pressureVolume, double_piano_keyboard_activity8.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        if (PlayItem.sustainOn != 0) {
                            Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                        }
                        Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    if (PlayItem.sustainOn != 0) {
                        Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                    }
                    Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity9 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity9.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        double_piano_keyboard_activity9.soundPool.setVolume(double_piano_keyboard_activity9.keyStreamB, double_piano_keyboard_activity9.pressureVolume, double_piano_keyboard_activity9.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity10 = Double_Piano_Keyboard_Activity.this;
                // ACTION_CANCEL stops the stream outright, with no release sound and no fade.
                double_piano_keyboard_activity10.soundPool.stop(double_piano_keyboard_activity10.keyStreamB);
            }
            // lastTouchTime is cleared on every event this listener receives, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0;
            // Returning false leaves the event to the Button's own touch handling. A Button is
            // clickable, so it consumes ACTION_DOWN, and the MOVE, UP and CANCEL events of the
            // same gesture still reach this listener.
            return false;
        }
    }

    // Key played at half of the drum gain rate unless sustain is on
    class Kb1G1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float fPressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity = Double_Piano_Keyboard_Activity.this;
                    double_piano_keyboard_activity.volumeScale = 1.0F;
                    double_piano_keyboard_activity.currentSoundId = double_piano_keyboard_activity.drumG1;
                } else {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity2 = Double_Piano_Keyboard_Activity.this;
                if (!double_piano_keyboard_activity2.sustainEnabled) {
                    // With the default gainDrum of 0.75, this gives 0.375. The value is passed to
                    // play as the playback rate, which SoundPool limits to 0.5 to 2.0.
                    double_piano_keyboard_activity2.volumeScale = double_piano_keyboard_activity2.gainDrum * 0.5F;
                }
                if (PlayItem.pressureTouch == 1 && fPressure < 0.04F) {
                    double_piano_keyboard_activity2.pressureVolume = fPressure * 20.0F;
                }
                double_piano_keyboard_activity2.isVolumeFadePending = true;
                SoundPool soundPool = double_piano_keyboard_activity2.soundPool;
                double_piano_keyboard_activity2.keyStreamN = soundPool.play(double_piano_keyboard_activity2.currentSoundId, double_piano_keyboard_activity2.pressureVolume, double_piano_keyboard_activity2.pressureVolume, 0, 0, double_piano_keyboard_activity2.volumeScale);
            }
            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity3 = Double_Piano_Keyboard_Activity.this;
                double_piano_keyboard_activity3.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity4 = Double_Piano_Keyboard_Activity.this;
                double dX = double_piano_keyboard_activity4.touchX;
                double dX2 = double_piano_keyboard_activity4.keyA1.getX();
                double dWidth = Double_Piano_Keyboard_Activity.this.keyA1.getWidth();
                Double.isNaN(dWidth);
                Double.isNaN(dWidth);
                Double.isNaN(dX2);
                Double.isNaN(dX2);
                if (dX > dX2 + (dWidth * 0.10000000149011612d)) {
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity5 = Double_Piano_Keyboard_Activity.this;
                    double dX3 = double_piano_keyboard_activity5.keyF1.getX();
                    double dWidth2 = Double_Piano_Keyboard_Activity.this.keyF1.getWidth();
                    Double.isNaN(dWidth2);
                    Double.isNaN(dX3);
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    // The dragged key is released before the new touch is dispatched. touchState
                    // is then set to 1, so the following move releases this one.
                    Double_Piano_Keyboard_Activity.this.playKeyZ1();
                }
                // Every tracked ACTION_MOVE here dispatches a key touch, whatever the finger
                // position.
                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            if (event.getAction() == 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity7 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity7.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (double_piano_keyboard_activity7.touchState != 0) {
                            Double_Piano_Keyboard_Activity double_piano_keyboard_activity8 = Double_Piano_Keyboard_Activity.this;
                            // This key's release sound uses releaseSoundId2, with volumeScale as
                            // its rate.
                            double_piano_keyboard_activity8.releaseSoundPool.play(double_piano_keyboard_activity8.releaseSoundId2, double_piano_keyboard_activity8.pressureVolume, double_piano_keyboard_activity8.pressureVolume, 0, 0, double_piano_keyboard_activity8.volumeScale);
                            Double_Piano_Keyboard_Activity.this.startVolumeFade();
                        }
                        Double_Piano_Keyboard_Activity double_piano_keyboard_activity9 = Double_Piano_Keyboard_Activity.this;
                        if (double_piano_keyboard_activity9.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                double_piano_keyboard_activity9.soundPool.setVolume(double_piano_keyboard_activity9.keyStreamN, double_piano_keyboard_activity9.pressureVolume, double_piano_keyboard_activity9.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity10 = Double_Piano_Keyboard_Activity.this;
                    if (double_piano_keyboard_activity10.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            double_piano_keyboard_activity10.soundPool.setVolume(double_piano_keyboard_activity10.keyStreamN, double_piano_keyboard_activity10.pressureVolume, double_piano_keyboard_activity10.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity11 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity11.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        double_piano_keyboard_activity11.soundPool.setVolume(double_piano_keyboard_activity11.keyStreamN, double_piano_keyboard_activity11.pressureVolume, double_piano_keyboard_activity11.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity12 = Double_Piano_Keyboard_Activity.this;
                // ACTION_CANCEL stops this key's stream outright, with no release sound and no
                // fade.
                double_piano_keyboard_activity12.soundPool.stop(double_piano_keyboard_activity12.keyStreamN);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0;
            // The clickable Button consumes the event, so later events of the same gesture still
            // arrive here.
            return false;
        }
    }

    class FadeBlackKeyStreamTask implements Runnable {
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.blackKeyStreamId;
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f;
                    try {
                        f = this.volume;
                        if (f > 0.0F) {
                            double d = f;
                            Double.isNaN(d);
                            Double.isNaN(d);
                            this.volume = (float) (d - 0.01d);
                            // blackKeyStreamId is passed as the stream id and is read again on each
                            // step, and a change to it mid-fade ends the fade.
                            if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.blackKeyStreamId, fadedStream)) return;
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeyStreamId, this.volume, this.volume);
                            new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                            return;
                        } else {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        // Any exception, or an OutOfMemoryError, ends the fade at the current
                        // volume after printing the stack trace. Java requires the catches to run
                        // from specific to general. OutOfMemoryError is not an Exception, so only
                        // its own clause covers it.
                        e.printStackTrace();
                        return;
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                        return;
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                        return;
                    } catch (RuntimeException e4) {
                        e4.printStackTrace();
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeKeyStreamTask implements Runnable {
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.keyStreamU;
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f;
                    try {
                        f = this.volume;
                        if (f > 0.0F) {
                            double d = f;
                            Double.isNaN(d);
                            Double.isNaN(d);
                            this.volume = (float) (d - 0.01d);
                            // keyStreamU is read again on each step, and a change to it mid-fade
                            // ends the fade.
                            if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.keyStreamU, fadedStream)) return;
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.keyStreamU, this.volume, this.volume);
                            new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                            return;
                        } else {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        // Any exception, or an OutOfMemoryError, ends the fade at the current
                        // volume after printing the stack trace.
                        e.printStackTrace();
                        return;
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                        return;
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                        return;
                    } catch (RuntimeException e4) {
                        e4.printStackTrace();
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }
    public boolean isSustainB;
    public boolean fadePending;
    public Button spareKeyButton;
    private int currentInstrumentId;
    public long lastClickTime;
    public int gainResource;
    public float pressureOffset;
    public int rightDrumSoundId;
    public Button nextKeyButton;
    public Button leftBoundaryButton;
    public float lastRightVolume;
    public float sustainAmplitude;
    /**
     * 15/16 of normal rate; the right key's piano rate.
     */
    public float clientHip = 0.9375F;
    /**
     * Halved to 0.264 for the left key's piano rate when sustain is off.
     */
    public float baseRate = 0.528F;

    class UpperSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new UpperSoundFadeStep(), 80L);
        }

        class UpperSoundFadeStep implements Runnable {
            int fadedStream = upperFadeStreamId;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(upperFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(upperFadeStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class LowerSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new LowerSoundFadeStep(), 80L);
        }

        class LowerSoundFadeStep implements Runnable {
            int fadedStream = lowerFadeStreamId;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(lowerFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(lowerFadeStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class BassSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new BassSoundFadeStep(), 80L);
        }

        class BassSoundFadeStep implements Runnable {
            int fadedStream = bassFadeStreamId;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(bassFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(bassFadeStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class TrebleSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new TrebleSoundFadeStep(), 80L);
        }

        class TrebleSoundFadeStep implements Runnable {
            int fadedStream = trebleFadeStreamId;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    if (!fadeGoesOn(trebleFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(trebleFadeStreamId, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb1Cs1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressureValue = motionEvent.getPressure();
            // getAction() is compared unmasked, so secondary-pointer events such as
            // ACTION_POINTER_DOWN never match here and only the first finger on this key plays or
            // releases it.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Handle drum
                if (instrumentName.equals("drums")) {
                    leftRate = 1.0F;
                    currentSoundId = drumDb1;
                } else {
                    currentSoundId = pianoSoundId;
                }
                // Gives 0.528 × 0.5 = 0.264. With sustain enabled, leftRate keeps whatever an
                // earlier press left in it.
                if (!sustainEnabled) {
                    leftRate = baseRate * .5f;
                }

                // Volume follows pressure only below 0.04, as pressure times 20, so always under
                // 0.8; a pressure of 0.02 gives 0.4. At 0.04 or more the previous pressureVolume
                // is kept, starting from 1.0.
                if (PlayItem.pressureTouch == 1) {
                    if (pressureValue < 0.04f) {
                        pressureVolume = pressureValue * 20.0f;
                    }
                }

                // The returned stream id, not the sample id, is kept in centerSoundId; ACTION_UP
                // and ACTION_CANCEL adjust or stop this stream through it.
                centerSoundId = soundPool.play(currentSoundId, pressureVolume,
                        pressureVolume, 0, 0, leftRate);

                leftKeyDown = true;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
                    touchX = motionEvent.getRawX();
                    touchY = motionEvent.getY();

                    if (touchX <= leftBoundaryButton.getX()) {
                        // touchState is 0 on the first move past the boundary, so no note plays
                        // then; every later move plays before dispatching.
                        if (touchState != 0) {
                            playNote();
                        }

                        dispatchKeyTouch();
                        touchState = 1;
                    }
                }
            }

            // The release block below runs once per nesting level that is entered
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample plays from a second pool with the note's volume
                            // and rate, only when sustainMode is not 1, sustainOn is not 1 and a
                            // move has set touchState.
                            releaseSoundPool.play(releaseSoundId2, pressureVolume,
                                    pressureVolume, 0, 0, leftRate);

                            runLoopUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // Returns the held stream to the press volume instead of stopping
                                // it.
                                soundPool.setVolume(centerSoundId,
                                        pressureVolume, pressureVolume);
                                leftKeyDown = false;
                                resetPlaybackState();
                            }
                            leftKeyDown = false;
                            resetPlaybackState();
                        }
                        leftKeyDown = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(centerSoundId,
                                    pressureVolume, pressureVolume);
                            leftKeyDown = false;
                            resetPlaybackState();
                        }
                        leftKeyDown = false;
                        resetPlaybackState();
                    }
                    leftKeyDown = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(centerSoundId,
                                pressureVolume, pressureVolume);
                        leftKeyDown = false;
                        resetPlaybackState();
                    }
                    leftKeyDown = false;
                    resetPlaybackState();
                }
                leftKeyDown = false;
                resetPlaybackState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the note at once, with no release sample or fade.
                soundPool.stop(centerSoundId);
            }

            // Reset on every touch event, whatever its action.
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // runs.
            return false;
        }
    }

    class Kb1B2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressureValue = motionEvent.getPressure();

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Handle drum
                if (instrumentName.equals("drums")) {
                    pressureOffset = 1.0f;
                    currentSoundId = drumB2;
                }

                // Handle piano
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    pressureOffset = clientHip;
                }

                if (PlayItem.pressureTouch == 1) {
                    if (pressureValue < 0.04f) {
                        pressureVolume = pressureValue * 20.0f;
                    }
                }

                rightKeyDown = true;

                // pressureOffset is passed as the playback rate, 0.9375 for piano.
                fadeStreamIdA = soundPool.play(currentSoundId, pressureVolume,
                        pressureVolume, 0, 0, pressureOffset);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                if (touchX > (((double) rightKeyButton.getX()) + (((double) rightKeyButton.getWidth()) * 0.1d)) && touchX > ((double) nextKeyButton.getX()) + (((double) nextKeyButton.getWidth()) * 0.1d)) {
                }
                // Releases the held key before the new touch is dispatched, once an earlier move
                // has set touchState.
                if (touchState != 0) {
                    releaseKeyM4();
                }

                dispatchKeyTouch();
                touchState = 1;
            }

            // The release block below runs once per nesting level that is entered
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId, pressureVolume,
                                    pressureVolume, 0, 0, pressureOffset);

                            runDeferredTask();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(fadeStreamIdA,
                                        pressureVolume, pressureVolume);
                                rightKeyDown = false;
                                resetPlaybackState();
                            }
                            rightKeyDown = false;
                            resetPlaybackState();
                        }
                        rightKeyDown = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(fadeStreamIdA,
                                    pressureVolume, pressureVolume);
                            rightKeyDown = false;
                            resetPlaybackState();
                        }
                        rightKeyDown = false;
                        resetPlaybackState();
                    }
                    rightKeyDown = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(fadeStreamIdA,
                                pressureVolume, pressureVolume);
                        rightKeyDown = false;
                        resetPlaybackState();
                    }
                    rightKeyDown = false;
                    resetPlaybackState();
                }
                rightKeyDown = false;
                resetPlaybackState();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(fadeStreamIdA);
            }

            lastTouchTime = 0;
            return false;
        }
    }

    class MiddleSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new MiddleSoundFadeStep(), 80L);
        }

        class MiddleSoundFadeStep implements Runnable {
            int fadedStream = middleFadeStreamId;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                // Catch clauses go from subclasses to Exception as Java requires; OutOfMemoryError
                // is listed on its own because it is an Error and would pass the Exception clause.
                // Every failure is only printed, and the fade ends where it failed.
                try {
                    while (this.fadeVolume > 0.0F) {
                        this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                        if (!fadeGoesOn(middleFadeStreamId, fadedStream)) return;
                        soundPool.setVolume(middleFadeStreamId, this.fadeVolume, this.fadeVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }
                } catch (IllegalStateException err) {
                    err.printStackTrace();
                } catch (NullPointerException err) {
                    err.printStackTrace();
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                } catch (RuntimeException err) {
                    err.printStackTrace();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }

    class HighSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new HighSoundFadeStep(), 80L);
        }

        class HighSoundFadeStep implements Runnable {
            int fadedStream = highFadeStreamId;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                try {
                    while (this.fadeVolume > 0.0F) {
                        this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                        if (!fadeGoesOn(highFadeStreamId, fadedStream)) return;
                        soundPool.setVolume(highFadeStreamId, this.fadeVolume, this.fadeVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }
                } catch (IllegalStateException err) {
                    err.printStackTrace();
                } catch (NullPointerException err) {
                    err.printStackTrace();
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                } catch (RuntimeException err) {
                    err.printStackTrace();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }
    }
    public float activeRate;
    public boolean recordingActive;
    public int secondaryStreamId;
    public int f2SoundIdG4;
    public boolean slideActive;
    public int firstVisibleKey;
    public int lastVisibleKey;
    public Button optionButton;
    private int pausePosition;
    private int resumePosition;
    public Button menuButton;
    public boolean playbackPaused;
    public float activeRateAlt;
    /**
     * The playback rates here are passed to SoundPool, which accepts rates from 0.5 to 2.0.
     */
    public float lowRate = 0.6666667F;
    public float keyRate = 0.838F;
    public float volumeG = 0.8854166F;
    /**
     * SoundPool volumes run from 0 to 1. This value is replaced by pressure scaling on light
     * presses in keyboard mode 1.
     */
    public float pressureVolumeJ = 1.0F;

    /**
     * 播放列表中当前选中的文件；索引为 0 时提示播放列表为空。
     */
    class PlayPlaylistClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Any entry of the list is played or paused; with no list or entry, the toast shows.
            if (playlist != null && playlistIndex >= 0 && playlistIndex < playlist.size()) {
                currentPlaylistName = playlist.get(playlistIndex);
                startPlaying();
                return;
            }
            // The literal 1 is Toast.LENGTH_LONG, which is why WrongConstant is suppressed.
            Toast.makeText(getApplicationContext(), R.string.empty_playlist, 1).show();
        }
    }

    class LoopUiTask implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            // The Handler is bound to the Looper of the calling thread, so this must run on a
            // thread that has one.
            new Handler().postDelayed(new FadeLoopF2(), 80L);
        }

        class FadeLoopF2 implements Runnable {
            int fadedStream = f2SoundIdC2;

            /**
             * Each posted fade gets a new instance, so it always starts from full volume.
             */
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                // One step a run, 10 ms apart, lowers the volume in about a hundred steps of 0.01.
                while (remainingVolume > 0.0f) {
                    double d = remainingVolume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    remainingVolume = (float) (d - 0.01d);
                    if (!fadeGoesOn(f2SoundIdC2, fadedStream)) return;
                    soundPool.setVolume(f2SoundIdC2, remainingVolume, remainingVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class Kb2A4TouchListener implements View.OnTouchListener {
        /**
         * OnTouchListener 播放/停止音符，处理按下、滑动、抬起及取消。
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    activeRate = 1.0f;
                    currentSoundId = drumA4;
                }
                // This check comes after the drums check, so with sustain off it overrides the
                // drum sound and rate.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    activeRate = keyRate;
                }
                // The cap keeps the scaled volume below 0.8. Heavier presses skip the scaling
                // entirely.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolumeJ = pressure * 20.0f;
                }
                hasPendingAction = true;
                // In keyboard mode 1, a press lighter than 0.04 sets the volume to pressure times
                // 20, so 0.03 gives 0.6. Any other press reuses whatever pressureVolumeJ was left at by
                // the last touch on either key.
                activeStreamId = soundPool.play(currentSoundId, pressureVolumeJ, pressureVolumeJ, 0, 0, activeRate);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                //   Handling sliding action into another key
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();
                double rawX = touchRawX;
                double keyLeft = keyB4.getX();
                double keyWidth = keyB4.getWidth();
                Double.isNaN(keyWidth);
                Double.isNaN(keyWidth);
                Double.isNaN(keyLeft);
                Double.isNaN(keyLeft);
                // The threshold is the key's left edge plus a tenth of its width, so a left edge
                // of 200 and a width of 100 give 210.
                double threshold = keyLeft + keyWidth * 0.10000000149011612;
                if (rawX > threshold) {
                    double nextKeyLeft = keyG4.getX();
                    Double.isNaN(keyG4.getWidth());
                    Double.isNaN(nextKeyLeft);
                }
                // A touchState other than zero means a slide already started a note, so that note
                // is released before handleKeyTouch starts the next one.
                if (touchState != 0) {
                    playKeyFSharpSound();
                }
                handleKeyTouch();
                // Each move event after the first releases before it plays again, because this
                // stays 1 for the rest of the gesture.
                touchState = 1;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        // The release sound plays only when sustainMode is not 1, sustainOn is
                        // not 1 and a slide has happened.
                        if (touchState != 0) {
                            SoundPool soundPool2 = releaseSoundPool;
                            int i = releaseSoundId;
                            float f6 = pressureVolumeJ;
                            soundPool2.play(i, f6, f6, 0, 0, activeRate);
                            startFadeE();
                        }
                        // Because these blocks are nested and then repeated, one release can reach
                        // clearTouchState several times. Any change to it must allow for that.
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // When sustainMode is not 0 and sustainOn is not 1, the held
                                // stream is set back to the touch volume before it is released.
                                SoundPool soundPool3 = soundPool;
                                int i2 = activeStreamId;
                                float f7 = pressureVolumeJ;
                                soundPool3.setVolume(i2, f7, f7);
                                hasPendingAction = false;
                                clearTouchState();
                            }
                            hasPendingAction = false;
                            clearTouchState();
                        }
                        hasPendingAction = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            SoundPool soundPool4 = soundPool;
                            int i3 = activeStreamId;
                            float f8 = pressureVolumeJ;
                            soundPool4.setVolume(i3, f8, f8);
                            hasPendingAction = false;
                            clearTouchState();
                        }
                        hasPendingAction = false;
                        clearTouchState();
                    }
                    hasPendingAction = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        SoundPool soundPool5 = soundPool;
                        int i4 = activeStreamId;
                        float f9 = pressureVolumeJ;
                        soundPool5.setVolume(i4, f9, f9);
                        hasPendingAction = false;
                        clearTouchState();
                    }
                    hasPendingAction = false;
                    clearTouchState();
                }
                hasPendingAction = false;
                clearTouchState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel only stops the stream. It leaves hasPendingAction and touchState as they
                // were.
                soundPool.stop(activeStreamId);
            }
            lastTouchTime = 0L;
            // Returning false leaves the event to the button's own handling. A clickable button
            // still takes the down event, so the later move and up events keep reaching this
            // listener.
            return false;
        }
    }

    class Kb1Bb2TouchListener implements View.OnTouchListener {
        /**
         * OnTouchListener 另一按键的播放/停止，处理按下、滑动、抬起及取消。
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    activeRateAlt = 1.0f;
                    currentSoundId = drumBb2;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    // volumeG is passed here as a playback rate, not a volume.
                    activeRateAlt = volumeG;
                }
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolumeJ = pressure * 20.0f;
                }
                drumPlaying = true;
                // The play call uses priority 0 and loop 0, so the note plays once at
                // activeRateAlt.
                activeStreamIdAlt = soundPool.play(currentSoundId, pressureVolumeJ, pressureVolumeJ, 0, 0, activeRateAlt);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                //   sliding important
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                // This compares a raw screen x with keyButtonI's position inside its parent, so it
                // depends on how the layout is placed on screen.
                if (touchX >= keyButtonI.getX()) {
                    if (touchState != 0) {
                        releaseKeyG4();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            SoundPool soundPool2 = releaseSoundPool;
                            int i = altReleaseSoundId;
                            float f6 = pressureVolumeJ;
                            soundPool2.play(i, f6, f6, 0, 0, activeRateAlt);
                            startAltFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                SoundPool soundPool3 = soundPool;
                                int i2 = activeStreamIdAlt;
                                float f7 = pressureVolumeJ;
                                soundPool3.setVolume(i2, f7, f7);
                                drumPlaying = false;
                                resetPlaybackState();
                            }
                            drumPlaying = false;
                            resetPlaybackState();
                        }
                        drumPlaying = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            SoundPool soundPool4 = soundPool;
                            int i3 = activeStreamIdAlt;
                            float f8 = pressureVolumeJ;
                            soundPool4.setVolume(i3, f8, f8);
                            drumPlaying = false;
                            resetPlaybackState();
                        }
                        drumPlaying = false;
                        resetPlaybackState();
                    }
                    drumPlaying = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        SoundPool soundPool5 = soundPool;
                        int i4 = activeStreamIdAlt;
                        float f9 = pressureVolumeJ;
                        soundPool5.setVolume(i4, f9, f9);
                        drumPlaying = false;
                        resetPlaybackState();
                    }
                    drumPlaying = false;
                    resetPlaybackState();
                }
                drumPlaying = false;
                resetPlaybackState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(activeStreamIdAlt);
            }
            lastTouchTime = 0L;
            return false;
        }
    }

    class DrumMenuListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * OnMenuItemClickListener 响应文件菜单，重载播放列表并播放所选文件。
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            try {
                // The cast throws ClassCastException if the title is not a String. That exception
                // is caught below as a RuntimeException.
                stopBackingTrack();
                currentPlaylistName = (String) menuItem.getTitle();
                System.out.println("Selected File: " + currentPlaylistName);
                // After this, playlist and displayedFileNames refer to the same list object as
                // assetPlaylist, so a change to one shows in all three.
                ArrayList<String> strArr = assetPlaylist;
                playlist = strArr;
                displayedFileNames = strArr;
                // indexOf returns -1 when the title is not in the list, and startPlaying still
                // runs in that case.
                playlistIndex = strArr.indexOf(currentPlaylistName);
                startPlaying();
                return false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return false;
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
                return false;
            } catch (RuntimeException e4) {
                e4.printStackTrace();
                return false;
            } catch (Exception e5) {
                e5.printStackTrace();
                return false;
            }
        }
    }

    class PendingStreamFadeTask implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = pendingFadeStreamId;

            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    if (!fadeGoesOn(pendingFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(pendingFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class QueuedStreamFadeTask implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = queuedFadeStreamId;

            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    if (!fadeGoesOn(queuedFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(queuedFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class SoundFadeTaskC2 implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoopC2(), 80L);
        }

        class FadeLoopC2 implements Runnable {
            int fadedStream = drumSoundIdC2;

            float remainingVolume2 = 1.0f;

            @Override
            public void run() {
                while (remainingVolume2 > 0.0f) {
                    double d = remainingVolume2;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    remainingVolume2 = (float) (d - 0.01d);
                    if (!fadeGoesOn(drumSoundIdC2, fadedStream)) return;
                    soundPool.setVolume(drumSoundIdC2, remainingVolume2, remainingVolume2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }
    public float masterVolume;
    public long lastEventTime;
    public int drumSoundId22;
    public boolean hasFadePending;

    class FadeOutSixthTask implements Runnable {

        @Override
        public void run() {

            Handler handler = new Handler();

            // Same 80 ms delay and 0.01 step as the other fades, applied to soundIdW0.
            handler.postDelayed(new VolumeFader(), 80);

        }

        class VolumeFader implements Runnable {
            int fadedStream = soundIdW0;

            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {

                    volume -= 0.01;

                    if (!fadeGoesOn(soundIdW0, fadedStream)) return;
                    soundPool.setVolume(soundIdW0, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;

                }

            }

        }

    }

    class Kb2Gs4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent keyTouchEvent) {
            float volume = keyTouchEvent.getPressure();
            if (keyTouchEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    masterVolume = 1.0f;
                    currentSoundId = drumAb4;
                }
                // This runs after the drums check, so with sustain off the default sound and rate
                // replace the drum choice.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    masterVolume = volumeI;
                }
                // Pressure below 0.04 is scaled by 20, so 0.03 gives a stream volume of 0.6. Any
                // higher pressure leaves pressureVolume at its last value, which starts at 1.0.
                if (PlayItem.pressureTouch == 1 && volume < 0.04f) {
                    pressureVolume = volume * 20.0f;
                }
                isFadeN2Pending = true;
                // The last argument of play is the playback rate, not a volume. masterVolume is
                // either 1.0 for drums or volumeI (about 0.79) without sustain. Priority 0 and
                // loop 0 play the sample once.
                loopStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, masterVolume);
            }
            // 2 is ACTION_MOVE. Move tracking is skipped entirely when PlayItem.swipeOff
            // equals 1.
            if (keyTouchEvent.getAction() == 2 &&
                    PlayItem.swipeOff != 1) {
                touchRawX = keyTouchEvent.getRawX();
                touchY2 = keyTouchEvent.getY();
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
            if (keyTouchEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample plays on its own releaseSoundPool, so stopping or
                            // fading loopStreamId on soundPool leaves it sounding.
                            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, masterVolume);
                            fadeBaseChannelIfPending();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
                                isFadeN2Pending = false;
                                clearTouchState();
                            }
                            isFadeN2Pending = false;
                            clearTouchState();
                        }
                        isFadeN2Pending = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
                            isFadeN2Pending = false;
                            clearTouchState();
                        }
                        isFadeN2Pending = false;
                        clearTouchState();
                    }
                    isFadeN2Pending = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
                        isFadeN2Pending = false;
                        clearTouchState();
                    }
                    isFadeN2Pending = false;
                    clearTouchState();
                }
                isFadeN2Pending = false;
                clearTouchState();
            }
            // A cancelled gesture never sends ACTION_UP, so the stream started on press is stopped
            // here instead.
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(loopStreamId);
            }
            // Every event, including moves, clears lastTouchTime.
            lastTouchTime = 0;
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs after this listener.
            return false;
        }
    }

    class Kb1A2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent keyTouchEvent) {
            float volume = keyTouchEvent.getPressure();
            // 0 is ACTION_DOWN. The stream id is kept in keyStreamY2 so the release and cancel
            // branches can reach this note.
            if (keyTouchEvent.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    drumVolume = 1.0f;
                    currentSoundId = drumA2;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    currentVolume = blackKeyRatio;
                }
                if (PlayItem.pressureTouch == 1 && volume < 0.04f) {
                    pressureVolume = volume * 20.0f;
                }
                isSoundDone = true;
                // currentVolume goes into the rate slot here. blackKeyRatio (0.838) slows the
                // sample slightly, and drumVolume is never passed to play.
                keyStreamY2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            }
            if (keyTouchEvent.getAction() == 2 && PlayItem.swipeOff != 1) {
                touchX = keyTouchEvent.getRawX();
                touchY = keyTouchEvent.getY();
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
            // 1 is ACTION_UP. The release sample needs sustainMode other than 1, sustainOn other
            // than 1 and a key that has moved.
            if (keyTouchEvent.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
                            runFadeIfSoundDone();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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
            if (keyTouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(keyStreamY2);
            }
            lastTouchTime = 0;
            return false;
        }
    }

    class FileMenuItemListener implements PopupMenu.OnMenuItemClickListener {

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
            int fadedStream = leftFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {
                    // Each step is guarded on its own, so a failing setVolume skips that step
                    // only. Volume has already been lowered, so the loop still ends.
                    try {

                        volume = (float) (volume - 0.01);

                        if (!fadeGoesOn(leftFadeStreamId, fadedStream)) return;
                        soundPool.setVolume(leftFadeStreamId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;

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
            int fadedStream = keyStreamB;

            float volume = 1.0f;

            @Override
            public void run() {

                while (volume > 0.0f) {

                    try {

                        volume = (float) (volume - 0.01);

                        if (!fadeGoesOn(keyStreamB, fadedStream)) return;
                        soundPool.setVolume(keyStreamB, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;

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
    public Button firstKeyNeighborButton;
    public Button secondKeyNeighborButton;
    public Button fourthKeyButton;
    public Button fifthKeyButton;
    public Button sixthKeyButton;

    private int reservedId;
    private int reservedIdAlt;
    public int firstKeyReleaseSoundId;
    public float pressVolume;
    public float pressGain;

    public int storedSoundId;
    public int storedStreamId;
    public boolean extraKeyPressed;

    public int firstKeyStreamId;
    public boolean firstKeyPressed;
    public int fifthKeyStreamId;
    public int seventhKeyStreamId;

    public float extraRate;
    public float extraTouchX;
    public float extraTouchY;
    public float extraTouchOffset;
    public float firstKeyTouchY;

    class Kb2G4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            // Action 0 is ACTION_DOWN. The drum branch runs first, but when sustain is off the
            // next block overwrites both the sample and the rate, so the drum sample only plays
            // with sustain on.
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    // The last argument of play() is the playback rate, which SoundPool accepts
                    // from 0.5 to 2.0; 1.0 plays the drum sample at its recorded pitch.
                    Double_Piano_Keyboard_Activity.this.pressGain = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumG4;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId;
                    Double_Piano_Keyboard_Activity.this.pressGain = Double_Piano_Keyboard_Activity.this.gainDrum;
                }
                // Only light presses change the volume: pressure below 0.04 is scaled by 20, e.g.
                // 0.03 gives 0.6, so the result always stays below 0.8. A firmer press leaves the
                // previous value in place.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                Double_Piano_Keyboard_Activity.this.firstKeyPressed = true;
                // Loop 0 plays the sample once and priority 0 is the lowest. The returned stream
                // id is kept so that release can reset its volume and cancel can stop it;
                // SoundPool returns 0 when play fails.
                Double_Piano_Keyboard_Activity.this.firstKeyStreamId = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressGain);
            }
            // Action 2 is ACTION_MOVE. Sliding is skipped entirely when the slide setting is 1.
            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = event.getY();
                // The threshold is 10% into the key, e.g. a key at x=100 with width 200 gives 120.
                if (Double_Piano_Keyboard_Activity.this.touchRawX > (double) Double_Piano_Keyboard_Activity.this.firstKeyButton.getX() + Double_Piano_Keyboard_Activity.this.firstKeyButton.getWidth() * (double) 0.1f) {
                    double neighborX = Double_Piano_Keyboard_Activity.this.firstKeyNeighborButton.getX();
                    double neighborWidth = Double_Piano_Keyboard_Activity.this.firstKeyNeighborButton.getWidth();
                }
                // A nonzero touchState means an earlier move already started a slide, so that one
                // is stopped before the next is handled.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.playKeyG4();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                // Marks a slide as active; the next move stops it first, and release plays the
                // release sample only while this is nonzero.
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // Action 1 is ACTION_UP. Every path through these branches ends with firstKeyPressed
            // false and clearTouchState called, several times on some paths. The release sample
            // plays only when sustainMode is not 1, the pedal setting is not 1 and a slide is
            // active.
            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // The release sample goes to its own pool with the same volume and
                            // rate as the press, so it does not take a stream from the main pool.
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.firstKeyReleaseSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressGain);
                            Double_Piano_Keyboard_Activity.this.stopPressedNote();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // With sustainMode set and the pedal off, the pressed stream is
                                // put back to the press volume instead of being stopped.
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                                Double_Piano_Keyboard_Activity.this.clearTouchState();
                            }
                            Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }
                Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                Double_Piano_Keyboard_Activity.this.clearTouchState();
            }
            // Action 3 is ACTION_CANCEL. The stream stops at once with no release sample and
            // without clearing firstKeyPressed.
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.firstKeyStreamId);
            }
            // Reset on every event, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            // Returning false leaves the event to the Button's own handling. A Button consumes the
            // down event, so later moves and the release still reach this listener.
            return false;
        }
    }

    // Same down/move/up/cancel scheme as the first key. Here pressVolume is passed as the playback
    // rate, hasFadePending tracks the press, and the slide threshold is one sixth of the key
    // width.
    class Kb1Gs2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                // As on the first key, the sustain check below overrides the drum choice when
                // sustain is off.
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.pressVolume = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumAb2;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                    // Despite its name, pressVolume is the rate argument to play(), so it must
                    // stay within SoundPool's 0.5 to 2.0.
                    Double_Piano_Keyboard_Activity.this.pressVolume = Double_Piano_Keyboard_Activity.this.secondKeyDefaultRate;
                }
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                // Set before play() and cleared on every release path.
                Double_Piano_Keyboard_Activity.this.hasFadePending = true;
                Double_Piano_Keyboard_Activity.this.secondKeyStreamIdKb1 = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressVolume);
            }
            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity.this.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                // 0.1666 is about one sixth, e.g. a key at x=60 with width 120 gives a threshold
                // near 80.
                if (Double_Piano_Keyboard_Activity.this.touchX > (double) Double_Piano_Keyboard_Activity.this.secondKeyButton.getX() + Double_Piano_Keyboard_Activity.this.secondKeyButton.getWidth() * (double) 0.1666f) {
                    double neighborX = Double_Piano_Keyboard_Activity.this.secondKeyNeighborButton.getX();
                    double neighborWidth = Double_Piano_Keyboard_Activity.this.secondKeyNeighborButton.getWidth();
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.releaseKeyI4();
                }
                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // As for the first key, every release path ends with hasFadePending false and
            // resetPlaybackState called, several times on some paths.
            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // This key uses releaseSoundId for its release sample, not
                            // firstKeyReleaseSoundId.
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.releaseSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressVolume);
                            Double_Piano_Keyboard_Activity.this.stopSecondKeyNote();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.secondKeyStreamIdKb1, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.secondKeyStreamIdKb1, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.secondKeyStreamIdKb1, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            // Stops the stream at once with no release sample.
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.secondKeyStreamIdKb1);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            return false;
        }
    }

    // Fades bassStreamId. The stream id is read when each step runs, so a newer stream stored in
    // that field before the delay ends is the one that fades.
    class FadeOutBassTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.bassStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.bassStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.bassStreamId, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none. The start is delayed by 80 ms; the steps then follow 10 ms apart.
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }

    // Fades thirdKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutThirdKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.thirdKeyStreamId;
            float gain = 1.0f;

            @Override
            public void run() {
                // About 100 setVolume calls from 1.0 down; nothing pauses between them.
                while (this.gain > 0.0f) {
                    float current = this.gain;
                    double gain = current;
                    this.gain = (float) (gain - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.thirdKeyStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.thirdKeyStreamId, this.gain, this.gain);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades fifthKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutFifthKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fifthKeyStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fifthKeyStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fifthKeyStreamId, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades seventhKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutSeventhKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.seventhKeyStreamId;
            float vol = 1.0f;

            @Override
            public void run() {
                while (this.vol > 0.0f) {
                    float current = this.vol;
                    double vol = current;
                    this.vol = (float) (vol - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.seventhKeyStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.seventhKeyStreamId, this.vol, this.vol);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades firstKeyStreamId, the stream started by the first key's press, with the same 80 ms
    // start delay.
    class FadeOutFirstKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.firstKeyStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }

    // Fades fourthKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutFourthKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class FadeStep implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fourthKeyStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fourthKeyStreamId, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fourthKeyStreamId, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }
    public float primaryRate;
    public int lastTouchSlot;
    public boolean primaryKeyDown;
    public int primaryReleaseSoundId;
    public int extraKeyState;
    public int keyStream;
    public Button primaryNextKeyButton;
    public Button primaryKeyButton;
    public Button secondaryKeyButton;
    public Button secondaryNextKeyButton;
    public int pendingNoteOffC;

    class Kb2Fs4TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                final String instName = instrumentName;

                // instrumentName must be set before the first touch, because calling equals on
                // null would throw here.
                if (instName.equals("drums")) {

                    // A rate of 1 plays the drum sample at its recorded pitch.
                    primaryRate = 1;
                    currentSoundId = drumGb4;

                }

                final boolean sus = sustainEnabled;

                // This check runs after the drums check, so when sustain is off the default sample
                // and rate replace the drum choice, even for drums.
                if (!sus) {

                    currentSoundId = defaultSoundId;
                    // The field is used here as a playback rate, not a volume. SoundPool accepts
                    // rates from 0.5 to 2.0, and 0.7083334 lies inside that range.
                    primaryRate = drumVolumeRatio;

                }
                final int kMode = PlayItem.pressureTouch;

                if (kMode == 1) {

                    // Volume follows pressure only in keyboard mode 1 and only for light touches.
                    // A pressure of 0.03 gives 0.6, and anything under 0.04 gives less than 0.8.
                    // Otherwise the volume from the last such touch is kept, starting from 1.0.
                    if (pressure < 0.04f) {

                        pressureVolume = pressure * 20;
                    }
                }

                primaryKeyDown = true;

                final int sid = currentSoundId;
                // play() returns a stream ID, or 0 if the sample could not start. It is kept so
                // that UP and CANCEL can change or stop this note. Priority 0 and loop 0 play the
                // sample once.
                pendingNoteOffC = soundPool.play(sid, pressureVolume, pressureVolume, 0, 0, primaryRate);

            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                final int currentOct = PlayItem.swipeOff;

                if (currentOct != 1) {

                    // getRawX is in screen coordinates, while getX on the button is relative to
                    // its parent. The two only agree when the parent starts at the screen's left
                    // edge.
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    final double rawX = touchRawX;
                    double keyAx = primaryKeyButton.getX();
                    double keyAw = primaryKeyButton.getWidth();
                    // The edge is a sixth of the key's width past its left side. For example, x
                    // 100 and width 60 give 110.
                    double threshold = (keyAw * 0.1666f) + keyAx;
                    if (rawX > threshold) {
                        double nextKeyX = primaryNextKeyButton.getX();
                        double nextKeyWidth = primaryNextKeyButton.getWidth();
                    }
                    // Any slot still active from an earlier move is cancelled before the new key
                    // touch starts, so only one slot is active at a time. touchState is set
                    // afterwards so the next move cancels this one.
                    if (touchState != 0) playBlackKeyH4Alt();
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {

                    final int currentOct = PlayItem.sustainOn;

                    if (currentOct != 1) {

                        if (touchState != 0) {

                            // The release sample plays on its own pool at the note's volume and
                            // rate, so it matches the pitch of the note it ends.
                            releaseSoundPool.play(primaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, primaryRate);

                            afterPrimaryRelease();
                        }

                        if (sustainMode != 0) {

                            final int currentOct2 = PlayItem.sustainOn;
                            if (currentOct2 != 1) {

                                soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                                primaryKeyDown = false;
                                clearTouchState();

                            }

                            primaryKeyDown = false;
                            clearTouchState();

                        }

                        primaryKeyDown = false;
                        clearTouchState();
                    }

                    if (sustainMode != 0) {

                        final int currentOct2 = PlayItem.sustainOn;

                        if (currentOct2 != 1) {

                            soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                            primaryKeyDown = false;
                            clearTouchState();

                        }

                        primaryKeyDown = false;
                        clearTouchState();

                    }

                    primaryKeyDown = false;
                    clearTouchState();
                }

                if (sustainMode != 0) {

                    final int currentOct = PlayItem.sustainOn;

                    if (currentOct != 1) {

                        soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                        primaryKeyDown = false;
                        clearTouchState();

                    }

                    primaryKeyDown = false;
                    clearTouchState();

                }

                primaryKeyDown = false;
                clearTouchState();
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Stopping an ID that has already ended, or is 0, has no effect.
                soundPool.stop(pendingNoteOffC);

            }

            // This is cleared after every event type, not only on release.
            lastTouchTime = 0;

            // Returning false lets the Button's own touch handling run as well. Because a
            // clickable Button takes the DOWN, the later MOVE, UP and CANCEL events still reach
            // this listener.
            return false;
        }
    }

    /**
     * This listener shares pendingNoteOffC, primaryRate and the primary buttons with
     * Kb2Fs4TouchListener. A DOWN on either key replaces the stream ID, and a later UP or
     * CANCEL acts on whichever key went down last.
     */
    class AltKeyTouchListener2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                final String instName = instrumentName;

                if (instName.equals("drums")) {
                    primaryRate = 1;
                    currentSoundId = primaryDrumSoundId;
                }

                final boolean sus = sustainEnabled;

                if (!sus) {
                    currentSoundId = defaultSoundId;
                    primaryRate = drumVolumeRatio;
                }
                final int kMode = PlayItem.pressureTouch;

                if (kMode == 1) {

                    if (pressure < 0.04f) {
                        pressureVolume = pressure * 20;
                    }
                }

                primaryKeyDown = true;

                final int sid = currentSoundId;
                pendingNoteOffC = soundPool.play(sid, pressureVolume, pressureVolume, 0, 0, primaryRate);

            }


            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                final int currentOct = PlayItem.swipeOff;

                if (currentOct != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    final double rawX = touchRawX;
                    double keyAx2 = primaryKeyButton.getX();
                    double keyAw2 = primaryKeyButton.getWidth();
                    double threshold2 = (keyAw2 * 0.1666f) + keyAx2;
                    if (rawX > threshold2) {
                        double nextKeyX = primaryNextKeyButton.getX();
                        double nextKeyWidth = primaryNextKeyButton.getWidth();
                    }

                    if (touchState != 0) playBlackKeyH4Alt();
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {

                    final int currentOct = PlayItem.sustainOn;

                    if (currentOct != 1) {

                        if (touchState != 0) {

                            releaseSoundPool.play(primaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, primaryRate);

                            afterPrimaryRelease();
                        }

                        if (sustainMode != 0) {

                            final int currentOct2 = PlayItem.sustainOn;

                            if (currentOct2 != 1) {

                                soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                                primaryKeyDown = false;
                                clearTouchState();

                            }

                            primaryKeyDown = false;
                            clearTouchState();

                        }

                        primaryKeyDown = false;
                        clearTouchState();
                    }

                    if (sustainMode != 0) {

                        final int currentOct2 = PlayItem.sustainOn;

                        if (currentOct2 != 1) {
                            soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                            primaryKeyDown = false;
                            clearTouchState();
                        }

                        primaryKeyDown = false;
                        clearTouchState();

                    }

                    primaryKeyDown = false;
                    clearTouchState();

                }

                if (sustainMode != 0) {

                    final int currentOct = PlayItem.sustainOn;

                    if (currentOct != 1) {

                        soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                        primaryKeyDown = false;
                        clearTouchState();

                    }

                    primaryKeyDown = false;
                    clearTouchState();

                }

                primaryKeyDown = false;
                clearTouchState();

            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(pendingNoteOffC);
            }

            lastTouchTime = 0;

            return false;
        }
    }

    /**
     * This is the second keyboard's key. It keeps its own stream ID and rate, so notes here do not
     * overwrite the primary row's stream.
     */
    class Kb1G2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                final String instName = instrumentName;

                if (instName.equals("drums")) {
                    secondaryKeyRate = 1;
                    currentSoundId = drumG2;
                }

                final boolean sus = sustainEnabled;

                if (!sus) {
                    currentSoundId = pianoSoundId;
                    // In this row gainDrum is used as the playback rate when sustain is off. 0.75
                    // lies inside SoundPool's range of 0.5 to 2.0.
                    secondaryKeyRate = gainDrum;
                }
                final int kMode = PlayItem.pressureTouch;

                if (kMode == 1) {

                    if (pressure < 0.04f) {
                        pressureVolume = pressure * 20;
                    }
                }

                // autoPlay marks the secondary key as down, the way primaryKeyDown does for the
                // primary row.
                autoPlay = true;

                final int sid = currentSoundId;
                secondaryStreamId = soundPool.play(sid, pressureVolume, pressureVolume, 0, 0, secondaryKeyRate);

            }


            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                final int currentOct = PlayItem.swipeOff;

                if (currentOct != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();

                    final double rawX = touchX;
                    double keyAx3 = secondaryKeyButton.getX();
                    double keyAw3 = secondaryKeyButton.getWidth();
                    // The edge here is a tenth of the key width: x 200 and width 50 give 205.
                    double threshold3 = (keyAw3 * 0.1f) + keyAx3;
                    if (rawX > threshold3) {
                        double nextKeyX = secondaryNextKeyButton.getX();
                        double nextKeyWidth = secondaryNextKeyButton.getWidth();
                    }

                    if (touchState != 0) playEbReleaseSound();
                    dispatchKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {

                    final int currentOct = PlayItem.sustainOn;

                    if (currentOct != 1) {

                        if (touchState != 0) {

                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, secondaryKeyRate);

                            startPlaybackCheck();
                        }

                        if (sustainMode != 0) {

                            final int currentOct2 = PlayItem.sustainOn;

                            if (currentOct2 != 1) {

                                soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                                autoPlay = false;
                                resetPlaybackState();

                            }

                            autoPlay = false;
                            resetPlaybackState();

                        }

                        autoPlay = false;
                        resetPlaybackState();
                    }

                    if (sustainMode != 0) {

                        final int currentOct2 = PlayItem.sustainOn;

                        if (currentOct2 != 1) {
                            soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                            autoPlay = false;
                            resetPlaybackState();
                        }

                        autoPlay = false;
                        resetPlaybackState();

                    }

                    autoPlay = false;
                    resetPlaybackState();
                }

                if (sustainMode != 0) {

                    final int currentOct = PlayItem.sustainOn;

                    if (currentOct != 1) {

                        soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                        autoPlay = false;
                        resetPlaybackState();

                    }

                    autoPlay = false;
                    resetPlaybackState();

                }

                autoPlay = false;
                resetPlaybackState();

            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This stops only the secondary row's stream. A primary note keeps playing.
                soundPool.stop(secondaryStreamId);
            }

            lastTouchTime = 0;

            return false;
        }
    }

    class FadeGainTask implements Runnable {

        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The fade starts 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = gainSoundId;
            float volume = 1.0f;

            @Override
            public void run() {
                // The volume steps down by 0.01 from 1.0, about 100 setVolume calls, until it is
                // no longer above 0. Float rounding can leave the last value slightly off zero.
                while (volume > 0) {
                    // The subtraction is done in double and cast back, so the field stays a float.
                    final float decrement1 = (float) (volume - 0.01);
                    volume = decrement1;

                    final int sid = gainSoundId;
                    final float vol1 = volume;
                    if (!fadeGoesOn(sid, fadedStream)) return;
                    soundPool.setVolume(sid, vol1, vol1);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeMiddleTask implements Runnable {

        @Override
        public void run() {
            // The fade starts 80 ms after this runs, on this thread's Looper.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = middleSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                // This steps the middle stream's volume from 1.0 toward 0 in steps of 0.01.
                while (volume > 0) {
                    final float decrement6 = (float) (volume - 0.01);
                    volume = decrement6;

                    final int sid = middleSoundStream;
                    final float vol6 = volume;
                    if (!fadeGoesOn(sid, fadedStream)) return;
                    soundPool.setVolume(sid, vol6, vol6);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class FadeOutReleaseTask implements Runnable {

        @Override
        public void run() {
            // The fade starts 80 ms after this runs, on this thread's Looper.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = releaseSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                // This steps the release stream's volume from 1.0 toward 0 in steps of 0.01. It
                // goes through soundPool, not releaseSoundPool.
                while (volume > 0) {
                    final float decrement2 = (float) (volume - 0.01);
                    volume = decrement2;

                    final int sid = releaseSoundStream;
                    final float vol2 = volume;
                    if (!fadeGoesOn(sid, fadedStream)) return;
                    soundPool.setVolume(sid, vol2, vol2);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }
    public Button keyButtonR;
    public int fadeOutStream5Id;
    public boolean firstKeyHeld;
    public int fadeOutStream6Id;
    public float pitchBend;

    class Kb1A1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.noteVolume = 1.0F;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumA1;
                } else {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    // With sustain off the rate is 0.838 × 0.5 = 0.419. With sustain on,
                    // noteVolume keeps whatever value it already had.
                    Double_Piano_Keyboard_Activity.this.noteVolume = Double_Piano_Keyboard_Activity.this.blackKeyRatio * 0.5F;
                }

                // Only very light touches in keyboard mode 1 scale the volume: pressure 0.03 gives
                // 0.03 × 20 = 0.6, and anything below 0.04 stays under 0.8. Heavier touches leave
                // pressureVolume at the 1.0 that each lift puts back.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0F;
                }

                Double_Piano_Keyboard_Activity.this.firstKeyHeld = true;
                // The play arguments are left and right volume, priority 0, loop 0 (play once) and
                // then the rate. noteVolume goes in the rate slot, not the volume slot. Keep the
                // returned stream id, because release and cancel act on that id.
                Double_Piano_Keyboard_Activity.this.fadeStreamD = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.noteVolume);
            }

            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity.this.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                if (Double_Piano_Keyboard_Activity.this.touchX > Double_Piano_Keyboard_Activity.this.keyButtonF.getX() + (double) Double_Piano_Keyboard_Activity.this.keyButtonF.getWidth() * 0.10000000149011612) {
                    // The next key's position is read but not used.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyG1.getX();
                    double nextKeyWidth = Double_Piano_Keyboard_Activity.this.keyG1.getWidth();
                    Double.isNaN(nextKeyWidth);
                    Double.isNaN(nextKeyX);
                }

                // The first move event finds touchState 0 and only applies the slide. Every later
                // move resets the previous slide before applying it again.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.releaseKeyA1();
                }

                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }

            // The literal action codes match MotionEvent: 0 down, 1 up, 2 move, 3 cancel. On
            // release, firstKeyHeld always ends false. resetPlaybackState runs one or more times,
            // depending on sustainMode and sustainOn.
            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    // The release sound and finishFirstKeyRelease run only when sustainMode is not
                    // 1, sustainOn is not 1 and a slide has happened (touchState not 0).
                    if (PlayItem.sustainOn != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.releaseSoundId2, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.noteVolume);
                            Double_Piano_Keyboard_Activity.this.runFadeOutIfRequested();
                        }

                        // When sustainMode is not 0 and sustainOn is not 1, the held stream is
                        // set back to the press volume instead of being stopped.
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamD, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }

                            Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }

                        Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }

                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamD, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }

                        Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }

                    Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }

                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamD, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }

                    Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }

                Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }

            // Cancel only stops the stream. It does not clear firstKeyHeld or reset the playback
            // state.
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.fadeStreamD);
            }

            // lastTouchTime is cleared on every event this listener sees, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            // Returning false passes the event on to the button's own touch handling; a clickable
            // Button keeps the gesture, so the later move and up events still reach this listener.
            return false;
        }
    }

    class FadeOutStream3Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream3Task(), 80L);
        }

        class FadeOutStream3Task implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeOutStream3Id;
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    double currentVolume = (double) this.fadeVolume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.fadeVolume = (float) (currentVolume - 0.01D);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fadeOutStream3Id, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream3Id, this.fadeVolume, this.fadeVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }

            }
        }
    }

    class FadeOutStream4Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream4Task(), 80L);
        }

        class FadeOutStream4Task implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeOutStream4Id;
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    double currentVolume = (double) this.volume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.volume = (float) (currentVolume - 0.01D);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fadeOutStream4Id, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream4Id, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }

            }
        }
    }

    class FadeOutStream5Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream5Starter.FadeOutStream5Task(), 80L);
        }

        class FadeOutStream5Task implements Runnable {
            int fadedStream = Double_Piano_Keyboard_Activity.this.fadeOutStream5Id;
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    double currentVolume = (double) this.volume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.volume = (float) (currentVolume - 0.01D);
                    if (!fadeGoesOn(Double_Piano_Keyboard_Activity.this.fadeOutStream5Id, fadedStream)) return;
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream5Id, this.volume, this.volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }

            }
        }
    }

    class Kb2F4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.bendAmount = 1.0F;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumF4;
                }

                // With sustain off, this replaces the drum sound and rate chosen just above. The
                // default rate is 2/3, about 0.667.
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId;
                    Double_Piano_Keyboard_Activity.this.bendAmount = Double_Piano_Keyboard_Activity.this.defaultRate;
                }

                if (PlayItem.pressureTouch == 1 && pressure < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0F;
                }

                Double_Piano_Keyboard_Activity.this.altNoteHeld = true;
                // activeNoteCount holds the stream id returned by play, not a count. setVolume on
                // release and stop on cancel both rely on it.
                Double_Piano_Keyboard_Activity.this.activeNoteCount = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.bendAmount);
            }

            // Slides are handled only when swipeOff is not 1.
            if (event.getAction() == 2 && PlayItem.swipeOff != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = event.getY();
                double rawX = Double_Piano_Keyboard_Activity.this.touchRawX;

                // The slide threshold is the key's x plus a tenth of its width. A key at x = 200
                // with width 100 gives 210.
                double slideThreshold = Double_Piano_Keyboard_Activity.this.keyG4.getX() + (double) Double_Piano_Keyboard_Activity.this.keyG4.getWidth() * 0.10000000149011612;
                if (rawX > slideThreshold) {
                    // The next key's position is read but not used.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyButtonR.getX();
                    double nextKeyWidth = Double_Piano_Keyboard_Activity.this.keyButtonR.getWidth();
                    Double.isNaN(nextKeyWidth);
                    Double.isNaN(nextKeyX);
                }

                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.releaseTouchKey();
                }

                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }

            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // This mirrors the first key's release, but uses releaseSoundId4 and
                            // the second key's own stream and state.
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.releaseSoundId4, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.bendAmount);
                            Double_Piano_Keyboard_Activity.this.runAltNoteFadeIfHeld();
                        }

                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeNoteCount, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                                Double_Piano_Keyboard_Activity.this.clearTouchState();
                            }

                            Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }

                        Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }

                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeNoteCount, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                            Double_Piano_Keyboard_Activity.this.clearTouchState();
                        }

                        Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }

                    Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }

                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeNoteCount, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                        Double_Piano_Keyboard_Activity.this.clearTouchState();
                    }

                    Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                    Double_Piano_Keyboard_Activity.this.clearTouchState();
                }

                Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                Double_Piano_Keyboard_Activity.this.clearTouchState();
            }

            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.activeNoteCount);
            }

            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            return false;
        }
    }
    public int lastTouchIndex;
    public float noteVolume2;
    private int previousSoundStream;
    private int currentlyPlayingStream;
    public boolean primaryKeyHeld;
    public Button primaryBlackKeyButton;
    public int activeSoundId;
    public float glideSpeed = 1.0F;

    class FadeOutSoundId3 implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the current thread's Looper, so run() must be
            // called on a looper thread such as the main thread, or the constructor throws.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            int fadedStream = fadeSoundId3;
            float volume = 1.0f;

            @Override
            public void run() {
                // Lowers the stream's volume in steps of 0.01 until it reaches zero
                while (volume > 0) {
                    // The compound assignment narrows the double result back to float. The steps,
                    // about 100, follow 10 ms apart after the 80 ms before the fade starts.
                    volume -= 0.01;
                    if (!fadeGoesOn(fadeSoundId3, fadedStream)) return;
                    soundPool.setVolume(fadeSoundId3, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = gSoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    if (!fadeGoesOn(gSoundStream, fadedStream)) return;
                    soundPool.setVolume(gSoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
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
            int fadedStream = d6SoundStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    if (!fadeGoesOn(d6SoundStream, fadedStream)) return;
                    soundPool.setVolume(d6SoundStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * This listener shares touchState, pressureVolume, sustainMode and lastTouchTime with
     * Kb2E4TouchListener, so one key's events change how the other behaves.
     */
    class Kb1Fs2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            // getAction() is compared whole, so only first-pointer DOWN, MOVE, UP and CANCEL
            // match. ACTION_POINTER_DOWN and ACTION_POINTER_UP from a second finger fall through
            // every branch.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    noteVolume2 = 1f;
                    currentSoundId = drumGb2;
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
                if (PlayItem.pressureTouch == 1) {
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

                if (PlayItem.swipeOff != 1) {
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
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample plays only when sustainMode is not 1, sustainOn
                            // is not 1 and a MOVE has set touchState.
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume2);
                            startFadeOutSustain();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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

            stopBackingTrack();
            currentPlaylistName = (String) item.getTitle();

            // Looks up the song id that belongs to the chosen entry
            songPosition = folderNames.indexOf(currentPlaylistName);
            // indexOf gives the first match, or -1 when the title is not in folderNames, and then
            // this get throws IndexOutOfBoundsException. songIds must stay index-aligned with
            // folderNames.
            touchStartTime = songIds.get(songPosition);

            appendAndPrint(newBuilder("Selected File: "), currentPlaylistName, System.out);
            displayedFileNames = nextFileNames;

            // This is the same lookup as songPosition, so both hold the same index.
            playlistIndex = folderNames.indexOf(currentPlaylistName);

            // Only the reference is stored, so later changes to folderNames show up in playlist.
            playlist = folderNames;

            newBuilder("SONG ID: ").append(touchStartTime);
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
            int fadedStream = extraFadeStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {

                    volume -= 0.01;
                    if (!fadeGoesOn(extraFadeStream, fadedStream)) return;
                    soundPool.setVolume(extraFadeStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = secondKeyStream;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {

                    volume -= 0.01;
                    if (!fadeGoesOn(secondKeyStream, fadedStream)) return;
                    soundPool.setVolume(secondKeyStream, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * This follows Kb1Fs2TouchListener step for step, using gainLevel, fadeSoundId and
     * releaseSoundId4. Its MOVE threshold is 0.1 of keyF4's width instead of 0.1666.
     */
    class Kb2E4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    gainLevel = 1f;
                    currentSoundId = drumE4;
                }
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    gainLevel = defaultVolume2;
                }
                // Pressure below 0.04 is scaled by 20 here too, and the result also carries over
                // to the primary key.
                if (PlayItem.pressureTouch == 1) {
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

                if (PlayItem.swipeOff != 1) {
                    touchRawX = motionEvent.getRawX();
                    touchY2 = motionEvent.getY();

                    // Reads the neighbouring key's bounds; the values are not used
                    if (touchRawX > keyF4.getX() + keyF4.getWidth() * 0.10000000149011612) {
                        keyD4.getX();
                        keyD4.getWidth();
                    }
                    if (touchState != 0) {
                        playEbReleaseSound();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, gainLevel);
                            startSecondaryFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                clearTouchState();
                            }
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    secondaryKeyHeld = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    secondaryKeyHeld = false;
                    clearTouchState();
                }
                secondaryKeyHeld = false;
                clearTouchState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(fadeSoundId);
            }
            lastTouchTime = 0;
            return false;
        }
    }
    public int alternateSoundId;
    public int heldStreamId;
    public int slideStreamId;
    public int releaseStreamId;
    public float playbackRate4;
    private int queuedSoundId;
    public float touchX2;
    public Button auxKeyButton;
    public float secondaryTouchY;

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
         * Each call to run() makes one volume step and posts the next 10 ms later, after the
         * first 80 ms wait.
         */
        class FadeStep implements Runnable {
            int fadedStream = firstFadeStreamId;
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
                    if (!fadeGoesOn(firstFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(firstFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    class SecondFadeOutTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            int fadedStream = secondFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    if (!fadeGoesOn(secondFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(secondFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = thirdFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    if (!fadeGoesOn(thirdFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(thirdFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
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
            int fadedStream = fourthFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    if (!fadeGoesOn(fourthFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(fourthFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    /**
     * Touch handling for the primary key. DOWN starts the note, MOVE switches to the key under the
     * finger, UP releases it, and CANCEL stops it.
     */
    class Kb1F2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The drum choice comes first, so with sustain off the piano sample and default
                // rate replace it.
                if (instrumentName.equals("drums")) {
                    playbackRate4 = 1.0f;
                    currentSoundId = drumF2;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    playbackRate4 = defaultRate;
                }
                // Only in keyboard mode 1 and only for pressures under 0.04. For example, a
                // pressure of 0.03 gives a volume of 0.6, and the result always stays below 0.8.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                keyHeld = true;
                // The stream id is kept so that UP and CANCEL can act on this same note.
                activeStreamId4 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate4);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchX = motionEvent.getRawX();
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
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // The release sample plays only when sustainMode is not 1, sustainOn
                            // is not 1, and a MOVE has set touchState.
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate4);
                            startFadeOutM();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                // When sustainMode is not 0 and sustainOn is not 1, the stream volume goes back
                // to pressureVolume.
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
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
                stopBackingTrack();
                // getTitle returns a CharSequence. A title that is not a String throws here, and
                // the RuntimeException catch handles it.
                currentPlaylistName = (String) item.getTitle();
                selectedGroupId = item.getGroupId();
                pendingFileNames.clear();
                loadSongNameLists();
                // This must happen before indexOf, because the index is looked up in the new list.
                playlist = pendingFileNames;
                selectedDir = currentDir;
                appendAndPrint(newBuilder("Selected File: "), currentPlaylistName, System.out);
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
            int fadedStream = fifthFadeStreamId;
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
                        if (!fadeGoesOn(fifthFadeStreamId, fadedStream)) return;
                        soundPool.setVolume(fifthFadeStreamId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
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
            int fadedStream = sixthFadeStreamId;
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
                        if (!fadeGoesOn(sixthFadeStreamId, fadedStream)) return;
                        soundPool.setVolume(sixthFadeStreamId, volume, volume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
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
    class Kb2Eb4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    secondaryPlaybackRate = 1.0f;
                    currentSoundId = drumEb4;
                }
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    secondaryPlaybackRate = secondaryDefaultRate;
                }
                // Same pressure rule as the primary key. Both keys write the one pressureVolume
                // field.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) {
                    pressureVolume = pressure * 20.0f;
                }
                secondaryKeyHeld = true;
                secondaryStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, secondaryPlaybackRate);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();
                double rawX = touchRawX;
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
                    playEbReleaseSound();
                }
                handleKeyTouch();
                touchState = 1;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(secondaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, secondaryPlaybackRate);
                            startPlaybackCheck();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                clearTouchState();
                            }
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            clearTouchState();
                        }
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    secondaryKeyHeld = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        clearTouchState();
                    }
                    secondaryKeyHeld = false;
                    clearTouchState();
                }
                secondaryKeyHeld = false;
                clearTouchState();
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
            int fadedStream = seventhFadeStreamId;
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    float volume = (float) ((double) this.volume - 0.01);
                    this.volume = volume;
                    if (!fadeGoesOn(seventhFadeStreamId, fadedStream)) return;
                    soundPool.setVolume(seventhFadeStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    //  Constants
    // -------------------------------------------------------------------------
    private static final double          FADE_STEP                = 0.01;
    private static final int             FADE_STEP_DELAY_MS       = 80;
    /**
     * Time between two steps of a fade, so that its 100 steps of 0.01 take about a second.
     */
    private static final int             FADE_STEP_INTERVAL_MS    = 10;

    /**
     * Whether a fade step goes on: the screen is still open (its pools not released) and the key
     * still plays the stream the fade began on.
     */
    boolean fadeGoesOn(int stream, int fadedStream) {
        return soundPool != null && stream == fadedStream;
    }
    /**
     * All three thresholds are 10, which means 10% of the key's width.
     */
    private static final float           SECOND_PART_THRESHOLD_KC2   = 10f;   // % of key width
    private static final float           SECOND_PART_THRESHOLD_KC4  = 10f;   // % of key width
    private static final float           SECOND_PART_THRESHOLD_KF2      = 10f;   // % of key width

    /**
     * Same value as FADE_STEP_DELAY_MS, 80 ms.
     */
    private static final int             FADE_DELAY_4             = 80;
    public boolean secondKeyPressed;
    public int secondKeyReleaseSoundId;
    public int thirdKeyReleaseSoundId;
    public float altRate     = 0.561f;
    public float firstKeyRate;
    public float thirdKeyRate;
    public float sustainVolume;
    public long playTimestamp;
    public Button firstKeyNeighbourButton;
    public Button secondKeyNeighbourButton;
    public Button extraSharpButton;
    public int slideIndex;
    public int releaseIndex;
    public int groupIndex;
    public int holdIndex;
    public int moveIndex;
    private int octaveIndex;


    // =========================================================================
    //  Key touch listeners
    // =========================================================================

    class Kb1E2TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() includes pointer-index bits, so only these four plain actions match. A
            // second finger's ACTION_POINTER_* events match none of the branches, and only the
            // lastTouchTime assignment and the return run for them.
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // instrumentName must be set before the first touch, or this call throws. When
                // sustainEnabled is false the next block replaces both the sample and the rate, so
                // the order of these two blocks decides what plays.
                if (instrumentName.equals("drums")) {
                    thirdKeyRate = 1.0f;
                    currentSoundId = drumE2;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    thirdKeyRate = defaultVolume2;
                }
                // Pressure only scales volume in pressureTouch 1, and only for light touches: a
                // pressure of 0.03 gives 0.6, and the result always stays below 0.8. At 0.04 or
                // above, pressureVolume keeps its previous value, which all keys share and which
                // starts at 1.0.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) pressureVolume = pressure * 20f;
                thirdKeyPressed = true;
                // play() returns 0 when it fails. That id is still stored, and the later setVolume
                // and stop calls on it then act on no stream.
                fadeSoundId3 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, thirdKeyRate);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();
                    // past the first tenth of the key the neighbour's bounds are read
                    if (touchX > thirdKeyButton.getX() + thirdKeyButton.getWidth() * (double) (SECOND_PART_THRESHOLD_KF2 / 100)) {
                        thirdKeyNeighbourButton.getX();
                        thirdKeyNeighbourButton.getWidth();
                    }
                    // touchState becomes 1 after the first move, so the group is released from the
                    // second move on, never on the first.
                    if (touchState != 0) {
                        releaseKeysGroupZ();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            } // ACTION_MOVE

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On every path through this block the pressed flag is cleared and the playback
                // state reset. When sustainMode is 1, only the outer sustainMode check below runs,
                // which restores the volume and resets.
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // Play quick outro sound immediately
                            releaseSoundPool.play(thirdKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, thirdKeyRate);
                            runPendingPlaybackUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // This sets the held stream back to the press volume rather than
                                // fading it.
                                soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
                                thirdKeyPressed = false;
                                resetPlaybackState();
                            }
                            thirdKeyPressed = false;
                            resetPlaybackState();
                        }
                        thirdKeyPressed = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
                            thirdKeyPressed = false;
                            resetPlaybackState();
                        }
                        thirdKeyPressed = false;
                        resetPlaybackState();
                    }
                    thirdKeyPressed = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
                        thirdKeyPressed = false;
                        resetPlaybackState();
                    }
                    thirdKeyPressed = false;
                    resetPlaybackState();
                }
                thirdKeyPressed = false;
                resetPlaybackState();
            } // ACTION_UP

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancel stops the stream at once, with no release sample and no state reset.
                soundPool.stop(fadeSoundId3);
            }
            lastTouchTime = 0L;
            // Returning false leaves the event unconsumed, so the Button's own touch handling
            // still runs.
            return false;
        }
    }

    class Kb2D4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // If sustainEnabled is false, the next block overrides this drum sample and value.
                if (instrumentName.equals("drums")) {
                    sustainVolume = 1.0f;
                    currentSoundId = drumD4;
                }
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    // altRate (0.561) is passed to play() below as its rate argument.
                    sustainVolume = altRate;
                }
                // The same pressure rule applies as on the other keys: 0.02 gives 0.4.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) pressureVolume = pressure * 20f;
                secondKeyPressed = true;
                secondKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, sustainVolume);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();
                    // past the first tenth of the key the neighbour's bounds are read
                    if (touchRawX > secondKeyButton.getX() + secondKeyButton.getWidth() * (double) (SECOND_PART_THRESHOLD_KC4 / 100)) {
                        secondKeyNeighbourButton.getX();
                        secondKeyNeighbourButton.getWidth();
                    }
                    if (touchState != 0) {
                        playSoundForKey();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            } // ACTION_MOVE


            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // Play quick outro sound immediately
                            releaseSoundPool.play(secondKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, sustainVolume);
                            startRightNoteVolumeFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(secondKeyStreamId, pressureVolume, pressureVolume);
                                secondKeyPressed = true;
                                clearTouchState();
                            }
                            secondKeyPressed = true;
                            clearTouchState();
                        }
                        secondKeyPressed = true;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(secondKeyStreamId, pressureVolume, pressureVolume);
                            secondKeyPressed = true;
                            clearTouchState();
                        }
                        secondKeyPressed = true;
                        clearTouchState();
                    }
                    secondKeyPressed = true;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(secondKeyStreamId, pressureVolume, pressureVolume);
                        secondKeyPressed = true;
                        clearTouchState();
                    }
                    secondKeyPressed = true;
                    clearTouchState();
                }
                secondKeyPressed = true;
                clearTouchState();
            } // ACTION_UP

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This stops the stream at once, with no release sample.
                soundPool.stop(secondKeyStreamId);
            }

            lastTouchTime = 1L;
            return false;
        }
    }

    class Kb1F1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    firstKeyRate = 1.0f;
                    currentSoundId = drumF1;
                } else {
                    currentSoundId = pianoSoundId;
                }
                if (!sustainEnabled) {
                    // 2/3 × 0.5 gives a rate of about 0.333.
                    firstKeyRate = defaultRate * 0.5f;
                    currentSoundId = pianoSoundId;
                }
                // Same pressure rule: 0.01 gives 0.2. Otherwise the shared pressureVolume keeps
                // its last value.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f) pressureVolume = pressure * 20f;
                firstKeyPressed = true;
                highStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, firstKeyRate);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.swipeOff != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();
                    // past the first tenth of the key the neighbour's bounds are read
                    if (touchX > firstKeyButton.getX() + firstKeyButton.getWidth() * (double) (SECOND_PART_THRESHOLD_KC2 / 100)) {
                        firstKeyNeighbourButton.getX();
                        firstKeyNeighbourButton.getWidth();
                    }
                    if (touchState != 0) {
                        releaseEKey();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            } // ACTION_MOVE

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            // Uses the rate set at ACTION_DOWN, so the release matches the press
                            // pitch.
                            releaseSoundPool.play(firstKeyReleaseSoundId, pressureVolume, pressureVolume, 0, 0, firstKeyRate);
                            runFirstKeyRelease();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                soundPool.setVolume(highStreamId, pressureVolume, pressureVolume);
                                firstKeyPressed = false;
                                resetPlaybackState();
                            }
                            firstKeyPressed = false;
                            resetPlaybackState();
                        }
                        firstKeyPressed = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(highStreamId, pressureVolume, pressureVolume);
                            firstKeyPressed = false;
                            resetPlaybackState();
                        }
                        firstKeyPressed = false;
                        resetPlaybackState();
                    }
                    firstKeyPressed = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(highStreamId, pressureVolume, pressureVolume);
                        firstKeyPressed = false;
                        resetPlaybackState();
                    }
                    firstKeyPressed = false;
                    resetPlaybackState();
                }
                firstKeyPressed = false;
                resetPlaybackState();
            } // ACTION_UP

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This stops the stream at once, with no release sample.
                soundPool.stop(highStreamId);
            }
            lastTouchTime = 0L;

            return false;
        }
    }

    /** Fades out the second key's stream. */
    class FadeSecondKeyTask implements Runnable {
        @Override public void run() {
            new Handler().postDelayed(new FadeStep(), FADE_STEP_DELAY_MS);
        }

        class FadeStep implements Runnable {
            int fadedStream = secondKeyStreamId;
            float volume = 1.0f;
            @Override public void run() {
                // Acts on the stream secondKeyStreamId held when the fade began, and stops once a
                // new press has replaced it.
                while (volume > 0f) {
                    volume = (float) (volume - FADE_STEP);
                    if (!fadeGoesOn(secondKeyStreamId, fadedStream)) return;
                    soundPool.setVolume(secondKeyStreamId, volume, volume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }
            }
        }
    }
    public boolean kb2Cs4Held;
    public long eventTime;

    class VolumeFadeTask3 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            int fadedStream = fadeSoundId2;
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
                        if (!fadeGoesOn(fadeSoundId2, fadedStream)) return;
                        soundPool.setVolume(fadeSoundId2, remainingVolume, remainingVolume);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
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
            int fadedStream = rightNoteStreamId;
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = remainingVolume;

                    if (f <= 0.0f) return;
                    remainingVolume = (float) ((double) f - 0.01D);
                    if (!fadeGoesOn(rightNoteStreamId, fadedStream)) return;
                    soundPool.setVolume(rightNoteStreamId, remainingVolume, remainingVolume);
                    new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                    return;
                }

            }
        }
    }

    class Kb2Cs4TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();

            int action = motionEvent.getAction();
            // Action 0 is ACTION_DOWN: choose the sound and start its stream, keeping the stream
            // ID for later volume changes and cancel.
            if (action == 0) {
                if (instrumentName.equals("drums")) {
                    playbackRate = 1.0f;
                    currentSoundId = drumDb4;
                }
                // This runs after the drums branch, so with sustain off the default sound and
                // volumeD override the drum choice.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    playbackRate = volumeD;
                }
                // Only light touches in keyboard mode 1 scale the volume: 0.03 gives 0.6, and the
                // result stays just under 0.8. Harder presses keep whatever pressureVolume the
                // last lift put back, 1.0.
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f)
                    pressureVolume = pressure * 20.0f;

                kb2Cs4Held = true;
                // Arguments are left and right volume, priority 0, loop 0 (play once) and
                // playbackRate as the rate. SoundPool limits the rate to 0.5 through 2.0, so
                // volumeD (0.528) plays slightly above half speed.
                leftFadeStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate);
            }
            // Finger moved across the keys
            if (action == 2 && PlayItem.swipeOff != 1) {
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
                    if (PlayItem.sustainOn != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, playbackRate);
                            startLeftFadeIfPending();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
                                // Setting the volume again, rather than stopping, lets the note
                                // ring on when sustain mode is on.
                                soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                                kb2Cs4Held = false;
                                clearTouchState();
                            }
                            kb2Cs4Held = false;
                            clearTouchState();
                        }
                        kb2Cs4Held = false;
                        clearTouchState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.sustainOn != 1) {
                            soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                            kb2Cs4Held = false;
                            clearTouchState();
                        }
                        kb2Cs4Held = false;
                        clearTouchState();
                    }
                    kb2Cs4Held = false;
                    clearTouchState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.sustainOn != 1) {
                        soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                        kb2Cs4Held = false;
                        clearTouchState();
                    }
                    kb2Cs4Held = false;
                    clearTouchState();
                }
                kb2Cs4Held = false;
                clearTouchState();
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

    class Kb1Eb2TouchListener implements View.OnTouchListener {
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
                    currentSoundId = drumEb2;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    noteVolume = blackKeyVolume;
                }
                if (PlayItem.pressureTouch == 1 && pressure < 0.04f)
                    pressureVolume = pressure * 20.0f;
                sustainPending = true;
                // The stream ID kept here is the one that the release and cancel branches adjust
                // or stop.
                currentNote = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume);
            }
            if (action == 2 && PlayItem.swipeOff != 1) {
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
                    if (PlayItem.sustainOn != 1) {
                        if (!(touchState == 0)) {
                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume);
                            startProgressUpdate();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.sustainOn != 1) {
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
                        if (PlayItem.sustainOn != 1) {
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
                    if (PlayItem.sustainOn != 1) {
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

    /**
     * The common fade of a key's stream after its release: 80 ms after it runs, the stream's
     * volume steps from 1.0 down to silence by 0.01 every 10 ms, while the key still plays the
     * stream the fade began on.
     */
    abstract class KeyStreamFadeTask implements Runnable {
        abstract int stream();

        @Override
        public void run() {
            new Handler().postDelayed(new Runnable() {
                int fadedStream = stream();
                float fadeLevel = 1.0f;

                @Override
                public void run() {
                    while (fadeLevel > 0.0f) {
                        fadeLevel -= 0.01;
                        if (!fadeGoesOn(stream(), fadedStream)) return;
                        soundPool.setVolume(stream(), fadeLevel, fadeLevel);
                        new Handler().postDelayed(this, FADE_STEP_INTERVAL_MS);
                        return;
                    }
                }
            }, 80);
        }
    }

    class AltNoteFadeTask extends KeyStreamFadeTask {
        int stream() {
            return activeNoteCount;
        }
    }

    class BlackKeyFadeTask extends KeyStreamFadeTask {
        int stream() {
            return blackKeyStreamId;
        }
    }

    class DelayedFadeTask extends KeyStreamFadeTask {
        int stream() {
            return heldStreamIdFs4;
        }
    }

    class EchoFadeTask extends KeyStreamFadeTask {
        int stream() {
            return keyGs3StreamId;
        }
    }

    class FadeH2Task extends KeyStreamFadeTask {
        int stream() {
            return keyF3StreamId;
        }
    }

    class FadeOutSecondTask extends KeyStreamFadeTask {
        int stream() {
            return secondFadeStreamId;
        }
    }

    class FadeOutThirdTask extends KeyStreamFadeTask {
        int stream() {
            return thirdFadeStreamId;
        }
    }

    class FadeRightStreamStarter extends KeyStreamFadeTask {
        int stream() {
            return rightStreamId;
        }
    }

    class FadeSoundP1Starter extends KeyStreamFadeTask {
        int stream() {
            return d5StreamId;
        }
    }

    class FadeU1StreamTask extends KeyStreamFadeTask {
        int stream() {
            return keyStreamU;
        }
    }

    class FlagZ2Task extends KeyStreamFadeTask {
        int stream() {
            return keyStreamN;
        }
    }

    class HeldNoteFadeTask extends KeyStreamFadeTask {
        int stream() {
            return fadeStreamIdB;
        }
    }

    class KeyFadeStarter extends KeyStreamFadeTask {
        int stream() {
            return keyStreamN;
        }
    }

    class PendingPlaybackTask extends KeyStreamFadeTask {
        int stream() {
            return fadeSoundId3;
        }
    }

    class PlaybackFadeTask extends KeyStreamFadeTask {
        int stream() {
            return keyStreamU2;
        }
    }

    class ReleaseFadeN1 extends KeyStreamFadeTask {
        int stream() {
            return activeStreamId;
        }
    }

    class SecondaryKeyFadeTask extends KeyStreamFadeTask {
        int stream() {
            return secondaryStreamId;
        }
    }

    class SoundDoneFadeTask extends KeyStreamFadeTask {
        int stream() {
            return keyStreamY2;
        }
    }

    class SustainFadeTask extends KeyStreamFadeTask {
        int stream() {
            return keyE4StreamId;
        }
    }

    class T2FadeStarter extends KeyStreamFadeTask {
        int stream() {
            return fadeSoundId3;
        }
    }

    class TailFadeTask extends KeyStreamFadeTask {
        int stream() {
            return keyG3StreamId;
        }
    }

    class ThirdKeyFadeTask extends KeyStreamFadeTask {
        int stream() {
            return thirdKeyStreamId;
        }
    }

    class TrackingFadeScheduler extends KeyStreamFadeTask {
        int stream() {
            return activeStreamId;
        }
    }

    /**
     * Posts the common fade of one key's stream, for the keys whose release fades no other way.
     */
    public void fadeKeyStream(final int stream) {
        runOnUiThread(new KeyStreamFadeTask() {
            int stream() {
                return stream;
            }
        });
    }

    public void playKeyC1() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumC1;
        } else {
            currentVolume = 0.5f;
            currentSoundId = pianoSoundId;
        }
        fadeStreamIdB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyC1.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void playKeyDs1() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumEb1;
        } else {
            currentVolume = blackKeyVolume;
            currentSoundId = pianoSoundId;
        }
        keyEb1StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyT4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playKeyDs2() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumEb2;
        } else {
            currentVolume = blackKeyVolume;
            currentSoundId = defaultSoundId2;
        }
        currentNote = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyKButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playKeyFs2() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumGb2;
        } else {
            currentVolume = rateFs4Release;
            currentSoundId = defaultSoundId2;
        }
        heldStreamIdFs4 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyJ4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playKeyC3() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = defaultSoundId2;
        } else {
            currentVolume = 1.0f;
            currentSoundId = defaultSoundId2;
        }
        c6StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyButton25.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void playFKeySound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = defaultSoundId2;
        } else {
            currentVolume = lowerC6Rate;
            currentSoundId = defaultSoundId;
        }
        c6StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyButtonF.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void playBlackKeyASound() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumEb3;
        } else {
            currentVolume = blackKeyVolume;
            currentSoundId = defaultSoundId;
        }
        blackKeyStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeysButtonA.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playG3Key() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumG3;
        } else {
            currentVolume = gainDrum;
            currentSoundId = defaultSoundId;
        }
        fadeSoundId2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyG3.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void playA4Key() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1.0f;
            currentSoundId = drumA4;
        } else {
            currentVolume = blackKeyRatio;
            currentSoundId = highSoundId;
        }
        a7StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyA4.setBackgroundResource(R.drawable.a_double_key_background);
    }

    public void releaseKeyDs1() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(keyEb1StreamId, pressureVolume, pressureVolume);
            }
            blackKeyT4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        fadeOutKeyDs1();
        blackKeyT4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void fadeOutKeyDs1() {
        fadeKeyStream(keyEb1StreamId);
    }

    public void releaseKeyE1() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(ebSoundStream, pressureVolume, pressureVolume);
            }
            keyE1.setBackgroundResource(R.drawable.eb_double_key_background);
        }
        runIfW2();
        keyE1.setBackgroundResource(R.drawable.eb_double_key_background);
    }

    public void releaseKeyFs1() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, rateFs4Release);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(keySlotB, pressureVolume, pressureVolume);
            }
            blackKeyU4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        onPrimaryKeyReleased();
        blackKeyU4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void releaseKeyA1() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, blackKeyRatio);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(fadeStreamD, pressureVolume, pressureVolume);
            }
            keyA1.setBackgroundResource(R.drawable.a_double_key_background);
        }
        runFadeOutIfRequested();
        keyA1.setBackgroundResource(R.drawable.a_double_key_background);
    }

    public void releaseKeyB1() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeZ);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(activeStreamId2, pressureVolume, pressureVolume);
            }
            keyB1.setBackgroundResource(R.drawable.eb5_key_background);
        }
        runStopUpdate();
        keyB1.setBackgroundResource(R.drawable.eb5_key_background);
    }

    public void releaseY3KeySound() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, volumeD);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(leftStreamIdKb2, pressureVolume, pressureVolume);
            }
            keyButtonY3.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startFadeX();
        keyButtonY3.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playKeySoundF() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(blackKeyStreamId, pressureVolume, pressureVolume);
            }
            blackKeysButtonA.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startFadeS();
        blackKeysButtonA.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void releaseTouchKey() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, defaultRate);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(activeNoteCount, pressureVolume, pressureVolume);
            }
            keyF4.setBackgroundResource(R.drawable.f5_double_background);
        }
        runAltNoteFadeIfHeld();
        keyF4.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void playBlackKeyH4Alt() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, rateFs4Release);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
            }
            keyButtonL4.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        afterPrimaryRelease();
        keyButtonL4.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void releaseKeyRowB0() {
        if (sustainMode == 1 && PlayItem.sustainOn == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, 1.0f);
        } else {
            if (sustainMode == 0 && PlayItem.sustainOn == 1) {
                soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
            }
            keyC5.setBackgroundResource(R.drawable.c6_double_key_background);
        }
        fadeOutFirstIfPending();
        keyC5.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void afterPrimaryRelease() {
        if (primaryKeyDown) {
            runOnUiThread(new ReleaseSoundIdCTask());
        }
    }

    public void runDeferredTask() {
        if (rightKeyDown) {
            runOnUiThread(new FadeOutATask());
        }
    }

    public void runDeferredTaskB1() {
        if (primaryHeld) {
            runOnUiThread(new FadeOutTaskF());
        }
    }

    public void runFirstKeyRelease() {
        if (firstKeyPressed) {
            runOnUiThread(new FadeOutHighTask());
        }
    }

    public void runIfW2() {
        if (blackKeyFlagW2) {
            runOnUiThread(new FadeOutTaskG());
        }
    }

    public void scheduleRightFadeOut() {
        if (rightKeyHeld) {
            runOnUiThread(new FadeRightStreamStarter());
        }
    }

    public void startAltFade() {
        if (drumPlaying) {
            runOnUiThread(new FadeOutStream6Starter());
        }
    }

    public void startFadeS() {
        if (muteFlag) {
            runOnUiThread(new FadeBlackKeyStreamTask());
        }
    }

    public void startSecondaryFade() {
        if (secondaryKeyHeld) {
            runOnUiThread(new FadeOutTaskE());
        }
    }

    public void startFade() {
        if (lowKeyHeld) {
            runOnUiThread(new VolumeFadeTask3());
        }
    }

    public void startFadeOutStopC() {
        if (isSoundLoaded) {
            runOnUiThread(new FadeOutTaskV());
        }
    }

    public void startFadeU() {
        if (secondKeyDown) {
            runOnUiThread(new FadeGainTask());
        }
    }

    public void stopPressedNote() {
        if (firstKeyPressed) {
            runOnUiThread(new FadeOutFirstKeyTask());
        }
    }

    public void onPrimaryKeyReleased() {
        fadeKeyStream(keySlotB);
    }

    public void startFadeH() {
        if (needsRefreshD) {
            fadeKeyStream(eb5StreamId);
        }
    }

    public void startFadePrimary() {
        if (primaryHeld) {
            fadeKeyStream(whiteKeySoundId);
        }
    }

    public void startFadeR() {
        if (fadeEnabledR) {
            fadeKeyStream(keyStreamB);
        }
    }

    public void startFadeSecondary() {
        if (secondaryKeyHeld) {
            fadeKeyStream(secondaryStreamIdKb2);
        }
    }

    public void startFadeX() {
        if (leftKeyDown) {
            fadeKeyStream(leftStreamIdKb2);
        }
    }

    public void scheduleLeftFadeOut() {
        if (leftKeyHeld) {
            fadeKeyStream(leftStreamId);
        }
    }

    public void stopSecondKeyNote() {
        if (hasFadePending) {
            fadeKeyStream(secondKeyStreamIdKb1);
        }
    }

    public void afterAKeyRelease() {
        fadeKeyStream(aKeyStreamId);
    }

    public void clearCKeyState() {
        fadeKeyStream(cKeyStreamId);
    }

    public void clearKeyState() {
        fadeKeyStream(keySlotB);
    }

    public void fadeKeyB4f() {
        fadeKeyStream(soundIdO1);
    }

    public void fadeKeyE4f() {
        fadeKeyStream(soundIdM0);
    }

    public void fadeOutDbKey() {
        fadeKeyStream(drumSoundIdC2);
    }

    public void fadeOutEbKey() {
        fadeKeyStream(soundIdM0);
    }

    public void fadeOutKeyA4() {
        fadeKeyStream(a5StreamId);
    }

    public void fadeOutKeyC4() {
        fadeKeyStream(c6StreamId);
    }

    public void fadeOutKeyCs4() {
        fadeKeyStream(c5SharpStreamId);
    }

    public void fadeOutKeyD3() {
        fadeKeyStream(d5StreamId);
    }

    public void fadeOutKeyD4() {
        fadeKeyStream(fadeOutStreamId);
    }

    public void fadeOutKeyF4() {
        fadeKeyStream(activeStreamId4);
    }

    public void fadeOutKeyFs4() {
        fadeKeyStream(heldStreamIdFs4);
    }

    public void fadeOutLowBlackKey() {
        fadeKeyStream(keyCs3StreamId);
    }

    public void finishA7Note() {
        fadeKeyStream(a7StreamId);
    }

    public void finishC6Note() {
        fadeKeyStream(c6StreamId);
    }

    public void finishF6Note() {
        fadeKeyStream(keyF3StreamId);
    }

    public void runDeferredTaskA2() {
        fadeKeyStream(g5SharpStreamId);
    }

    public void runDeferredTaskV4() {
        fadeKeyStream(keyGs3StreamId);
    }

    public void runIfB3() {
        fadeKeyStream(soundIdB1);
    }

    public void startBFlatFade() {
        fadeKeyStream(drumStreamId);
    }

    public void startFadeN2() {
        fadeKeyStream(activeSoundStreamId);
    }

    public void startFadeE() {
        runOnUiThread(new AltStreamFadeTask());
    }

    /**
     * Sustain switched off in the settings: the sustained sounds of both keyboards stop.
     */
    public void stopSustainedSounds() {
        stopAllSounds();
        stopAllSounds2();
    }

    /**
     * The drum loops come from assets samplesong/; the default entries are set once.
     */
    public void loadDrumLoopList() {
        assetPlaylist = new ArrayList<>();
        addDefaultSongs();
    }

    /**
     * ButtonClickListener's job: no code names what it does.
     */
    public void handleButtonClick() {
    }

    /**
     * kb1 Eb1's listener. No piece holds one (AltKeyTouchListener2 repeats kb2 F#4's listener),
     * so the key plays and releases through its slide methods.
     */
    class Kb1Eb1TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                playKeyDs1();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.swipeOff != 1) {
                touchX = event.getRawX();
                touchY = event.getY();
                if (touchState != 0) {
                    releaseKeyDs1();
                }
                dispatchKeyTouch();
                touchState = 1;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                releaseKeyDs1();
                resetPlaybackState();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(keyEb1StreamId);
            }
            return false;
        }
    }
}
