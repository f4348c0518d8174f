/*
 * share() stores a WeChat app id, runs gameInit and calls gameShare, which has to start an
 * activity in the com.tencent.mm package. answer() then builds a SendMessageToWX.Resp and sends it
 * with MMessageActV2, addressed to the entry activity. It then creates that activity from the
 * recorded intent. answer() reads the next started activity of the activity field, so it only
 * works after share() in the same test. The tests check the Result for an ok answer, an error
 * answer and a refused send, and check that a 600×600 icon is sent as a thumbnail of at most 65536
 * bytes.
 */
package com.meltavio.sdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.meltavio.ServerTestCase;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Share to WeChat. No WeChat app is here: the test plays its part, taking the request and handing
 * WXEntryActivity its answer as WeChat sends it.
 */
public class ShareTest extends ServerTestCase {
	/**
	 * Set by share() and read by answer().
	 */
	private Activity activity;

	private Result share(String iconPath) {
		activity = start(Activity.class);
		// The same app id appears again in the content string of the answer.
		SdkConfigStore.setWxid(activity, "wx1234567890abcdef");
		SdkHandler.getInstance().gameInit(activity, "100001", "key", new Result());
		Result share = new Result();
		// WXSceneSession is the chat scene; three of the tests pass an icon path that does not
		// exist.
		SdkHandler.getInstance().gameShare(0, SendMessageToWX.Req.WXSceneSession, 0, activity, "title", "text",
				"https://sdk.vendor.example/share", "icon", iconPath, share);
		return share;
	}

	private WXEntryActivity answer(int errCode, String errStr) {
		// This also consumes the share intent, so the next read returns the intent that
		// MMessageActV2.send starts.
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		resp.errStr = errStr;
		Bundle bundle = new Bundle();
		// toBundle writes errCode and errStr into the bundle that the entry activity will read.
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = activity.getPackageName();
		// The return type shows that this entry class is a WXEntryActivity of this package.
		args.targetClassName = com.dornelor.klmj.wxapi.WXEntryActivity.class.getName();
		args.bundle = bundle;
		args.content = "weixin://sendresp?appid=wx1234567890abcdef";
		MMessageActV2.send(activity, args);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The token extra marks the intent as a WeChat message before the entry activity reads it.
		intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		return Robolectric.buildActivity(com.dornelor.klmj.wxapi.WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void shareAnsweredOk() {
		Result share = share("/no/such/icon.png");
		// Before the answer arrives, the share result is still open.
		assertFalse(share.answered());
		WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, null);
		assertNotNull(share.bundle);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void shareAnsweredWithAnError() {
		Result share = share("/no/such/icon.png");
		answer(BaseResp.ErrCode.ERR_USER_CANCEL, "cancelled");
		// An error answer passes WeChat's errCode and errStr through as code and msg.
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, share.code);
		assertEquals("cancelled", share.msg);
	}

	@Test
	public void aSendWeChatRefusesFailsAtOnce() {
		// With checkActivities on, starting an intent that nothing resolves throws, so the send
		// fails and the result is answered exactly once with the failure message.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Result share = share("/no/such/icon.png");
		assertEquals(1, share.calls);
		assertEquals("分享失败，请确认已安装微信", share.msg);
	}

	@Test
	public void aFullSizeIconIsSentAsAThumbnail() throws Exception {
		// Random pixels from a fixed seed make the PNG compress poorly, so the full image, 600×600
		// at 4 bytes a pixel before compression, is far larger than the thumbnail limit.
		int[] pixels = new Random(1).ints(600 * 600).toArray();
		File icon = File.createTempFile("icon", ".png");
		icon.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(icon)) {
			Bitmap.createBitmap(pixels, 600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Result share = share(icon.getPath());
		assertFalse(share.answered());
		SendMessageToWX.Req sent = new SendMessageToWX.Req();
		// The request is rebuilt from the extras of the intent that was sent to WeChat.
		sent.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras());
		// The thumbnail must be non-empty and at most 65536 bytes.
		assertTrue(sent.message.thumbData.length > 0 && sent.message.thumbData.length <= 65536);
	}
}
