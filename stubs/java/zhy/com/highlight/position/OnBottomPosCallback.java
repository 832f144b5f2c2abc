/*
 * Stand-in for HighLight (zhy.com.highlight): the tip goes below the highlighted view, from its
 * left edge.
 */
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback extends OnBaseCallback {
    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPos(float overlayWidth, float overlayHeight, RectF rect, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rect.left;
        marginInfo.topMargin = rect.bottom + offset;
    }
}
