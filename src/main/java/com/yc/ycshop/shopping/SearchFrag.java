/*
 * Search screen that takes a keyword for goods (type 0) or brands (type 1), saves it into history
 * and opens a results list inside ShoppingAct. initEvent reads the starting type from the fragment
 * arguments, requests hot keywords whose reply fills the hot grid, and wires up the history grid,
 * the tabs and the clear button. onFailure then sets the hint and reloads the history grid from
 * the record of the current type. Every search path (keyboard action, menu icon, hot tap or
 * history tap) ends in saveAndSearch, which records the term, reports it and starts the results
 * screen. searchInput must be assigned by onStart2 before onFailure or the menu search runs.
 */
package com.yc.ycshop.shopping;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shop.ShopListFrag;
import com.yc.ycshop.utils.TabUtil;
import com.yc.ycshop.utils.monitor.MonitorFactory;
import com.yc.ycshop.weight.DrawableBuilder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 类的介绍:搜索页面
 */
public class SearchFrag extends BZNetFrag implements View.OnClickListener, TextView.OnEditorActionListener, BZRecycleAdapter.OnItemClickListener<String> {

    /**
     * Both grids use the same adapter class; hotAdapter is filled from the network reply,
     * historyAdapter from saved preference records.
     */
    private HotAdapter hotAdapter, historyAdapter;
    private int searchType;//0代表商品搜索，1代表品牌搜索
    /**
     * One drawable shared by every item view of both grids, assigned in
     * HotAdapter.onCreateViewHolder.
     */
    private GradientDrawable searchBackground;
    private EditText searchInput;

