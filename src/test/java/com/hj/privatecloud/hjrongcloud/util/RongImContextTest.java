/*
 * Checks how the IM context turns door-unit traffic into the intent that opens the call screen. A
 * match needs a message from a uid and a call from the same uid, in either order; the message is
 * either a text with uid and devDes or an image whose extra has type HeadImage. The tests read the
 * extras and the NEW_TASK flag the intent carries, and they check that unmatched messages or calls
 * start nothing. CHECHPERMISSIONS comes out false with the microphone granted and true when it is
 * denied.
 */
package com.hj.privatecloud.hjrongcloud.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.calsaren.Host;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongServer;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RongImContextTest {
    /**
     * Only a path: the file is never written, since the tests compare nothing but the path carried
     * in the URIPIC extra.
     */
    private final File avatar = new File("/data/door-1/head.png");

    @Before
    public void signIn() throws JSONException {
        // Before each test a fresh Host signs in, so messages and calls reach a connected client.
        new Host().signIn("13800000000", RongServer.issueToken("user-1"), "tz-1");
    }

    @Test
    public void headImageThenCallOpensTheCallScreen() throws JSONException {
        // ring sends the HeadImage message first and then the call.
        Intent intent = Host.ring("door-1", "一号门", RongCallCommon.CallMediaType.AUDIO, avatar);

        assertEquals(RongCall.class.getName(), intent.getComponent().getClassName());
        assertEquals("door-1", intent.getStringExtra(RongCall.UID));
        assertEquals("一号门", intent.getStringExtra(RongCall.DEVDES));
        // URIPIC carries the plain file path taken from the image, not the file URI.
        assertEquals(avatar.getPath(), intent.getStringExtra(RongCall.URIPIC));
        assertFalse(intent.getBooleanExtra(RongCall.CHECHPERMISSIONS, true));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void callThenTextMessageOrHeadImageOpensTheCallScreen() {
        // Here the call comes first and the text message second; the screen opens only after the
        // idle, once both have arrived.
        RongServer.call("door-1", RongCallCommon.CallMediaType.VIDEO);
        RongServer.sendMessage("door-1", TextMessage.obtain("{\"uid\":\"door-1\",\"devDes\":\"一号门\"}"));
        Host.idle();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("door-1", intent.getStringExtra(RongCall.UID));
        assertEquals("一号门", intent.getStringExtra(RongCall.DEVDES));
        // Host granted the call permissions, so the intent asks for no check.
        assertFalse(intent.getBooleanExtra(RongCall.CHECHPERMISSIONS, true));

        // A second pairing, for door-2, uses a HeadImage sent after its call, and the avatar path
        // must come through.
        RongServer.call("door-2", RongCallCommon.CallMediaType.AUDIO);
        ImageMessage head = ImageMessage.obtain(Uri.fromFile(avatar));
        head.setExtra("{\"type\":\"HeadImage\",\"uid\":\"door-2\",\"devDes\":\"二号门\"}");
        RongServer.sendMessage("door-2", head);
        Host.idle();

        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("door-2", intent.getStringExtra(RongCall.UID));
        assertEquals("二号门", intent.getStringExtra(RongCall.DEVDES));
        assertEquals(avatar.getPath(), intent.getStringExtra(RongCall.URIPIC));
    }

    @Test
    public void anImageThatIsNoHeadImageOrAnotherUidOpensNothing() {
        // An image whose type is not HeadImage does not count as the door's message, so the door-4
        // call that follows has nothing to pair with.
        ImageMessage photo = ImageMessage.obtain(Uri.fromFile(avatar));
        photo.setExtra("{\"type\":\"Photo\",\"uid\":\"door-4\",\"devDes\":\"四号门\"}");
        RongServer.sendMessage("door-4", photo);
        RongServer.call("door-4", RongCallCommon.CallMediaType.AUDIO);
        // a call waits (door-4), then a message from another uid; then a call from yet another
        RongServer.sendMessage("door-2", TextMessage.obtain("{\"uid\":\"door-2\",\"devDes\":\"二号门\"}"));
        // The door-1 call has no door-1 message to pair with, and the waiting door-2 message
        // belongs to another uid, so nothing opens.
        RongServer.call("door-1", RongCallCommon.CallMediaType.AUDIO);
        Host.idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCallThatAsksForPermissionsOpensTheScreenForTheCheck() throws JSONException {
        // The microphone is denied before the ring, so the intent asks the screen to run the check
        // while still naming the caller.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = Host.ring("door-1", "一号门", RongCallCommon.CallMediaType.AUDIO, avatar);

        assertTrue(intent.getBooleanExtra(RongCall.CHECHPERMISSIONS, false));
        assertEquals("door-1", intent.getStringExtra(RongCall.UID));
    }
}
