/*
 * Holds direct references to the views of the lay_goods_list_rush layout and sets the backgrounds
 * of two of its containers on the first binding pass. The constructor walks the inflated tree once
 * through mapBindings and fills an 18-slot array. Every public view field is cast from that array,
 * and then the binding is marked dirty so the library later calls executeBindings. The bind
 * factories check the root tag before reaching the constructor; the inflate factories either
 * delegate to DataBindingUtil or inflate and then call bind.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavitec.bzframeworkcomponent.recycleview.BZRecyclerView;
import com.quavitec.bzframeworkcomponent.viewpager.ViewPagerIndicator;
import com.yc.ycshop.R;
import com.yc.ycshop.goods.ObservableScrollView;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

public class LayGoodsListRushBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView hintTv;
    @NonNull
    public final TextView hintTv0;
    /**
     * Bit 0x1 is the only flag this class reads, and any nonzero value makes hasPendingBindings
     * report true. The constructor's invalidateAll replaces the initial -1 with 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    @NonNull
    public final SmartRefreshLayout refreshlayout;
    @NonNull
    public final ViewPagerIndicator rushImg;
    @NonNull
    public final RecyclerView rvGoods;
    @NonNull
    public final ObservableScrollView scrollview;
    @NonNull
    public final RelativeLayout secTop;
    @NonNull
    public final BZRecyclerView titleRecycler;
    @NonNull
    public final TextView tvMiaoshaHint;
    @NonNull
    public final TextView tvMiaoshaHint0;
    @NonNull
    public final TextView tvMiaoshaHour;
    @NonNull
    public final TextView tvMiaoshaHour0;
    @NonNull
    public final TextView tvMiaoshaMinute;
    @NonNull
    public final TextView tvMiaoshaMinute0;
    @NonNull
    public final TextView tvMiaoshaSecond;
    @NonNull
    public final TextView tvMiaoshaSecond0;

    static {
        // Example: R.id.rush_img is stored with slot 4, so after mapBindings bindings[4] holds
        // that view and the constructor casts it to ViewPagerIndicator. A slot changed here must
        // match the index read in the constructor.
        sViewsWithIds.put(R.id.title_recycler, 3);
        sViewsWithIds.put(R.id.rush_img, 4);
        sViewsWithIds.put(R.id.scrollview, 5);
        sViewsWithIds.put(R.id.hint_tv, 6);
        sViewsWithIds.put(R.id.tv_miaosha_hint, 7);
        sViewsWithIds.put(R.id.tv_miaosha_hour, 8);
        sViewsWithIds.put(R.id.tv_miaosha_minute, 9);
        sViewsWithIds.put(R.id.tv_miaosha_second, 10);
        sViewsWithIds.put(R.id.refreshlayout, 11);
        sViewsWithIds.put(R.id.rv_goods, 12);
        sViewsWithIds.put(R.id.hint_tv0, 13);
        sViewsWithIds.put(R.id.tv_miaosha_hint0, 14);
        sViewsWithIds.put(R.id.tv_miaosha_hour0, 15);
        sViewsWithIds.put(R.id.tv_miaosha_minute0, 16);
        sViewsWithIds.put(R.id.tv_miaosha_second0, 17);
    }

    /**
     * The third super argument, 0, declares no observed fields, which matches onFieldChange never
     * reporting a change.
     */
    public LayGoodsListRushBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 18 is the highest slot read below, 17, plus one; the count must stay at least that large
        // for every cast to find its view.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.hintTv = ((TextView) bindings[6]);
        this.hintTv0 = ((TextView) bindings[13]);
        this.mboundView0 = ((RelativeLayout) bindings[0]);
        // Clears the binding marker tag so the view's tag is free again; mboundView1 and secTop
        // get the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = ((AutoConstraintLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.refreshlayout = ((SmartRefreshLayout) bindings[11]);
        this.rushImg = ((ViewPagerIndicator) bindings[4]);
        this.rvGoods = ((RecyclerView) bindings[12]);
        this.scrollview = ((ObservableScrollView) bindings[5]);
        this.secTop = ((RelativeLayout) bindings[2]);
        this.secTop.setTag(null);
        this.titleRecycler = ((BZRecyclerView) bindings[3]);
        this.tvMiaoshaHint = ((TextView) bindings[7]);
        this.tvMiaoshaHint0 = ((TextView) bindings[14]);
        this.tvMiaoshaHour = ((TextView) bindings[8]);
        this.tvMiaoshaHour0 = ((TextView) bindings[15]);
        this.tvMiaoshaMinute = ((TextView) bindings[9]);
        this.tvMiaoshaMinute0 = ((TextView) bindings[16]);
        this.tvMiaoshaSecond = ((TextView) bindings[10]);
        this.tvMiaoshaSecond0 = ((TextView) bindings[17]);
        // Stores this binding on the root's tag so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the backgrounds are applied on a later pass
        // rather than inside the constructor.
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
            // Reading and clearing under the lock means an invalidateAll that arrives while the
            // views are being updated sets the bit again and schedules another pass, instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x1, so both backgrounds are set; a later pass
        // with no invalidation sees 0 and touches nothing.
        if ((dirtyFlags & 0x1l) != 0) {
            // The color resource is resolved against this view's own context before it is passed
            // to TBindingAdapter together with the fixed numbers.
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(this.mboundView1, R.color.color_f7f7f7), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            // Uses the same color as mboundView1, but the numeric arguments start with 0, 12, 12
            // where mboundView1 has 12, 0, 0.
            TBindingAdapter.setViewBackground(this.secTop, getColorFromResource(this.secTop, R.color.color_f7f7f7), 0, 12, 12, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LayGoodsListRushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayGoodsListRushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayGoodsListRushBinding) DataBindingUtil.<LayGoodsListRushBinding>inflate(inflater, R.layout.lay_goods_list_rush, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayGoodsListRushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayGoodsListRushBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout_ attributes yield no LayoutParams until
        // the view is added somewhere. The result then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.lay_goods_list_rush, null, false), bindingComponent);
    }

    @NonNull
    public static LayGoodsListRushBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayGoodsListRushBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string. A null tag, or a view from another layout,
        // fails equals and throws a message that names the tag found.
        if (!"layout/lay_goods_list_rush_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayGoodsListRushBinding(bindingComponent, view);
    }
}
