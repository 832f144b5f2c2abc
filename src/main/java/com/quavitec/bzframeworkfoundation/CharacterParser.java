package com.quavitec.bzframeworkfoundation;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Spelling of Chinese text in pinyin (lower case, no tones) for alphabetical indexes; other text is
 * kept as it is. Null gives "#".
 */
public class CharacterParser {

	private static Transliterator transliterator;

	private CharacterParser() {
	}

	public static String getSpelling(Object text) {
		String s = BZValue.stringValue(text);
		if (s.length() == 0) return "#";
		try {
			if (transliterator == null) {
				transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
			}
			String spelled = transliterator.transliterate(s);
			return spelled.length() == 0 ? s : spelled;
		} catch (RuntimeException e) {
			return s.toLowerCase(Locale.ROOT);
		}
	}
}
