package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.quavitec.bzframeworkfoundation.BZHacker;
import com.quavitec.bzframeworkfoundation.BZViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>A flow layout that groups {@link BZRadioButton} children. By default the
 * buttons are mutually exclusive: checking one radio button unchecks the others.</p>
 * <p>
 * When {@code multipleChoice} is enabled (default false), only the button whose
 * state changed is handled, so the buttons are not mutually exclusive.</p>
 */
public class BZRadioGroup extends BZFlowLayout {

	/**
	 * Id of the last button reported to the group, or View.NO_ID when there is none.
	 */
	private int checkedId = View.NO_ID;
	private CompoundButton.OnCheckedChangeListener internalCheckedListener;

	private BZRadioGroup.OnCheckedChangeListener checkedChangeListener;
	private BZRadioGroup.HierarchyChangeForwarder hierarchyListener;

	/**
	 * Set while the group changes button states itself, so the internal listener ignores those
	 * changes instead of handling them again.
	 */
	private boolean programmaticUpdate = false;
	private boolean multipleChoice;
	/**
	 * Id of the last button reported as unchecked; 0 means none.
	 */
	private int uncheckedButtonId;
	private List<BZRadioButton> checkedRadioButtons = new ArrayList<>();
	private SparseIntArray checkedCounts = new SparseIntArray();

