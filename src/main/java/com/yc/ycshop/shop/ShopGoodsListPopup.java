/*
 * Shows a bottom popup that lets the user drill down through shop goods categories, one column per
 * level, and reports the chosen category to the shop index screen. The category tree is requested
 * once, when the popup's events are set up. The response is split by level into `levelLists`.
 * `selectedLists` holds the columns on screen, and `selectedPositions` holds the row picked in
 * each column. A tap on a category records its position, sets `selectedCategoryId` and opens a
 * column of its children when any exist. The OK and reset buttons post that id, or null, to
 * ShopIndexFrag under event code 74040.
 */
package com.yc.ycshop.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.BZRadioGroup;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopGoodsListPopup extends BZPopupWindow implements
        BZRadioGroup.OnCheckedChangeListener, BZNetworkRequestListener {

    /**
     * Flat list of every category returned, each with at least "level", "category_id" and, below
     * the top level, "pid".
     */
    private List<Map<String, Object>> categories;
    private RecyclerView classList;
    private ShopClassListAdapter classAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Categories grouped by level; index 0 holds the level-1 categories, which form the first
     * column.
     */
    private List<List<Map<String, Object>>> levelLists = new
            ArrayList<List<Map<String, Object>>>();
    /**
     * Id of the last category tapped, or null after a reset; this is what OK and reset post.
     */
    private String selectedCategoryId;
    /**
     * Columns currently shown, left to right; the horizontal list's adapter is rebuilt from this
     * list.
     */
    private List<List<Map<String, Object>>> selectedLists = new
            ArrayList<List<Map<String, Object>>>();
    /**
     * Position of the tapped row in each column; its size is the number of columns that have a
     * selection.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public ShopGoodsListPopup(Context context) {
        super(context, R.layout.lay_popup_shop_goods_list, -1, 800);
    }


    @Override
    protected void initView() {
        classList = (RecyclerView) findViewById(R.id.shopclass_list);
    }

    @Override
    protected void initEvent() {
        setAnimationStyle(R.style.TransBottomAnim);
        findViewById(R.id.reset).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset drops every selection and shrinks the view to the first column only, when
                // the categories have loaded.
                selectedPositions.clear();
                // classAdapter stays null until the category response arrives, and at that point
                // levelLists.get(0) would fail.
                if (classAdapter != null) {
                    selectedLists.clear();
                    selectedLists.add(levelLists.get(0));
                    classAdapter.insertAll(selectedLists, true);
                }
                selectedCategoryId = null;
                // A null id under code 74040 tells ShopIndexFrag to stop filtering by category.
                EventBus.getDefault().post(BZEventMessage.createWithData(ShopIndexFrag.class
                                .getSimpleName(),
                        74040, selectedCategoryId));
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventBus.getDefault().post(BZEventMessage.createWithData(ShopIndexFrag.class
                                .getSimpleName(),
                        74040, selectedCategoryId));
            }
        });
        // Flag 1 marks this as the category-tree request that onResponse handles first.
        RequestNet.create(this, this).executeFlagged(API.buildShopUrl("goods/category/list"), 0, new BBCRequestParams(), 1);


    }


    public void showAtBottom(View view) {
        setAlpha(0.3);
        // BOTTOM gravity with zero offsets pins the popup to the bottom edge of the window that
        // holds view.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCheckedChanged(BZRadioGroup group, int checkedId) {

    }


    @Override
    public void onResponse(String response, int flag, RequestParams host, Object... ext) {
        if (flag == 1) {
            Map<String, Object> map = BZJson.toMap(response);
            categories = (List<Map<String, Object>>) map.get("data");
            // Four empty lists are put in place so that levels 1 to 4 have a slot before any
            // category is sorted.
            levelLists.add(0, new ArrayList<Map<String, Object>>());
            levelLists.add(1, new ArrayList<Map<String, Object>>());
            levelLists.add(2, new ArrayList<Map<String, Object>>());
            levelLists.add(3, new ArrayList<Map<String, Object>>());
            for (int i = 0; i < categories.size(); i++) {
                // The "level" value is 1-based, so a level-1 category goes into levelLists index
                // 0.
                int level = BZValue.toInt(categories.get(i).get("level").toString()) - 1;
                if (BZUtils.isEmptyCollection(levelLists) || BZUtils
                        .isEmptyCollection(levelLists.get(level))) {
                    levelLists.add(level, new ArrayList<Map<String, Object>>());
                }
                levelLists.get(level).add(categories.get(i));


            }
            classAdapter = new ShopClassListAdapter(getContext());
            selectedLists.clear();
            // Only the top level is shown at first; deeper columns open as the user taps.
            selectedLists.add(levelLists.get(0));
            classAdapter.insertAll(selectedLists);
            layoutManager = new LinearLayoutManager(getContext());
            // Columns lie side by side, so the list scrolls horizontally once there are more than
            // three.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            classList.setLayoutManager(layoutManager);
            classList.setAdapter(classAdapter);
            classAdapter.notifyDataSetChanged();
        } else if (flag == 2) {
            Map<String, Object> map1 = BZJson.toMap(response);
            for (int i = 0; i < selectedLists.size(); i++) {
                if (i >= selectedPositions.size()) {
                    selectedLists.remove(i);
                }
            }
            List<Map<String, Object>> list = (List<Map<String, Object>>) map1.get("data");
            selectedLists.add(list);
            classAdapter.insertAll(selectedLists, true);
            classAdapter.notifyDataSetChanged();
            // Each column is a third of the screen wide once there are three or more, so a fourth
            // column would be off screen without this scroll.
            if (selectedLists.size() > 3) {
                layoutManager.scrollToPosition(selectedLists.size() - 1);
            }
        }
    }


    /**
     * Outer adapter: each item is one column, a list of category or goods maps shown in its own
     * vertical list.
     */
    private class ShopClassListAdapter extends BZRecycleAdapter {
        private int screenWidth;
        private ShopClassItemListAdapter itemAdapter;

        ShopClassListAdapter(Context context) {
            super(context);
            // The popup's context must be an Activity, or this cast throws when the adapter is
            // built.
            WindowManager windowManager = ((Activity) getContext()).getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }

        @Override
        protected int getItemViewResource(int viewType) {

            return R.layout.lay_popup_shop_goods_list_item;
        }

        protected void bindColumn(List<Map<String, Object>> list, BZRecycleHolder bzRecycleHolder, int i) {
            // Column width depends on how many columns there are: on a 1080 px screen, 2 columns
            // are 540 px each, and 3 or more are 360 px each.
            bzRecycleHolder.findView(R.id.shopclass_list_item_ll).setLayoutParams
                    (new LinearLayout.LayoutParams((getItemCount() >= 3 ? screenWidth /
                                    3 : screenWidth / getItemCount()),
                            -1));
            RecyclerView recyclerView = (RecyclerView) bzRecycleHolder.findView(R.id
                    .shopclass_list_item);
            // Each bind makes a new inner adapter that knows its column index, which it needs to
            // read and write its entry in selectedPositions.
            itemAdapter = new ShopClassItemListAdapter(getContext(), i);
            itemAdapter.insertAll(list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        }


        @Override
        protected void onBindViewHolder(Object data, BZRecycleHolder holder, int position) {
            bindColumn((List<Map<String, Object>>) data, holder, position);
        }
    }

    /**
     * Inner adapter for one column; its rows are either categories, which drill down, or goods,
     * which open the goods page.
     */
    private class ShopClassItemListAdapter extends BZRecycleAdapter {


        public String clickedCategoryId = "";
        private int columnIndex;

        public ShopClassItemListAdapter(Context context, int columnIndex) {
            super(context);
            this.columnIndex = columnIndex;

        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_popup_shop_goods_list_item_item;
        }

        protected void bindCategoryItem(final Map<String, Object> item, BZRecycleHolder
                bzRecycleHolder, final int i) {
            // Highlighting happens only when this column has a recorded selection; the picked row
            // is white on theme color, and the others are grey on white.
            if (columnIndex <= selectedPositions.size() - 1) {
                if (i == selectedPositions.get(columnIndex)) {
                    ((TextView) bzRecycleHolder.findView(R.id.tv_name)).setTextColor(Color
                            .WHITE);
                    bzRecycleHolder.findView(R.id.tv_name).setBackgroundResource(R.color
                            .theme_color);
                } else {
                    ((TextView) bzRecycleHolder.findView(R.id.tv_name)).setTextColor(ShopGoodsListPopup.this.getResources().getColor(R.color.color_999999));
                    bzRecycleHolder.findView(R.id.tv_name).setBackgroundColor(Color
                            .WHITE);
                }
            }
            // A row with a category_name is a category; any other row is taken to be a goods item.
            if (item.get("category_name") != null) {
                bzRecycleHolder.setText2(R.id.tv_name, item.get("category_name"));
                bzRecycleHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickedCategoryId = BZValue.asString(item.get("category_id"));
                        ShopGoodsListPopup.this.selectedCategoryId = clickedCategoryId;
                        // Selections at this column and deeper are dropped, so picking in column 1
                        // when [2,5,1] is recorded leaves [2] and then [2,3] for row 3.
                        for (int i = selectedPositions.size() - 1; i >= 0; i--) {
                            if (i >= columnIndex) {
                                selectedPositions.remove(i);
                            }
                        }
                        if (columnIndex >= selectedPositions.size()) {
                            selectedPositions.add(columnIndex, i);
                        } else {
                            selectedPositions.set(columnIndex, i);
                        }

                        List<Map<String, Object>> selected = new ArrayList<Map<String, Object>>();
                        // The children are looked up in the next level's list by matching their
                        // "pid" to this category's id, which assumes column index equals level
                        // index.
                        if (columnIndex < levelLists.size() - 1) {
                            List<Map<String, Object>> nextMapList = levelLists.get(columnIndex
                                    + 1);
                            for (int i = 0; i < nextMapList.size(); i++) {
                                if (nextMapList.get(i).get("pid").toString().equals(item.get
                                        ("category_id").toString())) {
                                    selected.add(nextMapList.get(i));
                                }
                            }
                            if (selected.size() != 0) {
                                // The child column replaces the one after the tapped column, or is
                                // appended when none exists yet.
                                if (selectedLists.size() > columnIndex + 1) {
                                    selectedLists.set(columnIndex + 1, selected);
                                } else {
                                    selectedLists.add(columnIndex + 1, selected);
                                }


                                // Columns more than one past the tapped column are dropped, so
                                // tapping in the first of three columns leaves two.
                                for (int i = selectedLists.size() - 1; i >= 0; i--) {
                                    if (i > columnIndex + 1) {
                                        selectedLists.remove(i);
                                    }
                                }

                                classAdapter.insertAll(selectedLists, true);
                                classAdapter.notifyDataSetChanged();
                            } else {
                                // With no children, only the highlight changes, so the columns are
                                // just redrawn.
                                classAdapter.notifyDataSetChanged();
                            }
                        }
                        if (selectedLists.size() > 3) {
                            layoutManager.scrollToPosition(selectedLists.size() - 1);
                        }

                    }
                });
            } else {
                bzRecycleHolder.setText2(R.id.tv_name, item.get("goods_name"));
                bzRecycleHolder.findView(R.id.tv_name).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), ShoppingAct.class);
                        // The same extras as other shop jumps open GoodsFrag inside ShoppingAct
                        // for this goods_id.
                        intent.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
                        intent.putExtra("ultimate_jump_class", GoodsFrag.class);
                        intent.putExtra("s_goods_id", item.get("goods_id").toString());
                        getContext().startActivity(intent);
                    }
                });
            }
        }

        @Override
        protected void onBindViewHolder(Object data, BZRecycleHolder holder, int position) {
                bindCategoryItem((Map<String, Object>) data, holder, position);
        }
    }
}
