/*
 * Wraps an inflated lay_wheel view and exposes its cancel text and two wheel pickers. Every
 * inflate and bind overload ends in the constructor, which takes the views from the mapBindings
 * array using the slots registered in the static block, clears the root tag and schedules a pass.
 * invalidateAll, hasPendingBindings and executeBindings share one dirty flag under the object's
 * lock; a pass just clears it.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.yc.ycshop.R;

/**
 * Binding of lay_wheel (the wheel picker dialog): cancel button and the two wheels, located by id;
 * nothing is bound.
 */
public class LayWheelBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 follow the root in slot 0, and the constructor reads the same indexes.
        sViewsWithIds.put(R.id.tv_cancel, 1);
        sViewsWithIds.put(R.id.wheelview, 2);
        sViewsWithIds.put(R.id.wheelview1, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final WheelView wheelview;
    /**
     * Two distinct WheelView classes from different packages; the second is fully qualified
     * because the imported name is already taken.
     */
    @NonNull
    public final com.contrarywind.view.WheelView wheelview1;

    /**
     * Every bit set, so the binding reports pending work before any pass.
     */
    private long mDirtyFlags = -1;

    public LayWheelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the highest slot plus one; a fifth mapped view would need 5.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The null tag makes a repeat bind() on this root throw rather than wrap it twice.
        this.mboundView0.setTag(null);
        this.tvCancel = (TextView) bindings[1];
        this.wheelview = (WheelView) bindings[2];
        // The cast succeeds only if the layout declares this exact class for the id, not the
        // imported WheelView.
        this.wheelview1 = (com.contrarywind.view.WheelView) bindings[3];
        setRootTag(root);
        // Runs after all fields are set, so the requested pass sees every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that will only clear the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing; any variable id returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and zeroed under one lock so an invalidate during the pass stays recorded.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this binding class before the cast.
        return DataBindingUtil.<LayWheelBinding>inflate(inflater, R.layout.lay_wheel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayWheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent means the root receives no container layout params.
        return bind(inflater.inflate(R.layout.lay_wheel, null, false), bindingComponent);
    }

    @NonNull
    public static LayWheelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayWheelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any view not inflated from lay_wheel, including one whose tag an earlier bind
        // cleared.
        if (!"layout/lay_wheel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayWheelBinding(bindingComponent, view);
    }
}
