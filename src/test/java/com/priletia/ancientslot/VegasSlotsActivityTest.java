/*
 * Robolectric tests that launch VegasSlotsActivity and drive it through the cocos2d, billing and
 * ad classes under stubs. Menu items are found in the running scene and activated, purchase
 * screens are answered by InAppBillingService.answer, and listeners are called directly with
 * purchases built past the signature check. Results are read from the default SharedPreferences,
 * the latest toast, and the counters and flags those classes keep.
 */
package com.priletia.ancientslot;

import static com.priletia.ancientslot.VegasSlotsActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.android.vending.billing.InAppBillingService;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.priletia.ancientslot.Layers.MainMenuLayer;
import com.priletia.ancientslot.common.SharedPref;
import com.priletia.ancientslot.util.IabHelper;
import com.priletia.ancientslot.util.IabResult;
import com.priletia.ancientslot.util.Inventory;
import com.priletia.ancientslot.util.Purchase;
import com.social.Amazon.AmazonAd;

import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VegasSlotsActivityTest {
	/**
	 * Response 0, the one code that IabResult counts as success.
	 */
	private static final IabResult OK = new IabResult(0, "Success.");

	private static VegasSlotsActivity launch() {
		return Robolectric.buildActivity(VegasSlotsActivity.class).setup().get();
	}

	/**
	 * Depth-first search under node for the first CCMenuItemFont with exactly this text; it
	 * returns null when there is none, so it can also prove that an item is gone.
	 */
	private static CCMenuItemFont item(CCNode node, String text) {
		for (CCNode child : node.getChildren()) {
			CCMenuItemFont found = child instanceof CCMenuItemFont && ((CCMenuItemFont) child).getString().equals(text)
					? (CCMenuItemFont) child : item(child, text);
			if (found != null) return found;
		}
		return null;
	}

	private static CCMenuItemFont menuItem(String text) {
		return item(CCDirector.sharedDirector().getRunningScene(), text);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static int coins() {
		return prefs().getInt("coins", 0);
	}

	// the purchase screen answers as the billing stand-in does
	private static Intent answerPurchaseScreen(VegasSlotsActivity activity) {
		ShadowActivity shadow = shadowOf(activity);
		Intent buy = shadow.getNextStartedActivityForResult().intent;
		ActivityResult answer = InAppBillingService.answer(buy);
		// receiveResult delivers the answer to the activity's onActivityResult; the buy intent is
		// returned so the caller can check its sku.
		shadow.receiveResult(buy, answer.getResultCode(), answer.getResultData());
		return buy;
	}

	// behind the check: a purchase that the billing stand-in holds as paid
	private static Purchase paid(String sku) throws JSONException {
		InAppBillingService.markPaid(sku);
		Intent data = InAppBillingService.answer(new Intent().putExtra("sku", sku)).getResultData();
		// Purchase does not keep the signature it is given, and it does not read the packageName
		// that the answer's intent lacked.
		return new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), "");
	}

	@Test
	public void startShowsMainMenuFullScreen() {
		VegasSlotsActivity activity = launch();
		CCDirector director = CCDirector.sharedDirector();
		assertSame(activity, director.getActivity());
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(960, director.winSize().width, 0);
		assertEquals(640, director.winSize().height, 0);
		assertTrue(director.getRunningScene().getChildren().get(0) instanceof MainMenuLayer);
		assertNotNull(menuItem("Buy Coins"));
		assertNotNull(menuItem("Remove Ads"));
		assertNotNull(menuItem("More Games"));
		assertEquals(6, SoundEngine.sharedEngine().getEffectCount());
		assertTrue(Chartboost.isInSession());
		SharedPref.putValue("coins", 7);
		assertEquals(7, coins());
	}

	@Test
	public void startAdShowsUnlessAdsRemoved() {
		// The counter is read first rather than assumed to be 0, since it is a static in
		// AppLovinInterstitialAd.
		int shown = AppLovinInterstitialAd.getShownCount();
		launch();
		assertEquals(shown + 1, AppLovinInterstitialAd.getShownCount());
		// With the flag saved, a second launch must show no interstitial and must build the menu
		// without Remove Ads.
		prefs().edit().putBoolean("isAdRemoved", true).commit();
		launch();
		assertEquals(shown + 1, AppLovinInterstitialAd.getShownCount());
		assertNull(menuItem("Remove Ads"));
	}

	@Test
	public void restoreRefusesUnsignedPurchasesAndCreditsBehindTheCheck() throws JSONException {
		// InAppBillingService now lists COIN_8000 as owned but unsigned, so whatever the launch
		// does with the inventory must credit nothing.
		InAppBillingService.markPaid(COIN_8000);
		VegasSlotsActivity activity = launch();
		assertEquals(0, coins());

		Inventory coinsOwned = new Inventory();
		coinsOwned.addPurchase(paid(COIN_8000));
		activity.mGotInventoryListener.onQueryInventoryFinished(OK, coinsOwned);
		// Runs what the listener posted to the main looper before coins are read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(8000, coins());
		assertEquals("8000 Coins Bought Successfully!", toast());

		Inventory adsOwned = new Inventory();
		adsOwned.addPurchase(paid(REMOVE_ADS));
		// No idle here: the ads flag is expected to be saved within the listener call itself.
		activity.mGotInventoryListener.onQueryInventoryFinished(OK, adsOwned);
		assertTrue(prefs().getBoolean("isAdRemoved", false));
	}

	@Test
	public void buyCoinsIsRefusedUnpaidOrUnsigned() {
		VegasSlotsActivity activity = launch();
		menuItem("Buy Coins").activate();
		// The second press comes while the first purchase flow is still open and must give the
		// retry toast instead of starting another flow.
		item(activity.buyCoinLayer, "1000 Coins").activate();
		item(activity.buyCoinLayer, "1000 Coins").activate();
		assertEquals("Please retry in a few seconds.", toast());
		// COIN_1000 is unpaid, so InAppBillingService cancels with response 1 and the activity
		// reports an error.
		answerPurchaseScreen(activity);
		assertTrue(toast().startsWith("Error purchasing"));

		InAppBillingService.markPaid(COIN_3200);
		item(activity.buyCoinLayer, "3200 Coins").activate();
		// Paid but unsigned: handleActivityResult turns it into -1003, whose message the toast
		// shows, and no coins are added.
		answerPurchaseScreen(activity);
		assertTrue(toast().contains("Signature verification failed"));
		assertEquals(0, coins());

		// Back is found under the coin shop, which sits under MainMenuLayer in the running scene;
		// afterwards the layer is detached and its reference cleared.
		menuItem("Back").activate();
		assertNull(activity.buyCoinLayer);
		assertNull(menuItem("3200 Coins"));
	}

	@Test
	public void buyCoinsCreditsThePackBehindTheCheck() throws JSONException {
		VegasSlotsActivity activity = launch();
		activity.mPurchaseFinishedListener.onIabPurchaseFinished(OK, paid(COIN_3200));
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(3200, coins());
		assertEquals("3200 Coins Bought Successfully!", toast());
	}

	@Test
	public void removeAdsBuysItsSkuAndSavesBehindTheCheck() throws JSONException {
		VegasSlotsActivity activity = launch();
		// runOnUiThread runs the Runnable at once when called on the main thread, as the test is,
		// so the buy intent has already been started.
		menuItem("Remove Ads").activate();
		assertEquals(REMOVE_ADS, answerPurchaseScreen(activity).getStringExtra("sku"));

		activity.mPurchaseFinishedListener.onIabPurchaseFinished(OK, paid(REMOVE_ADS));
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("isAdRemoved", false));
		assertEquals("Congratulations! Ads have been removed", toast());
	}

	@Test
	public void billingRefusesCallsBeforeSetupAndIgnoresOtherResults() {
		IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication(), "");
		// Setup never ran, so flagStartAsync throws before the null activity or listener is
		// touched.
		assertThrows(IllegalStateException.class, () -> helper.launchPurchaseFlow(null, COIN_1000, 1, null, ""));
		// No purchase flow is open, so a result with another request code and no data is passed
		// back as not handled.
		assertFalse(helper.handleActivityResult(1, 0, null));
	}

	@Test
	public void moreGamesOpensChartboostView() {
		launch();
		menuItem("More Games").activate();
		assertTrue(Chartboost.isAnyViewVisible());
	}

	@Test
	public void backClosesChartboostViewThenFinishes() {
		VegasSlotsActivity activity = launch();
		menuItem("More Games").activate();
		activity.onBackPressed();
		assertFalse(Chartboost.isAnyViewVisible());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecyclePausesResumesAndReleases() {
		ActivityController<VegasSlotsActivity> controller = Robolectric.buildActivity(VegasSlotsActivity.class).setup();
		controller.pause();
		assertTrue(SoundEngine.sharedEngine().isPaused());
		assertTrue(CCDirector.sharedDirector().getIsPaused());
		controller.resume();
		assertFalse(SoundEngine.sharedEngine().isPaused());
		assertFalse(CCDirector.sharedDirector().getIsPaused());
		// Stopping must end the Chartboost session; destroying must release all preloaded effects
		// and destroy the Amazon ad.
		controller.pause().stop();
		assertFalse(Chartboost.isInSession());
		controller.destroy();
		assertEquals(0, SoundEngine.sharedEngine().getEffectCount());
		assertTrue(AmazonAd.isDestroyed());
	}
}
