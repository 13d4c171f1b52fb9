package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public Button keyG3Button;
    public Button keyD3Button;
    private TextView recordStatusText;
    public int pianoSoundId;
    public int altSoundId;
    public boolean streamFadePending;
    public int lastStreamId;
    public int blackKeySoundId;
    public boolean keyFadePending;
    public float noteRate;
    public int releaseSoundId;
    public int altReleaseSoundId;
    public int heldStreamIdD3;
    public int pendingStreamId;
    public int queuedStreamId;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public SoundPool soundPool;
    public Button keyD5Button;
    public String instrumentName;
    public float altNoteRate;
    public Button keyGs4Button;
    public MediaRecorder recorder;
    public int drumSoundIdG3;
    public SeekBar progressSeekBar;
    public boolean decayFadePending;
    public int keyG3StreamId;
    public boolean tailFadePending;
    public Button keyF4Button;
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
            if (recorder != null && isRecording) {
                // MediaRecorder needs stop() before release(), and stop() throws
                // IllegalStateException if recording never started, so the isRecording guard comes
                // first.
                recorder.stop();
                recorder.release();
                // Clearing the reference makes any later call fall through the null check instead
                // of touching a released recorder.
                recorder = null;
                isRecording = false;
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
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                this.releaseSoundPool.play(this.altReleaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.minorSeventhDownRate);
            } else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
                    // With sustain mode 0 in the first octave, the held stream is restored to full
                    // key volume before the fade-out below lowers it.
                    this.soundPool.setVolume(this.heldStreamIdD3, this.keyVolume, this.keyVolume);
                }
            this.keyD3Button.setBackgroundResource(R.drawable.d5_double_key_background);
        }
            // The fade-out and the background reset run in every branch, including when
            // startOctave is not 1.
            fadeOutKeyD3();
            keyD3Button.setBackgroundResource(R.drawable.d5_double_key_background);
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
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                // 0.6666667 is 2/3, so the release sample sounds 7 semitones lower.
                this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.fifthDownRate);
            } else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
                    this.soundPool.setVolume(this.heldStreamIdF4, this.keyVolume, this.keyVolume);
                }
                this.keyF4Button.setBackgroundResource(R.drawable.f5_double_background);
           }
            fadeOutKeyF4();
            this.keyF4Button.setBackgroundResource(R.drawable.f5_double_background);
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
            float fadeVolume = 1f;

            @Override
            public void run() {
                // Lower the stream volume step by step until it is silent
                while (this.fadeVolume > 0.0f) {
                    // The whole ramp runs inside this one call, about 100 steps of 0.01 from 1.0.
                    // The loop ends once the value reaches or passes zero, so the last volume set
                    // may be slightly below zero from rounding.
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.noteOffStreamId, this.fadeVolume, this.fadeVolume);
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
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.releaseStreamId, this.fadeVolume, this.fadeVolume);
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
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gSoundStream, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    class ProgressHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The sender encodes the playback position in message.what, and the same value drives
            // both the seek bar and the elapsed-time label.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeText.setText(formatTime(totalDuration));
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }

    class D6SoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoop(), 80);
        }
        class FadeLoop implements Runnable {
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.d6SoundStream, this.fadeVolume, this.fadeVolume);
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
            float fadeVolume = 1f;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0f) {
                    this.fadeVolume = (float) (((double) this.fadeVolume) - 0.01d);
                    soundPool.setVolume(Double_Piano_Keyboard_Activity.this.decayStreamId, this.fadeVolume, this.fadeVolume);
                }
            }
        }
    }

    public void startVolumeFade() {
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
            this.currentSoundId = this.drumSoundIdG3;
        } else {
            // 0.75 lowers the piano sample by a fourth, for example 440 Hz becomes 330 Hz.
            this.playbackRate = this.fourthDownRate;
            this.currentSoundId = this.pianoSoundId;
        }

        // The stream ID is stored so the matching release method can change this stream's volume.
        // Priority 0 and loop 0 play the sound once with no repeat.
        keyG3StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
        keyG3Button.setBackgroundResource(R.drawable.g_double_key_background);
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
            this.currentSoundId = this.drumSoundIdE4;
        } else {
            this.playbackRate = this.rateE4;
            this.currentSoundId = this.altPianoSoundId;
        }

        this.keyE4StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
        keyE4Button.setBackgroundResource(R.drawable.eb5_key_background);
    }
    public void releaseKeyC4() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            // 0.5 halves the frequency, one octave down, for example 523 Hz to about 262 Hz.
            this.releaseSoundPool.play(this.altReleaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.octaveDownRate);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                this.soundPool.setVolume(this.heldStreamIdC4, this.keyVolume, this.keyVolume);
            }
            keyC4Button.setBackgroundResource(R.drawable.c6_double_key_background);
        }
        fadeOutKeyC4();
        keyC4Button.setBackgroundResource(R.drawable.c6_double_key_background);
    }

    public void startRefreshThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // refreshState runs once on this background thread. The thread then sleeps 500
                    // ms and exits without repeating.
                    refreshState();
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
            this.currentSoundId = this.drumSoundIdCs3;
        } else {
            this.playbackRate = this.rateCs3;
            this.currentSoundId = this.pianoSoundId;
        }

        this.keyCs3StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
        keyCs3Button.setBackgroundResource(R.drawable.black_key2rows_focused);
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
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            // The release sample for A4 uses its own rate, rateA4Release, instead of one of the
            // shared interval rates.
            this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.rateA4Release);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                this.soundPool.setVolume(this.heldStreamIdA4, this.keyVolume, this.keyVolume);
            }
            this.keyA4Button.setBackgroundResource(R.drawable.a_double_key_background);
        }

        fadeOutKeyA4();
        keyA4Button.setBackgroundResource(R.drawable.a_double_key_background);
    }
    public void startStreamFade() {
        if (this.streamFadePending) {
            runOnUiThread(new StreamFadeTask());
        }
    }
    public void releaseKeyD4() {
        try {
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                // D4 uses the primary release sample, while D3 uses the alternate one. Both are
                // shifted down by the same minor-seventh rate.
                this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.minorSeventhDownRate);
            } else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
                    this.soundPool.setVolume(this.heldStreamIdD4, this.keyVolume, this.keyVolume);
                }
            this.keyD4Button.setBackgroundResource(R.drawable.d6_double_key_background);
        }
            fadeOutKeyD4();
            keyD4Button.setBackgroundResource(R.drawable.d6_double_key_background);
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
        keyC3Button.setText(R.string.C3_key_txt);
        keyCs3Button.setText(R.string.C3s_key_txt);
        keyD3Button.setText(R.string.D3_key_txt);
        keyEb3Button.setText(R.string.E3f_key_txt);
        keyE3Button.setText(R.string.E3_key_txt);
        keyF3Button.setText(R.string.F3_key_txt);
        keyFs3Button.setText(R.string.F3s_key_txt);
        keyG3Button.setText(R.string.G3_key_txt);
        keyGs3Button.setText(R.string.G3s_key_txt);
        keyA3Button.setText(R.string.A3_key_txt);
        keyBb3Button.setText(R.string.B3f_key_txt);
        // This label is a literal string rather than a string resource, so it is not localized.
        keyA3BButton.setText("A3B");
        keyB3Button.setText(R.string.B3_key_txt);

        //Set key C4 to B4
        keyC4Button.setText(R.string.C4_key_txt);
        keyCs4Button.setText(R.string.C4s_key_txt);
        keyD4Button.setText(R.string.D4_key_txt);
        keyE4Button.setText(R.string.E4_key_txt);
        keyEb4Button.setText(R.string.E4f_key_txt);
        keyF4Button.setText(R.string.F4_key_txt);
        keyFs4Button.setText(R.string.F4s_key_txt);
        keyG4Button.setText(R.string.G4_key_txt);
        keyGs4Button.setText(R.string.G4s_key_txt);
        keyA4Button.setText(R.string.A4_key_txt);
        keyBb4Button.setText(R.string.B4f_key_txt);
        keyB4aButton.setText("B4a");
        keyB4Button.setText(R.string.B4_key_txt);

        //Set key C5 to B5
        keyC5LowerButton.setText(R.string.C5_key_txt);
        // Two buttons both show C5.
        keyC5UpperButton.setText(R.string.C5_key_txt);
        keyCs5Button.setText(R.string.C5s_key_txt);
        keyD5Button.setText(R.string.D5_key_txt);
        keyEb5Button.setText(R.string.E5f_key_txt);
        keyE5Button.setText(R.string.E5_key_txt);
        keyF5Button.setText(R.string.F5_key_txt);
        keyFs5Button.setText(R.string.F5s_key_txt);
        keyG5Button.setText(R.string.G5_key_txt);
        keyGs5Button.setText(R.string.G5s_key_txt);
        keyA5Button.setText(R.string.A5_key_txt);
        keyBb5Button.setText(R.string.B5f_key_txt);
        keyB5Button.setText(R.string.B5_key_txt);

        //Set key C6 to B6
        keyC6Button.setText(R.string.C6_key_txt);
        keyCs6Button.setText(R.string.C6s_key_txt);
        keyD6Button.setText(R.string.D6_key_txt);
        keyEb6Button.setText(R.string.E6f_key_txt);
        keyE6Button.setText(R.string.E6_key_txt);
        keyF6Button.setText(R.string.F6_key_txt);
        keyFs6Button.setText(R.string.F6s_key_txt);
        keyG6Button.setText(R.string.G6_key_txt);
        keyGs6Button.setText(R.string.G6s_key_txt);
        keyA6Button.setText(R.string.A6_key_txt);
        keyBb6Button.setText(R.string.B6f_key_txt);
        keyB6Button.setText(R.string.B6_key_txt);

        //C7
        keyC7Button.setText(R.string.C7_key_txt);
    }

    public void stopAllSounds() {
        // SoundPool.stop takes stream IDs. Stopping an ID that is no longer playing has no effect,
        // so the order of these calls does not matter.
        soundPool.stop(baseStreamId);
        soundPool.stop(chordStreamId);
        soundPool.stop(altSoundId);
        soundPool.stop(blackKeySoundId);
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
            this.currentSoundId = this.drumSoundIdGs3;
        } else {
            this.playbackRate = this.rateGs3;
            this.currentSoundId = this.pianoSoundId;
        }

       // Stored for the release path like the other key stream IDs. The rate comes from rateGs3
       // unless drums are selected.
       this.keyGs3StreamId = this.soundPool.play(this.currentSoundId, this.keyVolume, this.keyVolume, 0, 0, this.playbackRate);
       keyGs3Button.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void startEchoFade() {
        if (this.echoFadePending) {
            runOnUiThread(new EchoFadeTask());
        }
    }

    public void releaseKeyFs4() {
        try {
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                // F#4 uses its own release rate, rateFs4Release, with the primary release sample.
                this.releaseSoundPool.play(this.releaseSoundId, this.keyVolume, this.keyVolume, 0, 0, this.rateFs4Release);
            } else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
                    this.soundPool.setVolume(this.heldStreamIdFs4, this.keyVolume, this.keyVolume);
                }
                this.keyFs4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            fadeOutKeyFs4();
            keyFs4Button.setBackgroundResource(R.drawable.black_keys2rows_background);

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
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            // The rate passed here is sustainMode itself, which is always 1 inside this branch, so
            // the sample plays unshifted.
            this.releaseSoundPool.play(this.releaseSoundId, keyVolume, keyVolume, 0, 0, sustainMode);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                this.soundPool.setVolume(this.heldStreamIdCs4, this.keyVolume, this.keyVolume);
            }
            keyCs4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        fadeOutKeyCs4();
        keyCs4Button.setBackgroundResource(R.drawable.black_keys2rows_background);


    }

}
