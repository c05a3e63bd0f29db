/*
 * Lazily creates one shared instance whose methods go to the cocos2d SoundEngine: initialize
 * preloads the six game effects through the director's activity, so the director must be attached
 * first; pauseMusic pauses and stopMusic releases all sounds.
 */
package com.priletia.ancientslot.common;

import com.priletia.ancientslot.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {

	private static SoundManager _sharedSound = null;

	// return the shared instance
	public static SoundManager sharedSoundManager()
	{
		if (_sharedSound == null)
		{
			_sharedSound = new SoundManager();
		}
		return _sharedSound;
	}

	// load the game's sounds
	public void initialize()
	{
		int[] sounds = { R.raw.chestopen, R.raw.coindrop, R.raw.finsihedspin, R.raw.nudge, R.raw.warning, R.raw.won };
		for (int sound : sounds)
		{
			SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), sound);
		}
	}

	public void pauseMusic()
	{
		SoundEngine.sharedEngine().pauseSound();
	}

	public void stopMusic()
	{
		SoundEngine.sharedEngine().realesAllSounds();
	}
}
