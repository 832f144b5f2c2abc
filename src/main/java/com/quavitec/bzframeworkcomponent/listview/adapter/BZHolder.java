/*
 * Row holder that tags its root view with itself so a recycled row leads back to the same holder
 * and its cache. findView looks each id up with findViewById and keeps the result in a
 * SparseArray, and the id-based setters resolve their view through findView before calling the
 * matching view-based setter. The static factories either create a holder or recover the tagged
 * one, and stamp it with the current position and view type.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;

@SuppressWarnings({"unchecked","unused"})
public class BZHolder implements Holder{
    // Id-to-view cache for this row; it stays valid because the holder and its root view are
    // recycled together.
    private final SparseArray<View> views;
    private final BaseAdapter adapter;
    private final View itemView;
    private int position, viewType;

    public BZHolder(LayoutInflater inflater, ViewGroup parent, int layout, BaseAdapter adapter) {
        this(inflater.inflate(layout,parent,false), adapter);
    }

    public BZHolder(View itemView,BaseAdapter adapter){
        this.itemView = itemView;
        // obtain and obtainFromView rely on this tag to find the holder again for a recycled view.
        this.itemView.setTag(this);
        this.views = new SparseArray<>();
        this.adapter = adapter;
    }

    /**
     * get root view , instance of {@link View#setTag}
     */
    @Override
    public <T extends View> T getItemView() {
        return (T) itemView;
    }

    public static BZHolder obtain(int position, LayoutInflater inflater, View convertView,
                                  ViewGroup parent, int layout, BaseAdapter adapter,
                                  int type) {
        BZHolder vh;
        if(convertView == null){
            // A non-null convertView is cast from its tag, so it must have been created through
            // this class; any other tag throws ClassCastException.
            vh = new BZHolder(inflater,parent,layout,adapter);
        } else {
            vh = (BZHolder) convertView.getTag();
        }
        vh.setPosition(position);
        vh.setViewType(type);
        return vh;
    }

    public static BZHolder obtainFromView(int position, View itemView,
                                           BaseAdapter adapter, int type){
        BZHolder vh;
        // Unlike obtain, a view without a BZHolder tag is wrapped instead of failing.
        if(itemView.getTag() instanceof BZHolder){
            vh = (BZHolder) itemView.getTag();
        } else {
            vh = new BZHolder(itemView, adapter);
        }
        vh.setPosition(position);
        vh.setViewType(type);
        return vh;
    }

    @Override
    public <T extends View>T findView(int id) {
        // A missing id is stored as null, so get returns null again next time and the lookup
        // repeats.
        View view = views.get(id);
        if(view == null){
            view = itemView.findViewById(id);
            views.put(id,view);
        }
        return (T) view;
    }

    @Override
    public void setText2(int id, Object text){
        setViewText(findView(id), text);
    }

    // The view must be a TextView; the text goes through BZValue.stringValue before it is set.
    @Override
    public void setViewText(View view, Object text){
        ((TextView) view).setText(BZValue.stringValue(text));
    }

    @Override
    public void setTextColor2(int id, int color){
        setViewTextColor(findView(id), color);
    }

    // Casts to TextView, so the view must be one.
    public void setViewTextColor(View view, int color){
        ((TextView) view).setTextColor(color);
    }

    @Override
    public void setTextSize2(int id, float px){
        setViewTextSize(findView(id), px);
    }

    // The size is applied as raw pixels via COMPLEX_UNIT_PX, not scaled pixels.
    public void setViewTextSize(View view, float px){
        ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX,px);
    }

    @Override
    public void setBackgroundColor(int id, int color) {
        setViewBackgroundColor(findView(id), color);
    }

    @Override
    public void setViewBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    @Override
    public void setBackground(int id, Drawable background) {
        setViewBackground(findView(id), background);
    }

    public void setViewBackground(View view, Drawable background) {
        ViewCompat.setBackground(view,background);
    }

    @Override
    public void setVisibility(int id, int visibility) {
        setViewVisibility(findView(id), visibility);
    }

    public void setViewVisibility(View view, int visibility){
        // Visibility is set only when it differs from the current value.
        if(view.getVisibility() != visibility){
            view.setVisibility(visibility);
        }
    }

    /**
     *按左上右下的顺序设置padding
     */
    @Override
    public void setPadding(int id, int left, int top, int right, int bottom) {
        setViewPadding(findView(id), left, top, right, bottom);
    }

    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    @Override
    public void loadImage(Object model, int id, BZImageLoader.LoadType type) {
        loadImageView(model, findView(id), type);
    }

    public void loadImageView(Object model, ImageView imageView, BZImageLoader.LoadType type) {
        // Delegates to the BZImageLoader singleton with the given load type.
        BZImageLoader.getInstance().load(model, imageView, type);
    }

    @Override
    public void setClickListener(int id, View.OnClickListener listener){
        setViewClickListener(findView(id), listener);
    }

    @Override
    public void setViewClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    private void setPosition(int position) {
        this.position = position;
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public void setViewType(int type) {
        this.viewType = type;
    }
}