	public BZRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// BZFlowLayout's constructor has already read the spacing. This private method is a
		// different one and reads only the group's own attributes.
		readAttributes(context, attrs, defStyleAttr, 0);
	}

	public BZRadioGroup(Context context) {
		this(context, null);
	}

	public BZRadioGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// retrieve selected radio button as requested by the user in the
		// XML layout file
		TypedArray attributes = context.obtainStyledAttributes(
				attrs, new int[]{android.R.attr.checkedButton}, defStyleAttr, defStyleRes);

		int value = attributes.getResourceId(0, View.NO_ID);
		if (value != View.NO_ID) {
			checkedId = value;
		}

		attributes.recycle();

		TypedArray bzAttributes = context.obtainStyledAttributes(
				attrs, R.styleable.BZRadioGroup, defStyleAttr, defStyleRes);

		multipleChoice = bzAttributes.getBoolean(R.styleable.BZRadioGroup_multipleChoice, false);
		bzAttributes.recycle();

		internalCheckedListener = new BZRadioGroup.InternalCheckedChangeListener();
		hierarchyListener = new BZRadioGroup.HierarchyChangeForwarder();
		// Installed on the superclass directly. The override below only swaps the listener this
		// one forwards to, so it stays in place.
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
		// the user listener is delegated to our pass-through listener
		hierarchyListener.wrappedListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// checks the appropriate radio button as requested in the XML file
		if (checkedId != View.NO_ID) {
			// Applied after inflation because the XML children exist only now. The flag keeps the
			// internal listener quiet, so setCheckedId records and notifies once.
			programmaticUpdate = true;
			setButtonChecked(checkedId, true);
			programmaticUpdate = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		boolean checkedChild = false;
		if (child instanceof BZRadioButton) {
			final BZRadioButton button = (BZRadioButton) child;
			if (button.isChecked()) {
				programmaticUpdate = true;
				// In single choice, a child that is added already checked replaces the previously
				// checked button.
				if (!multipleChoice && checkedId != View.NO_ID) {
					setButtonChecked(checkedId, false);
				}
				programmaticUpdate = false;
				checkedChild = true;
			}
		}

		super.addView(child, index, params);
		if (checkedChild) {
			setCheckedId(child.getId());
		}
	}

	private void setCheckedId(final @IdRes int id) {
		// Notifies on every call, even when the id is unchanged or the button ended up unchecked.
		checkedId = id;
		BZRadioButton radioButton = (BZRadioButton) findViewById(id);
		if (radioButton != null && radioButton.isChecked() && !checkedRadioButtons.contains(radioButton)) {
			checkedRadioButtons.add(radioButton);
		}
		for (int i = checkedRadioButtons.size() - 1; i >= 0; i--) {
			if (!checkedRadioButtons.get(i).isChecked()) {
				checkedRadioButtons.remove(i);
			}
		}
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private void setButtonChecked(int buttonId, boolean checked) {
		View view = findViewById(buttonId);
		if (view != null && view instanceof BZRadioButton) {
			((BZRadioButton) view).setChecked(checked);
		}
	}

	public List<BZRadioButton> getCheckedRadioButtons() {
		// This is the group's own list, so changes made by callers affect it.
		return checkedRadioButtons;
	}

	/**
	 * <p>Returns the identifier of the last checked radio button in this group.
	 * Upon empty selection, the returned value is -1.</p>
	 *
	 * @return the unique id of the last checked radio button in this group
	 */
	@IdRes
	public int getLastCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * <p>Returns the last checked radio button in this group, or null if there is none.</p>
	 */

	public BZRadioButton getLastCheckedRadioButton() {
		// Null when checkedId is View.NO_ID or no view has that id.
		return (BZRadioButton) findViewById(checkedId);
	}

	/**
	 * <p>Register a callback to be invoked when the checked radio button
	 * changes in this group.</p>
	 *
	 * @param listener the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(BZRadioGroup.OnCheckedChangeListener listener) {
		checkedChangeListener = listener;
	}

	@Override
	public CharSequence getAccessibilityClassName() {
		return BZRadioGroup.class.getName();
	}

	public void setMultipleChoice(boolean multipleChoice) {
		// Existing checked states are left unchanged.
		this.multipleChoice = multipleChoice;
	}

	/**
	 * <p>This interface contains one method, {@link #onCheckedChanged(BZRadioGroup, int)}, which
	 * itself is called whenever the selection in a BZRadioGroup changes.</p>
	 */
	public interface OnCheckedChangeListener {

		/**
		 * <p>Called when the checked radio button has changed.</p>
		 *
		 * @param group     the group in which the checked radio button has changed
		 * @param checkedId the unique identifier of the radio button whose state changed
		 */
		void onCheckedChanged(BZRadioGroup group, @IdRes int checkedId);
	}

	/**
	 * Reached through the widget-listener slot set in onChildViewAdded, both from
	 * BZRadioButton.toggle (which reports the current state unchanged) and from setChecked. Every
	 * child must be a BZRadioButton, or the cast below fails.
	 */
	private class InternalCheckedChangeListener
			implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (programmaticUpdate) {
				return;
			}

			BZRadioButton button = (BZRadioButton) buttonView;
			if (!isChecked) {
				// Remembered so that a later checked report for the same button counts as a click
				// to undo.
				uncheckedButtonId = button.getId();
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				BZRadioButton radioButton = (BZRadioButton) getChildAt(i);

				boolean checked = radioButton.equals(button);
				if (multipleChoice) {
					if (checked) {
						if (isChecked) {

							int size = checkedCounts.size();
							for (int j = 0; j < size; j++) {
								if (checkedCounts.keyAt(j) != button.getId()) {
									checkedCounts.removeAt(j);
								}
							}

							checkedCounts.put(button.getId(), checkedCounts.get(button.getId()) + 1);
							// A checked report unchecks the button only if that button was last
							// reported unchecked or this is its second counted checked report.
							// Otherwise the button stays checked. Both paths reset
							// uncheckedButtonId.
							if (uncheckedButtonId != 0 && uncheckedButtonId == button.getId() || checkedCounts.get(button.getId()) == 2) {
								uncheckedButtonId = 0;
							} else {
								uncheckedButtonId = 0;
								break;
							}
						}

						programmaticUpdate = true;
						// Flips the reported button, so a click on an unchecked button checks it.
						setButtonChecked(radioButton.getId(), !isChecked);
						programmaticUpdate = false;
						break;
					}

				} else {
					// Each child is set to whether it is the reported button. The reported button
					// therefore always ends checked, and a click on a checked button keeps it
					// checked.
					programmaticUpdate = true;
					setButtonChecked(radioButton.getId(), checked);
					programmaticUpdate = false;
				}
			}

			int checkedId = button.getId();
			setCheckedId(checkedId);
		}
	}

	/**
	 * <p>A pass-through listener acts upon the events and dispatches them
	 * to another listener. This allows the radio group to set its own internal
	 * listener.</p>
	 */
	private class HierarchyChangeForwarder
			implements ViewGroup.OnHierarchyChangeListener {
		private OnHierarchyChangeListener wrappedListener;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onChildViewAdded(View parent, View child) {
			if (parent == BZRadioGroup.this && child instanceof BZRadioButton) {
				int id = child.getId();
				// generates an id if it's missing
				if (id == View.NO_ID) {
					// An id is needed because the group finds buttons with findViewById.
					id = BZViewCompat.generateViewId();
					child.setId(id);
				}

				// Puts the group's listener in CompoundButton's widget-listener slot, which
				// BZRadioButton.toggle reads.
				BZHacker.invokeMethod(child, CompoundButton.class,
						"setOnCheckedChangeWidgetListener",
						new Class[]{CompoundButton.OnCheckedChangeListener.class},
						new Object[]{internalCheckedListener});
			}

			if (wrappedListener != null) {
				wrappedListener.onChildViewAdded(parent, child);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == BZRadioGroup.this && child instanceof BZRadioButton) {
				// Clears the slot so a removed button stops reporting to this group.
				BZHacker.invokeMethod(child, CompoundButton.class,
						"setOnCheckedChangeWidgetListener",
						new Class[]{CompoundButton.OnCheckedChangeListener.class},
						null);
			}

			if (wrappedListener != null) {
				wrappedListener.onChildViewRemoved(parent, child);
			}
		}
	}
}
