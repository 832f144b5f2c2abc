/*
 * Shows a search bar above two grids of categories fetched from the category recommend service:
 * the recommend list fills the hot grid and the more list fills the second grid. Tapping a
 * category in either grid goes through onItemClick2. It switches MainActivity to its QuickBuyFrag
 * tab, posts the category id on EventBus and closes every activity except MainActivity. Submitting
 * non-empty search text opens a goods search list in ShoppingAct, and the right toolbar text pops
 * this fragment.
 */
package com.yc.ycshop.shopping;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.mvp.bean.Category;
import com.yc.ycshop.mvp.bean.CategoryRecommend;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.RetrofitUtil;
import com.yc.ycshop.server.SObserver;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.ToolBar;

import org.greenrobot.eventbus.EventBus;

public class MoreCategoryFrag extends BZNetFrag implements View.OnClickListener, TextView.OnEditorActionListener, BZRecycleAdapter.OnItemClickListener<Category> {

    private HotAdapter hotAdapter;

    private HotAdapter historyAdapter;

    /**
     * One rounded, grey-bordered drawable used as the background of every grid item. styleItem
     * reads it, so it must be built before any grid item view is created.
     */
    private GradientDrawable borderDrawable;

    public MoreCategoryFrag() {
    }

    @Override
    protected void initView() {
        borderDrawable = new DrawableBuilder()
                .radius(43)
                .borderColor(getColor(R.color.color_e2e2e2))
                .borderWidth(1)
                .builder();
        // The framework's app bar is hidden because the layout holds its own ToolBar with the
        // search field.
        getFlexibleAppBarLayout().setVisibility(View.GONE);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        searchToolBar = (ToolBar) findViewById(R.id.toolbar);
        searchToolBar.service()
                .darkSearchStyle()
                .searchEtInput()
                .bind(this);

        searchToolBar.getSearchEt().setOnEditorActionListener(this);
        setOnClick(this, R.id.tv_right_text);

        GridView gvHot = (GridView) findViewById(R.id.gv_hot_serach);
        gvHot.setAdapter(hotAdapter = new HotAdapter(getContext()));
        gvHot.setOnItemClickListener(new HotItemClickListener());

        GridView gvHistory = (GridView) findViewById(R.id.gv_history_serach);
        historyAdapter = new HotAdapter(getContext());
        gvHistory.setAdapter(historyAdapter);
        // Both grids route to onItemClick2 with a null view and zero values; only the category is
        // used.
        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreCategoryFrag.this.onItemClick2((Category) parent.getItemAtPosition(position), null, 0, 0L, 0);
            }
        });

        // A single reply fills both adapters, the hot grid from getRecommend() and the other grid
        // from getMore(); until it arrives, both grids are empty.
        RetrofitUtil.execute(APIManager.getCloundService().getCategoryRecommends(), new SObserver() {
            @Override
            public void onSuccess(Object obj) {
                handleRecommend((CategoryRecommend) obj);
            }

            public void handleRecommend(CategoryRecommend body) {
                hotAdapter.addAllData(body.getRecommend());
                historyAdapter.addAllData(body.getMore());
            }
        });
    }

    private ToolBar searchToolBar;

    @Override
    public void onConnComplete(String json, int connId, Object... object) {

    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_more_category_header;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_text:
                popViewFragmentAnimated(true);
                break;
        }
    }

    @Override
    public void onItemClick2(Category data, View view, int position, long id, int type) {
        // When the lookup returns null or another type, instanceof is false and the tab switch is
        // skipped, but the event is still posted and the activities are still closed.
        Activity activity = BZAppManager.getInstance().getActivity(MainActivity.class);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(QuickBuyFrag.class);
        }
        // The message is tagged with QuickBuyFrag's simple class name and carries code 13 plus the
        // chosen category id, so data must not be null here.
        EventBus.getDefault().post(BZEventMessage.create(QuickBuyFrag.class.getSimpleName(), 13, data.getCategory_id()));

        // Closing every other activity returns the user to MainActivity, now on the quick-buy tab
        // when the switch above ran.
        BZAppManager.getInstance().finishAllExcept(new Class[]{MainActivity.class});
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, and it is consumed even when the text is
        // empty and nothing opens. Other actions return false so their default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!isEmpty(v.getText())) {
                // GoodsListFragNew opens in search mode, with the typed text as s_params and
                // s_clicksearch set to the string "true".
                startActivity(ShoppingAct.class,
                        new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType", "s_clicksearch"},
                        new Object[]{"key_ultimate_frag_jump", GoodsListFragNew.class, (Object) searchToolBar.getSearchText(), "search", "true"}, false);
            }
            return true;
        }
        return false;
    }

    private class HotItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MoreCategoryFrag.this.onItemClick2((Category) parent.getItemAtPosition(position), null, 0, 0L, 0);
        }
    }

    private class HotAdapter extends BZAdapter {
        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.more_category_item;
        }

        protected HotAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onCreateViewHolder(Object data, Holder holder) {
            styleItem((Category) data, holder);
        }

        @Override
        protected void onBindViewHolder(Object data, Holder holder, int position, int type) {
            bindText((Category) data, holder, position, type);
        }

        /**
         * Called from onCreateViewHolder. It sets the shared border drawable and a fixed 206 by 62
         * pixel size as AbsListView layout params, the type a GridView cell needs, while bindText
         * sets only the name.
         */
        protected void styleItem(Category item, Holder holder) {
            View textview = holder.findView(android.R.id.text1);
            textview.setBackground(borderDrawable);

            int widthPx = 206;
            int heightPx = 62;
            textview.setLayoutParams(new AbsListView.LayoutParams(widthPx, heightPx));
        }


        protected void bindText(Category item, Holder holder, int position, int type) {
            holder.setText2(android.R.id.text1, item.getCategory_name());
        }
    }
}
