/*
 * Pairs an incoming RongCloud call with a message from the same user, and only then opens the
 * RongCall activity. The singleton registers itself as the message listener and also registers an
 * anonymous call listener. Both write the same pending state: mIsCallIn and mCallInUid from the
 * call, and mIsMsgIn, mUid, mDevDes and mPicUrl from the message. Whichever event arrives second
 * checks that the two uids match, launches RongCall with that state as extras, and then clears
 * every field.
 */
package com.hj.privatecloud.hjrongcloud.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hj.privatecloud.hjrongcloud.app.HjRongCloudAppliaction;

import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class RongImContext implements RongIMClient.OnReceiveMessageListener{
	private static final String TAG = RongImContext.class.getSimpleName();
	/**
	 * Built once by getInstance; the Context given on that first call is the only one kept.
	 */
	private static RongImContext mRongImContext;
	private Context mContext;
	private int mRongImTokenNum;
	private String mCallInUid;
	private String mUid;
	private String mDevDes;
	private String mPicUrl;
	/**
	 * Set when a call has arrived but has not yet been matched with a message.
	 */
	private boolean  mIsCallIn = false;
	/**
	 * Set when a message has been recorded but has not yet been matched with a call.
	 */
	private boolean  mIsMsgIn = false;
	private boolean mCheckPermission = false;

	private RongImContext (Context context) {
		mContext = context;
		mRongImTokenNum = 0;
		mCallInUid = "";
		// Listeners are registered here, so they are bound only when the first instance is
		// created.
		RongIMClient.setOnReceiveMessageListener(this);
		RongCallClient.setReceivedCallListener(new IRongReceivedCallListener() {
			@Override
			public void onReceivedCall(RongCallSession rongCallSession) {
				if(rongCallSession != null) {
					// A null session leaves the previous caller id in place, and that id is still
					// compared against mUid.
					mCallInUid = rongCallSession.getCallerUserId();
				}
				mIsCallIn = true;
				// onReceivedCall records false and onCheckPermission records true; the value
				// travels as the "ChechPermissions" extra.
				mCheckPermission = false;
				if(mIsMsgIn && !TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mCallInUid)){
					if(mUid.equals(mCallInUid)) {
						Intent intent = new Intent(mContext, RongCall.class);
						intent.putExtra("ChechPermissions", mCheckPermission);
						intent.putExtra("uripic", mPicUrl);
						intent.putExtra("uid", mUid);
						intent.putExtra("devDes", mDevDes);
						// Required because mContext may not be an Activity, and Android rejects
						// startActivity from a non-Activity context without this flag.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);

						// Clearing the state means the next call needs a fresh message before it
						// can launch anything.
						mIsMsgIn = false;
						mIsCallIn = false;
						mCheckPermission = false;
						mCallInUid = "";
						mUid = "";
						mPicUrl = "";
						mDevDes = "";
					}
				}
			}

			@Override
			public void onCheckPermission(RongCallSession rongCallSession) {
				if(rongCallSession != null) {
					mCallInUid = rongCallSession.getCallerUserId();
				}
				mIsCallIn = true;
				mCheckPermission = true;
				if(mIsMsgIn && !TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mCallInUid)){
					if(mUid.equals(mCallInUid)) {
						Intent intent = new Intent(mContext, RongCall.class);
						intent.putExtra("ChechPermissions", mCheckPermission);
						intent.putExtra("uripic", mPicUrl);
						intent.putExtra("uid", mUid);
						intent.putExtra("devDes", mDevDes);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);

						mIsMsgIn = false;
						mIsCallIn = false;
						mCheckPermission = false;
						mCallInUid = "";
						mUid = "";
						mPicUrl = "";
						mDevDes = "";
					}
				}
			}
		});
	}

	/**
	 * Double-checked locking creates one instance; the context argument is ignored once the
	 * instance exists.
	 */
	public static RongImContext getInstance(Context context) {
		if(null == mRongImContext) {
			synchronized (RongImContext.class){
				if (null == mRongImContext) {
					mRongImContext = new RongImContext(context);
				}
			}
		}

		return mRongImContext;
	}

	public void disConnect() {
		RongIMClient.getInstance().disconnect();
	}

	public void connect(String token){
		// only connect from the main application process
		boolean isMainProcess = this.mContext.getApplicationInfo().packageName.equals(HjRongCloudAppliaction.getCurProcessName(this.mContext.getApplicationContext()));
		if(isMainProcess) {
			RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {

				}

				@Override
				public void onSuccess(String userid) {
					Log.e(TAG, "userid=" + userid);
					//初始化视频通话
					RongCallClient.getInstance().setVideoProfile(RongCallCommon.CallVideoProfile.VIDEO_PROFILE_240P);
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}

	}

	@Override
	public boolean onReceived(Message message, int i) {
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof ImageMessage) {
			Uri uri = ((ImageMessage) messageContent).getThumUri();
			// Stores the thumbnail's local path, which is passed later as the "uripic" extra.
			mPicUrl = uri.getPath();
			String ext = ((ImageMessage) messageContent).getExtra();
			Log.e(TAG, "onReceived ImageMessage uri = " + uri.getPath() +" ext=" + ext);
			try {
				// If the extra is not JSON, the exception is swallowed; mPicUrl has already
				// changed, but the pairing flags have not.
				JSONObject object = new JSONObject(ext);
				String type = "";
				if(object.has("type")) {
					type = object.getString("type");
				}

				if(object.has("uid")) {
					mUid = object.getString("uid");
				}
				if(object.has("devDes")) {
					mDevDes = object.getString("devDes");
				}

				// Only a "HeadImage" image counts as the message, but any image still overwrites
				// mPicUrl, mUid and mDevDes. Like a text, it launches if a call from the same uid
				// arrived first; otherwise it is recorded and waits for the call.
				if(!TextUtils.isEmpty(type) && type.equals("HeadImage")) {
					// Example: a call from caller "42" sets mIsCallIn, then a HeadImage arrives
					// with uid "42", so RongCall opens at once; with uid "7" instead, only
					// mIsMsgIn is set.
					if(mIsCallIn && !TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mCallInUid) && mUid.equals(mCallInUid)){
						Intent intent = new Intent(mContext, RongCall.class);
						intent.putExtra("ChechPermissions", mCheckPermission);
						intent.putExtra("uripic", mPicUrl);
						intent.putExtra("uid", mUid);
						intent.putExtra("devDes", mDevDes);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
						mIsCallIn = false;
						mCheckPermission = false;
						mIsMsgIn = false;
						mCallInUid = "";
						mUid = "";
						mDevDes = "";
						mPicUrl = "";
					}
					else {
						mIsMsgIn = true;
					}
				}
			} catch (JSONException e) {

			}
		}else if(messageContent instanceof TextMessage) {
			String ext = ((TextMessage) messageContent).getContent();
			Log.e(TAG, "onReceived TextMessage ext = " + ext);
			try {
				JSONObject object = new JSONObject(ext);
				if(object.has("uid")) {
					mUid = object.getString("uid");
				}
				if(object.has("devDes")) {
					mDevDes = object.getString("devDes");
				}
				// Any text whose content parses as JSON counts as the message, with no type check;
				// if it has no uid, any earlier mUid is used.
				if(mIsCallIn && !TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(mCallInUid) && mUid.equals(mCallInUid)){
					Intent intent = new Intent(mContext, RongCall.class);
					intent.putExtra("ChechPermissions", mCheckPermission);
					// Unlike the image path, no "uripic" extra is added here.
					intent.putExtra("uid", mUid);
					intent.putExtra("devDes", mDevDes);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					mIsCallIn = false;
					mCheckPermission = false;
					mIsMsgIn = false;
					mCallInUid = "";
					mUid = "";
					mDevDes = "";
					mPicUrl = "";
				}
				else {
					mIsMsgIn = true;
				}
			} catch (JSONException e) {

			}
		}
		// Returns false in every case.
		return false;
	}

	public void singleCall() {
	}
}
