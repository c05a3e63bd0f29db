// Stand-in for the cocos2d-android engine's text menu item: activating it calls the target's selector,
// as a tap does in the engine.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItemFont extends CCNode {
	private String text;
	private Object target;
	private String selector;

	public static CCMenuItemFont item(String value, Object target, String selector) {
		CCMenuItemFont item = new CCMenuItemFont();
		item.text = value;
		item.target = target;
		item.selector = selector;
		return item;
	}

	public String getString() {
		return text;
	}

	public void activate() {
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
