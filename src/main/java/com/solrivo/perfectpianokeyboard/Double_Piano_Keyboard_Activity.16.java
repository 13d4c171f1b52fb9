package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity {

    public Button keyG1;
    public Button keyD1;
    public boolean isSustainC;
    public Button keyE1;
    public int altSoundId;
    public Button keyC1;
    public Button keyF1;
    public Button keyB1;
    public Button blackKeyG4Button;
    public int keyF3StreamId;
    public Button blackKeyH4Button;
    public Button keyB4;
    public Button keyC5;
    public Button keyC4s;
    private File[] musicFolderFiles;
    public Button keyButtonL4;
    public int keyE4fStreamId;
    public Button keyButtonM4;
    public int lastStreamId;
    public boolean isRecording;
    public Button keyB4Flat;
    public int keyB4fStreamId;
    public Button keyA4;
    private int instrumentCount;
    public Button keyG4;
    public boolean sustainEnabled;
    public Button keyF4;
    private PopupMenu playlistMenu;
    public Button keyButtonR3;
    public Button keyD4;
    public Button keyC4;
    public Button keyB3Flat;
    public int defaultSoundId;
    public Button keyButtonCheck;
    public Button keyButtonW3;
    public Button blackKeysButtonA;
    public ArrayList<String> assetPlaylist;
    public int currentSongId;
    public Button keyButtonY3;
    public String currentSongTitle;
    public Button firstKeyButton;
    public Button eb5KeyButton;
    public ArrayList<String> folderNames;
    public Button keyG3;
    private int instrumentMode;
    public ArrayList<Integer> songIds;
    public int sustainMode;
    public boolean isLooping;
    public Button centerKeyButton;
    public SoundPool releaseSoundPool;
    public float touchX;
    public int currentSoundId;
    public Button keyButtonD;
    public SoundPool soundPool;
    public int releaseSoundId4;
    public Button keyD3;
    public String instrumentName;
    public int drumSampleF3;
    public Button keyButtonF;
    public Button blackKeyGsButton;
    public Button blackKeyAsButton;
    public Button blackKeyLButton;
    public Button blackKeyJ4Button;
    public MediaPlayer mediaPlayer;
    public Button blackKeyK4Button;
    public int drumSampleD3;
    public Button keyC2s;
    public Button keyB2;
    public int noteStreamId;
    public Button keyButton25;
    public Button keyA2;
    public Button keyG2;
    public Button keyF2;
    public int chordStreamId;
    public int loopStreamId;
    public boolean isPlaying2;
    public Button keyE2;
    public float touchY;
    public int drumStreamId;
    public int previewStreamId;
    public boolean isKeyHeld;
    public Button blackKeyS4Button;
    public float startX;
    public Button blackKeyT4Button;
    public Button blackKeyU4Button;
    public int rhythmStreamId;
    public Button blackKeyV4Button;
    public Button blackKeyW4Button;
    public boolean isSeeking;
    public Button keyD2;
    public float startY;
    public Button keyC2;
    public float keyScale;
    public int sampleStreamId;
    public int extraStreamId;
    public Button keyA1;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * These floats are passed as the rate argument of SoundPool.play, not as volumes, despite some
     * names. SoundPool limits rate to 0.5–2.0, so 0.561, 0.593, 0.6666667 and 0.8854166 all stay
     * inside that range.
     */
    public float defaultRate = 0.6666667F;
    public float pianoVolume = 0.561F;
    public float blackKeyVolume = 0.593F;
    public float keyB4fRate = 0.8854166F;
    /**
     * Passed as both left and right volume on every play and setVolume call, so it must stay
     * within 0.0–1.0.
     */
    public float pressureVolume = 1.0F;
    /**
     * Holds the rate of the most recent key press: 1 for drums, or the key's own rate for the
     * shared piano sample.
     */
    public float currentVolume = 1.0F;
    public boolean isMusicMode = false;
    private boolean playlistsLoaded;
    private final Handler handler;

    public void setKeyLabels2() {
        keyC1.setText(R.string.C1_key_txt);
        blackKeyS4Button.setText(R.string.C1s_key_txt);
        keyD1.setText(R.string.D1_key_txt);
        blackKeyT4Button.setText(R.string.E1f_key_txt);
        keyE1.setText(R.string.E1_key_txt);
        keyF1.setText(R.string.F1_key_txt);
        blackKeyU4Button.setText(R.string.F1s_key_txt);
        keyG1.setText(R.string.G1_key_txt);
        blackKeyV4Button.setText(R.string.G1s_key_txt);
        keyA1.setText(R.string.A1_key_txt);
        blackKeyW4Button.setText(R.string.B1f_key_txt);
        blackKeyG4Button.setText("A1B");
        keyB1.setText(R.string.B1_key_txt);
        keyC2.setText(R.string.C2_key_txt);
        keyC2s.setText(R.string.C2s_key_txt);
        keyD2.setText(R.string.D2_key_txt);
        keyE2.setText(R.string.E2_key_txt);
        blackKeyK4Button.setText(R.string.E2f_key_txt);
        keyF2.setText(R.string.F2_key_txt);
        blackKeyJ4Button.setText(R.string.F2s_key_txt);
        keyG2.setText(R.string.G2_key_txt);
        blackKeyLButton.setText(R.string.G2s_key_txt);
        keyA2.setText(R.string.A2_key_txt);
        blackKeyGsButton.setText(R.string.B2f_key_txt);
        blackKeyAsButton.setText("B1a");
        keyB2.setText(R.string.B2_key_txt);
        keyButton25.setText(R.string.C3_key_txt);
        keyButtonF.setText(R.string.C3_key_txt);
        keyButtonY3.setText(R.string.C3s_key_txt);
        keyD3.setText(R.string.D3_key_txt);
        blackKeysButtonA.setText(R.string.E3f_key_txt);
        keyButtonD.setText(R.string.E3_key_txt);
        centerKeyButton.setText(R.string.F3_key_txt);
        keyButtonW3.setText(R.string.F3s_key_txt);
        keyG3.setText(R.string.G3_key_txt);
        keyButtonCheck.setText(R.string.G3s_key_txt);
        firstKeyButton.setText(R.string.A3_key_txt);
        keyB3Flat.setText(R.string.B3f_key_txt);
        eb5KeyButton.setText(R.string.B3_key_txt);
        keyC4.setText(R.string.C4_key_txt);
        keyC4s.setText(R.string.C4s_key_txt);
        keyD4.setText(R.string.D4_key_txt);
        blackKeyH4Button.setText(R.string.E4f_key_txt);
        keyButtonR3.setText(R.string.E4_key_txt);
        keyF4.setText(R.string.F4_key_txt);
        keyButtonL4.setText(R.string.F4s_key_txt);
        keyG4.setText(R.string.G4_key_txt);
        keyButtonM4.setText(R.string.G4s_key_txt);
        keyA4.setText(R.string.A4_key_txt);
        keyB4Flat.setText(R.string.B4f_key_txt);
        keyB4.setText(R.string.B4_key_txt);
        keyC5.setText(R.string.C5_key_txt);
    }

    class FadeKeyG4Task implements Runnable {
        @Override
        public void run() {

            // The no-argument Handler binds to the calling thread's Looper, so run() must execute
            // on a thread that has one, such as the UI thread.
            Handler innerHandler = new Handler();
            Runnable fadeOutInnerTask = new FadeOutKeyG4Task();
            // The 80 ms delay is the only pause in the fade. The loop in the inner task runs all
            // of its roughly 100 setVolume calls back to back.
            innerHandler.postDelayed(fadeOutInnerTask, 80);
        }

        class FadeOutKeyG4Task implements Runnable {
            /**
             * A new inner task is created on every run, so each fade starts again from 1.0.
             */
            float volume = 1.0F;
            @Override
            public void run() {
                // Lowers the stream volume in steps of 0.01 until it is silent.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(gSoundStream, volume, volume);
                }
            }
        }
    }

    public void playKeyD3() {

        if (instrumentName.equals("drums")) {
            currentVolume = 1;
            currentSoundId = drumSampleD3;
        }
        else {
            currentVolume = pianoVolume;
            currentSoundId = defaultSoundId;
        }

        // Arguments are left volume, right volume, priority 0, loop 0 (play once) and rate. The
        // returned stream id is kept so later calls can target this note. SoundPool returns 0 when
        // the play fails.
        altSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);

        keyD3.setBackgroundResource(R.drawable.d5_double_key_background);
    }

    public void playKeyF3() {
        if (instrumentName.equals("drums")) {
            currentVolume = 1;
            currentSoundId = drumSampleF3;
        }
        else {
            currentVolume = defaultRate;
            currentSoundId = defaultSoundId;
        }

        keyF3StreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);

        centerKeyButton.setBackgroundResource(R.drawable.f5_double_background);
    }

    public void stopPlayback() {
        // With no player, or a player that is not playing, no polling thread is started. Instead a
        // Message with what 0 is sent, and ProgressMessageHandler reads what as the progress
        // value.
        if (mediaPlayer == null || (isPlaying2 != true)) {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
        }

        else {
            // Position polling runs off the UI thread so the keyboard stays responsive. Results
            // must reach the views through the handler.
            Thread mSeekBarThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runPositionPolling();
                }
            });
            mSeekBarThread.start();
        }
    }

    public void playKeyE4f() {
        try {

            // With sustainMode 1 in start octave 1, the release sample is played at this key's
            // rate. With sustainMode 0, the held stream is first set back to full pressure volume
            // so the fade starts from a known level.
            if (sustainMode == 1 && PlayItem.startOctave == 1) {
                releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, blackKeyVolume);
            }

            else {
                if (sustainMode == 0 && PlayItem.startOctave == 1) {
                    soundPool.setVolume(keyE4fStreamId, pressureVolume, pressureVolume);
                }

                blackKeyH4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
            }

            // The fade runs on every path, whichever branch was taken above.
            fadeKeyE4f();

            blackKeyH4Button.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshKeys() {
        try {
            showAdThenOpenMore();
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playKeyB4f() {

        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, keyB4fRate);
        }

        else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(keyB4fStreamId, pressureVolume, pressureVolume);
            }

            keyB4Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
        }

        fadeKeyB4f();

        keyB4Flat.setBackgroundResource(R.drawable.black_keys2rows_background);
    }

    public void selectInstrument(View view) {

        ((MyApplication) getApplication()).setMeasure(1);
        ((MyApplication) getApplication()).setPianoCount(3);
        ((MyApplication) getApplication()).setAdUnitId(instrumentName);
        ((MyApplication) getApplication()).setTablaCount(sustainMode);

        if (isPlaying2)  {
            stopBackingTrack();
        }

        // The application-wide values above are written before refreshKeys, so whatever opens next
        // sees the current instrument and sustain mode.
        if (instrumentMode == 0) {
            if (instrumentCount >= 1) {
                ((MyApplication) getApplication()).setSpeed(0);
            }

            else {
                if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
                    ((MyApplication) getApplication()).setSpeed(1);
                    refreshKeys();
                }
            }
        }

        refreshKeys();
    }

    public void setDrumLoopPlaylist(View view) {

        isMusicMode = false;

        if (isSustainC) {

            if (!playlistsLoaded) {
                loadDrumLoopList();
            }

            playlistMenu = new PopupMenu(this, view);
            playlistMenu.inflate(R.menu.main_menu);
            String[] files = new String[0];

            try {
                // If the asset listing fails, files stays an empty array and the menu opens with
                // no items.
                files = getAssets().list("samplesong");
            } catch (IOException e) {
                e.printStackTrace();
            }

            assetPlaylist = new ArrayList<>(Arrays.asList(files));

            if (assetPlaylist != null) {
                for (int i = 0; i <= assetPlaylist.size() - 1; i++) {
                    System.out.println("Index: " + i + " - Item: " + assetPlaylist.get(i));
                    // Every item gets group 0 and item id 1, so the click listener can tell items
                    // apart only by order or title. Order i matches the index in assetPlaylist.
                    playlistMenu.getMenu().add(0, 1, i, assetPlaylist.get(i));
                }
            }

            else {
                try {
                    Toast.makeText(this, R.string.empty_playlist, Toast.LENGTH_SHORT).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            playlistMenu.setOnMenuItemClickListener(new DrumMenuListener());
            playlistMenu.show();
            // Set only after the menu is shown, so loadDrumLoopList runs only on the first opening
            // while isSustainC is true.
            playlistsLoaded = true;
        }
    }

    public void setMusicPlaylist(View view) {

        folderNames.clear();

        // A null projection returns every column. Titles are added in cursor order, so folderNames
        // index i lines up with menu order i.
        Cursor cursor = this.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int currentSongIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int currentSongTitleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

                do {
                    currentSongId = cursor.getInt(currentSongIdColumn);
                    currentSongTitle = cursor.getString(currentSongTitleColumn);
                    Log.d("SONG", createBuilder("Song id: ").append(currentSongId).toString());
                    Log.d("SONG", "Song Title: " + currentSongTitle);
                    folderNames.add(currentSongTitle);
                    songIds.add(currentSongId);
                    Log.d("SONG", "musicList SIZE: " + folderNames.size());
                } while (cursor.moveToNext());
            }
        }


        // Set before building the menu so the click listener treats the choice as a device song
        // rather than an asset.
        isMusicMode = true;

        if (isPlaying2) {
            stopRecording();
        }

        playlistMenu = new PopupMenu(this, view);
        playlistMenu.inflate(R.menu.main_menu);

        for (int i = 0; i <= folderNames.size() - 1; i++) {

            currentSongTitle = folderNames.get(i);
            playlistMenu.getMenu().add(currentSongId, 1, i, currentSongTitle);
            Log.d("SONG", "Song Index: " + i);
            PlayItem.vibrateEnabled = Boolean.TRUE;
        }

        playlistMenu.setOnMenuItemClickListener(new MusicMenuListener());
        playlistMenu.show();
    }

    public void setMyRecordsPlaylist(View view) {

        isMusicMode = false;

        playlistMenu = new PopupMenu(this, view);
        playlistMenu.inflate(R.menu.main_menu);

        // When the array is null, the menu still opens, empty and with no toast. When the array is
        // empty, the toast is shown and the empty menu opens anyway.
        if (musicFolderFiles != null) {
            if (musicFolderFiles.length > 0) {
                int i = 0;
                while (i <= musicFolderFiles.length - 1) {
                    // The menu lists files newest-index first. For example, with 3 files, menu
                    // order 0 shows musicFolderFiles[2] and order 2 shows musicFolderFiles[0].
                    String itemName = musicFolderFiles[musicFolderFiles.length - 1 - i].getName();
                    System.out.println("Index: " + i + " - Item: " + itemName);
                    playlistMenu.getMenu().add(0, 1, i, itemName);
                    i++;
                    PlayItem.adsEnabled = Boolean.TRUE;
                }
            }

            else {
                Toast.makeText(this, R.string.no_record_found, Toast.LENGTH_SHORT).show();
            }
        }

        playlistMenu.setOnMenuItemClickListener(new FileMenuItemListener2());
        playlistMenu.show();
    }

    public void setOctave1234(View view) {
        // Every octave switch calls onKeyboardModeChanged first, then updates the scroll
        // highlight, then relabels the keys to match the chosen range.
        onKeyboardModeChanged();
        highlightScrollBars();
        setKeyLabels2();
        sustainEnabled = true;
    }

    public void setOctave2345(View view) {

        onKeyboardModeChanged();
        resetScrollBars();
        setKeyLabels3();
        resetVolumeDefaults();
    }

    public void setOctave3456(View view) {

        onKeyboardModeChanged();
        selectInstrumentSamples();
        setKeyLabels();
        resetVolumeDefaults();
    }

    public void setOctave4567(View view) {

        onKeyboardModeChanged();
        selectInstrument2();
        setKeyLabels4();
        resetVolumeDefaults();
    }

    @SuppressLint("RestrictedApi")
    public void setPlaylist(View view) {

        if (isInitialized) {
            stopRecording();
        }

        // Stop, release, then null, in that order. A released MediaPlayer cannot be reused, and
        // the null lets checks such as the one in stopPlayback see that no player is active.
        if (isPlaying2) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playbackPosition = 0;
            isPlaying2 = false;
            sendMessageToHandler();
        }

        setMyRecordsPlaylist(view);
    }

    public void setRhythmPlayList(View view) {
        isMusicMode = false;

        if (isSustainC) {

            if (!rhythmListLoaded) {
                loadRhythmList();
            }

            playlistMenu = new PopupMenu(this, view);
            playlistMenu.inflate(R.menu.main_menu);

            if (fileList != null) {

                // Same scheme as the drum list: item id 1 for all items, with menu order i equal
                // to the fileList index.
                for (int i = 0; i <= fileList.size() - 1; i++) {
                    System.out.println("Index: " + i + " - Item: " + fileList.get(i));
                    playlistMenu.getMenu().add(0, 1, i, fileList.get(i));
                }
            }

            else {
                try {
                    Toast.makeText(this, R.string.empty_playlist, Toast.LENGTH_SHORT).show();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }

            playlistMenu.setOnMenuItemClickListener(new FileMenuItemListener());
            playlistMenu.show();
            // Marks the list as loaded so loadRhythmList is not repeated on later openings.
            rhythmListLoaded = true;
        }
    }

    class FadeKeyF3Task implements Runnable {
        @Override
        public void run() {

            Handler innerHandler = new Handler();
            Runnable fadeOutInnerTask = new FadeOutKeyF3Task();
            innerHandler.postDelayed(fadeOutInnerTask, 80);
        }

        class FadeOutKeyF3Task implements Runnable {
            float volume = 1.0F;
            @Override
            public void run() {
                // Lowers the stream volume in steps of 0.01 until it is silent.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(keyF3StreamId, volume, volume);
                }
            }
        }
    }

    public void runPendingPlaybackUpdate() {
        if (isSustainB) {
            // These runners only post work to the UI thread, so they can be called from background
            // threads. Nothing runs unless the guarding flag is set.
            runOnUiThread(new PendingPlaybackTask());
        }
    }

    public void playKeyG4() {

        if (sustainMode == 1 && PlayItem.startOctave == 1) {
            releaseSoundPool.play(releaseSoundId4, pressureVolume, pressureVolume, 0, 0, gainDrum);
        }

        else {
            if (sustainMode == 0 && PlayItem.startOctave == 1) {
                soundPool.setVolume(gSoundStream, pressureVolume, pressureVolume);
            }

            keyG4.setBackgroundResource(R.drawable.g_double_key_background);
        }

        fadeKeyG4();

        keyG4.setBackgroundResource(R.drawable.g_double_key_background);
    }

    class FadeD6Task implements Runnable {
        @Override
        public void run() {

            Handler innerHandler = new Handler();
            Runnable fadeOutInnerTask = new FadeOutD6Task();
            innerHandler.postDelayed(fadeOutInnerTask, 80);
        }

        class FadeOutD6Task implements Runnable {
            float volume = 1.0F;
            @Override
            public void run() {
                // Lowers the stream volume in steps of 0.01 until it is silent.
                while (volume > 0.0f) {
                    volume = (float) (volume - 0.01);
                    soundPool.setVolume(d6SoundStream, volume, volume);
                }
            }
        }
    }

    public void playKeyB4() {

        try {

            if (instrumentName.equals("drums")) {
                currentVolume = 1;
                // For drums, lastTouchIndex is used directly as the SoundPool sample id.
                currentSoundId = lastTouchIndex;
            }

            else {
                currentVolume = keyB4Rate;
                currentSoundId = soundIdG1;
            }

            activeSoundId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
            keyB4.setBackgroundResource(R.drawable.eb_double_key_background);
        }

        catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void runStopUpdate() {
        if (isPaused) {
            runOnUiThread(new FadeOutStream1Starter());
        }
    }

    public void playKeyF3s() {

        if (instrumentName.equals("drums")) {
            currentVolume = 1;
            currentSoundId = drumNoteId;
        }

        else {
            currentVolume = drumVolumeRatio;
            currentSoundId = defaultSoundId;
        }

        rightNoteStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, currentVolume);
        keyButtonW3.setBackgroundResource(R.drawable.black_key2rows_focused);
    }

    public void runRecordUpdate() {
        if (recordUpdatePending) {
            runOnUiThread(new CenterSoundFadeTask());
        }
    }

    public void runLoopUpdate() {
        if (leftKeyDown) {
            runOnUiThread(new LoopUiTask());
        }
    }

    /**
     * Octaves 2–5 are drawn focused and 1, 6 and 7 default, which matches the range that
     * setOctave2345 selects.
     */
    public void resetScrollBars() {

        octaveButton1.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton2.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton3.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton4.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton5.setBackgroundResource(R.drawable.piano_scroll_seekbar_focused);
        octaveButton6.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        octaveButton7.setBackgroundResource(R.drawable.piano_scroll_seekbar_default);
        loadInstrumentSamples();
        startRefreshThread();
    }

    /**
     * Returning true tells Handler that the message is fully handled, so its own handleMessage is
     * not called. The total time label is refreshed on every message, together with the elapsed
     * time.
     */
    class ProgressMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // The progress value travels in what rather than in arg1 or obj, so any sender must
            // put the position there.
            int currentProgress = msg.what;
            progressSeekBar.setProgress(currentProgress);
            String elapsedTime = formatTime(currentProgress);
            currentTimeText.setText(elapsedTime);
            String totalTime = formatTime(songDuration);
            totalTimeLabel.setText(totalTime);

            return true;
        }
    }
}
