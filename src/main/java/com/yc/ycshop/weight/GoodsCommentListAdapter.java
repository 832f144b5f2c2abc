/*
 * A RecyclerView adapter that shows at most one goods comment. It displays the commenter's name,
 * text, date, rating and avatar.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.widget.ImageView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class GoodsCommentListAdapter  extends BZRecycleAdapter<Map<String,Object>> {

    public GoodsCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewResource(int i) {
        return R.layout.goods_index_comment_item;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is empty and 1 otherwise, so only the first comment is ever
        // shown.
        if(super.getItemCount()<1){
            return super.getItemCount();
        }
        return 1;
    }

    @Override
    protected void onBindViewHolder(Map<String, Object> obj, BZRecycleHolder holder, int position) {
        holder.setText2(R.id.tv_nickname,obj.get("createUserName"));
        holder.setText2(R.id.tv_comment,obj.get("text"));
        // createTime is in seconds and is multiplied by 1000 for Date. It is formatted as
        // yyyy-MM-dd in the default time zone. A missing createTime throws.
        holder.setText2(R.id.tv_date,new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(obj.get("createTime").toString())*1000)));
        ((MaterialRatingBar) holder.findView(R.id.rating)).setRating(BZValue.floatOf(obj.get("level")));
        ImageLoader.loadImage(((ImageView) holder.findView(R.id.iv_img)),obj.get("avatar"));
    }
}