    @Override
    protected void initView() {

        // Must exist before HotAdapter.onCreateViewHolder runs, because that method puts this
        // drawable on each item view.
        searchBackground = new DrawableBuilder().radius(5).color(getColor(R.color.color_f9f9f9))
                .borderColor(getColor(R.color.color_D9D9D9)).borderWidth(1).builder();
        // Assigns searchInput, which onFailure, the menu search and the hint updates depend on.
        onStart2();
        getFlexibleAppBarLayout().setVisibility(View.GONE);

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        //0是商品，1是品牌

        searchType = (int) getArgument("i_position").get("i_position");
        EditText etSearchText = (EditText) findViewById(R.id.et_search_text);
        // The keyboard search action on this field leads to onEditorAction.
        etSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchText.setOnEditorActionListener(this);

        GridView gvHotSerach = (GridView) findViewById(R.id.gv_hot_serach);
        gvHotSerach.setAdapter(hotAdapter = new HotAdapter(getContext()));
        gvHotSerach.setOnItemClickListener(new HotItemClickListener());
        // The reply arrives in onConnComplete, which fills hotAdapter with the hot keywords.
        openUrl(API.buildShopUrl("goods/search/keyword"), 0, new BBCRequestParams(), 2, new Object[0]);

        //搜索历史的adapter
        GridView gvHistory = (GridView) findViewById(R.id.gv_history_serach);
        historyAdapter = new HotAdapter(getContext());
        gvHistory.setAdapter(historyAdapter);
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History taps go through onItemClick2 like hot words, so the tapped term is
                // searched under the current searchType and is written to its record again.
                onItemClick2(String.valueOf(parent.getItemAtPosition(position)), null, 0, 0, 0);
            }
        });
        // Fills the history grid from the goods record first; onFailure at the end of initEvent
        // loads the record for the type actually chosen.
        getItemViewResource2(0);

        String searchRecord;
        String[] split = new String[0];
        // The app_info history is written by saveAndSearch for both types; an empty value hides
        // the history area and leaves split empty.
        searchRecord = BZValue.stringValue(BZPreferenceHelper.getValues("app_info", "s_search_history").get("s_search_history"));
        if (!searchRecord.equals("")) {
            findViewById(R.id.historyview).setVisibility(View.VISIBLE);
            split = searchRecord.split(",");
        } else {
            findViewById(R.id.historyview).setVisibility(View.GONE);
        }
        // These entries stay on screen only until the next getItemViewResource2 call refills
        // historyAdapter from the per-type record.
        historyAdapter.addAllData(Arrays.asList(split), true);


        findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current type's record in user_info is cleared; the app_info history
                // keeps its entries.
                if (searchType == 0) {
                    editPreference("user_info", new String[]{"s_record"}, new Object[]{""});
                } else {
                    editPreference("user_info", new String[]{"s_shop_record"}, new Object[]{""});
                }

                historyAdapter.clear();
                findViewById(R.id.historyview).setVisibility(View.GONE);
            }
        });

        // On this screen the right-hand text closes the fragment instead of searching; see
        // onClick.
        setOnClick(this, R.id.tv_right_text);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("商品"));
        tabLayout.addTab(tabLayout.newTab().setText("品牌"));
        TabUtil.setIndicator(tabLayout, 10, 10);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal the type codes, 0 for goods and 1 for brands, because the
                // tabs are added in that order.
                searchType = tab.getPosition();
                // Refreshes the hint and the history grid for the newly chosen type.
                onFailure();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Only argument values below the tab count reach select(); searchType keeps the value
        // either way.
        if (searchType < tabLayout.getTabCount()) {
            tabLayout.getTabAt(searchType).select();
        }

        // When searchType is 0, the first tab is already selected after addTab, so select() does
        // not reach onTabSelected; this call makes the setup run in that case too.
        onFailure();
    }

    /**
     * Any value other than 1 gets the goods hint and the goods record.
     */
    private void onFailure() {
        if (searchType == 1) {
            searchInput.setHint("搜索品牌名");
            getItemViewResource2(1);
        } else {
            searchInput.setHint("搜索商品名");
            getItemViewResource2(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Item id 1 is the one that onOptionsItemSelected handles as a search.
        menu.add(Menu.NONE, 1, Menu.NONE, "")
                .setIcon(R.drawable.ic_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem pItem) {
        switch (pItem.getItemId()) {
            case 1:
                // Empty input only shows a toast; saveAndSearch is not called.
                if (!BZUtils.anyEmpty(searchInput.getText())) {
                    saveAndSearch(searchInput.getText().toString(), searchType);
                } else {
                    toast("请输入搜索内容");
                }
                return true;
            default:
                return super.onOptionsItemSelected(pItem);
        }
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_search_header;
    }

    @Override
    public void onConnComplete(String result, int requestCode, Object... params) {
        // Expects the reply JSON to carry a list of strings under data; that list becomes the hot
        // grid.
        List<String> strings = BZJson.toList(BZJson.toMap(result).get("data").toString());
        hotAdapter.addAllData(strings, true);
    }

    private class HotAdapter extends BZAdapter<String> {

        protected HotAdapter(Context pContext) {
            super(pContext);
        }

        @Override
        protected int getItemViewResource(int pItemType) {
            return R.layout.search_index_search_item;
        }

        @Override
        protected void onCreateViewHolder(String data, Holder holder) {
            // Runs when an item view is created; every item gets the shared searchBackground and a
            // fixed size of 150 by 50 pixels.
            View search_item = holder.findView(android.R.id.text1);
            search_item.setBackground(searchBackground);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(150, 50);
            search_item.setLayoutParams(params);
        }

        @Override
        protected void onBindViewHolder(String data, Holder holder, int position, int itemType) {
            holder.setText2(android.R.id.text1, data);
        }

    }

    private class HotItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this AdapterView has
         * been clicked.
         * <p/>
         * Implementers can call getItemAtPosition(position) if they need
         * to access the data associated with the selected item.
         *
         * @param parent   The AdapterView where the click happened.
         * @param view     The view within the AdapterView that was clicked (this
         *                 will be a view provided by the adapter)
         * @param position The position of the view in the adapter.
         * @param id       The row id of the item that was clicked.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Hot words go through onItemClick2, so they are saved into the current type's history
            // before searching.
            Object o = parent.getItemAtPosition(position);
            onItemClick2(String.valueOf(o), null, 0, 0, 0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action even when the text is empty; any other action
        // returns false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!isEmpty(v.getText())) {
                saveAndSearch(BZValue.stringValue(v.getText()), searchType);
            }
            return true;
        }

        return false;
    }

    /**
     * Steps run in a fixed order: per-type record, grid refresh, report, app_info history and then
     * the results screen, so both histories are written before navigation starts.
     */
    protected void saveAndSearch(String text, int type) {
        String text1;
        if (type == 0) {
            text1 = (String) getPreference("user_info", new String[]{"s_record"}).get("s_record");
        } else {
            text1 = (String) getPreference("user_info", new String[]{"s_shop_record"}).get("s_shop_record");
        }
        // The new term is put in front of the old record without removing earlier copies; for
        // example, record b,a with text a is stored as a,b,a, and getItemViewResource2 drops the
        // later copy when listing.
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(text1))
            sb.append(text);
        else
            sb.append(text).append(",").append(text1);

        if (type == 0) {
            editPreference("user_info", new String[]{"s_record"}, new Object[]{sb});
        } else {
            editPreference("user_info", new String[]{"s_shop_record"}, new Object[]{sb});
        }
        // Reloads the grid from the record just written, so the new term shows on return.
        getItemViewResource2(type);

        //数据检测统计
        if (type == 0) {
            // Reports the term under the goods or the brand counter, depending on type.
            MonitorFactory.reportSearchType1(text);
        } else {
            MonitorFactory.reportSearchType2(text);
        }

        //处理搜索记录
        String history = BZValue.stringValue(BZPreferenceHelper.getValues("app_info", "s_search_history").get("s_search_history"));
        String s;
        if (history.equals("")) {
            s = text;
        } else {
            // Earlier entries equal to text are removed one by one before it goes in
            // front. For example, history "a,b" with text "a" gives "a,b".
            List<String> entries = new ArrayList<>(Arrays.asList(history.split(",")));
            // removeAll with a singleton list drops every copy, not just the first; for example,
            // b,a,b with text b becomes a, then b,a after the insert.
            entries.removeAll(Collections.singletonList(text));
            entries.add(0, text);
            s = TextUtils.join(",", entries);
        }
        editPreference("app_info", new String[]{"s_search_history"}, new Object[]{s});
        // Type 0 opens GoodsListFragNew and type 1 opens ShopListFrag, passing the term as
        // s_params; any other type saves the term but opens nothing.
        if (type == 0) {
            startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType"},
                    new Object[]{"key_ultimate_frag_jump", GoodsListFragNew.class, text, "search"}, false);
        } else if (type == 1) {
            startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType"},
                    new Object[]{"key_ultimate_frag_jump", ShopListFrag.class, text, "search"}, false);
        }
    }

    public void onStart2() {
        findViewById(R.id.rl_search).setBackground(new DrawableBuilder().color(getColor(R.color.color_66F3F3F3)).radius(10).builder());
        // The same view that initEvent later looks up as etSearchText.
        searchInput = (EditText) findViewById(R.id.et_search_text);
        AutoUtils.auto(searchInput);
    }

    @Override
    public void onItemClick2(String result, View view, int position, long id, int type) {

        saveAndSearch(result, searchType);
    }


    /**
     * Rebuilds the history grid from the user_info record of the given type: 0 reads s_record,
     * anything else reads s_shop_record.
     */
    private void getItemViewResource2(int type) {
        String searchRecord;
        if (type == 0) {
            searchRecord = (String) getPreference("user_info", new String[]{"s_record"}).get("s_record");
        } else {
            searchRecord = (String) getPreference("user_info", new String[]{"s_shop_record"}).get("s_shop_record");
        }

        // An empty record splits into a single empty string, and String.split drops trailing empty
        // pieces.
        String[] split = searchRecord.split(",");
        List<String> mlist = new ArrayList<>();
        // When BZUtils.anyEmpty returns true for the pieces, the list stays empty and the history
        // area is hidden.
        if (!BZUtils.anyEmpty((Object[]) split)) {
            Collections.addAll(mlist, split);
            findViewById(R.id.historyview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.historyview).setVisibility(View.GONE);
        }

        //该处是去重
        for (int i = 0; i < mlist.size() - 1; i++) {
            for (int j = mlist.size() - 1; j > i; j--) {
                if (mlist.get(j).equals(mlist.get(i))) {
                    mlist.remove(j);
                }
            }
        }
        historyAdapter.addAllData(mlist, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:
                // Closes this fragment with an animation.
                popViewFragmentAnimated(true);

                break;
            default:
                break;
        }
    }
}
