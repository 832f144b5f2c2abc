/*
 * Maps Android layout resource ids, and the text tags set on inflated root views, to the generated
 * binding classes for 57 data-bound layouts of this app. getDataBinder takes a layout id and one
 * root view, checks that the view's tag equals the exact string expected for that layout, and
 * builds the matching binding. getLayoutId does the reverse lookup from a tag string to a layout
 * id, and convertBrIdToString turns a small integer index into one of eight fixed variable names.
 * The only state is the static name array, so calls may come in any order. Both switches list the
 * same 57 layouts with the same tag strings, so adding a layout means editing both.
 */
package android.databinding;

import android.view.View;

import com.yc.ycshop.R;
import com.yc.ycshop.databinding.BrandlistGoodsItemBinding;
import com.yc.ycshop.databinding.ConfirmOrderListItemBinding;
import com.yc.ycshop.databinding.IndexTopclassBinding;
import com.yc.ycshop.databinding.LayAddStoreBinding;
import com.yc.ycshop.databinding.LayBindingPhoneNBinding;
import com.yc.ycshop.databinding.LayBindingPwdNBinding;
import com.yc.ycshop.databinding.LayBrandItemContentBinding;
import com.yc.ycshop.databinding.LayBrandlistfragItemBinding;
import com.yc.ycshop.databinding.LayCouponCenterItemBinding;
import com.yc.ycshop.databinding.LayCouponGoodsMoreItemBinding;
import com.yc.ycshop.databinding.LayCouponMyItemBinding;
import com.yc.ycshop.databinding.LayCouponShopItemBinding;
import com.yc.ycshop.databinding.LayCouponShopMoreItemBinding;
import com.yc.ycshop.databinding.LayDialogFragListBinding;
import com.yc.ycshop.databinding.LayEmptyViewShopcartBinding;
import com.yc.ycshop.databinding.LayForgetPwdNBinding;
import com.yc.ycshop.databinding.LayGoodsCouponItemBinding;
import com.yc.ycshop.databinding.LayGoodsDetailNewBinding;
import com.yc.ycshop.databinding.LayGoodsGoodsItemBinding;
import com.yc.ycshop.databinding.LayGoodsListRushBinding;
import com.yc.ycshop.databinding.LayHotGoodsHeadItemBinding;
import com.yc.ycshop.databinding.LayHotGoodsItemBinding;
import com.yc.ycshop.databinding.LayIndexfragItemBrandBinding;
import com.yc.ycshop.databinding.LayIndexfragItemLikeBinding;
import com.yc.ycshop.databinding.LayIndexfragItemRushBinding;
import com.yc.ycshop.databinding.LayLoginNiceDialogBinding;
import com.yc.ycshop.databinding.LayLoginNormalNBinding;
import com.yc.ycshop.databinding.LayLogisticsBinding;
import com.yc.ycshop.databinding.LayManagerAddressItemBinding;
import com.yc.ycshop.databinding.LayModifyPwdBinding;
import com.yc.ycshop.databinding.LayNiceDialogBinding;
import com.yc.ycshop.databinding.LayOrderCouponItemBinding;
import com.yc.ycshop.databinding.LayOrderCouponItemNewBinding;
import com.yc.ycshop.databinding.LayOwnBinding;
import com.yc.ycshop.databinding.LayOwnNewBinding;
import com.yc.ycshop.databinding.LayPermissionRequestBinding;
import com.yc.ycshop.databinding.LayPopGoodsAddCartBinding;
import com.yc.ycshop.databinding.LayQuickbuyGoodsGridContentItemBinding;
import com.yc.ycshop.databinding.LayQuickbuyGoodsListContentItemBinding;
import com.yc.ycshop.databinding.LayRecommendItemBinding;
import com.yc.ycshop.databinding.LayRegisterNBinding;
import com.yc.ycshop.databinding.LayRegisterNormalBinding;
import com.yc.ycshop.databinding.LayReturnGoodsFooterBinding;
import com.yc.ycshop.databinding.LayReturnGoodsInfoGoodsItemBinding;
import com.yc.ycshop.databinding.LayReturnGoodsInfoItemBinding;
import com.yc.ycshop.databinding.LayReturnGoodsItemBinding;
import com.yc.ycshop.databinding.LaySelectAddressItemBinding;
import com.yc.ycshop.databinding.LaySettingBinding;
import com.yc.ycshop.databinding.LaySpikeGoodsItemBinding;
import com.yc.ycshop.databinding.LaySpikeListBinding;
import com.yc.ycshop.databinding.LaySpikeListFootBinding;
import com.yc.ycshop.databinding.LaySpikeListHeadBinding;
import com.yc.ycshop.databinding.LayUsernameEditBinding;
import com.yc.ycshop.databinding.LayWheelBinding;
import com.yc.ycshop.databinding.ShopIndexGoodsGridItemBinding;
import com.yc.ycshop.databinding.ShopIndexGoodsListItemBinding;
import com.yc.ycshop.databinding.ShopIndexHeadBinding;

