/*
 * Exercises the Cordova plugin through Host under Robolectric. It covers the connect action with
 * phone, IM token and app token, an unknown action, connect with too few arguments, and sending
 * after the IM connection is dropped. Each test builds a fresh Host, which clears the IM context
 * singleton and starts MainActivity, so the plugin under test is the one Cordova registered from
 * config.xml. Results are read from Host.result, the last PluginResult the plugin sent, only after
 * Host has idled the main looper.
 */
package com.calsaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.webkit.CookieManager;

import com.hj.privatecloud.hjrongcloud.util.RongImContext;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiPluginTest {

	@Test
	public void connectSignsInAndAnswersWithThePhoneRegidAndImei() throws JSONException {
		Host host = new Host();
		// signIn runs connect with its arguments in the order phone, IM token, app token. The IM
		// token is issued for user-1 so that the call placed below can be checked against that
		// user.
		host.signIn("13800000000", RongServer.issueToken("user-1"), "tz-1");

		// Status is compared by ordinal because PluginResult.getStatus returns an int.
		assertEquals(PluginResult.Status.OK.ordinal(), host.result.getStatus());
		JSONObject json = new JSONObject(host.result.getMessage());
		assertEquals(200, json.getInt("code"));
		assertEquals("success", json.getString("message"));
		JSONObject data = json.getJSONObject("data");
		assertEquals("13800000000", data.getString("phone"));
		assertEquals(Host.IMEI, data.getString("imei"));
		// The regid only has to be non-empty here; its value is kept to show that a second sign-in
		// answers the same one.
		String regid = data.getString("regid");
		assertFalse(regid.isEmpty());
		// The app token ends up in two places: a tztoken cookie, and the token key of the
		// tuanzhuanusers preferences.
		assertTrue(CookieManager.getInstance().getCookie("www.app.example").contains("tztoken=tz-1"));
		assertEquals("tz-1", host.activity.getSharedPreferences("tuanzhuanusers", Context.MODE_PRIVATE).getString("token", null));
		// the IM client is connected as the token's user: a call reaches that user
		RongServer.call("door-1", RongCallCommon.CallMediaType.AUDIO);
		assertEquals("user-1", RongCallClient.getInstance().getCallSession().getSelfUserId());

		// A second sign-in with a new app token, tz-2, must keep the regid and replace the cookie
		// value.
		host.signIn("13800000000", RongServer.issueToken("user-1"), "tz-2");
		assertEquals(regid, new JSONObject(host.result.getMessage()).getJSONObject("data").getString("regid"));
		assertTrue(CookieManager.getInstance().getCookie("www.app.example").contains("tztoken=tz-2"));
	}

	@Test
	public void anUnknownActionIsAnError404() throws JSONException {
		Host host = new Host();
		// An action the plugin does not know makes execute return false, yet it still sends an
		// ERROR result with code 404.
		assertFalse(host.execute("call", new JSONArray()));
		assertEquals(PluginResult.Status.ERROR.ordinal(), host.result.getStatus());
		JSONObject json = new JSONObject(host.result.getMessage());
		assertEquals(404, json.getInt("code"));
		assertEquals("没有该接口", json.getString("message"));
	}

	@Test
	public void connectWithFewerThanThreeArgumentsThrows() {
		Host host = new Host();
		try {
			// With only two arguments the JSONException must escape execute before any result is
			// sent, so Host.result stays null.
			host.execute("connect", new JSONArray().put("13800000000").put(RongServer.issueToken("user-1")));
			fail();
		} catch (JSONException expected) {
		}
		assertEquals(null, host.result);
	}

	@Test
	public void afterDisconnectSendingFails() throws JSONException {
		Host host = new Host();
		host.signIn("13800000000", RongServer.issueToken("user-1"), "tz-1");
		// Drops the IM connection through the same RongImContext instance the plugin connected.
		RongImContext.getInstance(host.activity).disConnect();

		// A one-element array lets the anonymous callback record which branch ran.
		final String[] outcome = {null};
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "door-1", TextMessage.obtain("OpenDoor"), null, null,
				new IRongCallback.ISendMessageCallback() {
					@Override
					public void onAttached(Message message) {
					}

					@Override
					public void onSuccess(Message message) {
						outcome[0] = "sent";
					}

					@Override
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
						outcome[0] = "failed";
					}
				});
		// The callback only runs once the main looper is idled; after a disconnect the send must
		// end in onError.
		Host.idle();
		assertEquals("failed", outcome[0]);
	}
}
