/*
 * Builds the spinner dialog in the BZDialog builder hook. The content is a bare ProgressBar on a
 * transparent window, so only the spinner shows.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;

/**
 * The app's loading spinner shown while a request runs (the Application's custom loading dialog).
 */
public class BZYCLoadingDIalog extends BZDialog {

    public BZYCLoadingDIalog(Context context) {
        super(context);
    }

    @Override
    protected void builder() {
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            // The window can be null, so the background is set only when it exists.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(true);
        // The Back key can cancel the dialog, but taps outside it cannot.
        setCanceledOnTouchOutside(false);
    }
}
