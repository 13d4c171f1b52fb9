package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint({"WrongConstant"})
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public Button firstKeyButton;
    public Button firstKeyNeighborButton;
    public Button secondKeyButton;
    public Button secondKeyNeighborButton;
    public Button thirdKeyButton;
    public Button fourthKeyButton;
    public Button fifthKeyButton;
    public Button sixthKeyButton;

    public String instrumentName;

    public SoundPool soundPool;

    private final Handler handler;

    private int reservedId;
    private int reservedIdAlt;
    public int firstKeyReleaseSoundId;
    public int pianoSoundId;
    public int firstKeyDrumSoundId;
    public int releaseSoundId;
    public float defaultRate = 0.6666667f;
    // Used as the first key's playback rate when sustain is off; below 1.0 the sample plays slower
    // and lower.
    public float gainDrum = 0.75f;
    public boolean sustainEnabled;
    public int defaultSoundId;
    public int currentSoundId;
    public float pressVolume;
    public float pressGain;
    public int touchState;
    public int sustainMode;
    // The same value is used for the left and right channels on press, release and volume resets.
    public float pressureVolume = 1.0f;
    public long touchStartTime;
    public long lastTouchTime;

    public int storedSoundId;
    public int storedStreamId;
    public int pendingSoundId;
    public int pendingStreamId;
    public boolean extraKeyPressed;

    public int firstKeyStreamId;
    public boolean firstKeyPressed;
    public int fifthKeyStreamId;
    public int seventhKeyStreamId;

    public SoundPool releaseSoundPool;

    public float extraRate;
    public float extraTouchX;
    public float extraTouchY;
    public float extraTouchOffset;

    public float touchX;
    public float touchY;
    public float touchRawX;
    public float firstKeyTouchY;

    class FirstKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            // Action 0 is ACTION_DOWN. The drum branch runs first, but when sustain is off the
            // next block overwrites both the sample and the rate, so the drum sample only plays
            // with sustain on.
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    // The last argument of play() is the playback rate, which SoundPool accepts
                    // from 0.5 to 2.0; 1.0 plays the drum sample at its recorded pitch.
                    Double_Piano_Keyboard_Activity.this.pressGain = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.firstKeyDrumSoundId;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId;
                    Double_Piano_Keyboard_Activity.this.pressGain = Double_Piano_Keyboard_Activity.this.gainDrum;
                }
                // Only light presses change the volume: pressure below 0.04 is scaled by 20, e.g.
                // 0.03 gives 0.6, so the result always stays below 0.8. A firmer press leaves the
                // previous value in place.
                if (AppSettings.pressureSensitive == 1 && pressure < 0.04f) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                Double_Piano_Keyboard_Activity.this.firstKeyPressed = true;
                // Loop 0 plays the sample once and priority 0 is the lowest. The returned stream
                // id is kept so that release can reset its volume and cancel can stop it;
                // SoundPool returns 0 when play fails.
                Double_Piano_Keyboard_Activity.this.firstKeyStreamId = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressGain);
            }
            // Action 2 is ACTION_MOVE. Sliding is skipped entirely when the slide setting is 1.
            if (event.getAction() == 2 && AppSettings.slideDisabled != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.firstKeyTouchY = event.getY();
                // The threshold is 10% into the key, e.g. a key at x=100 with width 200 gives 120.
                if (Double_Piano_Keyboard_Activity.this.touchRawX > (double) Double_Piano_Keyboard_Activity.this.firstKeyButton.getX() + Double_Piano_Keyboard_Activity.this.firstKeyButton.getWidth() * (double) 0.1f) {
                    double neighborX = Double_Piano_Keyboard_Activity.this.firstKeyNeighborButton.getX();
                    double neighborWidth = Double_Piano_Keyboard_Activity.this.firstKeyNeighborButton.getWidth();
                }
                // A nonzero touchState means an earlier move already started a slide, so that one
                // is stopped before the next is handled.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.stopFirstKeySlide();
                }
                Double_Piano_Keyboard_Activity.this.handleKeyTouch();
                // Marks a slide as active; the next move stops it first, and release plays the
                // release sample only while this is nonzero.
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // Action 1 is ACTION_UP. Every path through these branches ends with firstKeyPressed
            // false and clearFadePending called, several times on some paths. The release sample
            // plays only when sustainMode is not 1, the pedal setting is not 1 and a slide is
            // active.
            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (AppSettings.sustainPedal != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // The release sample goes to its own pool with the same volume and
                            // rate as the press, so it does not take a stream from the main pool.
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.firstKeyReleaseSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressGain);
                            Double_Piano_Keyboard_Activity.this.stopPressedNote();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (AppSettings.sustainPedal != 1) {
                                // With sustainMode set and the pedal off, the pressed stream is
                                // put back to the press volume instead of being stopped.
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                                Double_Piano_Keyboard_Activity.this.clearFadePending();
                            }
                            Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.clearFadePending();
                        }
                        Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearFadePending();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (AppSettings.sustainPedal != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                            Double_Piano_Keyboard_Activity.this.clearFadePending();
                        }
                        Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearFadePending();
                    }
                    Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.clearFadePending();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (AppSettings.sustainPedal != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                        Double_Piano_Keyboard_Activity.this.clearFadePending();
                    }
                    Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                    Double_Piano_Keyboard_Activity.this.clearFadePending();
                }
                Double_Piano_Keyboard_Activity.this.firstKeyPressed = false;
                Double_Piano_Keyboard_Activity.this.clearFadePending();
            }
            // Action 3 is ACTION_CANCEL. The stream stops at once with no release sample and
            // without clearing firstKeyPressed.
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.firstKeyStreamId);
            }
            // Reset on every event, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            // Returning false leaves the event to the Button's own handling. A Button consumes the
            // down event, so later moves and the release still reach this listener.
            return false;
        }
    }

    // Same down/move/up/cancel scheme as the first key. Here pressVolume is passed as the playback
    // rate, hasFadePending tracks the press, and the slide threshold is one sixth of the key
    // width.
    class SecondKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                // As on the first key, the sustain check below overrides the drum choice when
                // sustain is off.
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.pressVolume = 1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.secondSampleId;
                }
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                    // Despite its name, pressVolume is the rate argument to play(), so it must
                    // stay within SoundPool's 0.5 to 2.0.
                    Double_Piano_Keyboard_Activity.this.pressVolume = Double_Piano_Keyboard_Activity.this.secondKeyDefaultRate;
                }
                if (AppSettings.pressureSensitive == 1 && pressure < 0.04f) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0f;
                }
                // Set before play() and cleared on every release path.
                Double_Piano_Keyboard_Activity.this.hasFadePending = true;
                Double_Piano_Keyboard_Activity.this.secondKeyStreamId = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressVolume);
            }
            if (event.getAction() == 2 && AppSettings.slideDisabled != 1) {
                Double_Piano_Keyboard_Activity.this.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                // 0.1666 is about one sixth, e.g. a key at x=60 with width 120 gives a threshold
                // near 80.
                if (Double_Piano_Keyboard_Activity.this.touchX > (double) Double_Piano_Keyboard_Activity.this.secondKeyButton.getX() + Double_Piano_Keyboard_Activity.this.secondKeyButton.getWidth() * (double) 0.1666f) {
                    double neighborX = Double_Piano_Keyboard_Activity.this.secondKeyNeighborButton.getX();
                    double neighborWidth = Double_Piano_Keyboard_Activity.this.secondKeyNeighborButton.getWidth();
                }
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.stopSecondKeySlide();
                }
                Double_Piano_Keyboard_Activity.this.dispatchKeyTouch();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }
            // As for the first key, every release path ends with hasFadePending false and
            // resetPlaybackState called, several times on some paths.
            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (AppSettings.sustainPedal != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // This key uses releaseSoundId for its release sample, not
                            // firstKeyReleaseSoundId.
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.releaseSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.pressVolume);
                            Double_Piano_Keyboard_Activity.this.stopSecondKeyNote();
                        }
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (AppSettings.sustainPedal != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.secondKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }
                            Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (AppSettings.sustainPedal != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.secondKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }
                        Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (AppSettings.sustainPedal != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.secondKeyStreamId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }
                    Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }
                Double_Piano_Keyboard_Activity.this.hasFadePending = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }
            // Stops the stream at once with no release sample.
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.secondKeyStreamId);
            }
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            return false;
        }
    }

    // msg.what carries the position. The callback runs on the Looper of the Handler it is attached
    // to, and it updates views, so that must be the main thread.
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            int position = msg.what;
            Double_Piano_Keyboard_Activity.this.progressSeekBar.setProgress(position);
            Double_Piano_Keyboard_Activity.this.currentTimeText.setText(Double_Piano_Keyboard_Activity.this.formatTime(position));
            Double_Piano_Keyboard_Activity.this.totalTimeLabel.setText(Double_Piano_Keyboard_Activity.this.formatTime(Double_Piano_Keyboard_Activity.this.currentProgress));
            // Returning true marks the message as handled.
            return true;
        }
    }

    // Fades bassStreamId. The stream id is read when each step runs, so a newer stream stored in
    // that field before the delay ends is the one that fades.
    class FadeOutBassTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.bassStreamId, this.volume, this.volume);
                }
            }
        }

        @Override
        public void run() {
            // new Handler() binds to the calling thread's Looper and throws if that thread has
            // none. Only the start is delayed by 80 ms; all steps then run back to back in one
            // pass.
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }

    // Fades sixthKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutSixthTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.sixthKeyStreamId, this.volume, this.volume);
                }
            }
        }

        @Override
        public void run() {
            // Needs a Looper on the calling thread.
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades thirdKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutThirdKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            float gain = 1.0f;

            @Override
            public void run() {
                // About 100 setVolume calls from 1.0 down; nothing pauses between them.
                while (this.gain > 0.0f) {
                    float current = this.gain;
                    double gain = current;
                    this.gain = (float) (gain - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.thirdKeyStreamId, this.gain, this.gain);
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades fifthKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutFifthKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fifthKeyStreamId, this.volume, this.volume);
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades seventhKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutSeventhKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class VolumeFader implements Runnable {
            float vol = 1.0f;

            @Override
            public void run() {
                while (this.vol > 0.0f) {
                    float current = this.vol;
                    double vol = current;
                    this.vol = (float) (vol - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.seventhKeyStreamId, this.vol, this.vol);
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80L);
        }
    }

    // Fades firstKeyStreamId, the stream started by the first key's press, with the same 80 ms
    // start delay.
    class FadeOutFirstKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.firstKeyStreamId, this.volume, this.volume);
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }

    // Fades fourthKeyStreamId, read at run time, with the same 80 ms start delay.
    class FadeOutFourthKeyTask implements Runnable {
        /** Lowers the stream's volume to zero in steps of 0.01. */
        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (this.volume > 0.0f) {
                    float current = this.volume;
                    double volume = current;
                    this.volume = (float) (volume - 0.01d);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fourthKeyStreamId, this.volume, this.volume);
                }
            }
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }
    }

}
