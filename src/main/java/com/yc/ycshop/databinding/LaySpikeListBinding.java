/*
 * Lets the data binding library create the flash-sale page and gives callers sixteen of its views
 * as fields. The constructor maps thirteen views through the id table and three through binding
 * tags, then calls invalidateAll. Its 0x1 bit makes the next executeBindings pass draw the two
 * backgrounds. Nothing else in the class touches the views, so the countdown texts, the title
 * recycler, the refresh layout and the goods list are left for callers. The bit is set only by
 * invalidateAll, so the backgrounds are redrawn only on a full rebind.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.BZRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

/**
 * Binding of lay_spike_list, the flash-sale page (twin of lay_goods_list_rush): binds no variable and
 * paints the fixed backgrounds of the header card and the sticky time bar sec_top.
 */
public class LaySpikeListBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 3 to 15 come from ids; 0 to 2 are kept for the root, the header card and sec_top,
        // which are found by binding tag instead.
        sViewsWithIds.put(R.id.title_recycler, 3);
        sViewsWithIds.put(R.id.hint_tv, 4);
        sViewsWithIds.put(R.id.tv_miaosha_hint, 5);
        sViewsWithIds.put(R.id.tv_miaosha_hour, 6);
        sViewsWithIds.put(R.id.tv_miaosha_minute, 7);
        sViewsWithIds.put(R.id.tv_miaosha_second, 8);
        sViewsWithIds.put(R.id.smartrefreshlayout, 9);
        sViewsWithIds.put(R.id.rv_goods, 10);
        sViewsWithIds.put(R.id.hint_tv_head, 11);
        sViewsWithIds.put(R.id.tv_miaosha_hint_head, 12);
        sViewsWithIds.put(R.id.tv_miaosha_hour_head, 13);
        sViewsWithIds.put(R.id.tv_miaosha_minute_head, 14);
        sViewsWithIds.put(R.id.tv_miaosha_second_head, 15);
    }

    /**
     * The root and the header card are private because executeBindings is their only user.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    @NonNull
    public final RelativeLayout secTop;
    @NonNull
    public final BZRecyclerView titleRecycler;
    @NonNull
    public final TextView hintTv;
    @NonNull
    public final TextView tvMiaoshaHint;
    @NonNull
    public final TextView tvMiaoshaHour;
    @NonNull
    public final TextView tvMiaoshaMinute;
    @NonNull
    public final TextView tvMiaoshaSecond;
    @NonNull
    public final SmartRefreshLayout smartrefreshlayout;
    @NonNull
    public final RecyclerView rvGoods;
    @NonNull
    public final TextView hintTvHead;
    @NonNull
    public final TextView tvMiaoshaHintHead;
    @NonNull
    public final TextView tvMiaoshaHourHead;
    @NonNull
    public final TextView tvMiaoshaMinuteHead;
    @NonNull
    public final TextView tvMiaoshaSecondHead;

    private long mDirtyFlags = -1;

    public LaySpikeListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 16 slots: the three tag-matched views at 0 to 2 and the thirteen id-table views at 3 to
        // 15.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AutoConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // sec_top is both tag-matched, since it gets a background below, and public, so its tag is
        // cleared like the other two.
        this.secTop = (RelativeLayout) bindings[2];
        this.secTop.setTag(null);
        this.titleRecycler = (BZRecyclerView) bindings[3];
        this.hintTv = (TextView) bindings[4];
        this.tvMiaoshaHint = (TextView) bindings[5];
        this.tvMiaoshaHour = (TextView) bindings[6];
        this.tvMiaoshaMinute = (TextView) bindings[7];
        this.tvMiaoshaSecond = (TextView) bindings[8];
        this.smartrefreshlayout = (SmartRefreshLayout) bindings[9];
        this.rvGoods = (RecyclerView) bindings[10];
        this.hintTvHead = (TextView) bindings[11];
        this.tvMiaoshaHintHead = (TextView) bindings[12];
        this.tvMiaoshaHourHead = (TextView) bindings[13];
        this.tvMiaoshaMinuteHead = (TextView) bindings[14];
        this.tvMiaoshaSecondHead = (TextView) bindings[15];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only place the dirty bit is set, since no variable or observed field exists.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No includes or child bindings exist, so the flags alone decide.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is answered with true and ignored.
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
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x1, and 0x1 & 0x1 is nonzero, so both
        // backgrounds are painted; a later pass with no new invalidateAll sees 0 and paints
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each color is resolved through the view it will paint; the numbers are fixed here
            // and passed to TBindingAdapter unchanged.
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, R.color.color_f7f7f7), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // Same color as the card above; the two calls differ only in which numeric slots carry
            // 12.
            TBindingAdapter.setViewBackground(this.secTop, getColorFromResource(this.secTop, R.color.color_f7f7f7), 0, 12, 12, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LaySpikeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySpikeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LaySpikeListBinding>inflate(inflater, R.layout.lay_spike_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LaySpikeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySpikeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached, then checked in bind before the binding is
        // built.
        return bind(inflater.inflate(R.layout.lay_spike_list, null, false), bindingComponent);
    }

    @NonNull
    public static LaySpikeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LaySpikeListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's exact tag, null included, throws and reports the tag it
        // carried.
        if (!"layout/lay_spike_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LaySpikeListBinding(bindingComponent, view);
    }
}
