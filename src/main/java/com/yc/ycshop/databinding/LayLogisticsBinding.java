/*
 * Wraps the inflated logistics layout so callers reach its TextureMapView, ViewPager,
 * DotsIndicator, BZRecyclerView and image and text views as typed final fields, and gives one view
 * a fixed background. Every static inflate and bind overload ends in the constructor. The
 * constructor maps the tree into a 15-slot array, clears the binding tags on the two tagged views,
 * stores itself on the root and calls invalidateAll. invalidateAll sets dirty flag 0x1 and
 * schedules executeBindings, which reads and clears the flags under the object lock and paints
 * mboundView1. With no variables or observed fields, only invalidateAll triggers another paint
 * within this class.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.quavitec.bzframeworkcomponent.recycleview.BZRecyclerView;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.DotsIndicator;
import com.yc.ycshop.weight.TBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class LayLogisticsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2–14 come from these ids, and slots 0 and 1 are the views found by binding tags,
        // so mapBindings needs an array of 15.
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.top_anchor, 4);
        sViewsWithIds.put(R.id.top_line, 5);
        sViewsWithIds.put(R.id.vp_logistics, 6);
        sViewsWithIds.put(R.id.dots_indicator, 7);
        sViewsWithIds.put(R.id.v_anchor, 8);
        sViewsWithIds.put(R.id.shop_recycler, 9);
        sViewsWithIds.put(R.id.bottom_layout, 10);
        sViewsWithIds.put(R.id.courier_iv, 11);
        sViewsWithIds.put(R.id.courier_name, 12);
        sViewsWithIds.put(R.id.courier_phone, 13);
        sViewsWithIds.put(R.id.courier_phone_iv, 14);
    }
    // views
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final CircleImageView courierIv;
    @NonNull
    public final TextView courierName;
    @NonNull
    public final TextView courierPhone;
    @NonNull
    public final ImageView courierPhoneIv;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextureMapView map;
    @NonNull
    private final AutoConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;
    @NonNull
    public final BZRecyclerView shopRecycler;
    @NonNull
    public final AutoConstraintLayout topAnchor;
    @NonNull
    public final RelativeLayout topLine;
    @NonNull
    public final View vAnchor;
    @NonNull
    public final ViewPager vpLogistics;

    public LayLogisticsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 15 is one past the highest slot, 14 for courier_phone_iv. An id put at slot 15 or above
        // would make the indexed reads below fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bottomLayout = (LinearLayout) bindings[10];
        this.courierIv = (CircleImageView) bindings[11];
        this.courierName = (TextView) bindings[12];
        this.courierPhone = (TextView) bindings[13];
        this.courierPhoneIv = (ImageView) bindings[14];
        this.dotsIndicator = (DotsIndicator) bindings[7];
        this.ivBack = (ImageView) bindings[3];
        this.map = (TextureMapView) bindings[2];
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker used to locate this view, leaving its tag
        // free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.shopRecycler = (BZRecyclerView) bindings[9];
        this.topAnchor = (AutoConstraintLayout) bindings[4];
        this.topLine = (RelativeLayout) bindings[5];
        this.vAnchor = (View) bindings[8];
        this.vpLogistics = (ViewPager) bindings[6];
        setRootTag(root);
        // Sets flag 0x1 and schedules the first executeBindings, so the background is applied
        // without a call from the caller.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock invalidateAll also uses, so a request made
        // during a pass survives for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                        // The color is passed as a literal ARGB int rather than looked up from
                        // resources, so no resource qualifier changes it. The other numbers go
                        // unchanged to TBindingAdapter.setViewBackground.
                        TBindingAdapter.setViewBackground(this.mboundView1, 0xffb6b6b6, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @NonNull
    public static LayLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates lay_logistics against root and returns its binding for that
        // layout.
        return DataBindingUtil.<LayLogisticsBinding>inflate(inflater, R.layout.lay_logistics, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayLogisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_* attributes give no layout params, then
        // runs through bind and its tag check.
        return bind(inflater.inflate(R.layout.lay_logistics, null, false), bindingComponent);
    }
    @NonNull
    public static LayLogisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayLogisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal makes a null tag fail the check and throw a RuntimeException
        // rather than a NullPointerException.
        if (!"layout/lay_logistics_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayLogisticsBinding(bindingComponent, view);
    }
}
