package com.calsaren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.hj.privatecloud.hjrongcloud.util.RongImContext;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongServer;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part under Robolectric: a phone with a device id, a default ringtone and the call
 * permissions, MainActivity started, and the ApiPlugin that Cordova created from config.xml.
 */
public class Host {
	public static final String IMEI = "860000000000001";
	public final MainActivity activity;
	public final ApiPlugin plugin;
	public PluginResult result;

	public Host() {
		// RongImContext keeps the first context for the life of the process; each test is a new process here.
		ReflectionHelpers.setStaticField(RongImContext.class, "mRongImContext", null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
		Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, ringtone.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(30000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		plugin = (ApiPlugin) ((SystemWebView) activity.findViewById(100)).getCordovaWebView().getPluginManager().getPlugin("ApiPlugin");
	}

	public boolean execute(String action, JSONArray args) throws JSONException {
		boolean handled = plugin.execute(action, args, new CallbackContext("ApiPlugin1", null) {
			@Override
			public void sendPluginResult(PluginResult pluginResult) {
				result = pluginResult;
			}
		});
		idle();
		return handled;
	}

	public void signIn(String phone, String imToken, String tzToken) throws JSONException {
		execute("connect", new JSONArray().put(phone).put(imToken).put(tzToken));
	}

	/**
	 * The door unit sends its message (a HeadImage with the avatar, or a text without one) and then
	 * calls; answers the intent that RongImContext started, or null.
	 */
	public static Intent ring(String caller, String devDes, RongCallCommon.CallMediaType media, File avatar) throws JSONException {
		JSONObject who = new JSONObject().put("uid", caller).put("devDes", devDes);
		if (avatar == null) {
			RongServer.sendMessage(caller, TextMessage.obtain(who.toString()));
		} else {
			ImageMessage head = ImageMessage.obtain(Uri.fromFile(avatar));
			head.setExtra(who.put("type", "HeadImage").toString());
			RongServer.sendMessage(caller, head);
		}
		RongServer.call(caller, media);
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
