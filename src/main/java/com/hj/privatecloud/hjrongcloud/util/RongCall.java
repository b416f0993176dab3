/*
 * Shows an incoming audio or video call taken from the call session held by RongCallClient, rings
 * the default ringtone until the call connects or ends, and lets the user answer, hang up, switch
 * the speaker, mute, or send an "OpenDoor" text message to the caller. onCreate fetches the
 * session, registers this screen as the call listener and, once permissions are in place, builds
 * the ringing panel. The library's callbacks then swap to the in-call panel, place the remote
 * video and close the screen on disconnect. mCallSession, mMediaPlayer and mTimer are shared by
 * the buttons, the callbacks and onDestroy. Permission requests all use request code 100 and come
 * back through onRequestPermissionsResult, which recreates the screen on a grant.
 */
package com.hj.privatecloud.hjrongcloud.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.privatecloud.hjrongcloud.R;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view fields read by the call callbacks and by onClick are assigned only in the
 * permission-granted branch of onCreate.
 */
public class RongCall extends Activity implements IRongCallListener, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate: UID is compared with the session's caller id, DEVDES is
     * the name put into the call text, URIPIC is a file path for the avatar, and CHECHPERMISSIONS
     * marks a launch whose permission result is reported back to RongCallClient.
     */
    public static final String UID = "uid";
    public static final String DEVDES = "devDes";
    public static final String URIPIC = "uripic";
    public static final String CHECHPERMISSIONS = "ChechPermissions";
    /**
     * Fetched once in onCreate; every button checks it and its call id before acting on the call.
     */
    private RongCallSession mCallSession;
    private FrameLayout mFlLay;
    private LinearLayout mLlReceive;
    private LinearLayout mLlPhoneing;
    private SurfaceView mLocalVideo;
    private ImageView mIvNoreceiveHangup, mIvNoreceiveOpendoor, mIvNoreceiverReceive;
    private ImageView mIvReceiveHangfree, mIvReceiveOpendoor, mIvReceiveMute, mIvReceiveHangup;

    /**
     * Ringtone player: created by startAlarm, stopped by stopAlarm, released and set to null in
     * onDestroy; stays null when there is no ringtone.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set only after an open-door message succeeds; its task runs on the Timer's own background
     * thread, not the UI thread.
     */
    private Timer mTimer;
    private ImageView mHead;
    private TextView mTvCallInfo;
    private RelativeLayout mRlHeadLay;
    private String mUid;
    private String mDevDes;
    private String mUripic;
    /**
     * Read from the intent in onCreate and onNewIntent, and cleared in onRequestPermissionsResult
     * once the result has been reported.
     */
    private boolean startForCheckPermissions;

    /*
     * uid:用户id
     * devDes:用户名
     * uripic:头像uri
     * */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Result intent used only when there is no session: it carries code 400 and a message back
        // with RESULT_CANCELED.
        Intent intent = new Intent();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turning the screen on and showing over the lock screen lets an incoming call appear on a
        // locked, dark device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.rongcall);
        mCallSession = RongCallClient.getInstance().getCallSession();
        // Without a session there is no call to show, so the screen returns at once and nothing
        // else in onCreate runs.
        if (mCallSession == null) {
            intent.putExtra("code", 400);
            intent.putExtra("message", "session invalid");
            setResult(RESULT_CANCELED, intent);
            finish();
            return;
        }
        startForCheckPermissions = getIntent().getBooleanExtra(CHECHPERMISSIONS, false);
        mUid = getIntent().getStringExtra(UID);
        mUripic = getIntent().getStringExtra(URIPIC);
        mDevDes = getIntent().getStringExtra(DEVDES);

        // Registered before the permission check, so call events reach this screen even while a
        // permission dialog is open.
        RongCallClient.getInstance().setVoIPCallListener(this);

        // Views, click listeners, the ringtone and the screen wake-up are set up only when
        // requestCallPermissions returns true. It returns false whenever it shows a dialog or starts
        // a system permission request; a later grant recreates the screen, which sets them up then.
        if (requestCallPermissions(mCallSession.getMediaType())) {

            mLlReceive = findViewById(R.id.rongcall_ll_receive);
            mLlPhoneing = findViewById(R.id.rongcall_ll_phoneing);

            // The screen starts on the ringing panel; onCallConnected swaps to the in-call panel.
            mLlReceive.setVisibility(View.VISIBLE);
            mLlPhoneing.setVisibility(View.GONE);

            mIvNoreceiveHangup = findViewById(R.id.rongcall_noreceive_iv_hangup);
            mIvNoreceiveOpendoor = findViewById(R.id.rongcall_noreceive_iv_opendoor);
            mIvNoreceiverReceive = findViewById(R.id.rongcall_noreceive_iv_receive);
            mIvNoreceiveHangup.setOnClickListener(this);
            mIvNoreceiveOpendoor.setOnClickListener(this);
            mIvNoreceiverReceive.setOnClickListener(this);

            mIvReceiveHangfree = findViewById(R.id.rongcall_receive_iv_hangfree);
            mIvReceiveOpendoor = findViewById(R.id.rongcall_receive_iv_opendoor);
            mIvReceiveMute = findViewById(R.id.rongcall_receive_iv_mute);
            mIvReceiveHangup = findViewById(R.id.rongcall_receive_iv_hangup);
            mIvReceiveHangfree.setOnClickListener(this);
            mIvReceiveOpendoor.setOnClickListener(this);
            mIvReceiveMute.setOnClickListener(this);
            mIvReceiveHangup.setOnClickListener(this);

            mHead = findViewById(R.id.rongcall_iv_head);
            mTvCallInfo = findViewById(R.id.rongcall_tv_userinfo);
            mRlHeadLay = findViewById(R.id.rongcall_rl_headlay);

            //在接接受时的语音布局，例如等待接听
            if (mCallSession != null) {
                if (mCallSession.getMediaType() == RongCallCommon.CallMediaType.AUDIO) {//语音
                    // Caller name and avatar are filled in only when the session's caller id
                    // equals the uid extra; a null uid never matches, and then the layout's
                    // default head and text stay.
                    if (mCallSession.getCallerUserId().equals(mUid)) {
                        if (!TextUtils.isEmpty(mUripic)) {
                            // The avatar fills the head layout minus 18dp side and 14dp top and
                            // bottom margins; at density 2.0 that is 36 px and 28 px (14 * 2.0 +
                            // 0.5 = 28.5, truncated).
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(dp2px(18), dp2px(14), dp2px(18), dp2px(14));
                            mHead.setLayoutParams(params);
                            mHead.setImageURI(Uri.fromFile(new File(mUripic)));

                        } else {
                            // Without an avatar path the head frame's background is cleared
                            // instead of showing an image.
                            mRlHeadLay.setBackgroundResource(R.color.transparent);
                        }
                        if (!TextUtils.isEmpty(mDevDes))
                            mTvCallInfo.setText(mDevDes + "邀您进行语音通话");
                    }
                } else {//视频
                    // Same handling as the audio branch, with video wording in the call text.
                    if (mCallSession.getCallerUserId().equals(mUid)) {
                        if (!TextUtils.isEmpty(mUripic)) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(dp2px(18), dp2px(14), dp2px(18), dp2px(14));
                            mHead.setLayoutParams(params);
                            mHead.setImageURI(Uri.fromFile(new File(mUripic)));

                        } else {
                            mRlHeadLay.setBackgroundResource(R.color.transparent);
                        }
                        if (!TextUtils.isEmpty(mDevDes))
                            mTvCallInfo.setText(mDevDes + "邀您进行视频通话");
                    }
                }
            }

            // Frame that holds the remote video, filled by onRemoteUserJoined.
            mFlLay = findViewById(R.id.rongcall_fl_lay);

            // Ringing starts only here, after permissions passed, so a screen that is still
            // waiting for permissions stays silent.
            startAlarm();
            /**
             * 屏幕唤醒相关
             */
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            //亮屏情况下不用调用点亮屏幕
            boolean isScreenOn = pm.isScreenOn();
            // With ACQUIRE_CAUSES_WAKEUP the wake lock turns the screen on as it is acquired; it
            // is released at once, and the window's FLAG_KEEP_SCREEN_ON keeps the screen lit while
            // this screen shows.
            if (!isScreenOn) {
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                        "bright");
                //点亮屏幕
                wl.acquire();
                wl.release();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For a new launch of the running screen only the permission flag is refreshed and
        // permissions checked again; the uid, name and avatar extras of the new intent are not
        // read.
        startForCheckPermissions = intent.getBooleanExtra(CHECHPERMISSIONS, false);
        if (!requestCallPermissions(mCallSession.getMediaType())) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees the ringtone so it does not keep playing after the screen is gone, and
        // cancels a pending hang-up of the open-door buttons.
        stopAlarm();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTimer != null)
            mTimer.cancel();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 100 is the request code used by every requestPermissions call in
            // requestCallPermissions.
            case 100:
                // Both permissions start as granted, so one that was not part of the request
                // counts as granted; for example an audio call asks only for RECORD_AUDIO, and
                // granting it passes the check because CAMERA keeps its default.
                Map<String, Integer> mapPermissions = new HashMap<>();
                mapPermissions.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                mapPermissions.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // permissions and grantResults are parallel arrays, so each result overwrites the
                // default for its permission by index.
                for (int i = 0; i < permissions.length; i++) {
                    mapPermissions.put(permissions[i], grantResults[i]);
                }
                if (mapPermissions.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && mapPermissions.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // The flag is cleared before notifying, so the library is told only once per
                    // launch. Without the flag, a denial closes the screen. A grant recreates the
                    // screen, so that onCreate sets up the views and the ringtone it skipped.
                    if (startForCheckPermissions) {
                        startForCheckPermissions = false;
                        RongCallClient.getInstance().onPermissionGranted();
                    }
                    recreate();
                } else {
                    // With the flag set, a denial is only reported to the library; this method
                    // does not close the screen in that case.
                    if (startForCheckPermissions) {
                        startForCheckPermissions = false;
                        RongCallClient.getInstance().onPermissionDenied();
                    } else
                        this.finish();
                }

                break;
            default:
                // Other request codes are not handled here and go to the Activity default.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    //停止响铃
    private void stopAlarm() {
        // Only stops playback; the player object is kept so onDestroy can release it, and a null
        // player means nothing was ringing.
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
    }

    /***
     * 开始媒体播放器播放音乐，开始响铃
     */
    private void startAlarm() {
        // MediaPlayer.create returns an already prepared player. Calling prepare on it again
        // throws IllegalStateException, which is caught below, and start still runs. Looping keeps
        // it ringing until stopAlarm. A silent default ringtone has no URI and an unreadable one
        // gives no player; the call then shows without ringing.
        Uri ringtoneUri = getSystemDefultRingtoneUri();
        // A null ringtone URI skips MediaPlayer.create, so mMediaPlayer stays null.
        mMediaPlayer = ringtoneUri == null ? null : MediaPlayer.create(this, ringtoneUri);// 获取一个MediaPlayer对象
        if (mMediaPlayer == null)
            return;
        mMediaPlayer.setLooping(true);// 不停的播放
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mMediaPlayer.start();
    }

    /***
     * 获取系统的默认来电铃声uri
     */
    private Uri getSystemDefultRingtoneUri() {
        // Reads the user's current default ringtone setting each time a call rings; nothing is
        // cached.
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }


    @Override
    public void onCallOutgoing(RongCallSession rongCallSession, SurfaceView surfaceView) {
        //主叫
    }

    /**
     * Called when the call is established: the panels swap, ringing stops and the microphone is
     * switched on, since the mute button later flips it through setEnableLocalAudio.
     */
    @Override
    public void onCallConnected(final RongCallSession rongCallSession, SurfaceView surfaceView) {
        //通话已经建立
        mLlReceive.setVisibility(View.GONE);
        mLlPhoneing.setVisibility(View.VISIBLE);
        stopAlarm();
        // Audio wording first; the video branch below replaces it with the video text.
        mTvCallInfo.setText("正与" + mDevDes + "进行语音通话");
        RongCallClient.getInstance().setEnableLocalAudio(true);//打开麦克风
        if (rongCallSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {//视频
            mHead.setVisibility(View.GONE);
            // The local preview view is kept and tagged with the user's own id, the same way
            // remote views are tagged with their user id.
            mLocalVideo = surfaceView;
            mLocalVideo.setTag(rongCallSession.getSelfUserId());
            mTvCallInfo.setText("正与" + mDevDes + "进行视频通话");
            // Video calls start on the speaker, and the hands-free button is marked selected to
            // match, so its first tap turns the speaker off.
            mIvReceiveHangfree.setSelected(true);
            RongCallClient.getInstance().setEnableSpeakerphone(true);//打开扬声器
        }
    }

    /***
     * 通话断开
     */
    @Override
    public void onCallDisconnected(RongCallSession rongCallSession, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {
        // msg stays null for any reason not listed, and then no toast is shown.
        String msg = null;
        switch (callDisconnectedReason) {
            // A local hang-up, a remote hang-up and a network error all show the same call-ended
            // text.
            case HANGUP:
            case REMOTE_HANGUP:
            case NETWORK_ERROR:
                msg = "通话结束";
                break;
            case REMOTE_BUSY_LINE:
                msg = "对方忙,请稍后再播";
                break;
            case BUSY_LINE:
            case NO_RESPONSE:
                msg = "未接听";
                break;
            case REMOTE_REJECT:
                msg = "对方已拒绝";
                break;
            case REMOTE_CANCEL:
                msg = "对方已取消";
                break;
            case CANCEL:
                msg = "已取消";
                break;
            case REMOTE_NO_RESPONSE:
                msg = "对方未接听";
                break;
            default:
        }

        if (!TextUtils.isEmpty(msg))
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        // Stops the ringtone too, since a call can end while still ringing, for example when the
        // caller cancels.
        stopAlarm();
        // Deletes the local messages of the private conversation with the uid extra; both result
        // callbacks are empty, so a failure is ignored.
        if (!TextUtils.isEmpty(mUid)) {
            RongIMClient.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, mUid, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        // The screen closes for every disconnect reason, with or without a toast.
        finish();
    }

    @Override
    public void onRemoteUserRinging(String s) {

    }//主叫

    /**
     * 收到远端用户加入
     */
    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView surfaceView) {

        // Only video joins change the view: removeAllViews before addView leaves the frame holding
        // just the latest remote view, tagged with its user id.
        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            surfaceView.setTag(userId);
            mFlLay.removeAllViews();
            mFlLay.addView(surfaceView);
        }
    }

    @Override
    public void onRemoteUserInvited(String s, RongCallCommon.CallMediaType callMediaType) {

    }//主叫

    /***
     * 对方已挂断
     */
    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason callDisconnectedReason) {


    }

    @Override
    public void onMediaTypeChanged(String s, RongCallCommon.CallMediaType callMediaType, SurfaceView surfaceView) {

    }//不涉及

    @Override
    public void onError(RongCallCommon.CallErrorCode callErrorCode) {

    }//不涉及

    @Override
    public void onRemoteCameraDisabled(String s, boolean b) {

    }//暂时不涉及

    //按钮点击监听
    @Override
    public void onClick(View v) {
        // Ids starting with rongcall_noreceive belong to the ringing panel and ids starting with
        // rongcall_receive to the in-call panel.
        int id = v.getId();
        //接听时开始
        if (id == R.id.rongcall_noreceive_iv_hangup) {//挂断
            // Hang-up while ringing stops the ringtone and asks the library to hang up; the screen
            // then closes from onCallDisconnected. Without a call id it closes directly.
            if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId())) {
                stopAlarm();
                RongCallClient.getInstance().hangUpCall(mCallSession.getCallId());
            } else {
                stopAlarm();
                finish();
            }
        } else if (id == R.id.rongcall_noreceive_iv_opendoor) {//开门
            // Open door while ringing sends the text "OpenDoor" as a private message to the
            // caller; if the caller id is empty nothing is sent and nothing else happens.
            if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId())) {
                String targetId = mCallSession.getCallerUserId();
                if (!TextUtils.isEmpty(targetId)) {
                    RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
                            TextMessage.obtain("OpenDoor"), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                            // On success the ringtone stops and a hang-up is scheduled 3000 ms
                            // later, so the call ends about 3 seconds after the door message; that
                            // hang-up leads to onCallDisconnected, which closes the screen.
                            Toast.makeText(RongCall.this, "开门成功", Toast.LENGTH_SHORT).show();
                            //正常的结束电话
                            stopAlarm();
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer thread: with a call id it hangs up,
                                    // otherwise it closes the screen directly.
                                    if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId()))
                                        RongCallClient.getInstance().hangUpCall(mCallSession.getCallId());
                                    else
                                        RongCall.this.finish();
                                }
                            }, 3000);
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // On failure only a toast is shown; the call and any ringing go on.
                            Toast.makeText(RongCall.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                stopAlarm();
                finish();
            }
        } else if (id == R.id.rongcall_noreceive_iv_receive) {//接听
            if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId())) {
                // Accepting does not stop the ringtone here; onCallConnected stops it once the
                // call is set up.
                RongCallClient.getInstance().acceptCall(mCallSession.getCallId());
            } else {
                stopAlarm();
                Toast.makeText(this,"通话异常,已结束",Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (id == R.id.rongcall_receive_iv_hangfree) {//免提
            // The button's selected state is the speaker state: each tap flips it and passes the
            // new value to the library.
            mIvReceiveHangfree.setSelected(!mIvReceiveHangfree.isSelected());
            RongCallClient.getInstance().setEnableSpeakerphone(mIvReceiveHangfree.isSelected());
        } else if (id == R.id.rongcall_receive_iv_opendoor) {//开门
            // In-call open door works like the ringing-panel one: message to the caller, then a
            // hang-up 3000 ms after success.
            if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId())) {
                final String targetId = mCallSession.getCallerUserId();
                if (!TextUtils.isEmpty(targetId)) {
                    RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
                            TextMessage.obtain("OpenDoor"), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                            Toast.makeText(RongCall.this, "开门成功", Toast.LENGTH_SHORT).show();
                            //正常的结束电话
                            stopAlarm();
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId()))
                                        RongCallClient.getInstance().hangUpCall(mCallSession.getCallId());
                                    else
                                        RongCall.this.finish();
                                }
                            }, 3000);
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(RongCall.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                stopAlarm();
                finish();
            }
        } else if (id == R.id.rongcall_receive_iv_mute) {//静音
            // Selected means muted, so local audio is enabled only while the button is not
            // selected.
            mIvReceiveMute.setSelected(!mIvReceiveMute.isSelected());
            RongCallClient.getInstance().setEnableLocalAudio(!mIvReceiveMute.isSelected());
        } else if (id == R.id.rongcall_receive_iv_hangup) {//挂断
            // In-call hang-up: same path as the ringing-panel hang-up.
            if (mCallSession != null && !TextUtils.isEmpty(mCallSession.getCallId())) {
                stopAlarm();
                RongCallClient.getInstance().hangUpCall(mCallSession.getCallId());
            } else {
                stopAlarm();
                finish();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean requestCallPermissions(RongCallCommon.CallMediaType mediaType) {
        // Starts as true; below Android M, where runtime permissions do not exist, it is returned
        // unchanged and the screen sets up at once.
        boolean permissionGranted = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A video call needs both the microphone and the camera.
            if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
                List<String> permissionsNeeded = new ArrayList<String>();
                final List<String> permissionsList = new ArrayList<String>();
                // permissionsList collects every missing permission; permissionsNeeded collects
                // only the missing ones for which addPermission returned false.
                if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
                    permissionsNeeded.add("RecordAudio");
                if (!addPermission(permissionsList, Manifest.permission.CAMERA))
                    permissionsNeeded.add("Camera");
                // Example: camera missing with a rationale shown gives list [CAMERA] and needed
                // [], so the request goes out directly below; camera missing with no rationale
                // gives needed ["Camera"], so the dialog shows the camera text first.
                if (permissionsList.size() > 0) {
                    String message = null;
                    if (permissionsNeeded.size() > 0) {
                        permissionGranted = false;
                        if (permissionsNeeded.size() > 1) {
                            message = "您需要在设置中打开权限（麦克风，相机）";
                        } else {
                            // With one name in permissionsNeeded, the dialog text names just that
                            // permission.
                            if (permissionsNeeded.get(0).equals("RecordAudio"))
                                message = "您需要在设置中打开权限（麦克风)";
                            else if (permissionsNeeded.get(0).equals("Camera"))
                                message = "您需要在设置中打开权限（相机)";
                        }
                        // OK requests every missing permission in permissionsList; Cancel closes
                        // the screen.
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 100);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                        // Returns false while the dialog is open; the outcome comes back later
                        // through onRequestPermissionsResult.
                        return false;
                    }
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 100);
                    return false;
                }
            } else if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {
                // For audio the order is the reverse of the video path: with a rationale shown the
                // request goes out directly, otherwise the dialog shows first.
                int audioPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;

                    String message = "您需要在设置中打开权限（麦克风)";

                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                    } else {
                        new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 100);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            } else {
                // Any other media type counts as not granted, with no dialog and no request, so
                // onCreate skips setting up the screen.
                permissionGranted = false;
            }
        }
        return permissionGranted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen leaves only through its buttons, a disconnect or the
        // permission flow.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts dp to pixels by screen density, adding 0.5 before the int cast to round to nearest;
     * at density 3.0, 18dp gives 54.5, returned as 54.
     */
    public int dp2px(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


}
