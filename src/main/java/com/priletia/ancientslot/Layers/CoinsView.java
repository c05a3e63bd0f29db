/*
 * Builds the coin shop layer and handles its taps: a pack item passes its SKU to buyProduct, which
 * MainMenuLayer also uses, and Back detaches the layer and clears the activity's buyCoinLayer,
 * which MainMenuLayer set.
 */
package com.priletia.ancientslot.Layers;

import com.priletia.ancientslot.SessionManager;
import com.priletia.ancientslot.VegasSlotsActivity;
import com.priletia.ancientslot.common.Global;
import com.priletia.ancientslot.common.Macros;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;

//
// The coin shop: one item for each coin pack, and Back
//
public class CoinsView extends CCLayer {

	/**
	 * Parallel to COINS: index i of both describes the same pack, so their order must match, and
	 * COINS must be at least as long as SKUS, which the constructor loops over.
	 */
	private static final String[] SKUS = { VegasSlotsActivity.COIN_1000, VegasSlotsActivity.COIN_3200,
			VegasSlotsActivity.COIN_8000, VegasSlotsActivity.COIN_20000, VegasSlotsActivity.COIN_80000,
			VegasSlotsActivity.COIN_200000 };
	private static final int[] COINS = { Global.COIN_BUY1000, Global.COIN_BUY3200, Global.COIN_BUY8000,
			Global.COIN_BUY20000, Global.COIN_BUY80000, Global.COIN_BUY200000 };

	public CoinsView()
	{
		CCMenu menu = CCMenu.menu();
		for (int i = 0; i < SKUS.length; i++)
		{
			CCMenuItemFont item = CCMenuItemFont.item(COINS[i] + " Coins", this, "buyCoins");
			// The tag is the pack index that buyCoins reads back: the third item, tag 2, buys
			// SKUS[2], COIN_8000.
			item.setTag(i);
			menu.addChild(item);
		}
		menu.addChild(CCMenuItemFont.item("Back", this, "back"));
		addChild(placeInColumn(menu));
	}

	// centres the menu on the screen, its items one under another
	static CCMenu placeInColumn(CCMenu menu)
	{
		for (int i = 0; i < menu.getChildren().size(); i++)
		{
			// Rows step 50 design units down from y=150 relative to the menu, so the shop's seven
			// items run from 150 to -150; the menu itself goes to design point (480,320).
			menu.getChildren().get(i).setPosition(0, (150 - 50 * i) * Macros.m_fScaleY);
		}
		menu.setPosition(480 * Macros.m_fScaleX, 320 * Macros.m_fScaleY);
		return menu;
	}

	public void buyCoins(Object sender)
	{
		buyProduct(SKUS[((CCMenuItemFont) sender).getTag()]);
	}

	public void back(Object sender)
	{
		removeFromParentAndCleanup(true);
		activity().buyCoinLayer = null;
	}

	static VegasSlotsActivity activity()
	{
		return (VegasSlotsActivity) CCDirector.sharedDirector().getActivity();
	}

	// menu callbacks come from the engine's thread; billing runs on the UI thread
	static void buyProduct(String sku)
	{
		SessionManager.setSKUToBePurchased(sku);
		activity().runOnUiThread(new Runnable() {
			public void run() {
				activity().actuallyBuyProduct(SessionManager.getSKUToBePurchased());
			}
		});
	}
}
