/*
 * Renders Category entries as tab labels that all use one layout. Each label is styled from the
 * isChoosed flag that the single-choose base adapter passes into bindItem.
 */
package com.yc.ycshop.shop;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Category;

public class ShopIndexTopClassAdapter extends BZRecycleSingleChooseAdapter<Category> {

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.lay_icon_topclass;
    }

    @Override
    protected void bindItem(Category item, BZRecycleHolder vh, int position, boolean isChoosed) {
        vh.setText2(R.id.topclass_name,item.getCategory_name());
        // A chosen label gets white text on the top-menu background drawable. Otherwise the text
        // is #666666 and the background is cleared with null, so a recycled holder does not keep
        // an earlier highlight.
        if(isChoosed){
            ((TextView)vh.findView(R.id.topclass_name)).setTextColor(ResourcesCompat.getColor(getContext().getResources(),R.color.color_ffffff,getContext().getTheme()));
            vh.setBackground(R.id.topclass_name,getContext().getResources().getDrawable(R.drawable.quickbuy_topmenu_item_bg));
        }else{
            ((TextView)vh.findView(R.id.topclass_name)).setTextColor(Color.parseColor("#666666"));
            vh.setBackground(R.id.topclass_name,(Drawable) null);
        }
    }

    protected ShopIndexTopClassAdapter() {
        super(null);
    }
}
