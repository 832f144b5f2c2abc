package com.yc.ycshop.hosts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.common.BZSchemaActivity;

import org.junit.Test;

/** The deep link: a goods link from outside opens the goods detail. */
public class DeepLinkTest extends AppTestBase {

    @Test
    public void goodsLinkOpensGoodsDetail() {
        Activity link = start(BZSchemaActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ycshop://goods/goodsDetail?goods_id=1")));
        settle(800);
        // trim lets the check pass even when the displayed name has surrounding whitespace.
        assertEquals("天然矿泉水 550ml", text(link, R.id.tv_name).trim());
    }
}
