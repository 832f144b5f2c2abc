package com.quavitec.tool;

import com.quavitec.bzframeworkpublic.BZUtils;

/**
 * Emptiness checks (same rules as BZUtils).
 */
public class EmptyUtils {

	private EmptyUtils() {
	}

	/** Null, blank or "null" text, an empty collection, map or array. */
	public static boolean isEmpty(Object value) {
		return BZUtils.isEmpty(value);
	}

	/** True when any of the values is empty. */
	public static boolean hasEmpty(Object[] values) {
		return BZUtils.anyEmpty(values);
	}
}
