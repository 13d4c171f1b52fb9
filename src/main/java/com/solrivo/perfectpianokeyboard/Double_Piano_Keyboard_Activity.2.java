package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lint's WrongConstant check is suppressed for the whole class, so constant-argument mistakes in
 * every method here go unreported.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public String instrumentName;

    public Button keyButtonI, centerKeyButton;
    public Button blackKeyS4Button;
    private Button octaveButton1,octaveButton2,octaveButton3,octaveButton4,octaveButton5,octaveButton6,octaveButton7;

    /**
     * Despite the name, play() receives this as the playback rate, not a volume. SoundPool accepts
     * rates from 0.5 to 2.0, so 0.528 plays the sample at 52.8% of its recorded speed, about 11
     * semitones lower (log2(0.528) ≈ -0.92 octave).
     */
    public float volumeD = 0.528f;
    /**
     * Used as both the left and right volume. SoundPool volumes run from 0.0 to 1.0, so 1.0 means
     * full level.
     */
    public float pressureVolume = 1.0f;
    public int pianoSoundId;
    /**
     * playNote compares this with 1 and 0 only. Any other value takes the else path without
     * touching the center stream.
     */
    public int sustainMode;
    public float defaultVolume2=0.625f, keyVolume;

    public SoundPool soundPool;
    public SoundPool releaseSoundPool;
    public MediaRecorder recorder;


    public int centerSoundId,releaseSoundId,releaseSoundId2,releaseSoundId3,releaseSoundId4,drumSampleD3;

    /**
     * These four hold R.raw resource IDs chosen in selectInstrumentSamples, not SoundPool sound
     * IDs. loadSounds turns them into the release sound IDs.
     */
    private int lowShortSample, lowMidShortSample, highMidShortSample,highShortSample;
    /**
     * Also raw resource IDs, not loaded sounds. Every instrument branch in selectInstrumentSamples
     * sets these four.
     */
    private int loudSampleC5, loudSampleC6, highMidLongSample,highLongSample;
    private int recorderSampleE6;


    public boolean isSustainC;

    public float lastVolume;
    private int pendingStreamId;
    private int pendingLongSampleId;
    private int lastSoundTick;

    // Drum samples
    // Octave 2 (Low)
    private int drumC2Sharp, drumD2, drumDSharp2, drumE2, drumF2, drumF2Sharp, drumG2;
    private int drumG2Sharp, drumA2, drumASharp2, drumB2;
    // Octave 3
    private int drumC3Sharp, drumD3, drumDSharp3, drumE3, drumF3, drumF3Sharp, drumG3;
    private int drumG3Sharp, drumA3, drumASharp3, drumB3;
    // Octave 4
    private int drumC4Sharp, drumD4, drumE4, drumF4, drumF4Sharp, drumG4, drumG4Sharp;
    private int drumA4, drumASharp4, drumB4;
    // Octave 5
    private int drumC5Sharp, drumD5, drumDSharp5, drumF5, drumF5Sharp, drumG5;
    private int drumG5Sharp, drumA5, drumASharp5, drumB5;

    /**
     * The Handler's what field carries the playback position instead of a message kind, so any int
     * can arrive here. Returning true marks the message as handled. The callback updates views, so
     * it must run on the main thread's Looper.
     */
    class ProgressMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            int progress = message.what;
            // ProgressBar clamps the value to its own range, so positions past the maximum simply
            // pin the bar.
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            // The total label is taken from currentProgress, not from the message, so it only
            // changes when that field does.
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    /**
     * Call selectInstrumentSamples first. Instruments without short samples leave the four short
     * fields as the previous selection set them, or 0 on a fresh activity, and this method loads
     * whatever is there. load() returns immediately and decodes in the background, so playing an
     * ID before it finishes loading produces no sound.
     */
    public void loadSounds() {

        try {

            // Order matters: if one load throws, the loads after it are skipped and their IDs keep
            // older values. The priority argument 1 is the value SoundPool asks for, since
            // priority currently has no effect on loading.
            releaseSoundId2 = releaseSoundPool.load(getApplicationContext(), lowShortSample ,1);

            // The pairing is not in name order: releaseSoundId gets the low-mid sample while
            // releaseSoundId2 gets the lowest one, and releaseSoundId2 is the one playNote plays.
            releaseSoundId = releaseSoundPool.load(getApplicationContext(), lowMidShortSample ,1);

            releaseSoundId3 = releaseSoundPool.load(getApplicationContext(), highMidShortSample ,1);
            releaseSoundId4 = releaseSoundPool.load(getApplicationContext(), highShortSample,1);

        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }

        catch (NullPointerException e) {
            e.printStackTrace();
        }

        catch (RuntimeException e) {
            e.printStackTrace();
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sound is produced only when sustainMode is 1 and KeyboardSettings.startOctave is 1. In that
     * case the lowest release sample plays once at pressureVolume.
     */
    public void playNote() {

        if (this.sustainMode ==1 && KeyboardSettings.startOctave==1) {
            // Arguments are left volume, right volume, priority 0 (lowest, so first to be stopped
            // when the pool runs out of streams), loop 0 (play once) and volumeD as the rate.
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeD);
        }
        else {
            // Reached both for sustainMode 0 and for sustainMode 1 with a start octave other than
            // 1. In the second case nothing is played or changed here.
            if (this.sustainMode ==0 && KeyboardSettings.startOctave==1) {
                soundPool.setVolume(centerSoundId, pressureVolume, pressureVolume);
            }

            blackKeyS4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        runLoopUpdate();
        blackKeyS4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }


    /**
     * Waits 80 ms, then runs one fade. new Handler() binds to the calling thread's Looper, so the
     * caller must be a thread that has one (the main thread does), or the constructor throws.
     */
    class CenterSoundFadeTask implements Runnable {

        @Override
        public void run() {
            // Each call builds a fresh step object, so a second call restarts the fade from 1.0
            // instead of continuing the one already running.
            new Handler().postDelayed(new CenterSoundFadeStep(), 80);
        }

        // Lowers the stream volume in 0.01 steps until it reaches zero
        class CenterSoundFadeStep implements Runnable {
            /**
             * Starting at 1.0 and subtracting 0.01 each pass gives about 100 setVolume calls.
             * Float rounding decides whether the last value sent lands just above or just below
             * zero. All passes run inside one run() call with no pause between them, so the
             * handler's thread stays busy until the loop ends.
             */
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.fadeVolume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        Double.isNaN(d);
                        double d2 = d - 0.01d;
                        Double.isNaN(d);
                        this.fadeVolume = (float) d2;

                        soundPool.setVolume(soundIdI2, fadeVolume, fadeVolume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same 80 ms delay and fade as CenterSoundFadeTask, applied to d6SoundStream. The same Looper
     * requirement applies to the thread that calls run().
     */
    class FadeR0Task implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        // Lowers the stream volume in 0.01 steps until it reaches zero
        class FadeStep implements Runnable {
            /**
             * Restarts at 1.0 for every new FadeStep. Roughly 100 steps of 0.01 run back to back
             * within one run() call.
             */
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        Double.isNaN(d);
                        double d2 = d - 0.01d;
                        Double.isNaN(d);
                        this.volume = (float) d2;

                        soundPool.setVolume(d6SoundStream, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Despite the name, any click opens the settings dialog. The clicked view is not used.
     */
    class PlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Double_Piano_Keyboard_Activity.this.showSettingsDialog();
        }
    }

    /**
     * First repaints the octave strip: buttons 3 to 6 get the focused drawable and 1, 2 and 7 the
     * default one. Then it maps instrumentName to raw resource IDs. Names must match exactly,
     * since equals is case-sensitive. An unknown name keeps every ID from the previous selection
     * while the buttons are still repainted.
     */
    public void selectInstrumentSamples() {
        this.octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        this.octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        this.octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        this.octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        // A null instrumentName throws NullPointerException here, after the buttons have already
        // been repainted and before any sample is chosen.
        if (this.instrumentName.equals( "strings" )) {
            this.loudSampleC5 = R.raw.stc4_l;
            this.loudSampleC6 = R.raw.stc5_l;
            this.highMidLongSample = R.raw.stc6_l;
            this.highLongSample = R.raw.stc7_l;

            this.lowShortSample = R.raw.stc4_s;
            this.lowMidShortSample = R.raw.stc5_s;
            this.highMidShortSample = R.raw.stc6_s;
            this.highShortSample = R.raw.stc7_s;
        } else if (this.instrumentName.equals( "allegrostrings" )) {
            this.loudSampleC5 = R.raw.strings_allegro_c4_l;
            this.loudSampleC6 = R.raw.strings_allegro_c5_l;
            this.highMidLongSample = R.raw.strings_allegro_c6_l;
            this.highLongSample = R.raw.strings_allegro_c7_l;

            this.lowShortSample = R.raw.strings_allegro_c4_s;
            this.lowMidShortSample = R.raw.strings_allegro_c5_s;
            this.highMidShortSample = R.raw.strings_allegro_c6_s;
            this.highShortSample = R.raw.strings_allegro_c7_s;
        } else if (this.instrumentName.equals( "tremolostrings" )) {
            this.loudSampleC5 = R.raw.stringstremolo_c4_l;
            this.loudSampleC6 = R.raw.stringstremolo_c5_l;
            this.highMidLongSample = R.raw.stringstremolo_c6_l;
            this.highLongSample = R.raw.stringstremolo_c7_l;

            this.lowShortSample = R.raw.stringstremolo_c4_s;
            this.lowMidShortSample = R.raw.stringstremolo_c5_s;
            this.highMidShortSample = R.raw.stringstremolo_c6_s;
            this.highShortSample = R.raw.stringstremolo_c7_s;
        } else if (this.instrumentName.equals( "synthstrings" )) {
            this.loudSampleC5 = R.raw.stringsynth_c4_l;
            this.loudSampleC6 = R.raw.stringsynth_c5_l;
            this.highMidLongSample = R.raw.stringsynth_c6_l;
            this.highLongSample = R.raw.stringsynth_c7_l;

            this.lowShortSample = R.raw.stringsynth_c4_s;
            this.lowMidShortSample = R.raw.stringsynth_c5_s;
            this.highMidShortSample = R.raw.stringsynth_c6_s;
            this.highShortSample = R.raw.stringsynth_c7_s;
        } else if (this.instrumentName.equals( "violinquartet" )) {
            this.loudSampleC5 = R.raw.violinquartet_c4_l;
            this.loudSampleC6 = R.raw.violinquartet_c5_l;
            this.highMidLongSample = R.raw.violinquartet_c6_l;
            this.highLongSample = R.raw.violinquartet_c7_l;

            this.lowShortSample = R.raw.violinquartet_c4_s;
            this.lowMidShortSample = R.raw.violinquartet_c5_s;
            this.highMidShortSample = R.raw.violinquartet_c6_s;
            this.highShortSample = R.raw.violinquartet_c7_s;
        } else if (this.instrumentName.equals( "violinsolo" )) {
            this.loudSampleC5 = R.raw.violinsolo_c4_l;
            this.loudSampleC6 = R.raw.violinsolo_c5_l;
            this.highMidLongSample = R.raw.violinsolo_c6_l;
            this.highLongSample = R.raw.violinsolo_c7_l;

            this.lowShortSample = R.raw.violinsolo_c4_s;
            this.lowMidShortSample = R.raw.violinsolo_c5_s;
            this.highMidShortSample = R.raw.violinsolo_c6_s;
            this.highShortSample = R.raw.violinsolo_c7_s;
        } else if (this.instrumentName.equals( "orchestrahorn" )) {
            this.loudSampleC5 = R.raw.orchestrahorn_c4_l;
            this.loudSampleC6 = R.raw.orchestrahorn_c5_l;
            this.highMidLongSample = R.raw.orchestrahorn_c6_l;
            this.highLongSample = R.raw.orchestrahorn_c7_l;

            this.lowShortSample = R.raw.orchestrahorn_c4_s;
            this.lowMidShortSample = R.raw.orchestrahorn_c5_s;
            this.highMidShortSample = R.raw.orchestrahorn_c6_s;
            this.highShortSample = R.raw.orchestrahorn_c7_s;
        } else if (this.instrumentName.equals( "orchestraoboe" )) {
            this.loudSampleC5 = R.raw.orchestraoboe_c4_l;
            this.loudSampleC6 = R.raw.orchestraoboe_c5_l;
            this.highMidLongSample = R.raw.orchestraoboe_c6_l;
            this.highLongSample = R.raw.orchestraoboe_c7_l;

            this.lowShortSample = R.raw.orchestraoboe_c4_s;
            this.lowMidShortSample = R.raw.orchestraoboe_c5_s;
            this.highMidShortSample = R.raw.orchestraoboe_c6_s;
            this.highShortSample = R.raw.orchestraoboe_c7_s;
        } else if (this.instrumentName.equals( "violin" )) {
            this.loudSampleC5 = R.raw.vc4_l;
            this.loudSampleC6 = R.raw.vc5_l;
            this.highMidLongSample = R.raw.vc6_l;
            this.highLongSample = R.raw.vc7_l;

            this.lowShortSample = R.raw.vc4_s;
            this.lowMidShortSample = R.raw.vc5_s;
            this.highMidShortSample = R.raw.vc6_s;
            this.highShortSample = R.raw.vc7_s;
        } else if (this.instrumentName.equals( "cello" )) {
            this.loudSampleC5 = R.raw.cc4_l;
            this.loudSampleC6 = R.raw.cc5_l;
            this.highMidLongSample = R.raw.cc6_l;
            this.highLongSample = R.raw.cc7_l;

            this.lowShortSample = R.raw.cc4_s;
            this.lowMidShortSample = R.raw.cc5_s;
            this.highMidShortSample = R.raw.cc6_s;
            this.highShortSample = R.raw.cc7_s;
        } else {
            // From here on, pizzicato, hitorchestra and the piano entries set only the four long
            // samples. The short-sample fields keep the values of the last instrument that set
            // them, and loadSounds will load those.
            if (this.instrumentName.equals( "pizzicato" )) {
                this.loudSampleC5 = R.raw.pzc4;
                this.loudSampleC6 = R.raw.pzc5;
                this.highMidLongSample = R.raw.pzc6;
                this.highLongSample = R.raw.pzc7;
            } else if (this.instrumentName.equals( "hitorchestra" )) {
                this.loudSampleC5 = R.raw.hc4;
                this.loudSampleC6 = R.raw.hc5;
                this.highMidLongSample = R.raw.hc6;
                this.highLongSample = R.raw.hc7;
            } else if (this.instrumentName.equals( "grandpiano" )) {
                this.loudSampleC5 = R.raw.gpiano_c4;
                this.loudSampleC6 = R.raw.gpiano_c5;
                this.highMidLongSample = R.raw.gpiano_c6;
                this.highLongSample = R.raw.gpiano_c7;
            } else if (this.instrumentName.equals( "midigrand" )) {
                this.loudSampleC5 = R.raw.midigrand_c4;
                this.loudSampleC6 = R.raw.midigrand_c5;
                this.highMidLongSample = R.raw.midigrand_c6;
                this.highLongSample = R.raw.midigrand_c7;
            } else if (this.instrumentName.equals( "brightpiano" )) {
                this.loudSampleC5 = R.raw.pabr_c4_l;
                this.loudSampleC6 = R.raw.pabr_c5_l;
                this.highMidLongSample = R.raw.pabr_c6_l;
                this.highLongSample = R.raw.pabr_c7_l;
            } else if (this.instrumentName.equals( "warmpiano" )) {
                this.loudSampleC5 = R.raw.warmgrand_c4;
                this.loudSampleC6 = R.raw.warmgrand_c5;
                this.highMidLongSample = R.raw.warmgrand_c6;
                this.highLongSample = R.raw.warmgrand_c7;
            } else if (this.instrumentName.equals( "honkytonkpiano" )) {
                this.loudSampleC5 = R.raw.honkytonk_c4;
                this.loudSampleC6 = R.raw.honkytonk_c5;
                this.highMidLongSample = R.raw.honkytonk_c6;
                this.highLongSample = R.raw.honkytonk_c7;
            } else if (this.instrumentName.equals( "octavepiano" )) {
                this.loudSampleC5 = R.raw.octpiano1_c4;
                this.loudSampleC6 = R.raw.octpiano1_c5;
                this.highMidLongSample = R.raw.octpiano1_c6;
                this.highLongSample = R.raw.octpiano1_c7;
            } else {
                // Drums fill the per-note drum fields as well as the four C slots (drc3 to drc6).
                // The four short-sample fields are left unchanged.
                if (this.instrumentName.equals( "drums" )) {
                    this.loudSampleC5 = R.raw.drc3;
                    this.drumC2Sharp = R.raw.drc2s;
                    this.drumD2 = R.raw.drd3;
                    this.drumDSharp2 = R.raw.dre2f;
                    this.drumE2 = R.raw.dre3;
                    this.drumF2 = R.raw.drf3;
                    this.drumF2Sharp = R.raw.drf2s;
                    this.drumG2 = R.raw.drg3;
                    this.drumG2Sharp = R.raw.drg2s;
                    this.drumA2 = R.raw.dra3;
                    this.drumASharp2 = R.raw.drb2f;
                    this.drumB2 = R.raw.drb3;
                    this.loudSampleC6 = R.raw.drc4;
                    this.drumC3Sharp = R.raw.drc3s;
                    this.drumD3 = R.raw.drd4;
                    this.drumDSharp3 = R.raw.dre3f;
                    this.drumE3 = R.raw.dre4;
                    this.drumF3 = R.raw.drf4;
                    this.drumF3Sharp = R.raw.drf3s;
                    this.drumG3 = R.raw.drg4;
                    this.drumG3Sharp = R.raw.drg3s;
                    this.drumA3 = R.raw.dra4;
                    this.drumASharp3 = R.raw.drb3f;
                    this.drumB3 = R.raw.drb4;
                    this.highMidLongSample = R.raw.drc5;
                    this.drumC4Sharp = R.raw.drc4s;
                    this.drumD4 = R.raw.drd5;
                    this.pendingStreamId = R.raw.dre4f;
                    this.drumE4 = R.raw.dre5;
                    this.drumF4 = R.raw.drf5;
                    this.drumF4Sharp = R.raw.drf4s;
                    this.drumG4 = R.raw.drg5;
                    this.drumG4Sharp = R.raw.drg4s;
                    this.drumA4 = R.raw.dra5;
                    this.drumASharp4 = R.raw.drb4f;
                    this.drumB4 = R.raw.drb5;
                    this.highLongSample = R.raw.drc6;
                    this.drumC5Sharp = R.raw.drc5s;
                    this.drumD5 = R.raw.drd6;
                    this.drumDSharp5 = R.raw.dre5f;
                    this.recorderSampleE6 = R.raw.dre6;
                    this.drumF5 = R.raw.drf6;
                    this.drumF5Sharp = R.raw.drf5s;
                    this.drumG5 = R.raw.drg6;
                    this.drumG5Sharp = R.raw.drg5s;
                    this.drumA5 = R.raw.dra6;
                    this.drumASharp5 = R.raw.drb5f;
                    this.drumB5 = R.raw.drb6;
                } else if (this.instrumentName.equals( "brass" )) {
                    this.loudSampleC5 = R.raw.brc4_l;
                    this.loudSampleC6 = R.raw.brc5_l;
                    this.highMidLongSample = R.raw.brc6_l;
                    this.highLongSample = R.raw.brc7_l;

                    this.lowShortSample = R.raw.brc4_s;
                    this.lowMidShortSample = R.raw.brc5_s;
                    this.highMidShortSample = R.raw.brc6_s;
                    this.highShortSample = R.raw.brc7_s;
                } else if (this.instrumentName.equals( "trumpet" )) {
                    this.loudSampleC5 = R.raw.trc4_l;
                    this.loudSampleC6 = R.raw.trc5_l;
                    this.highMidLongSample = R.raw.trc6_l;
                    this.highLongSample = R.raw.trc7_l;

                    this.lowShortSample = R.raw.trc4_s;
                    this.lowMidShortSample = R.raw.trc5_s;
                    this.highMidShortSample = R.raw.trc6_s;
                    this.highShortSample = R.raw.trc7_s;
                } else if (this.instrumentName.equals( "tenorsax" )) {
                    this.loudSampleC5 = R.raw.sxc4_l;
                    this.loudSampleC6 = R.raw.sxc5_l;
                    this.highMidLongSample = R.raw.sxc6_l;
                    this.highLongSample = R.raw.sxc7_l;

                    this.lowShortSample = R.raw.sxc4_s;
                    this.lowMidShortSample = R.raw.sxc5_s;
                    this.highMidShortSample = R.raw.sxc6_s;
                    this.highShortSample = R.raw.sxc7_s;
                } else if (this.instrumentName.equals( "tenorsaxduet" )) {
                    this.loudSampleC5 = R.raw.sxt_c4_l;
                    this.loudSampleC6 = R.raw.sxt_c5_l;
                    this.highMidLongSample = R.raw.sxt_c6_l;
                    this.highLongSample = R.raw.sxt_c7_l;

                    this.lowShortSample = R.raw.sxt_c4_s;
                    this.lowMidShortSample = R.raw.sxt_c5_s;
                    this.highMidShortSample = R.raw.sxt_c6_s;
                    this.highShortSample = R.raw.sxt_c7_s;
                } else if (this.instrumentName.equals( "flute" )) {
                    this.loudSampleC5 = R.raw.flc4_l;
                    this.loudSampleC6 = R.raw.flc5_l;
                    this.highMidLongSample = R.raw.flc6_l;
                    this.highLongSample = R.raw.flc7_l;

                    this.lowShortSample = R.raw.flc4_s;
                    this.lowMidShortSample = R.raw.flc5_s;
                    this.highMidShortSample = R.raw.flc6_s;
                    this.highShortSample = R.raw.flc7_s;
                } else if (this.instrumentName.equals( "rotaryorgan" )) {
                    this.loudSampleC5 = R.raw.orgr_c4_l;
                    this.loudSampleC6 = R.raw.orgr_c5_l;
                    this.highMidLongSample = R.raw.orgr_c6_l;
                    this.highLongSample = R.raw.orgr_c7_l;

                    this.lowShortSample = R.raw.orgr_c4_s;
                    this.lowMidShortSample = R.raw.orgr_c5_s;
                    this.highMidShortSample = R.raw.orgr_c6_s;
                    this.highShortSample = R.raw.orgr_c7_s;
                } else if (this.instrumentName.equals( "jazzorgan1" )) {
                    this.loudSampleC5 = R.raw.organ_jazz1_c4_l;
                    this.loudSampleC6 = R.raw.organ_jazz1_c5_l;
                    this.highMidLongSample = R.raw.organ_jazz1_c6_l;
                    this.highLongSample = R.raw.organ_jazz1_c7_l;

                    this.lowShortSample = R.raw.organ_jazz1_c4_s;
                    this.lowMidShortSample = R.raw.organ_jazz1_c5_s;
                    this.highMidShortSample = R.raw.organ_jazz1_c6_s;
                    this.highShortSample = R.raw.organ_jazz1_c7_s;
                } else if (this.instrumentName.equals( "churchorgan" )) {
                    this.loudSampleC5 = R.raw.organ_church_c4_l;
                    this.loudSampleC6 = R.raw.organ_church_c5_l;
                    this.highMidLongSample = R.raw.organ_church_c6_l;
                    this.highLongSample = R.raw.organ_church_c7_l;

                    this.lowShortSample = R.raw.organ_church_c4_s;
                    this.lowMidShortSample = R.raw.organ_church_c5_s;
                    this.highMidShortSample = R.raw.organ_church_c6_s;
                    this.highShortSample = R.raw.organ_church_c7_s;
                } else if (this.instrumentName.equals( "jazzorgan2" )) {
                    this.loudSampleC5 = R.raw.organ_jazz2_c4_l;
                    this.loudSampleC6 = R.raw.organ_jazz2_c5_l;
                    this.highMidLongSample = R.raw.organ_jazz2_c6_l;
                    this.highLongSample = R.raw.organ_jazz2_c7_l;

                    this.lowShortSample = R.raw.organ_jazz2_c4_s;
                    this.lowMidShortSample = R.raw.organ_jazz2_c5_s;
                    this.highMidShortSample = R.raw.organ_jazz2_c6_s;
                    this.highShortSample = R.raw.organ_jazz2_c7_s;
                } else if (this.instrumentName.equals( "rockorgan" )) {
                    this.loudSampleC5 = R.raw.organ_rock_c4_l;
                    this.loudSampleC6 = R.raw.organ_rock_c5_l;
                    this.highMidLongSample = R.raw.organ_rock_c6_l;
                    this.highLongSample = R.raw.organ_rock_c7_l;

                    this.lowShortSample = R.raw.organ_rock_c4_s;
                    this.lowMidShortSample = R.raw.organ_rock_c5_s;
                    this.highMidShortSample = R.raw.organ_rock_c6_s;
                    this.highShortSample = R.raw.organ_rock_c7_s;
                } else if (this.instrumentName.equals( "danceorgan" )) {
                    this.loudSampleC5 = R.raw.organ_dance_c4_l;
                    this.loudSampleC6 = R.raw.organ_dance_c5_l;
                    this.highMidLongSample = R.raw.organ_dance_c6_l;
                    this.highLongSample = R.raw.organ_dance_c7_l;

                    this.lowShortSample = R.raw.organ_dance_c4_s;
                    this.lowMidShortSample = R.raw.organ_dance_c5_s;
                    this.highMidShortSample = R.raw.organ_dance_c6_s;
                    this.highShortSample = R.raw.organ_dance_c7_s;
                } else if (this.instrumentName.equals( "epiano" )) {
                    this.loudSampleC5 = R.raw.epiano_c4;
                    this.loudSampleC6 = R.raw.epiano_c5;
                    this.highMidLongSample = R.raw.epiano_c6;
                    this.highLongSample = R.raw.epiano_c7;
                } else if (this.instrumentName.equals( "epianofunk" )) {
                    this.loudSampleC5 = R.raw.ep_funk_c4;
                    this.loudSampleC6 = R.raw.ep_funk_c5;
                    this.highMidLongSample = R.raw.ep_funk_c6;
                    this.highLongSample = R.raw.ep_funk_c7;
                } else if (this.instrumentName.equals( "epianosparkle" )) {
                    this.loudSampleC5 = R.raw.ep_sparkle_c4;
                    this.loudSampleC6 = R.raw.ep_sparkle_c5;
                    this.highMidLongSample = R.raw.ep_sparkle_c6;
                    this.highLongSample = R.raw.ep_sparkle_c7;
                } else if (this.instrumentName.equals( "epianophase" )) {
                    this.loudSampleC5 = R.raw.ep_phase_c4;
                    this.loudSampleC6 = R.raw.ep_phase_c5;
                    this.highMidLongSample = R.raw.ep_phase_c6;
                    this.highLongSample = R.raw.ep_phase_c7;
                } else if (this.instrumentName.equals( "epianogalaxy" )) {
                    this.loudSampleC5 = R.raw.ep_galaxy_c4;
                    this.loudSampleC6 = R.raw.ep_galaxy_c5;
                    this.highMidLongSample = R.raw.ep_galaxy_c6;
                    this.highLongSample = R.raw.ep_galaxy_c7;
                } else if (this.instrumentName.equals( "epianojazzchorus" )) {
                    this.loudSampleC5 = R.raw.ep_jazzchorus_c4;
                    this.loudSampleC6 = R.raw.ep_jazzchorus_c5;
                    this.highMidLongSample = R.raw.ep_jazzchorus_c6;
                    this.highLongSample = R.raw.ep_jazzchorus_c7;
                } else if (this.instrumentName.equals( "epianovintage" )) {
                    this.loudSampleC5 = R.raw.ep_vintage_c4;
                    this.loudSampleC6 = R.raw.ep_vintage_c5;
                    this.highMidLongSample = R.raw.ep_vintage_c6;
                    this.highLongSample = R.raw.ep_vintage_c7;
                } else if (this.instrumentName.equals( "sitar" )) {
                    this.loudSampleC5 = R.raw.sitar_c4;
                    this.loudSampleC6 = R.raw.sitar_c5;
                    this.highMidLongSample = R.raw.sitar_c6;
                    this.highLongSample = R.raw.sitar_c7;
                } else if (this.instrumentName.equals( "folkguitar" )) {
                    this.loudSampleC5 = R.raw.gast1_c4_l;
                    this.loudSampleC6 = R.raw.gast1_c5_l;
                    this.highMidLongSample = R.raw.gast1_c6_l;
                    this.highLongSample = R.raw.gast1_c7_l;
                } else if (this.instrumentName.equals( "nylonguitar" )) {
                    this.loudSampleC5 = R.raw.gan1_c4_l;
                    this.loudSampleC6 = R.raw.gan1_c5_l;
                    this.highMidLongSample = R.raw.gan1_c6_l;
                    this.highLongSample = R.raw.gan1_c7_l;
                } else if (this.instrumentName.equals( "cleanguitar" )) {
                    this.loudSampleC5 = R.raw.gecl1_c4_l;
                    this.loudSampleC6 = R.raw.gecl1_c5_l;
                    this.highMidLongSample = R.raw.gecl1_c6_l;
                    this.highLongSample = R.raw.gecl1_c7_l;

                    this.lowShortSample = R.raw.gecl1_c4_s;
                    this.lowMidShortSample = R.raw.gecl1_c5_s;
                    this.highMidShortSample = R.raw.gecl1_c6_s;
                    this.highShortSample = R.raw.gecl1_c7_s;
                } else if (this.instrumentName.equals( "crunchguitar" )) {
                    this.loudSampleC5 = R.raw.gecr1_c4_l;
                    this.loudSampleC6 = R.raw.gecr1_c5_l;
                    this.highMidLongSample = R.raw.gecr1_c6_l;
                    this.highLongSample = R.raw.gecr1_c7_l;

                    this.lowShortSample = R.raw.gecr1_c4_s;
                    this.lowMidShortSample = R.raw.gecr1_c5_s;
                    this.highMidShortSample = R.raw.gecr1_c6_s;
                    this.highShortSample = R.raw.gecr1_c7_s;
                } else if (this.instrumentName.equals( "tremologuitar" )) {
                    this.loudSampleC5 = R.raw.gatrm1_c4_l;
                    this.loudSampleC6 = R.raw.gatrm1_c5_l;
                    this.highMidLongSample = R.raw.gatrm1_c6_l;
                    this.highLongSample = R.raw.gatrm1_c7_l;

                    this.lowShortSample = R.raw.gatrm1_c4_s;
                    this.lowMidShortSample = R.raw.gatrm1_c5_s;
                    this.highMidShortSample = R.raw.gatrm1_c6_s;
                    this.highShortSample = R.raw.gatrm1_c7_s;
                } else if (this.instrumentName.equals( "accordion" )) {
                    this.loudSampleC5 = R.raw.acc1_c4_l;
                    this.loudSampleC6 = R.raw.acc1_c5_l;
                    this.highMidLongSample = R.raw.acc1_c6_l;
                    this.highLongSample = R.raw.acc1_c7_l;

                    this.lowShortSample = R.raw.acc1_c4_s;
                    this.lowMidShortSample = R.raw.acc1_c5_s;
                    this.highMidShortSample = R.raw.acc1_c6_s;
                    this.highShortSample = R.raw.acc1_c7_s;
                } else if (this.instrumentName.equals( "bandoneon" )) {
                    this.loudSampleC5 = R.raw.acc2_c4_l;
                    this.loudSampleC6 = R.raw.acc2_c5_l;
                    this.highMidLongSample = R.raw.acc2_c6_l;
                    this.highLongSample = R.raw.acc2_c7_l;

                    this.lowShortSample = R.raw.acc2_c4_s;
                    this.lowMidShortSample = R.raw.acc2_c5_s;
                    this.highMidShortSample = R.raw.acc2_c6_s;
                    this.highShortSample = R.raw.acc2_c7_s;
                } else if (this.instrumentName.equals( "synthbrass" )) {
                    this.loudSampleC5 = R.raw.sybr_c4_l;
                    this.loudSampleC6 = R.raw.sybr_c5_l;
                    this.highMidLongSample = R.raw.sybr_c6_l;
                    this.highLongSample = R.raw.sybr_c7_l;

                    this.lowShortSample = R.raw.sybr_c4_s;
                    this.lowMidShortSample = R.raw.sybr_c5_s;
                    this.highMidShortSample = R.raw.sybr_c5_s;
                    this.highShortSample = R.raw.sybr_c7_s;
                } else if (this.instrumentName.equals( "synthsaw" )) {
                    this.loudSampleC5 = R.raw.sysw_c4_l;
                    this.loudSampleC6 = R.raw.sysw_c5_l;
                    this.highMidLongSample = R.raw.sysw_c6_l;
                    this.highLongSample = R.raw.sysw_c7_l;

                    this.lowShortSample = R.raw.sysw_c4_s;
                    this.lowMidShortSample = R.raw.sysw_c5_s;
                    this.highMidShortSample = R.raw.sysw_c6_s;
                    this.highShortSample = R.raw.sysw_c7_s;
                } else if (this.instrumentName.equals( "choirahh" )) {
                    this.loudSampleC5 = R.raw.vox1_c4_l;
                    this.loudSampleC6 = R.raw.vox1_c5_l;
                    this.highMidLongSample = R.raw.vox1_c6_l;
                    this.highLongSample = R.raw.vox1_c7_l;

                    this.lowShortSample = R.raw.vox1_c4_s;
                    this.lowMidShortSample = R.raw.vox1_c5_s;
                    this.highMidShortSample = R.raw.vox1_c6_s;
                    this.highShortSample = R.raw.vox1_c7_s;
                } else if (this.instrumentName.equals( "choirooh" )) {
                    this.loudSampleC5 = R.raw.vox2_c4_l;
                    this.loudSampleC6 = R.raw.vox2_c5_l;
                    this.highMidLongSample = R.raw.vox2_c6_l;
                    this.highLongSample = R.raw.vox2_c7_l;

                    this.lowShortSample = R.raw.vox2_c4_s;
                    this.lowMidShortSample = R.raw.vox2_c5_s;
                    this.highMidShortSample = R.raw.vox2_c6_s;
                    this.highShortSample = R.raw.vox2_c7_s;
                } else if (this.instrumentName.equals( "electricbass" )) {
                    this.loudSampleC5 = R.raw.gelb_c4_l;
                    this.loudSampleC6 = R.raw.gelb_c5_l;
                    this.highMidLongSample = R.raw.gelb_c6_l;
                    this.highLongSample = R.raw.gelb_c7_l;

                    this.lowShortSample = R.raw.gelb_c4_s;
                    this.lowMidShortSample = R.raw.gelb_c5_s;
                    this.highMidShortSample = R.raw.gelb_c6_s;
                    this.highShortSample = R.raw.gelb_c7_s;
                } else if (this.instrumentName.equals( "arcbass" )) {
                    this.loudSampleC5 = R.raw.garb_c4_l;
                    this.loudSampleC6 = R.raw.garb_c5_l;
                    this.highMidLongSample = R.raw.garb_c6_l;
                    this.highLongSample = R.raw.garb_c7_l;

                    this.lowShortSample = R.raw.garb_c4_s;
                    this.lowMidShortSample = R.raw.garb_c5_s;
                    this.highMidShortSample = R.raw.garb_c6_s;
                    this.highShortSample = R.raw.garb_c7_s;
                } else if (this.instrumentName.equals( "harp" )) {
                    this.loudSampleC5 = R.raw.harp_c4_l;
                    this.loudSampleC6 = R.raw.harp_c5_l;
                    this.highMidLongSample = R.raw.harp_c6_l;
                    this.highLongSample = R.raw.harp_c7_l;
                } else if (this.instrumentName.equals( "xylophone" )) {
                    this.loudSampleC5 = R.raw.xylop_c4_l;
                    this.loudSampleC6 = R.raw.xylop_c5_l;
                    this.highMidLongSample = R.raw.xylop_c6_l;
                    this.highLongSample = R.raw.xylop_c7_l;
                } else if (this.instrumentName.equals( "vibraphone" )) {
                    this.loudSampleC5 = R.raw.vibrpn_c4_l;
                    this.loudSampleC6 = R.raw.vibrpn_c5_l;
                    this.highMidLongSample = R.raw.vibrpn_c6_l;
                    this.highLongSample = R.raw.vibrpn_c7_l;
                } else if (this.instrumentName.equals( "musicbox" )) {
                    this.loudSampleC5 = R.raw.musbox_c4;
                    this.loudSampleC6 = R.raw.musbox_c5;
                    this.highMidLongSample = R.raw.musbox_c6;
                    this.highLongSample = R.raw.musbox_c7;
                } else if (this.instrumentName.equals( "steeldrums" )) {
                    this.loudSampleC5 = R.raw.stldr_c4;
                    this.loudSampleC6 = R.raw.stldr_c5;
                    this.highMidLongSample = R.raw.stldr_c6;
                    this.highLongSample = R.raw.stldr_c7;
                }
                startRefreshThread();
                startRefreshThread();
                startRefreshThread();
                return;
            }
            startRefreshThread();
            startRefreshThread();
            return;
        }
        startRefreshThread();
    }

}
