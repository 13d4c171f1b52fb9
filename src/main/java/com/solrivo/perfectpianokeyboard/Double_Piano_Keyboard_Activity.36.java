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

    private final Handler handler;
    private int pendingStreamId;
    private int drumStreamId;
    public float primaryRate;
    public float secondaryRate;
    public float drumVolumeRatio = 0.7083334f;
    public float gainDrum = 0.75f;
    /**
     * This is the volume shared by every key on both rows. A light touch in keyboard mode 1
     * changes it for all later notes.
     */
    public float pressureVolume = 1.0f;
    public int lastTouchSlot;
    public int touchState;
    public long lastTouchTime;
    public long lastEventTime;
    public float touchX;
    public float touchY;
    public float touchRawX;
    public float touchY2;
    public float touchOffset;
    public boolean primaryKeyDown;
    public float defaultRate = 0.6666667f;
    public int pianoSoundId;
    public int primaryDrumSoundId;
    public int drumSecondarySoundId;
    public int defaultSoundId;
    public int currentSoundId;
    public int releaseSoundId;
    public int primaryReleaseSoundId;
    public int extraSoundId;
    public int extraStreamId;
    public int extraKeyState;
    public int sustainMode;
    public String instrumentName;
    /**
     * This pool plays the notes themselves, while releaseSoundPool plays only the key-release
     * samples.
     */
    public SoundPool soundPool;
    public SoundPool releaseSoundPool;
    public boolean sustainEnabled;
    public int keyStream;
    public Button primaryNextKeyButton;
    public Button primaryKeyButton;
    public Button leftKeyButton;
    public Button rightKeyButton;
    public Button secondaryKeyButton;
    public Button secondaryNextKeyButton;
    public boolean autoPlay;
    public int pendingNoteOffC;
    public int secondaryStreamId;
    public int fadeSoundId;

    class PrimaryKeyTouchListener2 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                final String instName = instrumentName;

                // instrumentName must be set before the first touch, because calling equals on
                // null would throw here.
                if (instName.equals("drums")) {

                    // A rate of 1 plays the drum sample at its recorded pitch.
                    primaryRate = 1;
                    currentSoundId = primaryDrumSoundId;

                }

                final boolean sus = sustainEnabled;

                // This check runs after the drums check, so when sustain is off the default sample
                // and rate replace the drum choice, even for drums.
                if (!sus) {

                    currentSoundId = defaultSoundId;
                    // The field is used here as a playback rate, not a volume. SoundPool accepts
                    // rates from 0.5 to 2.0, and 0.7083334 lies inside that range.
                    primaryRate = drumVolumeRatio;

                }
                final int kMode = PlayItem.keyboardMode;

                if (kMode == 1) {

                    // Volume follows pressure only in keyboard mode 1 and only for light touches.
                    // A pressure of 0.03 gives 0.6, and anything under 0.04 gives less than 0.8.
                    // Otherwise the volume from the last such touch is kept, starting from 1.0.
                    if (pressure < 0.04f) {

                        pressureVolume = pressure * 20;
                    }
                }

                primaryKeyDown = true;

                final int sid = currentSoundId;
                // play() returns a stream ID, or 0 if the sample could not start. It is kept so
                // that UP and CANCEL can change or stop this note. Priority 0 and loop 0 play the
                // sample once.
                pendingNoteOffC = soundPool.play(sid, pressureVolume, pressureVolume, 0, 0, primaryRate);

            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                final int currentOct = PlayItem.octaveOffset;

                if (currentOct != 1) {

                    // getRawX is in screen coordinates, while getX on the button is relative to
                    // its parent. The two only agree when the parent starts at the screen's left
                    // edge.
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    final double rawX = touchRawX;
                    double keyAx = primaryKeyButton.getX();
                    double keyAw = primaryKeyButton.getWidth();
                    // The edge is a sixth of the key's width past its left side. For example, x
                    // 100 and width 60 give 110.
                    double threshold = (keyAw * 0.1666f) + keyAx;
                    if (rawX > threshold) {
                        double nextKeyX = primaryNextKeyButton.getX();
                        double nextKeyWidth = primaryNextKeyButton.getWidth();
                    }
                    // Any slot still active from an earlier move is cancelled before the new key
                    // touch starts, so only one slot is active at a time. touchState is set
                    // afterwards so the next move cancels this one.
                    if (touchState != 0) cancelTouchSlot();
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {

                    final int currentOct = PlayItem.startOctave;

                    if (currentOct != 1) {

                        if (touchState != 0) {

                            // The release sample plays on its own pool at the note's volume and
                            // rate, so it matches the pitch of the note it ends.
                            releaseSoundPool.play(primaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, primaryRate);

                            afterPrimaryRelease();
                        }

                        if (sustainMode != 0) {

                            final int currentOct2 = PlayItem.startOctave;
                            if (currentOct2 != 1) {

                                soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                                primaryKeyDown = false;
                                releaseSustainVoice();

                            }

                            primaryKeyDown = false;
                            releaseSustainVoice();

                        }

                        primaryKeyDown = false;
                        releaseSustainVoice();
                    }

                    if (sustainMode != 0) {

                        final int currentOct2 = PlayItem.startOctave;

                        if (currentOct2 != 1) {

                            soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                            primaryKeyDown = false;
                            releaseSustainVoice();

                        }

                        primaryKeyDown = false;
                        releaseSustainVoice();

                    }

                    primaryKeyDown = false;
                    releaseSustainVoice();
                }

                if (sustainMode != 0) {

                    final int currentOct = PlayItem.startOctave;

                    if (currentOct != 1) {

                        soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                        primaryKeyDown = false;
                        releaseSustainVoice();

                    }

                    primaryKeyDown = false;
                    releaseSustainVoice();

                }

                primaryKeyDown = false;
                releaseSustainVoice();
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Stopping an ID that has already ended, or is 0, has no effect.
                soundPool.stop(pendingNoteOffC);

            }

            // This is cleared after every event type, not only on release.
            lastTouchTime = 0;

            // Returning false lets the Button's own touch handling run as well. Because a
            // clickable Button takes the DOWN, the later MOVE, UP and CANCEL events still reach
            // this listener.
            return false;
        }
    }

    /**
     * This listener shares pendingNoteOffC, primaryRate and the primary buttons with
     * PrimaryKeyTouchListener2. A DOWN on either key replaces the stream ID, and a later UP or
     * CANCEL acts on whichever key went down last.
     */
    class AltKeyTouchListener2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                final String instName = instrumentName;

                if (instName.equals("drums")) {
                    primaryRate = 1;
                    currentSoundId = primaryDrumSoundId;
                }

                final boolean sus = sustainEnabled;

                if (!sus) {
                    currentSoundId = defaultSoundId;
                    primaryRate = drumVolumeRatio;
                }
                final int kMode = PlayItem.keyboardMode;

                if (kMode == 1) {

                    if (pressure < 0.04f) {
                        pressureVolume = pressure * 20;
                    }
                }

                primaryKeyDown = true;

                final int sid = currentSoundId;
                pendingNoteOffC = soundPool.play(sid, pressureVolume, pressureVolume, 0, 0, primaryRate);

            }


            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                final int currentOct = PlayItem.octaveOffset;

                if (currentOct != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    final double rawX = touchRawX;
                    double keyAx2 = primaryKeyButton.getX();
                    double keyAw2 = primaryKeyButton.getWidth();
                    double threshold2 = (keyAw2 * 0.1666f) + keyAx2;
                    if (rawX > threshold2) {
                        double nextKeyX = primaryNextKeyButton.getX();
                        double nextKeyWidth = primaryNextKeyButton.getWidth();
                    }

                    if (touchState != 0) cancelTouchSlot();
                    handleKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (sustainMode != 1) {

                    final int currentOct = PlayItem.startOctave;

                    if (currentOct != 1) {

                        if (touchState != 0) {

                            releaseSoundPool.play(primaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, primaryRate);

                            afterPrimaryRelease();
                        }

                        if (sustainMode != 0) {

                            final int currentOct2 = PlayItem.startOctave;

                            if (currentOct2 != 1) {

                                soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                                primaryKeyDown = false;
                                releaseSustainVoice();

                            }

                            primaryKeyDown = false;
                            releaseSustainVoice();

                        }

                        primaryKeyDown = false;
                        releaseSustainVoice();
                    }

                    if (sustainMode != 0) {

                        final int currentOct2 = PlayItem.startOctave;

                        if (currentOct2 != 1) {
                            soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                            primaryKeyDown = false;
                            releaseSustainVoice();
                        }

                        primaryKeyDown = false;
                        releaseSustainVoice();

                    }

                    primaryKeyDown = false;
                    releaseSustainVoice();

                }

                if (sustainMode != 0) {

                    final int currentOct = PlayItem.startOctave;

                    if (currentOct != 1) {

                        soundPool.setVolume(pendingNoteOffC, pressureVolume, pressureVolume);
                        primaryKeyDown = false;
                        releaseSustainVoice();

                    }

                    primaryKeyDown = false;
                    releaseSustainVoice();

                }

                primaryKeyDown = false;
                releaseSustainVoice();

            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(pendingNoteOffC);
            }

            lastTouchTime = 0;

            return false;
        }
    }

    /**
     * This is the second keyboard's key. It keeps its own stream ID and rate, so notes here do not
     * overwrite the primary row's stream.
     */
    class SecondaryKeyTouchListener3 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            float pressure = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                final String instName = instrumentName;

                if (instName.equals("drums")) {
                    secondaryRate = 1;
                    currentSoundId = drumSecondarySoundId;
                }

                final boolean sus = sustainEnabled;

                if (!sus) {
                    currentSoundId = pianoSoundId;
                    // In this row gainDrum is used as the playback rate when sustain is off. 0.75
                    // lies inside SoundPool's range of 0.5 to 2.0.
                    secondaryRate = gainDrum;
                }
                final int kMode = PlayItem.keyboardMode;

                if (kMode == 1) {

                    if (pressure < 0.04f) {
                        pressureVolume = pressure * 20;
                    }
                }

                // autoPlay marks the secondary key as down, the way primaryKeyDown does for the
                // primary row.
                autoPlay = true;

                final int sid = currentSoundId;
                secondaryStreamId = soundPool.play(sid, pressureVolume, pressureVolume, 0, 0, secondaryRate);

            }


            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                final int currentOct = PlayItem.octaveOffset;

                if (currentOct != 1) {
                    touchX = event.getRawX();
                    touchY = event.getY();

                    final double rawX = touchX;
                    double keyAx3 = secondaryKeyButton.getX();
                    double keyAw3 = secondaryKeyButton.getWidth();
                    // The edge here is a tenth of the key width: x 200 and width 50 give 205.
                    double threshold3 = (keyAw3 * 0.1f) + keyAx3;
                    if (rawX > threshold3) {
                        double nextKeyX = secondaryNextKeyButton.getX();
                        double nextKeyWidth = secondaryNextKeyButton.getWidth();
                    }

                    if (touchState != 0) releaseSecondaryKey();
                    dispatchKeyTouch();
                    touchState = 1;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (sustainMode != 1) {

                    final int currentOct = PlayItem.startOctave;

                    if (currentOct != 1) {

                        if (touchState != 0) {

                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, secondaryRate);

                            startPlaybackCheck();
                        }

                        if (sustainMode != 0) {

                            final int currentOct2 = PlayItem.startOctave;

                            if (currentOct2 != 1) {

                                soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                                autoPlay = false;
                                resetPlaybackState();

                            }

                            autoPlay = false;
                            resetPlaybackState();

                        }

                        autoPlay = false;
                        resetPlaybackState();
                    }

                    if (sustainMode != 0) {

                        final int currentOct2 = PlayItem.startOctave;

                        if (currentOct2 != 1) {
                            soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                            autoPlay = false;
                            resetPlaybackState();
                        }

                        autoPlay = false;
                        resetPlaybackState();

                    }

                    autoPlay = false;
                    resetPlaybackState();
                }

                if (sustainMode != 0) {

                    final int currentOct = PlayItem.startOctave;

                    if (currentOct != 1) {

                        soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                        autoPlay = false;
                        resetPlaybackState();

                    }

                    autoPlay = false;
                    resetPlaybackState();

                }

                autoPlay = false;
                resetPlaybackState();

            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // This stops only the secondary row's stream. A primary note keeps playing.
                soundPool.stop(secondaryStreamId);
            }

            lastTouchTime = 0;

            return false;
        }
    }

    /**
     * The progress value arrives in message.what. The total label is filled from currentProgress,
     * not from the message.
     */
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            int progress = message.what;

            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));

            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }

    class FadeGainTask implements Runnable {

        @Override
        public void run() {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The fade starts 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // The volume steps down by 0.01 from 1.0, about 100 setVolume calls, until it is
                // no longer above 0. Float rounding can leave the last value slightly off zero.
                while (volume > 0) {
                    // The subtraction is done in double and cast back, so the field stays a float.
                    final float decrement1 = (float) (volume - 0.01);
                    volume = decrement1;

                    final int sid = gainSoundId;
                    final float vol1 = volume;
                    soundPool.setVolume(sid, vol1, vol1);
                }
            }
        }
    }

    class FadeOutSixthTask implements Runnable {

        @Override
        public void run() {
            // The fade starts 80 ms after this runs, on this thread's Looper.
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // This steps the sixth stream's volume from 1.0 toward 0 in steps of 0.01.
                while (volume > 0) {
                    final float decrement7 = (float) (volume - 0.01);
                    volume = decrement7;

                    final int sid = sixthSoundStream;
                    final float vol7 = volume;
                    soundPool.setVolume(sid, vol7, vol7);
                }
            }
        }
    }

    class FadeMiddleTask implements Runnable {

        @Override
        public void run() {
            // The fade starts 80 ms after this runs, on this thread's Looper.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // This steps the middle stream's volume from 1.0 toward 0 in steps of 0.01.
                while (volume > 0) {
                    final float decrement6 = (float) (volume - 0.01);
                    volume = decrement6;

                    final int sid = middleSoundStream;
                    final float vol6 = volume;
                    soundPool.setVolume(sid, vol6, vol6);
                }
            }
        }
    }

    class FadeGTask implements Runnable {

        @Override
        public void run() {
            // The fade starts 80 ms after this runs, on this thread's Looper.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // This steps the G stream's volume from 1.0 toward 0 in steps of 0.01.
                while (volume > 0) {
                    final float decrement5 = (float) (volume - 0.01);
                    volume = decrement5;

                    final int sid = gSoundStream;
                    final float vol5 = volume;
                    soundPool.setVolume(sid, vol5, vol5);
                }
            }
        }
    }

    class FadeOutReleaseTask implements Runnable {

        @Override
        public void run() {
            // The fade starts 80 ms after this runs, on this thread's Looper.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                // This steps the release stream's volume from 1.0 toward 0 in steps of 0.01. It
                // goes through soundPool, not releaseSoundPool.
                while (volume > 0) {
                    final float decrement2 = (float) (volume - 0.01);
                    volume = decrement2;

                    final int sid = releaseSoundStream;
                    final float vol2 = volume;
                    soundPool.setVolume(sid, vol2, vol2);
                }
            }
        }
    }
}
