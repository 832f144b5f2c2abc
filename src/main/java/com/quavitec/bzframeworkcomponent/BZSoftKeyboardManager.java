/*
 * Keeps a focused input above the soft keyboard by scrolling a root view on every global layout
 * pass. For each anchor whose view InputHelper reports as having the keyboard active, it compares
 * the anchor's bottom in window coordinates with the bottom of the visible display frame. It then
 * scrolls the root up by the overlap, plus room for an optional dependent view. When no anchor is
 * active, the root is scrolled back to 0.
 */
package com.quavitec.bzframeworkcomponent;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.quavitec.bzframeworkfoundation.InputHelper;

public final class BZSoftKeyboardManager {

    /**
     * Scrolls the root view so that the active anchor stays above the soft keyboard.
     */
    private static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Both fields must be set before the listener gets a layout callback, since the loop and
         * the scrolls use them without null checks.
         */
        private BZSoftKeyboardAnchor[] anchors;
        private View rootView;

        public static final int KEYBOARD_ACTIVE_TRUE = 1;

        @Override
        public void onGlobalLayout() {
            int keyboardActive = 0;
            for (BZSoftKeyboardAnchor anchor : anchors) {
                final View anchorView = anchor.anchorView;
                if (InputHelper.isKeyboardActive(anchorView)) {
                    // Any active anchor sets the flag, so the reset at the end runs only when none
                    // was active.
                    keyboardActive |= KEYBOARD_ACTIVE_TRUE;
                    Rect rectangle = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rectangle);
                    final int[] currentLocation = new int[2];
                    anchorView.getLocationInWindow(currentLocation);
                    // The anchor's bottom is compared, so an anchor that is only partly hidden is
                    // scrolled into view as well.
                    if (currentLocation[1] + anchorView.getMeasuredHeight() > rectangle.bottom) {
                        // Overlap below the visible frame: an anchor top of 900 and height of 100
                        // against a frame bottom of 800 gives 200.
                        int padding = (currentLocation[1] + anchorView.getMeasuredHeight()) - rectangle.bottom;
                        final View dependentView = anchor.dependentView;
                        if (dependentView != null) {
                            // getTop and getBottom are relative to each view's parent, so this gap
                            // is meaningful only when the two views share a parent.
                            int dependentDiff = dependentView.getTop() - anchorView.getBottom();
                            if (dependentDiff > 0) {
                                padding += dependentDiff;
                            }
                            // Continuing the example, a 10 pixel gap, a 50 pixel dependent view
                            // and an 8 pixel bottom margin give a scroll of 268.
                            padding += dependentView.getMeasuredHeight();
                            ViewGroup.LayoutParams layoutParams = dependentView.getLayoutParams();
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                padding += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                            }
                        }
                        // Each active anchor scrolls the root in turn, so with several active
                        // anchors the last one's scroll stands.
                        rootView.scrollTo(0, padding);
                    } else {
                        rootView.scrollTo(0, 0);
                    }
                }
            }

            if ((keyboardActive & KEYBOARD_ACTIVE_TRUE) == 0) {
                rootView.scrollTo(0, 0);
            }
        }
    }

    /**
     * 键盘锚点
     */
    public static class BZSoftKeyboardAnchor {
        /**
         * 处于rootView内部分区底部的View,确保它可见并添加内部分区间内的间距,以保证可见性依赖(常为EditText)
         */
        private View anchorView;
        /**
         * 跟锚点在同一底部的View,会被调整间距以保证其可见性(常为搜索按钮)
         */
        private View dependentView;

    }
}
