/*
 * Shows a loading layout with an animated GIF; the dialog can be cancelled with back but not by
 * touching outside.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.imageview.GifImageView;

public class BZLoadingDialog extends BZDialog {

	private GifImageView gifView;

	public BZLoadingDialog(Context context) {
		super(context, R.style.DialogThemeCompat);
	}

	public BZLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void builder() {
		setContentView(R.layout.lay_loading_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);

		gifView = (GifImageView) findViewById(R.id.iv_loading);
	}

	@Override
	public void show() {
		// The GIF is restarted through restart(-1) on every show, before the window appears.
		gifView.restart(-1);
		super.show();
	}

}
