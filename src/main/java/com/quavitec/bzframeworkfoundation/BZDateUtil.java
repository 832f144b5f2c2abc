package com.quavitec.bzframeworkfoundation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Server timestamps are Unix seconds; a value too large for seconds
 * (after the year 5000) is taken as milliseconds.
 */
public class BZDateUtil {

	private static final long MAX_SECONDS = 100000000000L;

	private BZDateUtil() {
	}

	public static String format(long time, String pattern) {
		long millis = time < MAX_SECONDS ? time * 1000L : time;
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/** Now, in Unix seconds like the server timestamps. */
	public static long currentTime() {
		return System.currentTimeMillis() / 1000L;
	}

	/** The date the text gives in that pattern, or null when it does not parse. */
	public static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Unix seconds of the text in that pattern, or 0 when it does not parse. */
	public static long parseToSeconds(String text, String pattern) {
		Date date = parseDate(text, pattern);
		return date == null ? 0L : date.getTime() / 1000L;
	}
}
