/*
 * A full-screen, landscape piano screen that hosts a PianoView and registers itself as that view's
 * piano, auto-play and audio-loading listener. Around the view it wires a scroll bar, a media
 * volume bar, a lock-task toggle, a built-in demo song for auto-play, microphone recording with an
 * elapsed-time label, and banner and interstitial ads. A loading overlay is shown in onCreate and
 * is hidden only when the view reports that loading finished or failed. The recorder field is
 * shared by both start methods, stopRecording and onDestroy, while the timer fields count the
 * recording's seconds. Opening the recordings list alternates between showing an interstitial and
 * going there directly, based on the parity of PlayItem.volumeLevel.
 */
package com.solrivo.perfectpianokeyboard.view;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.perfectpianokeyboard.Main_Activity;
import com.solrivo.perfectpianokeyboard.PlayItem;
import com.solrivo.perfectpianokeyboard.R;
import com.solrivo.perfectpianokeyboard.recording.Records_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

@SuppressLint("WrongConstant")
public class Piano_Keyboard_Activity extends AppCompatActivity implements PianoListener, AutoPlayListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, LoadAudioListener {
    public static int sharedIndex;
    /**
     * Static, so it holds its value across instances of this activity; startRecording sets it and
     * stopRecording builds the media-scan file URI from it.
     */
    private static String recordingPath;
    ImageView lockImage;
    GifImageView musicImage;
    CountDownTimer recordTimer;
    MediaRecorder recorder;
    /**
     * Zero means the zoom ratio has not been computed yet; onClick computes it only while the
     * field is still zero.
     */
    private int zoomPercent = 0;
    private ArrayList<Note> songNotes = null;
    /**
     * True while the demo song is auto-playing; the music button sets it and onPlaybackStopped
     * clears it, so the next tap knows whether to stop or start.
     */
    public boolean isPlaying = false;
    private Button musicButton;
    private SeekBar pianoSeekBar;
    private PianoView pianoView;
    private SeekBar volumeSeekBar = null;
    private AudioManager audioManager = null;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private FrameLayout adContainer;
    FrameLayout loadingView;
    ImageView recordButton;
    File outputFile;
    TextView recordingTime;
    /**
     * Starts at -1 because each timer tick increments before formatting, so the first tick shows
     * 00:00:00 rather than 00:00:01.
     */
    int seconds = -1;
    int minutes, hours;
    String fileName;

    /**
     * Sets PlayItem.recordsFromPiano to 1 before opening the recordings screen, then finishes this
     * activity so it is not left on the back stack.
     */
    private void openRecords() {
        PlayItem.recordsFromPiano = 1;
        startActivity(new Intent(getApplicationContext(), Records_Activity.class));
        finish();
    }

    /**
     * Scales dp by densityDpi / 160; for example, at 480 dpi the -12 dp thumb offset becomes -12 *
     * 3 = -36 px.
     */
    private float dpToPx(float f) {
        return f * (((float) getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner; for example, 2340 px at
     * density 3.0 gives a width of 780 dp.
     */
    private AdSize createAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density));
    }

