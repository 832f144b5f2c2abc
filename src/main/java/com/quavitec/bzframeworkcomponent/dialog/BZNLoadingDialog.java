package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;

/**
 * Plain loading dialog: the spinning request-progress dialog with no text.
 */
public class BZNLoadingDialog extends BZProgressDialog {

    public BZNLoadingDialog(Context context) {
        super(context);
    }
}
