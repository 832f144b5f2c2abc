/*
 * Shows a three-level product category browser fed by one category-list request. The response is
 * split by level into a first-level list and two maps keyed by parent id, and each child list
 * starts with a placeholder "全部" entry. The first level fills a horizontal strip, the second a
 * vertical list and the third a three-column grid with a header view. Clicking a first-level entry
 * swaps the second column, and checking a second-level entry swaps the third. An event with flag
 * 13 carries a category id. If the first level has not loaded yet, that id is parked in
 * pendingCategoryId and checked again once the response arrives.
 */
package com.yc.ycshop.shopping;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.mvp.bean.Category;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.utils.ImageLoader;
import com.yc.ycshop.weight.BaseSingleQuickAdapter;
import com.yc.ycshop.weight.GoodsCategoryPopup;
import com.yc.ycshop.weight.ToolBar;
import com.youth.banner.Banner;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类商品列表页
 */

public class CategoryGoodsListFrag extends BZNetFrag implements View.OnClickListener, UltimateRecyclerView.OnLoadMoreListener {



    /**
     * Set back to 1 when request 4 or 5 fails and when a matching event message triggers a reload.
     */
    private int pageIndex = 1;
    private List<Category> categories = new ArrayList();
    private ToolBar toolBar;

    /**
     * 各个列表对应的适配器
     */
    private CategoryOneAdapter categoryOneAdapter;
    private CategoryTwoAdapter categoryTwoAdapter;
    private CategoryThreeAdapter categoryThreeAdapter;
    /**
     * Maps a first-level category id to its level-2 children. Index 0 is always a synthetic "全部"
     * category with only its name set.
     */
    private Map<Integer, ArrayList> subCategoriesByParent = new HashMap<>();
    /**
     * Maps a level-2 category id to its level-3 children, with the same leading "全部" placeholder
     * as the level-2 map.
     */
    private Map<Integer, ArrayList> leafCategoriesByParent = new HashMap<>();

    private ImageView topBgView;
    private TextView topTitleView;
    private Banner topBanner;

    /**
     * 待自动定位的一级菜单
     */
    private int pendingCategoryId;
    //当前选中的分类
    private Category selectedCategory;

    @Override
    public void onConnComplete(String result, int what, Object... args) {
        // Only request code 0 is parsed here, and the category-list request in openUrl() is sent
        // with that code.
        if (what != 0) {
            return;
        }
        BaseResponse<List<Category>> response = GsonBinder.fromJsonType(result, new TypeToken<BaseResponse<List<Category>>>() {
        }.getType());
        List<Category> cart1 = response.getData();
        Category category;
        // All three collections are cleared first, so a reload triggered by an event message
        // rebuilds them instead of appending duplicates.
        categories.clear();
        subCategoriesByParent.clear();
        leafCategoriesByParent.clear();
        for (int i = 0; i < cart1.size(); i++) {
            category = cart1.get(i);
            // Entries whose level is not 1, 2 or 3 are dropped. Children are grouped by getPid().
            // For example, the first level-2 item with pid 5 creates [全部] under key 5, and that
            // item is then appended, giving [全部, item].
            switch (category.getLevel()) {
                case 1: {
                    categories.add(cart1.get(i));
                    break;
                }
                case 2: {
                    if (subCategoriesByParent.get(category.getPid()) == null) {
                        ArrayList<Category> arrayList = new ArrayList<>();
                        Category category1 = new Category();
                        category1.setCategory_name("全部");
                        arrayList.add(category1);
                        subCategoriesByParent.put(category.getPid(), arrayList);
                    }
                    subCategoriesByParent.get(category.getPid()).add(category);
                    break;
                }
                case 3: {
                    if (leafCategoriesByParent.get(category.getPid()) == null) {
                        ArrayList<Category> arrayList = new ArrayList<>();
                        Category category1 = new Category();
                        category1.setCategory_name("全部");
                        arrayList.add(category1);
                        leafCategoriesByParent.put(category.getPid(), arrayList);
                    }
                    leafCategoriesByParent.get(category.getPid()).add(category);
                    break;
                }
            }
        }

        /*遍历一级菜单补全对应的二级的“全部”*/
        for (int i = 0; i < this.categories.size(); i++) {
            category = this.categories.get(i);
            // This gives every first-level id a non-null list, so the click handler that feeds
            // column two never passes null for a category without children.
            if (this.subCategoriesByParent.get(category.getCategory_id()) == null || this.subCategoriesByParent.get(category.getCategory_id()).size() == 0) {
                ArrayList<Category> arrayList = new ArrayList<>();
                Category category1 = new Category();
                category1.setCategory_name("全部");
                arrayList.add(category1);
                subCategoriesByParent.put(category.getCategory_id(), arrayList);
            }
        }

        //显示一级
        categoryOneAdapter.insertAll(this.categories, true);
        //显示二级和三级
        if (categories.size() != 0) {
            // The first first-level entry becomes the current selection and its children fill
            // column two. The fill loop above guarantees that its entry exists, so column three is
            // emptied here.
            Category category1 = this.categories.get(0);
            if (this.subCategoriesByParent.get(category1.getCategory_id()) != null) {
                categoryTwoAdapter.replaceData(this.subCategoriesByParent.get(category1.getCategory_id()));
            }
            selectedCategory = category1;
            if (subCategoriesByParent.get(category1.getCategory_id()) != null && subCategoriesByParent.get(category1.getCategory_id()).size() != 0) {
                categoryThreeAdapter.replaceData(new ArrayList<Category>());
            }
        }

        /*之前未加载完成无法定位到指定菜单，则再定位到对应菜单*/
        if (pendingCategoryId != 0) {
            getItemViewResource2(pendingCategoryId);
        }
    }

