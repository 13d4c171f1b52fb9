package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class Double_Piano_Keyboard_Activity extends AppCompatActivity
{

	public static int instanceCount = 1;
	public int bassSoundId;
	public Button keyD2;
	public int pianoSoundId;
	public int releaseSoundId;
	public float pitchValue;
	public int releaseSoundId2;
	public float volumeScaleB;
	public int keyLockState;
	public int lastLoadingId;
	public boolean bNoteHeld;
	public boolean sustainEnabled;
	public int touchState;
	public Button keyA2;
	public float volumeScaleA;
	public int stopOnPress;
	public int fadeStreamIdB;
	public int sustainMode;
	public boolean isSoundLoaded;
	public Button keyB2Flat;
	public SoundPool releaseSoundPool;
	public int currentSoundId;
	public Button keyE3;
	public SoundPool soundPool;
	private int pendingStreamId;
	private int lastStreamId;
	public Button keyF3;
	public String instrumentName;
	public Button keyG3;
	public float touchX;
	public int baseSoundId;
	public long lastTouchTime;
	public Button keyA3;
	public float touchY;
	public int keySlotB;
	public boolean isSoundDone;
	public Button keyC4;
	public TextView currentTimeText;
	private int lastPlayedId;
	public boolean isDragging;
	public boolean donePressed;
	public Button keyE2;
	public float bendAmount;
	public int fadeOutStreamId;
	public boolean keyboardReady;
	public int activeStreamId4;
	public Button keyC2;
	public boolean drumPlaying;
	public float defaultRate = 0.6666667F;
	public float pianoVolume = 0.561F;
	public float pressureVolume = 1.0F;
	public float defaultVolume = 0.5F;
	private int activeNoteCount;
	private int currentDrumSoundId;
	private final Handler progressMessageHandler;

	class FadeK2Task implements Runnable
	{
		class FadeStep implements Runnable
		{

			float volume = 1.0f;

			@Override
			public void run()
			{
				// Lowers the volume in 0.01 steps from 1.0 until it is no longer above zero. That
				// is about 100 setVolume calls, all made within this single run.
				while (volume > 0.0f) {
					volume = (float) (((double) volume) - 0.01d);
					soundPool.setVolume(gSoundStream, volume, volume);
				}
			}
		}


		@Override
		public void run()
		{
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread. The fade starts 80 ms later.
			new Handler().postDelayed(new FadeStep(), 80);
		}
	}

	class ProgressMessageHandler implements android.os.Handler.Callback
	{

		@Override
		public boolean handleMessage(Message message)
		{
			// message.what carries the progress position. Both labels are formatted with
			// formatTime.
			int progress = message.what;
			progressSeekBar.setProgress(progress);
			currentTimeText.setText(formatTime(progress));
			totalTimeLabel.setText(formatTime(currentProgress));
			return true;
		}
	}

	class FadeR0Task implements Runnable
	{

		class FadeStep implements Runnable
		{

			float volume = 1.0f;

			@Override
			public void run()
			{
				while (volume > 0.0f) {
					volume = (float) (((double) volume) - 0.01d);
					soundPool.setVolume(d6SoundStream, volume, volume);
				}
			}
		}


		@Override
		public void run()
		{
			new Handler().postDelayed(new FadeStep(), 80);
		}
	}

	class FadeOutStream6Starter implements Runnable
	{

		class FadeStep implements Runnable
		{

			float volume = 1.0f;

			@Override
			public void run()
			{
				while (volume > 0.0f) {
					volume = (float) (((double) volume) - 0.01d);
					soundPool.setVolume(activeStreamIdAlt, volume, volume);
				}
			}
		}


		@Override
		public void run()
		{
			new Handler().postDelayed(new FadeStep(), 80);
		}
	}


	class FadeOutTaskD implements Runnable
	{

		class FadeStep implements Runnable
		{

			float volume = 1.0f;

			@Override
			public void run()
			{
				while (volume > 0.0f) {
					volume = (float) (((double) volume) - 0.01d);
					soundPool.setVolume(gainSoundId, volume, volume);
				}
			}
		}


		@Override
		public void run()
		{
			new Handler().postDelayed(new FadeStep(), 80);
		}
	}

	class RightKeyTouchListener4 implements android.view.View.OnTouchListener
	{
		@Override
		public boolean onTouch(View view, MotionEvent event)
		{
			float pressure = event.getPressure();
			if (event.getAction() == 0) {
				if (instrumentName.equals("drums"))
				{
					volumeScaleA = 1.0F;
					currentSoundId = bassSoundId;
				}
				// This runs after the drums check, so with sustain off the piano sample and rate
				// win even for drums.
				if (!sustainEnabled)
				{
					currentSoundId = pianoSoundId;
					volumeScaleA = pianoVolume;
				}
				// Pressure only replaces the volume when keyboardMode is 1 and the reading is
				// under 0.04, so the result is below 0.8 (0.03 gives 0.6). Otherwise
				// pressureVolume keeps whatever the last touch left in it, starting from 1.0.
				if (PlayItem.keyboardMode == 1 && pressure < 0.04F) {
					pressureVolume = pressure * 20.0F;
				}
				isSoundLoaded = true;
				// The sixth argument of SoundPool.play is the playback rate, not a volume, so
				// volumeScaleA sets the speed and pitch of the note. SoundPool accepts rates from
				// 0.5 to 2.0.
				fadeOutStreamId = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, volumeScaleA);
			}

			if (event.getAction() == 2 && PlayItem.octaveOffset != 1) {
				touchX = event.getRawX();
				touchY = event.getY();
				double snapThreshold = (double) keyE2.getX();
				double snapValue = (double) keyE2.getWidth() * 0.1f;
				double touchSnapLimit = snapThreshold + snapValue;

				if (touchX > touchSnapLimit) {
					// result unused
					keyC2.getWidth();
				}

				// The first ACTION_MOVE skips the release because touchState is still 0. Once it
				// is set to 1, every later move releases before dispatching.
				if (touchState != 0) {
					releaseKeyD4();
				}
				dispatchKeyTouch();
				touchState = 1;
			}

			// On ACTION_UP every branch ends with isSoundLoaded true and at least one call to
			// resetPlaybackState. The nested blocks can call it several times for one release. The
			// release sample plays only when sustainMode is not 1, startOctave is not 1 and
			// touchState is nonzero.
			if (event.getAction() == 1) {
				if (sustainMode != 1) {
					if (PlayItem.startOctave != 1) {
						if (touchState != 0) {
							releaseSoundPool.play(releaseSoundId, pressureVolume, pressureVolume, 0, 0, volumeScaleA);
							startFadeOutStopC();
						}
						if (sustainMode != 0) {
							if (PlayItem.startOctave != 1) {
								soundPool.setVolume(fadeOutStreamId, pressureVolume, pressureVolume);
								isSoundLoaded = true;
								resetPlaybackState();
							}
							isSoundLoaded = true;
							resetPlaybackState();
						}
						isSoundLoaded = true;
						resetPlaybackState();
					}
					if (sustainMode != 0) {
						if (PlayItem.startOctave != 1) {
							soundPool.setVolume(fadeOutStreamId, pressureVolume, pressureVolume);
							isSoundLoaded = true;
							resetPlaybackState();
						}
						isSoundLoaded = true;
						resetPlaybackState();
					}
					isSoundLoaded = true;
					resetPlaybackState();
				}
				if (sustainMode != 0) {
					if (PlayItem.startOctave != 1) {
						soundPool.setVolume(fadeOutStreamId, pressureVolume, pressureVolume);
						isSoundLoaded = true;
						resetPlaybackState();
					}
					isSoundLoaded = true;
					resetPlaybackState();
				}
				isSoundLoaded = true;
				resetPlaybackState();
			}

			// ACTION_CANCEL stops the note started on ACTION_DOWN at once, with no release sample.
			if (event.getAction() == 3) {
				soundPool.stop(fadeOutStreamId);
			}

			lastTouchTime = 0L;
			// Returning false leaves the event to the button's own touch handling as well.
			return false;
		}
	}

	class FadeY1Task implements Runnable
	{

		class Y1FadeLoop implements Runnable
		{

			float volume = 1.0f;

			@Override
			public void run()
			{
				// The volume drops before setVolume is called, so the loop still ends if setVolume
				// throws. Each exception is printed and the next step goes on.
				while (volume > 0.0f) {
					try {
						double d = volume;
						Double.isNaN(d);
						volume = (float) (d - 0.01d);
						soundPool.setVolume(activeStreamId4, volume, volume);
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


		@Override
		public void run()
		{
			new Handler().postDelayed(new Y1FadeLoop(), 80);
		}
	}


	class LeftKeyTouchListener3 implements android.view.View.OnTouchListener
	{
		@Override
		public boolean onTouch(View arg0, MotionEvent touchEvent)
		{
			float pressure = touchEvent.getPressure();
			if (touchEvent.getAction() == 0) {
				if (instrumentName.equals("drums")) {
					volumeScaleB = 1.0F;
					currentSoundId = baseSoundId;
				}

				if (!sustainEnabled) {
					// This gives 0.5 * 0.5 = 0.25, and it is passed to play as the playback rate.
					volumeScaleB = (0.5F * defaultVolume);
					currentSoundId = pianoSoundId;
				}

				if (PlayItem.keyboardMode == 1 && pressure < 0.04F) {
					pressureVolume = pressure * 20.0F;
				}

				bNoteHeld = true;
				fadeStreamIdB = soundPool.play(currentSoundId, pressureVolume, pressureVolume, 0, 0, volumeScaleB);
			}

			if (touchEvent.getAction() == 2 && PlayItem.octaveOffset != 1) {
				touchX = touchEvent.getRawX();
				touchY = touchEvent.getY();

				// Moves are handled only while the raw screen X is at or left of keyD2's X.
				if (touchX <= keyD2.getX()) {
					if (touchState != 0) {
						playKeyNote();
					}

					dispatchKeyTouch();
					touchState = 1;
				}
			}

			if (touchEvent.getAction() == 1) {
				if (sustainMode != 1) {
					if (PlayItem.startOctave != 1) {
						if (touchState != 0) {
							releaseSoundPool.play(releaseSoundId2, pressureVolume, pressureVolume, 0, 0, volumeScaleB);
							handleLeftKeyRelease();
						}

						if (sustainMode != 0) {
							if (PlayItem.startOctave != 1) {
								soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
								bNoteHeld = false;
								resetPlaybackState();
							}
							bNoteHeld = false;
							resetPlaybackState();
						}
						bNoteHeld = false;
						resetPlaybackState();
					}
					if (sustainMode != 0) {
						if (PlayItem.startOctave != 1) {
							soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
							bNoteHeld = false;
							resetPlaybackState();
						}
						bNoteHeld = false;
						resetPlaybackState();
					}
					bNoteHeld = false;
					resetPlaybackState();
				}
				if (sustainMode != 0) {
					if (PlayItem.startOctave != 1) {
						soundPool.setVolume(fadeStreamIdB, pressureVolume, pressureVolume);
						bNoteHeld = false;
						resetPlaybackState();
					}
					bNoteHeld = false;
					resetPlaybackState();
				}
				bNoteHeld = false;
				resetPlaybackState();
			}

			if (touchEvent.getAction() == 3) {
				soundPool.stop(fadeStreamIdB);
			}

			lastTouchTime = 0L;

			return false;
		}
	}
}
