package com.quavitec.bzframeworkfoundation;

import android.graphics.Color;

/**
 * Colour variants for pressed and disabled states.
 */
public class BZColor {

	private BZColor() {
	}

	/** The colour darkened by 10% of its brightness per level. */
	public static int darkerColor(int color, int level) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = Math.max(0f, hsv[2] * (1f - 0.1f * level));
		return Color.HSVToColor(Color.alpha(color), hsv);
	}

	/** The colour with the given alpha (0-255). */
	public static int alphaColor(int color, int alpha) {
		return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
	}
}
