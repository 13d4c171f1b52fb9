package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public int pianoSoundId;
    public int altSoundId;
    public int releaseSoundId2;
    public int defaultSoundId;
    public int sixthFadeStreamId;
    public int highSoundId;
    public int fourthFadeStreamId;
    public int totalDuration;
    public int drumSoundId7;
    public boolean sustainEnabled;
    public float rate;
    public float touchVolume;
    public int touchState;
    public ArrayList<String> playlist;
    public int playlistIndex;
    public int baseSoundId;
    public boolean autoPlayEnabled;
    public int releaseSoundId3;
    public int centerSoundId;
    public int sustainMode;
    public Button centerKeyButton;
    public SoundPool releaseSoundPool;
    public int thirdFadeStreamId;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    private int auxStreamId;
    private int auxSoundId;
    public long touchStartTime;
    public int gainSoundId;
    public String instrumentName;
    public int drumSoundId;
    public Button keyButtonF;
    public float touchX;
    public int relatedSoundId;
    public boolean notePressed;
    public int releaseSoundId;
    public long lastTouchTime;
    public int fifthFadeStreamId;
    public Button keyButtonI;
    public float touchY;
    public SeekBar progressSeekBar;
    public float touchRawX;
    public int drumSampleD3;
    public Button blackKeyLButton;
    public TextView currentTimeText;
    public TextView totalTimeLabel;
    public float touchY2;
    public int seventhFadeStreamId;
    public float noteVolume3;
    public int defaultSoundId2;
    public boolean hasVolumeFade;
    public float fadeLevel;
    public int firstStreamId;
    public float volumeLevel;
    public Button blackKeyV4Button;
    public boolean autoPlayActive;
    public float defaultRate = 0.6666667F;
    public float pianoVolume = 0.561F;
    public float volumeJ = 0.8854166F;
    public float pressureVolume = 1.0F;
    public String currentPlaylistName = null;
    private final Handler handler;

    class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            handleButtonClick();
        }
    }

    // Fades the first fade stream down to silence after a short delay.
    class FirstStreamFadeOut implements Runnable {
        @Override
        public void run() {
            // The Handler binds to the looper of the calling thread, so the ramp runs there 80 ms
            // later. It reads firstFadeStreamId only then, so a stream id written in the meantime
            // is the one faded.
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                // Every step runs inside this one call with no pause between them. That is about
                // 100 setVolume calls, from 0.99 down to roughly zero.
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(firstFadeStreamId, volume, volume);
                }
            }
        }
    }

    // Fades the second fade stream down to silence after a short delay.
    class SecondStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(secondFadeStreamId, volume, volume);
                }
            }
        }
    }

    // Fades the third fade stream down to silence after a short delay.
    class ThirdStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(thirdFadeStreamId, volume, volume);
                }
            }
        }
    }

    class KeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() carries pointer-index bits for extra fingers, so only the first finger's
            // DOWN, MOVE and UP match the checks below.
            float pressure = event.getPressure();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    touchVolume = 1.0f;
                    currentSoundId = drumSoundId7;
                }
                currentSoundId = pianoSoundId;
                if (!sustainEnabled) {
                    touchVolume = 0.5f * volumeJ;
                }
                // Pressure changes the volume only when it is below 0.04. For example, 0.03 gives
                // 20 × 0.03 = 0.6. At 0.04 or above, pressureVolume keeps its last value, which
                // starts at 1.0.
                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04f) {
                        pressureVolume = 20.0f * pressure;
                    }
                }
                notePressed = true;
                // SoundPool.play takes left and right volume, then priority 0, loop 0 (play once),
                // then playback rate. touchVolume is therefore the rate, for example 0.5 ×
                // 0.8854166 ≈ 0.443 when sustain is off.
                firstStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, touchVolume);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                touchX = event.getRawX();
                touchY = event.getY();
                if (touchX > blackKeyLButton.getX() + blackKeyLButton.getWidth() * 0.1666f) {
                    blackKeyV4Button.getX();
                    blackKeyV4Button.getWidth();
                }
                // A nonzero touchState means an earlier move already sounded a key, so black keys
                // are released before the next key is dispatched.
                if (touchState != 0) {
                    releaseBlackKeysA();
                }
                dispatchKeyTouch();
                touchState = 1;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The release sample plays only when sustainMode is not 1, startOctave is not 1
                // and a move has set touchState. Every path through this block ends with
                // notePressed false and resetPlaybackState called, often several times in one
                // release, so that method must tolerate repeated calls.
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, touchVolume);
                            scheduleFadeOutR2();
                        }
                        // With a nonzero sustainMode, the held stream is set back to
                        // pressureVolume instead of being stopped.
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
                                notePressed = false;
                                resetPlaybackState();
                            }
                            notePressed = false;
                            resetPlaybackState();
                        }
                        notePressed = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
                            notePressed = false;
                            resetPlaybackState();
                        }
                        notePressed = false;
                        resetPlaybackState();
                    }
                    notePressed = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
                        notePressed = false;
                        resetPlaybackState();
                    }
                    notePressed = false;
                    resetPlaybackState();
                }
                notePressed = false;
                resetPlaybackState();
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture stops the stream at once, with no release sample and no
                // fade.
                soundPool.stop(firstStreamId);
            }

            // This is cleared on every event, whatever its action.
            lastTouchTime = 0;
            // Returning false leaves the Button's own touch handling in place. A clickable Button
            // consumes ACTION_DOWN, so MOVE and UP still reach this listener.
            return false;
        }
    }

    // Fades the fourth fade stream down to silence after a short delay.
    class FourthStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(fourthFadeStreamId, volume, volume);
                }
            }
        }
    }

    // Fades the fifth fade stream down to silence after a short delay.
    class FifthStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(fifthFadeStreamId, volume, volume);
                }
            }
        }
    }

    class PlaySelectedClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Index 0 is treated as no selection and only shows the toast. Any other index must be
            // below playlist.size(), or get throws.
            if (playlistIndex != 0) {
                currentPlaylistName = playlist.get(playlistIndex);
                playSelectedItem();
                return;
            }
            Toast.makeText(getApplicationContext(), R.string.empty_playlist, Toast.LENGTH_LONG).show();
        }
    }

    class AltKeyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float pressure = event.getPressure();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    noteVolume3 = 1.0f;
                    currentSoundId = drumSampleD3;
                }

                // If the instrument is not drums and sustain is on, currentSoundId and noteVolume3
                // keep the values left by the previous touch.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId2;
                    noteVolume3 = pianoVolume;
                }
                if (PlayItem.keyboardMode == 1) {
                    if (pressure < 0.04f) {
                        // The same pressure rule as the main key, with a factor of 20.5. For
                        // example, 0.03 gives 0.615.
                        pressureVolume = 20.5f * pressure;
                    }
                }
                hasVolumeFade = true;
                // noteVolume3 goes in as the playback rate, and pressureVolume sets both channel
                // volumes.
                altSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, noteVolume3);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (PlayItem.octaveOffset != 1) {
                    touchRawX = event.getRawX();
                    touchY2 = event.getY();
                    // The threshold is a tenth of keyButtonD's width past its x. For example, a
                    // width of 120 px gives 12 px.
                    if (touchRawX > keyButtonD.getX() + keyButtonD.getWidth() * .1f) {
                        keyButtonF.getX();
                    }
                    if (touchState != 0) {
                        releaseNoteSound();
                    }
                    handleKeyTouch();
                    touchState = 1;
                }
            }
            // The release sample plays only when sustainMode is not 1, startOctave is not 1 and
            // touchState is nonzero. Every path leaves hasVolumeFade false, with finishKeyRelease
            // run one or more times.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, noteVolume3);
                            runDeferredQ();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                                hasVolumeFade = false;
                                finishKeyRelease();
                            }
                            hasVolumeFade = false;
                            finishKeyRelease();
                        }
                        hasVolumeFade = false;
                        finishKeyRelease();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                            hasVolumeFade = false;
                            finishKeyRelease();
                        }
                        hasVolumeFade = false;
                        finishKeyRelease();
                    }
                    hasVolumeFade = false;
                    finishKeyRelease();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        soundPool.setVolume(altSoundId, pressureVolume, pressureVolume);
                        hasVolumeFade = false;
                        finishKeyRelease();
                    }
                    hasVolumeFade = false;
                    finishKeyRelease();
                }

                hasVolumeFade = false;
                finishKeyRelease();
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel stops the stream directly, skipping the release sample and
                // finishKeyRelease.
                soundPool.stop(altSoundId);
            }
            lastTouchTime = 0;
            return false;
        }
    }

    // Fades the sixth fade stream down to silence after a short delay.
    class SixthStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(sixthFadeStreamId, volume, volume);
                }
            }
        }
    }

    // Updates the seek bar and time labels with the position carried in the message.
    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The playback position travels in message.what, not in arg1 or obj, so senders must
            // put it there.
            int position = message.what;
            progressSeekBar.setProgress(position);
            currentTimeText.setText(formatTime(position));
            // The total label is rewritten on every progress message, so a change to totalDuration
            // shows up on the next tick.
            totalTimeLabel.setText(formatTime(totalDuration));
            // Returning true marks the message handled, so the Handler's own handleMessage is not
            // called.
            return true;
        }
    }

    // Fades the seventh fade stream down to silence after a short delay.
    class SeventhStreamFadeOut implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new VolumeRamp(), 80L);
        }

        class VolumeRamp implements Runnable {
            float volume = 1.0F;

            @Override
            public void run() {
                while (volume > 0.0F) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(seventhFadeStreamId, volume, volume);
                }
            }
        }
    }
}
