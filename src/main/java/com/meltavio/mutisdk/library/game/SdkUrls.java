/*
 * Holds the server base address and the relative paths appended to it; SdkHandler posts to
 * BASE_URL + ACTIVE_URL and BASE_URL + INGAME_URL.
 */
package com.meltavio.mutisdk.library.game;

public class SdkUrls {
	public static final String BASE_URL = "https://sdk.gamehub.example";
	
	public static final String VERIFYUSER_URL = "/api/check/user";
	
	public static final String PAYORDER_URL = "/api/pay/order";
	
	public static final String INGAME_URL = "/api/ingame";
	
	public static final String ACTIVE_URL = "/api/active";

	

}
