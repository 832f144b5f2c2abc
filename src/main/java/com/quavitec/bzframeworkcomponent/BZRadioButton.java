/*
 * A compound button whose toggle never flips its own state; it reads the widget listener that
 * BZRadioGroup installs by reflection and reports the current state to it, so the group decides
 * the checking.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.quavitec.bzframeworkfoundation.BZHacker;

public class BZRadioButton extends CompoundButton {

	public BZRadioButton(Context context) {
		this(context, null);
	}

	public BZRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.radioButtonStyle);
	}


	public BZRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void toggle() {
		// does not change the state itself; only notifies the group's
		// internal widget listener of the current state
		CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) BZHacker.getFieldValue(this,
				CompoundButton.class, "mOnCheckedChangeWidgetListener");
		// The listener is null until a BZRadioGroup adds this button, so a standalone button
		// ignores toggles.
		if (listener != null) {
			listener.onCheckedChanged(this, isChecked());
		}
	}

	@Override
	public CharSequence getAccessibilityClassName() {
		return BZRadioButton.class.getName();
	}

}
