package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    // Playback volume and rate
    public float pianoVolume = 0.561f;
    /**
     * This value is used as both the left and right channel volume in play and setVolume, where
     * SoundPool expects 0.0 to 1.0.
     */
    public float pressureVolume = 1.0f;
    /**
     * This is passed as the last argument of SoundPool.play, which is the playback rate, not a
     * volume. SoundPool takes 0.5 to 2.0, and 1.0 plays the sample unchanged.
     */
    public float currentVolume = 1.0f;
    public String instrumentName;

    public int touchState;

    // Sound pool
    public SoundPool soundPool;

    // ---- Key button views ----
    public Button keyG4, keyD4;

    // ---- Key stream IDs ----
    public int keyStreamT, keyStreamU, keyStreamU2, keyStreamS1;
    public int keyStreamN, keyStreamB, keyStreamY2;

    // ---- Sound IDs ----
    public int drumSoundId6, soundIdG1, drumSoundIdD, d5StreamId;
    public int soundIdI2, highSoundId, centerSoundId;

    // ---- Active stream IDs ----
    public int gSoundStream, ebSoundStream, d6SoundStream;
    public int activeStreamId2, activeStreamId3, activeStreamId4;
    public int activeStreamIdAlt;
    public int currentNote;
    public int currentSoundId;

    // ---- Fade stream IDs ----
    public int fadeStreamD, fadeStreamIdA, fadeStreamIdB;
    public int fadeSoundId3, fadeSoundId22;
    public int fadeOutStreamId;

    // ---- Other ----
    public int keySlotB;
    public int firstStreamId;
    public boolean drumFlagEnabled;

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
        soundPool.stop(highSoundId);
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
            currentSoundId = drumSoundId6;
        } else {
            currentVolume = gainDrum;
            currentSoundId = soundIdG1;
        }
        // Non-drum keys reuse soundIdG1 and change its pitch only through the rate. For example,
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
                currentSoundId = drumSoundId3;
            } else {
                currentVolume = volumeJ;
                currentSoundId = soundIdG1;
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
                currentSoundId = pendingNoteOffA;
            } else {
                currentVolume = defaultRate;
                currentSoundId = soundIdG1;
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
            currentSoundId = fadeStreamC;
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
            currentSoundId = drumSoundIdD;
        } else {
            currentVolume = pianoVolume;
            currentSoundId = soundIdG1;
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
            if (sustainMode == 1 && AppSettings.startOctave == 1) {
                // This branch requires sustainMode == 1, so the rate passed here is always 1.0 and
                // the release sample plays unchanged. It goes through releaseSoundPool, not
                // soundPool.
                releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, sustainMode);
            } else {
                if (sustainMode == 0 && AppSettings.startOctave == 1) {
                    // Without sustain the held stream is not stopped here; only its volume is set
                    // back to pressureVolume.
                    soundPool.setVolume(leftFadeStreamId, pressureVolume, pressureVolume);
                }
                blackKeyK4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            releaseBlackKeyK4();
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
            if (sustainMode == 1 && AppSettings.startOctave == 1) {
                releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, defaultRate);
            } else {
                if (sustainMode == 0 && AppSettings.startOctave == 1) {
                    soundPool.setVolume(highSoundId, pressureVolume, pressureVolume);
                }
                keyF1.setBackgroundResource(R.drawable.f5_double_background);
            }
            releaseKeyF1();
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
        if (sustainMode == 1 && AppSettings.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, volumeI);
        } else {
            if (sustainMode == 0 && AppSettings.startOctave == 1) {
                soundPool.setVolume(loopStreamId, pressureVolume, pressureVolume);
            }
            keyButtonM4.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        releaseKeyM4();
        keyButtonM4.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    // ================================================================
    // FADE OUT TASK
    // ================================================================

    class FadeOutFirstTask implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the calling thread's Looper, so this starter must run on a
            // thread that has one. scheduleFadeOutR2 runs its starter through runOnUiThread, which
            // puts the step on the main thread 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                // The loop has no pause between steps, so all of roughly 100 setVolume calls
                // happen in this one run. The stream is at zero or below before run returns, and
                // the 80 ms postDelayed is the only delay in the fade.
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) ((double) fadeVolume - 0.01);
                    soundPool.setVolume(bassStreamId, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class FadeOutStream2Starter implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) ((double) fadeVolume - 0.01);
                    soundPool.setVolume(firstStreamId, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class FadeOutTaskO1 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoopA(), 80L);
        }

        class FadeLoopA implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) ((double) fadeVolume - 0.01);
                    soundPool.setVolume(soundIdO1, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class CenterSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new CenterSoundFadeStep(), 80L);
        }

        class CenterSoundFadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume = (float) ((double) fadeVolume - 0.01);
                    soundPool.setVolume(soundIdI2, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class FadeK2Task implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    class FadeR0Task implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume = (float) ((double) volume - 0.01);
                    soundPool.setVolume(d6SoundStream, volume, volume);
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
        // The loop ends only when mediaPlayer becomes null or isPlaying2 turns false. An interrupt
        // is swallowed and the loop carries on.
        while (mediaPlayer != null && isPlaying2) {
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
}
