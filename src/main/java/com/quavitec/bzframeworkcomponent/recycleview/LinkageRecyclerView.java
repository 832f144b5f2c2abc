/*
 * Builds a two-pane linked menu. A 105dp RecyclerView menu sits on the left, then a 10dp spacer,
 * then a sticky-header list that fills the remaining width. Tapping a menu row moves
 * selectedPosition and rebinds the menu. In Linkage mode the content is then scrolled to the
 * position stored in the tapped item's map. In RL mode the content is replaced with the list
 * stored there. When the content's sticky header changes, the menu index stored in that content
 * item selects and scrolls the menu. These lookups need menu and content items to be Map objects,
 * and row binding is left to the listener interfaces.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Description : 联动菜单<br>
 */
public class LinkageRecyclerView extends LinearLayout {
    /**
     * This context is kept because initViews builds every child view with it.
     */
    private final Context context;
    private RecyclerView menuRecyclerView;
    private StickyListHeadersListView contentListView;
    private OnContentLinkageDataChangeListener contentDataChangeListener;
    private OnMenuDataChangeListener menuDataChangeListener;
    private MenuAdapter menuAdapter;
    private BZRecycleAdapter.OnItemClickListener menuItemClickListener;
    private ContentLinkageAdapter contentLinkageAdapter;
    /**
     * Both getHeaderId and the menu click handler branch on this mode. Linkage is the default.
     */
    private LinkageType linkageType = LinkageType.Linkage;
    //选中菜单项
    private int selectMenuDrawable = android.R.color.white;
    /**
     * selectedPosition starts at 0, so the first menu row is highlighted before any tap.
     */
    private int selectedPosition, previousPosition;

    public LinkageRecyclerView(Context context) {
        this(context, null);
    }

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    //控件初始化
    private void initViews() {
        // A horizontal orientation makes the three children sit side by side, left to right, in
        // the order they are added below.
        setOrientation(HORIZONTAL);
        //菜单
        menuRecyclerView = new RecyclerView(context);
        // The menu width is a fixed 105dp converted to pixels, and its height fills the parent.
        LayoutParams layoutParams = new LayoutParams((int) (ScreenInfo.dpToPx(105)), LayoutParams.MATCH_PARENT);
        menuRecyclerView.setLayoutParams(layoutParams);
        menuRecyclerView.setBackgroundColor(getResources().getColor(R.color.c_e5e5e5));
        menuRecyclerView.addItemDecoration(new UltimateItemDecoration(getContext(), 1, 1, getResources().getColor(R.color.c_c9c9c9)));
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        menuAdapter = new MenuAdapter();
        menuAdapter.setOnItemClickListener(new MenuItemClickListener());
        menuRecyclerView.setAdapter(menuAdapter);
        //线条view
        View viewLine = new View(context);
        LayoutParams lineParams = new LayoutParams((int) ScreenInfo.dpToPx(10), LayoutParams.MATCH_PARENT);
        viewLine.setLayoutParams(lineParams);
        //内容
        contentListView = new StickyListHeadersListView(context);
        // A width of 0 with weight 1 gives the content list all the width left after the menu and
        // the spacer.
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        contentParams.weight = 1;
        contentParams.topMargin = (int) ScreenInfo.dpToPx(6);
        contentListView.setLayoutParams(contentParams);
        contentLinkageAdapter = new ContentLinkageAdapter();
        contentListView.setAdapter(contentLinkageAdapter);
        // Through this listener, scrolling the content drives the menu selection.
        contentListView.setOnStickyHeaderChangedListener(new StickyHeaderChangedListener());

        addView(menuRecyclerView);
        addView(viewLine);
        addView(contentListView);
    }

    //刷新菜单
    public void refreshMenu() {
        // Rebinding reapplies the selected or transparent background in
        // MenuAdapter.onBindViewHolder.
        menuAdapter.notifyDataSetChanged();
    }

    //给内容添加数据
    public void addContentData(List adapterData, boolean refresh) {
        // RL mode calls this with refresh true when a menu row is tapped.
        contentLinkageAdapter.addAllData(adapterData, refresh);
    }

