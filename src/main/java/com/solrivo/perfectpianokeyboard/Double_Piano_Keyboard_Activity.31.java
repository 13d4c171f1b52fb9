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

    private int drumStreamId;

    private int pendingStreamId;
    public int activeNoteCount;
    public int initialProgress;


    public int defaultSoundId2;

    public long lastTouchTime;

    public String instrumentName;

    public float touchX;
    public float touchY;
    public float volumeScale;

    public int keyStreamN;
    public int currentSoundId;
    public boolean sustainEnabled;

    public Button keyButtonD;

    public int keyStreamB;

    public float pressureVolume;

    public boolean isVolumeFadePending;
    private final Handler handler;

    public int touchState;

    public int noteSoundId;

    public boolean isDragging;
    public float gainDrum;
    public int drumSoundId;
    public int leftStreamId;
    public boolean fadeEnabledR;

    public Button keyF1;

    public SoundPool releaseSoundPool;
    public int releaseSoundId;

    public Button extraKeyButton;


    public boolean isFadeQueued;

    public SoundPool soundPool;
    public int pianoSoundId;
    public float defaultRate = 0.6666667F;
    public float playRate;

    public int currentVolumeLevel;

    public int sustainMode;

    public Button keyB2;

    public float fadeVolume;

    public int releaseSoundId2;

    public int blackKeySoundId;
    public Button blackKeyAsButton;
    public long touchStartTime;
    public float gainLevel;
    public static int instanceCount = 1;
    public Button keyA1;
    public int loopStreamId;

    public Double_Piano_Keyboard_Activity() {
        // The value 0.75 gives a rate of 0.375 in HalfRateKeyTouchListener. pressureVolume starts
        // at full volume until a light press changes it.
        this.gainDrum = 0.75F;
        this.pressureVolume = 1.0F;
        // The Handler binds to the Looper of the thread that constructs the activity, so progress
        // messages are handled on that thread.
        this.handler = new Handler(new ProgressMessageHandler());
    }

    // Fades a stream out after a short delay
    class FadeLeftStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float currentVolume = 1.0F;

            @Override
            public void run() {
                // Every step runs inside this one call with no pause between them. The volume goes
                // from 1.0 to zero in about 100 setVolume calls back to back, and the only delay
                // is the 80 ms before the step starts.
                while (true) {
                    float f = this.currentVolume;
                    if (f > 0.0F) {
                        // Taking 0.01 off 1.0 in float arithmetic takes about 100 steps. Because
                        // of rounding, the last value passed to setVolume can land slightly above
                        // or below zero. The loop stops on the first check that finds the volume
                        // at or below zero.
                        this.currentVolume = (float) ((double) f - 0.01d);
                        // leftStreamId is read again on every step. The stream that fades is
                        // whichever one the field holds when the step runs, not the one it held
                        // when the task was posted.
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.leftStreamId, this.currentVolume, this.currentVolume);
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            // Handler() binds to the Looper of the thread running this task, and the constructor
            // throws if that thread has none.
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeGStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // gSoundStream is read again on every step, so the stream faded is the one
                        // the field holds when the step runs.
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gSoundStream, this.volume, this.volume);
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    // Updates the seek bar and the time labels with the progress sent in the message
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the seek bar progress, and the same value fills currentTimeText.
            // totalTimeLabel shows currentProgress instead.
            int seekBarProgress = msg.what;
            Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(seekBarProgress);
            Double_Piano_Keyboard_Activity.this.currentTimeText.setText(Double_Piano_Keyboard_Activity.this.formatTime(seekBarProgress));
            Double_Piano_Keyboard_Activity.this.totalTimeLabel.setText(Double_Piano_Keyboard_Activity.this.formatTime(Double_Piano_Keyboard_Activity.this.currentProgress));
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    }

    class FadeStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // fadeStreamId is read again on every step, so the stream faded is the one
                        // the field holds when the step runs.
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamId, this.volume, this.volume);
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeAltStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // activeStreamIdAlt is read again on every step, so the stream faded is
                        // the one the field holds when the step runs.
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeStreamIdAlt, this.volume, this.volume);
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeGainStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f = this.volume;
                    if (f > 0.0F) {
                        this.volume = (float) ((double) f - 0.01d);
                        // gainSoundId is passed as the stream id and is read again on every step.
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.gainSoundId, this.volume, this.volume);
                    } else {
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    // Key played at the normal rate; a drag past the next key hands the touch over
    class FullRateKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float fPressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity = Double_Piano_Keyboard_Activity.this;
                    double_piano_keyboard_activity.playRate = 1.0F;
                    double_piano_keyboard_activity.currentSoundId = double_piano_keyboard_activity.defaultSoundId2;
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity2 = Double_Piano_Keyboard_Activity.this;
                // Without sustain, the piano sound at rate 1.0 replaces whatever the drums branch
                // chose. The drum sound is used only while sustainEnabled is true.
                if (!double_piano_keyboard_activity2.sustainEnabled) {
                    double_piano_keyboard_activity2.currentSoundId = double_piano_keyboard_activity2.pianoSoundId;
                    double_piano_keyboard_activity2.playRate = 1.0F;
                }
                // Only presses lighter than 0.04 rescale the volume. For example, 0.03 gives 0.6,
                // and the ceiling is just under 0.8. Harder presses reuse the last pressureVolume,
                // which starts at 1.0 and carries over from one touch to the next.
                if (PlayItem.keyboardMode == 1 && fPressure < 0.04F) {
                    double_piano_keyboard_activity2.pressureVolume = fPressure * 20.0F;
                }
                // This is set on every press and cleared again by the reset paths below.
                double_piano_keyboard_activity2.fadeEnabledR = true;
                SoundPool soundPool = double_piano_keyboard_activity2.soundPool;
                double_piano_keyboard_activity2.keyStreamB = soundPool.play(double_piano_keyboard_activity2.currentSoundId, double_piano_keyboard_activity2.pressureVolume, double_piano_keyboard_activity2.pressureVolume, 0, 0, double_piano_keyboard_activity2.playRate);
            }
            // ACTION_MOVE is tracked only while PlayItem.octaveOffset is not 1.
            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity3 = Double_Piano_Keyboard_Activity.this;
                double_piano_keyboard_activity3.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                // Once the finger reaches keyB2's x position, the touch is handed to the next key.
                if (Double_Piano_Keyboard_Activity.this.touchX >= Double_Piano_Keyboard_Activity.this.keyB2.getX()) {
                    // The previously dragged key is released before the new one is dispatched.
                    // touchState is then set to 1, so the next move past the edge releases this
                    // key in turn.
                    if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                        Double_Piano_Keyboard_Activity.this.releasePreviousTouch();
                    }
                    Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                    Double_Piano_Keyboard_Activity.this.touchState = 1;
                }
            }
            // This block runs for every action except ACTION_UP. Each nested path ends by clearing
            // fadeEnabledR and calling resetPlaybackState, so that reset happens at least once on
            // each such event.
            if (event.getAction() != 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity5 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity5.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (double_piano_keyboard_activity5.touchState != 0) {
                            Double_Piano_Keyboard_Activity double_piano_keyboard_activity6 = Double_Piano_Keyboard_Activity.this;
                            // After a hand-over, the release sound plays on its own pool with the
                            // same volume and rate as the press, and then the fade starts.
                            double_piano_keyboard_activity6.releaseSoundPool.play(double_piano_keyboard_activity6.releaseSoundId, double_piano_keyboard_activity6.pressureVolume, double_piano_keyboard_activity6.pressureVolume, 0, 0, double_piano_keyboard_activity6.playRate);
                            Double_Piano_Keyboard_Activity.this.startFadeR();
                        }
                        Double_Piano_Keyboard_Activity double_piano_keyboard_activity7 = Double_Piano_Keyboard_Activity.this;
                        if (double_piano_keyboard_activity7.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                // In sustain mode, the held stream is set back to the press volume
                                // instead of being faded.
                                double_piano_keyboard_activity7.soundPool.setVolume(double_piano_keyboard_activity7.keyStreamB, double_piano_keyboard_activity7.pressureVolume, double_piano_keyboard_activity7.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            if (PlayItem.startOctave != 0) {
                                // 0 is View.VISIBLE.
                                Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                            }
                            Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        if (PlayItem.startOctave != 0) {
                            Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                        }
                        Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity8 = Double_Piano_Keyboard_Activity.this;
                    if (double_piano_keyboard_activity8.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            double_piano_keyboard_activity8.soundPool.setVolume(double_piano_keyboard_activity8.keyStreamB, double_piano_keyboard_activity8.pressureVolume, double_piano_keyboard_activity8.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        if (PlayItem.startOctave != 0) {
                            Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                        }
                        Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    if (PlayItem.startOctave != 0) {
                        Double_Piano_Keyboard_Activity.this.blackKeyAsButton.setVisibility(0);
                    }
                    Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity9 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity9.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        double_piano_keyboard_activity9.soundPool.setVolume(double_piano_keyboard_activity9.keyStreamB, double_piano_keyboard_activity9.pressureVolume, double_piano_keyboard_activity9.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.fadeEnabledR = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity10 = Double_Piano_Keyboard_Activity.this;
                // ACTION_CANCEL stops the stream outright, with no release sound and no fade.
                double_piano_keyboard_activity10.soundPool.stop(double_piano_keyboard_activity10.keyStreamB);
            }
            // lastTouchTime is cleared on every event this listener receives, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0;
            // Returning false leaves the event to the Button's own touch handling. A Button is
            // clickable, so it consumes ACTION_DOWN, and the MOVE, UP and CANCEL events of the
            // same gesture still reach this listener.
            return false;
        }
    }

    // Key played at half of the drum gain rate unless sustain is on
    class HalfRateKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float fPressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity = Double_Piano_Keyboard_Activity.this;
                    double_piano_keyboard_activity.volumeScale = 1.0F;
                    double_piano_keyboard_activity.currentSoundId = double_piano_keyboard_activity.drumSoundId;
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity2 = Double_Piano_Keyboard_Activity.this;
                // currentSoundId always ends as pianoSoundId here, because this line follows the
                // drums branch. Of that branch, only volumeScale can survive, and only while
                // sustainEnabled is true.
                double_piano_keyboard_activity2.currentSoundId = double_piano_keyboard_activity2.pianoSoundId;
                if (!double_piano_keyboard_activity2.sustainEnabled) {
                    // With the default gainDrum of 0.75, this gives 0.375. The value is passed to
                    // play as the playback rate, which SoundPool limits to 0.5 to 2.0.
                    double_piano_keyboard_activity2.volumeScale = double_piano_keyboard_activity2.gainDrum * 0.5F;
                }
                if (PlayItem.keyboardMode == 1 && fPressure < 0.04F) {
                    double_piano_keyboard_activity2.pressureVolume = fPressure * 20.0F;
                }
                double_piano_keyboard_activity2.isVolumeFadePending = true;
                SoundPool soundPool = double_piano_keyboard_activity2.soundPool;
                double_piano_keyboard_activity2.keyStreamN = soundPool.play(double_piano_keyboard_activity2.currentSoundId, double_piano_keyboard_activity2.pressureVolume, double_piano_keyboard_activity2.pressureVolume, 0, 0, double_piano_keyboard_activity2.volumeScale);
            }
            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity3 = Double_Piano_Keyboard_Activity.this;
                double_piano_keyboard_activity3.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity4 = Double_Piano_Keyboard_Activity.this;
                double dX = double_piano_keyboard_activity4.touchX;
                double dX2 = double_piano_keyboard_activity4.keyA1.getX();
                double dWidth = Double_Piano_Keyboard_Activity.this.keyA1.getWidth();
                Double.isNaN(dWidth);
                Double.isNaN(dWidth);
                Double.isNaN(dX2);
                Double.isNaN(dX2);
                if (dX > dX2 + (dWidth * 0.10000000149011612d)) {
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity5 = Double_Piano_Keyboard_Activity.this;
                    double dX3 = double_piano_keyboard_activity5.keyF1.getX();
                    double dWidth2 = Double_Piano_Keyboard_Activity.this.keyF1.getWidth();
                    Double.isNaN(dWidth2);
                    Double.isNaN(dX3);
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    // The dragged key is released before the new touch is dispatched. touchState
                    // is then set to 1, so the following move releases this one.
                    Double_Piano_Keyboard_Activity.this.releaseDraggedKey();
                }
                // Every tracked ACTION_MOVE here dispatches a key touch, whatever the finger
                // position.
                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            if (event.getAction() != 1) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity7 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity7.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (double_piano_keyboard_activity7.touchState != 0) {
                            Double_Piano_Keyboard_Activity double_piano_keyboard_activity8 = Double_Piano_Keyboard_Activity.this;
                            // This key's release sound uses releaseSoundId2, with volumeScale as
                            // its rate.
                            double_piano_keyboard_activity8.releaseSoundPool.play(double_piano_keyboard_activity8.releaseSoundId2, double_piano_keyboard_activity8.pressureVolume, double_piano_keyboard_activity8.pressureVolume, 0, 0, double_piano_keyboard_activity8.volumeScale);
                            Double_Piano_Keyboard_Activity.this.startVolumeFade();
                        }
                        Double_Piano_Keyboard_Activity double_piano_keyboard_activity9 = Double_Piano_Keyboard_Activity.this;
                        if (double_piano_keyboard_activity9.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                double_piano_keyboard_activity9.soundPool.setVolume(double_piano_keyboard_activity9.keyStreamN, double_piano_keyboard_activity9.pressureVolume, double_piano_keyboard_activity9.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity double_piano_keyboard_activity10 = Double_Piano_Keyboard_Activity.this;
                    if (double_piano_keyboard_activity10.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            double_piano_keyboard_activity10.soundPool.setVolume(double_piano_keyboard_activity10.keyStreamN, double_piano_keyboard_activity10.pressureVolume, double_piano_keyboard_activity10.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity11 = Double_Piano_Keyboard_Activity.this;
                if (double_piano_keyboard_activity11.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        double_piano_keyboard_activity11.soundPool.setVolume(double_piano_keyboard_activity11.keyStreamN, double_piano_keyboard_activity11.pressureVolume, double_piano_keyboard_activity11.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.isVolumeFadePending = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity double_piano_keyboard_activity12 = Double_Piano_Keyboard_Activity.this;
                // ACTION_CANCEL stops this key's stream outright, with no release sound and no
                // fade.
                double_piano_keyboard_activity12.soundPool.stop(double_piano_keyboard_activity12.keyStreamN);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0;
            // The clickable Button consumes the event, so later events of the same gesture still
            // arrive here.
            return false;
        }
    }

    class FadeBlackKeyStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f;
                    try {
                        f = this.volume;
                        if (f > 0.0F) {
                            double d = f;
                            Double.isNaN(d);
                            Double.isNaN(d);
                            this.volume = (float) (d - 0.01d);
                            // blackKeySoundId is passed as the stream id and is read again on each
                            // step, so a change to it mid-fade redirects the remaining steps.
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.blackKeySoundId, this.volume, this.volume);
                        } else {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        // Any exception, or an OutOfMemoryError, ends the fade at the current
                        // volume after printing the stack trace. Java requires the catches to run
                        // from specific to general. OutOfMemoryError is not an Exception, so only
                        // its own clause covers it.
                        e.printStackTrace();
                        return;
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                        return;
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                        return;
                    } catch (RuntimeException e4) {
                        e4.printStackTrace();
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }

    class FadeKeyStreamTask implements Runnable {
        class FadeStep implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (true) {
                    float f;
                    try {
                        f = this.volume;
                        if (f > 0.0F) {
                            double d = f;
                            Double.isNaN(d);
                            Double.isNaN(d);
                            this.volume = (float) (d - 0.01d);
                            // keyStreamU is read again on each step, so a change to it mid-fade
                            // redirects the remaining steps.
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.keyStreamU, this.volume, this.volume);
                        } else {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        // Any exception, or an OutOfMemoryError, ends the fade at the current
                        // volume after printing the stack trace.
                        e.printStackTrace();
                        return;
                    } catch (NullPointerException e2) {
                        e2.printStackTrace();
                        return;
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                        return;
                    } catch (RuntimeException e4) {
                        e4.printStackTrace();
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        return;
                    }
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }
    }
}
