package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public boolean drumFlagEnabled;
    public int drumF2Sharp;
    public int drumG4Sharp;
    public int drumG6Sharp;
    public float drumStreamD;

    private int lastStreamId;
    private int lastPlayedId;
    private int previousStreamId;
    private int previousPlayedId;

    Button playlistButton;
    Button stopButton2;
    Button playButton;
    public Button optionsButton;

    /**
     * Position in milliseconds, as returned by MediaPlayer.getCurrentPosition.
     */
    public int playbackPosition= 0;
    public ArrayList<String> playlist;
    public MediaPlayer mediaPlayer;
    //variables for Music Streaming
    public boolean isMusicMode = false;

    public String currentPlaylistName=null;
    public String selectedFileName;

    public ArrayList<String> pendingFileNames;
    public ArrayList<String> fileList;
    public ArrayList<String> assetPlaylist;
    public ArrayList<String> displayedFileNames;
    //variables related to Media Player...........
    public static int currentIndex = 1;
    public long touchStartTime = 0;
    public String filePath = null;
    public boolean isPlaying2=false;
    /**
     * Applied to both channels. MediaPlayer volume runs from 0.0 to 1.0, so 1.0 is full scale.
     */
    public float maxVolume = 1.0F;

    public File currentDir;

    public TextView currentTimeText;
    private TextView nowPlayingLabel;
    public SeekBar progressSeekBar;


    public boolean sustainPending;
    public boolean sustainEnabled;
    public boolean sustainReleased;

    public float fadeVolume2;
    public float drumPitch;
    public float drumRate;
    public float drumVolume;





 public final void startPlaying()
    {
        System.out.println("Start of StartPlaying Method");
        try {

            appendAndPrint(createBuilder("Next Song: "),currentPlaylistName,System.out);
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
            } else if (playlist == assetPlaylist) {
                // The asset source is set on the existing player. When mediaPlayer is still null,
                // the exception is caught here and printed.
                try {
                    filePath=""+currentPlaylistName;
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
            // isPlaying2 makes this method a toggle: false starts or resumes playback, true pauses
            // it.
            if (!isPlaying2) {
                stopButton2.setEnabled(false);
                if (mediaPlayer != null) {
                    isPlaying2 = true;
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
                        } else {
                            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(filePath));
                        }
                        mediaPlayer.setOnPreparedListener(new PreparedListener());
                        // Preparation is asynchronous, so playback can only begin from
                        // PreparedListener, after this method has returned.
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
                isPlaying2 = false;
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
            float volume = 1f;

            @Override
            public void run() {
                // Steps down from 1.0 by 0.01 inside a single run with no delay between steps,
                // which makes about 100 setVolume calls.
                while (volume > 0f) {
                    //decreasing volume by 0.01 each time.......
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(fadeStreamD, volume, volume);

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
            if (!isPlaying2) {
                Toast.makeText(Double_Piano_Keyboard_Activity.this, "No music played", Toast.LENGTH_SHORT).show();
            }
            // stopRecording runs here whenever isInitialized is set, whatever the playback state.
            if (isInitialized) {
                stopRecording();
            }
            if (isPlaying2)
            {
                stopBackingTrack();
            }
            else
            {
                stopRecording();
            }
        }
    }
}
