/*
 * Wraps the inflated goods-detail layout in typed view fields and declares no data variables. The
 * constructor asks the data binding base class to locate 81 views: slot 0 is the root, slots 1 to
 * 8 are views carrying binding tags, and slots 9 to 80 are views found through the id table built
 * in the static block. Each view is cast into a public final field, and the binding is then marked
 * fully dirty. The first executeBindings pass applies constant TBindingAdapter background settings
 * to eight of the tagged views. Static inflate and bind methods are the only ways to build an
 * instance, and bind rejects a root view whose tag is not this layout's tag.
 */
package com.yc.ycshop.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yc.ycshop.R;

public class LayGoodsDetailNewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no sub-layouts that get their own bindings, so mapBindings
     * has no nested bindings to create.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 0 to 8 are left
     * out because those views are found through their binding tags, not their ids. A new id-only
     * view needs an unused slot, and the 81 passed to mapBindings must stay one above the highest
     * slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.vp, 10);
        sViewsWithIds.put(R.id.iv_goods, 11);
        sViewsWithIds.put(R.id.second_kill, 12);
        sViewsWithIds.put(R.id.tv_price_seckill, 13);
        sViewsWithIds.put(R.id.tv_old_price_seckill, 14);
        sViewsWithIds.put(R.id.tv_goods_count, 15);
        sViewsWithIds.put(R.id.sec_title, 16);
        sViewsWithIds.put(R.id.acl_goods_info, 17);
        sViewsWithIds.put(R.id.tv_price, 18);
        sViewsWithIds.put(R.id.tv_old_price, 19);
        sViewsWithIds.put(R.id.tv_sale, 20);
        sViewsWithIds.put(R.id.tv_repertory, 21);
        sViewsWithIds.put(R.id.tv_spec, 22);
        sViewsWithIds.put(R.id.tv_name, 23);
        sViewsWithIds.put(R.id.iv_follow, 24);
        sViewsWithIds.put(R.id.tv_follow, 25);
        sViewsWithIds.put(R.id.v_follow, 26);
        sViewsWithIds.put(R.id.discount_list_ll, 27);
        sViewsWithIds.put(R.id.discount_list, 28);
        sViewsWithIds.put(R.id.ll_shop_coupon, 29);
        sViewsWithIds.put(R.id.tv_coupon, 30);
        sViewsWithIds.put(R.id.rv_coupon, 31);
        sViewsWithIds.put(R.id.iv_coupon, 32);
        sViewsWithIds.put(R.id.ll_activity, 33);
        sViewsWithIds.put(R.id.rv_activity, 34);
        sViewsWithIds.put(R.id.ll_stepprice, 35);
        sViewsWithIds.put(R.id.stepprice, 36);
        sViewsWithIds.put(R.id.ll_sku, 37);
        sViewsWithIds.put(R.id.ll_goodsdetail_skulist, 38);
        sViewsWithIds.put(R.id.goodsdetail_skulist, 39);
        sViewsWithIds.put(R.id.acl_comments, 40);
        sViewsWithIds.put(R.id.tv_comments, 41);
        sViewsWithIds.put(R.id.tv_all_comment, 42);
        sViewsWithIds.put(R.id.iv_all_comment, 43);
        sViewsWithIds.put(R.id.v_comment_line, 44);
        sViewsWithIds.put(R.id.rv_commonts, 45);
        sViewsWithIds.put(R.id.all_comment_empty, 46);
        sViewsWithIds.put(R.id.xiv_shop_img, 47);
        sViewsWithIds.put(R.id.tv_shop_name, 48);
        sViewsWithIds.put(R.id.tv_describe, 49);
        sViewsWithIds.put(R.id.tv_all_goods_num_i, 50);
        sViewsWithIds.put(R.id.tv_all_goods_num, 51);
        sViewsWithIds.put(R.id.tv_sale_num_i, 52);
        sViewsWithIds.put(R.id.tv_sale_num, 53);
        sViewsWithIds.put(R.id.tv_attention_num_i, 54);
        sViewsWithIds.put(R.id.tv_attention_num, 55);
        sViewsWithIds.put(R.id.ll_recommend, 56);
        sViewsWithIds.put(R.id.tv_recommend_more, 57);
        sViewsWithIds.put(R.id.iv_recommend_more, 58);
        sViewsWithIds.put(R.id.vp_recommend, 59);
        sViewsWithIds.put(R.id.circleIndicator, 60);
        sViewsWithIds.put(R.id.iv_immune_top, 61);
        sViewsWithIds.put(R.id.webView, 62);
        sViewsWithIds.put(R.id.iv_immune, 63);
        sViewsWithIds.put(R.id.toolbar, 64);
        sViewsWithIds.put(R.id.ll_titlebar, 65);
        sViewsWithIds.put(R.id.v_anchor, 66);
        sViewsWithIds.put(R.id.tv_title_goods, 67);
        sViewsWithIds.put(R.id.tv_title_info, 68);
        sViewsWithIds.put(R.id.iv_back, 69);
        sViewsWithIds.put(R.id.ttv_menu, 70);
        sViewsWithIds.put(R.id.v_menu, 71);
        sViewsWithIds.put(R.id.acl_bottom, 72);
        sViewsWithIds.put(R.id.iv_shop, 73);
        sViewsWithIds.put(R.id.tv_shop, 74);
        sViewsWithIds.put(R.id.iv_service, 75);
        sViewsWithIds.put(R.id.tv_service, 76);
        sViewsWithIds.put(R.id.ll_cart, 77);
        sViewsWithIds.put(R.id.iv_cart, 78);
        sViewsWithIds.put(R.id.tv_cart, 79);
        // Slot 80 is the highest index used, which is why the constructor asks mapBindings for 81
        // entries.
        sViewsWithIds.put(R.id.tv_add_cart, 80);
    }
    // dirty flags; bit 0 requests a full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    public final com.yc.ycshop.weight.AutoConstraintLayout aclBottom;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.auto.AutoConstraintLayout aclComments;
    @NonNull
    public final com.yc.ycshop.weight.AutoConstraintLayout aclGoodsInfo;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout allCommentEmpty;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.viewpager.CirclePageIndicator circleIndicator;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.recycleview.UnSlipRecyclerView discountList;
    @NonNull
    public final android.widget.LinearLayout discountListLl;
    @NonNull
    public final com.yc.ycshop.weight.SKURecyclerView goodsdetailSkulist;
    /**
     * Gets its background in executeBindings, as do minute, second, tvClock, tvGoShop, vClock,
     * vLineGoods and vLineInfo.
     */
    @NonNull
    public final android.widget.TextView hour;
    @NonNull
    public final android.widget.ImageView ivAllComment;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivCart;
    @NonNull
    public final android.widget.ImageView ivCoupon;
    @NonNull
    public final android.widget.ImageView ivFollow;
    @NonNull
    public final android.widget.ImageView ivGoods;
    @NonNull
    public final android.widget.ImageView ivImmune;
    @NonNull
    public final android.widget.ImageView ivImmuneTop;
    @NonNull
    public final android.widget.ImageView ivRecommendMore;
    @NonNull
    public final android.widget.ImageView ivService;
    @NonNull
    public final android.widget.ImageView ivShop;
    @NonNull
    public final android.widget.LinearLayout llActivity;
    @NonNull
    public final android.widget.LinearLayout llCart;
    @NonNull
    public final android.widget.LinearLayout llGoodsdetailSkulist;
    @NonNull
    public final android.widget.LinearLayout llRecommend;
    @NonNull
    public final android.widget.LinearLayout llShopCoupon;
    @NonNull
    public final android.widget.LinearLayout llSku;
    @NonNull
    public final android.widget.LinearLayout llStepprice;
    @NonNull
    public final android.widget.RelativeLayout llTitlebar;
    /**
     * The layout root at slot 0, kept private because no binding expression or caller needs it
     * beyond tag handling.
     */
    @NonNull
    private final com.yc.ycshop.weight.AutoConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView minute;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvActivity;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCommonts;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCoupon;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.BZScrollView scrollView;
    @NonNull
    public final android.widget.TextView secTitle;
    @NonNull
    public final android.widget.TextView second;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout secondKill;
    @NonNull
    public final com.yc.ycshop.weight.PriceStepView stepprice;
    @NonNull
    public final android.widget.RelativeLayout toolbar;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.textview.TypefaceTextView ttvMenu;
    @NonNull
    public final android.widget.TextView tvAddCart;
    @NonNull
    public final android.widget.TextView tvAllComment;
    @NonNull
    public final android.widget.TextView tvAllGoodsNum;
    @NonNull
    public final android.widget.TextView tvAllGoodsNumI;
    @NonNull
    public final android.widget.TextView tvAttentionNum;
    @NonNull
    public final android.widget.TextView tvAttentionNumI;
    @NonNull
    public final android.widget.TextView tvCart;
    @NonNull
    public final android.widget.TextView tvClock;
    @NonNull
    public final android.widget.TextView tvComments;
    @NonNull
    public final android.widget.TextView tvCoupon;
    @NonNull
    public final android.widget.TextView tvDescribe;
    @NonNull
    public final android.widget.TextView tvFollow;
    @NonNull
    public final android.widget.TextView tvGoShop;
    @NonNull
    public final android.widget.TextView tvGoodsCount;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final com.yc.ycshop.weight.PriceTextView tvOldPrice;
    @NonNull
    public final android.widget.TextView tvOldPriceSeckill;
    @NonNull
    public final com.yc.ycshop.weight.PriceTextView tvPrice;
    @NonNull
    public final android.widget.TextView tvPriceSeckill;
    @NonNull
    public final android.widget.TextView tvRecommendMore;
    @NonNull
    public final android.widget.TextView tvRepertory;
    @NonNull
    public final android.widget.TextView tvSale;
    @NonNull
    public final android.widget.TextView tvSaleNum;
    @NonNull
    public final android.widget.TextView tvSaleNumI;
    @NonNull
    public final android.widget.TextView tvService;
    @NonNull
    public final android.widget.TextView tvShop;
    @NonNull
    public final android.widget.TextView tvShopName;
    @NonNull
    public final android.widget.TextView tvSpec;
    @NonNull
    public final android.widget.TextView tvTitleGoods;
    @NonNull
    public final android.widget.TextView tvTitleInfo;
    @NonNull
    public final android.view.View vAnchor;
    @NonNull
    public final android.view.View vClock;
    @NonNull
    public final android.view.View vCommentLine;
    @NonNull
    public final android.view.View vFollow;
    @NonNull
    public final android.view.View vLineGoods;
    @NonNull
    public final android.view.View vLineInfo;
    @NonNull
    public final android.view.View vMenu;
    @NonNull
    public final com.quavitec.bzframeworkcomponent.viewpager.ViewPagerIndicator vp;
    @NonNull
    public final com.yc.ycshop.utils.NoVerticalViewPager vpRecommend;
    @NonNull
    public final android.webkit.WebView webView;
    @NonNull
    public final com.yc.ycshop.weight.XImageView xivShopImg;

    /**
     * Normally reached through bind or the inflate overloads, which check the root tag first. The
     * field assignments must happen before invalidateAll, because the rebind it schedules reads
     * hour, minute and the other background views.
     */
    public LayGoodsDetailNewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observable fields this binding watches, which is consistent with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Returns an 81-slot array filled by walking the view tree. Tagged views land in the low
        // slots and id-listed views land in the slots given by sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 81, sIncludes, sViewsWithIds);
        this.aclBottom = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[72];
        this.aclComments = (com.quavitec.bzframeworkcomponent.auto.AutoConstraintLayout) bindings[40];
        this.aclGoodsInfo = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[17];
        this.allCommentEmpty = (com.zhy.autolayout.AutoLinearLayout) bindings[46];
        this.circleIndicator = (com.quavitec.bzframeworkcomponent.viewpager.CirclePageIndicator) bindings[60];
        this.discountList = (com.quavitec.bzframeworkcomponent.recycleview.UnSlipRecyclerView) bindings[28];
        this.discountListLl = (android.widget.LinearLayout) bindings[27];
        this.goodsdetailSkulist = (com.yc.ycshop.weight.SKURecyclerView) bindings[39];
        this.hour = (android.widget.TextView) bindings[3];
        // The tag was only needed so mapBindings could find this view, so it is cleared and the
        // view's tag is left empty for other use; each tagged view in slots 0 to 8 gets the same
        // treatment.
        this.hour.setTag(null);
        this.ivAllComment = (android.widget.ImageView) bindings[43];
        this.ivBack = (android.widget.ImageView) bindings[69];
        this.ivCart = (android.widget.ImageView) bindings[78];
        this.ivCoupon = (android.widget.ImageView) bindings[32];
        this.ivFollow = (android.widget.ImageView) bindings[24];
        this.ivGoods = (android.widget.ImageView) bindings[11];
        this.ivImmune = (android.widget.ImageView) bindings[63];
        this.ivImmuneTop = (android.widget.ImageView) bindings[61];
        this.ivRecommendMore = (android.widget.ImageView) bindings[58];
        this.ivService = (android.widget.ImageView) bindings[75];
        this.ivShop = (android.widget.ImageView) bindings[73];
        this.llActivity = (android.widget.LinearLayout) bindings[33];
        this.llCart = (android.widget.LinearLayout) bindings[77];
        this.llGoodsdetailSkulist = (android.widget.LinearLayout) bindings[38];
        this.llRecommend = (android.widget.LinearLayout) bindings[56];
        this.llShopCoupon = (android.widget.LinearLayout) bindings[29];
        this.llSku = (android.widget.LinearLayout) bindings[37];
        this.llStepprice = (android.widget.LinearLayout) bindings[35];
        this.llTitlebar = (android.widget.RelativeLayout) bindings[65];
        // Casts the root into the layout's own AutoConstraintLayout type, so the root element must
        // be that class or this cast fails at runtime.
        this.mboundView0 = (com.yc.ycshop.weight.AutoConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minute = (android.widget.TextView) bindings[4];
        this.minute.setTag(null);
        this.rvActivity = (android.support.v7.widget.RecyclerView) bindings[34];
        this.rvCommonts = (android.support.v7.widget.RecyclerView) bindings[45];
        this.rvCoupon = (android.support.v7.widget.RecyclerView) bindings[31];
        this.scrollView = (com.quavitec.bzframeworkcomponent.BZScrollView) bindings[9];
        this.secTitle = (android.widget.TextView) bindings[16];
        this.second = (android.widget.TextView) bindings[5];
        this.second.setTag(null);
        this.secondKill = (com.zhy.autolayout.AutoLinearLayout) bindings[12];
        this.stepprice = (com.yc.ycshop.weight.PriceStepView) bindings[36];
        this.toolbar = (android.widget.RelativeLayout) bindings[64];
        this.ttvMenu = (com.quavitec.bzframeworkcomponent.textview.TypefaceTextView) bindings[70];
        this.tvAddCart = (android.widget.TextView) bindings[80];
        this.tvAllComment = (android.widget.TextView) bindings[42];
        this.tvAllGoodsNum = (android.widget.TextView) bindings[51];
        this.tvAllGoodsNumI = (android.widget.TextView) bindings[50];
        this.tvAttentionNum = (android.widget.TextView) bindings[55];
        this.tvAttentionNumI = (android.widget.TextView) bindings[54];
        this.tvCart = (android.widget.TextView) bindings[79];
        this.tvClock = (android.widget.TextView) bindings[1];
        this.tvClock.setTag(null);
        this.tvComments = (android.widget.TextView) bindings[41];
        this.tvCoupon = (android.widget.TextView) bindings[30];
        this.tvDescribe = (android.widget.TextView) bindings[49];
        this.tvFollow = (android.widget.TextView) bindings[25];
        this.tvGoShop = (android.widget.TextView) bindings[6];
        this.tvGoShop.setTag(null);
        this.tvGoodsCount = (android.widget.TextView) bindings[15];
        this.tvName = (android.widget.TextView) bindings[23];
        this.tvOldPrice = (com.yc.ycshop.weight.PriceTextView) bindings[19];
        this.tvOldPriceSeckill = (android.widget.TextView) bindings[14];
        this.tvPrice = (com.yc.ycshop.weight.PriceTextView) bindings[18];
        this.tvPriceSeckill = (android.widget.TextView) bindings[13];
        this.tvRecommendMore = (android.widget.TextView) bindings[57];
        this.tvRepertory = (android.widget.TextView) bindings[21];
        this.tvSale = (android.widget.TextView) bindings[20];
        this.tvSaleNum = (android.widget.TextView) bindings[53];
        this.tvSaleNumI = (android.widget.TextView) bindings[52];
        this.tvService = (android.widget.TextView) bindings[76];
        this.tvShop = (android.widget.TextView) bindings[74];
        this.tvShopName = (android.widget.TextView) bindings[48];
        this.tvSpec = (android.widget.TextView) bindings[22];
        this.tvTitleGoods = (android.widget.TextView) bindings[67];
        this.tvTitleInfo = (android.widget.TextView) bindings[68];
        this.vAnchor = (android.view.View) bindings[66];
        this.vClock = (android.view.View) bindings[2];
        this.vClock.setTag(null);
        this.vCommentLine = (android.view.View) bindings[44];
        this.vFollow = (android.view.View) bindings[26];
        this.vLineGoods = (android.view.View) bindings[7];
        this.vLineGoods.setTag(null);
        this.vLineInfo = (android.view.View) bindings[8];
        this.vLineInfo.setTag(null);
        this.vMenu = (android.view.View) bindings[71];
        this.vp = (com.quavitec.bzframeworkcomponent.viewpager.ViewPagerIndicator) bindings[10];
        this.vpRecommend = (com.yc.ycshop.utils.NoVerticalViewPager) bindings[59];
        this.webView = (android.webkit.WebView) bindings[62];
        this.xivShopImg = (com.yc.ycshop.weight.XImageView) bindings[47];
        // Stores this binding on the root view so DataBindingUtil can later return the existing
        // binding for that view instead of creating a second one.
        setRootTag(root);
        // Must come last, after every field is assigned, since it schedules executeBindings, which
        // dereferences the tagged views.
        invalidateAll();
    }

    /**
     * Replaces whatever flags are pending with only bit 0, the single flag executeBindings tests,
     * then asks the base class to schedule a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings clears the flags, and again
     * after each invalidateAll. The check is made under the same lock that executeBindings uses to
     * clear the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored. Any id, with any value including
     * null, is ignored, yet true is returned for every call.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable objects are registered, so there is never a field change to react to and no
     * rebind is requested from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Run by the base class after requestRebind. Because every argument below is a constant or a
     * color resource, each pass with bit 0 set produces the same backgrounds.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them inside the lock, so an invalidateAll
            // that arrives mid-pass sets fresh flags and leads to another pass, instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0 is ever set, by invalidateAll, so the backgrounds are applied on the first
        // pass and after each later invalidateAll, and at no other time.
        if ((dirtyFlags & 0x1L) != 0) {
                // The color is resolved through this view's own context, so theme or configuration
                // resources apply. The remaining eleven arguments are passed to TBindingAdapter
                // unchanged, and their order must match that adapter's signature.
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.hour,getColorFromResource(this.hour, R.color.color_d83d1f), 4, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.minute,getColorFromResource(this.minute, R.color.color_d83d1f), 4, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.second,getColorFromResource(this.second, R.color.color_d83d1f), 4, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                // Unlike the other calls, this one passes 0 as the first color argument and places
                // its resource color further along, so this view gets a different argument pattern
                // from the adapter.
                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvClock,0, 0, 0, 100, 0, 100, getColorFromResource(this.tvClock, R.color.color_ffffff), 2, 0, 0, 0);

                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.tvGoShop,getColorFromResource(this.tvGoShop, R.color.color_ff4724), 100, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.vClock,getColorFromResource(this.vClock, R.color.color_ffffff), 0, 100, 0, 100, 0, 0, 0, 0, 0, 0);

                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.vLineGoods,getColorFromResource(this.vLineGoods, R.color.color_ffffff), 3, 0, 0, 0, 0, 0, 0, 0, 0, 0);

                com.yc.ycshop.weight.TBindingAdapter.setViewBackground(this.vLineInfo,getColorFromResource(this.vLineInfo, R.color.color_ffffff), 3, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }
    /**
     * Uses the default DataBindingComponent, so any app-wide binding component set through
     * DataBindingUtil applies here.
     */
    public static LayGoodsDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Goes through DataBindingUtil, which inflates lay_goods_detail_new and creates the binding
     * from the inflated root. The cast holds as long as that layout id maps to this class.
     */
    public static LayGoodsDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayGoodsDetailNewBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.lay_goods_detail_new, root, attachToRoot, bindingComponent);
    }
    /**
     * Convenience form that inflates with no parent and without attaching.
     */
    public static LayGoodsDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, so root layout params from the XML are not applied, then hands
     * the result to bind for the tag check.
     */
    public static LayGoodsDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.lay_goods_detail_new, null, false), bindingComponent);
    }
    /**
     * Wraps an already inflated view using the default binding component.
     */
    public static LayGoodsDetailNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals this layout's generated tag. A null tag or the tag of
     * another layout fails the equals check and throws before any field lookup.
     */
    public static LayGoodsDetailNewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/lay_goods_detail_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayGoodsDetailNewBinding(bindingComponent, view);
    }
}
