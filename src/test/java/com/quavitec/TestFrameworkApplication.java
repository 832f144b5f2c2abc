package com.quavitec;

import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * Minimal concrete BZApplication for framework tests (the app's own Application is not in the
 * framework build).
 */
public class TestFrameworkApplication extends BZApplication {

    @Override
    protected void initApplication() {
    }
}
