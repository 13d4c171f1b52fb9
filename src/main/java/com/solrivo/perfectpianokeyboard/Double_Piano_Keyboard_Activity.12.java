package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;

import androidx.appcompat.app.AppCompatActivity;

// Picks the sample resource ids for the chosen instrument and stores them in the class's sample fields.
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public MediaRecorder recorder;
    /**
     * loadInstrumentSamples requires this to be non-null, because it calls equals on the field
     * directly.
     */
    public String instrumentName;

    /**
     * Despite its name, every branch stores the octave-3 resource here, for example stc3_l or
     * gpiano_c3; the drums branch stores drc2. loudSampleC6 has the same offset and receives the
     * octave-4 resource.
     */
    private int loudSampleC5;
    private int loudSampleC6;

    /**
     * The long slots run c3, c4, c5 and c6 in the order loudSampleC5, loudSampleC6,
     * highMidLongSample, highLongSample. This field takes the c6 resource and highMidLongSample
     * the c5 one.
     */
    private int highLongSample;
    private int highMidLongSample;

    /**
     * Only instruments whose resources come in _l and _s pairs fill the short slots. They run c3,
     * c4, c5 and c6 in the order lowShortSample, lowMidShortSample, highMidShortSample,
     * highShortSample.
     */
    private int lowShortSample;
    private int lowMidShortSample;
    private int highMidShortSample;
    private int highShortSample;

    private int lastSoundTick;
    private int pendingStreamId;

    /**
     * Only the drums branch assigns these fields. Switching to another instrument leaves them
     * holding drum resource ids. Until drums are loaded for the first time, they stay at 0.
     */
    private int drumC2Sharp;
    private int drumD2;
    private int drumDSharp2;
    private int drumE2;
    private int drumF2;
    private int drumF2Sharp;
    private int drumG2;
    private int drumG2Sharp;
    private int drumA2;
    private int drumASharp2;
    private int drumB2;
    private int drumC3Sharp;
    private int drumD3;
    private int drumDSharp3;
    private int drumE3;
    private int drumF3;
    private int drumF3Sharp;
    private int drumG3;
    private int drumG3Sharp;
    private int drumA3;
    private int drumASharp3;
    private int drumB3;
    private int drumC4Sharp;
    private int drumD4;
    private int drumE4;
    private int drumF4;
    private int drumF4Sharp;
    private int drumG4;
    private int drumG4Sharp;
    private int drumA4;
    private int drumASharp4;
    private int drumB4;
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
    public int drumSoundId11;
    /**
     * This field is separate from drumD3, and loading drums does not assign it.
     */
    public int drumSampleD3;

    // Method to load the samples for the selected instrument
    public void loadInstrumentSamples() {
        // Only the first branch whose name matches runs. A null instrumentName throws
        // NullPointerException here, before any field is written. The comparison is exact and
        // case-sensitive, so a value such as "Strings" or "grand piano" matches nothing. When no
        // branch matches, no field changes and the previous instrument's samples stay in place. If
        // nothing has been loaded yet, every field stays at the int default of 0, which is never a
        // valid resource id.
        if (instrumentName.equals("strings")) {
            // Load samples for strings instrument
            loudSampleC5 = R.raw.stc3_l;
            // Every eight-slot branch writes all four long and all four short fields. Loading one
            // of these instruments therefore replaces both sets, but it does not touch the drum
            // fields.
            loudSampleC6 = R.raw.stc4_l;
            highMidLongSample = R.raw.stc5_l;
            highLongSample = R.raw.stc6_l;
            lowShortSample = R.raw.stc3_s;
            lowMidShortSample = R.raw.stc4_s;
            highMidShortSample = R.raw.stc5_s;
            highShortSample = R.raw.stc6_s;
        } else if (instrumentName.equals("allegrostrings")) {
            // Load samples for allegro strings instrument
            loudSampleC5 = R.raw.strings_allegro_c3_l;
            loudSampleC6 = R.raw.strings_allegro_c4_l;
            highMidLongSample = R.raw.strings_allegro_c5_l;
            highLongSample = R.raw.strings_allegro_c6_l;
            lowShortSample = R.raw.strings_allegro_c3_s;
            lowMidShortSample = R.raw.strings_allegro_c4_s;
            highMidShortSample = R.raw.strings_allegro_c5_s;
            highShortSample = R.raw.strings_allegro_c6_s;
        } else if (instrumentName.equals("tremolostrings")) {
            // Load samples for tremolo strings instrument
            loudSampleC5 = R.raw.stringstremolo_c3_l;
            loudSampleC6 = R.raw.stringstremolo_c4_l;
            highMidLongSample = R.raw.stringstremolo_c5_l;
            highLongSample = R.raw.stringstremolo_c6_l;
            lowShortSample = R.raw.stringstremolo_c3_s;
            lowMidShortSample = R.raw.stringstremolo_c4_s;
            highMidShortSample = R.raw.stringstremolo_c5_s;
            highShortSample = R.raw.stringstremolo_c6_s;
        } else if (instrumentName.equals("synthstrings")) {
            // Load samples for synth strings instrument
            loudSampleC5 = R.raw.stringsynth_c3_l;
            loudSampleC6 = R.raw.stringsynth_c4_l;
            highMidLongSample = R.raw.stringsynth_c5_l;
            highLongSample = R.raw.stringsynth_c6_l;
            lowShortSample = R.raw.stringsynth_c3_s;
            lowMidShortSample = R.raw.stringsynth_c4_s;
            highMidShortSample = R.raw.stringsynth_c5_s;
            highShortSample = R.raw.stringsynth_c6_s;
        } else if (instrumentName.equals("violinquartet")) {
            // Load samples for violin quartet instrument
            loudSampleC5 = R.raw.violinquartet_c3_l;
            loudSampleC6 = R.raw.violinquartet_c4_l;
            highMidLongSample = R.raw.violinquartet_c5_l;
            highLongSample = R.raw.violinquartet_c6_l;
            lowShortSample = R.raw.violinquartet_c3_s;
            lowMidShortSample = R.raw.violinquartet_c4_s;
            highMidShortSample = R.raw.violinquartet_c5_s;
            highShortSample = R.raw.violinquartet_c6_s;
        } else if (instrumentName.equals("violinsolo")) {
            // Load samples for violin solo instrument
            loudSampleC5 = R.raw.violinsolo_c3_l;
            loudSampleC6 = R.raw.violinsolo_c4_l;
            highMidLongSample = R.raw.violinsolo_c5_l;
            highLongSample = R.raw.violinsolo_c6_l;
            lowShortSample = R.raw.violinsolo_c3_s;
            lowMidShortSample = R.raw.violinsolo_c4_s;
            highMidShortSample = R.raw.violinsolo_c5_s;
            highShortSample = R.raw.violinsolo_c6_s;
        } else if (instrumentName.equals("orchestrahorn")) {
            // Load samples for orchestra horn instrument
            loudSampleC5 = R.raw.orchestrahorn_c3_l;
            loudSampleC6 = R.raw.orchestrahorn_c4_l;
            highMidLongSample = R.raw.orchestrahorn_c5_l;
            highLongSample = R.raw.orchestrahorn_c6_l;
            lowShortSample = R.raw.orchestrahorn_c3_s;
            lowMidShortSample = R.raw.orchestrahorn_c4_s;
            highMidShortSample = R.raw.orchestrahorn_c5_s;
            highShortSample = R.raw.orchestrahorn_c6_s;
        } else if (instrumentName.equals("orchestraoboe")) {
            // Load samples for orchestra oboe instrument
            loudSampleC5 = R.raw.orchestraoboe_c3_l;
            loudSampleC6 = R.raw.orchestraoboe_c4_l;
            highMidLongSample = R.raw.orchestraoboe_c5_l;
            highLongSample = R.raw.orchestraoboe_c6_l;
            lowShortSample = R.raw.orchestraoboe_c3_s;
            lowMidShortSample = R.raw.orchestraoboe_c4_s;
            highMidShortSample = R.raw.orchestraoboe_c5_s;
            highShortSample = R.raw.orchestraoboe_c6_s;
        } else if (instrumentName.equals("violin")) {
            // Load samples for violin instrument
            loudSampleC5 = R.raw.vc3_l;
            loudSampleC6 = R.raw.vc4_l;
            highMidLongSample = R.raw.vc5_l;
            highLongSample = R.raw.vc6_l;
            lowShortSample = R.raw.vc3_s;
            lowMidShortSample = R.raw.vc4_s;
            highMidShortSample = R.raw.vc5_s;
            highShortSample = R.raw.vc6_s;
        } else if (instrumentName.equals("cello")) {
            // Load samples for cello instrument
            loudSampleC5 = R.raw.cc3_l;
            loudSampleC6 = R.raw.cc4_l;
            highMidLongSample = R.raw.cc5_l;
            highLongSample = R.raw.cc6_l;
            lowShortSample = R.raw.cc3_s;
            lowMidShortSample = R.raw.cc4_s;
            highMidShortSample = R.raw.cc5_s;
            highShortSample = R.raw.cc6_s;
        } else if (instrumentName.equals("pizzicato")) {
            // Load samples for pizzicato instrument
            loudSampleC5 = R.raw.pzc3;
            // Pizzicato, like the piano, electric piano, sitar, folk and nylon guitar, harp,
            // mallet, music box and steel drum branches, writes only the four long slots. The four
            // short fields keep whatever an earlier eight-slot instrument stored there. For
            // example, loading violin and then pizzicato leaves lowShortSample holding vc3_s.
            loudSampleC6 = R.raw.pzc4;
            highMidLongSample = R.raw.pzc5;
            highLongSample = R.raw.pzc6;
        } else if (instrumentName.equals("hitorchestra")) {
            // Load samples for hit orchestra instrument
            loudSampleC5 = R.raw.hc3;
            loudSampleC6 = R.raw.hc4;
            highMidLongSample = R.raw.hc5;
            highLongSample = R.raw.hc6;
        } else if (instrumentName.equals("grandpiano")) {
            // Load samples for grand piano instrument
            loudSampleC5 = R.raw.gpiano_c3;
            loudSampleC6 = R.raw.gpiano_c4;
            highMidLongSample = R.raw.gpiano_c5;
            highLongSample = R.raw.gpiano_c6;
        } else if (instrumentName.equals("midigrand")) {
            // Load samples for MIDI grand instrument
            loudSampleC5 = R.raw.midigrand_c3;
            loudSampleC6 = R.raw.midigrand_c4;
            highMidLongSample = R.raw.midigrand_c5;
            highLongSample = R.raw.midigrand_c6;
        } else if (instrumentName.equals("brightpiano")) {
            // Load samples for bright piano instrument
            loudSampleC5 = R.raw.pabr_c3_l;
            loudSampleC6 = R.raw.pabr_c4_l;
            highMidLongSample = R.raw.pabr_c5_l;
            highLongSample = R.raw.pabr_c6_l;
        } else if (instrumentName.equals("warmpiano")) {
            // Load samples for warm piano instrument
            loudSampleC5 = R.raw.warmgrand_c3;
            loudSampleC6 = R.raw.warmgrand_c4;
            highMidLongSample = R.raw.warmgrand_c5;
            highLongSample = R.raw.warmgrand_c6;
        } else if (instrumentName.equals("honkytonkpiano")) {
            // Load samples for honky tonk piano instrument
            loudSampleC5 = R.raw.honkytonk_c3;
            loudSampleC6 = R.raw.honkytonk_c4;
            highMidLongSample = R.raw.honkytonk_c5;
            highLongSample = R.raw.honkytonk_c6;
        } else if (instrumentName.equals("octavepiano")) {
            // Load samples for octave piano instrument
            loudSampleC5 = R.raw.octpiano1_c3;
            loudSampleC6 = R.raw.octpiano1_c4;
            highMidLongSample = R.raw.octpiano1_c5;
            highLongSample = R.raw.octpiano1_c6;
        } else if (instrumentName.equals("drums")) {
            // Load samples for drum kit instrument
            loudSampleC5 = R.raw.drc2;
            // Drums reuse the four long slots for the C of each octave: drc2 in loudSampleC5, drc3
            // in loudSampleC6, drc4 in highMidLongSample and drc5 in highLongSample. The other
            // eleven notes of each octave, C2 through B5, go to the drum fields. That makes 48
            // assignments in this branch. Resources with an f suffix are stored in the sharp of
            // the note below, so dre2f goes to drumDSharp2. The short fields are not written here.
            drumC2Sharp = R.raw.drc2s;
            drumD2 = R.raw.drd2;
            drumDSharp2 = R.raw.dre2f;
            drumE2 = R.raw.dre2;
            drumF2 = R.raw.drf2;
            drumF2Sharp = R.raw.drf2s;
            drumG2 = R.raw.drg2;
            drumG2Sharp = R.raw.drg2s;
            drumA2 = R.raw.dra2;
            drumASharp2 = R.raw.drb2f;
            drumB2 = R.raw.drb2;
            loudSampleC6 = R.raw.drc3;
            drumC3Sharp = R.raw.drc3s;
            drumD3 = R.raw.drd3;
            drumDSharp3 = R.raw.dre3f;
            drumE3 = R.raw.dre3;
            drumF3 = R.raw.drf3;
            drumF3Sharp = R.raw.drf3s;
            drumG3 = R.raw.drg3;
            drumG3Sharp = R.raw.drg3s;
            drumA3 = R.raw.dra3;
            drumASharp3 = R.raw.drb3f;
            drumB3 = R.raw.drb3;
            highMidLongSample = R.raw.drc4;
            drumC4Sharp = R.raw.drc4s;
            drumD4 = R.raw.drd4;
            // In the drum layout this is the D-sharp-4 position. While drums are loaded,
            // pendingStreamId holds the dre4f resource id.
            pendingStreamId = R.raw.dre4f;
            drumE4 = R.raw.dre4;
            drumF4 = R.raw.drf4;
            drumF4Sharp = R.raw.drf4s;
            drumG4 = R.raw.drg4;
            drumG4Sharp = R.raw.drg4s;
            drumA4 = R.raw.dra4;
            drumASharp4 = R.raw.drb4f;
            drumB4 = R.raw.drb4;
            highLongSample = R.raw.drc5;
            drumC5Sharp = R.raw.drc5s;
            drumD5 = R.raw.drd5;
            drumDSharp5 = R.raw.dre5f;
            drumE5 = R.raw.dre5;
            drumF5 = R.raw.drf5;
            drumF5Sharp = R.raw.drf5s;
            drumG5 = R.raw.drg5;
            drumG5Sharp = R.raw.drg5s;
            drumA5 = R.raw.dra5;
            drumASharp5 = R.raw.drb5f;
            drumB5 = R.raw.drb5;
        } else if (instrumentName.equals("brass")) {
            // Load samples for brass instrument
            loudSampleC5 = R.raw.brc3_l;
            loudSampleC6 = R.raw.brc4_l;
            highMidLongSample = R.raw.brc5_l;
            highLongSample = R.raw.brc6_l;
            lowShortSample = R.raw.brc3_s;
            lowMidShortSample = R.raw.brc4_s;
            highMidShortSample = R.raw.brc5_s;
            highShortSample = R.raw.brc6_s;
        } else if (instrumentName.equals("trumpet")) {
            // Load samples for trumpet instrument
            loudSampleC5 = R.raw.trc3_l;
            loudSampleC6 = R.raw.trc4_l;
            highMidLongSample = R.raw.trc5_l;
            highLongSample = R.raw.trc6_l;
            lowShortSample = R.raw.trc3_s;
            lowMidShortSample = R.raw.trc4_s;
            highMidShortSample = R.raw.trc5_s;
            highShortSample = R.raw.trc6_s;
        } else if (instrumentName.equals("tenorsax")) {
            // Load samples for tenor sax instrument
            loudSampleC5 = R.raw.sxc3_l;
            loudSampleC6 = R.raw.sxc4_l;
            highMidLongSample = R.raw.sxc5_l;
            highLongSample = R.raw.sxc6_l;
            lowShortSample = R.raw.sxc3_s;
            lowMidShortSample = R.raw.sxc4_s;
            highMidShortSample = R.raw.sxc5_s;
            highShortSample = R.raw.sxc6_s;
        } else if (instrumentName.equals("tenorsaxduet")) {
            // Load samples for tenor sax duet instrument
            loudSampleC5 = R.raw.sxt_c3_l;
            loudSampleC6 = R.raw.sxt_c4_l;
            highMidLongSample = R.raw.sxt_c5_l;
            highLongSample = R.raw.sxt_c6_l;
            lowShortSample = R.raw.sxt_c3_s;
            lowMidShortSample = R.raw.sxt_c4_s;
            highMidShortSample = R.raw.sxt_c5_s;
            highShortSample = R.raw.sxt_c6_s;
        } else if (instrumentName.equals("flute")) {
            // Load samples for flute instrument
            loudSampleC5 = R.raw.flc3_l;
            loudSampleC6 = R.raw.flc4_l;
            highMidLongSample = R.raw.flc5_l;
            highLongSample = R.raw.flc6_l;
            lowShortSample = R.raw.flc3_s;
            lowMidShortSample = R.raw.flc4_s;
            highMidShortSample = R.raw.flc5_s;
            highShortSample = R.raw.flc6_s;
        } else if (instrumentName.equals("rotaryorgan")) {
            // Load samples for rotary organ instrument
            loudSampleC5 = R.raw.orgr_c3_l;
            loudSampleC6 = R.raw.orgr_c4_l;
            highMidLongSample = R.raw.orgr_c5_l;
            highLongSample = R.raw.orgr_c6_l;
            lowShortSample = R.raw.orgr_c3_s;
            lowMidShortSample = R.raw.orgr_c4_s;
            highMidShortSample = R.raw.orgr_c5_s;
            highShortSample = R.raw.orgr_c6_s;
        } else if (instrumentName.equals("jazzorgan1")) {
            // Load samples for jazz organ 1 instrument
            loudSampleC5 = R.raw.organ_jazz1_c3_l;
            loudSampleC6 = R.raw.organ_jazz1_c4_l;
            highMidLongSample = R.raw.organ_jazz1_c5_l;
            highLongSample = R.raw.organ_jazz1_c6_l;
            lowShortSample = R.raw.organ_jazz1_c3_s;
            lowMidShortSample = R.raw.organ_jazz1_c4_s;
            highMidShortSample = R.raw.organ_jazz1_c5_s;
            highShortSample = R.raw.organ_jazz1_c6_s;
        } else if (instrumentName.equals("churchorgan")) {
            // Load samples for church organ instrument
            loudSampleC5 = R.raw.organ_church_c3_l;
            loudSampleC6 = R.raw.organ_church_c4_l;
            highMidLongSample = R.raw.organ_church_c5_l;
            highLongSample = R.raw.organ_church_c6_l;
            lowShortSample = R.raw.organ_church_c3_s;
            lowMidShortSample = R.raw.organ_church_c4_s;
            highMidShortSample = R.raw.organ_church_c5_s;
            highShortSample = R.raw.organ_church_c6_s;
        } else if (instrumentName.equals("jazzorgan2")) {
            // Load samples for jazz organ 2 instrument
            loudSampleC5 = R.raw.organ_jazz2_c3_l;
            loudSampleC6 = R.raw.organ_jazz2_c4_l;
            highMidLongSample = R.raw.organ_jazz2_c5_l;
            highLongSample = R.raw.organ_jazz2_c6_l;
            lowShortSample = R.raw.organ_jazz2_c3_s;
            lowMidShortSample = R.raw.organ_jazz2_c4_s;
            highMidShortSample = R.raw.organ_jazz2_c5_s;
            highShortSample = R.raw.organ_jazz2_c6_s;
        } else if (instrumentName.equals("rockorgan")) {
            // Load samples for rock organ instrument
            loudSampleC5 = R.raw.organ_rock_c3_l;
            loudSampleC6 = R.raw.organ_rock_c4_l;
            highMidLongSample = R.raw.organ_rock_c5_l;
            highLongSample = R.raw.organ_rock_c6_l;
            lowShortSample = R.raw.organ_rock_c3_s;
            lowMidShortSample = R.raw.organ_rock_c4_s;
            highMidShortSample = R.raw.organ_rock_c5_s;
            highShortSample = R.raw.organ_rock_c6_s;
        } else if (instrumentName.equals("danceorgan")) {
            // Load samples for dance organ instrument
            loudSampleC5 = R.raw.organ_dance_c3_l;
            loudSampleC6 = R.raw.organ_dance_c4_l;
            highMidLongSample = R.raw.organ_dance_c5_l;
            highLongSample = R.raw.organ_dance_c6_l;
            lowShortSample = R.raw.organ_dance_c3_s;
            lowMidShortSample = R.raw.organ_dance_c4_s;
            highMidShortSample = R.raw.organ_dance_c5_s;
            highShortSample = R.raw.organ_dance_c6_s;
        } else if (instrumentName.equals("epiano")) {
            // Load samples for electric piano instrument
            loudSampleC5 = R.raw.epiano_c3;
            loudSampleC6 = R.raw.epiano_c4;
            highMidLongSample = R.raw.epiano_c5;
            highLongSample = R.raw.epiano_c6;
        } else if (instrumentName.equals("epianofunk")) {
            // Load samples for electric piano funk instrument
            loudSampleC5 = R.raw.ep_funk_c3;
            loudSampleC6 = R.raw.ep_funk_c4;
            highMidLongSample = R.raw.ep_funk_c5;
            highLongSample = R.raw.ep_funk_c6;
        } else if (instrumentName.equals("epianosparkle")) {
            // Load samples for electric piano sparkle instrument
            loudSampleC5 = R.raw.ep_sparkle_c3;
            loudSampleC6 = R.raw.ep_sparkle_c4;
            highMidLongSample = R.raw.ep_sparkle_c5;
            highLongSample = R.raw.ep_sparkle_c6;
        } else if (instrumentName.equals("epianophase")) {
            // Load samples for electric piano phase instrument
            loudSampleC5 = R.raw.ep_phase_c3;
            loudSampleC6 = R.raw.ep_phase_c4;
            highMidLongSample = R.raw.ep_phase_c5;
            highLongSample = R.raw.ep_phase_c6;
        } else if (instrumentName.equals("epianogalaxy")) {
            // Load samples for electric piano galaxy instrument
            loudSampleC5 = R.raw.ep_galaxy_c3;
            loudSampleC6 = R.raw.ep_galaxy_c4;
            highMidLongSample = R.raw.ep_galaxy_c5;
            highLongSample = R.raw.ep_galaxy_c6;
        } else if (instrumentName.equals("epianojazzchorus")) {
            // Load samples for electric piano jazz chorus instrument
            loudSampleC5 = R.raw.ep_jazzchorus_c3;
            loudSampleC6 = R.raw.ep_jazzchorus_c4;
            highMidLongSample = R.raw.ep_jazzchorus_c5;
            highLongSample = R.raw.ep_jazzchorus_c6;
        } else if (instrumentName.equals("epianovintage")) {
            // Load samples for electric piano vintage instrument
            loudSampleC5 = R.raw.ep_vintage_c3;
            loudSampleC6 = R.raw.ep_vintage_c4;
            highMidLongSample = R.raw.ep_vintage_c5;
            highLongSample = R.raw.ep_vintage_c6;
        } else if (instrumentName.equals("sitar")) {
            // Load samples for sitar instrument
            loudSampleC5 = R.raw.sitar_c3;
            loudSampleC6 = R.raw.sitar_c4;
            highMidLongSample = R.raw.sitar_c5;
            highLongSample = R.raw.sitar_c6;
        } else if (instrumentName.equals("folkguitar")) {
            // Load samples for folk guitar instrument
            loudSampleC5 = R.raw.gast1_c3_l;
            // Folk and nylon guitar supply only _l resources, so the short slots keep their
            // earlier values. The clean, crunch and tremolo guitar branches below do write all
            // eight slots.
            loudSampleC6 = R.raw.gast1_c4_l;
            highMidLongSample = R.raw.gast1_c5_l;
            highLongSample = R.raw.gast1_c6_l;
        } else if (instrumentName.equals("nylonguitar")) {
            // Load samples for nylon guitar instrument
            loudSampleC5 = R.raw.gan1_c3_l;
            loudSampleC6 = R.raw.gan1_c4_l;
            highMidLongSample = R.raw.gan1_c5_l;
            highLongSample = R.raw.gan1_c6_l;
        } else if (instrumentName.equals("cleanguitar")) {
            // Load samples for clean guitar instrument
            loudSampleC5 = R.raw.gecl1_c3_l;
            loudSampleC6 = R.raw.gecl1_c4_l;
            highMidLongSample = R.raw.gecl1_c5_l;
            highLongSample = R.raw.gecl1_c6_l;
            lowShortSample = R.raw.gecl1_c3_s;
            lowMidShortSample = R.raw.gecl1_c4_s;
            highMidShortSample = R.raw.gecl1_c5_s;
            highShortSample = R.raw.gecl1_c6_s;
        } else if (instrumentName.equals("crunchguitar")) {
            // Load samples for crunch guitar instrument
            loudSampleC5 = R.raw.gecr1_c3_l;
            loudSampleC6 = R.raw.gecr1_c4_l;
            highMidLongSample = R.raw.gecr1_c5_l;
            highLongSample = R.raw.gecr1_c6_l;
            lowShortSample = R.raw.gecr1_c3_s;
            lowMidShortSample = R.raw.gecr1_c4_s;
            highMidShortSample = R.raw.gecr1_c5_s;
            highShortSample = R.raw.gecr1_c6_s;
        } else if (instrumentName.equals("tremologuitar")) {
            // Load samples for tremolo guitar instrument
            loudSampleC5 = R.raw.gatrm1_c3_l;
            loudSampleC6 = R.raw.gatrm1_c4_l;
            highMidLongSample = R.raw.gatrm1_c5_l;
            highLongSample = R.raw.gatrm1_c6_l;
            lowShortSample = R.raw.gatrm1_c3_s;
            lowMidShortSample = R.raw.gatrm1_c4_s;
            highMidShortSample = R.raw.gatrm1_c5_s;
            highShortSample = R.raw.gatrm1_c6_s;
        } else if (instrumentName.equals("accordion")) {
            // Load samples for accordion instrument
            loudSampleC5 = R.raw.acc1_c3_l;
            loudSampleC6 = R.raw.acc1_c4_l;
            highMidLongSample = R.raw.acc1_c5_l;
            highLongSample = R.raw.acc1_c6_l;
            lowShortSample = R.raw.acc1_c3_s;
            lowMidShortSample = R.raw.acc1_c4_s;
            highMidShortSample = R.raw.acc1_c5_s;
            highShortSample = R.raw.acc1_c6_s;
        } else if (instrumentName.equals("bandoneon")) {
            // Load samples for bandoneon instrument
            loudSampleC5 = R.raw.acc2_c3_l;
            loudSampleC6 = R.raw.acc2_c4_l;
            highMidLongSample = R.raw.acc2_c5_l;
            highLongSample = R.raw.acc2_c6_l;
            lowShortSample = R.raw.acc2_c3_s;
            lowMidShortSample = R.raw.acc2_c4_s;
            highMidShortSample = R.raw.acc2_c5_s;
            highShortSample = R.raw.acc2_c6_s;
        } else if (instrumentName.equals("synthbrass")) {
            // Load samples for synth brass instrument
            loudSampleC5 = R.raw.sybr_c3_l;
            loudSampleC6 = R.raw.sybr_c4_l;
            highMidLongSample = R.raw.sybr_c5_l;
            highLongSample = R.raw.sybr_c6_l;
            lowShortSample = R.raw.sybr_c3_s;
            lowMidShortSample = R.raw.sybr_c4_s;
            highMidShortSample = R.raw.sybr_c5_s;
            highShortSample = R.raw.sybr_c6_s;
        } else if (instrumentName.equals("synthsaw")) {
            // Load samples for synth saw instrument
            loudSampleC5 = R.raw.sysw_c3_l;
            loudSampleC6 = R.raw.sysw_c4_l;
            highMidLongSample = R.raw.sysw_c5_l;
            highLongSample = R.raw.sysw_c6_l;
            lowShortSample = R.raw.sysw_c3_s;
            lowMidShortSample = R.raw.sysw_c4_s;
            highMidShortSample = R.raw.sysw_c5_s;
            highShortSample = R.raw.sysw_c6_s;
        } else if (instrumentName.equals("choirahh")) {
            // Load samples for choir ahh instrument
            loudSampleC5 = R.raw.vox1_c3_l;
            loudSampleC6 = R.raw.vox1_c4_l;
            highMidLongSample = R.raw.vox1_c5_l;
            highLongSample = R.raw.vox1_c6_l;
            lowShortSample = R.raw.vox1_c3_s;
            lowMidShortSample = R.raw.vox1_c4_s;
            highMidShortSample = R.raw.vox1_c5_s;
            highShortSample = R.raw.vox1_c6_s;
        } else if (instrumentName.equals("choirooh")) {
            // Load samples for choir ooh instrument
            loudSampleC5 = R.raw.vox2_c3_l;
            loudSampleC6 = R.raw.vox2_c4_l;
            highMidLongSample = R.raw.vox2_c5_l;
            highLongSample = R.raw.vox2_c6_l;
            lowShortSample = R.raw.vox2_c3_s;
            lowMidShortSample = R.raw.vox2_c4_s;
            highMidShortSample = R.raw.vox2_c5_s;
            highShortSample = R.raw.vox2_c6_s;
        } else if (instrumentName.equals("electricbass")) {
            // Load samples for electric bass instrument
            loudSampleC5 = R.raw.gelb_c3_l;
            loudSampleC6 = R.raw.gelb_c4_l;
            highMidLongSample = R.raw.gelb_c5_l;
            highLongSample = R.raw.gelb_c6_l;
            lowShortSample = R.raw.gelb_c3_s;
            lowMidShortSample = R.raw.gelb_c4_s;
            highMidShortSample = R.raw.gelb_c5_s;
            highShortSample = R.raw.gelb_c6_s;
        } else if (instrumentName.equals("arcbass")) {
            // Load samples for arc bass instrument
            loudSampleC5 = R.raw.garb_c3_l;
            loudSampleC6 = R.raw.garb_c4_l;
            highMidLongSample = R.raw.garb_c5_l;
            highLongSample = R.raw.garb_c6_l;
            lowShortSample = R.raw.garb_c3_s;
            lowMidShortSample = R.raw.garb_c4_s;
            highMidShortSample = R.raw.garb_c5_s;
            highShortSample = R.raw.garb_c6_s;
        } else if (instrumentName.equals("harp")) {
            // Load samples for harp instrument
            loudSampleC5 = R.raw.harp_c3_l;
            loudSampleC6 = R.raw.harp_c4_l;
            highMidLongSample = R.raw.harp_c5_l;
            highLongSample = R.raw.harp_c6_l;
        } else if (instrumentName.equals("xylophone")) {
            // Load samples for xylophone instrument
            loudSampleC5 = R.raw.xylop_c3_l;
            loudSampleC6 = R.raw.xylop_c4_l;
            highMidLongSample = R.raw.xylop_c5_l;
            highLongSample = R.raw.xylop_c6_l;
        } else if (instrumentName.equals("vibraphone")) {
            // Load samples for vibraphone instrument
            loudSampleC5 = R.raw.vibrpn_c3_l;
            loudSampleC6 = R.raw.vibrpn_c4_l;
            highMidLongSample = R.raw.vibrpn_c5_l;
            highLongSample = R.raw.vibrpn_c6_l;
        } else if (instrumentName.equals("musicbox")) {
            // Load samples for music box instrument
            loudSampleC5 = R.raw.musbox_c3;
            loudSampleC6 = R.raw.musbox_c4;
            highMidLongSample = R.raw.musbox_c5;
            highLongSample = R.raw.musbox_c6;
        } else if (instrumentName.equals("steeldrums")) {
            // Load samples for steel drums instrument
            loudSampleC5 = R.raw.stldr_c3;
            loudSampleC6 = R.raw.stldr_c4;
            highMidLongSample = R.raw.stldr_c5;
            highLongSample = R.raw.stldr_c6;
        }
    }

}