/**
 * Every override here is a lookup over constants and holds no instance fields, so one instance can
 * answer any number of calls and needs no setup.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Empty because there is nothing per instance to set up; the name table lives in the static
     * nested class at the end of this file.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Resolves a single-root view: the layout id picks the case, then the view's tag must equal
     * that case's one literal, or an exception is thrown. An id that matches no case returns null
     * without the tag ever being tested. For example, R.layout.lay_wheel with a view tagged
     * "layout/lay_wheel_0" gives a new LayWheelBinding, while the same view passed with
     * R.layout.lay_setting throws IllegalArgumentException naming lay_setting.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The tag is read once, before the switch, so a null view reference fails here with
        // NullPointerException even for an id no case handles. It is kept as Object because equals
        // against a String literal only succeeds for a String with identical text; a tag of any
        // other type, such as an Integer, always ends on the IllegalArgumentException path.
        final Object tag = view.getTag();
        // A missing tag is only an error for layouts this mapper knows about
        switch (layoutId) {
            // Each case takes the same three steps: a null tag raises a plain RuntimeException, a
            // tag equal to the literal returns a fresh binding, and anything else raises
            // IllegalArgumentException that quotes the received tag. Because
            // IllegalArgumentException is a subclass of RuntimeException, a caller that catches
            // RuntimeException sees both failures.
            case R.layout.brandlist_goods_item:
                // The null test comes first so a view without a tag gets its own message. Without
                // it nothing would crash, since a String literal's equals(null) returns false, but
                // the view would then be reported as an invalid tag with the text "Received:
                // null".
                if (tag == null) {
                    // Unlike the invalid-tag message below, this text does not name the layout, so
                    // a report of a missing tag does not by itself say which layout id was asked
                    // for.
                    throw new RuntimeException("view must have a tag");
                }
                // Matching uses the whole string and is case-sensitive, including the "layout/"
                // prefix and the "_0" ending. So "brandlist_goods_item_0" and
                // "layout/brandlist_goods_item" both fail, as does
                // "Layout/brandlist_goods_item_0".
                if ("layout/brandlist_goods_item_0".equals(tag)) {
                    // A new binding object is made on every successful call and nothing is cached
                    // here, so two calls for the same view return two distinct bindings.
                    return new BrandlistGoodsItemBinding(bindingComponent, view);
                }
                // String concatenation calls the tag's toString, so the message shows the value
                // actually received; the tag is known to be non-null at this point.
                throw new IllegalArgumentException("The tag for brandlist_goods_item is invalid. Received: " + tag);
            // Case labels must be constant expressions, so this switch compiles only while the
            // R.layout fields are constants, and they must all differ or the compiler rejects a
            // duplicate label. The cases are sorted by layout name, but the jump is made by the
            // int value, so their order has no effect on the result.
            case R.layout.confirm_order_list_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/confirm_order_list_item_0".equals(tag)) {
                    return new ConfirmOrderListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for confirm_order_list_item is invalid. Received: " + tag);
            case R.layout.index_topclass:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/index_topclass_0".equals(tag)) {
                    return new IndexTopclassBinding(bindingComponent, view);
                }
                // The message uses the bare layout name picked by the id, not the tag's layout.
                // For example, a lay_wheel view passed with this id throws "The tag for
                // index_topclass is invalid. Received: layout/lay_wheel_0".
                throw new IllegalArgumentException("The tag for index_topclass is invalid. Received: " + tag);
            case R.layout.lay_add_store:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_add_store_0".equals(tag)) {
                    return new LayAddStoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_add_store is invalid. Received: " + tag);
            case R.layout.lay_binding_phone_n:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_binding_phone_n_0".equals(tag)) {
                    return new LayBindingPhoneNBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_binding_phone_n is invalid. Received: " + tag);
            case R.layout.lay_binding_pwd_n:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_binding_pwd_n_0".equals(tag)) {
                    return new LayBindingPwdNBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_binding_pwd_n is invalid. Received: " + tag);
            case R.layout.lay_brand_item_content:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_brand_item_content_0".equals(tag)) {
                    return new LayBrandItemContentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_brand_item_content is invalid. Received: " + tag);
            case R.layout.lay_brandlistfrag_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_brandlistfrag_item_0".equals(tag)) {
                    return new LayBrandlistfragItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_brandlistfrag_item is invalid. Received: " + tag);
            case R.layout.lay_coupon_center_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_coupon_center_item_0".equals(tag)) {
                    return new LayCouponCenterItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_coupon_center_item is invalid. Received: " + tag);
            case R.layout.lay_coupon_goods_more_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_coupon_goods_more_item_0".equals(tag)) {
                    return new LayCouponGoodsMoreItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_coupon_goods_more_item is invalid. Received: " + tag);
            case R.layout.lay_coupon_my_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_coupon_my_item_0".equals(tag)) {
                    return new LayCouponMyItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_coupon_my_item is invalid. Received: " + tag);
            case R.layout.lay_coupon_shop_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_coupon_shop_item_0".equals(tag)) {
                    return new LayCouponShopItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_coupon_shop_item is invalid. Received: " + tag);
            case R.layout.lay_coupon_shop_more_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_coupon_shop_more_item_0".equals(tag)) {
                    return new LayCouponShopMoreItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_coupon_shop_more_item is invalid. Received: " + tag);
            case R.layout.lay_dialog_frag_list:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_dialog_frag_list_0".equals(tag)) {
                    return new LayDialogFragListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_dialog_frag_list is invalid. Received: " + tag);
            case R.layout.lay_empty_view_shopcart:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_empty_view_shopcart_0".equals(tag)) {
                    return new LayEmptyViewShopcartBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_empty_view_shopcart is invalid. Received: " + tag);
            case R.layout.lay_forget_pwd_n:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_forget_pwd_n_0".equals(tag)) {
                    return new LayForgetPwdNBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_forget_pwd_n is invalid. Received: " + tag);
            case R.layout.lay_goods_coupon_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_goods_coupon_item_0".equals(tag)) {
                    return new LayGoodsCouponItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_goods_coupon_item is invalid. Received: " + tag);
            case R.layout.lay_goods_detail_new:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_goods_detail_new_0".equals(tag)) {
                    return new LayGoodsDetailNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_goods_detail_new is invalid. Received: " + tag);
            case R.layout.lay_goods_goods_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_goods_goods_item_0".equals(tag)) {
                    return new LayGoodsGoodsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_goods_goods_item is invalid. Received: " + tag);
            case R.layout.lay_goods_list_rush:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_goods_list_rush_0".equals(tag)) {
                    return new LayGoodsListRushBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_goods_list_rush is invalid. Received: " + tag);
            // The id alone decides which literal is tried, so a view tagged
            // "layout/lay_hot_goods_item_0" passed with this id throws, even though it is a valid
            // tag for the case just below.
            case R.layout.lay_hot_goods_head_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_hot_goods_head_item_0".equals(tag)) {
                    return new LayHotGoodsHeadItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_hot_goods_head_item is invalid. Received: " + tag);
            case R.layout.lay_hot_goods_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_hot_goods_item_0".equals(tag)) {
                    return new LayHotGoodsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_hot_goods_item is invalid. Received: " + tag);
            case R.layout.lay_indexfrag_item_brand:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_indexfrag_item_brand_0".equals(tag)) {
                    return new LayIndexfragItemBrandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_indexfrag_item_brand is invalid. Received: " + tag);
            case R.layout.lay_indexfrag_item_like:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_indexfrag_item_like_0".equals(tag)) {
                    return new LayIndexfragItemLikeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_indexfrag_item_like is invalid. Received: " + tag);
            case R.layout.lay_indexfrag_item_rush:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_indexfrag_item_rush_0".equals(tag)) {
                    return new LayIndexfragItemRushBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_indexfrag_item_rush is invalid. Received: " + tag);
            case R.layout.lay_login_nice_dialog:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_login_nice_dialog_0".equals(tag)) {
                    return new LayLoginNiceDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_login_nice_dialog is invalid. Received: " + tag);
            case R.layout.lay_login_normal_n:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_login_normal_n_0".equals(tag)) {
                    return new LayLoginNormalNBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_login_normal_n is invalid. Received: " + tag);
            case R.layout.lay_logistics:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_logistics_0".equals(tag)) {
                    return new LayLogisticsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_logistics is invalid. Received: " + tag);
            case R.layout.lay_manager_address_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_manager_address_item_0".equals(tag)) {
                    return new LayManagerAddressItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_manager_address_item is invalid. Received: " + tag);
            case R.layout.lay_modify_pwd:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_modify_pwd_0".equals(tag)) {
                    return new LayModifyPwdBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_modify_pwd is invalid. Received: " + tag);
            case R.layout.lay_nice_dialog:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_nice_dialog_0".equals(tag)) {
                    return new LayNiceDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_nice_dialog is invalid. Received: " + tag);
            case R.layout.lay_order_coupon_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_order_coupon_item_0".equals(tag)) {
                    return new LayOrderCouponItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_order_coupon_item is invalid. Received: " + tag);
            // This layout and lay_order_coupon_item differ only by the "_new" ending, and exact
            // equality keeps them apart. A view tagged "layout/lay_order_coupon_item_0" passed
            // with this id throws rather than producing the other binding.
            case R.layout.lay_order_coupon_item_new:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_order_coupon_item_new_0".equals(tag)) {
                    return new LayOrderCouponItemNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_order_coupon_item_new is invalid. Received: " + tag);
            case R.layout.lay_own:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_own_0".equals(tag)) {
                    return new LayOwnBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_own is invalid. Received: " + tag);
            // The same separation holds for lay_own and lay_own_new: each id accepts only its own
            // literal, so the binding class can never be chosen from the tag.
            case R.layout.lay_own_new:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_own_new_0".equals(tag)) {
                    return new LayOwnNewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_own_new is invalid. Received: " + tag);
            case R.layout.lay_permission_request:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_permission_request_0".equals(tag)) {
                    return new LayPermissionRequestBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_permission_request is invalid. Received: " + tag);
            case R.layout.lay_pop_goods_add_cart:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_pop_goods_add_cart_0".equals(tag)) {
                    return new LayPopGoodsAddCartBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_pop_goods_add_cart is invalid. Received: " + tag);
            // The grid and list variants have the same shape, and the caller's id picks the class.
            // A grid-item view passed with the list-item id below throws IllegalArgumentException,
            // and no fallback to the matching grid binding is tried.
            case R.layout.lay_quickbuy_goods_grid_content_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_quickbuy_goods_grid_content_item_0".equals(tag)) {
                    return new LayQuickbuyGoodsGridContentItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_quickbuy_goods_grid_content_item is invalid. Received: " + tag);
            case R.layout.lay_quickbuy_goods_list_content_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_quickbuy_goods_list_content_item_0".equals(tag)) {
                    return new LayQuickbuyGoodsListContentItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_quickbuy_goods_list_content_item is invalid. Received: " + tag);
            case R.layout.lay_recommend_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_recommend_item_0".equals(tag)) {
                    return new LayRecommendItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_recommend_item is invalid. Received: " + tag);
            // equals does no prefix matching, so "layout/lay_register_n_0" is rejected by the
            // lay_register_normal case below even though both names start with "lay_register_n".
            case R.layout.lay_register_n:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_register_n_0".equals(tag)) {
                    return new LayRegisterNBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_register_n is invalid. Received: " + tag);
            case R.layout.lay_register_normal:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_register_normal_0".equals(tag)) {
                    return new LayRegisterNormalBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_register_normal is invalid. Received: " + tag);
            case R.layout.lay_return_goods_footer:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_return_goods_footer_0".equals(tag)) {
                    return new LayReturnGoodsFooterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_return_goods_footer is invalid. Received: " + tag);
            case R.layout.lay_return_goods_info_goods_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_return_goods_info_goods_item_0".equals(tag)) {
                    return new LayReturnGoodsInfoGoodsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_return_goods_info_goods_item is invalid. Received: " + tag);
            case R.layout.lay_return_goods_info_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_return_goods_info_item_0".equals(tag)) {
                    return new LayReturnGoodsInfoItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_return_goods_info_item is invalid. Received: " + tag);
            case R.layout.lay_return_goods_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_return_goods_item_0".equals(tag)) {
                    return new LayReturnGoodsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_return_goods_item is invalid. Received: " + tag);
            case R.layout.lay_select_address_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_select_address_item_0".equals(tag)) {
                    return new LaySelectAddressItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_select_address_item is invalid. Received: " + tag);
            case R.layout.lay_setting:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_setting_0".equals(tag)) {
                    return new LaySettingBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_setting is invalid. Received: " + tag);
            case R.layout.lay_spike_goods_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_spike_goods_item_0".equals(tag)) {
                    return new LaySpikeGoodsItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_spike_goods_item is invalid. Received: " + tag);
            // lay_spike_list, lay_spike_list_foot and lay_spike_list_head share a stem, but each
            // accepts only its own full literal; "layout/lay_spike_list_0" does not satisfy the
            // foot or head cases.
            case R.layout.lay_spike_list:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_spike_list_0".equals(tag)) {
                    return new LaySpikeListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_spike_list is invalid. Received: " + tag);
            case R.layout.lay_spike_list_foot:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_spike_list_foot_0".equals(tag)) {
                    return new LaySpikeListFootBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_spike_list_foot is invalid. Received: " + tag);
            case R.layout.lay_spike_list_head:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_spike_list_head_0".equals(tag)) {
                    return new LaySpikeListHeadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_spike_list_head is invalid. Received: " + tag);
            case R.layout.lay_username_edit:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_username_edit_0".equals(tag)) {
                    return new LayUsernameEditBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_username_edit is invalid. Received: " + tag);
            case R.layout.lay_wheel:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/lay_wheel_0".equals(tag)) {
                    return new LayWheelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for lay_wheel is invalid. Received: " + tag);
            case R.layout.shop_index_goods_grid_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_index_goods_grid_item_0".equals(tag)) {
                    return new ShopIndexGoodsGridItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_index_goods_grid_item is invalid. Received: " + tag);
            case R.layout.shop_index_goods_list_item:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_index_goods_list_item_0".equals(tag)) {
                    return new ShopIndexGoodsListItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_index_goods_list_item is invalid. Received: " + tag);
            // The last of the 57 cases. A new layout added here must also get a matching literal
            // in getLayoutId, or the round trip from tag to id to binding fails at the reverse
            // lookup.
            case R.layout.shop_index_head:
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                if ("layout/shop_index_head_0".equals(tag)) {
                    return new ShopIndexHeadBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for shop_index_head is invalid. Received: " + tag);
        }
        // Reached only when layoutId matches no case; every matched case returns or throws, so no
        // case falls through into the next. Null here means the id is not one of this mapper's
        // layouts, for example layoutId 0.
        return null;
    }

    /**
     * The multi-root overload returns null for every input, so none of the 57 layouts is built
     * from an array of root views. A caller passing views[] gets no binding, whatever the layout
     * id or the tags on those views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse of the single-view getDataBinder: maps a tag literal back to its layout id, with 0
     * as the not-found result. Round trip example: getLayoutId("layout/lay_setting_0") gives
     * R.layout.lay_setting, and a view carrying that tag passed to getDataBinder with that id
     * yields a LaySettingBinding.
     */
    @Override
    public int getLayoutId(String tag) {
        // This check is required because a switch on a null String throws NullPointerException in
        // Java. Returning 0 gives a missing tag the same not-found result as an unknown one.
        if (tag == null) {
            return 0;
        }
        // A String switch compares by hashCode and then equals, so case order does not affect the
        // result and matching stays exact and case-sensitive. These cases are not in the same
        // order as the layout-id switch, so check that the two tables agree by name, not by
        // position.
        switch(tag) {
            // Each case returns the R.layout constant whose name appears inside the literal
            // between "layout/" and the "_0" ending, the same pairing that the single-view
            // getDataBinder checks.
            case "layout/shop_index_goods_list_item_0": {
                return R.layout.shop_index_goods_list_item;
            }
            case "layout/lay_empty_view_shopcart_0": {
                return R.layout.lay_empty_view_shopcart;
            }
            case "layout/lay_brand_item_content_0": {
                return R.layout.lay_brand_item_content;
            }
            case "layout/lay_goods_goods_item_0": {
                return R.layout.lay_goods_goods_item;
            }
            case "layout/lay_dialog_frag_list_0": {
                return R.layout.lay_dialog_frag_list;
            }
            case "layout/lay_register_n_0": {
                return R.layout.lay_register_n;
            }
            case "layout/lay_coupon_my_item_0": {
                return R.layout.lay_coupon_my_item;
            }
            case "layout/lay_logistics_0": {
                return R.layout.lay_logistics;
            }
            case "layout/lay_order_coupon_item_0": {
                return R.layout.lay_order_coupon_item;
            }
            case "layout/lay_recommend_item_0": {
                return R.layout.lay_recommend_item;
            }
            case "layout/lay_permission_request_0": {
                return R.layout.lay_permission_request;
            }
            case "layout/lay_binding_pwd_n_0": {
                return R.layout.lay_binding_pwd_n;
            }
            case "layout/lay_return_goods_item_0": {
                return R.layout.lay_return_goods_item;
            }
            case "layout/lay_setting_0": {
                return R.layout.lay_setting;
            }
            case "layout/lay_login_nice_dialog_0": {
                return R.layout.lay_login_nice_dialog;
            }
            case "layout/lay_indexfrag_item_like_0": {
                return R.layout.lay_indexfrag_item_like;
            }
            case "layout/lay_goods_list_rush_0": {
                return R.layout.lay_goods_list_rush;
            }
            case "layout/lay_own_0": {
                return R.layout.lay_own;
            }
            case "layout/lay_indexfrag_item_rush_0": {
                return R.layout.lay_indexfrag_item_rush;
            }
            case "layout/lay_goods_coupon_item_0": {
                return R.layout.lay_goods_coupon_item;
            }
            case "layout/shop_index_head_0": {
                return R.layout.shop_index_head;
            }
            case "layout/lay_binding_phone_n_0": {
                return R.layout.lay_binding_phone_n;
            }
            case "layout/shop_index_goods_grid_item_0": {
                return R.layout.shop_index_goods_grid_item;
            }
            case "layout/lay_spike_goods_item_0": {
                return R.layout.lay_spike_goods_item;
            }
            case "layout/lay_add_store_0": {
                return R.layout.lay_add_store;
            }
            case "layout/lay_quickbuy_goods_grid_content_item_0": {
                return R.layout.lay_quickbuy_goods_grid_content_item;
            }
            case "layout/lay_return_goods_info_goods_item_0": {
                return R.layout.lay_return_goods_info_goods_item;
            }
            case "layout/lay_nice_dialog_0": {
                return R.layout.lay_nice_dialog;
            }
            case "layout/lay_username_edit_0": {
                return R.layout.lay_username_edit;
            }
            case "layout/lay_indexfrag_item_brand_0": {
                return R.layout.lay_indexfrag_item_brand;
            }
            case "layout/lay_coupon_shop_item_0": {
                return R.layout.lay_coupon_shop_item;
            }
            case "layout/lay_return_goods_footer_0": {
                return R.layout.lay_return_goods_footer;
            }
            case "layout/lay_wheel_0": {
                return R.layout.lay_wheel;
            }
            case "layout/brandlist_goods_item_0": {
                return R.layout.brandlist_goods_item;
            }
            case "layout/lay_spike_list_0": {
                return R.layout.lay_spike_list;
            }
            case "layout/lay_modify_pwd_0": {
                return R.layout.lay_modify_pwd;
            }
            case "layout/lay_brandlistfrag_item_0": {
                return R.layout.lay_brandlistfrag_item;
            }
            case "layout/lay_coupon_center_item_0": {
                return R.layout.lay_coupon_center_item;
            }
            case "layout/lay_manager_address_item_0": {
                return R.layout.lay_manager_address_item;
            }
            case "layout/lay_hot_goods_item_0": {
                return R.layout.lay_hot_goods_item;
            }
            case "layout/lay_goods_detail_new_0": {
                return R.layout.lay_goods_detail_new;
            }
            case "layout/lay_coupon_goods_more_item_0": {
                return R.layout.lay_coupon_goods_more_item;
            }
            case "layout/lay_quickbuy_goods_list_content_item_0": {
                return R.layout.lay_quickbuy_goods_list_content_item;
            }
            case "layout/lay_own_new_0": {
                return R.layout.lay_own_new;
            }
            case "layout/lay_order_coupon_item_new_0": {
                return R.layout.lay_order_coupon_item_new;
            }
            case "layout/lay_hot_goods_head_item_0": {
                return R.layout.lay_hot_goods_head_item;
            }
            case "layout/lay_pop_goods_add_cart_0": {
                return R.layout.lay_pop_goods_add_cart;
            }
            case "layout/lay_coupon_shop_more_item_0": {
                return R.layout.lay_coupon_shop_more_item;
            }
            case "layout/lay_spike_list_foot_0": {
                return R.layout.lay_spike_list_foot;
            }
            case "layout/lay_login_normal_n_0": {
                return R.layout.lay_login_normal_n;
            }
            case "layout/lay_forget_pwd_n_0": {
                return R.layout.lay_forget_pwd_n;
            }
            case "layout/lay_return_goods_info_item_0": {
                return R.layout.lay_return_goods_info_item;
            }
            case "layout/lay_spike_list_head_0": {
                return R.layout.lay_spike_list_head;
            }
            case "layout/lay_select_address_item_0": {
                return R.layout.lay_select_address_item;
            }
            case "layout/confirm_order_list_item_0": {
                return R.layout.confirm_order_list_item;
            }
            case "layout/lay_register_normal_0": {
                return R.layout.lay_register_normal;
            }
            // Last entry; all 57 literals here match those tested in getDataBinder, one for one.
            case "layout/index_topclass_0": {
                return R.layout.index_topclass;
            }
        }
        // 0 covers every tag outside the 57 literals, for example "layout/lay_setting_1" or
        // "lay_setting_0". Android uses 0 as the null resource id, so no real layout id can be
        // mistaken for this result.
        return 0;
    }

    /**
     * Looks the index up directly in InnerBrLookup.sKeys. The range test admits 0 through length
     * minus one, which with eight names means 0 to 7.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Worked values: 0 gives "_all", 3 gives "brand" and 7 gives "type". Both bounds matter,
        // since -1 or 8 would otherwise throw ArrayIndexOutOfBoundsException.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            return InnerBrLookup.sKeys[localId];
        }
        // Null marks an index with no name, such as -1 or 8; callers must not assume every int
        // maps to a string.
        return null;
    }

    /**
     * Keeping the array in a nested static class means the JVM initialises it on first use of that
     * class, which is the first convertBrIdToString call, not when the mapper is created.
     */
    private static class InnerBrLookup {
        /**
         * Position in the array is the lookup key, so order matters: inserting a name in the
         * middle shifts every later index and changes what existing indexes resolve to. The names
         * are in ASCII order, with "_all" first because the underscore sorts before lowercase
         * letters.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"adapter"
            ,"address"
            ,"brand"
            ,"click"
            ,"coupon"
            ,"goods"
            ,"type"};
    }
}
