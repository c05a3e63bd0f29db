/*
 * Holds shared static values: two float bar positions, six fixed coin amounts, and six mutable
 * purchase flags, one per amount.
 */
package com.priletia.ancientslot.common;

//
// Useful global variables and scalar values
//
public class Global {
	
	public static final float BOTTOM_BAR_POS_Y     = 0.1f;
	public static final float TOP_BAR_POS_Y        = 0.97f; 
	/**
	 * The purchase amounts rise from 1000 to 200000, and each pairs with the isPurchased flag of
	 * the same number.
	 */
	public static final int   COIN_BUY1000         = 1000;   
	public static final int   COIN_BUY3200         = 3200;
	public static final int   COIN_BUY8000         = 8000;
	public static final int   COIN_BUY20000        = 20000;
	public static final int   COIN_BUY80000        = 80000;
	public static final int   COIN_BUY200000       = 200000;
	
	/**
	 * These flags are not final, so any code can set them; each starts false when the class loads.
	 */
	public static boolean isPurchasedCOIN_1000 		 = false;
	public static boolean isPurchasedCOIN_3200       = false;
	public static boolean isPurchasedCOIN_8000    	 = false;
	public static boolean isPurchasedCOIN_20000      = false;
	public static boolean isPurchasedCOIN_80000      = false;
	public static boolean isPurchasedCOIN_200000     = false;
	
}
