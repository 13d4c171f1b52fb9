package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public Button keyG4;
    public int c6StreamId;
    public Button keyD4;
    public Button keyE4;
    public int pianoSoundId;
    public Button keyC4;
    public boolean isSixthFadePending;
    public Button keyF4;
    public int releaseSoundId;
    public int primaryStreamId;
    public Button keyB4;
    public boolean isLowKeyHeld;
    public Button keyA4b;
    public int f6StreamId;
    public Button keyE7Flat;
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
    public Button keyA7;
    public int currentProgress;
    public int d6SoundStream;
    public Button keyD7;
    public int defaultSoundId;
    public ArrayList<String> assetPlaylist;
    public int releaseSoundId3;
    public int sustainMode;
    public boolean isRightKeyHeld;
    public Button keyF6;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public boolean isCenterKeyHeld;
    public Button keyE6;
    public SoundPool soundPool;
    public int extraSampleId;
    public int releaseSoundId4;
    public Button keyD6;
    public String instrumentName;
    public Button keyC6Alt;
    public int spareSampleId;
    public Button keyG5Sharp;
    public int drumSoundId11;
    public Button keyC5Sharp;
    public float touchOffset;
    public Button keyC6;
    public int defaultSoundId2;
    public Button keyA5;
    public int drumSoundA5;
    public int pendingSampleId;
    public int secondSampleId;
    public int g5SharpStreamId;
    public int c5SharpStreamId;
    public int a5StreamId;
    /**
     * Playback rates for SoundPool, which accepts 0.5 to 2.0. At 0.6666667 a sample plays at
     * two-thirds speed, which lowers its pitch.
     */
    public float defaultRate = 0.6666667f;
    public float blackKeyRatio = 0.838f;
    /**
     * pianoVolume, volumeD, volumeI and defaultVolume are passed only as playback rates in the
     * methods here, never as volumes.
     */
    public float pianoVolume = 0.561f;
    public float volumeD = 0.528f;
    public float volumeI = 0.7916666f;
    /**
     * SoundPool volumes run from 0.0 to 1.0, so 1.0 is full level on both channels.
     */
    public float currentVolume = 1.0f;
    public float playbackRate = 1.0f;
    public float defaultVolume = 0.625f;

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
            float volume = 1.0f;

            @Override
            public void run() {
                // All hundred steps run inside this one callback with no pause between them, so
                // the stream goes silent in a single pass 80 ms after the post. Each step is done
                // in double and rounded back to float, so the loop ends once the value reaches
                // zero or just below it.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.leftFadeStreamId, this.volume, this.volume);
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
            float volume = 1.0f;

            @Override
            public void run() {
                // Same single-pass fade as the left stream, applied to gSoundStream.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gSoundStream, this.volume, this.volume);
                }
            }
        }
    }

    /**
     * The message's what field carries the playback position, not a message type. The total label
     * is read from currentProgress.
     */
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            int progress = msg.what;
            Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(progress);
            Double_Piano_Keyboard_Activity.this.currentTimeText.setText(Double_Piano_Keyboard_Activity.this.formatTime(progress));
            Double_Piano_Keyboard_Activity.this.totalTimeLabel.setText(Double_Piano_Keyboard_Activity.this.formatTime(Double_Piano_Keyboard_Activity.this.currentProgress));
            return true;
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Double_Piano_Keyboard_Activity.this.showSettingsDialog();
        }
    }

    class FadeD6StreamTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Steps the stream volume down to silence.
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same single-pass fade, applied to d6SoundStream.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.d6SoundStream, this.volume, this.volume);
                }
            }
        }
    }

    class FadeOutSixthTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        // Steps the stream volume down to silence.
        class VolumeFader implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same single-pass fade, applied to sixthStreamId.
                while (this.volume > 0.0f) {
                    this.volume = (float) (this.volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.sixthStreamId, this.volume, this.volume);
                }
            }
        }
    }

    /**
     * Releases C6. With sustain mode 1 and start octave 1, a release sample plays on the second
     * pool at rate 1.0 and its stream id is not kept. With mode 0, the held stream goes back to
     * currentVolume. finishC6Note and the background reset run on every path.
     */
    public void playFirstKeySound() {
        if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId, this.currentVolume, this.currentVolume, 0, 0, 1.0f);
        } else {
            if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.c6StreamId;
                float f = this.currentVolume;
                soundPool.setVolume(i, f, f);
            }
            this.keyC6.setBackgroundResource(R.drawable.c_double_newbkgnd);
        }
        finishC6Note();
        this.keyC6.setBackgroundResource(R.drawable.c_double_newbkgnd);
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
        if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId3, this.currentVolume, this.currentVolume, 0, 0, this.defaultRate);
        } else {
            if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.f6StreamId;
                float f = this.currentVolume;
                soundPool.setVolume(i, f, f);
            }
            this.keyF6.setBackgroundResource(R.drawable.f5_double_background);
        }
        finishF6Note();
        this.keyF6.setBackgroundResource(R.drawable.f5_double_background);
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
                this.currentSoundId = this.drumSoundA5;
            } else {
                this.playbackRate = this.blackKeyRatio;
                this.currentSoundId = this.defaultSoundId2;
            }
            // The returned id is kept in a5StreamId. SoundPool returns 0 when play fails.
            this.a5StreamId = this.soundPool.play(this.currentSoundId, this.currentVolume, this.currentVolume, 0, 0, this.playbackRate);
            this.keyA5.setBackgroundResource(R.drawable.a_double_key_background);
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
        onKeyboardModeChanged();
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
            this.currentSoundId = this.pianoSoundId;
        } else {
            this.playbackRate = this.volumeD;
            this.currentSoundId = this.defaultSoundId2;
        }
        // The stream id is kept in c5SharpStreamId. The rate comes from volumeD, not from a volume
        // field.
        this.c5SharpStreamId = this.soundPool.play(this.currentSoundId, this.currentVolume, this.currentVolume, 0, 0, this.playbackRate);
        this.keyC5Sharp.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playKeyEbSound() {
        if (this.instrumentName.equals("drums")) {
            this.playbackRate = 1.0f;
            this.currentSoundId = this.drumSoundId11;
        } else {
            this.playbackRate = this.defaultVolume;
            this.currentSoundId = this.defaultSoundId;
        }
        this.primaryStreamId = this.soundPool.play(this.currentSoundId, this.currentVolume, this.currentVolume, 0, 0, this.playbackRate);
        this.keyE6.setBackgroundResource(R.drawable.eb_double_key_background);
    }

    public void playKeyGbSound() {
        if (this.instrumentName.equals("drums")) {
            this.playbackRate = 1.0f;
            this.currentSoundId = this.secondSampleId;
        } else {
            this.playbackRate = this.volumeI;
            this.currentSoundId = this.defaultSoundId2;
        }
        this.g5SharpStreamId = this.soundPool.play(this.currentSoundId, this.currentVolume, this.currentVolume, 0, 0, this.playbackRate);
        this.keyG5Sharp.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    /**
     * Same release pattern for keyD7, using d6SoundStream in mode 0 and pianoVolume as the release
     * rate.
     */
    public void playSoundForKey() {
        try {
            if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
                this.releaseSoundPool.play(this.releaseSoundId4, this.currentVolume, this.currentVolume, 0, 0, this.pianoVolume);
            } else {
                if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                    SoundPool soundPool = this.soundPool;
                    int i = this.d6SoundStream;
                    float f = this.currentVolume;
                    soundPool.setVolume(i, f, f);
                }
                this.keyD7.setBackgroundResource(R.drawable.d6_double_key_background);
            }
            finishD7Note();
            this.keyD7.setBackgroundResource(R.drawable.d6_double_key_background);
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
     * keyA4b and keyB5a get literal text instead of string resources. keyC6 and keyC6Alt both show
     * the C6 label.
     */
    public void showNoteLabels() {
        this.keyC4.setText(R.string.C4_key_txt);
        this.keyC4Sharp.setText(R.string.C4s_key_txt);
        this.keyD4.setText(R.string.D4_key_txt);
        this.keyE4Flat.setText(R.string.E4f_key_txt);
        this.keyE4.setText(R.string.E4_key_txt);
        this.keyF4.setText(R.string.F4_key_txt);
        this.keyF4Sharp.setText(R.string.F4s_key_txt);
        this.keyG4.setText(R.string.G4_key_txt);
        this.keyG4Sharp.setText(R.string.G4s_key_txt);
        this.keyA4.setText(R.string.A4_key_txt);
        this.keyB4Flat.setText(R.string.B4f_key_txt);
        this.keyA4b.setText("A4b");
        this.keyB4.setText(R.string.B4_key_txt);
        this.keyC5.setText(R.string.C5_key_txt);
        this.keyC5Sharp.setText(R.string.C5s_key_txt);
        this.keyD5.setText(R.string.D5_key_txt);
        this.keyE5.setText(R.string.E5_key_txt);
        this.keyE5Flat.setText(R.string.E5f_key_txt);
        this.keyF5.setText(R.string.F5_key_txt);
        this.keyF5Sharp.setText(R.string.F5s_key_txt);
        this.keyG5.setText(R.string.G5_key_txt);
        this.keyG5Sharp.setText(R.string.G5s_key_txt);
        this.keyA5.setText(R.string.A5_key_txt);
        this.keyB5Flat.setText(R.string.B5f_key_txt);
        this.keyB5a.setText("B5a");
        this.keyB5.setText(R.string.B5_key_txt);
        this.keyC6.setText(R.string.C6_key_txt);
        this.keyC6Alt.setText(R.string.C6_key_txt);
        this.keyC6Sharp.setText(R.string.C6s_key_txt);
        this.keyD6.setText(R.string.D6_key_txt);
        this.keyE6Flat.setText(R.string.E6f_key_txt);
        this.keyE6.setText(R.string.E6_key_txt);
        this.keyF6.setText(R.string.F6_key_txt);
        this.keyF6Sharp.setText(R.string.F6s_key_txt);
        this.keyG6.setText(R.string.G6_key_txt);
        this.keyG6Sharp.setText(R.string.G6s_key_txt);
        this.keyA6.setText(R.string.A6_key_txt);
        this.keyB6Flat.setText(R.string.B6f_key_txt);
        this.keyB6.setText(R.string.B6_key_txt);
        this.keyC7.setText(R.string.C7_key_txt);
        this.keyC7Sharp.setText(R.string.C7s_key_txt);
        this.keyD7.setText(R.string.D7_key_txt);
        this.keyE7Flat.setText(R.string.E7f_key_txt);
        this.keyE7.setText(R.string.E7_key_txt);
        this.keyF7.setText(R.string.F7_key_txt);
        this.keyF7Sharp.setText(R.string.F7s_key_txt);
        this.keyG7.setText(R.string.G7_key_txt);
        this.keyG7Sharp.setText(R.string.G7s_key_txt);
        this.keyA7.setText(R.string.A7_key_txt);
        this.keyB7Flat.setText(R.string.B7f_key_txt);
        this.keyB7.setText(R.string.B7_key_txt);
        this.keyC8.setText(R.string.C8_key_txt);
    }

    /**
     * Same release pattern for keyA7, with releaseSoundId4 played at blackKeyRatio.
     */
    public void playKeyFSharpSound() {
        if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId4, this.currentVolume, this.currentVolume, 0, 0, this.blackKeyRatio);
        } else {
            if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.a7StreamId;
                float f = this.currentVolume;
                soundPool.setVolume(i, f, f);
            }
            this.keyA7.setBackgroundResource(R.drawable.a_double_key_background);
        }
        finishA7Note();
        this.keyA7.setBackgroundResource(R.drawable.a_double_key_background);
    }

    /**
     * Same release pattern for keyC6Alt. In mode 0 it restores c6StreamId, the same stream
     * playFirstKeySound restores.
     */
    public void playKeyCsSound() {
        if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId3, this.currentVolume, this.currentVolume, 0, 0, this.lowerC6Rate);
        } else {
            if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.c6StreamId;
                float f = this.currentVolume;
                soundPool.setVolume(i, f, f);
            }
            this.keyC6Alt.setBackgroundResource(R.drawable.c5_double_key_background);
        }
        finishLowerC6Note();
        this.keyC6Alt.setBackgroundResource(R.drawable.c5_double_key_background);
    }

    public void startStreamFadeIfPending() {
        if (this.isStreamFadePending) {
            runOnUiThread(new StreamFadeTask());
        }
    }

    /**
     * Same release pattern for keyF6Sharp, restoring rightNoteStreamId in mode 0.
     */
    public void playKeyDsSound() {
        if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId3, this.currentVolume, this.currentVolume, 0, 0, this.harmonicVolume);
        } else {
            if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                SoundPool soundPool = this.soundPool;
                int i = this.rightNoteStreamId;
                float f = this.currentVolume;
                soundPool.setVolume(i, f, f);
            }
            this.keyF6Sharp.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        finishF6SharpNote();
        this.keyF6Sharp.setBackgroundResource(R.drawable.black_keys2rows_background);
    }
}
