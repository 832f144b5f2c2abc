package com.quavitec.bzframeworkfoundation;

import android.content.Context;

import com.quavitec.bzframeworkfoundation.Power.BZPower_ContextKt;

/**
 * Version of the installed app.
 */
public class BZVersion {

	private BZVersion() {
	}

	/** The package's versionName, "" when it cannot be read. */
	public static String getVersionName(Context context) {
		return BZPower_ContextKt.getVersionName(context);
	}
}
