// Stand-in for the cocos2d-android engine's sound: opens and keeps the effects it loads, plays nothing.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SoundEngine {
	private static SoundEngine _sharedEngine;
	private final Set<Integer> effects = new HashSet<Integer>();
	private boolean paused;

	public static SoundEngine sharedEngine() {
		if (_sharedEngine == null) {
			_sharedEngine = new SoundEngine();
		}
		return _sharedEngine;
	}

	/**
	 * Only opens and closes the resource; cocos2d-android loads it for playback.
	 */
	public void preloadEffect(Context context, int resId) {
		try {
			context.getResources().openRawResource(resId).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		effects.add(resId);
	}

	public void pauseSound() {
		paused = true;
	}

	public void resumeSound() {
		paused = false;
	}

	public void realesAllSounds() {
		effects.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	public int getEffectCount() {
		return effects.size();
	}
}
