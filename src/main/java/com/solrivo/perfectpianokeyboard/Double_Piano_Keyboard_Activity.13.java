package com.solrivo.perfectpianokeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public Button keyD1;
    public int pianoSoundId;
    public int blackKeySoundId;
    public int noteSoundId;
    public boolean keyFadePending;
    public int eb5StreamId;
    public boolean altNoteHeld;
    public int d5StreamId;
    public ArrayList<String> playlist;
    public int playlistIndex;
    public boolean blackKeyFadePending;
    public int drumSoundId10;
    public Button blackKeyButton;
    public int releaseSoundId3;
    public Button eb5KeyButton;
    public float noteRate;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public SoundPool soundPool;
    public String instrumentName;
    public Button keyButton;
    public int noteStreamId;
    public boolean noteHeld;
    public int drumSoundId;
    public int drumStreamId;
    public boolean drumPlaying;
    public int keySoundId;
    public int keyStreamId;
    public boolean keyHeld;
    public float keyRate;
    public int chordSoundId;
    public boolean isSoundDone;
    public int defaultSoundId2;
    public float drumRate;
    public Button keyF2;
    public int chordStreamId;
    public int drumF5SoundId;
    public int activeStreamId4;
    public int lastStreamId;
    public float eb5Rate = 0.9375f;
    public float pianoVolume = 0.561f;
    public float blackKeyVolume = 0.593f;
    public float pressureVolume = 1f;
    public float currentVolume = 1.0f;

    public void playEb5Sound() {
        if (instrumentName.equals("drums")) {
            // A rate of 1 plays the drum sample at its recorded pitch.
            currentVolume = 1f;
            currentSoundId = drumEb5SoundId;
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
            currentSoundId = bassSoundId;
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
            currentSoundId = drumF5SoundId;
        } else {
            currentVolume = defaultRate;

            currentSoundId = defaultSoundId2;

        }
        activeStreamId4 = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        keyF2.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void playEb5ReleaseSound() {
        // The release sample plays from the separate releaseSoundPool only when sustainMode is 1
        // and PlayItem.startOctave is 1. Any other sustainMode skips it.
        if (sustainMode==1&&PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, eb5Rate);
        }
        else {
            if (sustainMode==0&&PlayItem.startOctave == 1) {
                soundPool.setVolume(eb5StreamId, pressureVolume, pressureVolume);
            }
            eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        }
        // The fade starts whatever sustain branch ran, and the key background is reset after it in
        // every case.
        startEb5Fade();
        eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }



    public void playEbReleaseSound() {
        if (sustainMode==1&&PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
        }
        else {
            if (sustainMode==0&&PlayItem.startOctave == 1) {
                soundPool.setVolume(fadeSoundId, pressureVolume, pressureVolume);
            }
            ebKeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        }
        startEbFade();
        ebKeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }

    public void playBlackKeyReleaseSound() {
        if (sustainMode==1&&PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);

        }
        else {
            if (sustainMode==0&&PlayItem.startOctave == 1) {
                soundPool.setVolume(blackKeySoundId, pressureVolume, pressureVolume);
            }
            blackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startBlackKeyFade();
        blackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playBlackKeySound() {
        if (sustainMode==1&&PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, bFlatKeyRate);
        }
        else {
            if (sustainMode==0&&PlayItem.startOctave == 1) {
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
            currentSoundId = drumSoundId10;
        } else {
            currentVolume = pianoVolume;
            currentSoundId = pianoSoundId;
        }


        d5StreamId = soundPool.play(currentSoundId,pressureVolume,pressureVolume,0,0,currentVolume);
        keyD1.setBackgroundResource(R.drawable.d5_double_key_background);
    }

    public void playG6Sound() {
        if (sustainMode==1&&PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, gainDrum);
        }
        else {
            if (sustainMode==0&&PlayItem.startOctave == 1) {
                soundPool.setVolume(fadeSoundId2, pressureVolume, pressureVolume);
            }
            keyG3.setBackgroundResource(R.drawable.g_double_key_background);
        }
        startGKeyFade();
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
        if (isPlaying2&&isInitialized) {
            stopBackingTrack();
        }
        else if (!isInitialized){
            if (isPlaying2) {
                stopBackingTrack();
            }
            return;
        }
        stopRecording();
    }

    class ProgressBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
            // When user drags seek bar, fromUser=true
            if(fromUser) {
                mediaPlayer.seekTo(progressValue); // Skip to Seekbar progress
                progressSeekBar.setProgress(progressValue);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Not used, but needs implementation
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Not used, but needs implementation
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showSettingsDialog();

        }
    }

    class ProgressMessageHandler implements Handler.Callback{

        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the progress value to show, in the same units formatTime expects.
            int progressValue = msg.what; // This comes from Message object variable "what"
            progressSeekBar.setProgress(progressValue);


            // Format Current(Elapsed) time as mins:secs
            currentTimeText.setText(formatTime(progressValue));

            // Format Total time as mins:secs
            totalTimeLabel.setText(formatTime(currentProgress));

            return true;
        }

    }

    /**
     * Example: d = 12345 gives 123 seconds, which is "2:03". Seconds are padded to two digits but
     * minutes are not, so 100 minutes shows as "100:00".
     */
    public String formatTime(int d) {
        // Divide by 100 to get seconds
        int deciSec = d / 100;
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
                // After 80 ms, volume steps down by 0.01 from 1.0 until it is no longer above
                // zero, about 100 setVolume calls.
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        soundPool.setVolume(activeStreamId, fadeVolume, fadeVolume);
                    }

                }
            }, 80);

        }
    }

    class FadeOutTask implements Runnable {
        @Override
        public void run() {

            new Handler().postDelayed(new Runnable() {
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        soundPool.setVolume(fadeStreamId, fadeVolume, fadeVolume);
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
        if(mediaPlayer == null || isPlaying2 == false) {
            // Send the message
            handler.sendMessage(msg);
        }

    }


    class D6StreamFadeTask implements Runnable {
        @Override
        public void run() {

            new Handler().postDelayed(new Runnable() {
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        soundPool.setVolume(d6SoundStream, fadeVolume, fadeVolume);
                    }

                }
            }, 80);

        }
    }

    class SecondaryStreamFadeTask implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new Runnable() {
                float fadeVolume = 1.0f;

                @Override
                public void run() {
                    while (fadeVolume > 0.0f) {
                        fadeVolume -= 0.01;  // Reduce volume
                        soundPool.setVolume(secondaryFadeStreamId, fadeVolume, fadeVolume);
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

}
