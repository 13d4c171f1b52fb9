package com.solrivo.perfectpianokeyboard.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.solrivo.perfectpianokeyboard.R;

/**
 * The piano's samples: the grand piano's C of each octave, played at the rate of the key's
 * semitone above it.
 */
public class AudioPlayer {
    public static SoundPool soundPool;
    /** Sample of each octave, from octave FIRST_GROUP. */
    static final int[] SAMPLES = {R.raw.gpiano_c3, R.raw.gpiano_c4, R.raw.gpiano_c5, R.raw.gpiano_c6, R.raw.gpiano_c7};
    static final int FIRST_GROUP = 3;
    private static int[] soundIds;

    /**
     * Builds a new pool and loads every sample into it; the listener hears on the UI thread when
     * loading starts, and when all samples are loaded or one fails.
     */
    static void load(Context context, int maxStreams, final LoadAudioListener listener) {
        final Handler ui = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.showLoading();
        }
        release();
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        final int[] loaded = {0};
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, final int status) {
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (status != 0) {
                            listener.onLoadError(new Exception("sample not loaded, status " + status));
                        } else if (++loaded[0] == SAMPLES.length) {
                            listener.hideLoading();
                        }
                    }
                });
            }
        });
        soundIds = new int[SAMPLES.length];
        try {
            for (int i = 0; i < SAMPLES.length; i++) {
                soundIds[i] = soundPool.load(context, SAMPLES[i], 1);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onLoadError(e);
            }
        }
    }

    /** Plays the key semitone steps above the C of its group. */
    static void play(int group, int semitone) {
        int sample = group - FIRST_GROUP;
        if (soundPool == null || sample < 0 || sample >= soundIds.length) {
            return;
        }
        soundPool.play(soundIds[sample], 1.0f, 1.0f, 1, 0, (float) Math.pow(2, semitone / 12.0));
    }

    static void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
