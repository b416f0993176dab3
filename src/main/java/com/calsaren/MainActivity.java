package com.calsaren;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

/**
 * Cordova's host activity: loads the page named by res/xml/config.xml, which registers ApiPlugin.
 */
public class MainActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(launchUrl);
	}
}
