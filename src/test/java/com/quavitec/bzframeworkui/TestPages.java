/*
 * Minimal pages that the UI tests open. PlainPage is a BZNetFrag whose content is a bare TextView;
 * it records each onConnComplete result and each onCancel request code in public lists that the
 * tests read. LoginActivity is an empty BZActivity used as the login target.
 */
package com.quavitec.bzframeworkui;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiny test-side pages hosted by the framework's activities.
 */
public class TestPages {

    /** A plain page: a TextView content, records the responses it gets. */
    public static class PlainPage extends BZNetFrag {
        /**
         * Filled in call order and never cleared; each test opens a fresh page.
         */
        public final List<String> completed = new ArrayList<>();
        public final List<Integer> cancelled = new ArrayList<>();

        @Override
        protected int setContentView() {
            // No layout id is given; the page's view comes from setCustomContentView.
            return 0;
        }

        @Override
        protected android.view.View setCustomContentView() {
            return new TextView(getContext());
        }

        @Override
        protected void initView() {
        }

        @Override
        public void onConnComplete(String result, int requestCode, Object... tag) {
            completed.add(result);
        }

        @Override
        protected void onCancel(int requestCode) {
            cancelled.add(requestCode);
        }
    }

    /** Login screen stand-in for UltimateOptions.customClass. */
    public static class LoginActivity extends BZActivity {
        @Override
        protected int getLayoutId() {
            // No layout and empty setup hooks, so the activity only needs to start.
            return 0;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }
    }
}