    /**
     * Binds the volume bar to the system volume of stream type 3. It uses that stream's maximum as
     * the bar's range and its current level as the start position, so each bar step is one volume
     * step. Any failure is logged, and the bar is then left unbound.
     */
    private void initVolumeSeekBar() {
        try {
            this.volumeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
            this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            this.volumeSeekBar.setMax(this.audioManager.getStreamMaxVolume(3));
            this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
            this.volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar volumeBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar volumeBar) {
                }

                @Override
                public void onProgressChanged(SeekBar volumeBar, int progress, boolean byUser) {
                    // Flags 0 changes the volume without showing the system volume UI.
                    audioManager.setStreamVolume(3, progress, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fixed list of 42 white-key notes, all in group 4, with indices 0 to 5. They form
     * six phrases of seven notes, and the seventh note of each phrase has length 1000 instead of
     * 500. This list is what the music button passes to PianoView.autoPlay.
     */
    private void buildSongNotes() {
        NoteData.KeyColor keyColor = NoteData.KeyColor.WHITE;
        this.songNotes = new ArrayList<>();
        this.songNotes.add(new Note(keyColor, 4, 0, 500));
        this.songNotes.add(new Note(keyColor, 4, 0, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 5, 500));
        this.songNotes.add(new Note(keyColor, 4, 5, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 1000));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 1, 500));
        this.songNotes.add(new Note(keyColor, 4, 1, 500));
        this.songNotes.add(new Note(keyColor, 4, 0, 1000));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 1, 1000));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 1, 1000));
        this.songNotes.add(new Note(keyColor, 4, 0, 500));
        this.songNotes.add(new Note(keyColor, 4, 0, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 500));
        this.songNotes.add(new Note(keyColor, 4, 5, 500));
        this.songNotes.add(new Note(keyColor, 4, 5, 500));
        this.songNotes.add(new Note(keyColor, 4, 4, 1000));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 3, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 2, 500));
        this.songNotes.add(new Note(keyColor, 4, 1, 500));
        this.songNotes.add(new Note(keyColor, 4, 1, 500));
        this.songNotes.add(new Note(keyColor, 4, 0, 1000));
    }

    /**
     * Must run after bannerAd is created and added to its container, because the size is set on
     * that view before the request is loaded.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        this.bannerAd.setAdSize(adSize);
        this.bannerAd.loadAd(adRequest);
    }

    /**
     * Without a loaded interstitial this goes straight to the recordings screen. With one loaded,
     * navigation waits for the ad's dismiss callback set up in onCreate.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            openRecords();
        }
    }

    /**
     * Records the microphone to a timestamped file in a folder under the public Music directory,
     * creating the folder if needed. It encodes as 3GPP with AMR-NB. Every exception is logged and
     * swallowed, so callers cannot tell whether recording started except by checking whether
     * recorder is non-null.
     */
    final void startRecording() {
        try {
            this.recorder = new MediaRecorder();
            File recordingFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Perfect Piano Keyboard");
            if (!recordingFolder.exists())
                recordingFolder.mkdirs();
            recordingPath = new File(recordingFolder, "Piano_" + System.currentTimeMillis() + ".mp3").getPath();
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.recorder.setOutputFile(recordingPath);
            // A failed prepare() is logged and releases the recorder, so nothing starts.
            try {
                recorder.prepare();
            } catch (IOException e) {
                Log.e("TAG", "prepare() failed");
                this.recorder.release();
                this.recorder = null;
                return;
            }
            this.recorder.start();
            Toast.makeText(getApplicationContext(), "Recording Piano Music", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        } catch (OutOfMemoryError e6) {
            e6.printStackTrace();
        } catch (RuntimeException e7) {
            e7.printStackTrace();
        } catch (Exception e8) {
            e8.printStackTrace();
        }
    }

    @Override
    public void onPlaybackProgress(int songNoteIndex) {
        Log.e("TAG", "progress:" + songNoteIndex);
    }

    @Override
    public void onPlaybackStopped() {
        this.isPlaying = false;
    }

    /**
     * Sends a media-scanner broadcast for recordingPath, then stops and releases the recorder and
     * nulls the field. If no recording is active, the null recorder throws and the outer catches
     * log it, so calling this twice does not crash.
     */
    public void stopRecording() {
        try {
            // The scan broadcast comes before stop(); the success toast follows a stop() that
            // returns. The recorder is released whether stop() returns or throws.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(recordingPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);
            try {
                this.recorder.stop();
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            } finally {
                this.recorder.release();
                this.recorder = null;
            }
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        } catch (OutOfMemoryError e6) {
            e6.printStackTrace();
        } catch (RuntimeException e7) {
            e7.printStackTrace();
        } catch (Exception e8) {
            e8.printStackTrace();
        }
    }

    /**
     * The base class finishes the activity first. Then Main_Activity is started explicitly, so
     * back always lands on the main screen instead of whatever is below on the stack.
     */
    public void onBackPressed() {
        super.onBackPressed();
        try {
            startActivity(new Intent(getApplicationContext(), Main_Activity.class));
            finish();
        } catch (NoClassDefFoundError e5) {
            e5.printStackTrace();
        } catch (NullPointerException e6) {
            e6.printStackTrace();
        } catch (Exception e7) {
            e7.printStackTrace();
        }
    }

    /**
     * Computes the zoom as the view's layout width as a percentage of the full piano width, using
     * integer division. For example, 1080 px * 100 / 3600 px = 30. If the result truncates to 0,
     * the next click tries again.
     */
    public void onClick(View clickedView) {
        if (this.zoomPercent == 0) {
            try {
                int screenWidth = pianoView.getLayoutWidth();
                zoomPercent = (screenWidth * 100) / pianoView.getPianoWidth();
            } catch (OutOfMemoryError e4) {
                e4.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e5) {
                e5.printStackTrace();
            } catch (ActivityNotFoundException e6) {
                e6.printStackTrace();
            } catch (Resources.NotFoundException e7) {
                e7.printStackTrace();
            } catch (NullPointerException e8) {
                e8.printStackTrace();
            } catch (StackOverflowError e10) {
                e10.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation and the full-screen flag are set before super.onCreate and setContentView,
        // so the first layout is already landscape and full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);
        this.pianoView = (PianoView) findViewById(R.id.pv);
        // Lets up to 10 piano sounds play at once.
        pianoView.setSoundPoolMaxStream(10);
        this.pianoSeekBar = (SeekBar) findViewById(R.id.sb);
        this.pianoSeekBar.setThumbOffset((int) dpToPx(-12.0f));
        this.musicButton = (Button) findViewById(R.id.iv_music);
        this.loadingView = (FrameLayout) findViewById(R.id.Loading);
        this.recordButton = (ImageView) findViewById(R.id.record);
        // Stays visible until the PianoView calls hideLoading or onLoadError.
        this.loadingView.setVisibility(View.VISIBLE);
        this.pianoView.setPianoListener(this);
        this.pianoView.setAutoPlayListener(this);
        this.pianoView.setLoadAudioListener(this);
        this.pianoSeekBar.setOnSeekBarChangeListener(this);
        musicImage = (GifImageView) findViewById(R.id.musicimage1);
        findViewById(R.id.ivback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Plays the animated raw resource in the loading image; hideLoading and onLoadError hide
        // this image along with the overlay.
        Glide.with(getApplicationContext()).load(R.raw.music).into(musicImage);
        try {
            buildSongNotes();
        } catch (OutOfMemoryError oomError1) {
            oomError1.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (ActivityNotFoundException ex2) {
            ex2.printStackTrace();
        } catch (Resources.NotFoundException ex3) {
            ex3.printStackTrace();
        } catch (NullPointerException ex4) {
            ex4.printStackTrace();
        } catch (StackOverflowError ex5) {
            ex5.printStackTrace();
        }

        this.lockImage = (ImageView) findViewById(R.id.img_lock);
        // Toggles screen pinning (lock task mode) and swaps the icon to match the new state.
        lockImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (mActivityManager.isInLockTaskMode()) {
                    stopLockTask();
                    lockImage.setImageResource(R.drawable.ic_unlock);
                } else {
                    startLockTask();
                    lockImage.setImageResource(R.drawable.ic_lock);
                }
            }
        });
        this.musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isPlaying decides whether this tap stops the auto player or starts playing
                // songNotes.
                if (isPlaying) {
                    onPlaybackStopped();
                    PianoView.autoPlayer.stopPlaying();
                } else {
                    // Auto-play needs songNotes; if buildSongNotes failed above, the list may be
                    // null or only partly filled.
                    pianoView.autoPlay(songNotes);
                    isPlaying = true;
                }
            }
        });
        initVolumeSeekBar();
        recordingTime = (TextView) findViewById(R.id.recordingtime);
        // The record button's behaviour lives in RecordClickListener, which is given this activity
        // and can reach startRecording, startTimer and stopRecording.
        recordButton.setOnClickListener(new RecordClickListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously. Until onAdLoaded runs, interstitialAd stays null and
        // showInterstitialAd goes straight to the recordings screen.
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Piano_Keyboard_Activity.this.interstitialAd = interstitialAd;
                Piano_Keyboard_Activity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A dismissed interstitial cannot be shown again, so the field is cleared;
                        // the next odd-parity tap then opens the recordings directly.
                        Piano_Keyboard_Activity.this.interstitialAd = null;
                        Piano_Keyboard_Activity.this.openRecords();
                    }
                });
            }
        });

        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is created in code so that its adaptive size can be computed at runtime in
        // loadBannerAd.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(bannerAd);
        loadBannerAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {//create and inflate option menu
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * A non-null recorder means a recording is still running, so it is saved and the elapsed-time
     * timer is cancelled before the screen goes away. The piano view's shared audio resources are
     * released through a static call.
     */
    public void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            stopRecording();
            recordTimer.cancel();
        }
        if (pianoView != null)
            PianoView.release();
    }

    /**
     * While the screen is pinned, every key press is consumed: a hint toast is shown, and false is
     * returned without passing the event to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager.isInLockTaskMode()) {
            Toast.makeText(this, "Press long back to unlock screen", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Long presses go to the base onKeyDown directly and skip the lock-task check in onKeyDown.
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent = null;
        if (menuItem.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (menuItem.getItemId() == R.id.share_app) {
            // The share text is PlayItem.shareText followed directly by PlayItem.appShareUrl, with
            // no separator added here.
            String message = PlayItem.shareText + PlayItem.appShareUrl;
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(intent);
        } else if (menuItem.getItemId() == R.id.moreapp) {
            Uri uri1 = Uri.parse(PlayItem.developerUrl);
            intent = new Intent(Intent.ACTION_VIEW, uri1);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.getApplicationContext(),
                        " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (menuItem.getItemId() != R.id.rate_us) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            Uri uri = Uri.parse(PlayItem.appShareUrl);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.getApplicationContext(),
                        " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPianoIdle() {
    }

    /**
     * Only the piano scroll bar uses this listener; the volume bar has its own. The progress value
     * is passed unchanged to PianoView.scroll.
     */
    public void onProgressChanged(SeekBar scrollBar, int scrollProgress, boolean scrolledByUser) {
        this.pianoView.scroll(scrollProgress);
    }

    /**
     * Landscape is requested again on every resume in case the orientation was changed while the
     * screen was away.
     */
    public void onResume() {
        // Landscape is reapplied before super.onResume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (OutOfMemoryError oomError1) {
                oomError1.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            } catch (ActivityNotFoundException ex2) {
                ex2.printStackTrace();
            } catch (Resources.NotFoundException ex3) {
                ex3.printStackTrace();
            } catch (NullPointerException ex4) {
                ex4.printStackTrace();
            } catch (StackOverflowError ex5) {
                ex5.printStackTrace();
            }
        }
        super.onResume();
    }

    public void onStartTrackingTouch(SeekBar scrollBar) {
    }

    public void onStopTrackingTouch(SeekBar scrollBar) {
    }

    @Override
    public void onPlayStart() {
    }

    /**
     * An odd PlayItem.volumeLevel shows the interstitial, which falls back to opening the
     * recordings directly; an even value opens them with a slide animation. The counter goes up
     * after either branch, so taps alternate. For example, 1 leads to the ad and becomes 2, then 2
     * opens directly and becomes 3. In the even branch, the increment is skipped if starting the
     * activity throws.
     */
    public void onmyfiles(View view) {
        if ((PlayItem.volumeLevel % 2) == 1) {
            try {
                showInterstitialAd();
            } catch (ActivityNotFoundException ex1) {
                ex1.printStackTrace();
            } catch (IllegalStateException ex2) {
                ex2.printStackTrace();
            } catch (RuntimeException ex3) {
                ex3.printStackTrace();
            } catch (OutOfMemoryError oomError) {
                oomError.printStackTrace();
            } catch (Exception ex5) {
                ex5.printStackTrace();
            }

            PlayItem.volumeLevel++;

        } else {
            try {
                PlayItem.recordsFromPiano = 1;
                startActivity(new Intent(this.getApplicationContext(), Records_Activity.class));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                PlayItem.volumeLevel++;
            } catch (Exception ex6) {
                ex6.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading() {
        // Shows the loading overlay again if the piano view starts loading audio after onCreate.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        musicImage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(Exception e) {
        musicImage.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "loading Piano Music Error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotePlayed(NoteData.KeyColor keyColor, NoteData.KeyState keyState, int keyGroup, int indexInGroup) {

    }

    /**
     * Carries seconds into minutes and minutes into hours using equality checks. This works
     * because onTick adds exactly one second per call. For example, 0:59:60 becomes 1:00:00 and is
     * shown as "01:00:00".
     */
    public String formatElapsedTime() {
        if (this.seconds == 60) {
            this.minutes++;      // 1 min
            this.seconds = 0;
        }
        if (this.minutes == 60) {      //60min
            this.hours++;     // 1 hour
            this.minutes = 0;
        }
        return String.format("%02d:%02d:%02d", this.hours, this.minutes, this.seconds);
    }

    public void startTimer() {
        // A duration of Long.MAX_VALUE means the countdown never finishes on its own. Ticks come
        // every 1000 ms until onDestroy cancels the timer.
        this.recordTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                seconds++;
                recordingTime.setText(formatElapsedTime());
            }
        }.start();
    }

    /**
     * Records the microphone into a new MediaStore audio entry named by fileName, under
     * Main_Activity.tablaMusicPath as the relative path. It writes through a file descriptor
     * instead of a path. Android Q and later use the primary external volume URI, and older
     * versions use EXTERNAL_CONTENT_URI. If no descriptor is returned, nothing is recorded. Any
     * exception is logged and swallowed.
     */
    public void startMediaStoreRecording() {
        try {
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Main_Activity.tablaMusicPath);
            Uri audioUri = contentResolver.insert(uri, contentValues);
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(audioUri, "w");
            if (parcelFileDescriptor != null) {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(parcelFileDescriptor.getFileDescriptor());
                // prepare() must run after the source, format, encoder and output are set, and
                // before start().
                recorder.prepare();
                recorder.start();
                Toast.makeText(this.getApplicationContext(), "Recording Started", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
