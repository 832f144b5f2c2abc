/*
 * Binds brand cells for the index page, casting each item to Brand and letting bindBrand choose
 * between a normal brand cell and a "more" cell.
 */
package com.yc.ycshop.shopping.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.utils.ImageLoader;

/***
 * 首页品牌
 */
public class IndexBrandListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public IndexBrandListAdapter() {
        super(R.layout.lay_indexfrag_item_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        Brand nowBrand = (Brand) item;
        bindBrand(helper, nowBrand);
    }

    /***
     * 绑定品牌
     */
    protected void bindBrand(BaseViewHolder helper, Brand nowBrand){
        DataBindingUtil.bind(helper.itemView);
        // A type of -1 marks the "more" entry, which shows rl_brand_more, clears the name and
        // loads no image; both branches set visibility and text because holders are reused across
        // items.
        if (nowBrand.getType() == -1){
            helper.setVisible(R.id.rl_brand_more, true);
            helper.setText(R.id.tv_brand_name, "");
        }else {
            helper.getView(R.id.rl_brand_more).setVisibility(View.GONE);
            helper.setText(R.id.tv_brand_name, nowBrand.getShop_name());
            ImageLoader.loadImage(nowBrand.getAvatar(), helper.getView(R.id.iv_brand_img));
        }
    }
}
