package com.quavitec.bzframeworkfoundation;

import android.provider.Settings;

import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * Device identity of the running app (ANDROID_ID of the BZApplication).
 */
public class BZDevice {

	private BZDevice() {
	}

	public static String getDeviceId() {
		String id = Settings.Secure.getString(BZApplication.getAppInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
