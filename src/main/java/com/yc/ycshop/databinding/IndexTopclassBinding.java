/*
 * Binds the index top-class item layout. Its only work is painting the vSelect view's background
 * from a color resource; tvName is located by id and filled in by callers. The constructor maps
 * three views, clears the tags on the root and vSelect, and calls invalidateAll, which sets bit
 * 0x1. executeBindings checks that bit before calling TBindingAdapter.setViewBackground.
 * setVariable accepts no variables, so the background is applied only after construction or after
 * a later invalidateAll.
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

import com.yc.ycshop.R;
import com.yc.ycshop.weight.TBindingAdapter;

public class IndexTopclassBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only tv_name is located by id, into slot 2. vSelect in slot 1 and the root in slot 0
        // come from their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final View vSelect;


    /**
     * All bits are set at first, so the binding reports pending work until the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public IndexTopclassBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array of 3 slots whose indices must match the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tvName was found by id, so its tag is left as it is, unlike the root and vSelect.
        this.tvName = (TextView) bindings[2];
        this.vSelect = (View) bindings[1];
        this.vSelect.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit executeBindings tests. Setting it makes the next pass
                // repaint vSelect.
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
        // Returns true for any id without storing anything.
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
        synchronized(this) {
            // Read and clear under the lock, so a call to invalidateAll during the pass schedules
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when 0x1 was set, that is, after construction or invalidateAll. The color is
        // resolved from the resource through vSelect at bind time.
        if ((dirtyFlags & 0x1L) != 0) {
            TBindingAdapter.setViewBackground(this.vSelect, getColorFromResource(this.vSelect, R.color.color_FF8809),
                10, 0, 0,
                0, 0, 0,
                0, 0, 0);
        }
    }

    @NonNull
    public static IndexTopclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexTopclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (IndexTopclassBinding) DataBindingUtil.inflate(inflater, R.layout.index_topclass, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IndexTopclassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexTopclassBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.index_topclass, null, false), bindingComponent);
    }

    @NonNull
    public static IndexTopclassBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IndexTopclassBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/index_topclass_0"; otherwise a RuntimeException that
        // names the tag found is thrown.
        if (!"layout/index_topclass_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IndexTopclassBinding(bindingComponent, view);
    }
}
