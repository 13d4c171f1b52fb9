/*
 * Draws a scrollable keyboard with one octave per AudioPlayer sample, 7 white and 5 black keys
 * each. Touches become key numbers that setKey sounds, marks in pressed and reports to
 * PianoListener. Samples load when the view attaches, so listeners and the stream limit must be
 * set before then. AutoPlayer drives setKey from a main-thread Handler, pressing each note and
 * releasing it after its duration.
 */
package com.solrivo.perfectpianokeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A horizontally scrollable piano of AudioPlayer's octaves. A touched key sounds and shows
 * pressed; autoPlay plays a list of notes the same way.
 */
public class PianoView extends View {
    /** The song playing, or the last one played. */
    public static AutoPlayer autoPlayer;
    /**
     * Semitone offset from the group's C for each white key index, C D E F G A B.
     */
    private static final int[] WHITE_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    private static final int[] BLACK_SEMITONES = {1, 3, 6, 8, 10};
    /** The white key that each black key follows, within the group. */
    private static final int[] BLACK_AFTER_WHITE = {0, 1, 3, 4, 5};
    private static final int GROUPS = AudioPlayer.SAMPLES.length;

    private final Paint paint = new Paint();
    private final float whiteKeyWidth;
    /** Pressed keys, by colour, group and index. */
    private final boolean[][] pressed = new boolean[2][GROUPS * 7];
    /**
     * The key each pointer id is holding, encoded as keyAt returns it; pointer ids of 10 and above
     * are ignored.
     */
    private final int[] pointerKeys = new int[10];
    private int maxStreams = 10;
    private PianoListener pianoListener;
    private AutoPlayListener autoPlayListener;
    private LoadAudioListener loadAudioListener;

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whiteKeyWidth = 48 * getResources().getDisplayMetrics().density;
    }

    public void setSoundPoolMaxStream(int maxStreams) {
        this.maxStreams = maxStreams;
    }

    public void setPianoListener(PianoListener listener) {
        this.pianoListener = listener;
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        this.autoPlayListener = listener;
    }

    public void setLoadAudioListener(LoadAudioListener listener) {
        this.loadAudioListener = listener;
    }

    /** The samples load once the view is attached, after the activity set its listeners. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioPlayer.load(getContext(), maxStreams, loadAudioListener);
    }

    public int getLayoutWidth() {
        return getWidth();
    }

    public int getPianoWidth() {
        return (int) (GROUPS * 7 * whiteKeyWidth);
    }

    /** Moves the keyboard to a position from 0 (left end) to 100 (right end). */
    public void scroll(int progress) {
        // Example: piano 2400 px, view 1000 px, progress 50 scrolls to 1400*50/100 = 700; a view
        // wider than the piano stays at 0.
        scrollTo(Math.max(0, getPianoWidth() - getLayoutWidth()) * progress / 100, 0);
    }

    public void autoPlay(List<Note> notes) {
        if (autoPlayer != null) {
            autoPlayer.stopPlaying();
        }
        autoPlayer = new AutoPlayer(this, notes);
        if (autoPlayListener != null) {
            autoPlayListener.onPlayStart();
        }
        autoPlayer.next();
    }

    /** Stops the song and frees the samples. */
    public static void release() {
        if (autoPlayer != null) {
            autoPlayer.stopPlaying();
        }
        AudioPlayer.release();
    }

    /** Sounds or releases one key and shows it. */
    void setKey(NoteData.KeyColor color, int group, int index, boolean down) {
        int perGroup = color == NoteData.KeyColor.WHITE ? 7 : 5;
        // Example: black key, group 4, index 2 gives key (4-3)*5+2 = 7; groups outside the samples
        // are dropped silently.
        int key = (group - AudioPlayer.FIRST_GROUP) * perGroup + index;
        if (key < 0 || key >= GROUPS * perGroup) {
            return;
        }
        pressed[color.ordinal()][key] = down;
        if (down) {
            AudioPlayer.play(group, color == NoteData.KeyColor.WHITE ? WHITE_SEMITONES[index] : BLACK_SEMITONES[index]);
        }
        invalidate();
        if (pianoListener != null) {
            pianoListener.onNotePlayed(color, down ? NoteData.KeyState.PRESSED : NoteData.KeyState.RELEASED, group, index);
        }
    }

    /** The key under a point of the view: colour ordinal * 1000 + key number, or -1. */
    private int keyAt(float x, float y) {
        float pianoX = x + getScrollX();
        // Black keys cover the top 60% and lie over white keys, so they are tested first; below
        // that only white keys can be hit.
        if (y < getHeight() * 0.6f) {
            for (int key = 0; key < GROUPS * 5; key++) {
                float left = blackKeyLeft(key);
                if (pianoX >= left && pianoX < left + whiteKeyWidth * 0.6f) {
                    // Black keys are offset by 1000 so press can tell colour from the number
                    // alone; black key 7 becomes 1007.
                    return 1000 + key;
                }
            }
        }
        int white = (int) (pianoX / whiteKeyWidth);
        return white >= 0 && white < GROUPS * 7 ? white : -1;
    }

    private float blackKeyLeft(int key) {
        // Example: black key 7 is group 1, position 2, which follows white index 3, so white key
        // 10; its left edge is 11w - 0.3w, so the 0.6w-wide key is centred on the line between
        // white keys 10 and 11.
        int white = (key / 5) * 7 + BLACK_AFTER_WHITE[key % 5];
        return (white + 1) * whiteKeyWidth - whiteKeyWidth * 0.3f;
    }

    private void press(int key, boolean down) {
        if (key < 0) {
            return;
        }
        boolean black = key >= 1000;
        // Example: 1007 decodes to black number 7, group 3 + 7/5 = 4, index 7 % 5 = 2.
        int number = key % 1000;
        setKey(black ? NoteData.KeyColor.BLACK : NoteData.KeyColor.WHITE,
                AudioPlayer.FIRST_GROUP + number / (black ? 5 : 7), number % (black ? 5 : 7), down);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointer = event.getActionIndex();
        int id = event.getPointerId(pointer);
        if (id >= pointerKeys.length) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            // getActionIndex picks the pointer that changed; ACTION_MOVE is not handled, so
            // sliding onto another key keeps the first key held.
            pointerKeys[id] = keyAt(event.getX(pointer), event.getY(pointer));
            press(pointerKeys[id], true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            press(pointerKeys[id], false);
            pointerKeys[id] = -1;
            // Only the last finger lifting (ACTION_UP) or a cancel reports idle; an earlier finger
            // lifting does not.
            if (action != MotionEvent.ACTION_POINTER_UP && pianoListener != null) {
                pianoListener.onPianoIdle();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        for (int key = 0; key < GROUPS * 7; key++) {
            float left = key * whiteKeyWidth;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pressed[0][key] ? Color.rgb(120, 180, 255) : Color.WHITE);
            canvas.drawRect(left, 0, left + whiteKeyWidth, height, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(left, 0, left + whiteKeyWidth, height, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int key = 0; key < GROUPS * 5; key++) {
            float left = blackKeyLeft(key);
            paint.setColor(pressed[1][key] ? Color.rgb(30, 80, 200) : Color.BLACK);
            canvas.drawRect(left, 0, left + whiteKeyWidth * 0.6f, height * 0.6f, paint);
        }
    }

    /** Plays notes in order, each key held for its note's duration. */
    public static class AutoPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final PianoView view;
        private final List<Note> notes;
        private int position = -1;
        private boolean playing = true;

        AutoPlayer(PianoView view, List<Note> notes) {
            this.view = view;
            this.notes = notes;
        }

        private void next() {
            if (position >= 0) {
                Note note = notes.get(position);
                // Each call first releases the previous note, so a note stays down until the
                // scheduled call after its durationMs.
                view.setKey(note.color, note.group, note.index, false);
            }
            if (!playing) {
                return;
            }
            position++;
            // Past the last note, playing ends and the listener hears of it once; an empty list
            // ends on the first call.
            if (position >= notes.size()) {
                playing = false;
                if (view.autoPlayListener != null) {
                    view.autoPlayListener.onPlaybackStopped();
                }
                return;
            }
            Note note = notes.get(position);
            view.setKey(note.color, note.group, note.index, true);
            if (view.autoPlayListener != null) {
                view.autoPlayListener.onPlaybackProgress(position);
            }
            // The next step runs on the main looper after this note's duration; stopPlaying's
            // removeCallbacksAndMessages cancels it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            }, note.durationMs);
        }

        public void stopPlaying() {
            // Pending steps are removed before the final next call releases the held key; when the
            // song already ended, its last key was released then, so nothing runs again.
            handler.removeCallbacksAndMessages(null);
            if (playing) {
                playing = false;
                next();
            }
        }
    }
}
