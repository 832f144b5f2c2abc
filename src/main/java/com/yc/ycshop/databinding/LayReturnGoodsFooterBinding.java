/*
 * Wraps the lay_return_goods_footer layout, exposing its views and styling two of them. The
 * constructor fills fields from the mapBindings slots: slot 0 is the root, slots 1 and 2 are found
 * by binding tag, and 3 to 10 by id. mDirtyFlags, guarded by the instance lock, is set by
 * invalidateAll and read and cleared by executeBindings, which then gives etRemarks and tvSubmit
 * their backgrounds. bind accepts a view only if its tag names this layout.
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
import android.widget.TextView;

import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

public class LayReturnGoodsFooterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only views with ids appear here; slots 0 to 2 hold the root, etRemarks and tvSubmit, which
     * are found without an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etRemarks;
    @NonNull
    public final ImageView ivReturnReason;
    @NonNull
    private final AutoConstraintLayout mboundView0;
    @NonNull
    public final TextView tvRemarksTag;
    @NonNull
    public final TextView tvReturnInfo;
    @NonNull
    public final TextView tvReturnPrice;
    @NonNull
    public final TextView tvReturnReason;
    @NonNull
    public final TextView tvReturnReasonTag;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final View vLine;
    @NonNull
    public final View vLine2;
    /**
     * All bits set at start; invalidateAll narrows it to 1, the only bit executeBindings tests.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_return_info, 3);
        sViewsWithIds.put(R.id.tv_return_price, 4);
        sViewsWithIds.put(R.id.v_line, 5);
        sViewsWithIds.put(R.id.tv_return_reason_tag, 6);
        sViewsWithIds.put(R.id.tv_return_reason, 7);
        sViewsWithIds.put(R.id.iv_return_reason, 8);
        sViewsWithIds.put(R.id.v_line_2, 9);
        sViewsWithIds.put(R.id.tv_remarks_tag, 10);
    }

    public LayReturnGoodsFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 slots, one more than the highest index, 10, in the table.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.etRemarks = (EditText) bindings[1];
        // Clears the marker tag used to find this view, so nothing left over from lookup stays on
        // it.
        this.etRemarks.setTag((Object) null);
        this.ivReturnReason = (ImageView) bindings[8];
        this.mboundView0 = (AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.tvRemarksTag = (TextView) bindings[10];
        this.tvReturnInfo = (TextView) bindings[3];
        this.tvReturnPrice = (TextView) bindings[4];
        this.tvReturnReason = (TextView) bindings[7];
        this.tvReturnReasonTag = (TextView) bindings[6];
        this.tvSubmit = (TextView) bindings[2];
        // tvSubmit, found in slot 2, gets the same tag clearing.
        this.tvSubmit.setTag((Object) null);
        this.vLine = (View) bindings[5];
        this.vLine2 = (View) bindings[9];
        // Attaches this binding to the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only source of the dirty bit, since variables and field changes never set it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any id and value and ignores them.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Trace: flags are 1 after construction; the locked block copies 1 and writes 0, and 1 & 1 is
     * nonzero, so both backgrounds are set once; a later pass sees 0 and skips until
     * invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 1) != 0) {
            // etRemarks is the only call here passing a second color, color_eeeeee, followed by a
            // further number; tvSubmit below gets one color, and all its other arguments are zero
            // except the first number.
            TBindingAdapter.setViewBackground(this.etRemarks, getColorFromResource(this.etRemarks, (int) R.color.color_f7f7f7), 10, 0, 0, 0, 0, getColorFromResource(this.etRemarks, (int) R.color.color_eeeeee), 2, 0, 0, 0);
            TBindingAdapter.setViewBackground(this.tvSubmit, getColorFromResource(this.tvSubmit, (int) R.color.color_FF8809), 10, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LayReturnGoodsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayReturnGoodsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayReturnGoodsFooterBinding) DataBindingUtil.inflate(inflater, R.layout.lay_return_goods_footer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment; bind then checks the tag.
     */
    @NonNull
    public static LayReturnGoodsFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_return_goods_footer, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static LayReturnGoodsFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Any tag other than this layout's, null included, ends in a RuntimeException that quotes it.
     */
    @NonNull
    public static LayReturnGoodsFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/lay_return_goods_footer_0".equals(view.getTag())) {
            return new LayReturnGoodsFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
