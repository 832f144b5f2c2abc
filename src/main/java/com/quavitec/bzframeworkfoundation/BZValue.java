package com.quavitec.bzframeworkfoundation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static converters for values read from server maps, arguments and preferences. Every form is
 * null-safe: null, "null" and blank text count as empty (0, false, "" or an empty list). Numbers may
 * come as text ("12"), as Integer/Long (org.json) or as Double (a plain Gson map): a whole Double
 * prints without a fraction, so an id parsed as 12.0 is sent back as "12".
 */
public class BZValue {

	private BZValue() {
	}

	private static boolean isEmpty(Object value) {
		return value == null || "null".equals(value) || value.toString().trim().length() == 0;
	}

	// ---------------- String ----------------

	public static String stringValue(Object value) {
		if (isEmpty(value)) return "";
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
			return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
		}
		return value.toString();
	}

	public static String asString(Object value) {
		return stringValue(value);
	}

	public static String stringOf(Object value) {
		return stringValue(value);
	}

	public static String toStr(Object value) {
		return stringValue(value);
	}

	/** The form every request parameter value is sent in (RequestParams). */
	public static String toStringValue(Object value) {
		return stringValue(value);
	}

	public static String intAsString(int value) {
		return String.valueOf(value);
	}

	public static String intToString(int value) {
		return String.valueOf(value);
	}

	/** Price text with two decimals, e.g. "12.5" gives "12.50". */
	public static String formatPrice(Object value) {
		return String.format(Locale.US, "%.2f", doubleValue(value));
	}

	// ---------------- numbers ----------------

	public static int intValue(Object value) {
		if (value instanceof Number) return ((Number) value).intValue();
		if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
		String s = stringValue(value).trim();
		if (s.length() == 0) return 0;
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return (int) doubleValue(s);
		}
	}

	public static int asInt(Object value) {
		return intValue(value);
	}

	public static int toInt(Object value) {
		return intValue(value);
	}

	public static int intOf(Object value) {
		return intValue(value);
	}

	public static int longAsInt(long value) {
		return (int) value;
	}

	public static long longValue(Object value) {
		if (value instanceof Number) return ((Number) value).longValue();
		String s = stringValue(value).trim();
		if (s.length() == 0) return 0L;
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) doubleValue(s);
		}
	}

	public static long asLong(Object value) {
		return longValue(value);
	}

	public static long toLong(Object value) {
		return longValue(value);
	}

	public static double doubleValue(Object value) {
		if (value instanceof Number) return ((Number) value).doubleValue();
		String s = stringValue(value).trim();
		if (s.length() == 0) return 0d;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	public static double asDouble(Object value) {
		return doubleValue(value);
	}

	public static double doubleOf(Object value) {
		return doubleValue(value);
	}

	public static double toDouble(Object value) {
		return doubleValue(value);
	}

	public static double asNumber(Object value) {
		return doubleValue(value);
	}

	public static float floatValue(Object value) {
		return (float) doubleValue(value);
	}

	public static float asFloat(Object value) {
		return floatValue(value);
	}

	public static float floatOf(Object value) {
		return floatValue(value);
	}

	public static float toFloat(Object value) {
		return floatValue(value);
	}

	// ---------------- boolean ----------------

	/** Boolean as is, a number when not 0, text "true" (any case) or "1". */
	public static boolean booleanValue(Object value) {
		if (value instanceof Boolean) return (Boolean) value;
		if (value instanceof Number) return ((Number) value).doubleValue() != 0;
		String s = stringValue(value).trim();
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}

	public static boolean toBoolean(Object value) {
		return booleanValue(value);
	}

	// ---------------- List ----------------

	/** The list itself; anything else gives a new empty list. */
	public static List listValue(Object value) {
		return value instanceof List ? (List) value : new ArrayList();
	}

	public static List asList(Object value) {
		return listValue(value);
	}

	public static List listOf(Object value) {
		return listValue(value);
	}
}
