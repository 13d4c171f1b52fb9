/*
 * Toggles piano recording from the record button. Once RECORD_AUDIO is granted, the first tap
 * starts the activity's recorder and timer, and the second stops and saves, then cancels the timer
 * and resets its fields. The on/off state is this listener's own flag.
 */
package com.solrivo.perfectpianokeyboard.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The record button: the first tap starts recording and the timer, the next stops and saves.
 * Without the audio permission a tap asks for it instead.
 */
class RecordClickListener implements View.OnClickListener {
    private final Piano_Keyboard_Activity activity;
    private boolean recording;

    RecordClickListener(Piano_Keyboard_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!recording) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
            activity.startRecording();
            // If startRecording leaves recorder null, the tap ends before the timer starts and the
            // flag stays off, so the next tap tries to start again.
            if (activity.recorder == null) {
                return;
            }
            activity.startTimer();
        } else {
            activity.stopRecording();
            activity.recordTimer.cancel();
            activity.seconds = -1;
            activity.minutes = 0;
            activity.hours = 0;
        }
        recording = !recording;
    }
}
