/*
 * Hosts DisplayImageFrag full-screen: initData sets the window's fullscreen flag, then starts the
 * fragment with the launching intent's extras as its arguments.
 */
package com.quavitec.bzframeworkphoto;

import android.os.Bundle;
import android.view.WindowManager;

import com.quavitec.bzframeworkui.BZActivity;

public class DisplayImageActivity extends BZActivity {
	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		startFragment(new DisplayImageFrag().setArgument(getIntent().getExtras()));
	}
}
