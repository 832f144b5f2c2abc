/*
 * List adapter built on UltimateViewAdapter that keeps its own data list and places an optional
 * header at position 0, then the data rows, then any added footer views, with a load-more row last
 * when it is enabled. getItemViewType gives the header type 1, load-more type 2, each footer a
 * negative type recorded in footerHolders, and data rows the type from getViewType.
 * onCreateViewHolder uses those types to choose a library holder, a wrapped footer view or a
 * BZRecycleHolder inflated from getItemViewResource. Binding turns adapter positions back into
 * list indexes through getItem, which removes the header offset. Changes go through the library's
 * insert, remove and clear helpers or through notifyDataSetChanged, and section header ids and
 * views come from generateHeaderId and the header hooks.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可刷新Loader的列表
 */
public abstract class BZRecycleAdapter<Data> extends UltimateViewAdapter {
    /**
     * Backing list for the data rows; getAdapterData returns this same list, so changes made
     * through that reference alter the adapter's data directly.
     */
    private final List<Data> data = new ArrayList<>();
    private final Interpolator interpolator = new LinearInterpolator();
    private int lastPosition = -1;
    private final Context context;

    public BZRecycleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getAdapterItemCount() {
        // Counts only data rows; the header, footers and load-more row are not included.
        return data.size();
    }

    /**
     * The library does not know about the footer views, so their count is added to its total.
     */
    @Override
    public int getItemCount() {
        // 重写 计算adapter总数量
        return super.getItemCount() + getFooterViewCount();
    }

