package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")

public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int bassSoundId;
    /**
     * Holds the stream ID returned by play in SecondaryKeyTouchListener2. It is 0 if that play
     * failed.
     */
    public int blackKeySoundId;
    /**
     * Holds the stream ID returned by play in SecondaryKeyTouchListener1, not a loaded sound ID.
     * It is 0 if that play failed.
     */
    public int whiteKeySoundId;
    public int fadeStreamE;
    public boolean sustainEnabled;
    public int touchState;
    public int keyOffset;
    public int releaseSoundId3;
    public int sustainMode;
    public Button keyButton3;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyButton5;
    public SoundPool soundPool;
    private int keyIndex;
    private int noteIndex;
    public long savedTime;
    public Button keyButton4;
    public String instrumentName;
    public Button keyButton6;
    public int toneSoundId;
    public long lastTouchTime;
    public Button keyButton7;
    public int drumSoundId;
    public int chordSoundId;
    public int bellSoundId;
    public float touchRawX;
    public int organSoundId;
    public float touchY2;
    public int defaultSoundId2;
    public int fadeStreamF;
    public float playbackRate;
    public float scaleFactor;
    public boolean primaryHeld;
    /**
     * Rates go to SoundPool.play, which accepts 0.5 to 2.0. 0.6666667 is about two thirds of
     * normal speed.
     */
    public float defaultRate = 0.6666667F;
    /**
     * The same value is used for both channels, in the range 0.0 to 1.0. Very light touches lower
     * it, and nothing shown raises it again.
     */
    public float pressureVolume = 1.0F;
    /**
     * 0.625 is five eighths of normal speed. It is used with the default sound when sustain is
     * off.
     */
    public float secondaryRate = 0.625F;
    private final Handler handler;

    class FadeOutTaskA implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the looper of the thread running this task, so that thread
            // must have one. The fade step runs on that thread 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            /**
             * The ramp always starts at full volume, whatever volume the stream had before.
             */
            float volume = 1.0f;

            // Lowers the stream volume step by step until it is silent.
            @Override
            public void run() {
                // All the decrements run inside this one call with no pause between them. The
                // stream goes from 1.0 to silent in about 100 setVolume calls made back to back,
                // and the 80 ms post only delays the start.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamA;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class FadeOutTaskB implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamB.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamB;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // message.what carries the position. It drives both the seek bar and the current-time
            // text, while the total label always shows currentProgress.
            int i = message.what;
            Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(i);
            Double_Piano_Keyboard_Activity.this.currentTimeText.setText(Double_Piano_Keyboard_Activity.this.formatTime(i));
            Double_Piano_Keyboard_Activity.this.totalTimeLabel.setText(Double_Piano_Keyboard_Activity.this.formatTime(Double_Piano_Keyboard_Activity.this.currentProgress));
            return true;
        }
    }

    class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Despite the class name, a click only opens the settings dialog.
            Double_Piano_Keyboard_Activity.this.showSettingsDialog();
        }
    }

    class FadeOutTaskC implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamC.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamC;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class FadeOutSixthTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }

        class VolumeFader implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in sixthStreamId.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);
                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.sixthStreamId;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class FadeOutTaskD implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamD.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamD;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class SecondaryKeyTouchListener1 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent1) {
            float f = motionEvent1.getPressure();
            // These branches test getAction() against single-pointer codes, so a second finger's
            // pointer-down event matches none of them.
            if (motionEvent1.getAction() == MotionEvent.ACTION_DOWN) {
                // Order matters here. The drums branch runs first and the sustain check after it,
                // so with sustain off the default sound and secondaryRate replace the drum
                // settings.
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.playbackRate = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumSoundId;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                    Double_Piano_Keyboard_Activity.this.playbackRate = Double_Piano_Keyboard_Activity.this.secondaryRate;
                }
                // Volume follows pressure only in keyboardMode 1 and only for very light touches.
                // A pressure of 0.03 gives 0.6, so the result stays below 0.8. At 0.04 or more the
                // field keeps whatever the last light touch left; it is not put back to 1.0.
                if (PlayItem.keyboardMode == 1 && f < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = f * 20.0F;
                }
                Double_Piano_Keyboard_Activity.this.primaryHeld = true;
                // play returns a stream ID, or 0 on failure. It is kept so UP can reset its volume
                // and CANCEL can stop it. Loop 0 plays the sound once, at priority 0.
                Double_Piano_Keyboard_Activity.this.whiteKeySoundId = Double_Piano_Keyboard_Activity.this.soundPool.play(
                        Double_Piano_Keyboard_Activity.this.currentSoundId,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        0, 0,
                        Double_Piano_Keyboard_Activity.this.playbackRate
                );
            }
            if (motionEvent1.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = motionEvent1.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = motionEvent1.getY();
                double rawX = Double_Piano_Keyboard_Activity.this.touchRawX;
                // The threshold lies 10% into keyButton3: x 200 and width 100 give 210.
                double threshold = ((double) Double_Piano_Keyboard_Activity.this.keyButton3.getX()) + 0.10000000149011612 * ((double) Double_Piano_Keyboard_Activity.this.keyButton3.getWidth());
                if (rawX > threshold) {
                    // The neighbouring key's position is read but not used further.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyButton4.getX();
                }
                // The sound repeats only from the second MOVE on. The first MOVE sees touchState
                // 0, and touchState becomes 1 only after handleKeyTouch.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.playPrimaryKeySound();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            if (motionEvent1.getAction() == MotionEvent.ACTION_UP) {
                // The release sound and fade happen only when sustainMode is not 1, startOctave is
                // not 1, and at least one MOVE has set touchState. When sustainMode is not 0 and
                // startOctave is not 1, the stream volume is set back to pressureVolume. Every
                // path ends in the last pair below, so primaryHeld is always cleared, and
                // resetTouchState can run several times in one release.
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(
                                    Double_Piano_Keyboard_Activity.this.releaseSoundId3,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    0, 0,
                                    Double_Piano_Keyboard_Activity.this.playbackRate
                            );
                            Double_Piano_Keyboard_Activity.this.startFadePrimary();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.whiteKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                                Double_Piano_Keyboard_Activity.this.resetTouchState();
                            }
                            Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetTouchState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.whiteKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetTouchState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.whiteKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetTouchState();
                }
                Double_Piano_Keyboard_Activity.this.primaryHeld = false;
                Double_Piano_Keyboard_Activity.this.resetTouchState();
            }
            // CANCEL cuts the stream at once, with no release sound and no fade.
            if (motionEvent1.getAction() == MotionEvent.ACTION_CANCEL) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.whiteKeySoundId);
            }
            // Cleared on every event, whatever its action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            // Returning false passes each event on to the view's own onTouchEvent. MOVE and UP
            // reach this listener only while that view keeps receiving the gesture after DOWN.
            return false;
        }
    }

    class FadeOutTaskE implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamE.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamE;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    class FadeOutTaskF implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // Same ramp as FadeOutTaskA, applied to the stream ID held in fadeStreamF.
                while (true) {
                    float f = volume;
                    if (f > 0.0f) {
                        volume = (float) ((double) f - 0.01d);

                        SoundPool pool = Double_Piano_Keyboard_Activity.this.soundPool;
                        int soundId = Double_Piano_Keyboard_Activity.this.fadeStreamF;
                        pool.setVolume(soundId, volume, volume);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same flow as SecondaryKeyTouchListener1, with these differences: the stream is kept in
     * blackKeySoundId, muteFlag is the held flag, playKeySoundF plays on MOVE and startFadeS fades
     * on release.
     */
    class SecondaryKeyTouchListener2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent1) {
            float f = motionEvent1.getPressure();
            if (motionEvent1.getAction() == MotionEvent.ACTION_DOWN) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.volumeLevelP = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.noteSoundId;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                    // volumeLevelP is what play receives as the playback rate, so blackKeyVolume
                    // sets the speed and pitch here, not the loudness.
                    Double_Piano_Keyboard_Activity.this.volumeLevelP = Double_Piano_Keyboard_Activity.this.blackKeyVolume;
                }
                if (PlayItem.keyboardMode == 1 && f < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = f * 20.0F;
                }
                Double_Piano_Keyboard_Activity.this.muteFlag = true;
                Double_Piano_Keyboard_Activity.this.blackKeySoundId = Double_Piano_Keyboard_Activity.this.soundPool.play(
                        Double_Piano_Keyboard_Activity.this.currentSoundId,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        Double_Piano_Keyboard_Activity.this.pressureVolume,
                        0, 0,
                        Double_Piano_Keyboard_Activity.this.volumeLevelP
                );
            }
            if (motionEvent1.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = motionEvent1.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = motionEvent1.getY();
                double rawX = Double_Piano_Keyboard_Activity.this.touchRawX;
                // The threshold lies about one sixth into keyButton1: x 0 and width 120 give about
                // 20.
                double threshold = ((double) Double_Piano_Keyboard_Activity.this.keyButton1.getX()) + ((double) Double_Piano_Keyboard_Activity.this.keyButton1.getWidth()) * 0.16660000383853912;
                if (rawX > threshold) {
                    // The neighbouring key's bounds are read but not used further.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyButton2.getX();
                    double nextKeyWidth = Double_Piano_Keyboard_Activity.this.keyButton2.getWidth();
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.playKeySoundF();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            if (motionEvent1.getAction() == MotionEvent.ACTION_UP) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(
                                    Double_Piano_Keyboard_Activity.this.releaseSoundId3,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    Double_Piano_Keyboard_Activity.this.pressureVolume,
                                    0, 0,
                                    Double_Piano_Keyboard_Activity.this.volumeLevelP
                            );
                            Double_Piano_Keyboard_Activity.this.startFadeS();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.muteFlag = false;
                                Double_Piano_Keyboard_Activity.this.resetTouchState();
                            }
                            Double_Piano_Keyboard_Activity.this.muteFlag = false;
                            Double_Piano_Keyboard_Activity.this.resetTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.muteFlag = false;
                        Double_Piano_Keyboard_Activity.this.resetTouchState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.muteFlag = false;
                            Double_Piano_Keyboard_Activity.this.resetTouchState();
                        }
                        Double_Piano_Keyboard_Activity.this.muteFlag = false;
                        Double_Piano_Keyboard_Activity.this.resetTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.muteFlag = false;
                    Double_Piano_Keyboard_Activity.this.resetTouchState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeySoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.muteFlag = false;
                        Double_Piano_Keyboard_Activity.this.resetTouchState();
                    }
                    Double_Piano_Keyboard_Activity.this.muteFlag = false;
                    Double_Piano_Keyboard_Activity.this.resetTouchState();
                }
                Double_Piano_Keyboard_Activity.this.muteFlag = false;
                Double_Piano_Keyboard_Activity.this.resetTouchState();
            }
            if (motionEvent1.getAction() == MotionEvent.ACTION_CANCEL) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.blackKeySoundId);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            return false;
        }
    }
}
