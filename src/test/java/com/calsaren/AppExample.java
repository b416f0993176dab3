/*
 * Runs the whole flow once and prints what happens instead of asserting it. It signs in through
 * the plugin, writes a 64x64 PNG avatar into the cache dir, then has the door unit send its head
 * image and ring. It builds the call screen from the intent that ringing started and prints its
 * caller text and which button row it shows. Phone, IM user, app token, caller, door description
 * and media type come from system properties, each with a default.
 */
package com.calsaren;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.hj.privatecloud.hjrongcloud.R;
import com.hj.privatecloud.hjrongcloud.util.RongCall;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: signs in through the plugin that Cordova made, then the door unit calls.
 * mvn -B test -Dtest=AppExample -Dphone=13800000000 -Duser=user-1 -Dtztoken=tz-1 -Dcaller=door-1 -DdevDes=一号门 -Dmedia=video
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppExample {

	@Test
	public void run() throws Exception {
		String caller = System.getProperty("caller", "door-1");
		Host host = new Host();
		host.signIn(System.getProperty("phone", "13800000000"), RongServer.issueToken(System.getProperty("user", "user-1")),
				System.getProperty("tztoken", "tz-1"));
		System.out.println("connect: " + host.result.getMessage());

		File avatar = new File(host.activity.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(avatar)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The media property is upper-cased to match the enum constant names, so video becomes
		// VIDEO; any value with no matching constant makes valueOf throw.
		RongCallCommon.CallMediaType media = RongCallCommon.CallMediaType.valueOf(System.getProperty("media", "audio").toUpperCase());
		Intent intent = Host.ring(caller, System.getProperty("devDes", "一号门"), media, avatar);
		// Host.ring answers null when ringing started no activity, and the run ends there.
		if (intent == null) {
			System.out.println("call screen: not opened");
			return;
		}
		RongCall call = Robolectric.buildActivity(RongCall.class, intent).setup().get();
		System.out.println("call screen: " + ((TextView) call.findViewById(R.id.rongcall_tv_userinfo)).getText());
		// The receive row is visible while the call is still ringing; any other state is reported
		// as in call.
		boolean ringing = call.findViewById(R.id.rongcall_ll_receive).getVisibility() == View.VISIBLE;
		System.out.println("row shown: " + (ringing ? "answer (hang up, open door, answer)" : "in call"));
	}
}
