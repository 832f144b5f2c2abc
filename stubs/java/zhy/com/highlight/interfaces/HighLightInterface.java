/*
 * Stand-in for HighLight (zhy.com.highlight): the callback told of a click on the overlay.
 */
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    interface OnClickCallback {
        void onClick();
    }
}
