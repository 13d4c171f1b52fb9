/*
 * Runs a tabla pad screen. Touches on six key images and two drum images play short samples from
 * one SoundPool, while a second SoundPool repeats a chosen backing track without end. A song list,
 * built from the same titles as the songIds map, starts or stops that loop through playSongByName
 * and clearSongSelection. Its open state is shared with onBackPressed through the static
 * PlayItem.songListOpen. Recording uses MediaRecorder, writing either to a file under the public
 * Music folder (startRecording then saveRecording, linked by the static recordingPath) or to a
 * MediaStore entry, and a count-up timer shows the elapsed time. The files button shows a
 * preloaded interstitial ad when one is ready and opens Records_Activity, and a lock button
 * toggles lock task mode, during which short key presses are swallowed.
 */
package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.perfectpianokeyboard.recording.Records_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All screen state lives in fields that onCreate assigns. The listeners registered there call the
 * helpers below, so each helper assumes onCreate has already set the views and sound pools it
 * touches.
 */
@SuppressLint("WrongConstant")
public class Tabla_Instrument_Activity extends AppCompatActivity {
    public static int sessionCount;
    /**
     * Static, so it is shared across instances: startRecording writes the path of the file it just
     * created, and saveRecording reads it to build the media-scan URI.
     */
    private static String recordingPath;
    public int soundCounter;
    /**
     * Pool for the twelve tap samples loaded in onCreate; playNote plays from it by sample ID.
     */
    public SoundPool soundPool;
    ImageView lockImage;
    Button loopButton;
    ImageView tablaSmallImage;
    RecyclerView savedList;
    MediaRecorder recorder;
    ImageButton recordButton;
    TextView recordingTimeText;
    int hours;
    ImageView keyImageA;
    ImageView keyImageB;
    ImageView keyImageC;
    ImageView keyImageD;
    ImageView keyImageE;
    ImageView keyImageF;
    Animation keyAnimationA;
    Animation keyAnimationB;
    Animation keyAnimationC;
    Animation keyAnimationD;
    Animation keyAnimationE;
    Animation keyAnimationF;
    ImageView tablaBigImage;
    Animation bigImageAnimation;
    Animation smallImageAnimation;
    private ImageView nfilesButton;
    /**
     * Holds the running count-up timer started by startRecordingTimer.
     */
    CountDownTimer recordingTimer;
    int minutes;
    /**
     * Starts at -1 so that the first tick, which raises it before formatting, shows 00:00:00.
     * Together with minutes and hours it forms the elapsed time that formatRecordingTime carries
     * over.
     */
    int seconds = -1;
    ImageView backButton;
    Button songButton;
    /**
     * Sample ID of the latest backing-track load. The load-complete listener set in onCreate plays
     * this field, not the ID passed to the callback.
     */
    int loopSoundId;
    /**
     * Stream ID returned by the looping play call; stopLoop pauses and stops this stream.
     */
    int loopStreamId;
    TextView lockText;
    TextView onOffText;
    /**
     * Separate pool for backing tracks, so loading or stopping a loop leaves the tap samples in
     * soundPool untouched.
     */
    private SoundPool loopSoundPool;
    private ProgressBar progressBar;
    /**
     * Set by soundPool's load listener; playNote does nothing until it is true.
     */
    private boolean soundLoaded = false;
    /**
     * Becomes true as soon as playSong queues a load, before the track is audible. The loop button
     * reads it to choose between stopping and starting.
     */
    private boolean isLooping = false;
    /**
     * Title chosen from the list; buildSongList marks the item with this title as playing.
     */
    private String selectedSong = "";
    /**
     * Raw resource ID of the current backing track, or -1 until one is chosen. The loop button
     * falls back to Tabla Music 1 while it is -1.
     */
    int selectedSongId = -1;
    /**
     * Set only when the interstitial load succeeds and cleared when the ad is dismissed, so null
     * means there is no ad to show.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private FrameLayout adContainer;
    /**
     * Created on the first list open and reused after that; showSongList replaces its items each
     * time.
     */
    PlayAdapter songAdapter;
    String fileName;
    File outputFile;
    private float savedVolume;
    /**
     * Media volume divided by its maximum. It is read once in onCreate and used as both channel
     * volumes in every play call.
     */
    private float volumeScale;
    private float maxVolume;
    private AudioManager audioManager;
    /**
     * Maps list titles to raw resource IDs. Keys must match the titles in buildSongList exactly,
     * because a tapped title is looked up here with get. A title with no entry gives null, and
     * unboxing that null in playSongByName throws, which its catch absorbs.
     */
    private HashMap<String, Integer> songIds = new HashMap<String, Integer>() {
        {
            put("Tabla Music 1",R.raw.bhj_76_d_fil_4_wav_2_qrt);
            put("Tabla Music 2",R.raw.bhj_125_d_fil_1_wav_2_qrt);
            put("Tabla Music 3",R.raw.bhj_200_gs_int_1_wav_2_qrt);
            put("Tabla Music 4",R.raw.ddr_210_d_end_1_wav_3_hlf);
            put("Tabla Music 5",R.raw.ddr_210_gs_fil_1_wav_3_hlf);
            put("Tabla Music 6",R.raw.keh_76_gs_fil_2_wav_2_qrt);
            put("Tabla Music 7",R.raw.keh_125_d_fil_1_wav_2_qrt);
            put("Tabla Music 8",R.raw.keh_125_d_fil_2_wav_2_qrt);
            put("Tabla Music 9",R.raw.keh_125_d_fil_3_wav_2_qrt);
            put("Tabla Music 10",R.raw.keh_125_d_fil_4_wav_2_qrt);
            put("Tabla Music 11",R.raw.keh_125_d_int_1_wav_2_qrt);
            put("Tabla Music 12",R.raw.keh_125_gs_fil_1_wav_2_qrt);
            put("Tabla Music 13",R.raw.rup_125_d_fil_1_wav_2_qrt);
            put("Tabla Music 14",R.raw.rup_125_d_int_1_wav_2_qrt);
            put("Tabla Music 15",R.raw.rup_125_gs_fil_1_wav_2_qrt);
            put("Tabla Music 16",R.raw.rup_125_gs_int_1_wav_2_qrt);
            put("Tabla Music 17",R.raw.rup_200_d_int_1_wav_2_qrt);
            put("Tabla Music 18",R.raw.rup_200_gs_int_1_wav_2_qrt);
            put("Tabla Music 19",R.raw.tvr_125_gs_bas_1_ogg_7_one);
            put("Tabla Music 20",R.raw.tvr_125_d_bas_1_ogg_7_one);




        }
    };

