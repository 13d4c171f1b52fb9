package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that keeps the raw audio resource ids (R.raw constants) for the chosen instrument in
 * int fields. selectInstrument2 fills them from instrumentName. A field keeps its last value until
 * a later selection overwrites it, and is 0 if it was never set.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public int drumSoundId5;

    public int drumSampleD3;

    /**
     * The chromatic drum fields are assigned only in the "drums" branch. Every other instrument
     * leaves them holding whatever the last drum selection put there.
     */
    private int drumC2Sharp;
    private int drumD2;
    private int drumDSharp2;
    private int drumE2;
    private int drumF2;
    private int drumG2;
    private int drumF2Sharp;
    private int drumG2Sharp;
    private int drumA2;
    private int drumB2;
    private int drumASharp2;
    private int drumC3Sharp;
    private int drumD3;
    private int drumDSharp3;
    private int drumE3;
    private int drumF3;
    private int drumF3Sharp;
    private int drumG3;
    private int drumG3Sharp;
    private int drumA3;
    private int drumB3;
    private int drumASharp3;
    private int drumC4Sharp;
    private int drumD4;
    private int drumE4;
    private int drumDSharp4;
    private int drumF4;
    private int drumG4;
    private int drumF4Sharp;
    private int drumG4Sharp;
    private int drumA4;
    private int drumB4;
    private int drumASharp4;
    private int drumC5Sharp;
    private int drumD5;
    private int drumDSharp5;
    private int drumE5;
    private int drumF5;
    private int drumF5Sharp;
    private int drumG5;
    private int drumG5Sharp;
    private int drumA5;
    private int drumASharp5;
    private int drumB5;

    /**
     * selectInstrument2 calls setBackgroundResource on all seven buttons, so each must be assigned
     * before that call or it throws NullPointerException.
     */
    private Button octaveButton1;
    private Button octaveButton2;
    private Button octaveButton3;
    private Button octaveButton4;
    private Button octaveButton5;
    private Button octaveButton6;
    private Button octaveButton7;

    /**
     * The cast comes before the division, so this is 0.625f. Plain int division 5 / 8 would give 0
     * and silence anything scaled by it.
     */
    public float defaultVolume2 = (float) 5 / 8;

    /**
     * All four long fields are written by every matched instrument. The short fields are written
     * only by instruments that have _s resources.
     */
    private int highLongSample;
    private int highMidLongSample;
    private int highShortSample;
    private int highMidShortSample;

    private int lowShortSample;
    private int lowMidShortSample;

    /**
     * Despite the names, these two also hold the c5/c6 long samples of non-loud instruments, and
     * for "drums" they hold drc4 and drc5.
     */
    private int loudSampleC5;
    private int loudSampleC6;
    private int pendingLongSampleId;
    private int pendingStreamId;
    public MediaRecorder recorder;
    public String instrumentName;

    /**
     * Highlights octave buttons 4 to 7, resets 1 to 3, then loads the sample ids for
     * instrumentName and starts the refresh thread. Preconditions: instrumentName is non-null and
     * all seven buttons are set. Matching uses String.equals, so it is case-sensitive: "Strings"
     * matches nothing. A name that matches no branch changes no sample field, but still falls into
     * the innermost else and starts the refresh thread three times. The call count is 1, 2 or 3
     * depending on the group, for example "cello" gives 1, "grandpiano" 2 and "flute" 3.
     */
    public void selectInstrument2() {
        // Backgrounds change before the name is tested. A null instrumentName therefore throws
        // only after the buttons are already restyled, and before any sample field is touched.
        octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        // Buttons 1 to 3 go back to the default drawable on every call, so the highlight does not
        // depend on the previous selection.
        octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);

        // The number of refresh calls depends on the instrument group
        if (instrumentName.equals("strings")) {
            // Long samples
            loudSampleC5 = R.raw.stc5_l;
            loudSampleC6 = R.raw.stc6_l;
            // Long-sample rule used by every branch: loudSampleC5 takes the c5 file, loudSampleC6
            // the c6, highMidLongSample the c7 and highLongSample the c8. A new instrument must
            // follow the same order, or notes land on the wrong sample.
            highMidLongSample = R.raw.stc7_l;
            highLongSample = R.raw.stc8_l;
            
            // Short samples
            lowShortSample = R.raw.stc5_s;
            // Short samples follow the same pattern: lowShortSample takes c5, lowMidShortSample
            // c6, highMidShortSample c7 and highShortSample c8.
            lowMidShortSample = R.raw.stc6_s;
            highMidShortSample = R.raw.stc7_s;
            highShortSample = R.raw.stc8_s;
        } else if (instrumentName.equals("allegrostrings")) {
            // Long samples
            loudSampleC5 = R.raw.strings_allegro_c5_l;
            loudSampleC6 = R.raw.strings_allegro_c6_l;
            highMidLongSample = R.raw.strings_allegro_c7_l;
            highLongSample = R.raw.strings_allegro_c8_l;
            
            // Short samples
            lowShortSample = R.raw.strings_allegro_c5_s;
            lowMidShortSample = R.raw.strings_allegro_c6_s;
            highMidShortSample = R.raw.strings_allegro_c7_s;
            highShortSample = R.raw.strings_allegro_c8_s;
        } else if (instrumentName.equals("tremolostrings")) {
            // Long samples
            loudSampleC5 = R.raw.stringstremolo_c5_l;
            loudSampleC6 = R.raw.stringstremolo_c6_l;
            highMidLongSample = R.raw.stringstremolo_c7_l;
            highLongSample = R.raw.stringstremolo_c8_l;
            
            // Short samples
            lowShortSample = R.raw.stringstremolo_c5_s;
            lowMidShortSample = R.raw.stringstremolo_c6_s;
            highMidShortSample = R.raw.stringstremolo_c7_s;
            highShortSample = R.raw.stringstremolo_c8_s;
        } else if (instrumentName.equals("synthstrings")) {
            // Long samples
            loudSampleC5 = R.raw.stringsynth_c5_l;
            loudSampleC6 = R.raw.stringsynth_c6_l;
            highMidLongSample = R.raw.stringsynth_c7_l;
            highLongSample = R.raw.stringsynth_c8_l;
            
            // Short samples
            lowShortSample = R.raw.stringsynth_c5_s;
            lowMidShortSample = R.raw.stringsynth_c6_s;
            highMidShortSample = R.raw.stringsynth_c7_s;
            highShortSample = R.raw.stringsynth_c8_s;
        } else if (instrumentName.equals("violinquartet")) {
            // Long samples
            loudSampleC5 = R.raw.violinquartet_c5_l;
            loudSampleC6 = R.raw.violinquartet_c6_l;
            highMidLongSample = R.raw.violinquartet_c7_l;
            highLongSample = R.raw.violinquartet_c8_l;
            
            // Short samples
            lowShortSample = R.raw.violinquartet_c5_s;
            lowMidShortSample = R.raw.violinquartet_c6_s;
            highMidShortSample = R.raw.violinquartet_c7_s;
            highShortSample = R.raw.violinquartet_c8_s;
        } else if (instrumentName.equals("violinsolo")) {
            // Long samples
            loudSampleC5 = R.raw.violinsolo_c5_l;
            loudSampleC6 = R.raw.violinsolo_c6_l;
            highMidLongSample = R.raw.violinsolo_c7_l;
            highLongSample = R.raw.violinsolo_c8_l;
            
            // Short samples
            lowShortSample = R.raw.violinsolo_c5_s;
            lowMidShortSample = R.raw.violinsolo_c6_s;
            highMidShortSample = R.raw.violinsolo_c7_s;
            highShortSample = R.raw.violinsolo_c8_s;
        } else if (instrumentName.equals("orchestrahorn")) {
            // Long samples
            loudSampleC5 = R.raw.orchestrahorn_c5_l;
            loudSampleC6 = R.raw.orchestrahorn_c6_l;
            highMidLongSample = R.raw.orchestrahorn_c7_l;
            highLongSample = R.raw.orchestrahorn_c8_l;
            
            // Short samples
            lowShortSample = R.raw.orchestrahorn_c5_s;
            lowMidShortSample = R.raw.orchestrahorn_c6_s;
            highMidShortSample = R.raw.orchestrahorn_c7_s;
            highShortSample = R.raw.orchestrahorn_c8_s;
        } else if (instrumentName.equals("orchestraoboe")) {
            // Long samples
            loudSampleC5 = R.raw.orchestraoboe_c5_l;
            loudSampleC6 = R.raw.orchestraoboe_c6_l;
            highMidLongSample = R.raw.orchestraoboe_c7_l;
            highLongSample = R.raw.orchestraoboe_c8_l;
            
            // Short samples
            lowShortSample = R.raw.orchestraoboe_c5_s;
            lowMidShortSample = R.raw.orchestraoboe_c6_s;
            highMidShortSample = R.raw.orchestraoboe_c7_s;
            highShortSample = R.raw.orchestraoboe_c8_s;
        } else if (instrumentName.equals("violin")) {
            // Long samples
            loudSampleC5 = R.raw.vc5_l;
            loudSampleC6 = R.raw.vc6_l;
            highMidLongSample = R.raw.vc7_l;
            highLongSample = R.raw.vc8_l;
            
            // Short samples
            lowShortSample = R.raw.vc5_s;
            lowMidShortSample = R.raw.vc6_s;
            highMidShortSample = R.raw.vc7_s;
            highShortSample = R.raw.vc8_s;
        } else if (instrumentName.equals("cello")) {
            // Long samples
            loudSampleC5 = R.raw.cc5_l;
            loudSampleC6 = R.raw.cc6_l;
            highMidLongSample = R.raw.cc7_l;
            highLongSample = R.raw.cc8_l;
            
            // Short samples
            lowShortSample = R.raw.cc5_s;
            lowMidShortSample = R.raw.cc6_s;
            highMidShortSample = R.raw.cc7_s;
            highShortSample = R.raw.cc8_s;
        } else {
            // This group (pizzicato through octavepiano) sets only the four long fields. The short
            // fields keep the ids of whichever instrument set them last. Every name in this group
            // leads to exactly two refresh calls.
            if (instrumentName.equals("pizzicato")) {
                loudSampleC5 = R.raw.pzc5;
                loudSampleC6 = R.raw.pzc6;
                highMidLongSample = R.raw.pzc7;
                highLongSample = R.raw.pzc8;
            } else if (instrumentName.equals("hitorchestra")) {
                loudSampleC5 = R.raw.hc5;
                loudSampleC6 = R.raw.hc6;
                highMidLongSample = R.raw.hc7;
                highLongSample = R.raw.hc8;
            } else if (instrumentName.equals("grandpiano")) {
                // grandpiano, midigrand, warmpiano, honkytonkpiano and octavepiano use single
                // files with no _l/_s suffix, so there is no short variant to assign.
                loudSampleC5 = R.raw.gpiano_c5;
                loudSampleC6 = R.raw.gpiano_c6;
                highMidLongSample = R.raw.gpiano_c7;
                highLongSample = R.raw.gpiano_c8;
            } else if (instrumentName.equals("midigrand")) {
                loudSampleC5 = R.raw.midigrand_c5;
                loudSampleC6 = R.raw.midigrand_c6;
                highMidLongSample = R.raw.midigrand_c7;
                highLongSample = R.raw.midigrand_c8;
            } else if (instrumentName.equals("brightpiano")) {
                // Bright piano with long samples
                loudSampleC5 = R.raw.pabr_c5_l;
                loudSampleC6 = R.raw.pabr_c6_l;
                highMidLongSample = R.raw.pabr_c7_l;
                highLongSample = R.raw.pabr_c8_l;
            } else if (instrumentName.equals("warmpiano")) {
                // Warm piano
                loudSampleC5 = R.raw.warmgrand_c5;
                loudSampleC6 = R.raw.warmgrand_c6;
                highMidLongSample = R.raw.warmgrand_c7;
                highLongSample = R.raw.warmgrand_c8;
            } else if (instrumentName.equals("honkytonkpiano")) {
                // Honky tonk piano
                loudSampleC5 = R.raw.honkytonk_c5;
                loudSampleC6 = R.raw.honkytonk_c6;
                highMidLongSample = R.raw.honkytonk_c7;
                highLongSample = R.raw.honkytonk_c8;
            } else if (instrumentName.equals("octavepiano")) {
                // Octave piano
                loudSampleC5 = R.raw.octpiano1_c5;
                loudSampleC6 = R.raw.octpiano1_c6;
                highMidLongSample = R.raw.octpiano1_c7;
                highLongSample = R.raw.octpiano1_c8;
            } else {
                // Innermost group, which every name not matched above reaches, known or not.
                // Whatever happens here, three refresh calls follow.
                if (instrumentName.equals("drums")) {
                    // Drum sounds
                    loudSampleC5 = R.raw.drc4;
                    // The drum kit fills a full chromatic range from drc4 to drb7. The four C
                    // samples reuse the long fields: loudSampleC5 gets drc4, loudSampleC6 drc5,
                    // highMidLongSample drc6 and highLongSample drc7. Everything between goes into
                    // the drum fields, whose octave numbers sit two below the resource names
                    // (drumC2Sharp holds drc4s). No short field is set for drums.
                    drumC2Sharp = R.raw.drc4s;
                    drumD2 = R.raw.drd4;
                    // The flat-named resources fill the sharp-named fields: dre4f goes to
                    // drumDSharp2 and drb4f to drumASharp2, and the same holds in each octave.
                    drumDSharp2 = R.raw.dre4f;
                    drumE2 = R.raw.dre4;
                    drumF2 = R.raw.drf4;
                    drumF2Sharp = R.raw.drf4s;
                    drumG2 = R.raw.drg4;
                    drumG2Sharp = R.raw.drg4s;
                    drumA2 = R.raw.dra4;
                    drumASharp2 = R.raw.drb4f;
                    drumB2 = R.raw.drb4;
                    loudSampleC6 = R.raw.drc5;
                    drumC3Sharp = R.raw.drc5s;
                    drumD3 = R.raw.drd5;
                    drumDSharp3 = R.raw.dre5f;
                    drumE3 = R.raw.dre5;
                    drumF3 = R.raw.drf5;
                    drumF3Sharp = R.raw.drf5s;
                    drumG3 = R.raw.drg5;
                    drumG3Sharp = R.raw.drg5s;
                    drumA3 = R.raw.dra5;
                    drumASharp3 = R.raw.drb5f;
                    drumB3 = R.raw.drb5;
                    highMidLongSample = R.raw.drc6;
                    drumC4Sharp = R.raw.drc6s;
                    drumD4 = R.raw.drd6;
                    drumDSharp4 = R.raw.dre6f;
                    drumE4 = R.raw.dre6;
                    drumF4 = R.raw.drf6;
                    drumF4Sharp = R.raw.drf6s;
                    drumG4 = R.raw.drg6;
                    drumG4Sharp = R.raw.drg6s;
                    drumA4 = R.raw.dra6;
                    drumASharp4 = R.raw.drb6f;
                    drumB4 = R.raw.drb6;
                    highLongSample = R.raw.drc7;
                    drumC5Sharp = R.raw.drc7s;
                    drumD5 = R.raw.drd7;
                    drumDSharp5 = R.raw.dre7f;
                    drumE5 = R.raw.dre7;
                    drumF5 = R.raw.drf7;
                    drumF5Sharp = R.raw.drf7s;
                    drumG5 = R.raw.drg7;
                    drumG5Sharp = R.raw.drg7s;
                    drumA5 = R.raw.dra7;
                    drumASharp5 = R.raw.drb7f;
                    drumB5 = R.raw.drb7;
                } else if (instrumentName.equals("brass")) {
                    // Long samples
                    loudSampleC5 = R.raw.brc5_l;
                    loudSampleC6 = R.raw.brc6_l;
                    highMidLongSample = R.raw.brc7_l;
                    highLongSample = R.raw.brc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.brc5_s;
                    lowMidShortSample = R.raw.brc6_s;
                    highMidShortSample = R.raw.brc7_s;
                    highShortSample = R.raw.brc8_s;
                } else if (instrumentName.equals("trumpet")) {
                    // Long samples
                    loudSampleC5 = R.raw.trc5_l;
                    loudSampleC6 = R.raw.trc6_l;
                    highMidLongSample = R.raw.trc7_l;
                    highLongSample = R.raw.trc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.trc5_s;
                    lowMidShortSample = R.raw.trc6_s;
                    highMidShortSample = R.raw.trc7_s;
                    highShortSample = R.raw.trc8_s;
                } else if (instrumentName.equals("tenorsax")) {
                    // Long samples
                    loudSampleC5 = R.raw.sxc5_l;
                    loudSampleC6 = R.raw.sxc6_l;
                    highMidLongSample = R.raw.sxc7_l;
                    highLongSample = R.raw.sxc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sxc5_s;
                    lowMidShortSample = R.raw.sxc6_s;
                    highMidShortSample = R.raw.sxc7_s;
                    highShortSample = R.raw.sxc8_s;
                } else if (instrumentName.equals("tenorsaxduet")) {
                    // Long samples
                    loudSampleC5 = R.raw.sxt_c5_l;
                    loudSampleC6 = R.raw.sxt_c6_l;
                    highMidLongSample = R.raw.sxt_c7_l;
                    highLongSample = R.raw.sxt_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sxt_c5_s;
                    lowMidShortSample = R.raw.sxt_c6_s;
                    highMidShortSample = R.raw.sxt_c7_s;
                    highShortSample = R.raw.sxt_c8_s;
                } else if (instrumentName.equals("flute")) {
                    // Long samples
                    loudSampleC5 = R.raw.flc5_l;
                    loudSampleC6 = R.raw.flc6_l;
                    highMidLongSample = R.raw.flc7_l;
                    highLongSample = R.raw.flc8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.flc5_s;
                    lowMidShortSample = R.raw.flc6_s;
                    highMidShortSample = R.raw.flc7_s;
                    highShortSample = R.raw.flc8_s;
                } else if (instrumentName.equals("rotaryorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.orgr_c5_l;
                    loudSampleC6 = R.raw.orgr_c6_l;
                    highMidLongSample = R.raw.orgr_c7_l;
                    highLongSample = R.raw.orgr_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.orgr_c5_s;
                    lowMidShortSample = R.raw.orgr_c6_s;
                    highMidShortSample = R.raw.orgr_c7_s;
                    highShortSample = R.raw.orgr_c8_s;
                } else if (instrumentName.equals("jazzorgan1")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_jazz1_c5_l;
                    loudSampleC6 = R.raw.organ_jazz1_c6_l;
                    highMidLongSample = R.raw.organ_jazz1_c7_l;
                    highLongSample = R.raw.organ_jazz1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_jazz1_c5_s;
                    lowMidShortSample = R.raw.organ_jazz1_c6_s;
                    highMidShortSample = R.raw.organ_jazz1_c7_s;
                    highShortSample = R.raw.organ_jazz1_c8_s;
                } else if (instrumentName.equals("churchorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_church_c5_l;
                    loudSampleC6 = R.raw.organ_church_c6_l;
                    highMidLongSample = R.raw.organ_church_c7_l;
                    highLongSample = R.raw.organ_church_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_church_c5_s;
                    lowMidShortSample = R.raw.organ_church_c6_s;
                    highMidShortSample = R.raw.organ_church_c7_s;
                    highShortSample = R.raw.organ_church_c8_s;
                } else if (instrumentName.equals("jazzorgan2")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_jazz2_c5_l;
                    loudSampleC6 = R.raw.organ_jazz2_c6_l;
                    highMidLongSample = R.raw.organ_jazz2_c7_l;
                    highLongSample = R.raw.organ_jazz2_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_jazz2_c5_s;
                    lowMidShortSample = R.raw.organ_jazz2_c6_s;
                    highMidShortSample = R.raw.organ_jazz2_c7_s;
                    highShortSample = R.raw.organ_jazz2_c8_s;
                } else if (instrumentName.equals("rockorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_rock_c5_l;
                    loudSampleC6 = R.raw.organ_rock_c6_l;
                    highMidLongSample = R.raw.organ_rock_c7_l;
                    highLongSample = R.raw.organ_rock_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_rock_c5_s;
                    lowMidShortSample = R.raw.organ_rock_c6_s;
                    highMidShortSample = R.raw.organ_rock_c7_s;
                    highShortSample = R.raw.organ_rock_c8_s;
                } else if (instrumentName.equals("danceorgan")) {
                    // Long samples
                    loudSampleC5 = R.raw.organ_dance_c5_l;
                    loudSampleC6 = R.raw.organ_dance_c6_l;
                    highMidLongSample = R.raw.organ_dance_c7_l;
                    highLongSample = R.raw.organ_dance_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.organ_dance_c5_s;
                    lowMidShortSample = R.raw.organ_dance_c6_s;
                    highMidShortSample = R.raw.organ_dance_c7_s;
                    highShortSample = R.raw.organ_dance_c8_s;
                } else if (instrumentName.equals("epiano")) {
                    // Electric piano
                    loudSampleC5 = R.raw.epiano_c5;
                    loudSampleC6 = R.raw.epiano_c6;
                    highMidLongSample = R.raw.epiano_c7;
                    highLongSample = R.raw.epiano_c8;
                } else if (instrumentName.equals("epianofunk")) {
                    // Electric piano (Funk)
                    loudSampleC5 = R.raw.ep_funk_c5;
                    loudSampleC6 = R.raw.ep_funk_c6;
                    highMidLongSample = R.raw.ep_funk_c7;
                    highLongSample = R.raw.ep_funk_c8;
                } else if (instrumentName.equals("epianosparkle")) {
                    // Electric piano (Sparkle)
                    loudSampleC5 = R.raw.ep_sparkle_c5;
                    loudSampleC6 = R.raw.ep_sparkle_c6;
                    highMidLongSample = R.raw.ep_sparkle_c7;
                    highLongSample = R.raw.ep_sparkle_c8;
                } else if (instrumentName.equals("epianophase")) {
                    // Electric piano (Phase)
                    loudSampleC5 = R.raw.ep_phase_c5;
                    loudSampleC6 = R.raw.ep_phase_c6;
                    highMidLongSample = R.raw.ep_phase_c7;
                    highLongSample = R.raw.ep_phase_c8;
                } else if (instrumentName.equals("epianogalaxy")) {
                    // Electric piano (Galaxy)
                    loudSampleC5 = R.raw.ep_galaxy_c5;
                    loudSampleC6 = R.raw.ep_galaxy_c6;
                    highMidLongSample = R.raw.ep_galaxy_c7;
                    highLongSample = R.raw.ep_galaxy_c8;
                } else if (instrumentName.equals("epianojazzchorus")) {
                    // Electric piano (Jazz chorus)
                    loudSampleC5 = R.raw.ep_jazzchorus_c5;
                    loudSampleC6 = R.raw.ep_jazzchorus_c6;
                    highMidLongSample = R.raw.ep_jazzchorus_c7;
                    highLongSample = R.raw.ep_jazzchorus_c8;
                } else if (instrumentName.equals("epianovintage")) {
                    // Electric piano (Vintage)
                    loudSampleC5 = R.raw.ep_vintage_c5;
                    loudSampleC6 = R.raw.ep_vintage_c6;
                    highMidLongSample = R.raw.ep_vintage_c7;
                    highLongSample = R.raw.ep_vintage_c8;
                } else if (instrumentName.equals("sitar")) {
                    // Sitar
                    loudSampleC5 = R.raw.sitar_c5;
                    loudSampleC6 = R.raw.sitar_c6;
                    highMidLongSample = R.raw.sitar_c7;
                    highLongSample = R.raw.sitar_c8;
                } else if (instrumentName.equals("folkguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gast1_c5_l;
                    // folkguitar and nylonguitar set only long samples, unlike the other guitars
                    // below. The short fields stay as they were.
                    loudSampleC6 = R.raw.gast1_c6_l;
                    highMidLongSample = R.raw.gast1_c7_l;
                    highLongSample = R.raw.gast1_c8_l;
                } else if (instrumentName.equals("nylonguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gan1_c5_l;
                    loudSampleC6 = R.raw.gan1_c6_l;
                    highMidLongSample = R.raw.gan1_c7_l;
                    highLongSample = R.raw.gan1_c8_l;
                } else if (instrumentName.equals("cleanguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gecl1_c5_l;
                    loudSampleC6 = R.raw.gecl1_c6_l;
                    highMidLongSample = R.raw.gecl1_c7_l;
                    highLongSample = R.raw.gecl1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gecl1_c5_s;
                    lowMidShortSample = R.raw.gecl1_c6_s;
                    highMidShortSample = R.raw.gecl1_c7_s;
                    highShortSample = R.raw.gecl1_c8_s;
                } else if (instrumentName.equals("crunchguitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gecr1_c5_l;
                    loudSampleC6 = R.raw.gecr1_c6_l;
                    highMidLongSample = R.raw.gecr1_c7_l;
                    highLongSample = R.raw.gecr1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gecr1_c5_s;
                    lowMidShortSample = R.raw.gecr1_c6_s;
                    highMidShortSample = R.raw.gecr1_c7_s;
                    highShortSample = R.raw.gecr1_c8_s;
                } else if (instrumentName.equals("tremologuitar")) {
                    // Long samples
                    loudSampleC5 = R.raw.gatrm1_c5_l;
                    loudSampleC6 = R.raw.gatrm1_c6_l;
                    highMidLongSample = R.raw.gatrm1_c7_l;
                    highLongSample = R.raw.gatrm1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gatrm1_c5_s;
                    lowMidShortSample = R.raw.gatrm1_c6_s;
                    highMidShortSample = R.raw.gatrm1_c7_s;
                    highShortSample = R.raw.gatrm1_c8_s;
                } else if (instrumentName.equals("accordion")) {
                    // Long samples
                    loudSampleC5 = R.raw.acc1_c5_l;
                    loudSampleC6 = R.raw.acc1_c6_l;
                    highMidLongSample = R.raw.acc1_c7_l;
                    highLongSample = R.raw.acc1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.acc1_c5_s;
                    lowMidShortSample = R.raw.acc1_c6_s;
                    highMidShortSample = R.raw.acc1_c7_s;
                    highShortSample = R.raw.acc1_c8_s;
                } else if (instrumentName.equals("bandoneon")) {
                    // Long samples
                    loudSampleC5 = R.raw.acc2_c5_l;
                    loudSampleC6 = R.raw.acc2_c6_l;
                    highMidLongSample = R.raw.acc2_c7_l;
                    highLongSample = R.raw.acc2_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.acc2_c5_s;
                    lowMidShortSample = R.raw.acc2_c6_s;
                    highMidShortSample = R.raw.acc2_c7_s;
                    highShortSample = R.raw.acc2_c8_s;
                } else if (instrumentName.equals("synthbrass")) {
                    // Long samples
                    loudSampleC5 = R.raw.sybr_c5_l;
                    loudSampleC6 = R.raw.sybr_c6_l;
                    highMidLongSample = R.raw.sybr_c7_l;
                    highLongSample = R.raw.sybr_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sybr_c5_s;
                    lowMidShortSample = R.raw.sybr_c6_s;
                    highMidShortSample = R.raw.sybr_c7_s;
                    highShortSample = R.raw.sybr_c8_s;
                } else if (instrumentName.equals("synthsaw")) {
                    // Long samples
                    loudSampleC5 = R.raw.sysw_c5_l;
                    loudSampleC6 = R.raw.sysw_c6_l;
                    highMidLongSample = R.raw.sysw_c7_l;
                    highLongSample = R.raw.sysw_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.sysw_c5_s;
                    lowMidShortSample = R.raw.sysw_c6_s;
                    highMidShortSample = R.raw.sysw_c7_s;
                    highShortSample = R.raw.sysw_c8_s;
                } else if (instrumentName.equals("choirahh")) {
                    // Long samples
                    loudSampleC5 = R.raw.vox1_c5_l;
                    loudSampleC6 = R.raw.vox1_c6_l;
                    highMidLongSample = R.raw.vox1_c7_l;
                    highLongSample = R.raw.vox1_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.vox1_c5_s;
                    lowMidShortSample = R.raw.vox1_c6_s;
                    highMidShortSample = R.raw.vox1_c7_s;
                    highShortSample = R.raw.vox1_c8_s;
                } else if (instrumentName.equals("choirooh")) {
                    // Long samples
                    loudSampleC5 = R.raw.vox2_c5_l;
                    loudSampleC6 = R.raw.vox2_c6_l;
                    highMidLongSample = R.raw.vox2_c7_l;
                    highLongSample = R.raw.vox2_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.vox2_c5_s;
                    lowMidShortSample = R.raw.vox2_c6_s;
                    highMidShortSample = R.raw.vox2_c7_s;
                    highShortSample = R.raw.vox2_c8_s;
                } else if (instrumentName.equals("electricbass")) {
                    // Long samples
                    loudSampleC5 = R.raw.gelb_c5_l;
                    loudSampleC6 = R.raw.gelb_c6_l;
                    highMidLongSample = R.raw.gelb_c7_l;
                    highLongSample = R.raw.gelb_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.gelb_c5_s;
                    lowMidShortSample = R.raw.gelb_c6_s;
                    highMidShortSample = R.raw.gelb_c7_s;
                    highShortSample = R.raw.gelb_c8_s;
                } else if (instrumentName.equals("arcbass")) {
                    // Long samples
                    loudSampleC5 = R.raw.garb_c5_l;
                    loudSampleC6 = R.raw.garb_c6_l;
                    highMidLongSample = R.raw.garb_c7_l;
                    highLongSample = R.raw.garb_c8_l;
                    
                    // Short samples
                    lowShortSample = R.raw.garb_c5_s;
                    lowMidShortSample = R.raw.garb_c6_s;
                    highMidShortSample = R.raw.garb_c7_s;
                    highShortSample = R.raw.garb_c8_s;
                } else if (instrumentName.equals("harp")) {
                    // Harp
                    loudSampleC5 = R.raw.harp_c5_l;
                    // harp, xylophone and vibraphone load _l files, but no _s counterpart is
                    // assigned, so the short fields keep their previous values.
                    loudSampleC6 = R.raw.harp_c6_l;
                    highMidLongSample = R.raw.harp_c7_l;
                    highLongSample = R.raw.harp_c8_l;
                } else if (instrumentName.equals("xylophone")) {
                    // Xylophone
                    loudSampleC5 = R.raw.xylop_c5_l;
                    loudSampleC6 = R.raw.xylop_c6_l;
                    highMidLongSample = R.raw.xylop_c7_l;
                    highLongSample = R.raw.xylop_c8_l;
                } else if (instrumentName.equals("vibraphone")) {
                    // Vibraphone
                    loudSampleC5 = R.raw.vibrpn_c5_l;
                    loudSampleC6 = R.raw.vibrpn_c6_l;
                    highMidLongSample = R.raw.vibrpn_c7_l;
                    highLongSample = R.raw.vibrpn_c8_l;
                } else if (instrumentName.equals("musicbox")) {
                    // Music box
                    loudSampleC5 = R.raw.musbox_c5;
                    loudSampleC6 = R.raw.musbox_c6;
                    highMidLongSample = R.raw.musbox_c7;
                    highLongSample = R.raw.musbox_c8;
                } else if (instrumentName.equals("steeldrums")) {
                    // Steel drums
                    loudSampleC5 = R.raw.stldr_c5;
                    loudSampleC6 = R.raw.stldr_c6;
                    highMidLongSample = R.raw.stldr_c7;
                    highLongSample = R.raw.stldr_c8;
                }

                // Reached only from the innermost group, including unrecognised names. This is the
                // first of their three refresh calls.
                startRefreshThread();
            }

            // Reached by the pizzicato through octavepiano group and by everything that fell
            // through to the innermost group.
            startRefreshThread();
        }

        // Every call that gets past the name tests reaches this line. For strings through cello it
        // is the only refresh call.
        startRefreshThread();
    }
}
