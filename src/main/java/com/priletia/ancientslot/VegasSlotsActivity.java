/*
 * Hosts the cocos2d game in a full-screen GL view and runs in-app billing for coin packs and ad
 * removal. onCreate reads the stored ad-removal flag and starts billing setup. Once setup
 * succeeds, it queries the inventory, and an owned product found there is consumed. Every
 * successful consumption goes through update, which adds coins to the total kept by SharedPref or
 * stores the ad-removal preference. New purchases start in actuallyBuyProduct and come back
 * through onActivityResult to the helper, then to the purchase and consume listeners.
 */
package com.priletia.ancientslot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.priletia.ancientslot.Layers.CoinsView;
import com.priletia.ancientslot.Layers.MainMenuLayer;
import com.priletia.ancientslot.common.Global;
import com.priletia.ancientslot.common.Macros;
import com.priletia.ancientslot.common.SharedPref;
import com.priletia.ancientslot.common.SoundManager;
import com.priletia.ancientslot.util.IabHelper;
import com.priletia.ancientslot.util.IabResult;
import com.priletia.ancientslot.util.Inventory;
import com.priletia.ancientslot.util.Purchase;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.social.Amazon.AmazonAd;
import com.social.ChartboostX.ChartboostXBridge;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class VegasSlotsActivity extends Activity {

	private static String TAG = "Vegas Slots Activity";
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * onCreate sets this from the "isAdRemoved" preference; nothing in this class changes it
	 * afterwards.
	 */
	public boolean isAdsRemoved = false;
	/**
	 * Set to this activity in onCreate; the listeners and the error dialog use it, so they rely on
	 * onCreate having run.
	 */
	Context context;
	public CoinsView buyCoinLayer;
	public VegaSlotHandlerIAP handlerIAP;

	// in app billing helper
	IabHelper mHelper;
	
	/**
	 * Keeps the inventory from the last successful query; nothing else in this class reads it.
	 */
	private Inventory inventoryActivity;
	/**
	 * Product IDs sent to the billing service; update and the listeners match purchases against
	 * these exact strings.
	 */
	public static final String COIN_1000 = "com.priletia.ancientslot.coint1k";
	public static final String COIN_3200 = "com.priletia.ancientslot.coin3k2";
	public static final String COIN_8000 = "com.priletia.ancientslot.coin8000";
	public static final String COIN_20000 = "com.priletia.ancientslot.coin20k";
	public static final String COIN_80000 = "com.priletia.ancientslot.coin80k";
	public static final String COIN_200000 = "com.priletia.ancientslot.coin200k";
	
	public static final String REMOVE_ADS = "com.priletia.ancientslot.removeads";
	
	/**
	 * Adds no message handling beyond the base Handler; initSocial creates the one stored in
	 * handlerIAP.
	 */
	public static class VegaSlotHandlerIAP extends Handler{
		public void handleMessage(Message msg){
			super.handleMessage(msg);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to false, so a fresh install shows ads. The value read here is the one stored
		// before this launch's inventory query finishes.
		isAdsRemoved = settings.getBoolean("isAdRemoved", false);
		

		AppLovinSdk.initializeSdk(this);
		// init the object for AppLovin

		if (!isAdsRemoved) {
			// Runs before billing setup completes, so ad removal recorded by this launch's query
			// or purchase only takes effect on a later launch.
			AppLovinInterstitialAd.show(this);
		}

		context = this;
		
		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyoFhPg1V9NQ8ghXcycZ2O61gECJtGmqxKrpn/firlovjAjRseq3WUOopT8PgmZb5WRSp3G/Kv1ybEWvRW1XQ/q7d8Aamo9/rpCYK5E6dUKCPvoN3NE07VfGl9z84py2VpuaAVxPPyx5xjf5Ot3/6A29smkGulmZ2b0Tcj46plT0QgzzWSmPdiwLs39NzIMaRIgPcIcV4uxgTdymQ1voA9ZoeTkvljvE/wLxNNzEPLFCR9EEcldQnczyUULN41xXNSIGO0IoeM2jqLTd0hcmjE6Hibp6+o7DzHWmkERECukiDGUBXwecF4Pc6Qshr6jlPWUptpoEUt86zkD9ILxH82wIDAQAB";

		// The helper takes the public key used to check purchase data; every billing call below
		// goes through mHelper.
		mHelper = new IabHelper(this, base64EncodedPublicKey);

		
		// Setup is asynchronous, and the inventory query runs only from this callback after setup
		// succeeds. A failed setup leaves owned items unconsumed until the next launch.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				} else {
					Log.d(TAG, "Hooray, IAB is fully set up! " + result);
					// Asks for details on all seven product IDs so the returned inventory covers
					// each of them.
					List<String> additionalSkuList = new ArrayList<String>();
			        additionalSkuList.add(REMOVE_ADS);
			        additionalSkuList.add(COIN_1000);
			        additionalSkuList.add(COIN_3200);
			        additionalSkuList.add(COIN_8000);
			        additionalSkuList.add(COIN_20000);
			        additionalSkuList.add(COIN_80000);
			        additionalSkuList.add(COIN_200000);

					// An IllegalStateException from the helper is caught and logged, so the
					// activity keeps starting and the query is simply skipped.
					try {
						mHelper.queryInventoryAsync(true, additionalSkuList, mGotInventoryListener);
					} catch (IllegalStateException e) {
						Log.d(TAG,"illeagal state exception on query inventory");
					}
				}
			}
		});
		
		mHelper.enableDebugLogging(true);
		
		// requestWindowFeature has to run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mGLSurfaceView = new CCGLSurfaceView(this);
		CCDirector director = CCDirector.sharedDirector();
		director.attachInView(mGLSurfaceView);
		director.setDeviceOrientation(1);
		setContentView(mGLSurfaceView);

		// Logged only for diagnostics; it is read before setScreenSize fixes the 960x640 size.
		CGSize size = CCDirector.sharedDirector().winSize();
		Log.i("size =",
				String.format("width = %f, height = %f", size.width,
						size.height));

		director.setScreenSize(960, 640);
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60);
		CCDirector.sharedDirector().setDisplayFPS(false);

		// Runs before the first scene is built, so the menu layer is created after scale,
		// preferences and sound are set up.
		Macros.INIT_SIZE_SCALE();
		SharedPref.initialize();
		// Initilize the sound manager and start playing the sound
		SoundManager.sharedSoundManager().initialize();
		/**
		 * Social setup
		 */
		initSocial();

		CCScene scene = CCScene.node();
		scene.addChild(new MainMenuLayer());
		CCDirector.sharedDirector().runWithScene(scene);

		
	}


	/**
	 * On success, if REMOVE_ADS is owned it records that in preferences and consumes nothing.
	 * Otherwise it consumes the first coin pack owned in the order listed. Only one product is
	 * handled per query: owning both COIN_1000 and COIN_8000 consumes COIN_1000 now and leaves
	 * COIN_8000 for a later query.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			if (!result.isFailure()) {
				inventoryActivity = inventory;
				if (inventory.hasPurchase(REMOVE_ADS)) {
					// Always true here, because the branch already checked it; commit writes
					// before the listener returns.
					boolean isAdRemoved = inventory.hasPurchase(REMOVE_ADS);
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					
					editor.putBoolean("isAdRemoved", isAdRemoved);
					editor.commit();
						
					
				} else if (inventory.hasPurchase(COIN_1000)) {
					mHelper.consumeAsync(inventory.getPurchase(COIN_1000), mConsumeFinishedListener);
					
				} else if (inventory.hasPurchase(COIN_3200)) {
					mHelper.consumeAsync(inventory.getPurchase(COIN_3200), mConsumeFinishedListener);
					
				}
				else if (inventory.hasPurchase(COIN_8000)) {
					mHelper.consumeAsync(inventory.getPurchase(COIN_8000), mConsumeFinishedListener);
					
				}
				else if (inventory.hasPurchase(COIN_20000)) {
					mHelper.consumeAsync(inventory.getPurchase(COIN_20000), mConsumeFinishedListener);
					
				}
				else if (inventory.hasPurchase(COIN_80000)) {
					mHelper.consumeAsync(inventory.getPurchase(COIN_80000), mConsumeFinishedListener);
					
				}
				else if (inventory.hasPurchase(COIN_200000)) {
					mHelper.consumeAsync(inventory.getPurchase(COIN_200000), mConsumeFinishedListener);
					
				}
			}
		}
	};
	
	/**
	 * The helper returns true for results of its own purchase flow, which actuallyBuyProduct
	 * starts with request code 10001; other results go to the base class. When mHelper is null,
	 * the base class is not called either.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Pass on the activity result to the helper for handling
	    if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {    
	        // not handled, so handle it ourselves
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	// A failure shows a toast and stops. A success is consumed at once, so every product,
	// REMOVE_ADS included, is credited only through the consume listener.
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		try {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				Log.d(TAG, "Error purchasing: " + result);
				Toast.makeText(getApplicationContext(), "Error purchasing" + result, Toast.LENGTH_LONG).show();
				return;
			}
			else {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		 }
		 catch(Exception e) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(context);
			 AlertDialog alert = builder.create();
			 StringWriter errors = new StringWriter();
			 e.printStackTrace(new PrintWriter(errors));
			 alert.setMessage(errors.toString());
			 alert.show();
		 }
	   }
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	   // Credits a consumed purchase by its SKU. Coin packs call update and then toast the amount,
	   // while REMOVE_ADS toasts first and then calls update. A failed consumption credits nothing
	   // and is only logged.
	   public void onConsumeFinished(Purchase purchase, IabResult result) {
	   Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
	    // if we were disposed of in the meantime, quit.
		if (mHelper == null) return;

			if (result.isSuccess()) {
				// successfully consumed, so credit the purchased item
				if (purchase.getSku().equals(COIN_1000)){
					update(context, purchase.getSku()); // update inventory
					
					Toast.makeText(getApplicationContext(), "1000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}
				else if (purchase.getSku().equals(COIN_3200)){
					update(context, purchase.getSku()); // update inventory
					
					Toast.makeText(getApplicationContext(), "3200 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}
				else if (purchase.getSku().equals(COIN_8000)){
					update(context, purchase.getSku()); // update inventory
					
					
					Toast.makeText(getApplicationContext(), "8000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}
				
				else if (purchase.getSku().equals(COIN_20000)){
					update(context, purchase.getSku()); // update inventory
					
					
					Toast.makeText(getApplicationContext(), "20000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}
				else if (purchase.getSku().equals(COIN_80000)){
					update(context, purchase.getSku()); // update inventory
					
					
					Toast.makeText(getApplicationContext(), "80000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}
				else if (purchase.getSku().equals(COIN_200000)){
					update(context, purchase.getSku()); // update inventory
					
					
					Toast.makeText(getApplicationContext(), "200000 Coins Bought Successfully!", Toast.LENGTH_LONG).show();
				}
				else if (purchase.getSku().equals(REMOVE_ADS)){
					
					Toast.makeText(getApplicationContext(), "Congratulations! Ads have been removed", Toast.LENGTH_LONG).show();
					update(context, REMOVE_ADS);
				}
				Log.d(TAG, "Consumption successful. Provisioning.");
				
		} 
		else 
		{
			Log.d(TAG, "Error while consuming: " + result);
	    }
		Log.d(TAG, "End consumption flow.");
	   }
	};

	/**
	 * Starts the store purchase with request code 10001, which onActivityResult hands back to the
	 * helper; the empty string is passed as the developer payload. An IllegalStateException from
	 * the helper becomes a toast asking the user to retry, and a null helper does nothing.
	 */
	public void actuallyBuyProduct(String SKU)
	{
		Log.d(TAG, "actuallyBuyProduct and SKU" + SKU);
		if (mHelper != null){
			try {
				mHelper.launchPurchaseFlow(this, SKU, 10001, mPurchaseFinishedListener, "");
			} catch (IllegalStateException e) {
				Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Applies a purchase to local state. A coin SKU sets its Global purchased flag and adds its
	 * Global coin amount to the "coins" value in SharedPref, while REMOVE_ADS stores the
	 * ad-removal preference with commit. Example: COIN_3200 adds Global.COIN_BUY3200 to the stored
	 * total. For REMOVE_ADS or an unknown SKU, nCoin stays 0 and the total is written back
	 * unchanged.
	 */
	public static void update(Context context, String SKU)
	{
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		int nCoin = 0;
		
		if (COIN_1000.equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_1000 = true;
			nCoin = Global.COIN_BUY1000;
			settings.edit().putBoolean(COIN_1000, false);
		}
		else if (COIN_3200.equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_3200 = true;
			nCoin = Global.COIN_BUY3200;
			settings.edit().putBoolean(COIN_3200, false);
		}
		else if (COIN_8000.equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_8000 = true;
			nCoin = Global.COIN_BUY8000;
			settings.edit().putBoolean(COIN_8000, false);
		}
		else if (COIN_20000.equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_20000 = true;
			nCoin = Global.COIN_BUY20000;
			settings.edit().putBoolean(COIN_20000, false);
		}
		else if (COIN_80000.equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_80000 = true;
			nCoin = Global.COIN_BUY80000;
			settings.edit().putBoolean(COIN_80000, false);
		}
		else if (COIN_200000.equalsIgnoreCase(SKU))
		{
			Global.isPurchasedCOIN_200000 = true;
			nCoin = Global.COIN_BUY200000;
			settings.edit().putBoolean(COIN_200000, false);
		}
		else if (REMOVE_ADS.equalsIgnoreCase(SKU))
		{
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putBoolean("isAdRemoved", true);
			editor.commit();
		}
		int currentCoin = SharedPref.getIntValue("coins", 0);
		currentCoin += nCoin;
		SharedPref.putValue("coins", currentCoin);
	}
	
	public static void requestFacebookLogin() {
	}

	/**
	 * Gives this activity to the Chartboost bridge and sets its app ID and signature before
	 * install. Field initializers run at construction, before onCreate, so appId and appSignature
	 * already hold their values here.
	 */
	public void initSocial() {
		ChartboostXBridge.initChartboostXBridge(this);
		ChartboostXBridge.setAppId(appId);
		ChartboostXBridge.setAppSignature(appSignature);
		ChartboostXBridge.install();

		// Until onCreate reaches this line, handlerIAP stays null.
		handlerIAP = new VegaSlotHandlerIAP();
	}

	/**
	 * Starts the bridge session and caches the more-apps page and an interstitial so they are
	 * ready when shown later.
	 */
	public void onStart() {
		
		
		super.onStart();
		// Notify the beginning of a user session.

		ChartboostXBridge.onStart();

		ChartboostXBridge.cacheMoreApps();
		ChartboostXBridge.cacheInterstitial();
	        
	}

	
	String appId = "YOUR_CHARTBOOST_APP_ID";
	String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
	String appKey = "YOUR_APP_KEY";


	
	/**
	 * Pauses music and the director together, so both sound and the game loop stop while the
	 * activity is hidden.
	 */
	public void onPause() {
		super.onPause();

		SoundManager.sharedSoundManager().pauseMusic();
		CCDirector.sharedDirector().onPause();
		
	}

	public void onStop() {
		super.onStop();
		// Notify the end of a user session.

		ChartboostXBridge.onStop();

	}

	public void onResume() {
		super.onResume();

		
		// onPause pauses music through SoundManager, but this resumes sound through SoundEngine.
		SoundEngine.sharedEngine().resumeSound();

		CCDirector.sharedDirector().onResume();

		// Hands this activity to the bridge again on every resume.
		ChartboostXBridge.initChartboostXBridge(this);
		
		
	}

	/**
	 * Stops music and tears down the Chartboost bridge and the Amazon ad.
	 */
	public void onDestroy() {
		super.onDestroy();
		SoundManager.sharedSoundManager().stopMusic();

		ChartboostXBridge.onDestroy();
		AmazonAd.destroy();
	}
	
	@Override
	public void onBackPressed() {
		
		// Chartboost.onBackPressed returns true when it closed one of its own views; only when it
		// returns false does normal back handling run.
		if (Chartboost.onBackPressed())
        // If a Chartboost view exists, close it and return
        	return;
		else {
			
			super.onBackPressed();
		}
	}

	

	/**
	 * Shows the more-apps page that onStart cached.
	 */
	public void moreGames() {
		
		ChartboostXBridge.showMoreApps();
	}

}
