package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    // Sound pools: main instance and release instance
    public SoundPool soundPool;
    public SoundPool releaseSoundPool;


    // White keys (buttons)
    public Button keyC1, keyD1, keyE1, keyF1, keyG1, keyA1, keyB1, keyC2, keyD2, keyE2, keyF2, keyG2, keyA2, keyB2, keyC4;

    public Button centerKeyButton, keyButtonI;

    // Black keys (buttons)
    public Button blackKeyGsButton, blackKeyAsButton;
    public Button blackKeyS4Button, blackKeyT4Button, blackKeyU4Button, blackKeyV4Button, blackKeyW4Button, blackKeyG4Button, blackKeyH4Button, blackKeyJ4Button, blackKeyKButton, blackKeyLButton, eb5KeyButton;
    public Button blackKeyK4Button;


    // Sound and stream IDs
    public int baseSoundId, auxSoundId;
    public int gainSoundId, centerSoundId, currentNote;
    public int defaultSoundId, drumSoundIdB, drumSoundId7, drumSoundIdN1, defaultSoundId2, pianoSoundId;

    public int releaseSoundId, releaseSoundId2;
    public int firstStreamId;
    public int keyStreamS1, blackKeyV4Stream;

    public int soundIdB1, soundIdC1, soundIdE1, soundIdG1, soundIdM0, soundIdN0, soundIdW0;
    public int fadeStreamIdA;
    public int highSoundId;

    public int currentSoundId;


    // Volume and mode state
    public int sustainMode;
    public boolean audioPlaying;
    public boolean hasVolumeFade, isDragging, autoPlayActive, hasFileUpdate, keyHeld, sustainPending;

    public String instrumentName;

    public boolean isPlaybackActive, isPaused, notePressed;

    // Playback rates
    public float volumeZ = 0.9375F;
    public float volumeD = 0.528F;
    public float blackKeyVolume = 0.593F;
    public float volumeI = 0.7916666F;
    public float volumeJ = 0.8854166F;
    public float pressureVolume = 1.0F;
    public float currentVolume = 1.0F;



    public void playKeyJ4() {
        currentVolume = 1f;
        currentSoundId = soundIdG1;
        // The rate is fixed at 1.0 here, so currentVolume is set to match, and this key sounds the
        // sample at its recorded pitch on every instrument.
        soundIdW0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, 1f);
        keyC.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    public void playKeyW4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumSoundId7;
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
            float volume = 1.0f;

            @Override
            public void run() {
                // Starting at 1.0 and stepping by 0.01 gives about 100 setVolume calls. The
                // compound assignment narrows the double result back to float. The loop ends as
                // soon as volume is no longer above zero.
                while (volume > 0) {
                    volume -= 0.01;
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    /**
     * Restores the default playback rates and turns sustain off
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
        sustainEnabled = false;
    }

    public void playKeyM4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumSoundIdN1;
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
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            // The release sample uses the same rate, volumeZ, as the non-drum press in playKeyM4,
            // so the two play at the same pitch.
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeZ);
        } else {
            // With sustain off, the stream started at key press is set back to pressureVolume
            // rather than stopped.
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(fadeStreamIdA, pressureVolume, pressureVolume);
            }
            keyB2.setBackgroundResource(R.drawable.eb_double_key_background);
        }
        runDeferredTaskA3();
        // The background is restored on every path, including after the sustain release branch,
        // which does not touch it.
        keyB2.setBackgroundResource(R.drawable.eb_double_key_background);
    }


    public void playKeyK4() {
        float vol = instrumentName.equals("drums") ? 1.0f : volumeD;
        currentVolume = vol;

        currentSoundId = soundIdG1;
        soundIdW0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, vol);
        blackKeyK4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void releaseKeyK4() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(currentNote, pressureVolume, pressureVolume);
            }
            blackKeyKButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startProgressUpdate();
        blackKeyKButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void releaseKeyV4() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeI);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(blackKeyV4Stream, pressureVolume, pressureVolume);
            }
            blackKeyV4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        runDeferredTaskV4();
        blackKeyV4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void refreshSoundState() {
        refreshPlaybackState();
        // Sounds are unloaded only in sustain mode 1. With mode 0 the loaded samples are kept.
        if (sustainMode == 1) {
            unloadSounds();
        }
    }


    public void playKeyE4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = currentVolumeStep;
            currentVolume = 1.0f;
        } else {
            currentSoundId = pianoSoundId;
            currentVolume = defaultRate;
        }
        highSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyF1.setBackgroundResource(R.drawable.f5_double_background);
    }

    // Lowers the volume of keyStreamN step by step after 80 ms
    class FadeOutN2Task implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float gain = 1.0f;

            @Override
            public void run() {
                while (gain > 0) {
                    gain -= 0.01;
                    soundPool.setVolume(keyStreamN, gain, gain);
                }
            }
        }
    }

    public void playKeyU4() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumAltSoundId;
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
            currentSoundId = soundIdN0;
            currentVolume = 1.0f;
        } else {
            currentSoundId = soundIdG1;
            currentVolume = blackKeyVolume;
        }
        soundIdM0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        blackKeyH4Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * Restores the idle drawable on every white and black key, for example after a drag or
     * playback leaves keys shown as pressed.
     */
    public void resetKeyBackgrounds() {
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
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0) {
                    volume -= 0.01;
                    soundPool.setVolume(keySlotB, volume, volume);
                }
            }
        }
    }

    public void playKeyT3() {
        currentVolume = 1.0f;
        currentSoundId = instrumentName.equals("drums") ? soundIdG1 : defaultSoundId;
        soundIdW0 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, 1.0f);
        keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    // Lowers the volume of d6SoundStream step by step after 80 ms
    class FadeR0Task implements Runnable {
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

    public void releaseKeyP4() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, gainDrum);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(fadeSoundId22, pressureVolume, pressureVolume);
            }
            keyG2.setBackgroundResource(R.drawable.g_double_key_background);
        }
        startPlaybackCheck();
        keyG2.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void releaseKeyG4() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeJ);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(activeStreamIdAlt, pressureVolume, pressureVolume);
            }
            blackKeyGsButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        startFadeE();
        blackKeyGsButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playKeyP1() {
        if (instrumentName.equals("drums")) {
            currentSoundId = drumSoundIdAlt;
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
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeI);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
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
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
            } else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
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

    /**
     * The progress position arrives in message.what rather than in a payload. Returning true marks
     * the message as handled.
     */
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            int i = message.what;
            progressSeekBar.setProgress(i);
            currentTimeText.setText(formatTime(i));
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }
}
