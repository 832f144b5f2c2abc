/*
 * Shows one pager page per waybill map, with the rider's status label, the rider's current
 * position and a button that reports clicks to the one listener set by the fragment. Each page is
 * inflated when needed and removed when destroyed, and the page view itself is the key object that
 * isViewFromObject compares.
 */
package com.yc.ycshop.own.logistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.yc.ycshop.weight.ColorUtil;
import com.yc.ycshop.weight.DrawableBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class LogisticsPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Map<String, Object>> orders;
    /**
     * Indexed by waybill_status; any status at or past the array length falls back to index 0, so
     * status 2 shows "配送中" and status 9 shows "商家发货".
     */
    private String[] statusLabels = new String[]{"商家发货", "待取件", "配送中", "完成运单", "拒收", "配送员拒接"};
    private LogisticsClickListener clickListener;

    /**
     * Stores the caller's list reference as given; getCount and every page read from it.
     */
    public LogisticsPagerAdapter(Context context, List orders) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.lay_logistics_item, null);
        AutoUtils.auto(view);

        // Draws a border 5 wide with radius 11 in color_ff4724 on the left marker view.
        DrawableBuilder bacBuilder = new DrawableBuilder().borderColor(ColorUtil.getColor(R.color.color_ff4724))
                .borderWidth(5).radius(11.0F);
        bacBuilder.builder(view.findViewById(R.id.current_left_view));
        //显示物流信息
        Map<String, Object> riderInfo = (Map<String, Object>) orders.get(position).get("rider_info");
        int orderStatus = BZValue.intValue(riderInfo.get("waybill_status"));
        ((TextView) view.findViewById(R.id.logistics_state)).setText(orderStatus >= statusLabels.length ? statusLabels[0] : statusLabels[orderStatus]);
        ((TextView) view.findViewById(R.id.current_address_tv)).setText(BZValue.stringValue(riderInfo.get("rider_position")));
        //点击事件
        view.findViewById(R.id.current_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until setClickListener has been called.
                if (clickListener != null)
                    clickListener.onCurrentClick();
            }
        });

        container.addView(view);
        return view;
    }


    public void setClickListener(LogisticsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    interface LogisticsClickListener {
        void onCurrentClick();
    }
}
