/*
 * A clickable text view that flips a checked flag on each click; setChecked mirrors the flag into
 * the selected state and the state_checked drawable state, so selectors can style it, and then
 * tells the listener.
 */
package com.quavitec.bzframeworkcomponent.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * TextView that toggles its checked state on click (used as the tabs of ExpandTabView). The
 * checked state is reflected as the selected/checked drawable state and reported to the listener.
 */
public class ToggleTextView extends AppCompatTextView implements Checkable {

    /**
     * Merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private OnCheckedChangeListener checkedChangeListener;

    public ToggleTextView(Context context) {
        this(context, null);
    }

    public ToggleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so click listeners already see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing, and the listener is not called.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            // Rebuilds the drawable state through onCreateDrawableState, which adds or drops
            // state_checked.
            refreshDrawableState();
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged below; mergeDrawableStates needs
        // that room.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleTextView buttonView, boolean isChecked);
    }
}
