/*
 * Drives the incoming-call screen RongCall under Robolectric. Before each test a fresh Host signs
 * in; then Host.ring has the door unit send its message and call, and the screen is built from the
 * intent that the ring started. The tests check the caller text and avatar, the ringtone and wake
 * lock, and the swap from the receive row to the in-call row on answer. They also check hang-up
 * and disconnect toasts, the open-door message and the delayed hang-up after it, the speaker and
 * mute toggles, and the microphone and camera permission flow. Private fields are read by
 * reflection, and Host.idle runs the main-looper work that clicks and server events post.
 */
package com.hj.privatecloud.hjrongcloud.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsaren.Host;
import com.hj.privatecloud.hjrongcloud.R;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallCommon.CallDisconnectedReason;
import io.rong.imlib.RongServer;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RongCallTest {
    /**
     * Uid of the door unit: it sends the message and places the call, it receives the OpenDoor
     * text, and its id is the tag expected on the remote video view.
     */
    private static final String CALLER = "door-1";
    /**
     * The AudioManager is read after clicks to see the speaker and microphone state the screen
     * left behind.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private Host host;

    /**
     * Runs before each test, so the IM client is connected as user-1 before any ring.
     */
    @Before
    public void signIn() throws Exception {
        host = new Host();
        host.signIn("13800000000", RongServer.issueToken("user-1"), "tz-1");
    }

    /**
     * Rings as CALLER with its door description, then builds the screen through setup, which takes
     * the activity from create to resume.
     */
    private RongCall open(RongCallCommon.CallMediaType media, File avatar) throws Exception {
        return Robolectric.buildActivity(RongCall.class, Host.ring(CALLER, "一号门", media, avatar)).setup().get();
    }

    /**
     * Each click is followed by an idle, because the asserts depend on work that the click
     * handlers post to the main looper.
     */
    private static void click(Activity call, int id) {
        call.findViewById(id).performClick();
        Host.idle();
    }

    private static String info(Activity call) {
        return ((TextView) call.findViewById(R.id.rongcall_tv_userinfo)).getText().toString();
    }

    /**
     * The field stays null when the screen made no ringtone player, as in the silent-ringtone
     * case.
     */
    private static MediaPlayer ringtone(RongCall call) {
        return ReflectionHelpers.getField(call, "mMediaPlayer");
    }

    /**
     * Expected invitation text for each media type. Map.of keeps no iteration order, and the loops
     * below do not depend on one.
     */
    private static final Map<RongCallCommon.CallMediaType, String> INVITATIONS = Map.of(
            RongCallCommon.CallMediaType.AUDIO, "一号门邀您进行语音通话",
            RongCallCommon.CallMediaType.VIDEO, "一号门邀您进行视频通话");

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ringShowsTheCallerAndAvatarRingsAndWakesTheScreen() throws Exception {
        // The 7x5 size lets the shown bitmap be recognised by its width of 7.
        File avatar = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // For each media type the power manager is reset and made non-interactive first, so that a
        // wake lock taken by this screen is the latest one recorded.
        for (RongCallCommon.CallMediaType media : INVITATIONS.keySet()) {
            ShadowPowerManager.reset();
            shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
            RongCall call = open(media, avatar);

            assertEquals(INVITATIONS.get(media), info(call));
            ImageView head = call.findViewById(R.id.rongcall_iv_head);
            assertEquals(7, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
            // With an avatar the head frame background is not a plain ColorDrawable. Without one
            // it is a transparent ColorDrawable, as the next test checks.
            assertFalse(call.findViewById(R.id.rongcall_rl_headlay).getBackground() instanceof ColorDrawable);
            // The ringtone must be both playing and looping while the call waits to be answered.
            assertTrue(ringtone(call).isPlaying());
            assertTrue(ringtone(call).isLooping());
            assertNotNull(ShadowPowerManager.getLatestWakeLock());
            assertEquals(View.VISIBLE, call.findViewById(R.id.rongcall_ll_receive).getVisibility());
            assertEquals(View.GONE, call.findViewById(R.id.rongcall_ll_phoneing).getVisibility());
        }
    }

    @Test
    public void ringWithoutAvatarShowsATransparentHeadFrame() throws Exception {
        for (RongCallCommon.CallMediaType media : INVITATIONS.keySet()) {
            RongCall call = open(media, null);

            assertEquals(INVITATIONS.get(media), info(call));
            assertEquals(Color.TRANSPARENT, ((ColorDrawable) call.findViewById(R.id.rongcall_rl_headlay).getBackground()).getColor());
        }
        // a phone whose ringtone is set to silent still shows the call, without ringing
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, null);
        // With RINGTONE cleared, the invitation text still shows and no player is created.
        RongCall silent = open(RongCallCommon.CallMediaType.AUDIO, null);
        assertEquals(INVITATIONS.get(RongCallCommon.CallMediaType.AUDIO), info(silent));
        assertNull(ringtone(silent));
    }

    @Test
    public void withoutACallSessionTheScreenAnswers400AndCloses() {
        // No ring took place, so the call library holds no session. The screen must finish with
        // RESULT_CANCELED and a result intent carrying code 400 and the message session invalid.
        RongCall call = Robolectric.buildActivity(RongCall.class, new Intent()).setup().get();

        assertTrue(call.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(call).getResultCode());
        assertEquals(400, shadowOf(call).getResultIntent().getIntExtra("code", 0));
        assertEquals("session invalid", shadowOf(call).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void answeringAnAudioCallSwapsTheRowsStopsRingingAndOpensTheMicrophone() throws Exception {
        // The microphone is muted first, so that answering is seen to unmute it.
        audio.setMicrophoneMute(true);
        RongCall call = open(RongCallCommon.CallMediaType.AUDIO, null);
        click(call, R.id.rongcall_noreceive_iv_receive);

        assertEquals(View.GONE, call.findViewById(R.id.rongcall_ll_receive).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.rongcall_ll_phoneing).getVisibility());
        assertFalse(ringtone(call).isPlaying());
        // After answering, the caller text switches from the invitation to the in-call wording for
        // the same door description.
        assertEquals("正与一号门进行语音通话", info(call));
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void answeringAVideoCallShowsTheRemoteVideoWithTheSpeakerOn() throws Exception {
        RongCall call = open(RongCallCommon.CallMediaType.VIDEO, null);
        click(call, R.id.rongcall_noreceive_iv_receive);

        assertEquals(View.GONE, call.findViewById(R.id.rongcall_iv_head).getVisibility());
        // The local SurfaceView is tagged with the signed-in user id. The remote view goes into
        // rongcall_fl_lay tagged with the caller id, as that frame's only child.
        assertEquals("user-1", ReflectionHelpers.<SurfaceView>getField(call, "mLocalVideo").getTag());
        assertEquals("正与一号门进行视频通话", info(call));
        // A video call is answered with the speaker on, and the hands-free button shows selected
        // to match.
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(call.findViewById(R.id.rongcall_receive_iv_hangfree).isSelected());
        ViewGroup frame = call.findViewById(R.id.rongcall_fl_lay);
        assertEquals(1, frame.getChildCount());
        assertEquals(CALLER, frame.getChildAt(0).getTag());
    }

    @Test
    public void eitherHangUpButtonEndsTheCallAndClosesTheScreen() throws Exception {
        // Hanging up while the call still rings also ends the session in the call library, so
        // getCallSession answers null afterwards.
        RongCall ringing = open(RongCallCommon.CallMediaType.AUDIO, null);
        click(ringing, R.id.rongcall_noreceive_iv_hangup);
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(ringing.isFinishing());
        assertNull(RongCallClient.getInstance().getCallSession());

        RongCall answered = open(RongCallCommon.CallMediaType.AUDIO, null);
        click(answered, R.id.rongcall_noreceive_iv_receive);
        // Toasts are reset between the two hang-ups, so the second assert sees the toast from the
        // answered call and not the one left by the first.
        ShadowToast.reset();
        click(answered, R.id.rongcall_receive_iv_hangup);
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(answered.isFinishing());
    }

    @Test
    public void eachDisconnectReasonHasItsToast() throws Exception {
        // Insertion order fixes the order in which reasons are tried. Several reasons map to the
        // same toast: the three hang-up and network reasons share one, and BUSY_LINE and
        // NO_RESPONSE share another.
        Map<CallDisconnectedReason, String> toasts = new LinkedHashMap<>();
        toasts.put(CallDisconnectedReason.HANGUP, "通话结束");
        toasts.put(CallDisconnectedReason.REMOTE_HANGUP, "通话结束");
        toasts.put(CallDisconnectedReason.NETWORK_ERROR, "通话结束");
        toasts.put(CallDisconnectedReason.REMOTE_BUSY_LINE, "对方忙,请稍后再播");
        toasts.put(CallDisconnectedReason.BUSY_LINE, "未接听");
        toasts.put(CallDisconnectedReason.NO_RESPONSE, "未接听");
        toasts.put(CallDisconnectedReason.REMOTE_REJECT, "对方已拒绝");
        toasts.put(CallDisconnectedReason.REMOTE_CANCEL, "对方已取消");
        toasts.put(CallDisconnectedReason.CANCEL, "已取消");
        toasts.put(CallDisconnectedReason.REMOTE_NO_RESPONSE, "对方未接听");
        for (Map.Entry<CallDisconnectedReason, String> toast : toasts.entrySet()) {
            // Each reason gets its own ringing screen. RongServer.endCall ends the session from
            // the far side with that reason, and the screen must show the mapped toast and finish.
            // A failing assert names the reason.
            RongCall call = open(RongCallCommon.CallMediaType.AUDIO, null);
            ShadowToast.reset();
            RongServer.endCall(toast.getKey());
            Host.idle();
            assertEquals(toast.getKey().name(), toast.getValue(), ShadowToast.getTextOfLatestToast());
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void openDoorTellsTheCallerAndHangsUpThreeSecondsLater() throws Exception {
        RongCall call = open(RongCallCommon.CallMediaType.AUDIO, null);
        // The door is opened from the ringing row, without answering first.
        click(call, R.id.rongcall_noreceive_iv_opendoor);
        long sent = System.nanoTime();

        // Opening the door shows its toast at once and stops the ringtone.
        assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ringtone(call).isPlaying());
        // The first message sent to the caller must be the plain text OpenDoor.
        assertEquals("OpenDoor", ((TextMessage) RongServer.sentTo(CALLER).get(0).getContent()).getContent());
        // The test waits in real time, up to 6 s, sleeping 50 ms and idling each round so that the
        // delayed hang-up can run. The elapsed check of at least 2.9 s shows the call did not end
        // straight after the click.
        while (!call.isFinishing() && System.nanoTime() - sent < 6_000_000_000L) {
            Thread.sleep(50);
            Host.idle();
        }
        assertTrue(call.isFinishing());
        assertTrue(System.nanoTime() - sent >= 2_900_000_000L);
        assertEquals("通话结束", ShadowToast.getTextOfLatestToast());
        assertTrue(RongServer.sentTo(CALLER).isEmpty());
    }

    @Test
    public void openDoorWithoutTheImConnectionSaysSoAndTheCallGoesOn() throws Exception {
        RongCall call = open(RongCallCommon.CallMediaType.AUDIO, null);
        click(call, R.id.rongcall_noreceive_iv_receive);
        // The IM connection is dropped after answering. The in-call open-door button then shows a
        // network toast, while the screen and the call session both stay.
        RongImContext.getInstance(host.activity).disConnect();
        click(call, R.id.rongcall_receive_iv_opendoor);

        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertFalse(call.isFinishing());
        assertNotNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void handsFreeAndMuteToggleTheSpeakerAndMicrophone() throws Exception {
        RongCall call = open(RongCallCommon.CallMediaType.AUDIO, null);
        click(call, R.id.rongcall_noreceive_iv_receive);

        click(call, R.id.rongcall_receive_iv_hangfree);
        assertTrue(call.findViewById(R.id.rongcall_receive_iv_hangfree).isSelected());
        assertTrue(audio.isSpeakerphoneOn());
        click(call, R.id.rongcall_receive_iv_hangfree);
        assertFalse(audio.isSpeakerphoneOn());

        click(call, R.id.rongcall_receive_iv_mute);
        assertTrue(call.findViewById(R.id.rongcall_receive_iv_mute).isSelected());
        assertTrue(audio.isMicrophoneMute());
        click(call, R.id.rongcall_receive_iv_mute);
        assertFalse(audio.isMicrophoneMute());
    }

    /** Confirms the permission dialog and answers the request it makes. */
    private static void answerPermissionDialog(RongCall call, int grantResult) {
        // The dialog names only the microphone. Its positive button leads to a request with code
        // 100 for RECORD_AUDIO alone, and the grant result is then fed back by hand through
        // onRequestPermissionsResult.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您需要在设置中打开权限（麦克风)", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(call).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        call.onRequestPermissionsResult(100, request.requestedPermissions, new int[] {grantResult});
        Host.idle();
    }

    @Test
    public void onTheScreenOpenedForTheCheckTheAnswerGoesToTheCallLibrary() throws Exception {
        // The microphone is denied before the screen starts, so the screen shows the permission
        // dialog. It is granted again before the result arrives, as happens when the user allows
        // it.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<RongCall> screen = Robolectric.buildActivity(RongCall.class,
                Host.ring(CALLER, "一号门", RongCallCommon.CallMediaType.AUDIO, null)).setup();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        answerPermissionDialog(screen.get(), PackageManager.PERMISSION_GRANTED);
        // After a grant the session is kept, and the same screen goes on ringing and can be
        // answered.
        assertNotNull(RongCallClient.getInstance().getCallSession());
        // once granted, the screen rings and answers
        RongCall granted = screen.get();
        assertFalse(granted.isFinishing());
        assertTrue(ringtone(granted).isPlaying());
        click(granted, R.id.rongcall_noreceive_iv_receive);
        assertEquals(View.VISIBLE, granted.findViewById(R.id.rongcall_ll_phoneing).getVisibility());
        // The microphone is denied again for the next ring; this time the denial ends the call
        // session and closes the screen.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);

        RongCall denied = open(RongCallCommon.CallMediaType.AUDIO, null);
        answerPermissionDialog(denied, PackageManager.PERMISSION_DENIED);
        assertNull(RongCallClient.getInstance().getCallSession());
        assertTrue(denied.isFinishing());

        // a screen opened without the check, then handed a new intent for the check
        ActivityController<RongCall> relaunched = Robolectric.buildActivity(RongCall.class,
                Host.ring(CALLER, "一号门", RongCallCommon.CallMediaType.AUDIO, null).putExtra(RongCall.CHECHPERMISSIONS, false)).setup();
        // This screen was started with CHECHPERMISSIONS false. A new intent with it true must
        // bring up the dialog, and since the microphone is still denied, refusing clears the
        // session.
        relaunched.newIntent(new Intent().putExtra(RongCall.CHECHPERMISSIONS, true));
        answerPermissionDialog(relaunched.get(), PackageManager.PERMISSION_DENIED);
        assertNull(RongCallClient.getInstance().getCallSession());
    }

    @Test
    public void otherwiseADenialOrCancelClosesTheScreen() throws Exception {
        // The intent is made while the microphone is still granted, and the denial is set only
        // afterwards. On this path a denial closes the screen but leaves the call session alone.
        Intent intent = Host.ring(CALLER, "一号门", RongCallCommon.CallMediaType.AUDIO, null);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        RongCall denied = Robolectric.buildActivity(RongCall.class, intent).setup().get();
        answerPermissionDialog(denied, PackageManager.PERMISSION_DENIED);
        assertTrue(denied.isFinishing());
        assertNotNull(RongCallClient.getInstance().getCallSession());

        RongCall cancelled = Robolectric.buildActivity(RongCall.class, intent).setup().get();
        // Cancelling the dialog with its negative button also closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void videoAsksForBothDirectlyWithARationaleAndByTheDialogWithout() throws Exception {
        // A video call needs both the microphone and the camera.
        Intent intent = Host.ring(CALLER, "一号门", RongCallCommon.CallMediaType.VIDEO, null);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        RongCall withoutRationale = Robolectric.buildActivity(RongCall.class, intent).setup().get();
        // Without a rationale for either permission, the settings dialog lists both and no request
        // is made.
        assertEquals("您需要在设置中打开权限（麦克风，相机）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(withoutRationale).getLastRequestedPermission());

        ShadowAlertDialog.reset();
        // With a rationale for both permissions no dialog appears; both are requested directly,
        // microphone first, then camera.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        RongCall withRationale = Robolectric.buildActivity(RongCall.class, intent).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                shadowOf(withRationale).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void backIsIgnored() throws Exception {
        RongCall call = open(RongCallCommon.CallMediaType.AUDIO, null);
        // A full back press, key down and then key up, must leave the screen open.
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(call.isFinishing());
    }
}
