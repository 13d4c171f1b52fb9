package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    private androidx.appcompat.widget.n0 playlistMenu;
    private int lastSoundTick;
    private int pendingLongSampleId;

    public int altSoundId,activeStreamIdAlt,sustainMode,secondDrumSoundId,drumSoundIdAlt;
    public int fadeStreamD,defaultSoundId,drumsSoundId,drumStreamId,ebStreamId,releaseSoundId3,gainSoundId,currentSoundId,releaseSoundId4;
    public int auxSoundId,auxStreamId,backupSoundId,backupStreamId,extraSoundId;

    public boolean isPlaying,hasVolumeFade, isDragging, isInitialized, hasPendingAction,isPlaying2,isSoundLoaded, isVolumeFadePending, isFadeN2Pending;
    /**
     * These are playback rates handed to SoundPool.play, not volumes. SoundPool accepts rates from
     * 0.5 to 2.0, and 1.0 is the recorded pitch.
     */
    public float releaseRateHigh = 0.9375F, releaseRateLow = 0.7916666F, instrumentRate = 0.8854166F, pressureVolume = 1.0F, currentVolume = 1.0F;
    public MediaRecorder recorder;
    public SoundPool soundPool,releaseSoundPool;
    public Button keyB4,keyB3Flat, keyButtonCheck,keyButtonI,keyD3;
    public String instrumentName;

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the position to show. The total label is drawn from
            // currentProgress, not from the message.
            int pos = msg.what;
            progressSeekBar.setProgress(pos);
            currentTimeText.setText(formatTime(pos));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(isInitialized)
        {
            if(isPlaying2)
            {
                stopBackingTrack();
            }

            onKeyboardModeChanged();
            soundPool.release();
            releaseSoundPool.release();
            soundPool = null;
            releaseSoundPool = null;
        }

        stopRecording();
        onKeyboardModeChanged();
        soundPool.release();
        releaseSoundPool.release();
        soundPool = null;
        releaseSoundPool = null;

    }

    class FadeStreamATask implements Runnable {

        /**
         * Each step lowers the volume by 0.01 until it is no longer above zero, so one run makes
         * about 100 setVolume calls on the stream.
         */
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    soundPool.setVolume(fadeStreamA, volume, volume);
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

    class FadeOutStream2Starter implements Runnable {

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    soundPool.setVolume(fSoundStream, volume, volume);
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is read once into a local. It is set to null after the call, so the menu is
        // never reused after a pause.
        androidx.appcompat.widget.n0 menu = this.playlistMenu;
        if (menu != null) {
            menu.e();
        }
        this.playlistMenu = null;
    }

    class FadeGStreamTask implements Runnable {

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

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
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
        if (mode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, releaseRateLow);
        } else {
            if (mode == 0 && PlayItem.startOctave == 1) {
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
        if (mode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, releaseRateHigh);
        } else {
            if (mode == 0 && PlayItem.startOctave == 1) {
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
                currentSoundId = drumsSoundId;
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
            float volume = 1.0f;

            @Override
            public void run() {
                try {
                    while (volume > 0) {
                        volume -= 0.01;
                        soundPool.setVolume(fadeStreamD, volume, volume);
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
        if(isPlaying2 && isInitialized)
        {
            stopBackingTrack();
        } else if (!isInitialized) {
            if(isPlaying2)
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
}
