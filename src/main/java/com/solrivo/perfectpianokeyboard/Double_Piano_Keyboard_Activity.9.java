package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * Lint is told not to check the integer constants passed to platform calls in this class.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public int cKeyStreamId;
    public int dbKeyStreamId;
    public Button ebKeyButton;
    public int pianoSoundId;
    public int blackKeySoundId;
    public Button eb5KeyButton;
    public int releaseSoundId2;
    public int drumGb4;
    private File[] appFolderFiles;
    public int activeNoteCount;
    private File[] musicFolderFiles;
    private File[] usbMusicFiles;
    public boolean baseFadePending;
    public boolean gSoundFadePending;
    private File[] sdCardMusicFiles;
    public boolean firstFadePending;
    public Button fKeyButton;
    public int fadeStreamId;
    public int drumDb1;
    public boolean secondaryKeyHeld;
    public Button rightKeyButton;
    public int drumDb4;
    public int eb5StreamId;
    public boolean bFadeOn;
    public Button keyD4;
    public int touchPhase;
    public int touchState;
    public boolean isPaused;
    public Button keyC4;
    public boolean bNoteHeld;
    public int defaultSoundId;
    public int sustainSoundId;
    public Button blackKeyButton;
    public Button dbKeyButton;
    public ArrayList<String> usbSongPaths;
    public Button firstKeyButton;
    public ArrayList<String> pendingFileNames;
    public int drumA3;
    public int releaseSoundId3;
    public ArrayList<String> usbSongNames;
    public int aKeyStreamId;
    public Button gKeyButton;
    public ArrayList<String> sdCardSongNames;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public SoundPool soundPool;
    public int drumG3;
    public int releaseSoundId4;
    public Button keyG3;
    public String instrumentName;
    public int drumC1;
    public int gKeyStreamId;
    public Button keyB1;
    public MediaRecorder recorder;
    public int drumEb3;
    public int drumE1;
    public int drumD3;
    public int lastEventType;
    public Button cKeyButton;
    public int defaultSoundId2;
    public int drumAb2;
    public int touchPosition;
    public boolean leftKeyDown;

    // playback rates that pitch a sample down to the other notes of its octave
    public float defaultRate = 0.6666667f,
            gainDrum = 0.75f,
            blackKeyRatio = (float) 0.838,
            eb5KeyRate = (float) 0.9375,
            dbKeyRate = (float) 0.528,
            blackKeyVolume = (float) 0.593,
            pressureVolume = 1.0F,
            currentVolume = 1.0F,
            defaultVolume = .625f;

    class BaseChannelFadeTask implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the looper of the calling thread. The pending-fade methods
            // post through runOnUiThread, so the step runs on the main thread 80 ms later.
            new Handler().postDelayed(new BaseChannelFadeStep(), 80L);
        }

        // lowers the stream volume in 0.01 steps until it reaches zero
        class BaseChannelFadeStep implements Runnable {
            /**
             * Every BaseChannelFadeTask creates a new step, so each fade starts from 1.0 whatever
             * the stream's current volume is.
             */
            float gain = 1.0f;

            @Override
            public void run() {
                // All the fade steps run back to back within one call, about a hundred setVolume
                // calls. The last value sent is the first gain that is not above zero, which can
                // be zero or a small negative number from float rounding.
                while (true) {
                    float f = this.gain;
                    if (f > 0.0f) {
                        double d = (double) f;
                        this.gain = (float) (d - 0.01d);
                        SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i = Double_Piano_Keyboard_Activity.this.loopStreamId;
                        float f2 = this.gain;
                        soundPool.setVolume(i, f2, f2);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class GSoundFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        // lowers the stream volume in 0.01 steps until it reaches zero
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        this.volume = (float) (d - 0.01d);
                        SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i = Double_Piano_Keyboard_Activity.this.gSoundStream;
                        float f2 = this.volume;
                        soundPool.setVolume(i, f2, f2);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class D6StreamFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        // lowers the stream volume in 0.01 steps until it reaches zero
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        this.volume = (float) (d - 0.01d);
                        SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i = Double_Piano_Keyboard_Activity.this.d6SoundStream;
                        float f2 = this.volume;
                        soundPool.setVolume(i, f2, f2);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the playback position. The seek bar and current-time label show
            // that position, and totalTimeLabel shows currentProgress.
            int i = msg.what;
            Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(i);
            Double_Piano_Keyboard_Activity.this.currentTimeText.setText(Double_Piano_Keyboard_Activity.this.formatTime(i));
            Double_Piano_Keyboard_Activity.this.totalTimeLabel.setText(Double_Piano_Keyboard_Activity.this.formatTime(Double_Piano_Keyboard_Activity.this.currentProgress));
            // Returning true marks the message as handled.
            return true;
        }
    }

    class StreamFadeTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        // lowers the stream volume in 0.01 steps until it reaches zero
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0f) {
                        double d = (double) f;
                        this.volume = (float) (d - 0.01d);
                        SoundPool soundPool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int i = Double_Piano_Keyboard_Activity.this.fadeStreamId;
                        float f2 = this.volume;
                        soundPool.setVolume(i, f2, f2);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public void fadeBaseChannelIfPending() {
        if (this.baseFadePending) {
            // The fade runs only while baseFadePending is set. It uses whatever stream id
            // loopStreamId holds when the step runs, not the id at the time of the call.
            runOnUiThread(new BaseChannelFadeTask());
        }
    }

    /**
     * The piano A key plays the C3 sample (defaultSoundId) at blackKeyRatio. The drum A key plays
     * its own A3 sample at rate 1.0.
     */
    public void playDefaultKeyNote() {
        try {
            if (this.instrumentName.equals("drums")) {
                this.currentVolume = 1.0f;
                int i2 = this.drumA3;
                this.currentSoundId = i2;
            } else {
                float f2 = this.blackKeyRatio;
                this.currentVolume = f2;
                int i3 = this.defaultSoundId;
                this.currentSoundId = i3;
            }
            SoundPool soundPool = this.soundPool;
            int i4 = this.currentSoundId;
            float f3 = this.pressureVolume;
            // currentVolume goes into the last argument of play, which is the playback rate, not a
            // volume. pressureVolume sets both the left and right channel volume. Priority 0 and
            // loop 0 play the sample once. For drums the rate is 1.0, so each drum sample keeps
            // its own pitch; piano keys reuse one sample at a lower rate.
            this.aKeyStreamId = soundPool.play(i4, f3, f3, 0, 0, this.currentVolume);
            {
                this.firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
            }
            //won't set background color if illegal state or null pointer exception throw


        } catch (IllegalStateException ise) {
            // The subclasses have to be caught before RuntimeException and Exception, or the code
            // does not compile. OutOfMemoryError is an Error, so it needs its own catch. Any
            // failure is only printed, and the button background is not changed.
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fadeOutIfNoteHeld() {
        if (this.bNoteHeld) {
            runOnUiThread(new HeldNoteFadeTask());
        }
    }

    public void fadeOutGSoundIfPending() {
        if (this.gSoundFadePending) {
            runOnUiThread(new GSoundFadeTask());
        }
    }

    /**
     * The four name lists are only appended to, never cleared, so calling this twice adds every
     * name again. Names from appFolderFiles go into usbSongPaths. A null or empty array is
     * skipped.
     */
    public void loadSongNameLists() {
        File[] fileArr = this.appFolderFiles;
        if (fileArr != null && fileArr.length > 0) {
            for (int index = 0; index <= this.appFolderFiles.length - 1; index++) {
                // The files are read from last to first. For example, files [a, b, c] add c, b, a.
                int j = (this.appFolderFiles.length - 1) - index;
                String nam = this.appFolderFiles[j].getName();
                this.usbSongPaths.add(nam);
                System.out.println("Index: " + index + " - Item: " + nam);
                // This is true only for a one-element array. It exits after that single name,
                // which is also where the loop would have ended.
                if ((this.appFolderFiles.length - 1) - 0 == 0) {
                    break;
                }
            }
        }
        File[] fileArr2 = this.usbMusicFiles;
        if (fileArr2 != null && fileArr2.length > 0) {
            for (int index = 0; index <= this.usbMusicFiles.length - 1; index++) {
                int j = (this.usbMusicFiles.length - 1) - index;
                String name = this.usbMusicFiles[j].getName();
                this.usbSongNames.add(name);
                System.out.println("Index: " + index + " - Item: " + name);
                if ((this.usbMusicFiles.length - 1) - 0 == 0) {
                    break;
                }
            }
        }
        File[] fileArr3 = this.sdCardMusicFiles;
        if (fileArr3 != null && fileArr3.length > 0) {
            for (int index = 0; index <= this.sdCardMusicFiles.length - 1; index++) {
                int j = (this.sdCardMusicFiles.length - 1) - index;
                String name = this.sdCardMusicFiles[j].getName();
                this.sdCardSongNames.add(name);
                System.out.println("Index: " + index + " - Item: " + name);
                if ((this.sdCardMusicFiles.length - 1) - 0 == 0) {
                    return;
                }
            }
        } else if (this.musicFolderFiles != null && this.musicFolderFiles.length > 0) {
            for (int index = 0; index <= this.musicFolderFiles.length - 1; index++) {
                int j = (this.musicFolderFiles.length - 1) - index;
                String name = this.musicFolderFiles[j].getName();
                this.pendingFileNames.add(name);
                System.out.println("Index: " + index + " - Item: " + name);
                if ((this.musicFolderFiles.length - 1) - 0 == 0) {
                    return;
                }
            }
        }
    }

    public void updateSecondaryKeyState() {
        try {
            Button button;
            // In sustain mode 1 on start octave 1, the key's release sample plays from
            // releaseSoundPool at defaultVolume as its rate. In mode 0 on octave 1, the volume is
            // reset to pressureVolume instead. On other octaves only the background and the stop
            // below run.
            if (this.sustainMode == 1 && PlayItem.startOctave == 1) {
                this.releaseSoundPool.play(this.releaseSoundId2, this.pressureVolume, this.pressureVolume, 0, 0, this.defaultVolume);
            } else {
                if (this.sustainMode == 0 && PlayItem.startOctave == 1) {
                    this.soundPool.setVolume(this.sustainSoundId, this.pressureVolume, this.pressureVolume);
                }
                button = this.ebKeyButton;
                button.setBackgroundResource(R.drawable.eb_double_key_background);
            }
            // stopAllSounds and the background reset run on every path. The background is
            // therefore set twice when the else branch runs.
            stopAllSounds();
            this.ebKeyButton.setBackgroundResource(R.drawable.eb_double_key_background);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playPianoKeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            this.currentSoundId = this.pianoSoundId;
        } else {
            this.currentVolume = 1.0f;
            this.currentSoundId = this.defaultSoundId2;
        }
        SoundPool soundPool = this.soundPool;
        int i2 = this.currentSoundId;
        float f2 = this.pressureVolume;
        // Both branches play at rate 1.0. The literal 1.0F is passed, so the currentVolume set
        // above does not affect this call.
        this.cKeyStreamId = soundPool.play(i2, f2, f2, 0, 0, 1.0F);
        this.cKeyButton.setBackgroundResource(R.drawable.c_double_newbkgnd);
    }

    public void playBlackKeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            int i2 = this.drumEb3;
            this.currentSoundId = i2;
        } else {
            // blackKeyVolume is used as a playback rate here, just as gainDrum is in
            // playAltKeyNote. SoundPool keeps rates within 0.5 to 2.0, so a value of 0.593 plays a
            // little above half speed.
            this.currentVolume = this.blackKeyVolume;
            int i3 = this.defaultSoundId;
            this.currentSoundId = i3;
        }
        SoundPool soundPool = this.soundPool;
        int i4 = this.currentSoundId;
        float f2 = this.pressureVolume;
        this.blackKeySoundId = soundPool.play(i4, f2, f2, 0, 0, this.currentVolume);
        this.blackKeyButton.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void playAltKeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            int i2 = this.drumG3;
            this.currentSoundId = i2;
        } else {
            this.currentVolume = this.gainDrum;
            int i3 = this.defaultSoundId;
            this.currentSoundId = i3;
        }
        SoundPool soundPool = this.soundPool;
        int i4 = this.currentSoundId;
        float f2 = this.pressureVolume;
        this.gKeyStreamId = soundPool.play(i4, f2, f2, 0, 0, this.currentVolume);
        this.gKeyButton.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void fadeOutFirstIfPending() {
        if (this.firstFadePending) {
            runOnUiThread(new FadeOutFirstTask());
        }
    }

    public void toggleKeyF4Sound() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.startOctave == 1) {
            // The same pattern applies to every key toggle: an octave-1 release sample in mode 1,
            // then the fade and the background reset in every case. The rate argument decides the
            // pitch of the release sample.
            releaseSoundPool.play(releaseSoundId4, this.pressureVolume, this.pressureVolume, 0, 0, this.defaultRate);
        } else {
            if (i == 0 && PlayItem.startOctave == 1) {
                SoundPool soundPool = this.soundPool;
                soundPool.setVolume(this.activeNoteCount, this.pressureVolume, this.pressureVolume);
            }
            this.fKeyButton.setBackgroundResource(R.drawable.f5_double_background);
        }
        fadeOutFKey();
        this.fKeyButton.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void toggleEb5KeySound() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId2, this.pressureVolume, this.pressureVolume, 0, 0, this.eb5KeyRate);
        } else {
            if (i == 0 && PlayItem.startOctave == 1) {
                this.soundPool.setVolume(this.eb5StreamId, this.pressureVolume, this.pressureVolume);
            }
            this.eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        }
        fadeOutEb5Key();
        this.eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
    }

    public void runStopUpdate() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(this.releaseSoundId3, this.pressureVolume, this.pressureVolume, 0, 0, this.dbKeyRate);
        } else {
            if (i == 0 && PlayItem.startOctave == 1) {
                this.soundPool.setVolume(this.dbKeyStreamId, this.pressureVolume, this.pressureVolume);
            }
            this.dbKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        fadeOutDbKey();
        this.dbKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void playUpperAKeyNote() {
        try {
            if (this.instrumentName.equals("drums")) {
                this.currentVolume = 1.0f;
                this.currentSoundId = this.drumA4;
            } else {
                // The upper A key plays the C4 sample (highSoundId) at the same rate that the
                // lower A key uses for the C3 sample. This keeps the interval the same one octave
                // higher.
                this.currentVolume = this.blackKeyRatio;
                this.currentSoundId = this.highSoundId;
            }
            SoundPool soundPool = this.soundPool;
            int i4 = this.currentSoundId;
            float f3 = this.pressureVolume;
            this.upperAKeyStreamId = soundPool.play(i4, f3, f3, 0, 0, this.currentVolume);
            this.upperAKeyButton.setBackgroundResource(R.drawable.a_double_key_background);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fadeOutSecondIfPending() {
        if (this.secondFadePending) {
            runOnUiThread(new FadeOutSecondTask());
        }
    }

    /**
     * This must run with the same instrumentName as the matching loadSoundSet call. If the name
     * changes between load and unload, the ids of the other set are unloaded and the loaded
     * samples stay in the pool.
     */
    public void unloadSoundSet() {
        int sound;
        if (this.instrumentName.equals("drums")) {
            this.soundPool.unload(drumC1);
            this.soundPool.unload(drumDb1);
            this.soundPool.unload(drumD1);
            this.soundPool.unload(drumEb1);
            this.soundPool.unload(drumE1);
            this.soundPool.unload(drumF1);
            this.soundPool.unload(drumGb1);
            this.soundPool.unload(drumAb1);
            this.soundPool.unload(drumG1);
            this.soundPool.unload(drumA1);
            this.soundPool.unload(drumBb1);
            this.soundPool.unload(drumB1);
            this.soundPool.unload(pianoSoundId);
            this.soundPool.unload(drumDb2);
            this.soundPool.unload(drumD2);
            this.soundPool.unload(drumEb2);
            this.soundPool.unload(drumE2);
            this.soundPool.unload(drumF2);
            this.soundPool.unload(drumGb2);
            this.soundPool.unload(drumG2);
            this.soundPool.unload(drumAb2);
            this.soundPool.unload(drumA2);
            this.soundPool.unload(drumBb2);
            this.soundPool.unload(drumB2);
            this.soundPool.unload(defaultSoundId2);
            this.soundPool.unload(drumDb3);
            this.soundPool.unload(drumD3);
            this.soundPool.unload(drumEb3);
            this.soundPool.unload(drumE3);
            this.soundPool.unload(drumF3);
            this.soundPool.unload(drumGb3);
            this.soundPool.unload(drumG3);
            this.soundPool.unload(drumAb3);
            this.soundPool.unload(drumA3);
            this.soundPool.unload(drumBb3);
            this.soundPool.unload(drumB3);
            this.soundPool.unload(defaultSoundId);
            this.soundPool.unload(drumDb4);
            this.soundPool.unload(drumD4);
            this.soundPool.unload(drumEb4);
            this.soundPool.unload(drumE4);
            this.soundPool.unload(drumF4);
            this.soundPool.unload(drumGb4);
            this.soundPool.unload(drumG4);
            this.soundPool.unload(drumAb4);
            this.soundPool.unload(drumA4);
            this.soundPool.unload(drumBb4);
            sound = drumB4;
        } else {
            sound = pianoSoundId;
        }

        // Both sets end here. In the drum set, sound is drumB4, and defaultSoundId2 and
        // defaultSoundId were already unloaded above, so they are released twice. loadSoundSet
        // sets highSoundId only for the piano set.
        this.soundPool.unload(sound);
        this.soundPool.unload(defaultSoundId2);
        this.soundPool.unload(defaultSoundId);
        this.soundPool.unload(highSoundId);
    }

    public void fadeOutThirdIfPending() {
        if (this.thirdFadePending) {
            runOnUiThread(new FadeOutThirdTask());
        }
    }

    public void clearTouchState() {
        // The reset happens only when touchState is 1. It clears all 25 key touch flags and the
        // stored touch coordinates.
        if (this.touchState == 1) {
            this.keyTouchState1 = 0;
            this.keyTouchState2 = 0;
            this.keyTouchState3 = 0;
            this.keyTouchState4 = 0;
            this.keyTouchState5 = 0;
            this.keyTouchState6 = 0;
            this.keyTouchState7 = 0;
            this.keyTouchState8 = 0;
            this.keyTouchState9 = 0;
            this.keyTouchState10 = 0;
            this.keyTouchState11 = 0;
            this.keyTouchState12 = 0;
            this.keyTouchState13 = 0;
            this.keyTouchState14 = 0;
            this.keyTouchState15 = 0;
            this.keyTouchState16 = 0;
            this.keyTouchState17 = 0;
            this.keyTouchState18 = 0;
            this.keyTouchState19 = 0;
            this.keyTouchState20 = 0;
            this.keyTouchState21 = 0;
            this.keyTouchState22 = 0;
            this.keyTouchState23 = 0;
            this.keyTouchState24 = 0;
            this.keyTouchState25 = 0;
            this.touchRawX = 0.0f;
            this.touchY2 = 0.0f;
            // Sustained notes are released only in sustain mode 1, and always before the
            // backgrounds are reset.
            if (this.sustainMode == 1) {
                releaseAllSustained();
            }
            resetKeyBackgrounds();
        }
    }

    public void playC5KeyNote() {
        if (this.instrumentName.equals("drums")) {
            this.currentVolume = 1.0f;
            int i2 = this.defaultSoundId2;
            this.currentSoundId = i2;
        } else {
            // The piano C5 key plays the defaultSoundId sample at c5KeyRate. The drum C5 key plays
            // the defaultSoundId2 sample at rate 1.0.
            this.currentVolume = this.c5KeyRate;
            int i3 = this.defaultSoundId;
            this.currentSoundId = i3;
        }
        SoundPool soundPool = this.soundPool;
        int i4 = this.currentSoundId;
        float f2 = this.pressureVolume;
        // playPianoKeyNote also stores into cKeyStreamId, so whichever of the two keys was pressed
        // last owns that id. A fade or volume change then acts only on that later stream.
        this.cKeyStreamId = soundPool.play(i4, f2, f2, 0, 0, this.currentVolume);
        this.c5KeyButton.setBackgroundResource(R.drawable.c5_double_key_background);
    }

    public boolean hasStoragePermissions() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. This returns true only when both
        // storage write and audio recording are granted.
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * The sound ids mean different notes in each set. For drums, pianoSoundId, defaultSoundId2 and
     * defaultSoundId hold the C2, C3 and C4 samples, and every other note gets its own id (48
     * loads in all). For piano they hold C1, C2 and C3, and highSoundId holds C4. The loads are
     * asynchronous, so a key pressed before its sample is ready gets stream id 0 from play.
     */
    public void loadSoundSet() {
        if (this.instrumentName.equals("drums")) {
            this.drumC1 = this.soundPool.load(getApplicationContext(), rawC1, 1);
            this.drumDb1 = this.soundPool.load(getApplicationContext(), rawDb1, 1);
            this.drumD1 = this.soundPool.load(getApplicationContext(), rawD1, 1);
            this.drumEb1 = this.soundPool.load(getApplicationContext(), rawEb1, 1);
            this.drumE1 = this.soundPool.load(getApplicationContext(), rawE1, 1);
            this.drumF1 = this.soundPool.load(getApplicationContext(), rawF1, 1);
            this.drumGb1 = this.soundPool.load(getApplicationContext(), rawGb1, 1);
            this.drumG1 = this.soundPool.load(getApplicationContext(), rawG1, 1);
            this.drumAb1 = this.soundPool.load(getApplicationContext(), rawAb1, 1);
            this.drumA1 = this.soundPool.load(getApplicationContext(), rawA1, 1);
            this.drumBb1 = this.soundPool.load(getApplicationContext(), rawBb1, 1);
            this.drumB1 = this.soundPool.load(getApplicationContext(), rawB1, 1);
            this.pianoSoundId = this.soundPool.load(getApplicationContext(), rawC2, 1);
            this.drumDb2 = this.soundPool.load(getApplicationContext(), rawDb2, 1);
            this.drumD2 = this.soundPool.load(getApplicationContext(), rawD2, 1);
            this.drumEb2 = this.soundPool.load(getApplicationContext(), rawEb2, 1);
            this.drumE2 = this.soundPool.load(getApplicationContext(), rawE2, 1);
            this.drumF2 = this.soundPool.load(getApplicationContext(), rawF2, 1);
            this.drumGb2 = this.soundPool.load(getApplicationContext(), rawGb2, 1);
            this.drumG2 = this.soundPool.load(getApplicationContext(), rawG2, 1);
            this.drumAb2 = this.soundPool.load(getApplicationContext(), rawAb2, 1);
            this.drumA2 = this.soundPool.load(getApplicationContext(), rawA2, 1);
            this.drumBb2 = this.soundPool.load(getApplicationContext(), rawBb2, 1);
            this.drumB2 = this.soundPool.load(getApplicationContext(), rawB2, 1);
            this.defaultSoundId2 = this.soundPool.load(getApplicationContext(), rawC3, 1);
            this.drumDb3 = this.soundPool.load(getApplicationContext(), rawDb3, 1);
            this.drumD3 = this.soundPool.load(getApplicationContext(), rawD3, 1);
            this.drumEb3 = this.soundPool.load(getApplicationContext(), rawEb3, 1);
            this.drumE3 = this.soundPool.load(getApplicationContext(), rawE3, 1);
            this.drumF3 = this.soundPool.load(getApplicationContext(), rawF3, 1);
            this.drumGb3 = this.soundPool.load(getApplicationContext(), rawGb3, 1);
            this.drumG3 = this.soundPool.load(getApplicationContext(), rawG3, 1);
            this.drumAb3 = this.soundPool.load(getApplicationContext(), rawAb3, 1);
            this.drumA3 = this.soundPool.load(getApplicationContext(), rawA3, 1);
            this.drumBb3 = this.soundPool.load(getApplicationContext(), rawBb3, 1);
            this.drumB3 = this.soundPool.load(getApplicationContext(), rawB3, 1);
            this.defaultSoundId = this.soundPool.load(getApplicationContext(), rawC4, 1);
            this.drumDb4 = this.soundPool.load(getApplicationContext(), rawDb4, 1);
            this.drumD4 = this.soundPool.load(getApplicationContext(), rawD4, 1);
            this.drumEb4 = this.soundPool.load(getApplicationContext(), rawEb4, 1);
            this.drumE4 = this.soundPool.load(getApplicationContext(), rawE4, 1);
            this.drumF4 = this.soundPool.load(getApplicationContext(), rawF4, 1);
            this.drumGb4 = this.soundPool.load(getApplicationContext(), rawGb4, 1);
            this.drumG4 = this.soundPool.load(getApplicationContext(), rawG4, 1);
            this.drumAb4 = this.soundPool.load(getApplicationContext(), rawAb4, 1);
            this.drumA4 = this.soundPool.load(getApplicationContext(), rawA4, 1);
            this.drumBb4 = this.soundPool.load(getApplicationContext(), rawBb4, 1);
            this.drumB4 = this.soundPool.load(getApplicationContext(), rawB4, 1);
            return;
        }
        // the piano set loads only one sample per octave; other notes are played by rate
        this.pianoSoundId = this.soundPool.load(getApplicationContext(), rawC1, 1);
        this.defaultSoundId2 = this.soundPool.load(getApplicationContext(), rawC2, 1);
        this.defaultSoundId = this.soundPool.load(getApplicationContext(), rawC3, 1);
        this.highSoundId = this.soundPool.load(getApplicationContext(), rawC4, 1);
    }

    /**
     * Unlike toggleKeyF4Sound and toggleLowBlackKeySound, this toggle catches and prints any
     * failure. A failure skips the fade and the background reset.
     */
    public void toggleEbKeySound() {
        try {
            int i = this.sustainMode;
            if (i == 1 && PlayItem.startOctave == 1) {
                this.releaseSoundPool.play(this.releaseSoundId2, this.pressureVolume, this.pressureVolume, 0, 0, this.blackKeyVolume);
            } else {
                if (i == 0 && PlayItem.startOctave == 1) {
                    this.soundPool.setVolume(this.ebBlackKeyStreamId, this.pressureVolume, this.pressureVolume);
                }
                this.ebBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
            }
            fadeOutEbKey();
            this.ebBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        } catch (OutOfMemoryError ome) {
            ome.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleLowBlackKeySound() {
        int i = this.sustainMode;
        if (i == 1 && PlayItem.startOctave == 1) {
            this.releaseSoundPool.play(this.releaseSoundId4, this.pressureVolume, this.pressureVolume, 0, 0, this.drumVolumeRatio);
        } else {
            if (i == 0 && PlayItem.startOctave == 1) {
                this.soundPool.setVolume(this.lowBlackKeyStreamId, this.pressureVolume, this.pressureVolume);
            }
            this.lowBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        fadeOutLowBlackKey();
        this.lowBlackKeyButton.setBackgroundResource(R.drawable.black_keys2rows_background);
    }
}
