/*
 * Once layout gives the container a width, moves the popup one container width left of the
 * anchor's x, at the anchor's y.
 */
package com.quavitec.bzframeworkcomponent.pupupwindow;

import android.view.ViewTreeObserver;

class AnchorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    ActionPopupWindow popup;
    int[] anchorLocation;

    @Override
    public void onGlobalLayout() {
        popup.update(anchorLocation[0] - popup.container.getWidth(), anchorLocation[1], popup.getWidth(), popup.getHeight());
        // Removed after one run.
        popup.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
