/*
 * Holds typed references to the views of the lay_own_new layout and applies the one background
 * this layout sets in code. The constructor walks the inflated tree once with mapBindings, using
 * sViewsWithIds to put each view that has an id at a fixed array slot, then casts each slot into a
 * final field. Every static inflate and bind overload ends in that constructor, after bind has
 * checked the root tag. The constructor marks the binding dirty and requests a rebind.
 * executeBindings later reads and clears mDirtyFlags under the object's lock and styles
 * mboundView1 through TBindingAdapter.setViewBackground.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.imageview.BZImageView;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.TBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class LayOwnNewBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that there are no included layouts to bind separately.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * the same slot numbers, so the two must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots start at 2 because slot 0 is the NestedScrollView root and slot 1 the
        // AutoConstraintLayout, both found by their tags rather than by id. The highest slot, 37,
        // therefore fits the 38-element array the constructor asks for.
        sViewsWithIds.put(R.id.iv_img, 2);
        sViewsWithIds.put(R.id.iv_service, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_store_manager, 5);
        sViewsWithIds.put(R.id.iv_store_manager, 6);
        sViewsWithIds.put(R.id.tv_my_orders, 7);
        sViewsWithIds.put(R.id.tv_all_orders, 8);
        sViewsWithIds.put(R.id.iv_order_arrow, 9);
        sViewsWithIds.put(R.id.v_all_orders, 10);
        sViewsWithIds.put(R.id.order_1, 11);
        sViewsWithIds.put(R.id.iv_order_1, 12);
        sViewsWithIds.put(R.id.order_2, 13);
        sViewsWithIds.put(R.id.iv_order_2, 14);
        sViewsWithIds.put(R.id.order_3, 15);
        sViewsWithIds.put(R.id.iv_order_3, 16);
        sViewsWithIds.put(R.id.order_4, 17);
        sViewsWithIds.put(R.id.iv_order_4, 18);
        sViewsWithIds.put(R.id.order_5, 19);
        sViewsWithIds.put(R.id.iv_order_5, 20);
        sViewsWithIds.put(R.id.v_my_orders, 21);
        sViewsWithIds.put(R.id.tv_my_loan, 22);
        sViewsWithIds.put(R.id.iv_my_loan, 23);
        sViewsWithIds.put(R.id.v_my_loan, 24);
        sViewsWithIds.put(R.id.tv_my_coupon, 25);
        sViewsWithIds.put(R.id.iv_my_coupon, 26);
        sViewsWithIds.put(R.id.tv_my_follow, 27);
        sViewsWithIds.put(R.id.iv_my_follow, 28);
        sViewsWithIds.put(R.id.tv_my_account, 29);
        sViewsWithIds.put(R.id.iv_my_account, 30);
        sViewsWithIds.put(R.id.v_my_account, 31);
        sViewsWithIds.put(R.id.tv_my_questions, 32);
        sViewsWithIds.put(R.id.iv_my_questions, 33);
        sViewsWithIds.put(R.id.tv_my_help, 34);
        sViewsWithIds.put(R.id.iv_my_help, 35);
        sViewsWithIds.put(R.id.tv_my_setting, 36);
        sViewsWithIds.put(R.id.iv_my_setting, 37);
    }

    /**
     * Cast from slot 2 in the constructor, which throws ClassCastException if the view under
     * iv_img is of another type.
     */
    @NonNull
    public final CircleImageView ivImg;
    @NonNull
    public final ImageView ivMyAccount;
    @NonNull
    public final ImageView ivMyCoupon;
    @NonNull
    public final ImageView ivMyFollow;
    @NonNull
    public final ImageView ivMyHelp;
    @NonNull
    public final ImageView ivMyLoan;
    @NonNull
    public final ImageView ivMyQuestions;
    @NonNull
    public final ImageView ivMySetting;
    @NonNull
    public final BZImageView ivOrder1;
    @NonNull
    public final BZImageView ivOrder2;
    @NonNull
    public final BZImageView ivOrder3;
    @NonNull
    public final BZImageView ivOrder4;
    @NonNull
    public final BZImageView ivOrder5;
    @NonNull
    public final ImageView ivOrderArrow;
    @NonNull
    public final ImageView ivService;
    @NonNull
    public final ImageView ivStoreManager;
    /**
     * Kept private: mboundView1 is only used by executeBindings, and mboundView0 is only held.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    /**
     * Bit mask of pending work. The -1 sets every bit, so a binding still reports pending before
     * invalidateAll narrows the mask to 0x1, the only bit this class tests.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout order1;
    @NonNull
    public final LinearLayout order2;
    @NonNull
    public final LinearLayout order3;
    @NonNull
    public final LinearLayout order4;
    @NonNull
    public final LinearLayout order5;
    @NonNull
    public final TextView tvAllOrders;
    @NonNull
    public final TextView tvMyAccount;
    @NonNull
    public final TextView tvMyCoupon;
    @NonNull
    public final TextView tvMyFollow;
    @NonNull
    public final TextView tvMyHelp;
    @NonNull
    public final TextView tvMyLoan;
    @NonNull
    public final TextView tvMyOrders;
    @NonNull
    public final TextView tvMyQuestions;
    @NonNull
    public final TextView tvMySetting;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStoreManager;
    @NonNull
    public final View vAllOrders;
    @NonNull
    public final View vMyAccount;
    @NonNull
    public final View vMyLoan;
    @NonNull
    public final View vMyOrders;

    public LayOwnNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable local fields to track, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Walks root once and fills 38 slots: slots 0 and 1 by their layout tags, and the rest by
        // the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.ivImg = (CircleImageView) bindings[2];
        this.ivMyAccount = (ImageView) bindings[30];
        this.ivMyCoupon = (ImageView) bindings[26];
        this.ivMyFollow = (ImageView) bindings[28];
        this.ivMyHelp = (ImageView) bindings[35];
        this.ivMyLoan = (ImageView) bindings[23];
        this.ivMyQuestions = (ImageView) bindings[33];
        this.ivMySetting = (ImageView) bindings[37];
        this.ivOrder1 = (BZImageView) bindings[12];
        this.ivOrder2 = (BZImageView) bindings[14];
        this.ivOrder3 = (BZImageView) bindings[16];
        this.ivOrder4 = (BZImageView) bindings[18];
        this.ivOrder5 = (BZImageView) bindings[20];
        this.ivOrderArrow = (ImageView) bindings[9];
        this.ivService = (ImageView) bindings[3];
        this.ivStoreManager = (ImageView) bindings[6];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Clears the layout tag that was used to find this view, so it does not stay on the view
        // after mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AutoConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.order1 = (LinearLayout) bindings[11];
        this.order2 = (LinearLayout) bindings[13];
        this.order3 = (LinearLayout) bindings[15];
        this.order4 = (LinearLayout) bindings[17];
        this.order5 = (LinearLayout) bindings[19];
        this.tvAllOrders = (TextView) bindings[8];
        this.tvMyAccount = (TextView) bindings[29];
        this.tvMyCoupon = (TextView) bindings[25];
        this.tvMyFollow = (TextView) bindings[27];
        this.tvMyHelp = (TextView) bindings[34];
        this.tvMyLoan = (TextView) bindings[22];
        this.tvMyOrders = (TextView) bindings[7];
        this.tvMyQuestions = (TextView) bindings[32];
        this.tvMySetting = (TextView) bindings[36];
        this.tvName = (TextView) bindings[4];
        this.tvStoreManager = (TextView) bindings[5];
        this.vAllOrders = (View) bindings[10];
        this.vMyAccount = (View) bindings[31];
        this.vMyLoan = (View) bindings[24];
        this.vMyOrders = (View) bindings[21];
        // Stores this binding on root, so DataBindingUtil can hand back this same object for that
        // view later.
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and schedules executeBindings, so the background is applied on
        // the first rebind after construction.
        invalidateAll();
    }

    /**
     * Sets the only dirty bit under the lock shared with executeBindings, then asks for a rebind.
     * Repeated calls before that rebind set the same bit again, so one executeBindings run covers
     * all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit of mDirtyFlags is set: from construction until executeBindings clears it,
     * and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing; it ignores both arguments and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observables are registered here, so there is no change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so an invalidateAll that arrives during
        // the work below keeps its bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction mDirtyFlags is 0x1, so the test passes and the
        // background is set. A second call with no invalidation in between sees 0 and does
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // Resolves the white colour through mboundView1 and passes it, with fixed numeric
            // arguments, to TBindingAdapter, which decides what they mean for the background.
            TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.color_ffffff), 0, 25, 25, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    /**
     * Shorthand for the two-argument form, using the default component set on DataBindingUtil.
     */
    @NonNull
    public static LayOwnNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayOwnNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.lay_own_new, null, false), bindingComponent);
    }
    @NonNull
    public static LayOwnNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayOwnNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, picks the binding class for it and may attach the
        // result to root. The cast expects that class to be this one.
        return (LayOwnNewBinding)DataBindingUtil.inflate(inflater, R.layout.lay_own_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayOwnNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayOwnNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, a child view, or a view with a null tag fails this check,
        // and the exception message shows the tag that was found.
        if (!"layout/lay_own_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only after the tag check, so mapBindings always starts from this layout's root.
        return new LayOwnNewBinding(bindingComponent, view);
    }
}
