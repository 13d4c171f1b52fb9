package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    public static int instanceCount = 1;
    public Button blackKeysButtonA;
    public Button blackKeyJ4Button;
    public Button blackKeyU4Button;
    public Button blackKeyS4Button;
    public Button blackKeyH4Button;
    public Button blackKeyW4Button;
    public Button blackKeyV4Button;
    public MediaPlayer mediaPlayer;
    public int currentProgress;
    public int playbackPosition;
    public SeekBar progressSeekBar;
    public TextView currentTimeText;
    public boolean isPlaying2;
    private Chronometer elapsedTimer;
    public Button centerKeyButton;
    public Button keyButtonF;
    public Button keyButtonW3;
    public Button blackKeyKButton;
    public Button blackKeyLButton;
    public Button blackKeyGsButton;
    public Button keyButtonI;
    public Button keyButtonCheck;
    public Button keyButtonY3;
    public Button keyButtonR3;
    public Button blackKeyK4Button;
    public Button keyButtonL4;
    public Button keyButtonM4;
    public Button keyB4Flat;
    public Button keyC5;
    public Button keyA4;
    public Button keyG4;
    public Button keyF4;
    public Button keyE2;
    public Button keyD2;
    public Button keyC2;
    public Button keyB2;
    public Button keyA2;
    public Button keyG2;
    public Button keyF2;
    public Button keyG3;
    public Button keyA1;
    public Button keyF1;
    public Button blackKeyAsButton;
    public Button blackKeyG4Button;
    public Button keyB4;
    public Button blackKeyT4Button;
    public Button keyC4;
    public Button keyD4;
    public Button keyD3;
    public Button keyButtonD;
    public Button keyE1;
    public Button keyC1;
    public Button keyD1;
    public Button keyB1;
    public Button keyG1;
    public Button firstKeyButton;
    public Button keyB3Flat;
    public Button eb5KeyButton;
    public Button keyButton25;
    public int sustainMode;
    public int releaseSoundId2;
    public SoundPool releaseSoundPool;
    public SoundPool soundPool;
    public int progressDuration;
    Button stopButton2;
    Button recordButton;
    Button playButton;
    public boolean isSustainZ;
    public boolean drumPlaying ;
    public String instrumentName ;

    public int fadeStreamIdB;
    /**
     * Full volume until a light touch lowers it; the lowered value then stays for later touches.
     */
    public float pressureVolume = 1.0f;
    public float defaultVolume = 0.5f;
    public float fadeVolume ;
    private int currentStep;
    public int buttonColorCode;
    public int currentKey;

    /**
     * Sets views, so the Handler using this callback has to be bound to the main thread. Returning
     * true marks the message as handled.
     */
    class ProgressHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // message.what carries the current playback position
            int position = message.what;
            progressSeekBar.setProgress(position);
            currentTimeText.setText(formatTime(position));
            // The total time label shows currentProgress, while the seek bar follows the position
            // carried in the message.
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    public void setKeyLabels3() {
            // Most field names sit one octave below the label they get: keyC1 shows C2 and keyC5
            // shows C6. Labels come from string resources except the two literal ones.
            this.keyC1.setText(com.solrivo.perfectpianokeyboard.R.string.C2_key_txt);
            this.blackKeyS4Button.setText(com.solrivo.perfectpianokeyboard.R.string.C2s_key_txt);
            this.keyD1.setText(com.solrivo.perfectpianokeyboard.R.string.D2_key_txt);
            this.blackKeyT4Button.setText(com.solrivo.perfectpianokeyboard.R.string.E2f_key_txt);
            this.keyE1.setText(com.solrivo.perfectpianokeyboard.R.string.E2_key_txt);
            this.keyF1.setText(com.solrivo.perfectpianokeyboard.R.string.F2_key_txt);
            this.blackKeyU4Button.setText(com.solrivo.perfectpianokeyboard.R.string.F2s_key_txt);
            this.keyG1.setText(com.solrivo.perfectpianokeyboard.R.string.G2_key_txt);
            this.blackKeyV4Button.setText(com.solrivo.perfectpianokeyboard.R.string.G2s_key_txt);
            this.keyA1.setText(com.solrivo.perfectpianokeyboard.R.string.A2_key_txt);
            this.blackKeyW4Button.setText(com.solrivo.perfectpianokeyboard.R.string.B2f_key_txt);
            this.blackKeyAsButton.setText("B1a");
            this.blackKeyG4Button.setText("A2b");
            this.keyB1.setText(com.solrivo.perfectpianokeyboard.R.string.B2_key_txt);
            this.keyC2.setText(com.solrivo.perfectpianokeyboard.R.string.C3_key_txt);
            this.blackKeyLButton.setText(com.solrivo.perfectpianokeyboard.R.string.C3s_key_txt);
            this.keyD2.setText(com.solrivo.perfectpianokeyboard.R.string.D3_key_txt);
            this.keyE2.setText(com.solrivo.perfectpianokeyboard.R.string.E3_key_txt);
            this.blackKeyKButton.setText(com.solrivo.perfectpianokeyboard.R.string.E3f_key_txt);
            this.keyF2.setText(com.solrivo.perfectpianokeyboard.R.string.F3_key_txt);
            this.blackKeyJ4Button.setText(com.solrivo.perfectpianokeyboard.R.string.F3s_key_txt);
            this.keyG2.setText(com.solrivo.perfectpianokeyboard.R.string.G3_key_txt);
            this.keyButtonI.setText(com.solrivo.perfectpianokeyboard.R.string.G3s_key_txt);
            this.keyA2.setText(com.solrivo.perfectpianokeyboard.R.string.A3_key_txt);
            this.blackKeyGsButton.setText(com.solrivo.perfectpianokeyboard.R.string.B3f_key_txt);
            this.blackKeyAsButton.setText("B3a");
            this.keyB2.setText(com.solrivo.perfectpianokeyboard.R.string.B3_key_txt);
            this.keyButton25.setText(com.solrivo.perfectpianokeyboard.R.string.C4_key_txt);
            this.keyButtonF.setText(com.solrivo.perfectpianokeyboard.R.string.C4_key_txt);
            this.keyButtonY3.setText(com.solrivo.perfectpianokeyboard.R.string.C4s_key_txt);
            this.keyD3.setText(com.solrivo.perfectpianokeyboard.R.string.D4_key_txt);
            this.blackKeysButtonA.setText(com.solrivo.perfectpianokeyboard.R.string.E4f_key_txt);
            this.keyButtonD.setText(com.solrivo.perfectpianokeyboard.R.string.E4_key_txt);
            this.centerKeyButton.setText(com.solrivo.perfectpianokeyboard.R.string.F4_key_txt);
            this.keyButtonW3.setText(com.solrivo.perfectpianokeyboard.R.string.F4s_key_txt);
            this.keyG3.setText(com.solrivo.perfectpianokeyboard.R.string.G4_key_txt);
            this.keyButtonCheck.setText(com.solrivo.perfectpianokeyboard.R.string.G4s_key_txt);
            this.firstKeyButton.setText(com.solrivo.perfectpianokeyboard.R.string.A4_key_txt);
            this.keyB3Flat.setText(com.solrivo.perfectpianokeyboard.R.string.B4f_key_txt);
            this.eb5KeyButton.setText(com.solrivo.perfectpianokeyboard.R.string.B4_key_txt);
            this.keyC4.setText(com.solrivo.perfectpianokeyboard.R.string.C5_key_txt);
            this.blackKeyK4Button.setText(com.solrivo.perfectpianokeyboard.R.string.C5s_key_txt);
            this.keyD4.setText(com.solrivo.perfectpianokeyboard.R.string.D5_key_txt);
            this.blackKeyH4Button.setText(com.solrivo.perfectpianokeyboard.R.string.E5f_key_txt);
            this.keyButtonR3.setText(com.solrivo.perfectpianokeyboard.R.string.E5_key_txt);
            this.keyF4.setText(com.solrivo.perfectpianokeyboard.R.string.F5_key_txt);
            this.keyButtonL4.setText(com.solrivo.perfectpianokeyboard.R.string.F5s_key_txt);
            this.keyG4.setText(com.solrivo.perfectpianokeyboard.R.string.G5_key_txt);
            this.keyButtonM4.setText(com.solrivo.perfectpianokeyboard.R.string.G5s_key_txt);
            this.keyA4.setText(com.solrivo.perfectpianokeyboard.R.string.A5_key_txt);
            this.keyB4Flat.setText(com.solrivo.perfectpianokeyboard.R.string.B5f_key_txt);
            this.keyB4.setText(com.solrivo.perfectpianokeyboard.R.string.B5_key_txt);
            this.keyC5.setText(com.solrivo.perfectpianokeyboard.R.string.C6_key_txt);
    }
    public void stopBackingTrack() {
        try {
            // Only a player that is currently playing is stopped and released; a paused or
            // finished one is left as it is. The release comes before nulling, so the field never
            // points at a released player.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playbackPosition = 0;
                isPlaying2 = false;
                playbackPosition = currentProgress;
                sendMessageToHandler();
                recordButton.setEnabled(true);
                progressSeekBar.setEnabled(false);
                stopButton2.setEnabled(true);
                playButton.setEnabled(true);
                playButton.setBackgroundResource(R.drawable.ic_play);
                if (elapsedTimer != null) {
                    elapsedTimer.setVisibility(View.VISIBLE);
                    elapsedTimer.setTextColor(Color.parseColor("#ffffff"));
                    elapsedTimer.stop();
                }
            }
        } catch(IllegalStateException e){
            // Handle incorrect state exception
            e.printStackTrace();
        } catch(NullPointerException e){
            // Handle null object exception
            e.printStackTrace();
        } catch(OutOfMemoryError e){
            // Handle out of memory error
            e.printStackTrace();
        } catch(RuntimeException e){
            // Handle runtime error
            e.printStackTrace();
        } catch (Exception e) {
            // Handle any other exception
            e.printStackTrace();
        }
    }

    public void playKeyNote() {
        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            // The last argument of play is the playback rate, not a volume, so defaultVolume (0.5)
            // plays the release sample at half speed, an octave lower. Priority 0 and loop 0 play
            // it once.
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, defaultVolume);
        } else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                // With sustain mode 0, the existing stream fadeStreamIdB is turned back up to
                // pressureVolume instead of a new sound being started.
                soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
            }
            keyC1.setBackgroundResource(R.drawable.c5_double_key_background);
        }
        // Runs on both branches, after the release sound or the volume change.
        onKeyPlayed();
        keyC1.setBackgroundResource(R.drawable.c5_double_key_background);
    }

    class ReleaseSoundIdCTask implements Runnable {
        public void run() {
            // new Handler() binds to the calling thread's Looper, so run must be called on a
            // thread that has one, such as the main thread, or the constructor throws.
            Handler handler = new Handler();
            handler.postDelayed(new FadeTask(), 80); // Start the fade after a short delay
        }

        class FadeTask implements Runnable {
            float volume = 1.0f;

            public void run() {
                // Lowers stream pendingNoteOffC from 1.0 in steps of 0.01, about 100 setVolume
                // calls inside this single run, and stops once the value is no longer above zero.
                while (volume > 0.0f) {
                    double d_aa = (double) volume;
                    Double.isNaN(d_aa);
                    Double.isNaN(d_aa);
                    volume = (float)(d_aa - 0.01);
                    soundPool.setVolume(pendingNoteOffC, volume, volume);
                }
            }
        }
    }

    class StopSustainTask implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new FadeTask(), 80); // Start the fade after a short delay
        }
        class FadeTask implements Runnable {
            float volume = 1.0f;

            public void run() {
                // The same 0.01 step fade, on activeStreamId3. The catch sits inside the loop, so
                // a failing step is skipped and the loop goes on.
                while (volume > 0.0f) {
                    try {
                        double d_aa = (double) volume;
                        Double.isNaN(d_aa);
                        Double.isNaN(d_aa);
                        volume = (float)(d_aa - 0.01);
                        soundPool.setVolume(activeStreamId3, volume, volume);
                    } catch(IllegalStateException e){
                        // Handle incorrect state exception
                        e.printStackTrace();
                    } catch(NullPointerException e){
                        // Handle null object exception
                        e.printStackTrace();
                    } catch(OutOfMemoryError e){
                        // Handle out of memory error
                        e.printStackTrace();
                    } catch(RuntimeException e){
                        // Handle runtime error
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Handle any other exception
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class FadeOutA2Task implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new VolumeFader(), 80); // Start the fade after a short delay
        }
        class VolumeFader implements Runnable {
            float volume = 1.0f;

            public void run() {
                // The same 0.01 step fade, on fadeStreamIdA.
                while (volume > 0.0f) {
                    double d_aa = (double) volume;
                    Double.isNaN(d_aa);
                    Double.isNaN(d_aa);
                    volume = (float)(d_aa - 0.01);
                    soundPool.setVolume(fadeStreamIdA, volume, volume);
                }
            }
        }
    }

    class FadeOutN2Task implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new VolumeFader(), 80); // Start the fade after a short delay
        }
        class VolumeFader implements Runnable {
            float volume = 1.0f;

            public void run() {
                // The same 0.01 step fade, on keyStreamN.
                while (volume > 0.0f) {
                    double d_aa = (double) volume;
                    Double.isNaN(d_aa);
                    Double.isNaN(d_aa);
                    volume = (float)(d_aa - 0.01);
                    soundPool.setVolume(keyStreamN, volume, volume);
                }
            }
        }
    }


    class KeyTouchListener4 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float pressureValue4 = event.getPressure();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (Double_Piano_Keyboard_Activity.this.instrumentName.equals("drums")) {
                    Double_Piano_Keyboard_Activity.this.sideVolume =1.0f;
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId;
                }
                // This runs after the drums branch, so with sustain off defaultSoundId2 wins even
                // for drums.
                if (!Double_Piano_Keyboard_Activity.this.sustainEnabled) {
                    Double_Piano_Keyboard_Activity.this.currentSoundId = Double_Piano_Keyboard_Activity.this.defaultSoundId2;
                }

                // Light touches scale the volume with the touch pressure
                if (PlayItem.keyboardMode == 1) {
                    // Only touches lighter than 0.04 rescale the volume, linearly: pressure 0.02
                    // gives 0.4, and just under 0.04 gives about 0.8. Firmer touches keep whatever
                    // pressureVolume an earlier touch left, since the field is not reset here.
                    if (pressureValue4 < 0.04f) {
                        Double_Piano_Keyboard_Activity.this.pressureVolume = pressureValue4 * 20f;
                    }
                }
                isFadeW0Pending = true;

                // SoundPool.play returns the new stream ID, or 0 on failure; soundIdW0 is the
                // stream the release and cancel branches later adjust or stop. The last argument
                // is the playback rate, so sideVolume changes speed and pitch, 1.0 being normal.
                Double_Piano_Keyboard_Activity.this.soundIdW0 = Double_Piano_Keyboard_Activity.this.soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, sideVolume);
            }
            // Sliding across keys is handled only while PlayItem.octaveOffset is not 1.
            if (event.getAction() == MotionEvent.ACTION_MOVE && !(PlayItem.octaveOffset == 1)) {

                Double_Piano_Keyboard_Activity.this.touchRawX = event.getRawX();
                Double_Piano_Keyboard_Activity.this.touchY2 = event.getY();

                // The threshold lies 10% of keyD4's width past its x position, e.g. x 500 and
                // width 100 give 510.
                if (touchRawX > keyD4.getX() + (keyD4.getWidth() * 0.10000000149011612d)) {

                    double moveR = eb5KeyButton.getX() + (eb5KeyButton.getWidth());

                }
                // releaseBlackKeysB runs only once touchState is nonzero; this branch sets it to 1
                // after handleKeyTouch, so the first move skips the release.
                if (touchState != 0) {
                    releaseBlackKeysB();
                }
                handleKeyTouch();

                touchState = 1;
            }

            // The release sample plays only when sustainMode is not 1, startOctave is not 1 and a
            // move has set touchState. Whenever sustainMode is not 0 and startOctave is not 1, the
            // held stream is set back to pressureVolume.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            Double_Piano_Keyboard_Activity.this.releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, sideVolume);
                            Double_Piano_Keyboard_Activity.this.onReleaseSoundPlayed();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                Double_Piano_Keyboard_Activity.this.soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
                                isFadeW0Pending = false;
                                onKeyReleased();
                            }
                            isFadeW0Pending = false;
                            onKeyReleased();
                        }
                        isFadeW0Pending = false;
                        onKeyReleased();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            Double_Piano_Keyboard_Activity.this.soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
                            isFadeW0Pending = false;
                            onKeyReleased();
                        }
                        isFadeW0Pending = false;
                        onKeyReleased();
                    }
                    isFadeW0Pending = false;
                    onKeyReleased();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        Double_Piano_Keyboard_Activity.this.soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
                        isFadeW0Pending = false;
                        onKeyReleased();
                    }
                    isFadeW0Pending = false;
                    onKeyReleased();
                }
                isFadeW0Pending = false;
                onKeyReleased();
            }


            // A cancelled gesture delivers no ACTION_UP, so the stream is stopped here to keep the
            // note from sounding on.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                Double_Piano_Keyboard_Activity.this.soundPool.stop(soundIdW0);
            }
            // Cleared after every event, whatever its action.
            lastTouchTime = 0;
            // Returning false lets the Button's own touch handling still run after this listener.
            return false;
        }
    }

    class FadeR0Task implements Runnable {
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new FadeStep(), 80); // Start the fade after a short delay
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            public void run() {
                // The same 0.01 step fade, on d6SoundStream.
                while (volume > 0.0f) {
                    double d_a = (double) volume;
                    Double.isNaN(d_a);
                    Double.isNaN(d_a);
                    volume = (float)(d_a - 0.01);
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }
}
