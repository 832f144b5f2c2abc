/*
 * Review form for one order line. It shows the goods image passed as "s_goods_img", takes review
 * text and a star rating, and posts them to user/comment/add with the "s_order_goods_id" argument.
 * When the request completes, onConnComplete shows a success toast and sets the activity result to
 * -1, the value of Activity.RESULT_OK.
 */
package com.yc.ycshop.own.order;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ReviewGoodsFrag extends BZNetFrag {
    @Override
    public void onConnComplete( String url, int connType, Object... results) {
        toast("商品评价成功");
        setActivityResult(-1, null);
    }

    @Override
    public boolean isShowProgress(int connType) {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_review_goods;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setFlexTitle("评价");
        BZImageLoader.getInstance().displayImage(getArgument(new String[]{"s_goods_img"}).get("s_goods_img"), (ImageView) findViewById(R.id.iv_img));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the submit action with item id 1, always shown in the action bar.
        menu.add(Menu.NONE, 1, Menu.NONE, "提交评价").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checks run in order: empty text is rejected first, then a rating under one star (for
        // example 0). The request is sent only after both pass, and each rejection shows a toast
        // and sends nothing.
        if (!isEmpty(getTextViewText(R.id.et))) {
            float score = ((MaterialRatingBar) findViewById(R.id.rating)).getRating();
            if (score < 1f) {
                BZToast.showString("评分至少为一星");
                return super.onOptionsItemSelected(item);
            }
            openUrl(API.buildShopUrl("user/comment/add"), new BBCRequestParams(new String[]{"order_goods_id",
                    "text", "level"}, new String[]{BZValue.asString(getArgument(new String[]{"s_order_goods_id"}).get("s_order_goods_id")), getTextViewText(R.id.et), BZValue.asString(score)}));
        } else {
            BZToast.showString("请输入评论");
        }
        return super.onOptionsItemSelected(item);
    }
}
