// Stand-in for the cocos2d-android engine's menu: a layer holding its items.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;

public class CCMenu extends CCLayer {
	public static CCMenu menu() {
		return new CCMenu();
	}
}
