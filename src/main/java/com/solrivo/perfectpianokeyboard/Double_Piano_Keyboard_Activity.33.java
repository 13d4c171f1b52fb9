package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {
    public float activeRate;
    public int pianoSoundId;
    public boolean recordingActive;
    public int altReleaseSoundId;
    public Button keyB4;
    public int secondaryStreamId;
    public int f2SoundIdG4;
    public int lastKeyIndex;
    public int activeStreamId;
    public boolean hasPendingAction;
    public boolean slideActive;
    public Button keyG4;
    public boolean sustainEnabled;
    public int touchState;
    public ArrayList<String> playlist;
    public int playlistIndex;
    public int defaultSoundId;
    public ArrayList<String> displayedFileNames;
    public int firstVisibleKey;
    public int lastVisibleKey;
    public int sustainMode;
    public SoundPool releaseSoundPool;
    public int currentSoundId;
    public Button optionButton;
    public SoundPool soundPool;
    private int pausePosition;
    private int resumePosition;
    public long lastClickTime;
    public int releaseSoundId;
    public Button menuButton;
    public String instrumentName;
    public boolean playbackPaused;
    public float touchX;
    public long lastTouchTime;
    public float activeRateAlt;
    public Button keyButtonI;
    public float touchY;
    public float touchRawX;
    public boolean drumPlaying;
    public float touchY2;
    public int drumSoundIdAlt;
    public boolean loopEnabled;
    public float leftRate;
    public boolean keysLocked;
    public int activeStreamIdAlt;
    /**
     * The playback rates here are passed to SoundPool, which accepts rates from 0.5 to 2.0.
     */
    public float lowRate = 0.6666667F;
    public float keyRate = 0.838F;
    public float volumeG = 0.8854166F;
    /**
     * SoundPool volumes run from 0 to 1. This value is replaced by pressure scaling on light
     * presses in keyboard mode 1.
     */
    public float volumeJ = 1.0F;
    private final Handler handler;

    /**
     * 播放列表中当前选中的文件；索引为 0 时提示播放列表为空。
     */
    class PlayPlaylistClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // Index 0 is treated as an empty playlist, so the entry at index 0 is never played
            // from here.
            if (playlistIndex != 0) {
                currentPlaylistName = playlist.get(playlistIndex);
                startPlaying();
                return;
            }
            // The literal 1 is Toast.LENGTH_LONG, which is why WrongConstant is suppressed.
            Toast.makeText(getApplicationContext(), R.string.empty_playlist, 1).show();
        }
    }

    class LoopUiTask implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            // The Handler is bound to the Looper of the calling thread, so this must run on a
            // thread that has one.
            new Handler().postDelayed(new FadeLoopF2(), 80L);
        }

        class FadeLoopF2 implements Runnable {

            /**
             * Each posted fade gets a new instance, so it always starts from full volume.
             */
            float remainingVolume = 1.0f;

            @Override
            public void run() {
                // There is no wait between steps, so a single run call lowers the volume in about
                // a hundred steps of 0.01.
                while (remainingVolume > 0.0f) {
                    double d = remainingVolume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    remainingVolume = (float) (d - 0.01d);
                    soundPool.setVolume(f2SoundIdC2, remainingVolume, remainingVolume);
                }
            }
        }
    }

    class KeyTouchListener implements View.OnTouchListener {
        /**
         * OnTouchListener 播放/停止音符，处理按下、滑动、抬起及取消。
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    activeRate = 1.0f;
                    currentSoundId = f2SoundIdG4;
                }
                // This check comes after the drums check, so with sustain off it overrides the
                // drum sound and rate.
                if (!sustainEnabled) {
                    currentSoundId = defaultSoundId;
                    activeRate = keyRate;
                }
                // The cap keeps the scaled volume below 0.8. Heavier presses skip the scaling
                // entirely.
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    volumeJ = pressure * 20.0f;
                }
                hasPendingAction = true;
                // In keyboard mode 1, a press lighter than 0.04 sets the volume to pressure times
                // 20, so 0.03 gives 0.6. Any other press reuses whatever volumeJ was left at by
                // the last touch on either key.
                activeStreamId = soundPool.play(currentSoundId, volumeJ, volumeJ, 0, 0, activeRate);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                //   Handling sliding action into another key
                touchRawX = motionEvent.getRawX();
                touchY2 = motionEvent.getY();
                double rawX = touchRawX;
                double keyLeft = keyB4.getX();
                double keyWidth = keyB4.getWidth();
                Double.isNaN(keyWidth);
                Double.isNaN(keyWidth);
                Double.isNaN(keyLeft);
                Double.isNaN(keyLeft);
                // The threshold is the key's left edge plus a tenth of its width, so a left edge
                // of 200 and a width of 100 give 210.
                double threshold = keyLeft + keyWidth * 0.10000000149011612;
                if (rawX > threshold) {
                    double nextKeyLeft = keyG4.getX();
                    Double.isNaN(keyG4.getWidth());
                    Double.isNaN(nextKeyLeft);
                }
                // A touchState other than zero means a slide already started a note, so that note
                // is released before handleKeyTouch starts the next one.
                if (touchState != 0) {
                    releaseKeyB4();
                }
                handleKeyTouch();
                // Each move event after the first releases before it plays again, because this
                // stays 1 for the rest of the gesture.
                touchState = 1;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        // The release sound plays only when sustainMode is not 1, startOctave is
                        // not 1 and a slide has happened.
                        if (touchState != 0) {
                            SoundPool soundPool2 = releaseSoundPool;
                            int i = releaseSoundId;
                            float f6 = volumeJ;
                            soundPool2.play(i, f6, f6, 0, 0, activeRate);
                            startFadeE();
                        }
                        // Because these blocks are nested and then repeated, one release can reach
                        // releaseKeyPlayback several times. Any change to it must allow for that.
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                // When sustainMode is not 0 and startOctave is not 1, the held
                                // stream is set back to the touch volume before it is released.
                                SoundPool soundPool3 = soundPool;
                                int i2 = activeStreamId;
                                float f7 = volumeJ;
                                soundPool3.setVolume(i2, f7, f7);
                                hasPendingAction = false;
                                releaseKeyPlayback();
                            }
                            hasPendingAction = false;
                            releaseKeyPlayback();
                        }
                        hasPendingAction = false;
                        releaseKeyPlayback();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            SoundPool soundPool4 = soundPool;
                            int i3 = activeStreamId;
                            float f8 = volumeJ;
                            soundPool4.setVolume(i3, f8, f8);
                            hasPendingAction = false;
                            releaseKeyPlayback();
                        }
                        hasPendingAction = false;
                        releaseKeyPlayback();
                    }
                    hasPendingAction = false;
                    releaseKeyPlayback();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        SoundPool soundPool5 = soundPool;
                        int i4 = activeStreamId;
                        float f9 = volumeJ;
                        soundPool5.setVolume(i4, f9, f9);
                        hasPendingAction = false;
                        releaseKeyPlayback();
                    }
                    hasPendingAction = false;
                    releaseKeyPlayback();
                }
                hasPendingAction = false;
                releaseKeyPlayback();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // Cancel only stops the stream. It leaves hasPendingAction and touchState as they
                // were.
                soundPool.stop(activeStreamId);
            }
            lastTouchTime = 0L;
            // Returning false leaves the event to the button's own handling. A clickable button
            // still takes the down event, so the later move and up events keep reaching this
            // listener.
            return false;
        }
    }

    class AltKeyTouchListener implements View.OnTouchListener {
        /**
         * OnTouchListener 另一按键的播放/停止，处理按下、滑动、抬起及取消。
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float pressure = motionEvent.getPressure();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (instrumentName.equals("drums")) {
                    activeRateAlt = 1.0f;
                    currentSoundId = drumSoundIdAlt;
                }
                if (!sustainEnabled) {
                    currentSoundId = pianoSoundId;
                    // volumeG is passed here as a playback rate, not a volume.
                    activeRateAlt = volumeG;
                }
                if (PlayItem.keyboardMode == 1 && pressure < 0.04f) {
                    volumeJ = pressure * 20.0f;
                }
                drumPlaying = true;
                // The play call uses priority 0 and loop 0, so the note plays once at
                // activeRateAlt.
                activeStreamIdAlt = soundPool.play(currentSoundId, volumeJ, volumeJ, 0, 0, activeRateAlt);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && PlayItem.octaveOffset != 1) {
                //   sliding important
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getY();
                // This compares a raw screen x with keyButtonI's position inside its parent, so it
                // depends on how the layout is placed on screen.
                if (touchX >= keyButtonI.getX()) {
                    if (touchState != 0) {
                        releaseKeyG4();
                    }
                    dispatchKeyTouch();
                    touchState = 1;
                }
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (sustainMode != 1) {
                    if (PlayItem.startOctave != 1) {
                        if (touchState != 0) {
                            SoundPool soundPool2 = releaseSoundPool;
                            int i = altReleaseSoundId;
                            float f6 = volumeJ;
                            soundPool2.play(i, f6, f6, 0, 0, activeRateAlt);
                            startAltFade();
                        }
                        if (sustainMode != 0) {
                            if (PlayItem.startOctave != 1) {
                                SoundPool soundPool3 = soundPool;
                                int i2 = activeStreamIdAlt;
                                float f7 = volumeJ;
                                soundPool3.setVolume(i2, f7, f7);
                                drumPlaying = false;
                                resetPlaybackState();
                            }
                            drumPlaying = false;
                            resetPlaybackState();
                        }
                        drumPlaying = false;
                        resetPlaybackState();
                    }
                    if (sustainMode != 0) {
                        if (PlayItem.startOctave != 1) {
                            SoundPool soundPool4 = soundPool;
                            int i3 = activeStreamIdAlt;
                            float f8 = volumeJ;
                            soundPool4.setVolume(i3, f8, f8);
                            drumPlaying = false;
                            resetPlaybackState();
                        }
                        drumPlaying = false;
                        resetPlaybackState();
                    }
                    drumPlaying = false;
                    resetPlaybackState();
                }
                if (sustainMode != 0) {
                    if (PlayItem.startOctave != 1) {
                        SoundPool soundPool5 = soundPool;
                        int i4 = activeStreamIdAlt;
                        float f9 = volumeJ;
                        soundPool5.setVolume(i4, f9, f9);
                        drumPlaying = false;
                        resetPlaybackState();
                    }
                    drumPlaying = false;
                    resetPlaybackState();
                }
                drumPlaying = false;
                resetPlaybackState();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                soundPool.stop(activeStreamIdAlt);
            }
            lastTouchTime = 0L;
            return false;
        }
    }

    class DrumMenuListener implements PopupMenu.OnMenuItemClickListener {
        /**
         * OnMenuItemClickListener 响应文件菜单，重载播放列表并播放所选文件。
         */
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            try {
                // The cast throws ClassCastException if the title is not a String. That exception
                // is caught below as a RuntimeException.
                currentPlaylistName = (String) menuItem.getTitle();
                System.out.println("Selected File: " + currentPlaylistName);
                // After this, playlist and displayedFileNames refer to the same list object as
                // assetPlaylist, so a change to one shows in all three.
                ArrayList<String> strArr = assetPlaylist;
                playlist = strArr;
                displayedFileNames = strArr;
                // indexOf returns -1 when the title is not in the list, and startPlaying still
                // runs in that case.
                playlistIndex = strArr.indexOf(currentPlaylistName);
                startPlaying();
                return false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (NullPointerException e2) {
                e2.printStackTrace();
                return false;
            } catch (OutOfMemoryError e3) {
                e3.printStackTrace();
                return false;
            } catch (RuntimeException e4) {
                e4.printStackTrace();
                return false;
            } catch (Exception e5) {
                e5.printStackTrace();
                return false;
            }
        }
    }

    class FadeR0Task implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {

            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }

    class FadeK2Task implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {

            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    class PendingStreamFadeTask implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {

            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    soundPool.setVolume(pendingFadeStreamId, volume, volume);
                }
            }
        }
    }

    class QueuedStreamFadeTask implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80L);
        }

        class FadeStep implements Runnable {

            float volume = 1.0f;

            @Override
            public void run() {
                while (volume > 0.0f) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    soundPool.setVolume(queuedFadeStreamId, volume, volume);
                }
            }
        }
    }

    class SoundFadeTaskC2 implements Runnable {
        /**
         * 延迟 80ms 后将该音的音量降至 0。
         */
        @Override
        public void run() {
            new Handler().postDelayed(new FadeLoopC2(), 80L);
        }

        class FadeLoopC2 implements Runnable {

            float remainingVolume2 = 1.0f;

            @Override
            public void run() {
                while (remainingVolume2 > 0.0f) {
                    double d = remainingVolume2;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    remainingVolume2 = (float) (d - 0.01d);
                    soundPool.setVolume(drumSoundIdC2, remainingVolume2, remainingVolume2);
                }
            }
        }
    }

    class ProgressMessageHandler implements Handler.Callback {
        /**
         * 用消息中的进度更新进度条及时间文本。
         */
        @Override
        public boolean handleMessage(Message message) {
            int i = message.what;
            // message.what carries the current position, which drives both the seek bar and the
            // elapsed-time text.
            progressSeekBar.setProgress(i);
            currentTimeText.setText(formatTime(i));
            // currentProgress is shown as the total-time label.
            totalTimeLabel.setText(formatTime(currentProgress));
            // Returning true marks the message as handled, so the Handler does not process it
            // again.
            return true;
        }
    }
}
