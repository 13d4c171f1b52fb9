package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int soundIdC1;
    public Button keyG1;
    public int soundIdCs1;
    public Button keyD1;
    public int soundIdD1;
    public int soundIdDs1;
    public boolean isPaused;
    public Button keyE1;
    public Button keyC1;
    public int soundIdE1;
    public boolean autoPlayEnabled;
    public Button keyF1;
    public int soundIdF1;
    public boolean drumPlaying;
    public Button keyB1;
    public int soundIdFs1;
    public int soundIdG1;
    public float bendAmount;
    public boolean isDragging;
    public int soundIdGs1;
    public boolean sustainEnabled;
    public int soundIdA1;
    public int soundIdAs1;
    public int soundIdB1;
    public boolean fadeEnabled;
    public int soundIdC2;
    public boolean loopEnabled;
    public int soundIdCs2;
    public int soundIdD2;
    public Button controlButton;
    public int soundIdDs2;
    public int soundIdE2;
    public boolean recording;
    public int soundIdF2;
    public boolean metronomeEnabled;
    public int soundIdFs2;
    public int soundIdG2;
    public int soundIdGs2;
    public int soundIdA2;
    public boolean labelsVisible;
    public int soundIdAs2;
    public int soundIdB2;
    private int currentKeyCode;
    public long touchStartTime;
    public int soundIdC3;
    public boolean keyPressed;
    public int activeStreamId;
    public boolean touchActive;
    public float touchX;
    public Button keyAs2;
    public int loopStreamId;
    public int fadeStreamId;
    public boolean releasePending;
    public Button keyGs2;
    public float touchY;
    public Button keyFs2;
    public Button keyDs2;
    public int pendingStreamId;
    public boolean muted;
    public Button keyCs2;
    public Button keyB2;
    public Button keyC3;
    public int rightNoteStreamId;
    public boolean menuOpen;
    public Button keyA2;
    public Button keyG2;
    public Button keyF2;
    public Button keyE2;
    public Button keyCs1;
    public Button keyDs1;
    public Button keyFs1;
    public Button keyGs1;
    public int leftNoteStreamId;
    public Button keyAs1;
    float keyTopY;
    public Button keyD2;
    float keyMidY;
    public int lastStreamId;
    public Button keyC2;
    float keyBottomY;
    public boolean settingsChanged;
    public Button keyA1;
    /**
     * Default playback volume on SoundPool's 0.0 to 1.0 scale.
     */
    public float defaultVolume = 0.5F;
    /**
     * Each key state is 0 when the key is not sounding and 1 when it is. dispatchKeyTouch reads
     * and writes these flags to decide which key to play and which neighbour to release.
     */
    private int keyC1State;
    private int keyD1State;
    private int keyE1State;
    private int keyF1State;
    private int keyG1State;
    private int keyA1State;
    private int keyB1State;
    private int keyC2State;
    private int keyD2State;
    private int keyE2State;
    private int keyF2State;
    private int keyG2State;
    private int keyA2State;
    private int keyB2State;
    private int keyC3State;
    private int keyCs1State;
    private int keyDs1State;
    private int keyFs1State;
    private int keyGs1State;
    private int keyAs1State;
    private int keyCs2State;
    private int keyDs2State;
    private int keyFs2State;
    private int keyGs2State;
    private int keyAs2State;

    class CenterSoundFadeTask implements Runnable {
        @Override
        public void run() {
            // new Handler() binds to the calling thread's Looper, so this task must run on a
            // thread that has one, such as the main thread. The fade starts 80 ms after run() is
            // called.
            new Handler().postDelayed(new CenterSoundFadeStep(), 80L);
        }

        class CenterSoundFadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                // Volume starts at 1.0 and drops by 0.01 until it is at or below zero, which takes
                // about 100 setVolume calls. All of these steps happen inside this single run()
                // call.
                while (fadeVolume > 0.0f) {
                    fadeVolume -= 0.01;
                    soundPool.setVolume(centerSoundId, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class PrimaryStreamFadeTask implements Runnable {
        @Override
        public void run() {
            // Same 80 ms delayed fade as CenterSoundFadeTask, applied to primaryStreamId instead.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float fadeVolume = 1.0f;

            @Override
            public void run() {
                while (fadeVolume > 0.0f) {
                    fadeVolume -= 0.01;
                    soundPool.setVolume(primaryStreamId, fadeVolume, fadeVolume);
                }
            }
        }
    }

    class StreamFadeTask implements Runnable {
        @Override
        public void run() {
            // Same 80 ms delayed fade, applied to fadeStreamId. The stream id is read on every
            // step, so changing the field mid-fade redirects the remaining steps.
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    volume -= 0.01;
                    soundPool.setVolume(fadeStreamId, volume, volume);
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // The progress value travels in msg.what rather than in arg1 or obj. The sender must
            // put the position there.
            int progress = msg.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            // The total time label is filled from currentProgress, not from the message, so it
            // reflects that field at the moment each message arrives.
            totalTimeLabel.setText(formatTime(currentProgress));
            // Returning true tells the Handler that the message was consumed and stops further
            // dispatch.
            return true;
        }
    }

    // Plays the key under the touch point: white keys respond in the lower band, black keys in the
    // upper band. When the finger slides onto a key, the neighbouring key is released.
    public void dispatchKeyTouch() {
        // The keys are split into two touch bands. Black keys answer between keyTopY and keyMidY,
        // and white keys answer between keyMidY and keyBottomY. keyMidY is the top plus the black
        // key height, so a touch on the lower part of a white key never reaches a black key
        // branch.
        keyTopY = keyC1.getY();
        keyMidY = keyC1.getY() + keyCs1.getHeight();
        keyBottomY = keyC1.getY() + keyC1.getHeight();

        // The first matching branch wins, so the order of these tests decides which key sounds
        // when two hit windows overlap. Each window is centred on the key's left edge (getX), not
        // its middle. C1 and C3 use ±0.25 of the key width, inner white keys use ±0.1666, and
        // black keys use ±0.3333. For example, a white key at x=300 and 120 px wide accepts touchX
        // from about 280 to 320.
        if (touchX > keyC1.getX() - 0.25 * (double) keyC1.getWidth() && touchX < keyC1.getX() + 0.25 * (double) keyC1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            // A key plays only when its state moves from 0 to 1. A finger held on the same key
            // therefore does not retrigger the note. Within this method a state goes back to 0
            // only when a neighbouring key is entered.
            if (keyC1State == 0) {
                playKeyC1();
                keyC1State = 1;
                if (keyD1State == 1) {
                    releaseKeyD1();
                    keyD1State = 0;
                }
            }
        } else if (touchX > keyCs1.getX() - 0.3333 * (double) keyCs1.getWidth() && touchX < keyCs1.getX() + 0.3333 * (double) keyCs1.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyCs1State == 0) {
                playKeyCs1();
                keyCs1State = 1;
                if (keyDs1State == 1) {
                    releaseKeyDs1();
                    keyDs1State = 0;
                }
            }
        } else if (touchX > keyD1.getX() - 0.1666 * (double) keyD1.getWidth() && touchX < keyD1.getX() + 0.1666 * (double) keyD1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyD1State == 0) {
                playKeyD1();
                keyD1State = 1;
                // If the lower neighbour is flagged, it is released and cleared. Otherwise the
                // upper neighbour is released without checking its flag. In both cases the upper
                // neighbour's flag ends up 0, so a slide in either direction leaves only the new
                // key flagged.
                if (keyC1State == 1) {
                    releaseKeyC1();
                    keyC1State = 0;
                } else {
                    releaseKeyE1();
                }
                keyE1State = 0;
            }
        } else if (touchX > keyDs1.getX() - 0.3333 * (double) keyDs1.getWidth() && touchX < keyDs1.getX() + 0.3333 * (double) keyDs1.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyDs1State == 0) {
                playKeyDs1();
                keyDs1State = 1;
                // Black keys treat the previous and next black key as neighbours. That makes Ds1
                // and Fs1 neighbours across the gap where no black key sits.
                if (keyCs1State == 1) {
                    releaseKeyCs1();
                    keyCs1State = 0;
                } else {
                    releaseKeyFs1();
                }
                keyFs1State = 0;
            }
        } else if (touchX > keyE1.getX() - 0.1666 * (double) keyE1.getWidth() && touchX < keyE1.getX() + 0.1666 * (double) keyE1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyE1State == 0) {
                playKeyE1();
                keyE1State = 1;
                if (keyD1State == 1) {
                    releaseKeyD1();
                    keyD1State = 0;
                } else {
                    releaseKeyF1();
                }
                keyF1State = 0;
            }
        } else if (touchX > keyF1.getX() - 0.1666 * (double) keyF1.getWidth() && touchX < keyF1.getX() + 0.1666 * (double) keyF1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyF1State == 0) {
                playKeyF1();
                keyF1State = 1;
                if (keyE1State == 1) {
                    releaseKeyE1();
                    keyE1State = 0;
                } else {
                    releaseKeyG1();
                }
                keyG1State = 0;
            }
        } else if (touchX > keyFs1.getX() - 0.3333 * (double) keyFs1.getWidth() && touchX < keyFs1.getX() + 0.3333 * (double) keyFs1.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyFs1State == 0) {
                playKeyFs1();
                keyFs1State = 1;
                if (keyDs1State == 1) {
                    releaseKeyDs1();
                    keyDs1State = 0;
                } else {
                    releaseKeyGs1();
                }
                keyGs1State = 0;
            }
        } else if (touchX > keyG1.getX() - 0.1666 * (double) keyG1.getWidth() && touchX < keyG1.getX() + 0.1666 * (double) keyG1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyG1State == 0) {
                playKeyG1();
                keyG1State = 1;
                if (keyF1State == 1) {
                    releaseKeyF1();
                    keyF1State = 0;
                } else {
                    releaseKeyA1();
                }
                keyA1State = 0;
            }
        } else if (touchX > keyGs1.getX() - 0.3333 * (double) keyGs1.getWidth() && touchX < keyGs1.getX() + 0.3333 * (double) keyGs1.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyGs1State == 0) {
                playKeyGs1();
                keyGs1State = 1;
                if (keyFs1State == 1) {
                    releaseKeyFs1();
                    keyFs1State = 0;
                } else {
                    releaseKeyAs1();
                }
                keyAs1State = 0;
            }
        } else if (touchX > keyA1.getX() - 0.1666 * (double) keyA1.getWidth() && touchX < keyA1.getX() + 0.1666 * (double) keyA1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyA1State == 0) {
                playKeyA1();
                keyA1State = 1;
                if (keyG1State == 1) {
                    releaseKeyG1();
                    keyG1State = 0;
                } else {
                    releaseKeyB1();
                }
                keyB1State = 0;
            }
        } else if (touchX > keyAs1.getX() - 0.3333 * (double) keyAs1.getWidth() && touchX < keyAs1.getX() + 0.3333 * (double) keyAs1.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyAs1State == 0) {
                playKeyAs1();
                keyAs1State = 1;
                if (keyGs1State == 1) {
                    releaseKeyGs1();
                    keyGs1State = 0;
                } else {
                    releaseKeyCs2();
                }
                keyCs2State = 0;
            }
        } else if (touchX > keyB1.getX() - 0.1666 * (double) keyB1.getWidth() && touchX < keyB1.getX() + 0.1666 * (double) keyB1.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyB1State == 0) {
                playKeyB1();
                keyB1State = 1;
                if (keyA1State == 1) {
                    releaseKeyA1();
                    keyA1State = 0;
                } else {
                    releaseKeyC2();
                }
                keyC2State = 0;
            }
        } else if (touchX > keyC2.getX() - 0.1666 * (double) keyC2.getWidth() && touchX < keyC2.getX() + 0.1666 * (double) keyC2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyC2State == 0) {
                playKeyC2();
                keyC2State = 1;
                if (keyB1State == 1) {
                    releaseKeyB1();
                    keyB1State = 0;
                } else {
                    releaseKeyD2();
                }
                keyD2State = 0;
            }
        } else if (touchX > keyCs2.getX() - 0.3333 * (double) keyCs2.getWidth() && touchX < keyCs2.getX() + 0.3333 * (double) keyCs2.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyCs2State == 0) {
                playKeyCs2();
                keyCs2State = 1;
                if (keyAs1State == 1) {
                    releaseKeyAs1();
                    keyAs1State = 0;
                } else {
                    releaseKeyDs2();
                }
                keyDs2State = 0;
            }
        } else if (touchX > keyD2.getX() - 0.1666 * (double) keyD2.getWidth() && touchX < keyD2.getX() + 0.1666 * (double) keyD2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyD2State == 0) {
                playKeyD2();
                keyD2State = 1;
                if (keyC2State == 1) {
                    releaseKeyC2();
                    keyC2State = 0;
                } else {
                    releaseKeyE2();
                }
                keyE2State = 0;
            }
        } else if (touchX > keyDs2.getX() - 0.3333 * (double) keyDs2.getWidth() && touchX < keyDs2.getX() + 0.3333 * (double) keyDs2.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyDs2State == 0) {
                playKeyDs2();
                keyDs2State = 1;
                if (keyCs2State == 1) {
                    releaseKeyCs2();
                    keyCs2State = 0;
                } else {
                    releaseKeyFs2();
                }
                keyFs2State = 0;
            }
        } else if (touchX > keyE2.getX() - 0.1666 * (double) keyE2.getWidth() && touchX < keyE2.getX() + 0.1666 * (double) keyE2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyE2State == 0) {
                playKeyE2();
                keyE2State = 1;
                if (keyD2State == 1) {
                    releaseKeyD2();
                    keyD2State = 0;
                } else {
                    releaseKeyF2();
                }
                keyF2State = 0;
            }
        } else if (touchX > keyF2.getX() - 0.1666 * (double) keyF2.getWidth() && touchX < keyF2.getX() + 0.1666 * (double) keyF2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyF2State == 0) {
                playKeyF2();
                keyF2State = 1;
                if (keyE2State == 1) {
                    releaseKeyE2();
                    keyE2State = 0;
                } else {
                    releaseKeyG2();
                }
                keyG2State = 0;
            }
        } else if (touchX > keyFs2.getX() - 0.3333 * (double) keyFs2.getWidth() && touchX < keyFs2.getX() + 0.3333 * (double) keyFs2.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyFs2State == 0) {
                playKeyFs2();
                keyFs2State = 1;
                if (keyDs2State == 1) {
                    releaseKeyDs2();
                    keyDs2State = 0;
                } else {
                    releaseKeyGs2();
                }
                keyGs2State = 0;
            }
        } else if (touchX > keyG2.getX() - 0.1666 * (double) keyG2.getWidth() && touchX < keyG2.getX() + 0.1666 * (double) keyG2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyG2State == 0) {
                playKeyG2();
                keyG2State = 1;
                if (keyF2State == 1) {
                    releaseKeyF2();
                    keyF2State = 0;
                } else {
                    releaseKeyA2();
                }
                keyA2State = 0;
            }
        } else if (touchX > keyGs2.getX() - 0.3333 * (double) keyGs2.getWidth() && touchX < keyGs2.getX() + 0.3333 * (double) keyGs2.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyGs2State == 0) {
                playKeyGs2();
                keyGs2State = 1;
                if (keyFs2State == 1) {
                    releaseKeyFs2();
                    keyFs2State = 0;
                } else {
                    releaseKeyAs2();
                }
                keyAs2State = 0;
            }
        } else if (touchX > keyA2.getX() - 0.1666 * (double) keyA2.getWidth() && touchX < keyA2.getX() + 0.1666 * (double) keyA2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyA2State == 0) {
                playKeyA2();
                keyA2State = 1;
                // A2 differs from the usual pattern. B2 is released and cleared every time, and G2
                // is released only when it is flagged.
                if (keyG2State == 1) {
                    releaseKeyG2();
                    keyG2State = 0;
                    keyB2State = 0;
                }
                releaseKeyB2();
                keyB2State = 0;
            }
        } else if (touchX > keyAs2.getX() - 0.3333 * (double) keyAs2.getWidth() && touchX < keyAs2.getX() + 0.3333 * (double) keyAs2.getWidth() && touchY > keyTopY && touchY < keyMidY) {
            if (keyAs2State == 0) {
                playKeyAs2();
                keyAs2State = 1;
                // As2 has no black key above it, so only the lower neighbour Gs2 is ever released.
                if (keyGs2State == 1) {
                    releaseKeyGs2();
                    keyGs2State = 0;
                }
            }
        } else if (touchX > keyB2.getX() - 0.1666 * (double) keyB2.getWidth() && touchX < keyB2.getX() + 0.1666 * (double) keyB2.getWidth() && touchY > keyMidY && touchY < keyBottomY) {
            if (keyB2State == 0) {
                playKeyB2();
                keyB2State = 1;
                if (keyA2State == 1) {
                    releaseKeyA2();
                    keyA2State = 0;
                } else {
                    releaseKeyC3();
                }
                keyC3State = 0;
            }
        } else if (touchX > keyC3.getX() - 0.25 * (double) keyC3.getWidth() && touchX < keyC3.getX() + 0.25 * (double) keyC3.getWidth() && touchY > keyMidY && touchY < keyBottomY && keyC3State == 0) {
            playKeyC3();
            keyC3State = 1;
            releaseKeyB2();
            keyB2State = 0;
        }
    }
}
