/*
 * Checks that setLevel on the shared LevelManager stores the level, empties the old m_arrDish list
 * in place and replaces it with a new empty one.
 */
package com.priletia.ancientslot.common;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class LevelManagerTest {
	@Test
	public void setLevelClearsTheOldDishesAndStartsANewList() {
		LevelManager manager = LevelManager.sharedLevelManager();
		ArrayList<Integer> old = manager.m_arrDish;
		old.add(5);
		manager.setLevel(3);
		assertEquals(3, manager.m_nCurLevel);
		assertTrue(old.isEmpty());
		assertNotSame(old, manager.m_arrDish);
		assertTrue(manager.m_arrDish.isEmpty());
	}
}
