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
    public boolean altNoteHeld;
    public boolean sustainEnabled;
    public int activeNoteCount;
    private int pendingStreamId;
    public Button centerKeyButton, keyButtonF, keyButtonR, keyButtonD, keyButtonI,
            keyB1, keyG1, keyG4;
    public float bendAmount;
    public int defaultSoundId;
    public int sustainMode;
    private int pendingSoundId;
    public int fadeOutStream5Id;
    public int releaseSoundId2;
    public int releaseSoundId4;
    public SoundPool releaseSoundPool;
    public int loopStreamId;
    public int fadeStreamD;
    public int touchState;
    public boolean firstKeyHeld;
    /**
     * Used as the playback rate for the second key when sustain is off, 2/3 ≈ 0.667.
     */
    public float defaultRate= (float) (2.0 / 3.0);
    public int fadeOutStream6Id;
    public long touchStartTime;
    public float noteVolume;
    public float pressureOffset;
    public String instrumentName;
    public float activeRateAlt;
    public long lastTouchTime;
    /**
     * Halved into the first key's rate when sustain is off.
     */
    public float blackKeyRatio=0.838f;
    public float pressureVolume=1.f;
    public SoundPool soundPool;
    public float touchX , touchY;
    public float pitchBend, playbackRate;
    public boolean keyHeld;
    public int drumSoundId14;
    public int pianoSoundId;
    public int currentSoundId;
    public int firstStreamId;
    public int secondDrumSoundId;

    private final Handler handler;

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The progress value arrives in message.what rather than in a payload.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. The task starts 80 ms later.
     */
    class FadeOutStream1Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream1Task(), 80L);
        }

        class FadeOutStream1Task implements Runnable {
            /**
             * Each starter run builds a new task, so every fade starts again from full volume.
             */
            float fadeVolume = 1.0F;

            // Lowers the stream's volume in small steps until it is silent.
            @Override
            public void run() {
                // The loop runs with no delay between steps. It makes about 100 setVolume calls on
                // the stream (1.0 down by 0.01) and ends once the volume is no longer above zero.
                while (this.fadeVolume > 0.0F) {
                    double currentVolume = (double) this.fadeVolume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.fadeVolume = (float) (currentVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream1Id, this.fadeVolume, this.fadeVolume);
                }

            }
        }
    }

    class FadeOutStream2Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream2Task(), 80L);
        }

        class FadeOutStream2Task implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    double currentVolume = (double) this.fadeVolume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.fadeVolume = (float) (currentVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream2Id, this.fadeVolume, this.fadeVolume);
                }

            }
        }
    }

    class GenericKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.noteVolume = 1.0F;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.drumSoundId14;
                }

                // The piano sound is assigned after the drum check, so it is the sound played
                // whichever branch ran above.
                Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.pianoSoundId;
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    // With sustain off the rate is 0.838 × 0.5 = 0.419. With sustain on,
                    // noteVolume keeps whatever value it already had.
                    Double_Piano_Keyboard_Activity.this.noteVolume = Double_Piano_Keyboard_Activity.this.blackKeyRatio * 0.5F;
                }

                // Only very light touches in keyboard mode 1 scale the volume: pressure 0.03 gives
                // 0.03 × 20 = 0.6, and anything below 0.04 stays under 0.8. Heavier touches leave
                // pressureVolume at its last value (1.0 at start), so a light press lowers the
                // volume of later notes too.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0F;
                }

                Double_Piano_Keyboard_Activity.this.firstKeyHeld = true;
                // The play arguments are left and right volume, priority 0, loop 0 (play once) and
                // then the rate. noteVolume goes in the rate slot, not the volume slot. Keep the
                // returned stream id, because release and cancel act on that id.
                Double_Piano_Keyboard_Activity.this.fadeStreamD = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.noteVolume);
            }

            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity.this.touchX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY = event.getY();
                if (Double_Piano_Keyboard_Activity.this.touchX > Double_Piano_Keyboard_Activity.this.keyButtonF.getX() + (double) Double_Piano_Keyboard_Activity.this.keyButtonF.getWidth() * 0.10000000149011612) {
                    // The next key's position is read but not used.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyG1.getX();
                    double nextKeyWidth = Double_Piano_Keyboard_Activity.this.keyG1.getWidth();
                    Double.isNaN(nextKeyWidth);
                    Double.isNaN(nextKeyX);
                }

                // The first move event finds touchState 0 and only applies the slide. Every later
                // move resets the previous slide before applying it again.
                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.resetFirstKeySlide();
                }

                Double_Piano_Keyboard_Activity.this.applyFirstKeySlide();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }

            // The literal action codes match MotionEvent: 0 down, 1 up, 2 move, 3 cancel. On
            // release, firstKeyHeld always ends false. resetPlaybackState runs one or more times,
            // depending on sustainMode and startOctave.
            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    // The release sound and finishFirstKeyRelease run only when sustainMode is not
                    // 1, startOctave is not 1 and a slide has happened (touchState not 0).
                    if (PlayItem.startOctave != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.releaseSoundId2, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.noteVolume);
                            Double_Piano_Keyboard_Activity.this.finishFirstKeyRelease();
                        }

                        // When sustainMode is not 0 and startOctave is not 1, the held stream is
                        // set back to the press volume instead of being stopped.
                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamD, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                            }

                            Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }

                        Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }

                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamD, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                        }

                        Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }

                    Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }

                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeStreamD, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                    }

                    Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetPlaybackState();
                }

                Double_Piano_Keyboard_Activity.this.firstKeyHeld = false;
                Double_Piano_Keyboard_Activity.this.resetPlaybackState();
            }

            // Cancel only stops the stream. It does not clear firstKeyHeld or reset the playback
            // state.
            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.fadeStreamD);
            }

            // lastTouchTime is cleared on every event this listener sees, whatever the action.
            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            // Returning false passes the event on to the button's own touch handling; a clickable
            // Button keeps the gesture, so the later move and up events still reach this listener.
            return false;
        }
    }

    class FadeOutStream3Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream3Task(), 80L);
        }

        class FadeOutStream3Task implements Runnable {
            float fadeVolume = 1.0F;

            @Override
            public void run() {
                while (this.fadeVolume > 0.0F) {
                    double currentVolume = (double) this.fadeVolume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.fadeVolume = (float) (currentVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream3Id, this.fadeVolume, this.fadeVolume);
                }

            }
        }
    }

    class FadeOutStream4Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream4Task(), 80L);
        }

        class FadeOutStream4Task implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    double currentVolume = (double) this.volume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.volume = (float) (currentVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream4Id, this.volume, this.volume);
                }

            }
        }
    }

    class FadeOutStream5Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream5Starter.FadeOutStream5Task(), 80L);
        }

        class FadeOutStream5Task implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    double currentVolume = (double) this.volume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.volume = (float) (currentVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream5Id, this.volume, this.volume);
                }

            }
        }
    }

    class FadeOutStream6Starter implements Runnable {
        @Override
        public void run() {
            (new Handler()).postDelayed(new FadeOutStream6Task(), 80L);
        }

        class FadeOutStream6Task implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (this.volume > 0.0F) {
                    double currentVolume = (double) this.volume;
                    Double.isNaN(currentVolume);
                    Double.isNaN(currentVolume);
                    this.volume = (float) (currentVolume - 0.01D);
                    Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.fadeOutStream6Id, this.volume, this.volume);
                }

            }
        }
    }

    class SecondKeyTouchListener2 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == 0) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.bendAmount = 1.0F;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.secondDrumSoundId;
                }

                // With sustain off, this replaces the drum sound and rate chosen just above. The
                // default rate is 2/3, about 0.667.
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId;
                    Double_Piano_Keyboard_Activity.this.bendAmount = Double_Piano_Keyboard_Activity.this.defaultRate;
                }

                if (PlayItem.keyboardMode == 1 && pressure < 0.04F) {
                    Double_Piano_Keyboard_Activity.this.pressureVolume = pressure * 20.0F;
                }

                Double_Piano_Keyboard_Activity.this.altNoteHeld = true;
                // activeNoteCount holds the stream id returned by play, not a count. setVolume on
                // release and stop on cancel both rely on it.
                Double_Piano_Keyboard_Activity.this.activeNoteCount = Double_Piano_Keyboard_Activity.this.soundPool.play(Double_Piano_Keyboard_Activity.this.currentSoundId, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.bendAmount);
            }

            // Slides are handled only when octaveOffset is not 1.
            if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
                Double_Piano_Keyboard_Activity.this.touchRawX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = event.getY();
                double rawX = Double_Piano_Keyboard_Activity.this.touchRawX;

                // The slide threshold is the key's x plus a tenth of its width. A key at x = 200
                // with width 100 gives 210.
                double slideThreshold = Double_Piano_Keyboard_Activity.this.keyG4.getX() + (double) Double_Piano_Keyboard_Activity.this.keyG4.getWidth() * 0.10000000149011612;
                if (rawX > slideThreshold) {
                    // The next key's position is read but not used.
                    double nextKeyX = Double_Piano_Keyboard_Activity.this.keyButtonR.getX();
                    double nextKeyWidth = Double_Piano_Keyboard_Activity.this.keyButtonR.getWidth();
                    Double.isNaN(nextKeyWidth);
                    Double.isNaN(nextKeyX);
                }

                if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                    Double_Piano_Keyboard_Activity.this.resetSecondKeySlide();
                }

                Double_Piano_Keyboard_Activity.this.applySecondKeySlide();
                Double_Piano_Keyboard_Activity.this.touchState = 1;
            }

            if (event.getAction() == 1) {
                if (Double_Piano_Keyboard_Activity.this.sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (Double_Piano_Keyboard_Activity.this.touchState != 0) {
                            // This mirrors the first key's release, but uses releaseSoundId4 and
                            // the second key's own stream and state.
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(Double_Piano_Keyboard_Activity.this.releaseSoundId4, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume, 0, 0, Double_Piano_Keyboard_Activity.this.bendAmount);
                            Double_Piano_Keyboard_Activity.this.finishSecondKeyRelease();
                        }

                        if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeNoteCount, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                                Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                                Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                            }

                            Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                        }

                        Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                    }

                    if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeNoteCount, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                            Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                            Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                        }

                        Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                    }

                    Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                }

                if (Double_Piano_Keyboard_Activity.this.sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(Double_Piano_Keyboard_Activity.this.activeNoteCount, Double_Piano_Keyboard_Activity.this.pressureVolume, Double_Piano_Keyboard_Activity.this.pressureVolume);
                        Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                        Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                    }

                    Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                    Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
                }

                Double_Piano_Keyboard_Activity.this.altNoteHeld = false;
                Double_Piano_Keyboard_Activity.this.resetSecondPlaybackState();
            }

            if (event.getAction() == 3) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(Double_Piano_Keyboard_Activity.this.activeNoteCount);
            }

            Double_Piano_Keyboard_Activity.this.lastTouchTime = 0L;
            return false;
        }
    }
}
