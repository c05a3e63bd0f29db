/*
 * Builds the start menu and routes its taps: Buy Coins opens a CoinsView on top of this layer,
 * Remove Ads goes through CoinsView.buyProduct, and More Games calls the activity on the UI
 * thread.
 */
package com.priletia.ancientslot.Layers;

import com.priletia.ancientslot.VegasSlotsActivity;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;

//
// The start scene's menu: Buy Coins, Remove Ads (while ads show) and More Games
//
public class MainMenuLayer extends CCLayer {

	public MainMenuLayer()
	{
		CCMenu menu = CCMenu.menu();
		menu.addChild(CCMenuItemFont.item("Buy Coins", this, "buyCoins"));
		// The flag is read only here, so this menu does not change if it later becomes true.
		if (!CoinsView.activity().isAdsRemoved)
		{
			menu.addChild(CCMenuItemFont.item("Remove Ads", this, "removeAds"));
		}
		menu.addChild(CCMenuItemFont.item("More Games", this, "moreGames"));
		addChild(CoinsView.placeInColumn(menu));
	}

	public void buyCoins(Object sender)
	{
		CoinsView view = new CoinsView();
		addChild(view);
		CoinsView.activity().buyCoinLayer = view;
	}

	public void removeAds(Object sender)
	{
		CoinsView.buyProduct(VegasSlotsActivity.REMOVE_ADS);
	}

	public void moreGames(Object sender)
	{
		final VegasSlotsActivity activity = CoinsView.activity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.moreGames();
			}
		});
	}
}