    @Override
    public boolean isShowProgress(int requestCode) {
        return true;
    }

    @Override
    public void onConnError(String url, int what, Object... args) {
        // Only failures of requests 4 and 5 reset paging, and every other request code is ignored.
        switch (what) {
            case 4:
            case 5:
                pageIndex = 1;
                break;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_quick_buy;
    }

    @Override
    protected void initView() {
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("鸡产品").goneBack();
        // An arrow drawable is placed to the right of the title text, with intrinsic bounds.
        Drawable drawable = getDrawable(R.drawable.ic_arrow_down);
        toolBar.getTvTitle().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        toolBar.setOnRightClickListener(new ToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                // The key array and the value array are parallel. ShoppingAct receives a jump key
                // plus the fragment class it should host.
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", QuickBuyFrag11.class}, false);
            }
        });
    }

    @Override
    protected boolean isEnableAbnormalView() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // This uses the same ShoppingAct hosting scheme as the toolbar's right button, but opens
        // SearchFragNew.
        startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"}, new Object[]{"key_ultimate_frag_jump", SearchFragNew.class}, false);
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        /**
         * 初始化适配器
         */
        RecyclerView rv_category_one = (RecyclerView) findViewById(R.id.rv_category_one);
        // First-level categories scroll horizontally as a single row.
        rv_category_one.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryOneAdapter = new CategoryOneAdapter(getContext());
        rv_category_one.setAdapter(categoryOneAdapter);
        categoryOneAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Category>() {
            @Override
            public void onItemClick2(Category data, View itemView, int position, long id, int flag) {
                // This swaps only the second column, so column three keeps its current content
                // until a second-level entry is checked.
                categoryTwoAdapter.replaceData(subCategoriesByParent.get(data.getCategory_id()));
            }
        });

        RecyclerView rv_category_two = (RecyclerView) findViewById(R.id.rv_category_two);
        rv_category_two.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryTwoAdapter = new CategoryTwoAdapter();
        categoryTwoAdapter.bindToRecyclerView(rv_category_two);
        categoryTwoAdapter.setOnCheckedListener(new BaseSingleQuickAdapter.OnCheckedListener() {
            @Override
            public void onChecked(int position, Object item) {
                // The base single-choice adapter reports the checked position and item, and the
                // item is cast to Category before the third column is refreshed.
                showLeafCategories(position, (Category) item);
            }

            public void showLeafCategories(int position, Category category2) {
                // Level-2 categories without level-3 children have no map entry. In that case the
                // third column is emptied.
                if (leafCategoriesByParent.get(category2.getCategory_id()) != null) {
                    categoryThreeAdapter.replaceData(leafCategoriesByParent.get(category2.getCategory_id()));
                } else {
                    categoryThreeAdapter.replaceData(new ArrayList<Category>());
                }
            }
        });

        RecyclerView rv_category_three = (RecyclerView) findViewById(R.id.rv_category_three);
        // Third-level items are laid out three per row.
        rv_category_three.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_category_three.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adapter position 0 is the header view added below, so it gets no spacing. Every
                // other cell gets 27 units on each side and 24 on top, scaled to the screen by
                // AutoUtils.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = AutoUtils.getPercentWidthSize(27);
                    outRect.right = AutoUtils.getPercentWidthSize(27);
                    outRect.top = AutoUtils.getPercentHeightSize(24);
                }
            }
        });
        categoryThreeAdapter = new CategoryThreeAdapter();
        categoryThreeAdapter.bindToRecyclerView(rv_category_three);

        // The header holds a background image, a title and a banner, and it sits above the
        // third-level grid.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.lay_quickbuy_head, null);
        topBgView = (ImageView) head.findViewById(R.id.iv_top_bg);
        topTitleView = (TextView) head.findViewById(R.id.tv_top_title);
        topBanner = (Banner) head.findViewById(R.id.iv_top_image);
        categoryThreeAdapter.addHeaderView(head);

        categoryThreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category clicked = (Category) adapter.getItem(position);
                // The goods list is requested for the clicked category's id, asking for page 1
                // with 10 per page. Keys and values are passed as parallel arrays.
                openUrl(API.buildShopUrl("goods/item/list"), 0, new BBCRequestParams(new String[]{"category_id", "page", "pre_page"}, new String[]{String.valueOf(clicked.getCategory_id()), "1", "10"}), 2, new Object[0]);
            }
        });

        /**
         * 注册事件
         */
        setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popup code 2 is built in onCreatePopup and positioned in onPreparePopup.
                showPopupWindow(2);
            }
        }, new View[]{findViewById(R.id.tv_more)});
    }


    @Override
    public void openUrl() {
        // The category list is fetched with request code 0, so its response lands in
        // onConnComplete.
        openUrl(API.buildShopUrl("goods/category/list"), 0, new BBCRequestParams(), new Object[0]);
    }

    @Override
    public void loadMore(int page, int totalItemsCount) {

    }

    @Override
    public void onReceivedEventMessageWithBackground(BZEventMessage message) {
        // Any matching message except flag 13 reloads the categories from page 1. Flag 13 is
        // handled on the main thread in onReceivedEventMessageWithMain.
        if (message.matches(this) && message.getFlag() != 13) {
            pageIndex = 1;
            openUrl();
        }
    }

    @Override
    protected PopupWindow onCreatePopup(int whatPopup, Bundle bundle, Object data) {
        PopupWindow popupWindow = null;
        // Only code 2 yields a popup, and any other code returns null.
        switch (whatPopup) {
            case 2: {
                popupWindow = new GoodsCategoryPopup(getContext());
                ((GoodsCategoryPopup) popupWindow).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                });
                break;
            }
        }
        return popupWindow;
    }

    @Override
    protected void onPreparePopup(int whatPopup, PopupWindow popupWindow, Bundle bundle, Object data) {
        switch (whatPopup) {
            case 2: {
                GoodsCategoryPopup categoryPopup = (GoodsCategoryPopup) popupWindow;
                // The popup is anchored to v_anchor and receives the first-level adapter's current
                // number of footer views.
                categoryPopup.show(findViewById(R.id.v_anchor), categoryOneAdapter.getFooterViewList().size());
                break;
            }
        }
    }

    /**
     * When first-level data is present, a matching id clears the pending value, while a
     * non-matching id leaves it unchanged. When no data is loaded, the id is stored so that
     * onConnComplete can retry. For example, an event with id 12 arriving before load sets pending
     * to 12, and after load a first-level entry with id 12 resets it to 0.
     */
    public void getItemViewResource2(int categoryId) {
        List<Category> oneCategories = this.categoryOneAdapter.getAdapterData();
        if (oneCategories != null && oneCategories.size() > 0) {
            for (int i = 0; i < oneCategories.size(); i++) {
                if (BZValue.intValue(oneCategories.get(i).getCategory_id()) == categoryId) {
                    pendingCategoryId = 0;
                    break;
                }
            }
        } else {
            pendingCategoryId = categoryId;
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage message) {
        super.onReceivedEventMessageWithMain(message);
        switch (message.getFlag()) {
            case 13: {
                Object[] extras = message.getExtras();
                if (extras != null && extras.length > 0) {
                    // Only the first extra is used, converted to an int by BZValue.intValue.
                    getItemViewResource2(BZValue.intValue(extras[0]));
                }
                break;
            }
        }
    }

    /*三级分类*/
    class CategoryThreeAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {


        public CategoryThreeAdapter() {
            super(R.layout.lay_category_three_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category category) {
            // Each grid cell shows the category name and loads its image URL through ImageLoader.
            helper.setText(R.id.tv_name, category.getCategory_name());
            ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_img), category.getImage());
        }
    }


    /*二级分类*/
    private class CategoryTwoAdapter extends BaseSingleQuickAdapter<Category> {


        CategoryTwoAdapter() {
            super(R.layout.lay_icon_textview);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item, boolean selected) {
            // The selected state comes from BaseSingleQuickAdapter. Selected rows get the
            // highlight text colour, a visible indicator and a white background, and unselected
            // rows revert all three.
            if (selected) {
                helper.setTextColor(android.R.id.text1, getColor(R.color.color_d83d1f));
                helper.setVisible(R.id.v_select, true);
                helper.setBackgroundColor(R.id.ll_content, getColor(R.color.color_ffffff));
            } else {
                helper.setTextColor(android.R.id.text1, getColor(R.color.color_6c6c6c));
                helper.setVisible(R.id.v_select, false);
                helper.setBackgroundColor(R.id.ll_content, getColor(R.color.color_f7f7f7));
            }
            helper.setText(android.R.id.text1, item.getCategory_name());
        }
    }
}
