/*
 * Shows a row of toggle tabs, each opening a drop-down popup with up to three linked list columns.
 * A tab view's id is treated as its tab index: onCheckedChanged unchecks the other tabs, records
 * currentTab, and then shows or hides that tab's popup unless an OnTabClickListener consumes the
 * tap. Popups are built on first use and cached per tab, and each one reads expandData and
 * expandItemRes at currentTab, so both arrays must be set before a tab opens. Items are maps whose
 * "relevance" list fills the next column. Picking an item with no such list closes the popup and
 * reports the chain of picks, and any dismissal unchecks every tab.
 */
package com.quavitec.bzframeworkcomponent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.quavitec.bzframeworkcomponent.textview.ToggleTextView;
import com.quavitec.bzframeworkcomponent.textview.TypefaceTextView;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多级展开TabView
 */
public class ExpandTabView extends LinearLayout implements ToggleTextView.OnCheckedChangeListener {

    private float tabTextSize = 50f;
    private int tabTextColor = Color.GRAY;
    private ColorStateList tabTextColorStateList;
    /**
     * Stays -1 until a tab opens; ExpandPopup.initView uses it as an index into expandItemRes.
     */
    private int currentTab = -1;
    private boolean showDividers = true;
    private boolean navigationParryVisible = true;
    private List<ToggleTextView> tabViews;
    /**
     * One list per tab, indexed by tab position; each list holds that tab's first-column items.
     */
    private List[] expandData;
    /**
     * One int[] per tab, holding a layout resource for each column; its length, from 1 to 3, sets
     * how many columns the popup has.
     */
    private int[][] expandItemRes;
    private OnExpandRecyclerDataChangeObserver dataChangeObserver;
    private OnExpandListSelectListener listSelectListener;
    private OnTabClickListener tabClickListener;
    /**
     * Keyed by tab index. A popup is filled with setItems only when it is created, so later
     * changes to expandData do not reach it.
     */
    private Map<Integer, ExpandPopup> popupWindows;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandTabView(Context context) {
        this(context, null);
    }

    private void init() {
        popupWindows = new HashMap<>();
        this.setOrientation(LinearLayout.HORIZONTAL);
        tabViews = new ArrayList<>();
    }

    public void setTabTextSize(float tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    public void setTabTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
    }

    public void setTabTextColorStateList(ColorStateList textColorStateList) {
        this.tabTextColorStateList = textColorStateList;
    }

    /**
     * Compares ids, so two tabs that share an id will not uncheck each other.
     */
    private void uncheckOthers(ToggleTextView checkedView) {
        for (ToggleTextView otherView : tabViews) {
            if (checkedView.getId() != otherView.getId())
                otherView.setChecked(false);
        }
    }

    private void uncheckAll() {
        for (ToggleTextView tview : tabViews) {
            tview.setChecked(false);
        }
    }

    /**
     * The checked state picks the action: a checked tab opens its popup unless the listener
     * returns true, and an unchecked tab dismisses it. currentTab is updated in both cases, so a
     * tab the listener consumed still becomes current and stays checked.
     */
    @Override
    public void onCheckedChanged(ToggleTextView buttonView, boolean isChecked) {
        int position = buttonView.getId();
        uncheckOthers(buttonView);
        currentTab = position;
        if (buttonView.isChecked()) {
            if (tabClickListener == null || !tabClickListener.onTabClick(position)) {
                showTab(currentTab);
            }
        } else {
            hideTab(position);
        }
    }

    public void setOnTabClickListener(OnTabClickListener tabOnClickListener) {
        this.tabClickListener = tabOnClickListener;
    }

    public void setOnExpandDataChangeObserver(OnExpandRecyclerDataChangeObserver dataObserver) {
        this.dataChangeObserver = dataObserver;
    }

    public void setOnExpandListSelectListener(OnExpandListSelectListener select) {
        this.listSelectListener = select;
    }

