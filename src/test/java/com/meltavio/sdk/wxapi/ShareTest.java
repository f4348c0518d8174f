package com.meltavio.sdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Share to WeChat. No WeChat app is here: the test plays its part, taking the request and handing
 * WXEntryActivity its answer as WeChat sends it.
 */
public class ShareTest extends ServerTestCase {
	private Activity activity;

	private Result share() {
		activity = start(Activity.class);
		SdkConfigStore.setWxid(activity, "wx1234567890abcdef");
		SdkHandler.getInstance().gameInit(activity, "100001", "key", new Result());
		Result share = new Result();
		SdkHandler.getInstance().gameShare(0, SendMessageToWX.Req.WXSceneSession, 0, activity, "title", "text",
				"https://sdk.vendor.example/share", "icon", "/no/such/icon.png", share);
		return share;
	}

	private WXEntryActivity answer(int errCode, String errStr) {
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		resp.errStr = errStr;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = activity.getPackageName();
		args.targetClassName = com.dornelor.klmj.wxapi.WXEntryActivity.class.getName();
		args.bundle = bundle;
		args.content = "weixin://sendresp?appid=wx1234567890abcdef";
		MMessageActV2.send(activity, args);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		return Robolectric.buildActivity(com.dornelor.klmj.wxapi.WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void shareAnsweredOk() {
		Result share = share();
		assertFalse(share.answered());
		WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, null);
		assertNotNull(share.bundle);
		assertTrue(entry.isFinishing());
	}

	@Test
	public void shareAnsweredWithAnError() {
		Result share = share();
		answer(BaseResp.ErrCode.ERR_USER_CANCEL, "cancelled");
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, share.code);
		assertEquals("cancelled", share.msg);
	}

	@Test
	public void aSendWeChatRefusesFailsAtOnce() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Result share = share();
		assertEquals(1, share.calls);
		assertEquals("分享失败，请确认已安装微信", share.msg);
	}
}
