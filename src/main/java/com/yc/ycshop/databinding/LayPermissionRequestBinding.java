/*
 * Holds typed references to the views of lay_permission_request and styles two of them in code.
 * The constructor maps the view tree once into nine slots, fills the final fields and requests a
 * rebind. executeBindings then takes the dirty bit under the object's lock and gives both the
 * inner container and the header view their backgrounds through TBindingAdapter.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;
import com.zhy.autolayout.AutoLinearLayout;

public class LayPermissionRequestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 3 to 8. Slots 0 to 2 (root, inner container and header view) are found by
     * their layout tags, so the constructor's nine-slot array covers them all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.iv_head, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_info, 6);
        sViewsWithIds.put(R.id.tv_submit, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    private final AutoLinearLayout mboundView0;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings. invalidateAll replaces the mask with the single tested bit 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vHeadBg;

    public LayPermissionRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivClose = (ImageView) bindings[3];
        this.ivHead = (ImageView) bindings[4];
        this.mboundView0 = (AutoLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AutoConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvCancel = (TextView) bindings[8];
        this.tvInfo = (TextView) bindings[6];
        this.tvSubmit = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[5];
        // vHeadBg has no entry in sViewsWithIds. It comes from slot 2 through its tag, which the
        // next line clears like those of the other tagged views.
        this.vHeadBg = (View) bindings[2];
        this.vHeadBg.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which paints both backgrounds on
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares this lock with executeBindings, so the bit is never lost between that method's
        // read and its reset.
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
        // Stores nothing and returns true for any id and value.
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
        // Reads and clears the flags together: a later invalidateAll sets 0x1 again and triggers
        // one more pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: with flags at 0x1, both calls below run once. With no new invalidation, the
        // next pass sees 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.color_ffffff), 20, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // Unlike the call above, this passes two colour resources, resolved through vHeadBg's
            // context, along with its other fixed arguments.
            TBindingAdapter.setViewBackground(this.vHeadBg, 0, 0, 20, 20, 0, 0, 0, 0, getColorFromResource(vHeadBg, R.color.color_FF4309), getColorFromResource(vHeadBg, R.color.color_FFA115), 0);
        }
    }
    @NonNull
    public static LayPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.lay_permission_request, null, false), bindingComponent);
    }
    @NonNull
    public static LayPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for this layout, and the cast expects it to be
        // this one.
        return (LayPermissionRequestBinding)DataBindingUtil.inflate(inflater, R.layout.lay_permission_request, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayPermissionRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayPermissionRequestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than this layout's root, including one whose tag is null, throws here and
        // shows the tag found.
        if (!"layout/lay_permission_request_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayPermissionRequestBinding(bindingComponent, view);
    }
}
