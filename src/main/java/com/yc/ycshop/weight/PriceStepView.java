package com.yc.ycshop.weight;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;
import java.util.Map;

/**
 * Step-price row used by the goods screens: the div PriceStepView with the unit given either with
 * the data or later as the sku name.
 */
public class PriceStepView extends com.yc.ycshop.weight.div.PriceStepView {

    private List<Map> data;

    public PriceStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<Map> list, String unit) {
        data = list;
        bindData(list, unit);
    }

    /** Shows the steps again with the sku name as unit. */
    public void setSkuName(String skuName) {
        if (data != null && !data.isEmpty()) {
            bindData(data, skuName);
        }
    }
}
