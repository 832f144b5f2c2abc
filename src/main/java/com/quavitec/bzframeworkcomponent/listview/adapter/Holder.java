/*
 * Contract for row holders: find views by id and set text, color, size, padding, background,
 * visibility, images and clicks on them, either by id or on a view already in hand. The default
 * methods at the end map shorter names onto the numbered ones and add a background-resource setter
 * and getView aliases.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quavitec.bzframeworkimageloader.BZImageLoader;

@SuppressWarnings({"unused","UnusedReturnValue","RedundantSuppression"})
public interface Holder {

    /**
     * get root view , instance of {@link View#setTag}
     */
    <T extends View> T getItemView();

    <T extends View> T findView(int id);

    // Size is in pixels, as BZHolder applies it with COMPLEX_UNIT_PX.
    void setTextSize2(int id, float px);

    void setTextColor2(int id, int color);

    /**
     * 按左上右下的顺序设置padding
     */
    void setPadding(int id, int left, int top, int right, int bottom);

    void setBackground(int id, Drawable background);

    void setClickListener(int id, View.OnClickListener listener);

    // Accepts any object; BZHolder converts it to a string through BZValue before setting it.
    void setText2(int id, Object text);

    void setViewClickListener(View view, View.OnClickListener listener);

    void setViewText(View view, Object text);

    void loadImage(Object model, int id, BZImageLoader.LoadType type);

    void setBackgroundColor(int id, int color);

    void setViewBackgroundColor(View view, int color);

    void setVisibility(int id, int visibility);

    // The same operations under the names the app's list screens call them by.

    default void setText(int id, Object text) {
        setText2(id, text);
    }

    default void setTextColor(int id, int color) {
        setTextColor2(id, color);
    }

    default void setTextSize(int id, float px) {
        setTextSize2(id, px);
    }

    default void setOnClickListener(int id, View.OnClickListener listener) {
        setClickListener(id, listener);
    }

    // With BZHolder an id missing from the row yields null from findView, and this call then
    // throws.
    default void setBackgroundResourceById(int id, int backgroundResource) {
        findView(id).setBackgroundResource(backgroundResource);
    }

    // Both getView overloads only rename findView and getItemView.
    default <T extends View> T getView(int id) {
        return findView(id);
    }

    default <T extends View> T getView() {
        return getItemView();
    }

}
