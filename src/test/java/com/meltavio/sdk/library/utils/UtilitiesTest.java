/*
 * Checks the static helpers in AppUtil_OuterAccess and DeviceInfo against known values. These are
 * the MD5 hex of "abc", a compress round trip, resource-id and config lookups, device-id fallbacks
 * and the three outcomes of an HTTP post. The post test ends by stopping the inherited server, and
 * the post then has to report a failed connection.
 */
package com.meltavio.sdk.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.meltavio.ServerTestCase;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.device.DeviceInfo;
import com.shouxin.zclhdb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * AppUtil_OuterAccess, the store and HTTP client behind it, and DeviceInfo.
 */
public class UtilitiesTest extends ServerTestCase {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void codecsAndLookups() {
		// This is the MD5 digest of "abc" in lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtil_OuterAccess.Md5("abc"));
		String json = "{\"appid\":\"100001\"}";
		assertNotEquals(json, AppUtil_OuterAccess.getJson2ZipString(json));
		// The zipped string must differ from the JSON and decode back to it; input that is not a
		// zip string, such as "100001", decodes to an empty string instead of failing.
		assertEquals(json, AppUtil_OuterAccess.getZipString2Json(AppUtil_OuterAccess.getJson2ZipString(json)));
		assertEquals("", AppUtil_OuterAccess.getZipString2Json("100001"));

		String pkg = context.getPackageName();
		assertEquals(R.layout.hand_activity_home, AppUtil_OuterAccess.getIdByName("hand_activity_home", "layout", pkg, context));
		// Asking in another package, or for a missing name, gives 0 instead of throwing.
		assertEquals(0, AppUtil_OuterAccess.getIdByName("hand_activity_home", "layout", "other.pkg", context));
		assertEquals(0, AppUtil_OuterAccess.getIdByName("missing", "layout", pkg, context));

		assertEquals("0", AppUtil_OuterAccess.readPropertites(context, "config/multiproperty.properties").getProperty("usesdk"));
		// A missing properties file gives null, not an empty Properties.
		assertNull(AppUtil_OuterAccess.readPropertites(context, "config/missing.properties"));
		// Channel id 1000 and SDK version 114 are the same values the help URLs carry.
		assertEquals("1000", AppUtil_OuterAccess.readChannelId(context));
		assertEquals("114", AppUtil_OuterAccess.getSdkVersion(context));
	}

	@Test
	public void deviceIdsFallBackToATimeKey() {
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony id, getDeviceId falls back to a 15-digit value starting with 10,
		// while getDeviceIdOrEmpty and getIMEI give an empty string.
		assertTrue(DeviceInfo.getDeviceId(context).matches("10\\d{13}"));
		assertEquals("", DeviceInfo.getDeviceIdOrEmpty(context));
		assertEquals("", AppUtil_OuterAccess.getIMEI(context));
		shadowOf(phone).setDeviceId("000000000000000");
		// A device id of all zeros is treated as absent, so the fallback still applies.
		assertTrue(DeviceInfo.getDeviceId(context).matches("10\\d{13}"));
		shadowOf(phone).setDeviceId("860000000000001");
		assertEquals("860000000000001", DeviceInfo.getDeviceId(context));
		assertEquals("860000000000001", AppUtil_OuterAccess.getFirstLaunchDeviceId(context));
		shadowOf(phone).setDeviceId("860000000000002");
		// The first-launch id keeps the first value it saw, even after the phone reports a new id.
		assertEquals("860000000000001", AppUtil_OuterAccess.getFirstLaunchDeviceId(context));
	}

	private Message post(String path) throws Exception {
		final Message[] answer = new Message[1];
		RequestParams params = new RequestParams();
		params.put("appid", "1");
		params.put("appkey", "k");
		params.put("deviceId", null);
		AppUtil_OuterAccess.doAppHttpClientPost("https://sdk.gamehub.example" + path, params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the Looper recycles the original once
				// handleMessage returns.
				answer[0] = Message.obtain(msg);
			}
		});
		await(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void httpPostAnswersByStatus() throws Exception {
		Message ok = post("/api/active");
		// what is 1 for a 200 reply, and obj holds the JSON body, whose state is 1 here because
		// appid 1 and appkey k are accepted.
		assertEquals(1, ok.what);
		assertEquals(1, new org.json.JSONObject(ok.obj.toString()).getInt("state"));
		// An unknown path gets a 404 from the server, which the client reports as 0.
		assertEquals(0, post("/no/such/path").what);
		server.stop();
		// With the server stopped the connection fails, and the client reports -1.
		assertEquals(-1, post("/api/active").what);
	}
}
