/*
 * Binds one goods map per row: image, current price with a unit suffix, old price, stock, a name
 * marked with brand and moslem tags, one corner badge and a sale tag. Each item must carry an
 * iconv map of flags, and those flags drive every tag.
 */
package com.yc.ycshop.weight;

import android.support.annotation.LayoutRes;
import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.R;
import com.yc.ycshop.common.GoodsHolder;
import com.yc.ycshop.utils.AppUtils;
import com.yc.ycshop.utils.XViewHolder;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class IndexLikeListAdapter extends BaseQuickAdapter<Map<String, Object>, XViewHolder> {

    private BZFragment bzFragment;

    /**
     * Defaults to true and changes only through setLoginState.
     */
    boolean isLogin = true;

    public IndexLikeListAdapter(@LayoutRes int layoutResId, BZFragment fragment) {
        super(layoutResId);
        bzFragment = fragment;
    }

    public void setLoginState(boolean login) {
        isLogin = login;
    }

    @Override
    protected void convert(XViewHolder helper, Map<String, Object> item) {
        helper.setImageUrl(R.id.iv_img, BZValue.asString(item.get("image")));
        // The price text gets "/" followed by sku_name as its suffix.
        AppUtils.setPriceText(BZValue.asString(item.get("real_price")), "/" + item.get("sku_name"), ((TextView) helper.getView(R.id.tv_price)));
        AppUtils.setOldPriceText(item.get("price"), "", ((TextView) helper.getView(R.id.tv_old_price)));
        helper.setText(R.id.tv_stock, "库存 " + item.get("stock"));
        Map iconv = (Map) item.get("iconv");
        String name = BZValue.asString(item.get("goods_name"));
        // Flags are read with BZValue.asInt, so a tag turns on only for the exact value 2 (brand)
        // or 1 (moslem).
        boolean is_brand = (BZValue.asInt(iconv.get("brand_type")) == 2);//判断是否是品牌商品
        boolean is_moslem = (BZValue.asInt(iconv.get("moslem")) == 1);//判断是否是清真
        SpannableString spannableString = GoodsHolder.buildNameWithTags(bzFragment.getContext(), name, is_brand,   is_moslem);
        ((TextView) helper.getView(R.id.tv_name)).setText(spannableString);

        // A capacity of 1 means the first flag offered wins and later offers are refused. The
        // order is is_hot (3), is_new (4), flashsale (5), then second_kill (1); for example,
        // is_new plus second_kill gives badge 4.
        ArrayBlockingQueue<Integer> arrayBlockingQueue = new ArrayBlockingQueue<>(1); //只取一个标签
        if (BZValue.asInt(iconv.get("is_hot")) == 1) {  //品牌热销
            arrayBlockingQueue.offer(3);
        }
        if (BZValue.asInt(iconv.get("is_new")) == 1) {//品牌上新
            arrayBlockingQueue.offer(4);
        }
        if (BZValue.asInt(iconv.get("flashsale")) == 1) {//特卖标签
            arrayBlockingQueue.offer(5);
        }
        if (BZValue.asInt(iconv.get("second_kill")) == 1) {//秒杀标签
            arrayBlockingQueue.offer(1);
        }
        // With no flag set the queue is empty, so poll passes null to setGoodsTags.
        helper.setGoodsTags(R.id.iv_img, arrayBlockingQueue.poll());

        // The sale tag is only set here. Any other value clears iv_tag1.
        if (BZValue.asInt(iconv.get("discount")) == 1) {
            helper.setImageResource(R.id.iv_tag1, R.drawable.ic_goods_tag_sale);
        } else {
            helper.setImageResource(R.id.iv_tag1, 0);
        }


    }
}
