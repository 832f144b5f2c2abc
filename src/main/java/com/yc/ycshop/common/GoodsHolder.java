/*
 * Binds goods list rows. It loads the thumbnail and then builds the name text, which may carry a
 * discount tag, a new-product tag, or both as icon-glyph prefixes coloured and sized with spans.
 * Separate helpers convert full-width characters to half-width and build a name with image tags
 * for own, factory or halal goods.
 */
package com.yc.ycshop.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZDateUtil;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.XImageSpan;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Map;

public class GoodsHolder {
    public static void bindItem(Context context, Map<String, Object> data, Holder holder, int position) {
        // The tag size is fixed at 25 by applyNameStyle for list rows.
        holder.loadImage(data.get("goods_thumbnail_image"), R.id.iv_img, BZImageLoader.LoadType.HTTP);
        applyNameStyle(context, data, (TextView) holder.findView(R.id.tv_name));
    }

    private static void applyNameStyle(Context context, Map<String, Object> data, TextView tvName) {
        applyGoodsSpans(context, data, tvName, 25);
    }

    /**
     * Builds the tag prefix before the name and sets the text. absoluteSize is the tag size, and
     * 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static void applyGoodsSpans(Context context, Map<String, Object> data, TextView textView, int absoluteSize) {
        UltimateViewHelper.TextSpanSet preferentialTimeSpan;
        UltimateViewHelper.TextSpanSet preferentialAbsoluteSizeSet;
        UltimateViewHelper.TextSpanSet newProductColorSet;
        UltimateViewHelper.TextSpanSet newProductSizeSet;
        StringBuilder preSb = new StringBuilder();
        // The discount tag shows when the preferential price is above 0 and the end time is either
        // empty or later than BZDateUtil.currentTime(). For example, price 5.0 with no end time
        // shows the tag, while the same price with a passed end time does not.
        if (BZValue.toDouble(data.get("goods_preferential_price")) <= 0.0d || (!BZUtils.anyEmpty(new Object[]{data.get("goods_preferential_end_time")}) && !(BZValue.toLong(data.get("goods_preferential_end_time")) > BZDateUtil.currentTime()))) {
            preferentialAbsoluteSizeSet = null;
            preferentialTimeSpan = null;
        } else {
            // Each span covers only index 0, so the discount string resource must be a single
            // character; the following space sits at index 1.
            preferentialTimeSpan = new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.ForegroundColorSpan, new int[]{0}, new int[]{1}, new int[]{Color.parseColor("#ff5501")}, new int[]{33});
            preferentialAbsoluteSizeSet = new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.AbsoluteSizeSpan, new int[]{0}, new int[]{1}, new int[]{absoluteSize}, new int[]{33});
            preSb.append(context.getString(R.string.text_ic_discount_goods)).append(" ");
        }
        // Checks goods_extend_new_product inside the parsed goods_extends_field_info map against
        // the literal 是.
        if ("是".equals(JsonFormat.toMap(data.get("goods_extends_field_info")).get("goods_extend_new_product"))) {
            // the new-product tag follows the discount tag when both are shown
            if (preferentialTimeSpan == null) {
                newProductColorSet = new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.ForegroundColorSpan, new int[]{0}, new int[]{1}, new int[]{Color.parseColor("#77d74d")}, new int[]{33});
                newProductSizeSet = new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.AbsoluteSizeSpan, new int[]{0}, new int[]{1}, new int[]{absoluteSize}, new int[]{33});
            } else {
                // Index 2 holds the new-product glyph, after the discount glyph at 0 and its space
                // at 1; the space after it sits at 3.
                newProductColorSet = new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.ForegroundColorSpan, new int[]{2}, new int[]{3}, new int[]{Color.parseColor("#77d74d")}, new int[]{33});
                newProductSizeSet = new UltimateViewHelper.TextSpanSet(UltimateViewHelper.SpanType.AbsoluteSizeSpan, new int[]{2}, new int[]{3}, new int[]{absoluteSize}, new int[]{33});
            }
            // The text is optional discount glyph and space, then new-product glyph and space,
            // name, space and extend name. A missing goods_name appends as the text null, and the
            // discount span sets are passed as null when no discount applies.
            UltimateViewHelper.setSpanText(textView, preSb.append(context.getString(R.string.text_ic_new_product)).append(" ").append(data.get("goods_name")).append(" ").append(BZValue.asString(data.get("goods_extend_name"))), preferentialTimeSpan, preferentialAbsoluteSizeSet, newProductColorSet, newProductSizeSet);
        } else {
            UltimateViewHelper.setSpanText(textView, preSb.append(data.get("goods_name")).append(" ").append(BZValue.asString(data.get("goods_extend_name"))), preferentialTimeSpan, preferentialAbsoluteSizeSet);
        }
    }

    public static String toHalfWidth(String source) {
        // A null source throws NullPointerException.
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The ideographic space becomes a plain space.
            if (chars[i] == 12288) {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                // Characters strictly between 0xFF00 and 0xFF5F shift down by 65248; for example
                // 65313 - 65248 = 65, turning the full-width A into A.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    public static SpannableString buildNameWithTags(Context context, String name, boolean own, boolean halal) {
        name = toHalfWidth(name);
        // Four leading spaces reserve positions for image spans. The own or factory icon always
        // replaces index 0, the halal icon replaces index 2, and indexes 1 and 3 stay as gaps
        // before the name.
        SpannableString spa = new SpannableString("    " + name);
        Drawable d;
        if (halal) {
            d = context.getResources().getDrawable(R.drawable.ic_goods_tag_muslim);
            // Each icon is sized to 70 by 32 in AutoUtils percent units, so it scales with the
            // screen.
            d.setBounds(0, 0, AutoUtils.getPercentWidthSize(70), AutoUtils.getPercentHeightSize(32));
            spa.setSpan(new XImageSpan(d, 1), 2, 3, 33);
        }
        if (own) {
            d = context.getResources().getDrawable(R.drawable.ic_goods_tag_own);
            d.setBounds(0, 0, AutoUtils.getPercentWidthSize(70), AutoUtils.getPercentHeightSize(32));
            spa.setSpan(new XImageSpan(d, 1), 0, 1, 33);
        } else {
            d = context.getResources().getDrawable(R.drawable.ic_goods_tag_factory);
            d.setBounds(0, 0, AutoUtils.getPercentWidthSize(70), AutoUtils.getPercentHeightSize(32));
            spa.setSpan(new XImageSpan(d, 1), 0, 1, 33);
        }
        return spa;
    }
}
