/*
 * Stand-in for HighLight (zhy.com.highlight): places a tip layout next to the highlighted view
 * (rectangle in the overlay's coordinates), offset by the given pixels.
 */
package zhy.com.highlight.position;


import zhy.com.highlight.HighLight;

public abstract class OnBaseCallback implements HighLight.OnPosCallback {
    protected final float offset;

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }
}
