/*
 * ViewHolder used for BZRecycleAdapter rows and headers that implements the Holder helper API.
 * Each setter that takes a view id finds the child through findView, which caches lookups by id,
 * and then calls the matching setter that takes a View. The text, colour, size, background, image,
 * visibility, padding, click and image-loading helpers all work this way, so views that were found
 * once are not searched for again.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkimageloader.BZImageLoader;

/**
 * 刷新列表里面的ViewHolder
 */
public class BZRecycleHolder extends UltimateRecyclerviewViewHolder implements Holder {
    private final RecyclerView.Adapter adapter;// 数据配置器
    /**
     * Cache of child views keyed by view id, filled lazily by findView.
     */
    private final SparseArray<View> views = new SparseArray<>();// VIEW配置

    public BZRecycleHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public <T extends View> T findView(int viewId)
    {
        View view = this.views.get(viewId);
        // A null result from findViewById is stored too, but a later get also returns null, so
        // that id is searched again.
        if (view == null)
        {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // This cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller that assigns the result.
        return (T) view;
    }

    @Override
    public <T extends View> T getItemView()
    {
        return (T) this.itemView;
    }

    @Override
    public void setText2(int viewId, Object value) {
        setViewText(findView(viewId), value);
    }

    @Override
    public void setViewText(View view, Object value) {
        // Views that are not TextViews are left unchanged; the value goes through
        // BZValue.stringValue before setText.
        if (view instanceof TextView)
            ((TextView) view).setText(BZValue.stringValue(value));
    }

    @Override
    public void setTextColor2(int viewId, int textColor) {
        setTextColor3(findView(viewId), textColor);
    }

    /**
     * Unlike setViewText, this casts directly, so the view must be a TextView.
     */
    public void setTextColor3(View view, int textColor)
    {
        ((TextView) view).setTextColor(textColor);
    }

    @Override
    public void setTextSize2(int viewId, float textSize)
    {
        setTextSize3(findView(viewId), textSize);
    }

    /**
     * The size is given in raw pixels (COMPLEX_UNIT_PX), not in sp.
     */
    public void setTextSize3(View view, float textSize)
    {
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setBackgroundResourceById(int viewId, int backgroundResource) {
        setBackgroundResource(findView(viewId), backgroundResource);
    }

    public void setBackgroundResource(View view, int backgroundResource) {
        view.setBackgroundResource(backgroundResource);
    }

    @Override
    public void setBackgroundColor(int viewId, int backgroundColor) {
        setViewBackgroundColor(findView(viewId), backgroundColor);
    }

    @Override
    public void setViewBackgroundColor(View view, int backgroundColor) {
        view.setBackgroundColor(backgroundColor);
    }

    @Override
    public void setBackground(int viewId, Drawable background) {
        setBackgroundDrawable(findView(viewId), background);
    }

    public void setBackgroundDrawable(View view, Drawable background) {
        view.setBackgroundDrawable(background);
    }

    public void setImageBitmapById(int viewId, Bitmap bm) {
        setImageBitmap2(findView(viewId), bm);
    }

    public void setImageBitmap2(View view, Bitmap bm) {
        ((ImageView) view).setImageBitmap(bm);
    }

    @Override
    public void setVisibility(int viewId, int visibility) {
        setVisibility(findView(viewId), visibility);
    }

    public void setVisibility(View view, int visibility) {
        // The call is skipped when the view already has that visibility.
        if (view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }

    @Override
    public void setPadding(int viewId, int left, int top, int right, int bottom) {
        setPadding(findView(viewId), left, top, right, bottom);
    }

    public void setPadding(View view, int left, int top, int right, int bottom) {
        // Each argument goes through ScreenInfo.dpToPx and is truncated to int before it is
        // applied.
        view.setPadding((int)ScreenInfo.dpToPx(left), (int)ScreenInfo.dpToPx(top), (int)ScreenInfo.dpToPx(right), (int)ScreenInfo.dpToPx(bottom));
    }

    @Override
    public void loadImage(Object url, int viewId, BZImageLoader.LoadType loadType) {
        // The found view is cast to ImageView before loading.
        loadImage(url, (ImageView) findView(viewId), loadType);
    }

    public void loadImage(Object url, ImageView imageView, BZImageLoader.LoadType loadType) {
        // Loading is handed to the shared BZImageLoader instance with the given load type.
        BZImageLoader.getInstance().load(url, imageView, loadType);
    }

    @Override
    public void setClickListener(int viewId, View.OnClickListener listener) {
        setViewClickListener(findView(viewId), listener);
    }

    @Override
    public void setViewClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

}
