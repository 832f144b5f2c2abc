/*
 * Forwards each finished edit to a single listener, together with whether the text is now empty;
 * the before and during callbacks do nothing.
 */
package com.quavitec.bzframeworkcomponent.textview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * TextWatcher that reports each finished change with whether the text is now empty.
 */
public class BZTextWatcher implements TextWatcher {

    private final OnTextChangedListener listener;

    public BZTextWatcher(OnTextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null listener turns every change into a no-op.
        if (listener != null) {
            // TextUtils.isEmpty counts zero length as empty.
            listener.onTextChanged(s, TextUtils.isEmpty(s));
        }
    }

    public interface OnTextChangedListener {
        void onTextChanged(Editable s, boolean isEmpty);
    }
}
