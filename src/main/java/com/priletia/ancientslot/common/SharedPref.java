/*
 * Wraps the activity's default SharedPreferences for int values; initialize must run after the
 * director has its activity and before any get or put, since m_pref is null until then.
 */
package com.priletia.ancientslot.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.cocos2d.nodes.CCDirector;

//
// The activity's default preferences, where the game keeps its values
//
public class SharedPref {

	private static SharedPreferences m_pref;

	public static void initialize()
	{
		m_pref = PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
	}

	public static int getIntValue(String key, int defValue)
	{
		return m_pref.getInt(key, defValue);
	}

	public static void putValue(String key, int value)
	{
		m_pref.edit().putInt(key, value).commit();
	}
}
