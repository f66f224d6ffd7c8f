/*
 * start shows frame 0 at once and schedules this Runnable on the main looper. Each run advances
 * step, decodes that frame and schedules the next one. This goes on until a non-repeating
 * animation passes its last frame and stop clears the bitmap. The render thread only reads the
 * decoded bitmap in draw; every state change happens on the main thread. Sounds in soundlist play
 * through sfx as their frame comes up, and each change asks the view for a redraw.
 */
package talking.toy.pretty.girl.renderable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import talking.toy.pretty.girl.main.MySurfaceView;
import talking.toy.pretty.girl.sound.SFXManager;
import talking.toy.pretty.girl.texture.Texture;

/**
 * Frames played one every delay milliseconds on the main looper. Each frame is loaded from the
 * assets when it comes up and drawn over width x height.
 */
public class FileAnimation implements Renderable, Runnable {

	/** The index of the frame shown now, of whichever animation showed one last. */
	public static int mCurrent;

	public SFXManager sfx;
	/** Frame index, as a String, to the name of the sound that plays when that frame comes up. */
	public HashMap<String, String> soundlist = new HashMap<String, String>();

	private final Context context;
	private final Texture[] textures;
	private final Rect bounds;
	private final int delay;
	private final MySurfaceView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean repeat;
	private boolean running;
	private long startTime;
	private int step;
	private volatile Bitmap bitmap;

	public FileAnimation(Context context, Texture[] textures, int width, int height, int delay,
			MySurfaceView view) {
		this.context = context;
		this.textures = textures;
		this.bounds = new Rect(0, 0, width, height);
		this.delay = delay;
		this.view = view;
	}

	public void setRepeat() {
		repeat = true;
	}

	/** Plays from frame 0. */
	public void start() {
		// Removes any pending frame, so a restart never leaves two schedules running.
		handler.removeCallbacks(this);
		running = true;
		startTime = SystemClock.uptimeMillis();
		step = 0;
		show();
	}

	public void stop() {
		handler.removeCallbacks(this);
		running = false;
		bitmap = null;
		view.setReRender();
	}

	public boolean isRunning() {
		return running;
	}

	/** The next frame is due. */
	public void run() {
		step++;
		// With repeat on, step keeps growing and show wraps it with %, so the frames loop without
		// end and their sounds replay on every loop.
		if (step == textures.length && !repeat) {
			stop();
		} else {
			show();
		}
	}

	private void show() {
		int frame = step % textures.length;
		Texture texture = textures[frame];
		try {
			// Decoded at scale 1, because draw stretches it to bounds anyway. If decoding fails,
			// the previous frame stays shown.
			bitmap = texture.decode(context, 1, 1);
		} catch (IOException e) {
			Log.e("FileAnimation", "cannot load " + texture.assetPath, e);
		}
		mCurrent = frame;
		String sound = soundlist.get(String.valueOf(frame));
		if (sound != null) {
			sfx.play(sound);
		}
		view.setReRender();
		// Due times are counted from startTime, not from now, so slow decoding does not add up.
		// With delay 100 from 5000, frames fall at 5100, 5200 and so on.
		handler.postAtTime(this, startTime + (long) (step + 1) * delay);
	}

	public void draw(Canvas canvas) {
		Bitmap shown = bitmap;
		if (shown != null) {
			canvas.drawBitmap(shown, null, bounds, null);
		}
	}
}
