package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;

/**
 * Suppresses the lint check on the raw integer constants passed to MediaRecorder below.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int loopStreamId;
    public float rateScale;
    private TextView recordStatusText;
    public int pianoSoundId;
    public int pendingStreamId;
    public float alternatePlaybackRate;
    public int secondarySoundId;
    public int releaseSoundId2;
    public Button keyB4;
    public int activeStreamIdAlt;
    public int activeNoteCount;
    public int currentKeyCode;
    public float playbackRate3;
    public boolean secondaryKeyHeld;
    public boolean sustainEnabled;
    public float fadeVolume;
    private Chronometer elapsedTimer;
    public int releaseSoundId;
    public int touchState;
    public int playlistIndex;
    public int secondKeyCode;
    public int defaultSoundId;
    public boolean isDragging;
    public boolean autoPlayEnabled;
    public int bassStreamId;
    public Button keyButtonUp;
    public boolean keepPlaying;
    public int gestureStart;
    public int sustainMode;
    public Button keyButtonC;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    private int pendingSoundId;
    private int pendingDrumSoundId;
    public long touchStartTime;
    public int releaseSoundId3;
    public String instrumentName;
    public Button keyButtonF;
    public float touchX;
    public long lastTouchTime;
    public Button keyButtonLow;
    public MediaRecorder recorder;
    public float touchY;
    public float touchRawX;
    public int keySlotB;
    public float touchY2;
    public float noteVolume;
    public int drumAltSoundId;
    Button recordButton;
    public boolean isPlaying2;
    public Button keyButtonHigh;
    public boolean isInitialized;
    public Button nextBlackKeyButton;
    public float currentKeyRate;
    public Button blackKeyButton;
    public int leftFadeStreamId;
    public int rightFadeStreamId;
    public boolean isScrollingMode;
    public int keyStreamId;
    public int sampleSoundId;
    public int fadeStreamId;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    public float defaultRate = 0.6666667F;
    public float drumVolumeRatioInit = 0.7083334F;
    public float pressureVolume = 1.0F;
    public String currentPlaylistName = null;
    private final Handler handler;

    // Each fade task lowers the volume of one stream to zero after a short delay.
    class NoteOffFadeTask implements Runnable {
        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so this task must run
            // on a thread that has one, such as the main thread.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    // The whole ramp runs inside this one call with no delay between steps, about
                    // 100 setVolume calls. Because 0.01 is not exact in binary, the last value
                    // sent can be a tiny negative number rather than exactly 0.
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(noteOffStreamId, volume, volume);
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the current position, so each message both moves the seek bar and
            // relabels the elapsed time.
            int progress = msg.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));
            // Returning true marks the message as handled.
            return true;
        }
    }

    class ReleaseFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(releaseStreamId, volume, volume);
                }
            }
        }
    }

    class StreamFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(fadeStreamId, volume, volume);
                }
            }
        }
    }

    class GainFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(gainSoundId, volume, volume);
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
                    if (isPlaying2) {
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
                    if (hasAudioPermissions()) {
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

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showSettingsDialog();
        }
    }

    class AltStreamFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(activeStreamIdAlt, volume, volume);
                }
            }
        }
    }

    class PrimaryKeyTouchListener6 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressureValue = event.getPressure();
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is ACTION_MOVE, and 3 is ACTION_CANCEL.
            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    playbackRate3 = 1.0F;
                    currentSoundId = drumAltSoundId;
                }
                currentSoundId = pianoSoundId;
                if (!sustainEnabled) {
                    // With sustain off the rate becomes 0.7083334 × 0.5 ≈ 0.354.
                    playbackRate3 = drumVolumeRatioInit * 0.5F;
                }
                // Only light touches below 0.04 set the volume, for example 0.03 × 20 = 0.6. Any
                // other pressure keeps the value left by the previous touch, since pressureVolume
                // is a field.
                if (PlayItem.keyboardMode == 1 && pressureValue < 0.04F) {
                    pressureVolume = pressureValue * 20.0F;
                }
                autoPlayEnabled = true;
                // play() returns the stream id, which later setVolume and stop calls use. A failed
                // play returns 0.
                keySlotB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate3);
            }

            // Drag handling is skipped entirely when octaveOffset is 1.
            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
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
            // Depending on sustainMode and startOctave, it can be called several times per
            // release, so it must tolerate repeats.
            if (event.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            // The release sample plays on its own pool, only for touches that
                            // dragged, using the same volume and rate as the note.
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, playbackRate3);
                            onPrimaryKeyReleased();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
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
                        if (PlayItem.startOctave != 1) {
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
                    if (PlayItem.startOctave != 1) {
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
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(keySlotB, volume, volume);
                }
            }
        }
    }

    class SecondaryKeyTouchListener6 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressureValue = event.getPressure();
            if (event.getAction() == 0) {
                if (instrumentName.equals("drums")) {
                    alternatePlaybackRate = 1.0F;
                    currentSoundId = secondarySoundId;
                }
                // The sound always ends up as secondarySoundId. The rate is forced to 1.0 for
                // drums or when sustain is off; otherwise the previous rate carries over.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    alternatePlaybackRate = 1.0F;
                }
                currentSoundId = secondarySoundId;
                if (PlayItem.keyboardMode == 1 && pressureValue < 0.04F) {
                    pressureVolume = pressureValue * 20.0F;
                }
                secondaryKeyHeld = true;
                bassStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, alternatePlaybackRate);
            }

            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                touchRawX = event.getRawX();
                touchY2 = event.getY();
                float rawX = touchRawX;
                // Drag handling starts only once the raw touch x reaches keyB4's x.
                if (rawX >= keyB4.getX()) {
                    if (touchState != 0) {
                        releaseSecondKeyRow();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == 1) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, alternatePlaybackRate);
                            onSecondaryKeyReleased();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                resetSecondaryPlaybackState();
                            }
                            secondaryKeyHeld = false;
                            resetSecondaryPlaybackState();
                        }
                        secondaryKeyHeld = false;
                        resetSecondaryPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            resetSecondaryPlaybackState();
                        }
                        secondaryKeyHeld = false;
                        resetSecondaryPlaybackState();
                    }
                    secondaryKeyHeld = false;
                    resetSecondaryPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(bassStreamId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        resetSecondaryPlaybackState();
                    }
                    secondaryKeyHeld = false;
                    resetSecondaryPlaybackState();
                }
                secondaryKeyHeld = false;
                resetSecondaryPlaybackState();
            }

            if (event.getAction() == 3) {
                soundPool.stop(bassStreamId);
            }
            lastTouchTime = 0L;
            return false;
        }
    }
}
