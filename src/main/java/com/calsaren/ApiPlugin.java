/*
 * Handles calls from the web layer of a Cordova app, answering only the "connect" action. On
 * connect it starts the in-app messaging connection with a supplied token and stores another token
 * as a cookie on the app's web domain and in private preferences. It replies with a JSON object
 * holding the phone number, the push registration ID and the device ID.
 */
package com.calsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.hj.privatecloud.hjrongcloud.util.RongImContext;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiPlugin extends CordovaPlugin{
	/**
	 * Holds the callback of the latest execute call and is overwritten on each call.
	 */
	private CallbackContext context;

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		context=callbackContext;
		 boolean bSuccess = false;
		if ("connect".equals(action))
		{
			JSONObject json=connect(args);
			context.success(json);
			bSuccess =true;
		} else
		{
			JSONObject json=new JSONObject();
			json.put("code", 404);
			json.put("message", "没有该接口");
			context.error(json);
			bSuccess = false;
		}
		return bSuccess;
	}
	public JSONObject connect(JSONArray args) throws JSONException
	{
		JSONObject json=new JSONObject();
		// args must hold three strings in this order: phone, messaging token, web token. A missing
		// entry makes getString throw JSONException out of execute.
		String phone=args.getString(0);
		String imtoken=args.getString(1);
		String tztoken=args.getString(2);
		String regid=JPushInterface.getRegistrationID(cordova.getActivity());
		String imei = ((TelephonyManager) cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		RongImContext.getInstance(cordova.getActivity()).connect(imtoken);
		CookieSyncManager.createInstance(cordova.getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The same web token is kept both as a cookie for the web pages and in preferences below.
		cookieManager.setCookie("www.app.example", "tztoken="+tztoken+";Max-Age=9999999999;"+"Domain=www.app.example;Path=/");
		CookieSyncManager.getInstance().sync();
		SharedPreferences sp = cordova.getActivity().getSharedPreferences("tuanzhuanusers", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", tztoken);
		// commit writes synchronously before the reply is built.
		editor.commit();
		JSONObject data=new JSONObject();
		data.put("phone", phone);
		data.put("regid", regid);
		data.put("imei", imei);
		json.put("code", 200);
		json.put("message", "success");
		json.put("data", data);
		return json;
	}
}