    //菜单adapter
    private class MenuAdapter extends BZRecycleAdapter {
        private int layoutResId;

        protected MenuAdapter() {
            super(null);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return layoutResId;
        }

        @Override
        protected void onBindViewHolder(Object data, BZRecycleHolder holder, int position) {
            // Each row compares its adapter position with selectedPosition. The background is set
            // before the listener runs, so the listener can override it.
            if (selectedPosition == position) {
                holder.setBackgroundResource(holder.getItemView(), selectMenuDrawable);
            } else {
                holder.setBackgroundResource(holder.getItemView(), android.R.color.transparent);
            }
            // The menu bind listener is optional here. Without it, rows get only their background.
            if (menuDataChangeListener != null) {
                menuDataChangeListener.onBindMenuViewHolder(data, holder, position);
            }
        }
    }

    //内容adapter
    private class ContentLinkageAdapter extends BZAdapter implements StickyListHeadersAdapter {
        private int layoutResId;
        private int itemViewResource;

        protected ContentLinkageAdapter() {
            super(null);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return itemViewResource;
        }

        @Override
        protected void onBindViewHolder(Object data, Holder holder, int position, int type) {
            contentDataChangeListener.onBindContentViewHolder(data, holder, position);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // The header reuses the adapter's holder lookup with layoutResId and the row's view
            // type, and then the content listener binds it with that row's item.
            Holder viewHolder = getViewHolder(position, convertView, parent, layoutResId, getItemViewType(position));
            contentDataChangeListener.onBindHeaderView(getItem(position), viewHolder, position);
            return viewHolder.getItemView();
        }

        @Override
        public long getHeaderId(int position) {
            // In RL mode every header id is 0, so all rows fall into one header group. In Linkage
            // mode the listener's ids decide the grouping, and adjacent rows with equal ids share
            // a header.
            return linkageType == LinkageType.Linkage ? contentDataChangeListener.getHeaderId(position, getItem(position)) : 0;
        }
    }

    //获取菜单适配器
    public BZRecycleAdapter getMenuAdapter() {
        return menuAdapter;
    }

    //获取内容适配器
    public BZAdapter getContentLinkageAdapter() {
        return contentLinkageAdapter;
    }

    //内容ItemClick
    public void setOnContentLinkageItemClickListener(AdapterView.OnItemClickListener onContentLinkageItemClickListener) {
        contentListView.setOnItemClickListener(onContentLinkageItemClickListener);
    }

    //菜单ItemClick
    public void setOnMenuItemClickListener(BZRecycleAdapter.OnItemClickListener menuItemClickListener) {
        // This listener is stored rather than set on the adapter. MenuItemClickListener forwards
        // to it after its own handling.
        this.menuItemClickListener = menuItemClickListener;
    }

    //设置联动类型
    public void setLinkageType(LinkageType linkageType) {
        this.linkageType = linkageType;
    }

    //选中菜单
    public void selectMenu(int position) {
        // This updates the indices and scrolls the menu without rebinding it, so the highlight
        // moves when rows are next bound, for example by refreshMenu or by scrolling.
        previousPosition = selectedPosition;
        selectedPosition = position;
        menuRecyclerView.smoothScrollToPosition(position);
    }

    //选中滚动内容
    public void scrollContent(int offHeadView) {
        // The argument is a position in the content list, such as the value stored under
        // "linkage_content".
        contentListView.smoothScrollToPosition(offHeadView);
    }

    //设置选中菜单背景
    public void setSelectMenuDrawable(int selectMenuDrawable) {
        this.selectMenuDrawable = selectMenuDrawable;
    }

    //获取选中菜单
    public View getMenuSelectView() {
        // findViewByPosition takes an adapter position. It returns null if that row has no
        // attached view.
        return menuRecyclerView.getLayoutManager().findViewByPosition(selectedPosition);
    }

    //选中条目索引(对应适配器data索引) 有效取值[0,data.size())
    public int getMenuSelectPosition() {
        return selectedPosition;
    }

    public List getContentData() {
        return contentLinkageAdapter.getData();
    }

    public List getMenuData() {
        return menuAdapter.getAdapterData();
    }

