/*
 * Holds typed references to the views of the lay_own layout and, on each full rebind, gives three
 * of its sections a background through TBindingAdapter.setViewBackground. The class has no
 * variables: the only dirty bit is 0x1, which invalidateAll sets and executeBindings clears.
 * inflate and bind create the binding, and bind first checks the root tag. The constructor then
 * lets mapBindings fill a 63-slot array and casts each slot into its field. Slots 4–62 are
 * assigned through sViewsWithIds, and slots 0–3 are the root and the three styled sections. The
 * constructor ends with invalidateAll, so the backgrounds are applied on the first binding pass.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.imageview.BZImageView;
import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.GradationScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LayOwnBinding extends ViewDataBinding {

    /**
     * No other layout is included, so mapBindings has no included bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Maps each view's R.id to its slot in the bindings array; slots 4 to 62 are filled this
        // way, 59 views in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 4);
        sViewsWithIds.put(R.id.iv_banner, 5);
        sViewsWithIds.put(R.id.iv_message, 6);
        sViewsWithIds.put(R.id.iv_setting, 7);
        sViewsWithIds.put(R.id.iv_img, 8);
        sViewsWithIds.put(R.id.iv_service, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_store_manager, 11);
        sViewsWithIds.put(R.id.iv_store_manager, 12);
        sViewsWithIds.put(R.id.my_follow_ll, 13);
        sViewsWithIds.put(R.id.follow_ic, 14);
        sViewsWithIds.put(R.id.collection_ll, 15);
        sViewsWithIds.put(R.id.collection_ic, 16);
        sViewsWithIds.put(R.id.footprint_ll, 17);
        sViewsWithIds.put(R.id.footprint_ic, 18);
        sViewsWithIds.put(R.id.tv_my_orders, 19);
        sViewsWithIds.put(R.id.tv_all_orders, 20);
        sViewsWithIds.put(R.id.iv_order_arrow, 21);
        sViewsWithIds.put(R.id.v_all_orders, 22);
        sViewsWithIds.put(R.id.order_1, 23);
        sViewsWithIds.put(R.id.iv_order_1, 24);
        sViewsWithIds.put(R.id.order_2, 25);
        sViewsWithIds.put(R.id.iv_order_2, 26);
        sViewsWithIds.put(R.id.order_3, 27);
        sViewsWithIds.put(R.id.iv_order_3, 28);
        sViewsWithIds.put(R.id.order_4, 29);
        sViewsWithIds.put(R.id.iv_order_4, 30);
        sViewsWithIds.put(R.id.order_finish, 31);
        sViewsWithIds.put(R.id.iv_order_finish, 32);
        sViewsWithIds.put(R.id.order_5, 33);
        sViewsWithIds.put(R.id.iv_order_5, 34);
        sViewsWithIds.put(R.id.tv_my_loan, 35);
        sViewsWithIds.put(R.id.iv_my_loan, 36);
        sViewsWithIds.put(R.id.v_my_loan, 37);
        sViewsWithIds.put(R.id.my_coupon_iv, 38);
        sViewsWithIds.put(R.id.tv_my_coupon, 39);
        sViewsWithIds.put(R.id.iv_my_coupon, 40);
        sViewsWithIds.put(R.id.my_account_iv, 41);
        sViewsWithIds.put(R.id.tv_my_account, 42);
        sViewsWithIds.put(R.id.iv_my_account, 43);
        sViewsWithIds.put(R.id.my_follow_iv, 44);
        sViewsWithIds.put(R.id.tv_my_follow, 45);
        sViewsWithIds.put(R.id.iv_my_follow, 46);
        sViewsWithIds.put(R.id.v_my_account, 47);
        sViewsWithIds.put(R.id.my_questions_iv, 48);
        sViewsWithIds.put(R.id.tv_my_questions, 49);
        sViewsWithIds.put(R.id.iv_my_questions, 50);
        sViewsWithIds.put(R.id.my_help_iv, 51);
        sViewsWithIds.put(R.id.tv_my_help, 52);
        sViewsWithIds.put(R.id.iv_my_help, 53);
        sViewsWithIds.put(R.id.my_customer_iv, 54);
        sViewsWithIds.put(R.id.tv_my_customer, 55);
        sViewsWithIds.put(R.id.iv_my_customer, 56);
        sViewsWithIds.put(R.id.tv_my_setting, 57);
        sViewsWithIds.put(R.id.iv_my_setting, 58);
        sViewsWithIds.put(R.id.second_title_parent, 59);
        sViewsWithIds.put(R.id.message_iv, 60);
        sViewsWithIds.put(R.id.own_title, 61);
        sViewsWithIds.put(R.id.setting_iv, 62);
    }
    // views
    @NonNull
    public final TypefaceTextView collectionIc;
    @NonNull
    public final RelativeLayout collectionLl;
    @NonNull
    public final TypefaceTextView followIc;
    @NonNull
    public final TypefaceTextView footprintIc;
    @NonNull
    public final RelativeLayout footprintLl;
    @NonNull
    public final AutoConstraintLayout ivBanner;
    @NonNull
    public final CircleImageView ivImg;
    @NonNull
    public final android.widget.ImageView ivMessage;
    @NonNull
    public final android.widget.ImageView ivMyAccount;
    @NonNull
    public final android.widget.ImageView ivMyCoupon;
    @NonNull
    public final android.widget.ImageView ivMyCustomer;
    @NonNull
    public final android.widget.ImageView ivMyFollow;
    @NonNull
    public final android.widget.ImageView ivMyHelp;
    @NonNull
    public final android.widget.ImageView ivMyLoan;
    @NonNull
    public final android.widget.ImageView ivMyQuestions;
    @NonNull
    public final android.widget.ImageView ivMySetting;
    /**
     * The order rows are LinearLayouts and their images are BZImageViews; slot numbers pair each
     * row with the image after it, for example order1 in 23 with ivOrder1 in 24, and orderFinish
     * in 31 with ivOrderFinish in 32.
     */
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
    public final TypefaceTextView ivOrderArrow;
    @NonNull
    public final BZImageView ivOrderFinish;
    @NonNull
    public final android.widget.ImageView ivService;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final android.widget.ImageView ivStoreManager;
    /**
     * Slots 0–3 hold the root and the three sections that executeBindings styles; they are
     * private, so callers reach them only through this class.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AutoConstraintLayout mboundView1;
    @NonNull
    private final AutoConstraintLayout mboundView2;
    @NonNull
    private final AutoConstraintLayout mboundView3;
    @NonNull
    public final android.widget.ImageView messageIv;
    @NonNull
    public final android.widget.ImageView myAccountIv;
    @NonNull
    public final android.widget.ImageView myCouponIv;
    @NonNull
    public final android.widget.ImageView myCustomerIv;
    @NonNull
    public final android.widget.ImageView myFollowIv;
    @NonNull
    public final RelativeLayout myFollowLl;
    @NonNull
    public final android.widget.ImageView myHelpIv;
    @NonNull
    public final android.widget.ImageView myQuestionsIv;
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
    public final LinearLayout orderFinish;
    @NonNull
    public final TextView ownTitle;
    @NonNull
    public final GradationScrollView scrollview;
    @NonNull
    public final AutoConstraintLayout secondTitleParent;
    @NonNull
    public final android.widget.ImageView settingIv;
    @NonNull
    public final TextView tvAllOrders;
    @NonNull
    public final TextView tvMyAccount;
    @NonNull
    public final TextView tvMyCoupon;
    @NonNull
    public final TextView tvMyCustomer;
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

    public LayOwnBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 63 slots cover indices 0 to 62: the four views in 0–3 plus the 59 entries of
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds);
        // Each cast must match the view class the layout has in that slot; any other class there
        // throws ClassCastException while the binding is built.
        this.collectionIc = (TypefaceTextView) bindings[16];
        this.collectionLl = (RelativeLayout) bindings[15];
        this.followIc = (TypefaceTextView) bindings[14];
        this.footprintIc = (TypefaceTextView) bindings[18];
        this.footprintLl = (RelativeLayout) bindings[17];
        this.ivBanner = (AutoConstraintLayout) bindings[5];
        this.ivImg = (CircleImageView) bindings[8];
        this.ivMessage = (android.widget.ImageView) bindings[6];
        this.ivMyAccount = (android.widget.ImageView) bindings[43];
        this.ivMyCoupon = (android.widget.ImageView) bindings[40];
        this.ivMyCustomer = (android.widget.ImageView) bindings[56];
        this.ivMyFollow = (android.widget.ImageView) bindings[46];
        this.ivMyHelp = (android.widget.ImageView) bindings[53];
        this.ivMyLoan = (android.widget.ImageView) bindings[36];
        this.ivMyQuestions = (android.widget.ImageView) bindings[50];
        this.ivMySetting = (android.widget.ImageView) bindings[58];
        this.ivOrder1 = (BZImageView) bindings[24];
        this.ivOrder2 = (BZImageView) bindings[26];
        this.ivOrder3 = (BZImageView) bindings[28];
        this.ivOrder4 = (BZImageView) bindings[30];
        this.ivOrder5 = (BZImageView) bindings[34];
        this.ivOrderArrow = (TypefaceTextView) bindings[21];
        this.ivOrderFinish = (BZImageView) bindings[32];
        this.ivService = (android.widget.ImageView) bindings[9];
        this.ivSetting = (android.widget.ImageView) bindings[7];
        this.ivStoreManager = (android.widget.ImageView) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags are cleared only on slots 0–3; the id-only views keep whatever tag the layout gave
        // them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (AutoConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AutoConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AutoConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.messageIv = (android.widget.ImageView) bindings[60];
        this.myAccountIv = (android.widget.ImageView) bindings[41];
        this.myCouponIv = (android.widget.ImageView) bindings[38];
        this.myCustomerIv = (android.widget.ImageView) bindings[54];
        this.myFollowIv = (android.widget.ImageView) bindings[44];
        this.myFollowLl = (RelativeLayout) bindings[13];
        this.myHelpIv = (android.widget.ImageView) bindings[51];
        this.myQuestionsIv = (android.widget.ImageView) bindings[48];
        this.order1 = (LinearLayout) bindings[23];
        this.order2 = (LinearLayout) bindings[25];
        this.order3 = (LinearLayout) bindings[27];
        this.order4 = (LinearLayout) bindings[29];
        this.order5 = (LinearLayout) bindings[33];
        this.orderFinish = (LinearLayout) bindings[31];
        this.ownTitle = (TextView) bindings[61];
        this.scrollview = (GradationScrollView) bindings[4];
        this.secondTitleParent = (AutoConstraintLayout) bindings[59];
        this.settingIv = (android.widget.ImageView) bindings[62];
        this.tvAllOrders = (TextView) bindings[20];
        this.tvMyAccount = (TextView) bindings[42];
        this.tvMyCoupon = (TextView) bindings[39];
        this.tvMyCustomer = (TextView) bindings[55];
        this.tvMyFollow = (TextView) bindings[45];
        this.tvMyHelp = (TextView) bindings[52];
        this.tvMyLoan = (TextView) bindings[35];
        this.tvMyOrders = (TextView) bindings[19];
        this.tvMyQuestions = (TextView) bindings[49];
        this.tvMySetting = (TextView) bindings[57];
        this.tvName = (TextView) bindings[10];
        this.tvStoreManager = (TextView) bindings[11];
        this.vAllOrders = (View) bindings[22];
        this.vMyAccount = (View) bindings[47];
        this.vMyLoan = (View) bindings[37];
        // Stores this binding on the root so that DataBindingUtil.getBinding can return it for
        // that view later.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; it means all three backgrounds must be reapplied.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variable to set, so nothing is stored and every id is reported as set
        // without reading the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since 0 was passed to the super constructor, so
        // only invalidateAll can cause another pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock, so an invalidateAll that arrives during
            // the view updates leaves its bit set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing here depends on data, so these three calls run on the first pass and after each
        // invalidateAll, and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {

            // getColorFromResource resolves R.color.color_ffffff through the view's own context;
            // the remaining numeric arguments are passed to setViewBackground as they stand, and
            // the same set is used for all three sections.
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView2, getColorFromResource(mboundView2, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.mboundView3, getColorFromResource(mboundView3, R.color.color_ffffff), 12, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    @NonNull
    public static LayOwnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayOwnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root supplies only layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.lay_own, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayOwnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayOwnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container supplies layout parameters, then checks the
        // tag through bind.
        return bind(inflater.inflate(R.layout.lay_own, null, false), bindingComponent);
    }

    @NonNull
    public static LayOwnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayOwnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/lay_own_0 is accepted; any other view, or one with no tag,
        // throws before the constructor casts any slot.
        if (!"layout/lay_own_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayOwnBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
