/*
 * Sets the shared texture scales from the screen size and builds MySurfaceView with its gesture
 * and touch handlers. The options menu offers About, Info and Exit. The activity also drives the
 * talk-back loop: startRecord opens the microphone and starts a thread running listen. listen
 * collects audio from the first loud buffer on. After half a second of quiet it pauses the
 * recorder, plays the clip through speak and resumes. These steps share the recorder field, and
 * stopRecord ends the loop by clearing it.
 */
package talking.toy.pretty.girl.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.freegame.shuangyingzjanzhi.R;

import java.io.ByteArrayOutputStream;

/**
 * The main screen. It also talks back: it listens on the microphone and, once a loud sound is
 * followed by about half a second of quiet, plays what it heard faster, in a higher voice.
 */
public class MainActivity extends Activity {

	/**
	 * 8000 Hz mono at 16 bits is 16000 bytes a second.
	 */
	static final int SAMPLE_RATE = 8000;
	/** The playback rate that raises the voice. */
	static final int SPEAK_RATE = SAMPLE_RATE * 3 / 2;
	/** Mean loudness of 16-bit samples above which a buffer counts as loud. */
	static final int LOUD = 1000;
	/** Half a second of 16-bit mono samples, in bytes. */
	static final int QUIET_BYTES = SAMPLE_RATE;

	MySurfaceView view;
	private volatile AudioRecord recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The view gets the screen below the action bar, which holds the options menu; the status
		// bar is hidden.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TypedValue actionBar = new TypedValue();
		getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBar, true);
		// E.g. a 1920-pixel-high screen with a 168-pixel action bar leaves 1752, so bitmpScaleY
		// becomes 1752 / 800 = 2.19.
		metrics.heightPixels -= TypedValue.complexToDimensionPixelSize(actionBar.data, metrics);
		// Set before MySurfaceView is built, because TextureManager scales each texture by these
		// values when it loads it. E.g. a 1080-pixel width gives 2.25.
		GameUtil.bitmpScaleX = metrics.widthPixels / 480f;
		GameUtil.bitmpScaleY = metrics.heightPixels / 800f;
		view = new MySurfaceView(this, metrics);
		setContentView(view);
		GlideScreen.mDetector = new GestureDetector(this, new GlideScreen(view));
		view.setOnTouchListener(new TouchForwardListener());
		// Nothing here waits for the answer. startRecord checks the permission itself, so
		// listening begins only once it is granted.
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 1);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The string resource ids double as item ids, and onOptionsItemSelected switches on them.
		menu.add(0, R.string.about, 0, R.string.about);
		menu.add(0, R.string.info, 0, R.string.info);
		menu.add(0, R.string.exit, 0, R.string.exit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.string.about:
			new AboutDialog(this).show();
			return true;
		case R.string.info:
			new InfoDialog(this).show();
			return true;
		case R.string.exit:
			new AlertDialog.Builder(this).setMessage(R.string.exit_ask)
					.setPositiveButton(R.string.exit, new ExitDialogClickListener(this))
					.setNegativeButton(android.R.string.cancel, new MainDialogDismissListener(this)).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Starts listening, unless it already does or may not. */
	public synchronized void startRecord() {
		if (recorder != null
				|| checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// The buffer is the platform minimum for this format; listen reads chunks of this same
		// size.
		final int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		// Set before the thread starts, so listen's record == recorder test holds from its first
		// pass.
		recorder = record;
		record.startRecording();
		new Thread() {
			@Override
			public void run() {
				listen(record, size);
			}
		}.start();
	}

	public synchronized void stopRecord() {
		// Synchronized with pause, so pause never stops or restarts a recorder that this has
		// released. Clearing the field also ends listen's loop.
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	/** Stops or restarts record, so it does not hear her speak; false once stopRecord ended it. */
	private synchronized boolean pause(AudioRecord record, boolean pause) {
		// record differs from recorder only after stopRecord has released it, so it must not be
		// touched.
		if (record != recorder) {
			return false;
		}
		if (pause) {
			record.stop();
		} else {
			record.startRecording();
		}
		return true;
	}

	/** Runs on the recording thread for as long as record is the recorder. */
	private void listen(AudioRecord record, int size) {
		byte[] buffer = new byte[size];
		ByteArrayOutputStream heard = new ByteArrayOutputStream();
		int quiet = 0;
		while (record == recorder) {
			int read = record.read(buffer, 0, size);
			// A negative count is an error code from AudioRecord, and it ends listening with this
			// recorder.
			if (read < 0) {
				break;
			}
			boolean loud = isLoud(buffer, read);
			// Only the buffer that begins a clip switches to the listening animation. The switch
			// is posted to the UI thread, because listen runs on the recording thread.
			if (loud && heard.size() == 0) {
				runOnUiThread(new Runnable() {
					public void run() {
						view.stopAnimation();
						view.petAni_listen.start();
						view.mStatus = 13;
					}
				});
			}
			if (loud || heard.size() > 0) {
				heard.write(buffer, 0, read);
				// quiet counts the bytes since the last loud buffer. With 1600-byte buffers, five
				// quiet ones in a row reach QUIET_BYTES. The quiet tail stays in the clip.
				quiet = loud ? 0 : quiet + read;
				// Pausing keeps the microphone from hearing the playback. If pause returns false,
				// stopRecord has ended the recorder, and the loop test then exits without playing.
				if (quiet >= QUIET_BYTES && pause(record, true)) {
					speak(heard.toByteArray());
					heard.reset();
					quiet = 0;
					pause(record, false);
				}
			}
		}
	}

	static boolean isLoud(byte[] pcm, int length) {
		long sum = 0;
		// Samples are little-endian: the low byte is masked to 0..255, the high byte is shifted
		// in, and the short cast restores the sign. A trailing odd byte is ignored.
		for (int i = 0; i + 1 < length; i += 2) {
			sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
		}
		// Mean absolute amplitude; max(1, ...) avoids dividing by zero when length is under 2.
		// E.g. samples 3000 and -1000 give 4000 / 2 = 2000, which is loud.
		return sum / Math.max(1, length / 2) > LOUD;
	}

	/** Plays the PCM back at the higher rate while petAni_speak plays; blocks until it is done. */
	private void speak(byte[] pcm) {
		runOnUiThread(new Runnable() {
			public void run() {
				view.stopAnimation();
				view.petAni_speak.start();
			}
		});
		// The clip was recorded at 8000 Hz and is played at 12000 Hz, so it runs 1.5 times faster
		// and higher.
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SPEAK_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcm.length,
				AudioTrack.MODE_STREAM);
		track.play();
		track.write(pcm, 0, pcm.length);
		try {
			// Bytes / 2 samples at SPEAK_RATE, in ms: 24000 bytes are 12000 samples, so 1000 ms.
			// This waits out the playback before the track is released.
			Thread.sleep(pcm.length * 500L / SPEAK_RATE);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again for the caller instead of swallowing it.
			Thread.currentThread().interrupt();
		}
		track.stop();
		track.release();
		runOnUiThread(new Runnable() {
			public void run() {
				view.petAni_speak.stop();
			}
		});
	}
}
