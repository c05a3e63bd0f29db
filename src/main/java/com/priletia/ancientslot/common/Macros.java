/*
 * Maps the 960x640 design layout to the window: both factors stay 1.0 until INIT_SIZE_SCALE runs,
 * after which a 1920x1080 window, for example, gives 2.0 and 1.6875.
 */
package com.priletia.ancientslot.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

//
// Scale factors of the screen against the 960x640 design size
//
public class Macros {

	public static float m_fScaleX = 1.0f;
	public static float m_fScaleY = 1.0f;

	public static void INIT_SIZE_SCALE()
	{
		CGSize size = CCDirector.sharedDirector().winSize();
		m_fScaleX = size.width / 960.0f;
		m_fScaleY = size.height / 640.0f;
	}
}
