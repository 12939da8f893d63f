/*
 * Preference keys for stored ad ids; each value equals its constant's name, and the splash test
 * relies on that.
 */
package com.bratedor.veggiesandfruitstrivia;

public class MainActivity{
	public static final String GappId = "GappId";
	public static final String UappId = "UappId";
	public static final String BannerId = "BannerId";
	public static final String BannerId1 = "BannerId1";
	public static final String intId = "intId";
	public static final String intId1 = "intId1";
	public static final String rewId = "rewId";
}