    //设置内容空布局
    public void setContentEmptyView(View emptyView) {
        // The empty view becomes a child of this layout, after the content list, and is then given
        // to the list. Under Android's addView rules, a view that already has a parent throws
        // IllegalStateException.
        addView(emptyView);
        contentListView.setEmptyView(emptyView);
    }

    /**
     * Sets whether the default change animations are supported by ItemAnimator. If set to
     * true, and if the RecyclerView has {@link RecyclerView#hasStableIds() stable ids},
     * item change animations will run by default.
     * <p>
     * If the Adapter does not have stableIds, per ID animations are not supported.
     * RecyclerView will not animate the change operation, and
     * {@link RecyclerView.Adapter#notifyItemChanged(int)}
     * will be equivalent to {@link RecyclerView.Adapter#notifyItemRangeChanged(int, int)}.
     * <p>
     * If {@link RecyclerView.ItemAnimator#getSupportsChangeAnimations()}
     * already equals to supportsChangeAnimations, the method will do nothing.
     * <p>
     * By default, this value is <code>true</code>.
     *
     * @param supportsChangeAnimations true if change animations are supported by
     *                                 the ItemAnimator.
     */
    public void setSupportAnimations(boolean supportsChangeAnimations) {
        // Only the menu's animator is touched, because the content pane is a list view, not a
        // RecyclerView.
        RecyclerView.ItemAnimator itemAnimator = menuRecyclerView.getItemAnimator();
        // Any other animator type is left unchanged.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(supportsChangeAnimations);
        }
    }

    /**
     * In RL mode each menu item carries its own content list, which replaces the content. In
     * Linkage mode one content list is scrolled to each menu item's offset.
     */
    public enum LinkageType {
        RL,
        Linkage
    }

    /**
     * The content adapter calls these methods to bind rows and headers and, in Linkage mode, to
     * group rows by header id.
     */
    public interface OnContentLinkageDataChangeListener {
        void onBindHeaderView(Object data, Holder holder, int position);

        void onBindContentViewHolder(Object data, Holder holder, int position);

        long getHeaderId(int position, Object data);
    }

    public interface OnMenuDataChangeListener {
        void onBindMenuViewHolder(Object data, BZRecycleHolder holder, int position);
    }

    private class MenuItemClickListener implements BZRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick2(Object data, View view, int position, long id, int type) {
            // A tap on the row that is already selected is ignored completely, including the
            // external listener.
            if (selectedPosition != position) {
                previousPosition = selectedPosition;
                selectedPosition = position;
                refreshMenu();
                // This is an unchecked cast. A menu item that is not a Map throws
                // ClassCastException here.
                Map<String, Object> map = (Map<String, Object>) data;
                if (linkageType == LinkageType.Linkage) {
                    if (map.containsKey("linkage_content")) {
                        // The value is unboxed from an Integer. For example, {"linkage_content":
                        // 12} scrolls the content to position 12.
                        int offset = (int) map.get("linkage_content");
                        scrollContent(offset);
                    } else {
                        // Without the key, only this log line is written. The selection has still
                        // moved and the external listener still runs.
                        BZLogger.log("You need to add key LINKAGE_CONTENT_SIZE to menu adapter data,so you can run normally.");
                    }
                } else if (linkageType == LinkageType.RL) {
                    if (map.containsKey("key_linkage_content")) {
                        // The list stored under this key replaces the content. If the key is
                        // missing, the content is left as it was.
                        List content = (List) map.get("key_linkage_content");
                        addContentData(content, true);
                    }
                }

                // This runs after the internal handling and only when the selection changed.
                if (menuItemClickListener != null) {
                    menuItemClickListener.onItemClick2(data, view, position, id, type);
                }
            }
        }
    }

    private class StickyHeaderChangedListener implements StickyListHeadersListView.OnStickyHeaderChangedListener {
        @Override
        public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
            // The content item at itemPosition must be a Map holding an Integer under
            // "linkage_menu". For example, a value of 3 selects menu row 3 and scrolls the menu to
            // it.
            selectMenu((int) ((Map) contentLinkageAdapter.getItem(itemPosition)).get("linkage_menu"));
        }
    }
}
