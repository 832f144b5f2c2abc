/*
 * An AppCompatEditText whose three constructors pass straight to the base class, so it behaves
 * exactly like AppCompatEditText and can be declared by class name in layouts.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText of the login and register forms (password fields).
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
