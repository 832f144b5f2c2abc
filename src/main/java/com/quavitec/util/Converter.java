/*
 * Forwards each conversion straight to BZValue, so any change in BZValue's rules shows up here
 * unchanged.
 */
package com.quavitec.util;

import com.quavitec.bzframeworkfoundation.BZValue;

/**
 * Value conversions (same rules as BZValue).
 */
public class Converter {

	private Converter() {
	}

	public static double toDouble(Object value) {
		return BZValue.doubleValue(value);
	}

	public static String toText(Object value) {
		return BZValue.stringValue(value);
	}
}
