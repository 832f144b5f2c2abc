/*
 * Taps a view by the text it shows, for dialog items, grid cells and tabs that have no useful id.
 * The search is depth-first and stops at the first view that shows the text and has a clickable
 * owner.
 */
package com.yc.ycshop.own;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test support for the "me" area: taps a view by the text it shows (dialog items, grid cells, tabs). */
final class OwnTestSupport {

    private OwnTestSupport() {
    }

    /**
     * On a matching TextView, walks up to the first ancestor with a click listener or to the row
     * of an AdapterView, and returns what the click returns; if neither is found the search goes
     * on through the rest of the tree, and false means nothing was tapped.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                // AdapterView rows have no listener of their own, so the click goes through the
                // list with the row's position and id.
                if (v.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
