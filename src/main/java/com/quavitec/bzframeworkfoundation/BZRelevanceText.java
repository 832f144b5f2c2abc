package com.quavitec.bzframeworkfoundation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Ties a target view (a submit button) to input fields: the target is enabled only while every
 * field holds at least its minimum number of characters (minLengths pairs with inputs by index).
 */
public class BZRelevanceText {

	private BZRelevanceText() {
	}

	public static void bind(final TextView[] inputs, final int[] minLengths, final View target) {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				update(inputs, minLengths, target);
			}
		};
		for (TextView input : inputs) {
			input.addTextChangedListener(watcher);
		}
		update(inputs, minLengths, target);
	}

	private static void update(TextView[] inputs, int[] minLengths, View target) {
		boolean enabled = true;
		for (int i = 0; i < inputs.length; i++) {
			if (inputs[i].length() < minLengths[i]) enabled = false;
		}
		target.setEnabled(enabled);
	}
}
