package com.quavitec.bzframeworknetwork;

public final class BuildConfig {

	public BuildConfig() {
		
	}

}
