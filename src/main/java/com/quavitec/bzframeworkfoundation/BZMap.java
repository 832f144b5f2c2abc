package com.quavitec.bzframeworkfoundation;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable map behind RequestParams and RequestFileParams. Unless setCanSubmitEmpty(true) is called,
 * an empty value (null, "", "null") is not stored, so it is never submitted.
 */
public class BZMap<K, V> extends HashMap<K, V> {

	private boolean canSubmitEmpty = false;

	public BZMap() {
	}

	public void setCanSubmitEmpty(boolean canSubmitEmpty) {
		this.canSubmitEmpty = canSubmitEmpty;
	}

	@Override
	public V put(K key, V value) {
		if (!canSubmitEmpty && (value == null || value.equals("") || value.equals("null"))) {
			return remove(key);
		}
		return super.put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}
}