    public void setNavigationParryVisible(boolean navigationParryVisible) {
        this.navigationParryVisible = navigationParryVisible;
    }

    /**
     * Varargs give one array per tab; for example, setExpandItemRes(new int[]{a, b}) gives tab 0
     * two columns laid out with a and b.
     */
    public void setExpandItemRes(int[]... expandItemRes) {
        this.expandItemRes = expandItemRes;
    }


    public void setExpandData(List... expandDatas) {
        this.expandData = expandDatas;
    }

    /**
     * Returns the stored array itself, so edits to it reach only popups that have not been built
     * yet.
     */
    public List[] getExpandData() {
        return expandData;
    }

    /**
     * currentTab is set before the popup is built because ExpandPopup.initView reads
     * expandItemRes[currentTab]. The popup is anchored below this view.
     */
    public void showTab(int position) {
        currentTab = position;
        if (popupWindows.get(position) == null) {
            ExpandPopup popupWindow = new ExpandPopup(getContext(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.TransTopAnim);
            popupWindow.setColorBackGroundDrawable("#000000", 76);
            popupWindow.setItems(expandData[position]);
            popupWindows.put(position, popupWindow);
        }
        popupWindows.get(position).showAsDropDown(this);
    }

    /**
     * Does nothing for a tab whose popup has never been built.
     */
    public void hideTab(int position) {
        if (popupWindows.get(position) != null) {
            popupWindows.get(position).dismiss();
        }
    }

    public interface OnTabClickListener {
        /**
         * 在ExpandTab被点触时会主动回调该方法
         *
         * @param position 点击项
         * @return 如果返回true则不再展开ExpandTab，反之则展开ExpandTab
         */
        boolean onTabClick(int position);
    }

    /**
     * ExpandTab数据变化监听器
     */
    public interface OnExpandRecyclerDataChangeObserver {

        /**
         * 当ExpandTab的View被bind时被调用
         *
         * @param item     Data item
         * @param holder   View holder
         * @param tabIndex Tab index
         */
        void onBindItem(Object item, Holder holder, int position, int column, int tabIndex);
    }

    /**
     * The items argument is the popup's own selectedItems list, which later clicks truncate and
     * refill.
     */
    public interface OnExpandListSelectListener {
        /**
         * 当ExpandTab的选择项被选择时被调用
         *
         * @param tabIndex Tab index
         */
        void onItemsSelected(List<Object> items, int tabIndex);
    }


    /**
     * One popup per tab. columnViews holds the column lists, selectedPositions maps a column index
     * to its clicked row, and selectedItems holds the chain of picked maps, one per column.
     */
    private class ExpandPopup extends BZPopupWindow implements OnClickListener {
        private List<ListView> columnViews;
        private Map<Integer, Integer> selectedPositions;
        private List<Object> selectedItems;
        private List items;
        private int[] itemRes;

        public ExpandPopup(Context context, int width, int height,
                           boolean focusable) {
            super(context, width, height, focusable);
        }

        @Override
        protected void initView() {
            // A column count above 3 throws, and an empty array returns before any content is
            // built.
            itemRes = expandItemRes[currentTab];
            if (expandData == null || itemRes == null) {
                throw new NullPointerException("The expand data or expand item is null");
            }
            if (itemRes.length > 3) {
                throw new IllegalArgumentException("The biggest support 3 groups linked data");
            }
            if (itemRes.length <= 0 || itemRes.length > 3) {
                return;
            }
            columnViews = new ArrayList<>();
            selectedItems = new ArrayList<>();
            selectedPositions = new HashMap<>();
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout expands = new LinearLayout(getContext());
            expands.setOrientation(LinearLayout.HORIZONTAL);
            // Each column is an equal-weight ListView. Dividers go only between columns; column 0
            // is white, column 1 is light grey, and column 2 keeps the default background.
            for (int i = 0; i < itemRes.length; i++) {
                ListView expand = new ListView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                expand.setLayoutParams(params);
                expand.setVerticalScrollBarEnabled(false);
                expands.addView(expand);
                if (i != itemRes.length - 1 && showDividers) {
                    View divider = new View(getContext());
                    ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams((int) ScreenInfo.dpToPx(1f),
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    divider.setLayoutParams(dividerParams);
                    divider.setBackgroundColor(getResources().getColor(R.color.c_e5e5e5));
                    expands.addView(divider);
                }
                switch (i) {
                    case 0:
                        expand.setBackgroundColor(Color.WHITE);
                        break;
                    case 1:
                        expand.setBackgroundColor(getResources().getColor(R.color.c_f5f5f5));
                        break;
                }
                columnViews.add(expand);
            }
            // The content stacks a top divider, the row of columns, a bottom divider and a close
            // glyph.
            View topDivider = new View(getContext());
            ViewGroup.LayoutParams dividerParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenInfo.dpToPx(1f));
            topDivider.setLayoutParams(dividerParams);
            topDivider.setBackgroundColor(getResources().getColor(R.color.c_e5e5e5));
            content.addView(topDivider);
            content.addView(expands);
            View button = new View(getContext());
            dividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) ScreenInfo.dpToPx(1f));
            button.setLayoutParams(dividerParams);
            button.setBackgroundColor(getResources().getColor(R.color.c_e5e5e5));
            content.addView(button);
            TypefaceTextView closeIcon = new TypefaceTextView(getContext());
            closeIcon.setTypefacePath("ultimateIconfont/iconfont.ttf");
            closeIcon.setText(R.string.xe641);
            closeIcon.setTextColor(getResources().getColor(R.color.c_676767));
            closeIcon.setPadding(0, (int) ScreenInfo.dpToPx(3), 0,
                    (int) ScreenInfo.dpToPx(3));// PaddingLeft,paddingTop,PaddingRight,PaddingBottom
            closeIcon.setGravity(Gravity.CENTER);
            closeIcon.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            closeIcon.setOnClickListener(this);
            closeIcon.setBackgroundColor(Color.WHITE);
            content.addView(closeIcon);
            // Focusable so that key events reach the key listener; the popup itself serves as that
            // listener, which it takes from BZPopupWindow.
            content.setOnKeyListener(this);
            content.setFocusable(true);
            content.setFocusableInTouchMode(true);
            setContentView(content);
        }