    /**
     * Builds a plain ad request and loads it into bannerAdView at an adaptive size. bannerAdView
     * must already exist; showSongListView creates it just before calling this.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getBannerSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }


    /**
     * When an ad is loaded, Records_Activity is opened from the ad's dismissal callback set in
     * onCreate, not here. Without an ad, the recordings screen opens at once. After one dismissal
     * the field is null, so later taps skip the ad.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openRecordings();
        }
    }


    /**
     * Rebuilds the list items so the selected song shows as playing, shows the list panel and
     * installs a toggle listener. Toggling an item on starts that title's loop, toggling it off
     * clears the selection and stops the loop, and either way the panel hides. The view argument
     * is not read.
     */
    private void showSongList(View view) {
        try {
            if (songAdapter == null) {
                songAdapter = new PlayAdapter(new ArrayList<>(), false);
            }

            List<PlayItem> songList = buildSongList();

            songAdapter.setItems(songList);

            showSongListView(songAdapter);

            // Set on every open, replacing any earlier listener on the reused adapter.
            songAdapter.setOnPlayToggleListener(new PlayAdapter.OnPlayToggleListener() {
                @Override
                public void onPlayToggled(int i, String title, boolean play) {
                    if (play) {
                        playSongByName(title);
                    } else {
                        clearSongSelection();
                    }
                    hideSongList();
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Starts a looped backing track in two steps. Here the old loop is stopped and the new
     * resource is queued for loading with the progress bar shown; later, the load listener in
     * onCreate hides the bar and plays the track with endless repeat. The argument is a raw
     * resource ID, not a sample ID.
     */
    private void playSong(int i) {

        try {
            // Stops the old stream first. stopLoop also sets isLooping to false and the button to
            // Off, and both are overwritten a few lines below.
            stopLoop();
            selectedSongId = i;
            isLooping = true;
            showProgress();
            PlayItem.soundEnabled = Boolean.TRUE;
            // Each call loads the resource again, giving a new sample ID even for a track loaded
            // before.
            loopSoundId = loopSoundPool.load(getApplicationContext(), selectedSongId, 1);
            loopButton.setBackgroundResource(R.drawable.ic_volume);
            onOffText.setText("On");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

    }

    /**
     * Records the title before the lookup, so buildSongList marks it as playing even when songIds
     * has no entry for it.
     */
    private void playSongByName(String song) {
        try {
            selectedSong = song;
            playSong(songIds.get(song));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records from the microphone into a new file in a Tabla Music folder under the public Music
     * directory, creating the folder on first use. The file's path is stored in recordingPath for
     * saveRecording. The recorder is left running, and saveRecording stops and releases it.
     */
    final void startRecording() {
        try {
            recorder = new MediaRecorder();
            Toast.makeText(getApplicationContext(), "Recording Tabla Music", Toast.LENGTH_SHORT).show();

            File recordingDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Tabla Music");
            if (!recordingDir.exists()) {
                recordingDir.mkdirs();
            }
            // The millisecond timestamp keeps recordings started at different moments from sharing
            // a name.
            File outputFile = new File(recordingDir, "Tabla_" + System.currentTimeMillis() + ".mp3");
            recordingPath = outputFile.getPath();

            // MediaRecorder needs this order: source before output format, format before encoder
            // and output file, and all of them before prepare and start. Any other order throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordingPath);

            // A failed prepare is only logged. start still runs, and any exception it raises goes
            // to the outer catches.
            try {
                recorder.prepare();
            } catch (IOException e) {
                Log.e("TAG", "prepare() failed");
            }
            recorder.start();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        } catch (OutOfMemoryError e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Used both to stop playback and to reset before a new track, so it sets the Off state even
     * when nothing is playing. Pause and stop on a stream ID that is not playing have no effect.
     */
    private void stopLoop() {
        try {
            isLooping = false;
            loopSoundPool.pause(loopStreamId);
            loopSoundPool.stop(loopStreamId);
            loopButton.setBackgroundResource(R.drawable.ic_volume_stop);
            onOffText.setText("Off");
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Clearing the title first means the next buildSongList marks no item as playing.
     */
    private void clearSongSelection() {
        selectedSong = "";
        stopLoop();
    }

    /**
     * Sets the static PlayItem.recordsFromTabla flag to 1, then starts Records_Activity. Start
     * failures are caught and printed.
     */
    private void openRecordings() {
        try {
            PlayItem.recordsFromTabla = 1;
            startActivity(new Intent(getApplicationContext(), Records_Activity.class));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (RuntimeException e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Computes the screen width in dp for an anchored adaptive banner in the current orientation.
     */
    private AdSize getBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The value named density is the width in dp, found as widthPixels divided by density. For
        // example, 1080 px at density 2.75 gives 392.7, which the call below truncates to 392.
        float density = (float) outMetrics.widthPixels / outMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) density);
    }

    /**
     * Builds one PlayItem per title, 20 in all, in list order. The item whose title equals
     * selectedSong, ignoring case, has isPlaying set.
     */
    private List<PlayItem> buildSongList() {
        List<PlayItem> songList = new ArrayList<>();
        // Index 0 is a placeholder. The loop starts at 1, so the items run from Tabla Music 1 to
        // 20.
        String[] songNames = {"",
                "Tabla Music 1", "Tabla Music 2", "Tabla Music 3",
                "Tabla Music 4","Tabla Music 5","Tabla Music 6",
                "Tabla Music 7","Tabla Music 8","Tabla Music 9",
                "Tabla Music 10","Tabla Music 11","Tabla Music 12",
                "Tabla Music 13","Tabla Music 14","Tabla Music 15",
                "Tabla Music 16","Tabla Music 17","Tabla Music 18",
                "Tabla Music 19","Tabla Music 20"
        };
        for (int i = 1; i < songNames.length; i++) {
            try {
                PlayItem songItem = new PlayItem();
                songItem.title = songNames[i] + "";
                if (songItem.title.equalsIgnoreCase(selectedSong)) {
                    songItem.isPlaying = true;
                }
                songList.add(songItem);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (RuntimeException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        return songList;
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view only; PlayItem.songListOpen is left unchanged here.
     */
    public void hideSongList() {
        findViewById(R.id.saved_list_view).setVisibility(View.GONE);
    }

    /**
     * Marks the list as open and wires the panel's back button. It then creates a banner AdView,
     * adds it to the ad container and loads it. Last, it shows the panel and attaches the adapter
     * with a vertical layout manager.
     */
    public void showSongListView(PlayAdapter playAdapter) {
        try {
            // songListOpen 1 tells onBackPressed that the list is open. It is reset to 0 only by
            // onBackPressed.
            PlayItem.songListOpen = 1;
            final RelativeLayout songListView = (RelativeLayout) findViewById(R.id.saved_list_view);
            savedList = (RecyclerView) findViewById(R.id.saved_list);
            backButton = (ImageView) findViewById(R.id.back);
            // This back button only hides the panel; unlike onBackPressed, it leaves
            // PlayItem.songListOpen unchanged.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    songListView.setVisibility(View.GONE);
                }
            });
            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getString(R.string.ad_id_banner));
            adContainer.addView(bannerAdView);
            loadBannerAd();
            findViewById(R.id.saved_list_view).setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            savedList.setLayoutManager(layoutManager);
            savedList.setAdapter(playAdapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
        } catch (IllegalStateException e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }

    /**
     * Plays a tap sample once at volumeScale on both channels, with priority 1. sndid is a sample
     * ID from the loads in onCreate; for example, 7 is the seventh load. Nothing plays until
     * soundLoaded is set.
     */
    public void playNote(int sndid) {
        if (soundLoaded) {
            try {
                Log.i("sound", "sound loaded");
                // Loop count 0 plays the sample once, and rate 1.0 keeps its original pitch.
                soundPool.play(sndid, volumeScale, volumeScale, 1, 0, 1.0F);
                soundCounter = soundCounter++;
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (RuntimeException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }

        }
    }
    /**
     * Carries overflow from seconds to minutes and from minutes to hours, then formats each as two
     * digits. Example: with hours 0, minutes 59 and seconds just raised to 60, seconds become 0
     * and minutes 60, then minutes become 0 and hours 1, giving 01:00:00. Carries happen only
     * here, so this must run after every increment of seconds.
     */
    public String formatRecordingTime() {
        if (seconds == 60) {
            minutes++;
            seconds = 0;
        }
        if (minutes == 60) {
            hours++;
            minutes = 0;
        }
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a timer whose duration is Long.MAX_VALUE milliseconds, so in practice it never
     * finishes and onFinish stays empty. Every second, onTick adds one to seconds and shows the
     * formatted time.
     */
    public void startRecordingTimer() {
        try {
            recordingTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
                @Override
                public void onTick(long l) {
                    // Raised before formatting so that formatRecordingTime sees 60 and carries it.
                    seconds++;
                    recordingTimeText.setText(formatRecordingTime());
                }

                @Override
                public void onFinish() {
                }
            }.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (RuntimeException e4) {
            e4.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }

    }

    /**
     * Records from the microphone into a new MediaStore audio entry instead of a file path. The
     * entry is inserted with display name fileName and relative path Main_Activity.tablaMusicPath,
     * opened for writing, and its file descriptor is handed to MediaRecorder. recordingPath is not
     * set here.
     */
    public void startRecordingToStore() {


            try {
                final ContentResolver resolver = getApplicationContext().getContentResolver();

                // From Android Q on, the primary external volume URI is used; older releases use
                // EXTERNAL_CONTENT_URI.
                final Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) :
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                final ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME,fileName);
                contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH,Main_Activity.tablaMusicPath);
                final Uri item = resolver.insert(contentUri, contentValues);

                // Mode w opens the new entry for writing. A null descriptor ends the method before
                // any recorder is made.
                ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(item,
                        "w");
                if (pfd == null) {
                    return;
                }
                try {
                    // Same setup order as startRecording, but output goes to the descriptor. Here
                    // a failed prepare skips both start and the toast.
                    recorder = new MediaRecorder();
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setOutputFile(pfd.getFileDescriptor());
                    recorder.prepare();
                    recorder.start();
                    Toast.makeText(getApplicationContext(), "Recording Started", Toast.LENGTH_SHORT).show();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (RuntimeException e3) {
                    e3.printStackTrace();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
            } catch (IllegalStateException e4) {
                e4.printStackTrace();
            } catch (RuntimeException e5) {
                e5.printStackTrace();
            } catch (Exception e6) {
                e6.printStackTrace();
            }

    }

    /**
     * Asks the media scanner to index the file at recordingPath, shows a toast, then stops and
     * releases the recorder and clears the field. Because the URI comes from recordingPath, the
     * scan targets the file that startRecording created.
     */
    public void saveRecording() {
        try {
            // Notify the media scanner to update the file
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(recordingPath));
            mediaScanIntent.setData(contentUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);

            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            // stop must come before release. Clearing the field after release keeps later code
            // from reusing a released recorder.
            recorder.stop();
            recorder.release();
            recorder = null;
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

    @Override
    public void onBackPressed() {
        // A value of 1 means the list panel is showing, so back only hides it and resets the flag.
        // With 0, back stops the loop, returns to Main_Activity, finishes this screen and releases
        // the tap pool. Any other value does nothing.
        if (PlayItem.songListOpen == 1) {
            hideSongList();
            PlayItem.songListOpen = 0;
        } else if (PlayItem.songListOpen == 0) {
            try {
                stopLoop();
                startActivity(new Intent(getApplicationContext(), Main_Activity.class));
                finish();
                soundPool.release();
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (RuntimeException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }



    /**
     * Sets up the screen in a fixed order. Views and sound pools come first, with their load
     * listeners, then volume, then the twelve sample loads and the touch handlers that play them,
     * and last the recording, files and ad wiring. The load listeners are registered before any
     * load, so no completion is missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_tabla);
        onOffText = (TextView) findViewById(R.id.vonoff);
        lockImage = (ImageView) findViewById(R.id.img_lock);
        lockText = (TextView) findViewById(R.id.lockunlock);
        // Tap pool that plays up to 11 streams at once on stream type 3, the same type whose
        // volume is read below.
        soundPool = new SoundPool(11, 3, 0);
        soundPool.setOnLoadCompleteListener( new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Set by the first completed load, not after all twelve, so early taps may
                    // reach samples that are still loading.
                    soundLoaded = true;
                }
            });
        // Toggles lock task mode and shows the matching icon and label. While the screen is
        // locked, onKeyDown swallows short key presses.
        lockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View view) {
                try {
                    if (((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).isInLockTaskMode()) {
                        stopLockTask();
                        lockImage.setImageResource(R.drawable.ic_unlock);
                        lockText.setText("Unlock");
                    } else {
                        startLockTask();
                        lockImage.setImageResource(R.drawable.ic_lock);
                        lockText.setText("Lock");
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        });
        songButton = (Button) findViewById(R.id.button_song);
        songButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSongList(view);
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        loopButton = (Button) findViewById(R.id.loop_start_stop_bt);
        loopSoundPool = new SoundPool(100, 3, 0);
        loopSoundPool.setOnLoadCompleteListener( new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i2) {
                hideProgress();
                // Plays the latest loaded track with loop -1, which repeats until stopped, and
                // keeps the stream ID for stopLoop.
                loopStreamId = loopSoundPool.play(loopSoundId, volumeScale, volumeScale, 0, -1, 1.0F);
            }
        });
        keyImageA = (ImageView) findViewById(R.id.imageViewa);
        keyImageB = (ImageView) findViewById(R.id.imageViewb);
        keyImageC = (ImageView) findViewById(R.id.imageViewc);
        keyImageD = (ImageView) findViewById(R.id.imageViewd);
        keyImageE = (ImageView) findViewById(R.id.imageViewe);
        keyImageF = (ImageView) findViewById(R.id.imageViewf);
        tablaBigImage = (ImageView) findViewById(R.id.imageTabla_big);
        tablaSmallImage = (ImageView) findViewById(R.id.imageTablasmall);
        bigImageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        smallImageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        keyAnimationF = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        keyAnimationE = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        keyAnimationD = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        keyAnimationC = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        keyAnimationB = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        keyAnimationA = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        // Volume example: stream volume 9 of a maximum 15 gives a volumeScale of 0.6.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = (float) audioManager.getStreamVolume(3);
        maxVolume = (float) audioManager.getStreamMaxVolume(3);
        volumeScale = savedVolume / maxVolume;
        // Hardware volume keys adjust stream type 3 while this screen is showing. volumeScale is
        // not recomputed when they do.
        setVolumeControlStream(3);
        soundCounter = 0;
        // Toggles the loop. It stops the loop when isLooping is set; otherwise it replays the last
        // chosen track, or Tabla Music 1 if none was chosen. This path does not set selectedSong.
        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isLooping) {
                        stopLoop();
                    } else {
                        if (selectedSongId == -1) {
                            selectedSongId = songIds.get("Tabla Music 1");
                        }
                        playSong(selectedSongId);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        });
        // The playNote arguments rely on these loads getting sample IDs 1 to 12 in call order. The
        // drum zones use 1 to 6 (tablasoundr3 to tablasoundl1), and keys A to F use 7 to 12
        // (chinesegong2 to sarod).
        soundPool.load(this, R.raw.tablasoundr3, 1);
        soundPool.load(this, R.raw.tablasoundr2, 2);
        soundPool.load(this, R.raw.tablasoundr1, 3);
        soundPool.load(this, R.raw.tablasoundl3, 4);
        soundPool.load(this, R.raw.tablasoundl2, 5);
        soundPool.load(this, R.raw.tablasoundl1, 6);
        soundPool.load(this, R.raw.chinesegong2, 7);
        soundPool.load(this, R.raw.harp1, 8);
        soundPool.load(this, R.raw.symphonycymbals, 9);
        soundPool.load(this, R.raw.bongos3, 10);
        soundPool.load(this, R.raw.tambourine, 11);
        soundPool.load(this, R.raw.sarod, 12);
        // Each key plays only on ACTION_DOWN and starts its own zoom animation. Returning false
        // leaves the event unconsumed.
        keyImageA.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    playNote(7);
                    keyImageA.startAnimation(keyAnimationF);
                }
                return false;
            }
        });
        keyImageB.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    playNote(8);
                    keyImageB.startAnimation(keyAnimationE);
                }
                return false;
            }
        });
                keyImageC.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            playNote(9);
                            keyImageC.startAnimation(keyAnimationD);
                        }
                        return false;
                    }
                });
                keyImageD.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            playNote(10);
                            keyImageD.startAnimation(keyAnimationC);
                        }
                        return false;
                    }
                });
                keyImageE.setOnTouchListener( new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            playNote(11);
                            keyImageE.startAnimation(keyAnimationB);
                        }
                        return false;
                    }
                });
                keyImageF.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            playNote(12);
                            keyImageF.startAnimation(keyAnimationA);
                        }
                        return false;
                    }
                });
                // Picks a sample from where the big drum was touched, in view pixels, using nested
                // rectangles. Inside x 346 to 593 and y 306 to 575 plays 4; inside x 260 to 631
                // and y 250 to 691 plays 5; inside x 72 to 803 and y 53 to 777 plays 6; anywhere
                // outside plays nothing. The zoom animation starts before the check, so it runs in
                // every case.
                tablaBigImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            tablaBigImage.startAnimation(bigImageAnimation);
                            // Example: x 400, y 400 hits the centre and plays 4. x 300, y 300
                            // misses the centre but stays in the middle box and plays 5. x 100, y
                            // 100 falls to the outer box and plays 6. x 50 returns with no sound.
                            if (x > 346.0f && x < 593.0f && y > 306.0f && y < 575.0f) {
                                playNote(4);
                            } else if (x <= 260.0f || x >= 631.0f || y <= 250.0f || y >= 691.0f) {
                                if (x <= 72.0f || x >= 803.0f || y <= 53.0f || y >= 777.0f) {
                                    return false;
                                }
                                playNote(6);
                            } else {
                                playNote(5);
                            }
                        }
                        return false;
                    }
                });
                // The small drum uses the same nested-rectangle scheme with its own bounds. The
                // centre (x 262 to 534, y 303 to 526) plays 1, the middle box (x 226 to 574, y 214
                // to 607) plays 2, and the outer box (x 48 to 699, y 21 to 698) plays 3. For
                // example, x 300, y 300 is just above the centre, so it plays 2.
                tablaSmallImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            tablaSmallImage.startAnimation(smallImageAnimation);
                            if (x > 262.0f && x < 534.0f && y > 303.0f && y < 526.0f) {
                                playNote(1);
                            } else if (x <= 226.0f || x >= 574.0f || y <= 214.0f || y >= 607.0f) {
                                if (x <= 48.0f || x >= 699.0f || y <= 21.0f || y >= 698.0f) {
                                    return false;
                                }
                                playNote(3);
                            } else {
                                playNote(2);
                            }
                        }
                        return false;
                    }
                });
                recordingTimeText = (TextView) findViewById(R.id.recordingtime);
                recordButton = (ImageButton) findViewById(R.id.record);
                recordButton.setOnClickListener( new RecordClickListener(this) );
                nfilesButton = (ImageView) findViewById(R.id.nfiles);
                nfilesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Sets two static PlayItem fields, tablaFilesTapped to 1 and minOctave
                            // to 0, then goes through showInterstitialAd.
                            PlayItem.tablaFilesTapped = 1;
                            PlayItem.minOctave  = 0;
                            showInterstitialAd();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e2) {
                            e2.printStackTrace();
                        } catch (OutOfMemoryError e3) {
                            e3.printStackTrace();
                        } catch (IllegalStateException e4) {
                            e4.printStackTrace();
                        } catch (RuntimeException e5) {
                            e5.printStackTrace();
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loads one interstitial when the screen is created. Only success is handled, so
                // after a failure interstitialAd stays null and the files button opens recordings
                // directly.
                InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before opening recordings so the dismissed ad is not
                                // shown again.
                                interstitialAd = null;
                                openRecordings();
                            }
                        });
                    }
                });

    }

    /**
     * Stops the loop before the activity is torn down, then releases the tap pool.
     */
    @Override
    public void onDestroy() {
        stopLoop();
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside lock task mode, keys behave normally. While locked, every short key press, back
        // included, is swallowed with a hint toast, and returning false leaves it unhandled.
        if (!((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).isInLockTaskMode()) {
            return super.onKeyDown(keyCode, event);
        }
        Toast.makeText(this, "Press long back to unlock screen", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * A long press calls super.onKeyDown directly and skips the lock check above, so the held key
     * gets its default handling even in lock task mode.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
