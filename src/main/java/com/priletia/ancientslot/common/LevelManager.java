package com.priletia.ancientslot.common;

import java.util.ArrayList;

public class LevelManager {

	public int            m_nCurLevel;
	public ArrayList<Integer> m_arrDish;
	public int            m_nTarget;
	
	// return the shared instance
	public static LevelManager sharedLevelManager()
	{
		if (_sharedLevel == null)
		{
			_sharedLevel = new LevelManager();
		}
		return _sharedLevel;
	}
	
	// initialize object manager
	public LevelManager()
	{
		// Runs first so defaults are in place before createObjects reads m_nCurLevel, which is 0
		// unless set.
		initGameInfo();
		createObjects();
	}
	
	public void onExit()
	{
		deleteObjects();
	}
	
	// create objects
	public void createObjects()
	{		
		createLevelInfo(m_nCurLevel);
	}
	
	//
	// delete objects in the current scene
	// 
	public void deleteObjects()
	{
		// Clears in place, so holders of the old list see it empty; createLevelInfo later installs
		// a new list.
		m_arrDish.clear();
	}
	
	//
	// reset objects in the current scene
	//
	public void resetObjects()
	{
		deleteObjects();
		createObjects();
	}
	
	//
	// initialize the game information to default
	//
	public void initGameInfo()
	{

	}
	
	//
	// set level and reset objects
	//
	public void setLevel(int level)
	{
		m_nCurLevel = level;
		resetObjects();
	}
	
	// create level info
	public void createLevelInfo(int nLevel)
	{
			// Always a new empty list, so m_arrDish is non-null once constructed.
			m_arrDish = new ArrayList<Integer>();

	}

	public static LevelManager _sharedLevel = null;
}
