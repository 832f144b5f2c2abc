/*
 * Wraps an inflated lay_username_edit view and gives direct access to its name field, clear icon
 * and save button. Callers get an instance from inflate or bind; each path runs the constructor,
 * which pulls the views out of the mapBindings array by the slots set in the static block. The
 * dirty flag, shared under the object's lock by invalidateAll, hasPendingBindings and
 * executeBindings, only records whether a pass is still pending.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.ycshop.R;

/**
 * Binding of lay_username_edit: the name field, its clear icon and the save button, located by id;
 * nothing is bound.
 */
public class LayUsernameEditBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets the array slot read in the constructor; 1, 2 and 3 follow the root in slot
        // 0.
        sViewsWithIds.put(R.id.edit_username, 1);
        sViewsWithIds.put(R.id.iv_delete, 2);
        sViewsWithIds.put(R.id.sublimit, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText editUsername;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final TextView sublimit;

    /**
     * Initial value -1 has every bit set, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = -1;

    public LayUsernameEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three mapped views, so the count is the highest slot plus
        // one.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root's tag is null, so calling bind() again on the same view throws; keep
        // this binding instead.
        this.mboundView0.setTag(null);
        this.editUsername = (EditText) bindings[1];
        this.ivDelete = (ImageView) bindings[2];
        // Each cast must match the view type the layout declares for that id, or the constructor
        // throws ClassCastException.
        this.sublimit = (TextView) bindings[3];
        setRootTag(root);
        // Called last, after every field is assigned, so the scheduled pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier value, including the initial all-ones, with the single flag
            // 0x1.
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
        // Stores nothing; it reports success for whatever id is passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so any change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one synchronized block keeps a change made during the pass
            // from being dropped.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayUsernameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayUsernameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which may attach the root to the given parent when
        // attachToRoot is true.
        return DataBindingUtil.<LayUsernameEditBinding>inflate(inflater, R.layout.lay_username_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayUsernameEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayUsernameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, then passed through the tag check in bind.
        return bind(inflater.inflate(R.layout.lay_username_edit, null, false), bindingComponent);
    }

    @NonNull
    public static LayUsernameEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayUsernameEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only the root inflated from this layout; an already bound root, whose tag is
        // null, fails here.
        if (!"layout/lay_username_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayUsernameEditBinding(bindingComponent, view);
    }
}
