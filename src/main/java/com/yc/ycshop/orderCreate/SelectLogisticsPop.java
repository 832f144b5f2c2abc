/*
 * Bottom popup for choosing how an order is delivered, in two steps. The first list shows delivery
 * types from the given data. Tapping a type records it, and either fills the second list with that
 * type's options or finishes at once when it has none. Tapping an option records it and finishes.
 * Finishing, or pressing close, posts the shared params map to ConfirmOrderFrag through EventBus
 * with code 1235 and dismisses the popup.
 */
package com.yc.ycshop.orderCreate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleSingleChooseAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.shopping.ConfirmOrderFrag;
import com.yc.ycshop.weight.ColorUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectLogisticsPop extends BZPopupWindow {

    private FirstAdapter firstAdapter;
    private SecondAdapter secondAdapter;
    private RecyclerView firstList;
    private RecyclerView secondList;
    private TextView closeView;

    /**
     * Raw map shared by both lists and the close button; it collects "out", "in" and "in_name",
     * and a later choice overwrites an earlier value under the same key.
     */
    private Map params = new HashMap();

    public SelectLogisticsPop(Context context,List<Map<String,Object>> datas) {
        // -1 and -2 are the Android values of MATCH_PARENT and WRAP_CONTENT.
        super(context, R.layout.lay_popup_select_logistics, -1, -2);
        firstList = (RecyclerView)findViewById(R.id.first_list);
        secondList = (RecyclerView)findViewById(R.id.second_list);
        closeView = (TextView)findViewById(R.id.tv_close);
        firstList.setLayoutManager(new LinearLayoutManager(getContext()));
        secondList.setLayoutManager(new LinearLayoutManager(getContext()));
        firstAdapter = new FirstAdapter(getContext());
        secondAdapter = new SecondAdapter(getContext());
        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
        firstAdapter.insertAll(datas);
        // Starts with no delivery type selected.
        firstAdapter.setSelectedPosition(-1);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close sends whatever params holds at that moment, which is an empty map if
                // nothing has been picked yet.
                EventBus.getDefault().post(BZEventMessage.create(ConfirmOrderFrag.class.getSimpleName(),1235,params));
                dismiss();
            }
        });

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        setAnimationStyle(R.style.TransBottomAnim);
    }

    /**
     * Dims the rest of the window to 0.3 alpha, shows at the bottom, and hides the option list
     * until a type is tapped.
     */
    public void show(View view){
        setAlpha(0.3);
        showAtLocation(view,Gravity.BOTTOM,0,0);
        secondList.setVisibility(View.GONE);
    }

    /**
     * Rows are maps with "type", "type_name" and an optional "options" list.
     */
    private class FirstAdapter extends BZRecycleSingleChooseAdapter<Map<String,Object>>{

        public FirstAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int type) {
            return R.layout.lay_popup_confirm_order_dstribution;
        }

        @Override
        protected void bindItem(final Map<String, Object> item, final BZRecycleHolder holder, final int position, boolean select) {
            holder.setText2(R.id.tv_name,item.get("type_name"));
            if (select){
                holder.setTextColor2(R.id.tv_name, ColorUtil.getColor(R.color.color_333333));
                ((CheckBox)holder.findView(R.id.cb)).setChecked(true);
            }else{
                holder.setTextColor2(R.id.tv_name,ColorUtil.getColor(R.color.color_999999));
                ((CheckBox)holder.findView(R.id.cb)).setChecked(false);
            }
            holder.findView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and item are final values captured when the row was bound, so the
                    // click acts on that row.
                    setSelectedPosition(position);
                    // "in_name" starts as the type name and is replaced if an option is picked
                    // later.
                    params.put("out", BZValue.stringValue(item.get("type")));
                    params.put("in_name", BZValue.stringValue(item.get("type_name")));

                    holder.setText2(R.id.tv_name, item.get("type_name"));
                    firstList.setVisibility(View.VISIBLE);
                    secondList.setVisibility(View.VISIBLE);
                    // With options, the popup stays open for the second step; an empty options
                    // list ends the choice right here.
                    if (!BZUtils.isEmptyCollection(item.get("options"))){
                        // Loads the tapped type's options into the second list with no option
                        // selected.
                        secondAdapter.insertAll((List<Map<String,Object>>)item.get("options"),true);
                        secondAdapter.setSelectedPosition(-1);
                    }else{
                        EventBus.getDefault().post(BZEventMessage.create(ConfirmOrderFrag.class.getSimpleName(),1235,params));
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Option rows are maps that carry either "company_name" or "address" as their label.
     */
    private class SecondAdapter extends BZRecycleSingleChooseAdapter<Map<String,Object>>{

        public SecondAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int type) {
            return R.layout.lay_popup_shop_goods_list_item_item;
        }

        @Override
        protected void bindItem(final Map<String, Object> item, final BZRecycleHolder holder, final int position, boolean select) {
            // The "company_name" key decides the label; for example a map holding only "address"
            // and "shop_id" shows its address.
            holder.setText2(R.id.tv_name,item.containsKey("company_name") ? item.get("company_name") : item.get("address"));
            if (select){
                holder.setTextColor2(R.id.tv_name, getResources().getColor(R.color.color_333333));
                ((CheckBox)holder.findView(R.id.cb)).setChecked(true);
            }else{
                holder.setTextColor2(R.id.tv_name,getResources().getColor(R.color.color_999999));
                ((CheckBox)holder.findView(R.id.cb)).setChecked(false);
            }
            holder.findView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    // The id comes from "id" when that key exists, otherwise from "shop_id"; a map
                    // with "shop_id" 7 and no "id" stores "7".
                    params.put("in", BZValue.stringValue(item.containsKey("id") ? item.get("id") : item.get("shop_id")));
                    params.put("in_name", BZValue.stringValue(item.containsKey("company_name") ? item.get("company_name") : item.get("address")));
                    holder.setText2(R.id.tv_name, item.containsKey("company_name") ? item.get("company_name") : item.get("address"));
                    firstList.setVisibility(View.VISIBLE);
                    secondList.setVisibility(View.VISIBLE);
                    // "out" from the first step is still in params, so the event carries both the
                    // type and the option.
                    EventBus.getDefault().post(BZEventMessage.create(ConfirmOrderFrag.class.getSimpleName(),1235,params));
                    dismiss();
                }
            });
        }
    }
}
