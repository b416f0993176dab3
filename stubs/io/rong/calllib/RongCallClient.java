/*
 * Stand-in for the RongCloud call client, which no package registry serves: the members this app
 * calls, for calls that RongServer (io.rong.imlib) places to the connected user. Callbacks reach
 * the app on the main thread; speaker and microphone act on the phone's AudioManager.
 */
package io.rong.calllib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.UUID;

public class RongCallClient {
    private static RongCallClient sInstance;
    private static IRongReceivedCallListener sReceivedCallListener;
    private final Context mContext;
    private RongCallSession mCallSession;
    private IRongCallListener mCallListener;

    private RongCallClient(Context context) {
        mContext = context;
    }

    /** Called by RongIMClient.init: the call client starts with the IM client. */
    public static void init(Context context) {
        sInstance = new RongCallClient(context);
    }

    public static RongCallClient getInstance() {
        return sInstance;
    }

    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        sReceivedCallListener = listener;
    }

    public void setVideoProfile(RongCallCommon.CallVideoProfile profile) {
        // The stand-in's SurfaceViews carry no frames, so the profile has nothing to act on.
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        mCallListener = listener;
    }

    public RongCallSession getCallSession() {
        return mCallSession;
    }

    /** An incoming call; it asks the app to check permissions first when the phone lacks them. */
    public void ring(String selfUserId, String callerUserId, RongCallCommon.CallMediaType mediaType) {
        final RongCallSession session = new RongCallSession(UUID.randomUUID().toString(), callerUserId, selfUserId, mediaType);
        mCallSession = session;
        final boolean granted = granted(Manifest.permission.RECORD_AUDIO)
                && (mediaType == RongCallCommon.CallMediaType.AUDIO || granted(Manifest.permission.CAMERA));
        post(() -> {
            if (granted) {
                sReceivedCallListener.onReceivedCall(session);
            } else {
                sReceivedCallListener.onCheckPermission(session);
            }
        });
    }

    /** Ends the current call for the given reason. */
    public void end(final RongCallCommon.CallDisconnectedReason reason) {
        final RongCallSession session = mCallSession;
        if (session == null) {
            return;
        }
        mCallSession = null;
        post(() -> {
            if (mCallListener != null) {
                mCallListener.onCallDisconnected(session, reason);
            }
        });
    }

    public void acceptCall(String callId) {
        final RongCallSession session = current(callId);
        if (session == null) {
            return;
        }
        post(() -> {
            boolean video = session.getMediaType() == RongCallCommon.CallMediaType.VIDEO;
            mCallListener.onCallConnected(session, video ? new SurfaceView(mContext) : null);
            if (video) {
                mCallListener.onRemoteUserJoined(session.getCallerUserId(), session.getMediaType(), new SurfaceView(mContext));
            }
        });
    }

    public void hangUpCall(String callId) {
        if (current(callId) != null) {
            end(RongCallCommon.CallDisconnectedReason.HANGUP);
        }
    }

    public void onPermissionGranted() {
        // The call rings already; with the permissions granted it goes on as it is.
    }

    public void onPermissionDenied() {
        end(RongCallCommon.CallDisconnectedReason.HANGUP);
    }

    public void setEnableSpeakerphone(boolean enabled) {
        audio().setSpeakerphoneOn(enabled);
    }

    public void setEnableLocalAudio(boolean enabled) {
        audio().setMicrophoneMute(!enabled);
    }

    private RongCallSession current(String callId) {
        RongCallSession session = mCallSession;
        return session != null && session.getCallId().equals(callId) ? session : null;
    }

    private boolean granted(String permission) {
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private AudioManager audio() {
        return (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
