/*
 * Shows goods as pages of a banner and handles taps on them. The banner calls createImageView to
 * inflate each page's layout and displayImage to fill it from a Goods object. displayImage stores
 * what onClick needs as keyed view tags. Tapping the picture opens the goods detail screen by the
 * stored goods id. Tapping the add icon parses the stored JSON and shows an add-to-cart popup over
 * the fragment's root view.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.GoodsProcess;
import com.yc.ycshop.mvp.bean.Goods;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.weight.AutoConstraintLayout;
import com.yc.ycshop.weight.GoodsAddCartPopup;
import com.yc.ycshop.weight.GoodsImageView;
import com.youth.banner.loader.ImageLoaderInterface;

public class HotGoodsLoader implements View.OnClickListener, ImageLoaderInterface<AutoConstraintLayout> {

    /**
     * The tag keys are resource ids because View.setTag(int, Object) rejects keys that are not
     * application resource ids.
     */
    private int KEY_GOODS_ID = R.id.tag_goods_id;
    private int KEY_GOODS_STRING = R.id.tag_goods_str;
    private BZFragment fragment;

    public HotGoodsLoader(BZFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object path, AutoConstraintLayout imageView) {
        // The banner's data list must hold Goods objects, since any other path type throws
        // ClassCastException here.
        Goods goods = (Goods) path;
        GoodsProcess.bindAllTags(goods, imageView);

        GoodsImageView img= (GoodsImageView) imageView.findViewById(R.id.iv_img);
        ImageLoader.loadImage(goods.getImage(),img);
        // Only the goods id is kept on the picture, which is all onClick needs to open the detail
        // screen.
        img.setTag(KEY_GOODS_ID,goods.getGoods_id());
        img.setOnClickListener(this);
        ((TextView) imageView.findViewById(R.id.tv_name)).setText(goods.getGoods_name());

        TextView currentP= (TextView) imageView.findViewById(R.id.tv_price);
        TextView prevP= (TextView) imageView.findViewById(R.id.tv_old_price);
        // Both prices share the unit suffix built from the SKU name, so a SKU named box gives
        // "/box". The current price comes from real_price and the old price from price.
        AppUtils.setPriceWithUnit(goods.getReal_price(),"/"+goods.getSku_name(),currentP);
        AppUtils.setPriceWithUnitObjects((Object) goods.getPrice(),(Object) ("/"+goods.getSku_name()),prevP);

        imageView.findViewById(R.id.iv_add).setOnClickListener(this);
        // The add icon carries the whole goods as JSON so that showAddCartPop can rebuild it
        // without holding a reference to the Goods object.
        imageView.findViewById(R.id.iv_add).setTag(KEY_GOODS_STRING,GsonBinder.toJson(goods));
    }

    @Override
    public AutoConstraintLayout createImageView(Context context) {
        AutoConstraintLayout imageView = (AutoConstraintLayout) LayoutInflater.from(context).inflate(R.layout.lay_hot_goods_head_item, null);
        // Attaches the layout's generated data-binding class to the inflated root before the
        // banner uses it.
        DataBindingUtil.bind(imageView);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()){
            case R.id.iv_add:
                showAddCartPop(BZValue.toStringValue(v.getTag(KEY_GOODS_STRING)));
                break;
            case R.id.iv_img:
                // Extras are passed as parallel key and value arrays, paired by position, so
                // ShoppingAct hosts GoodsFrag with the tapped goods id.
                fragment.startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}, new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, v.getTag(KEY_GOODS_ID)}, false);
                break;
        }
    }

    private void showAddCartPop(String json) {
        GoodsAddCartPopup popup = new GoodsAddCartPopup(fragment.getContext(),null);
        popup.setArgument(BZJson.parse(json));
        popup.show(fragment.getRootView());
    }

}
