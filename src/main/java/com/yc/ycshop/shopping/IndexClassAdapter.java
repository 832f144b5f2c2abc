/*
 * Renders Category names in a single-choice recycler list: the base adapter tells bindItem whether
 * each row is the chosen one, and bindItem styles the row to match.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Category;

public class IndexClassAdapter extends BZRecycleSingleChooseAdapter<Category> {

    public IndexClassAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getItemViewResource(int viewType) {
        return R.layout.index_topclass;
    }

    @Override
    protected void bindItem(Category homeClass, BZRecycleHolder holder, int position, boolean isSelected) {
        DataBindingUtil.bind(holder.getItemView());
        holder.setText2(R.id.tv_name,homeClass.getCategory_name());

        // The chosen row shows the v_select marker with color_333333 text from the theme. Every
        // other row hides the marker and uses grey #999999, so rebinding after the selection
        // changes restores both states.
        if (isSelected){
            holder.setVisibility(R.id.v_select,View.VISIBLE);
            TextView textView= (TextView) holder.findView(R.id.tv_name);
            textView.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.color_333333, getContext().getTheme()));
        }
        else {
            holder.setVisibility(R.id.v_select,View.GONE);
            TextView textView= (TextView) holder.findView(R.id.tv_name);
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
