package com.quavitec.bzframeworkfoundation;

import android.view.View;

/**
 * View helpers across API levels.
 */
public class BZViewCompat {

	private BZViewCompat() {
	}

	public static int generateViewId() {
		return View.generateViewId();
	}
}