        @Override
        protected void initEvent() {
        }

        /**
         * Only the close glyph registers this listener.
         */
        @Override
        public void onClick(View v) {
            this.dismiss();
        }

        /**
         * Unchecking every tab keeps the tab row in step with the popup, however the popup was
         * closed.
         */
        @Override
        public void onDismiss() {
            super.onDismiss();
            uncheckAll();
        }

        /**
         * Every show reloads the columns. With more than 10 first-column items the row of columns
         * is fixed at 200dp, otherwise it wraps its content; 12 items would give a 200dp scrolling
         * area.
         */
        @Override
        public void showAsDropDown(View anchor) {
            super.showAsDropDown(anchor);
            if (columnViews.size() > 0) {
                ListView expand = columnViews.get(0);
                if (items.size() > 10) {
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenInfo.dpToPx(200));
                    ((ViewGroup) expand.getParent()).setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    ((ViewGroup) expand.getParent()).setLayoutParams(params);
                }
                for (int i = 0; i < columnViews.size(); i++) {
                    if (i == 0) {
                        loadColumn(i, items);
                    } else {
                        // If the previous column has a remembered pick, this column shows that
                        // item's "relevance" list. Otherwise it follows the first item of each
                        // level: column 1 gets items[0].relevance, and column 2 walks once more to
                        // items[0].relevance[0].relevance, at which point pos reaches i and the
                        // loop ends.
                        if (selectedPositions.containsKey(i - 1)) {
                            int position = selectedPositions.get(i - 1);
                            Map<String, List> _ret = (Map<String, List>) columnViews.get(i - 1).getAdapter().getItem(position);
                            loadColumn(i, _ret == null ? null : _ret.get("relevance"));
                        } else {
                            Map<String, List> _ret = (Map<String, List>) items.get(0);
                            int pos = 1;
                            List ret = _ret.get("relevance");
                            // 未选择时沿每级第一项向下取对应列的数据
                            while (true) {
                                if (i - 1 != 0 && i != pos && !BZUtils.isEmptyCollection(ret)) {
                                    _ret = (Map<String, List>) ret.get(0);
                                    ret = _ret.get("relevance");
                                    pos++;
                                } else {
                                    break;
                                }
                            }
                            loadColumn(i, ret);
                        }
                    }
                }
            }
        }

        public void setItems(List items) {
            this.items = items;
        }

        /**
         * Reuses the column's adapter through resetData when there is one, and otherwise creates
         * one. The click listener is replaced on every load.
         */
        protected void loadColumn(int position, List items) {
            ListView column = columnViews.get(position);
            column.setOnItemClickListener(new ItemClickListener(position));
            if (column.getAdapter() != null) {
                ((ChoiceAdapter) column.getAdapter()).resetData(items);
            } else {
                ChoiceAdapter adapter = new ChoiceAdapter(getContext(), position);
                adapter.addAllData(items);
                column.setAdapter(adapter);
            }
        }

        /**
         * The field position is the column index; the position passed to onBindViewHolder is the
         * row.
         */
        private class ChoiceAdapter extends SingleChooseAdapter {
            private final int position;

            public ChoiceAdapter(Context context, int position) {
                super(context);
                this.position = position;
            }

            @Override
            protected void onBindViewHolder(Object item, Holder holder, int position, boolean isSelected) {
                if (isSelected) {
                    // Selected rows get a light grey background, and the others get color 0, which
                    // is fully transparent.
                    holder.setViewBackgroundColor(holder.getItemView(), ExpandPopup.this.getResources().getColor(R.color.c_f5f5f5));// 选择之后的背景
                } else {
                    holder.setViewBackgroundColor(holder.getItemView(), 0);// 正常的时候背景
                }
                if (dataChangeObserver != null) {
                    dataChangeObserver.onBindItem(item, holder, position, this.position, currentTab);
                }
            }

            /**
             * Every row in a column uses that column's single layout resource from itemRes.
             */
            @Override
            protected int getItemViewResource(int position) {
                return itemRes[this.position];
            }
        }

        private class ItemClickListener implements ListView.OnItemClickListener {
            private final int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            /**
             * For example, with picks [A, B] from columns 0 and 1, a new click in column 1 cuts
             * the list to [A] and then appends the new map, giving [A, B'].
             */
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position2, long arg3) {
                Map<String, List> _ret = (Map<String, List>) adapter.getItemAtPosition(position2);
                ((ChoiceAdapter) adapter.getAdapter()).chooseItem(position2);
                // A click drops the picks from its column onward, then appends to the chain, so a
                // click in the first column starts a new chain.
                if (selectedItems.size() > this.position) {
                    selectedItems.subList(this.position, selectedItems.size()).clear();
                }
                selectedPositions.put(position, position2);
                selectedItems.add(_ret);
                // An item with no "relevance" key, or an empty one, ends the chain; otherwise its
                // list fills the next column.
                if (!_ret.containsKey("relevance") ||
                        BZUtils.isEmptyCollection(_ret.get("relevance"))) {
                    dismiss();
                    if (listSelectListener != null) {
                        listSelectListener.onItemsSelected(selectedItems, currentTab);
                    }
                } else {
                    int nextCol = this.position + 1;
                    List items = _ret.get("relevance");
                    loadColumn(nextCol, items);
                }
            }
        }


    }

}
