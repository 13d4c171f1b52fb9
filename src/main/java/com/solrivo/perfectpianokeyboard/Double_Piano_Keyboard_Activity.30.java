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

    public static int instanceCount = 1;

    public int keyStreamB;
    public float playbackRate2;
    public int pianoSoundId;
    public float gainLevel;
    public int releaseSoundId;
    public int fadeSoundId;
    public int secondaryDrumSoundId;
    public boolean secondaryKeyHeld;
    public Button rightBoundaryKey;
    public int primaryStreamId;
    public int secondaryStreamId;
    public Button keyG4;
    public boolean sustainEnabled;
    public Button keyF4;
    public int touchState;
    public int defaultSoundId;
    public int ebSoundStream;
    public int sustainMode;
    public Button centerKeyButton;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    public int secondaryReleaseSoundId;
    public Button keyD3;
    public String instrumentName;
    public Button keyButtonF;
    public long lastTouchTime;
    public Button keyButtonI;
    public float playRate;
    public float touchRawX;
    public int drumSoundIdAlt;
    public int d8SoundId;
    public float touchY2;
    public int drumSoundId13;
    public int primaryDrumSoundId;
    public boolean fadeEnabledR;
    public int drumSampleD3;
    public boolean isDragging2;
    public float playbackRate;
    public boolean muteFlag;
    public float defaultRate = 0.6666667F;
    public float volumeJ = 0.8854166F;
    public float pressureVolume = 1.0F;
    private int defaultSoundId2;
    private int savedStreamId;
    private final Handler handler;

    // Ramps the stream's volume down to silence after a short delay.
    class KeyTouchListener2 implements Runnable {

        @Override
        public void run() {

            // new Handler() binds to the looper of the thread calling run(), so this must be
            // called from a thread that has one, such as the main thread, or the constructor
            // throws.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {

                // Each pass lowers the volume by 0.01, so about 100 setVolume calls run back to
                // back in this single run, with no wait between them. The float is stepped in
                // double and cast back, so rounding can shift the count by one.
                while(var > 0.0F) {

                    var = (float) ((double)var - 0.01D);
                    soundPool.setVolume(gSoundStream, var, var);
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {

            // The message's what field carries the progress value, which sets both the seek bar
            // and the elapsed-time text.
            int progress = message.what;

            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));

            return true;

        }


    }

    class FadeOutTaskD6 implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {

                while(var > 0.0F) {
                    var = (float) ((double)var - 0.01D);

                    soundPool.setVolume(d6SoundStream, var, var);
                }
            }
        }
    }

    class FadeOutSixthTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {

                while(var > 0.0F) {
                    var = (float) ((double)var - 0.01D);

                    soundPool.setVolume(sixthSoundStream, var, var);
                }
            }
        }
    }

    class FadeOutTaskD implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);

        }

        class VolumeFader implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {

                while(var > 0.0F) {
                    var = (float) ((double)var - 0.01D);

                    soundPool.setVolume(gainSoundId, var, var);
                }
            }
        }
    }

    class PrimaryKeyTouchListener4 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float pressure = event.getPressure();

            if(event.getAction() == 0) {

                // instrumentName must be set before the first touch, since equals is called on it.
                if(instrumentName.equals("drums")) {

                    playRate = 1.0F;
                    currentSoundId = primaryDrumSoundId;
                }


                // This check runs after the drums check and overrides it, so the drum sample and
                // rate of 1.0 only hold when sustainEnabled is true.
                if (!sustainEnabled) {

                    currentSoundId = pianoSoundId;
                    playRate = 1.0F;

                }

                // Only light touches are scaled. Below 0.04 the volume is pressure times 20, so
                // 0.03 gives 0.6. Heavier touches, and other modes, keep whatever pressureVolume
                // was last set to. Both listeners share that field, and it starts at 1.0.
                if(PlayItem.keyboardMode == 1) {

                    if (pressure < 0.04F) {

                        pressureVolume = pressure * 20.0F;

                    }
                }

                fadeEnabledR = true;

                // With loop 0 the sample plays once. The returned stream ID is kept in keyStreamB
                // so that ACTION_UP and ACTION_CANCEL act on this same note. SoundPool returns 0
                // when play fails.
                keyStreamB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playRate);

            }

            // Determine the touch location while the finger moves.

            if(event.getAction() == MotionEvent.ACTION_MOVE) {

                // The primary keyboard tracks drags only while octaveOffset is not 1, and the
                // secondary one only while it is 1, so a given setting lets only one of them react
                // to moves.
                if(PlayItem.octaveOffset != 1) {

                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    // Only a drag at or left of keyD3's x position triggers. If touchState is
                    // already non-zero, the key is restarted before the new touch is handled.
                    if (touchRawX <= keyD3.getX()) {

                        if(touchState != 0)
                            restartPrimaryKey();

                        handleKeyTouch();
                        touchState = 1;
                    }

                }
            }

            // releaseKey runs on every path through this block, and more than once on most of
            // them; with sustainMode 0 it runs three times. Whatever it does must stay correct
            // when repeated.
            if(event.getAction() == 1) {      // ACTION_UP = a finger no longer touches the screen.

                if(sustainMode != 1) {

                    if(PlayItem.startOctave != 1) {

                        // The release sample only plays when sustainMode is not 1, startOctave is
                        // not 1, and a drag has set touchState.
                        if(touchState != 0) {

                            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, playRate);

                            startFadeR();
                        }


                        if(sustainMode != 0) {

                            if(PlayItem.startOctave != 1) {

                                // Sets the held stream back to the touch's volume before the key
                                // is released.
                                soundPool.setVolume(keyStreamB, pressureVolume, pressureVolume);

                                fadeEnabledR = true;

                                releaseKey();
                            }

                            fadeEnabledR = true;

                            releaseKey();

                        }


                        fadeEnabledR = true;

                        releaseKey();
                    }

                    if(sustainMode != 0) {

                        if(PlayItem.startOctave != 1) {

                            soundPool.setVolume(keyStreamB, pressureVolume, pressureVolume);

                            fadeEnabledR = true;

                            releaseKey();
                        }

                        fadeEnabledR = true;

                        releaseKey();

                    }


                    fadeEnabledR = true;

                    releaseKey();

                }

                if(sustainMode != 0) {

                    if(PlayItem.startOctave != 1) {

                        soundPool.setVolume(keyStreamB, pressureVolume, pressureVolume);

                        fadeEnabledR = true;

                        releaseKey();
                    }

                    fadeEnabledR = true;

                    releaseKey();

                }


                fadeEnabledR = true;

                releaseKey();

            }

            if(event.getAction() == 3) {      // ACTION_CANCEL

                soundPool.stop(keyStreamB);

            }

            // Reset the last touch time.

            lastTouchTime = 0;

            // Returning false leaves the event to the Button's own touch handling. That handling
            // keeps the press state and lets the later MOVE and UP events of the gesture reach
            // this listener.
            return false;
        }

    }

    class FadeOutTaskF implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {

                // Any exception or OutOfMemoryError during the fade is printed and ends the loop,
                // leaving the stream at the volume reached so far.
                try {

                    while (var > 0.0F) {
                        var = (float) ((double) var - 0.01D);

                        soundPool.setVolume(primaryStreamId, var, var);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    class FadeOutTaskE implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {

                try {

                    while (var > 0.0F) {
                        var = (float) ((double) var - 0.01D);

                        soundPool.setVolume(fadeSoundId, var, var);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }

    class FadeOutTaskG implements Runnable {

        @Override
        public void run() {
            new Handler().postDelayed(new VolumeFader(), 80);
        }

        class VolumeFader implements Runnable {
            float var = 1.0F;

            @Override
            public void run() {
                try {
                    while (var > 0.0F) {

                        var = (float) ((double) var - 0.01D);
                        soundPool.setVolume(ebSoundStream, var, var);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e2) {
                    e2.printStackTrace();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                } catch (RuntimeException e4) {
                    e4.printStackTrace();
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        }
    }


    class SecondaryKeyTouchListener4 implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            float pressure = event.getPressure();
            if(event.getAction() == 0) {

                if (instrumentName.equals("drums")) {

                    playbackRate2 = 1.0F;

                    currentSoundId = secondaryDrumSoundId;
                }

                if (!sustainEnabled) {

                    currentSoundId = defaultSoundId;

                    // With sustain off, the secondary key plays at rate volumeJ while the primary
                    // one plays at 1.0. SoundPool accepts rates from 0.5 to 2.0.
                    playbackRate2 = volumeJ;
                }

                if(PlayItem.keyboardMode == 1) {

                    if (pressure < 0.04F) {

                        pressureVolume = pressure * 20.0F;

                    }
                }

                secondaryKeyHeld = true;

                secondaryStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate2);

            }
            // Determine the touch location while the finger moves.

            if(event.getAction() == 2) {

                if (PlayItem.octaveOffset == 1) {

                    touchRawX = event.getRawX();
                    touchY2 = event.getY();

                    // Secondary drags trigger at or right of rightBoundaryKey's x position,
                    // mirroring the primary side.
                    if (touchRawX >= rightBoundaryKey.getX()) {

                        if (touchState != 0)
                            restartSecondaryKey();
                        handleKeyTouch();
                        touchState = 1;
                    }
                }
            }

            if(event.getAction() == 1) {      // ACTION_UP = a finger no longer touches the screen.

                if(sustainMode != 1) {

                    if(PlayItem.startOctave != 1) {

                        if(touchState != 0) {

                            releaseSoundPool.play(secondaryReleaseSoundId, pressureVolume, pressureVolume, 0, 0, playbackRate2);

                            startFadeSecondary();
                        }

                        if(sustainMode != 0) {

                            if(PlayItem.startOctave != 1) {

                                soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                                secondaryKeyHeld = false;
                                releaseKey();
                            }

                            secondaryKeyHeld = false;
                            releaseKey();
                        }

                        secondaryKeyHeld = false;
                        releaseKey();
                    }

                    if(sustainMode != 0) {

                        if(PlayItem.startOctave != 1) {

                            soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                            secondaryKeyHeld = false;
                            releaseKey();
                        }

                        secondaryKeyHeld = false;
                        releaseKey();
                    }

                    secondaryKeyHeld = false;
                    releaseKey();
                }

                if(sustainMode != 0) {

                    if(PlayItem.startOctave != 1) {

                        soundPool.setVolume(secondaryStreamId, pressureVolume, pressureVolume);
                        secondaryKeyHeld = false;
                        releaseKey();
                    }

                    secondaryKeyHeld = false;
                    releaseKey();
                }

                secondaryKeyHeld = false;
                releaseKey();
            }

            // Stops only the most recent secondary stream. ACTION_CANCEL arrives when the gesture
            // is taken away from this view.
            if(event.getAction() == MotionEvent.ACTION_CANCEL)
                soundPool.stop(secondaryStreamId);

            // Reset the last touch time.
            lastTouchTime = 0;

            return false;
        }

    }

}
