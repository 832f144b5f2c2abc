/*
 * Wraps an inflated lay_spike_list_foot view in a binding object that keeps only its root
 * LinearLayout. Each static inflate and bind path ends in the constructor, which maps the view
 * tree, clears the root's tag and marks the binding dirty. The one dirty flag is shared by
 * invalidateAll, hasPendingBindings and executeBindings under the object's lock, and a pass only
 * clears it.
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

import com.yc.ycshop.R;

/**
 * Binding of lay_spike_list_foot: the root alone, nothing is bound.
 */
public class LaySpikeListFootBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no child view is looked up by id, so the root in slot 0 is the only mapped
     * view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public LaySpikeListFootBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 1 covers slot 0 alone, the root.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the layout tag cleared, a later bind() on this same root fails the tag check and
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // Stores nothing and returns true for any variable id.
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
            // Clearing the flag under the lock is all a pass does; afterwards hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LaySpikeListFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySpikeListFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LaySpikeListFootBinding>inflate(inflater, R.layout.lay_spike_list_foot, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LaySpikeListFootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySpikeListFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.lay_spike_list_foot, null, false), bindingComponent);
    }

    @NonNull
    public static LaySpikeListFootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySpikeListFootBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root freshly inflated from this layout carries this tag; any other view, or a
        // root already bound, throws.
        if (!"layout/lay_spike_list_foot_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LaySpikeListFootBinding(bindingComponent, view);
    }
}
