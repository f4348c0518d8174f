/*
 * Checks how SdkConfig.fromProperties turns a settings Properties plus the two passed ids into a
 * config. It also checks what the call leaves in AppUtil_OuterAccess, Logger and DCTrackingAgent.
 * Settings are built inline, with zip() giving the encoded form some file values use.
 */
package com.meltavio.mutisdk.library.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.log.Logger;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

/**
 * SdkConfig.fromProperties' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
	/**
	 * Application context, so what fromProperties stores is what AppUtil_OuterAccess reads back.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Logger.enabled is static and fromProperties can switch it on, so it is reset after each
	 * test.
	 */
	@After
	public void quiet() {
		Logger.enabled = false;
	}

	/**
	 * Pairs keys with values: settings("a", "1", "b", "2") gives a=1 and b=2; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Properties settings(String... pairs) {
		Properties prop = new Properties();
		for (int i = 0; i < pairs.length; i += 2) {
			prop.setProperty(pairs[i], pairs[i + 1]);
		}
		return prop;
	}

	/**
	 * The test expects fromProperties to decode these values back, 1001 for appid and 500 for
	 * hmAppid.
	 */
	private static String zip(String value) {
		return AppUtil_OuterAccess.getJson2ZipString(value);
	}

	/**
	 * An encoded file value beats the passed one, while an empty hmAppKey falls back to the
	 * parameter; absent keys give usesdk 0, channel 1000, useWxSdk 1 and ucDebug 0.
	 */
	@Test
	public void fileValuesWinAndEmptyOnesFallBack() {
		SdkConfig config = SdkConfig.fromProperties(context,
				settings("appid", zip("1001"), "hmAppid", zip("500"), "hmAppKey", ""), "param-id", "param-key");
		assertEquals(0, config.getSdkType());
		assertEquals(1001, config.getGameId());
		assertEquals("", config.appKey);
		assertEquals("500", config.getHmAppId());
		assertEquals("param-key", config.getHmAppKey());
		assertEquals("500", AppUtil_OuterAccess.getHmAppid(context));
		assertEquals("param-key", AppUtil_OuterAccess.getHmAppKey(context));
		assertEquals("1000", config.getChannelId());
		assertEquals("1", config.getUseWxSdk());
		assertEquals("DateEye", DCTrackingAgent.appId);
		assertEquals("", AppUtil_OuterAccess.getWxid(context));
		assertEquals(0, config.getUcDebug());
		assertFalse(Logger.enabled);
	}

	/**
	 * isDebug=1 sets ucDebug and turns logging on; isDebug=2 leaves both off.
	 */
	@Test
	public void onlyIsDebugOneTurnsLoggingOn() {
		SdkConfig config = SdkConfig.fromProperties(context, settings("usesdk", "2", "isDebug", "1"), "", "");
		assertEquals(2, config.getSdkType());
		assertEquals(1, config.getUcDebug());
		assertTrue(Logger.enabled);
		assertTrue(AppUtil_OuterAccess.getIsDebug(context));

		SdkConfig.fromProperties(context, settings("isDebug", "2"), "", "");
		assertFalse(Logger.enabled);
		assertFalse(AppUtil_OuterAccess.getIsDebug(context));
	}

	/**
	 * usesdk is parsed as an integer, so a word throws.
	 */
	@Test(expected = NumberFormatException.class)
	public void aNonNumericUsesdkGivesNoConfig() {
		SdkConfig.fromProperties(context, settings("usesdk", "uc"), "", "");
	}

	/**
	 * Null Properties build no config, yet the passed ids, channel 1000 and the tracking app id
	 * are still stored.
	 */
	@Test
	public void nullPropertiesGiveNoConfigButStoreTheGivenIds() {
		assertNull(SdkConfig.fromProperties(context, null, "7", "key7"));
		assertEquals("7", AppUtil_OuterAccess.getHmAppid(context));
		assertEquals("key7", AppUtil_OuterAccess.getHmAppKey(context));
		assertEquals("1000", AppUtil_OuterAccess.getChannelId(context));
		assertEquals("DataEye", DCTrackingAgent.appId);
	}
}
