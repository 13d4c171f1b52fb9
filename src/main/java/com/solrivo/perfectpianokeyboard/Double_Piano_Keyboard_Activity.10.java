package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Raw int constants are passed where lint expects named ones, for example the window feature,
 * layout sizes, gravity, flags and toast duration.
 */
@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public int keyStreamN;

    public float defaultRate = 2f / 3f;

    public int activeStreamId2;

    public int releaseSoundId3;

    public int firstStreamId;

    /**
     * volumeZ, volumeI and volumeJ, like volumeD, defaultVolume, defaultVolume2 and gainDrum, are
     * only ever passed as the rate argument of play, which SoundPool clamps to 0.5 to 2.0; drums
     * always use rate 1.
     */
    public float volumeZ = 15f / 16f;

    public float volumeI = 0.7916666f;

    public float volumeJ = 0.8854166f;

    public int sustainMode = 0;

    public boolean autoPlayActive = false;

    public SoundPool soundPool;

    public SoundPool releaseSoundPool;

    public int defaultSoundId = 0;

    public boolean fadeFlagS2 = false;

    public int fadeSoundId3 = 0;

    public float volumeD = 0.528f;

    public int pianoSoundId = 0;

    public int fadeSoundId = 0;

    public Button centerKeyButton;

    public Button keyButtonF, keyButtonY3, keyD3, blackKeysButtonA, keyButtonD, keyButtonW3, keyG3;
    public Button keyButtonCheck, firstKeyButton, keyB3Flat, eb5KeyButton, keyButtonR3;

    public Button keyButtonL4, keyButtonM4, blackKeyK4Button, keyC4, keyD4, blackKeyH4Button;
    public Button keyF4, keyG4, keyA4, keyB4Flat, keyB4, keyC5;

    public Button keyG1, keyB1, extraKeyButton;

    public int secondStreamId2;
    public int altSoundId2 = 0;
    public Button blackKeyS4Button, blackKeyW4Button;

    public int releaseSoundId2 = 0;

    public int releaseSoundId4 = 0;
    public int releaseSoundId = 0;

    public int soundIdW0 = 0;

    public int soundIdX0 = 0;

    public String instrumentName;

    public float defaultVolume = 0.5f;
    public float defaultVolume2 = 0.625f;
    public Button keyE2;

    public float scaleR;

    public int soundIdZ1;

    public float gainDrum = 0.75f;

    public int gainSoundId = 0;
    public float pressureVolume = 1;
    public float currentVolume = 1;

    public int secondStreamId;

    public boolean blackKeyFlagW2 = false;

    public boolean flagZ2 = false;

    public int currentSoundId;

    public int soundIdC1;

    public int firstStreamId2;

    public boolean autoPlayEnabled = false;

    public int soundIdY0 = 0;

    public boolean isSoundDone;

    public int soundIdG1;

    public int soundIdZ0;
    public int drumSoundIdC2 = 0;
    public int drumSoundIdL0 = 0;
    public int releaseSoundId1;

    public int soundIdM0 = 0;

    public float defaultVolume1;

    public int drumSoundId13;

    public int drumSoundId10;

    public boolean keyHeld;

    public boolean isSongPlaying;

    public String currentPlaylistName = null;
    public File currentDir;
    private File[] musicFolderFiles;

    private final Handler handler;

    class FadeK2Task implements Runnable {
        public FadeK2Task() {
        }

        @Override
        public void run() {
            // Handler() binds to the Looper of the thread running this task, so that thread must
            // have one; the first fade step runs 80 ms later.
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1f;

            /**
             * All steps run within this one call. From 1.0 in 0.01 decrements the loop makes about
             * 100 setVolume calls and stops once volume reaches zero or goes below it.
             */
            public void run() {
                // Steps the stream volume down to silence
                while (volume > 0) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

   /**
    * Drums play drumSoundIdL0 at rate 1, and other instruments play soundIdG1 at defaultVolume2.
    * The stream ID is kept in fadeSoundId.
    */
   public void playDrumKeyLow() {
        // instrumentName must be set before any key plays, since equals is called on it here and
        // in the other play methods.
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=drumSoundIdL0;
        }
        else{
            currentVolume = defaultVolume2;
            currentSoundId = soundIdG1;
        }

            // SoundPool.play takes (sample, left volume, right volume, priority, loop, rate), so
            // currentVolume goes into the rate slot and sets playback speed. pressureVolume is the
            // loudness for both channels. The returned stream ID is 0 if playback failed.
            fadeSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyButtonR3.setBackgroundResource(R.drawable.eb5_key_background);
        }

    public void playBlackKeyDown() {
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=soundIdC1;
        }
        else{
            currentVolume = volumeI;
            currentSoundId=defaultSoundId;
        }

        gainSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        // This is the pressed look; the release methods and resetKeyBackgrounds put the idle
        // drawable back.
        keyButtonCheck.setBackgroundResource(R.drawable.black_key2rows_focused);
    }
    public void startFadeOutC() {
        if (fadeFlagS2) {
            runOnUiThread(new FadeSoundP1Starter());
        }
    }

    public void startFadeOutM() {
        if (keyHeld) {
            runOnUiThread(new FadeY1Task());
        }
    }

    public void releaseBlackKeysA() {
        // The dialog's Sustain toggle stores its state in PlayItem.startOctave. With sustain on,
        // sustainMode 1 plays a separate release sample, while sustainMode 0 puts the held stream
        // back to pressureVolume. With sustain off, neither happens.
        if (sustainMode == 1 && com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeJ);
        } else {
            if (sustainMode == 0 && com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
                soundPool.setVolume(firstStreamId, pressureVolume, pressureVolume);
            }
            blackKeyW4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }
        // The fade is scheduled on every release, whichever branch ran above.
        scheduleFadeOutR2();
        blackKeyW4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
    }
    public void releaseBlackKeysB() {
        if (sustainMode == 1 && com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
            releaseSoundPool.play(releaseSoundId3, pressureVolume, pressureVolume, 0, 0, defaultVolume);
        } else {
            if (sustainMode == 0 && com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
                soundPool.setVolume(soundIdW0, pressureVolume, pressureVolume);
            }
            keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
        }
        fadeOutKeyC6();
        keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
    }
    public void playDrumKeyMid() {
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=altSoundId2;
        }
        else{
            currentVolume = volumeZ;
            currentSoundId=pianoSoundId;
        }

        activeStreamId2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyB1.setBackgroundResource(R.drawable.eb5_key_background);

    }

    public void playDrumKeyHigh() {
        if(instrumentName.equals("drums")){
            currentVolume = 1;
            currentSoundId=drumSoundId13;
        }
        else{
            currentVolume = volumeD;
            currentSoundId=defaultSoundId;
        }

        drumSoundIdC2 = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyButtonY3.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    class FadeDrumsTask implements Runnable {
        FadeDrumsTask() {
        }

        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1.0f;

            FadeStep() {
            }

            public void run() {
                while (volume > 0) {
                    try {
                        double d = volume;
                        Double.isNaN(d);
                        Double.isNaN(d);
                        volume = (float) (d - 0.01d);
                        soundPool.setVolume(altSoundId, volume, volume);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    class FadeOutStreamTask implements Runnable {
        @Override
        public void run() {
            new Handler().postDelayed(new FadeStep(), 80);
        }

        class FadeStep implements Runnable {
            float volume = 1f;

            public void run() {
                while (volume > 0) {
                    double d = volume;
                    Double.isNaN(d);
                    Double.isNaN(d);
                    volume = (float) (d - 0.01d);
                    soundPool.setVolume(fadeStreamId, volume, volume);
                }
            }
        }
    }

    public void unloadSounds() {
        // Only the four release samples are unloaded; samples loaded into soundPool stay loaded.
        releaseSoundPool.unload(releaseSoundId2);
        releaseSoundPool.unload(releaseSoundId);
        releaseSoundPool.unload(releaseSoundId3);
        releaseSoundPool.unload(releaseSoundId4);
    }

    class ProgressMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // message.what carries the playback position. The total label is refreshed from
            // currentProgress on every update. Returning true marks the message as handled.
            int progress = message.what;
            progressSeekBar.setProgress(progress);
            currentTimeText.setText(formatTime(progress));
            totalTimeLabel.setText(formatTime(currentProgress));
            return true;
        }
    }

    class PlayClickListener implements View.OnClickListener {
        PlayClickListener() {
        }

        @Override
        public void onClick(View view) {
            Double_Piano_Keyboard_Activity.this.showSettingsDialog();
        }
    }

    public void showSettingsDialog() {
        final Dialog d = new Dialog(Double_Piano_Keyboard_Activity.this);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        d.requestWindowFeature(1);
        d.setContentView(R.layout.setting_dialog);
        // Because the dialog is not cancelable, only the confirm and cancel texts close it.
        d.setCancelable(false);
        Window window = d.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog is full width and its height
        // follows the content.
        window.setLayout(-1, -2);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 17 is Gravity.CENTER.
        wlp.gravity = 17;
        // 2 is FLAG_DIM_BEHIND; the dim amount set next only applies while this flag is on.
        window.addFlags(2);
        window.setDimAmount(0.5f);
        window.setAttributes(wlp);
        final ToggleButton swipageButton = (ToggleButton) d.findViewById(R.id.button_swipePlayOn);
        final ToggleButton touchButton = (ToggleButton) d.findViewById(R.id.button_touch);
        final ToggleButton sustainButton = (ToggleButton) d.findViewById(R.id.button_Sustain);
        TextView confirm = (TextView) d.findViewById(R.id.txtconfirm);
        final TextView txtswipage = (TextView) d.findViewById(R.id.txtswipe);
        final TextView txttouch = (TextView) d.findViewById(R.id.txttouch);
        final TextView txtsustain = (TextView) d.findViewById(R.id.txtsustain);
        // Only the values 0 and 1 are styled; any other value leaves the layout's default look.
        // The same holds for the two checks below.
        if (com.solrivo.perfectpianokeyboard.PlayItem.octaveOffset == 1) {
            swipageButton.setBackgroundResource(R.drawable.ic_swipe);
            txtswipage.setText("Swipe Off");
            txtswipage.setTextColor(Color.parseColor("#ffffff"));
        } else if (com.solrivo.perfectpianokeyboard.PlayItem.octaveOffset == 0) {
            swipageButton.setBackgroundResource(R.drawable.ic_swipe_focuse);
            txtswipage.setText("Swipe On");
            txtswipage.setTextColor(Color.parseColor("#1bc237"));
        }
        if (com.solrivo.perfectpianokeyboard.PlayItem.keyboardMode == 1) {
            touchButton.setBackgroundResource(R.drawable.ic_touch_focuse);
            txttouch.setText("Touch On");
            txttouch.setTextColor(Color.parseColor("#1bc237"));
        } else if (com.solrivo.perfectpianokeyboard.PlayItem.keyboardMode == 0) {
            touchButton.setBackgroundResource(R.drawable.ic_touch);
            txttouch.setText("Touch Off");
            txttouch.setTextColor(Color.parseColor("#ffffff"));
        }
        if (com.solrivo.perfectpianokeyboard.PlayItem.startOctave == 1) {
            sustainButton.setBackgroundResource(R.drawable.ic_sustain_focus);
            txtsustain.setText("Sustain On");
            txtsustain.setTextColor(Color.parseColor("#1bc237"));
        } else if (com.solrivo.perfectpianokeyboard.PlayItem.startOctave == 0) {
            sustainButton.setBackgroundResource(R.drawable.ic_sustain);
            txtsustain.setText("Sustain Off");
            txtsustain.setTextColor(Color.parseColor("#ffffff"));
        }

        swipageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToggleButton) v).isChecked()) {
                        // octaveOffset 1 goes with the ic_swipe drawable and the "Swipe Off"
                        // label, matching the initial styling above.
                        com.solrivo.perfectpianokeyboard.PlayItem.octaveOffset = 1;
                        swipageButton.setBackgroundResource(R.drawable.ic_swipe);
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(getApplicationContext(), R.string.swipeOn, 0).show();
                        txtswipage.setText("Swipe Off");
                        txtswipage.setTextColor(Color.parseColor("#ffffff"));
                        return;
                    }
                    swipageButton.setBackgroundResource(R.drawable.ic_swipe_focuse);
                    com.solrivo.perfectpianokeyboard.PlayItem.octaveOffset = 0;
                    txtswipage.setText("Swipe On");
                    txtswipage.setTextColor(Color.parseColor("#1bc237"));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                } catch (Exception e62) {
                    e62.printStackTrace();
                }
            }
        });
        touchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToggleButton) v).isChecked()) {
                        com.solrivo.perfectpianokeyboard.PlayItem.keyboardMode = 1;
                        touchButton.setBackgroundResource(R.drawable.ic_touch_focuse);
                        Toast.makeText(getApplicationContext(), R.string.touchOn, 0).show();
                        txttouch.setTextColor(Color.parseColor("#1bc237"));
                        txttouch.setText("Touch On");
                    } else {
                        touchButton.setBackgroundResource(R.drawable.ic_touch);
                        com.solrivo.perfectpianokeyboard.PlayItem.keyboardMode = 0;
                        txttouch.setText("Touch Off");
                        txttouch.setTextColor(Color.parseColor("#ffffff"));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        });
        sustainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToggleButton) v).isChecked()) {
                        com.solrivo.perfectpianokeyboard.PlayItem.startOctave = 1;
                        sustainButton.setBackgroundResource(R.drawable.ic_sustain_focus);
                        txtsustain.setText("Sustain On");
                        txtsustain.setTextColor(Color.parseColor("#1bc237"));
                        return;
                    }
                    sustainButton.setBackgroundResource(R.drawable.ic_sustain);
                    txtsustain.setText("Sustain Off");
                    txtsustain.setTextColor(Color.parseColor("#ffffff"));
                    // Switching sustain off also stops sounds that are still sustained. Switching
                    // it on starts nothing.
                    com.solrivo.perfectpianokeyboard.PlayItem.startOctave = 0;
                    stopSustainedSounds();
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalStateException e3) {
                    e3.printStackTrace();
                } catch (NullPointerException e4) {
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    e5.printStackTrace();
                } catch (RuntimeException e6) {
                    e6.printStackTrace();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle takes effect as soon as it is clicked, so cancel does not undo it.
                // Both buttons only clear the dim flag and dismiss.
                d.getWindow().clearFlags(2);
                d.dismiss();
            }
        });
        ((TextView) d.findViewById(R.id.txtcancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.getWindow().clearFlags(2);
                d.dismiss();
            }
        });
        d.show();
    }

    public void startKeyFadeOut() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise. Nothing happens while the flag is false.
        if (keyFadeActive) {
            runOnUiThread(new KeyFadeStarter());
        }
    }

    public void startFadeOutSustain() {
        if (isSustainI2) {
            runOnUiThread(new StopSustainTask());
        }
    }

    public void releaseKeysGroupZ() {
        if (sustainMode == 1 &&  com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
            // This is the same release pattern as releaseBlackKeysA, using this key's release
            // sample, rate and stream.
            releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, defaultVolume2);
        } else {
            if (sustainMode == 0 &&  com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
                soundPool.setVolume(fadeSoundId3, pressureVolume, pressureVolume);
            }
            keyE2.setBackgroundResource(R.drawable.eb5_key_background);
        }
        runPendingPlaybackUpdate();
        keyE2.setBackgroundResource(R.drawable.eb5_key_background);
    }
    public void playKeyZ1() {
        if (sustainMode == 1 &&  com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
            releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, gainDrum);
        } else {
            if (sustainMode == 0 &&  com.solrivo.perfectpianokeyboard.PlayItem.startOctave==1) {
                soundPool.setVolume(keyStreamN, pressureVolume, pressureVolume);
            }
            keyG1.setBackgroundResource(R.drawable.g_double_key_background);
        }
        startVolumeFade();
        keyG1.setBackgroundResource(R.drawable.g_double_key_background);
    }

    public void buildRecordingName() {
        File[] fileArr = musicFolderFiles;
        String currentDate;
        String currentTime;
        // With no file list, currentPlaylistName keeps its previous value, which starts out as
        // null.
        if (fileArr != null) {
            SimpleDateFormat currentDate1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = new Date();
            SimpleDateFormat currentTime1 = new SimpleDateFormat("HHmmss", Locale.getDefault());
            Date time = new Date();
            currentDate = currentDate1.format(date);
            currentTime = currentTime1.format(time);
            StringBuilder sb = new StringBuilder();
            sb.append(currentDate);
            sb.append(currentTime);
            // Date and time are joined without a separator: 8 digits of yyyyMMdd plus 6 of HHmmss,
            // 14 in all. Two names built within the same second are identical.
            currentDate = sb.toString();
            StringBuilder sb1 = new StringBuilder();
            sb1.append("Today's date is:");
            sb1.append(currentDate);
            Log.d("DATE", sb1.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(currentDir);
            sb2.append("/");
            sb2.append("Double Piano ");
            sb2.append(currentDate);
            sb2.append(".aac");
            // The result is "<currentDir>/Double Piano <14 digits>.aac", where currentDir
            // contributes its path through File.toString.
            currentPlaylistName = sb2.toString();
        }
    }

    /**
     * This restores the idle look. Each white key gets its own drawable, and every black key gets
     * the shared black_keys2rows_background.
     */
    public void resetKeyBackgrounds() {
        keyButtonF.setBackgroundResource(R.drawable.c5_double_key_background);
        keyButtonY3.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
        blackKeysButtonA.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyButtonD.setBackgroundResource(R.drawable.eb_double_key_background);

        keyButtonW3.setBackgroundResource(R.drawable.black_keys2rows_background);
        centerKeyButton.setBackgroundResource(R.drawable.f5_double_background);

        keyG3.setBackgroundResource(R.drawable.g_double_key_background);
        keyButtonCheck.setBackgroundResource(R.drawable.black_keys2rows_background);
        firstKeyButton.setBackgroundResource(R.drawable.a_double_key_background);

        keyB3Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
        eb5KeyButton.setBackgroundResource(R.drawable.eb5_key_background);
        blackKeyK4Button.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyC4.setBackgroundResource(R.drawable.c6_double_key_background);
        keyD4.setBackgroundResource(R.drawable.d6_double_key_background);
        blackKeyH4Button.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyButtonR3.setBackgroundResource(R.drawable.eb5_key_background);
        keyButtonL4.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyF4.setBackgroundResource(R.drawable.f5_double_background);

        keyButtonM4.setBackgroundResource(R.drawable.black_keys2rows_background);
        keyG4.setBackgroundResource(R.drawable.g_double_key_background);
        keyA4.setBackgroundResource(R.drawable.a_double_key_background);

        keyB4Flat.setBackgroundResource(R.drawable.black_keys2rows_background);

        keyB4.setBackgroundResource(R.drawable.eb_double_key_background);
        keyC5.setBackgroundResource(R.drawable.c_double_newbkgnd);

    }

}
