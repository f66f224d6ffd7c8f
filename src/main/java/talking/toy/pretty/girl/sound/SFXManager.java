/*
 * Loads sounds from the assets into one SoundPool under names and plays them by name. It keeps the
 * last stream of each name, so that stream can be stopped.
 */
package talking.toy.pretty.girl.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/** Named sounds from the assets, played through one SoundPool. */
public class SFXManager {
	private final Context context;
	/**
	 * At most four sounds play at once.
	 */
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4)
			.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
			.build();
	private final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	/** The stream each sound was last played on, so that stop can end it. */
	public final HashMap<String, Integer> streams = new HashMap<String, Integer>();

	public SFXManager(Context context) {
		this.context = context;
	}

	public void addSound(String name, String assetPath) {
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
			// Adding a name again replaces its sound id.
			sounds.put(name, pool.load(fd, 1));
			fd.close();
		} catch (IOException e) {
			Log.e("SFXManager", "cannot load " + assetPath, e);
		}
	}

	public void play(String name) {
		Integer sound = sounds.get(name);
		if (sound != null) {
			// Full volume on both sides, priority 1, no loop, normal rate. Playing a name again
			// overwrites its stream, so stop ends only the latest one. Unknown names are ignored.
			streams.put(name, pool.play(sound, 1, 1, 1, 0, 1));
		}
	}

	public void stop(String name) {
		// Removing the entry makes a second stop do nothing.
		Integer stream = streams.remove(name);
		if (stream != null) {
			pool.stop(stream);
		}
	}
}
