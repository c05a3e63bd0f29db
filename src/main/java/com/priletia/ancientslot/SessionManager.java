/*
 * Holds process-wide session state in static fields and hands out one lazily created shared
 * instance. The SKU to be purchased lives in a static field, so it is read and written through the
 * class itself and never through the instance.
 */
package com.priletia.ancientslot;

/**
 * This is a singleton class. All the session variables are stored in this class.
 * 
 */
public class SessionManager 
{
	/**
	 * Variable used to maintain singleton instance of SessionManager class.
	 */
	private static SessionManager singletonObject = null;

	/**
	 * One value per process, null until the setter runs; the setter stores null as given.
	 */
	private static String SKUToBePurchased;
	
	public static String getSKUToBePurchased() {
		return SKUToBePurchased;
	}

	public static void setSKUToBePurchased(String sKUToBePurchased) {
		SKUToBePurchased = sKUToBePurchased;
	}
	
	/**
	 * It provides the single instance of SessionManager object.
	 * @return SessionManager
	 */
	public static synchronized SessionManager getSingletonObject() 
	{
		// The method is synchronized, so two first callers cannot both see null and each build an
		// instance.
		if (singletonObject == null) {
			singletonObject = new SessionManager();
		}
		return singletonObject;
	}
	
	/**
	 * This method do not allow clone the object of SessionManager class.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		// Always throws, so cloning can never yield a second instance.
		throw new CloneNotSupportedException(); 
	}
}
