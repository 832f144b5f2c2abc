package com.quavitec.bzframeworkfoundation;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen scaling from design sizes (1080x1920 px) to this screen, with the same factor as
 * ScreenInfo: the longer screen side over 1920.
 */
public class Compatible {

	private Compatible() {
	}

	private static float factor() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels) / 1920f;
	}

	public static float scale(float designSize) {
		return designSize * factor();
	}

	public static int scaleSize(int designSize) {
		return Math.round(designSize * factor());
	}

	public static float scaleSize(float designSize) {
		return scale(designSize);
	}

	public static float scaleTextSize(float designSize) {
		return scale(designSize);
	}

	public static float compatSize(float designSize) {
		return scale(designSize);
	}

	/** Gives the view the scaled design height. */
	public static void adapt(View view, int designHeight) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(designHeight));
		} else {
			params.height = scaleSize(designHeight);
		}
		view.setLayoutParams(params);
	}

	/** Gives every child of the group the scaled design height. */
	public static void adjustChildren(ViewGroup group, int designHeight) {
		for (int i = 0; i < group.getChildCount(); i++) {
			adapt(group.getChildAt(i), designHeight);
		}
	}
}