    @Override
    protected int totalAdditionalItems() {
        // These are the extra rows the library counts beyond the data: one for a header, and one
        // for load-more only when there is at least one data row. Example: with a header,
        // load-more and 5 items this gives 2; with 0 items only the header counts.
        int count = 0;
        if (hasHeaderView()) count += 1;
        if (getAdapterItemCount() > 0 && enableLoadMore()) count += 1;
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            // Footer rows get Integer.MIN_VALUE plus their position, which stays negative and
            // cannot clash with the fixed types 0, 1 and 2. Example: a footer at position 7 gets
            // MIN_VALUE + 7.
            int viewType = Integer.MIN_VALUE + position;
            final View footerView = getFooterView(position);
            // A footer that has moved to a new position would otherwise be stored under two types,
            // so its old entry is removed first. The loop breaks right after the removal so the
            // map is not iterated again after it changes.
            if(footerHolders.containsValue(footerView))
                for(Map.Entry<Integer,View> entry:footerHolders.entrySet())
                    if(entry.getValue().equals(footerView)){
                        footerHolders.remove(entry.getKey());
                        break;
                    }
            footerHolders.put(viewType,footerView);
            return viewType;
        }
        // With no data rows, position 0 is the header if there is one, otherwise the load-more
        // row; a later last position is load-more when it is enabled.
        if (getAdapterItemCount() == 0) {
            if (position == 0) {
                if(hasHeaderView())
                    return 1;
                if(enableLoadMore())
                    return 2;
            } else if (isLastPosition(position) && enableLoadMore())
                return 2;
        } else if (getAdapterItemCount() > 0) {
            // With data rows, load-more is checked first for the last position, then the header
            // for position 0.
            if (position == getItemCount() - 1 && enableLoadMore())
                return 2;
            else if (position == 0 && hasHeaderView())
                return 1;
        }
        // Every remaining position is a data row and takes its type from getViewType.
        return getViewType(position);
    }

    /**
     * Subclasses override this to use several data layouts, but they must not return 1, 2 or a
     * footer type, because onCreateViewHolder treats those as header, load-more or footer rows.
     */
    protected int getViewType(int position)
    {
        return 0;
    }

    /**
     * 判断位置是否为加载更多视图或头部
     */
    public boolean isHeaderOfFooter(int position) {

        // For the last position, this checks whether customLoadMoreView is set instead of calling
        // enableLoadMore.
        return (position == getItemCount() - 1  && customLoadMoreView != null) ||
                (position == 0 && hasHeaderView());
    }

    public void insert(Data object) {
        // Appends at the end by passing data.size() as the insert position.
        insert(object, data.size());
    }

    public void insert(Data object, int position) {
        // insertInternal receives the backing list itself, so the new item is added to this
        // adapter's data.
        super.insertInternal(data, object, position);
    }

    public void insertAll(List<Data> elements, boolean clear) {
        // When clear is true and elements is non-null, notifyDataSetChanged runs twice. A null
        // list together with clear still leaves the adapter empty.
        if (clear) {
            data.clear();
            notifyDataSetChanged();
        }
        if (null != elements) {
            data.addAll(elements);
            notifyDataSetChanged();
        }
    }

    public void insertAll(List<Data> elements) {
        this.insertAll(elements, false);
    }

    public void insertAll(List<Data> elements, Map<Integer, Data> headers, boolean clear) {
        // Unlike the two-argument form, this sends one notification after both steps, and it still
        // notifies when elements is null.
        if (clear) {
            data.clear();
        }
        if (null != elements) {
            data.addAll(elements);
        }

        // headers 参数暂未处理
        notifyDataSetChanged();
    }

    public void clear() {
        super.clearInternal(data);
    }

    public void itemRemove(int position) {
        super.removeInternal(data, position);
    }

    public void itemChange(int position, Data data) {
        // When the list is empty, nothing happens.
        if (this.data.size() > 0) {
            // The position is an adapter position: the list index is one lower when a header view
            // is set, while notifyItemChanged receives the position unchanged. Example: with a
            // header, position 3 replaces data index 2.
            int index = customHeaderView != null ? position - 1 : position;
            this.data.remove(index);
            this.data.add(index, data);
            notifyItemChanged(position);
        }
    }

    public Data getItem(int position) {
        // Turns an adapter position into a list index by removing the header offset; an index at
        // or past the end gives null. Example: with a header and 4 items, position 5 becomes index
        // 4 and returns null.
        if (hasHeaderView()) position -= 1;
        Data data = null;
        if (position < this.data.size()) {
            // The read is done while holding the library's mLock.
            synchronized (mLock) {
                data = this.data.get(position);
            }
        }
        return data;
    }

    /**
     * 取指定位置的数据（不计头部），越界时返回null
     */
    public Data getHeaderItem(int position) {
        Data data = null;
        if (position >= 0 && position < this.data.size())
            synchronized (mLock)
            {
                data = this.data.get(position);
            }
        return data;
    }

    private boolean isLastPosition(int position) {
        return position == (getItemCount() - 1);
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Data> getAdapterData() {
        return data;
    }

    protected Animator[] getItemAnimations(RecyclerView.ViewHolder holder) {
        // Each item view uses the library's ScaleIn animation set.
        return getAdapterAnimations(holder.itemView, AdapterAnimationType.ScaleIn);
    }

    /**
     * Binds one data row; position is the adapter position and counts the header.
     */
    protected abstract void onBindViewHolder(Data data, BZRecycleHolder holder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Header (1) and load-more (2) holders come from the library. AutoUtils.auto is applied to
        // them, as it is to every other holder created here.
        if (viewType == 2 || viewType == 1) {
            holder = super.onCreateViewHolder(parent, viewType);
            AutoUtils.auto(holder.itemView);
        } else {
            // A footer type maps back to its stored footer view, which is wrapped in a holder
            // instead of being inflated.
            if(footerHolders.containsKey(viewType))
                holder = newFooterHolder(footerHolders.get(viewType));
            else {
                // Data rows inflate the layout that getItemViewResource gives for their type. The
                // onCreateViewHolder hook then lets a subclass set up the new holder once, before
                // any binding.
                holder = getViewHolder(parent, getItemViewResource(viewType), this);
                onCreateViewHolder((BZRecycleHolder) holder);
            }
            AutoUtils.auto(holder.itemView);
        }
        return holder;
    }

    @NonNull
    protected BZRecycleHolder getViewHolder(ViewGroup parent, @LayoutRes int viewResource, BZRecycleAdapter<Data> adapter)
    {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new BZRecycleHolder(LayoutInflater.from(parent.getContext()).inflate(viewResource, parent, false), adapter);
    }

    protected void onCreateViewHolder(BZRecycleHolder holder)
    {
        //放开
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup)
    {
        return null;
    }

    @LayoutRes
    protected abstract int getItemViewResource(int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The click listeners read the current adapter position and item when clicked, so they
        // stay correct even if rows move after binding.
        final int adapterPosition = holder.getAdapterPosition();
        final BZRecycleHolder bzRecycleHolder = (BZRecycleHolder) holder;
        final int viewType = bzRecycleHolder.getItemViewType();
        // Header, load-more and footer rows are skipped, so only data rows are bound and given
        // click listeners.
        if (viewType != 2 && viewType != 1 && !isFooterViewType(viewType))
        {
            // adapterPosition includes the header row, and getItem removes that offset.
            final Data item = getItem(adapterPosition);
            onBindViewHolder(item, bzRecycleHolder, adapterPosition);
            // A listener is attached only if one is set when the row is bound.
            if (itemClickListener != null)
                bzRecycleHolder.getItemView().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v)
                    {
                        int pos = bzRecycleHolder.getAdapterPosition();
                        // A holder that is no longer in the adapter reports NO_POSITION, and the
                        // click is then ignored.
                        if (pos == RecyclerView.NO_POSITION) return;
                        itemClickListener.onItemClick2(getItem(pos), v, pos, bzRecycleHolder.getItemId(), viewType);
                    }
                });
            if (itemLongClickListener != null)
                bzRecycleHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        int pos = bzRecycleHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return false;
                        itemLongClickListener.onItemLongClick(getItem(pos), v, pos, bzRecycleHolder.getItemId(), viewType);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
        }
    }

    //Header
    @Override
    public long generateHeaderId(int position) {
        Data data = this.getHeaderItem(position);
        // Items that BZUtils.anyEmpty reports as empty get -1; all other items get the subclass's
        // id from convertHeaderId.
        if (!BZUtils.anyEmpty(data))
            return convertHeaderId(position, data);
        return -1;
    }

    protected long convertHeaderId(int position, Data item)
    {
        // By default every item gets -1; subclasses return an id that items under the same header
        // share.
        return -1;
    }

    @Override
    public BZRecycleHolder onCreateHeaderViewHolder(ViewGroup parent)
    {
        // The layout comes from getHeaderItemViewResource, whose default is -1, so subclasses that
        // use section headers supply a layout by overriding it.
        BZRecycleHolder holder = new BZRecycleHolder(LayoutInflater.from(parent.getContext()).inflate(getHeaderItemViewResource(),
                parent, false), this);
        onCreateHeaderViewHolder(holder);
        AutoUtils.auto(holder.getItemView());
        return holder;
    }

    protected void onCreateHeaderViewHolder(BZRecycleHolder holder) {
        //放开
    }

    @LayoutRes
    protected int getHeaderItemViewResource()
    {
        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final BZRecycleHolder headerHolder = (BZRecycleHolder) holder;
        // getHeaderItem is read here without the header offset, as in generateHeaderId.
        final Data item = getHeaderItem(position);
        convertHeader(item, headerHolder, position);
        if (headerClickListener != null)
            headerHolder.getItemView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The item is captured when the header is bound, but the position is read from
                    // the holder when the click happens.
                    headerClickListener.onHeaderClick(item, headerHolder.getLayoutPosition(), headerHolder.getItemId());
                }
            });
        if (headerLongClickListener != null)
            headerHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    headerLongClickListener.onHeaderLongClick(item, headerHolder.getLayoutPosition(), headerHolder.getItemId());
                    return false;
                }
            });
    }

    protected void convertHeader(Data item, BZRecycleHolder holder, int position)
    {
        //放开
    }
    //Header

    @Override
    protected void notifyAfterRemoveAllData(int oldSize ,int newSize){
        try{
            // These values depend on the old and new data sizes and on mEmptyViewPolicy. Example:
            // with a header and 5 old items, offsetCount is 1 and totalRemoveItems is 6.
            int offsetCount = hasHeaderView() ? 1 : 0;
            int totalRemoveItems = hasHeaderView() ? oldSize + 1 : oldSize;
            // When detectDispatchLoadMoreDisplay returns true, no notification is sent from here.
            if(!detectDispatchLoadMoreDisplay(oldSize, newSize)) {
                if(oldSize==0)
                    return;
                if(mEmptyViewPolicy == UltimateRecyclerView.EMPTY_KEEP_HEADER_AND_LOARMORE){
                    // Under the keep-header-and-load-more policy, a header means the data rows and
                    // any load-more row after it are reported removed; without a header the whole
                    // list is refreshed.
                    if (hasHeaderView())
                        notifyItemRangeRemoved(offsetCount, oldSize + (enableLoadMore() ? 1 : 0));
                    else
                        notifyDataSetChanged();
                }
                else if(mEmptyViewPolicy == UltimateRecyclerView.EMPTY_KEEP_HEADER){
                    // Under the keep-header policy, the data rows and any load-more row after the
                    // header are removed, then removeDispatchLoadMoreView is called.
                    boolean isLoadMore = enableLoadMore();
                    int loadMoreCount =  isLoadMore ? 1 : 0 ;
                    notifyItemRangeRemoved(offsetCount, oldSize+loadMoreCount);
                    removeDispatchLoadMoreView();
                }
                else if(mEmptyViewPolicy == UltimateRecyclerView.EMPTY_CLEAR_ALL) {
                    // Under the clear-all policy, the header and data rows are removed from
                    // position 0.
                    notifyItemRangeRemoved(0, totalRemoveItems);
                    removeDispatchLoadMoreView();
                }
                else if(mEmptyViewPolicy == UltimateRecyclerView.EMPTY_SHOW_LOADMORE_ONLY){
                    notifyItemRangeRemoved(0, totalRemoveItems);
                    revealDispatchLoadMoreView();
                }
                else
                    notifyItemRangeRemoved(0, totalRemoveItems);
            }
        }catch (Exception e){
            // Any exception thrown by the notifications is printed and not passed on to the
            // caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The backing list is swapped before the library's onItemMove runs, so the data already
        // matches the new order.
        swapPositions(data,fromPosition,toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public final BZRecycleHolder newFooterHolder(View view) {
        return new BZRecycleHolder(view, this);
    }

    @Override
    public final BZRecycleHolder newHeaderHolder(View view) {
        BZRecycleHolder holder = new BZRecycleHolder(view,this);
        // setIsRecyclable(false) stops the header view from being reused for other rows.
        holder.setIsRecyclable(false);
        return holder;
    }

    private boolean isFooterPosition(final int position) {
        boolean isFooter = false;

        if (getFooterViewCount() >= 0) {

            int adapterItemCount = getAdapterItemCount();
            if (adapterItemCount > 0) {
                // endIndex is the position of the last data row, and the footers take the
                // getFooterViewCount positions after it. Example: with a header and 3 items
                // endIndex is 3, so with 2 footers positions 4 and 5 are footers.
                int endIndex = adapterItemCount + (hasHeaderView() ? 1 : 0) - 1;
                if (endIndex >= 0 && position > endIndex && position <= (endIndex + getFooterViewCount())) {
                    isFooter = true;
                }

            } else {
                // With no data rows, the footers start right after the header.
                int startIndex = (hasHeaderView() ? 1 : 0);
                if (position >= startIndex && position <= (startIndex + getFooterViewCount())) {
                    isFooter = true;
                }
            }
        }
        return isFooter;
    }
    private boolean isFooterViewType(int viewType) {
        // Footer types are exactly the keys that getItemViewType has recorded.
        return footerHolders.containsKey(viewType);
    }

    private int getFooterViewCount() {
        return footerViews.size();
    }

    public ArrayList<View> getFooterViewList() {
        return footerViews;
    }

    /**
     * Footer views in display order; getFooterViewList returns this same list.
     */
    private final ArrayList<View> footerViews = new ArrayList<>();
    /**
     * Maps each footer view type to its view, so onCreateViewHolder can find the footer from the
     * type alone.
     */
    private final Map<Integer, View> footerHolders = new HashMap<>();

    /**
     * Picks a footer by its offset after the header and data rows. Example: with no header,
     * 3 items and 2 footers, position 4 maps to footer 1.
     */
    private View getFooterView(int position){
        return footerViews.get(position - getAdapterItemCount() - (hasHeaderView() ? 1 : 0));
    }

    public void addFooterView(View view) {
        // Every change to the footers refreshes the whole list.
        footerViews.add(view);
        notifyDataSetChanged();
    }
    public void addFooterView(int index, View view) {
        footerViews.add(index, view);
        notifyDataSetChanged();
    }
    public void removeFooterView(View view) {
        footerViews.remove(view);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<Data>
    {
        /**
         * 条目点击
         * @param data 项的值
         * @param view 点击的视图
         * @param position 对应的位置
         * @param id 项的标识
         * @param viewType 布局的类型
         */
        void onItemClick2(Data data, View view, int position, long id, int viewType);
    }

    public interface OnItemLongClickListener<Data>
    {
        /**
         * 长按的
         * @param data 项的值
         * @param view 点击的视图
         * @param position 对应的位置
         * @param id 项的标识
         * @param viewType 布局的类型
         */
        void onItemLongClick(Data data, View view, int position, long id, int viewType);
    }

    private OnItemClickListener<Data> itemClickListener;
    private OnItemLongClickListener<Data> itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener<Data> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<Data> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnHeaderClickListener<Data>
    {
        /**
         * 头部点击
         * @param data 项的值
         * @param position 对应的位置
         * @param id 项的标识
         */
        void onHeaderClick(Data data, int position, long id);
    }

    public interface OnHeaderLongClickListener<Data>
    {
        /**
         * 头部长按
         * @param data 项的值
         * @param position 对应的位置
         * @param id 项的标识
         */
        void onHeaderLongClick(Data data, int position, long id);
    }

    private OnHeaderClickListener<Data> headerClickListener;
    private OnHeaderLongClickListener<Data> headerLongClickListener;

    public void setOnHeaderClickListener(OnHeaderClickListener<Data> headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener<Data> headerLongClickListener) {
        this.headerLongClickListener = headerLongClickListener;
    }
    public Context getContext() {
        return context;
    }
}
