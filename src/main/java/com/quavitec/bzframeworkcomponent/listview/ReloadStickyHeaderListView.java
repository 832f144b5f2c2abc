/*
 * Wraps a sticky-header list inside a pull-to-refresh frame and adds scroll-triggered paging with
 * a footer row. The constructor builds the inner list and adds it as a child; setAdapter and the
 * click setters forward to it. Once setOnLoadMoreListener installs the footer and registers this
 * view as the list's scroll listener, onScroll calls the load-more listener when the last row is
 * visible and, unless inertia loading is on, the finger has moved up at least a touch slop, as
 * recorded by dispatchTouchEvent. The loadingMore and noMoreData flags block repeat requests until
 * the setup methods or a new refresh reset them.
 */
package com.quavitec.bzframeworkcomponent.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ReloadStickyHeaderListView extends CompatPtrFrame implements AbsListView.OnScrollListener{
    private StickyListHeadersListView stickyListView;
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private final ArrayList<View> headerViews = new ArrayList<View>();
    private View footerView,headerView,loadMoreView;
    /**
     * loadingMore blocks new triggers while a page is in flight; noMoreData blocks them until
     * notifyRefreshBegin clears it; inertiaLoad drops the upward-drag check.
     */
    private boolean headerFloating,loadMoreEnabled,loadingMore,noMoreData,inertiaLoad = false;
    private TextView footerText;
    private ProgressBar progressBar;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Raw screen Y of the last down and move events, and the scroll position from the last
     * onScroll, kept between calls so shouldTriggerLoad and isAtLastItem can compare them.
     */
    private int lastVisibleItem,touchDownY,touchMoveY,touchSlop,totalItemCount;
    private boolean loadFinished ;
    /**
     * Listeners that receive each scroll callback after this view's own handling;
     * addOnScrollListener never stores this view here.
     */
    private final List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>();

    /**
     * touchSlop is read before initListView so it is set before any scroll reaches
     * shouldTriggerLoad; the other two constructors chain here.
     */
    public ReloadStickyHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initListView();
    }

    public ReloadStickyHeaderListView(Context context) {
        this(context,null);
    }

    public ReloadStickyHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initListView(){
        // applyDefaultConfig runs from the constructor, so an override executes before the
        // overriding subclass's own field initializers have run.
        stickyListView = applyDefaultConfig();
        stickyListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(stickyListView);
    }

    protected StickyListHeadersListView applyDefaultConfig(){
        return new StickyListHeadersListView(getContext());
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        stickyListView.setAdapter(adapter);
    }

    public StickyListHeadersListView getStickyHeaderListView(){
        return stickyListView;
    }

    public View getEmptyView(){
        return stickyListView.getEmptyView();
    }

    public void setEmptyView(int layout){
        // Inflating against this view without attaching gives the layout matching params, though
        // the other overload then replaces them with this view's own.
        setEmptyView(LayoutInflater.from(getContext()).inflate(layout,this,false));
    }

    public void setEmptyView(View emptyView){
        // Requires this view to already sit in a ViewGroup: the empty view is added to that parent
        // as a sibling with the same layout params and then registered with the inner list.
        ViewGroup parent = (ViewGroup) getParent();
        emptyView.setLayoutParams(getLayoutParams());
        parent.addView(emptyView);
        stickyListView.setEmptyView(emptyView);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public ArrayList<View> getHeaderViewList() {
        return headerViews;
    }

    public ArrayList<View> getFooterViewList() {
        return  footerViews;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        stickyListView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
        stickyListView.setOnItemLongClickListener(listener);
    }

    public void setOnHeaderClickListener(StickyListHeadersListView.OnHeaderClickListener listener){
        stickyListView.setOnHeaderClickListener(listener);
    }

    public void applyLottieConfig() {
        // Only starts a refresh, which through the override below also clears noMoreData.
        notifyRefreshBegin();
    }

    @Override
    public void notifyRefreshBegin() {
        super.notifyRefreshBegin();
        // Clearing noMoreData lets scroll paging resume after setupPtrHandler stopped it.
        noMoreData = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarded to every extra listener; this view does nothing itself on state changes.
        for (AbsListView.OnScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(view,scrollState);
        }
    }

    private void loadMore(){
        if(null != loadMoreListener){
            // Nothing happens without a listener. loadingMore is set before the callback so no
            // later scroll triggers a second request; it stays set until setupLottieHeader,
            // setupMaterialHeader or setupPtrHandler clears it.
            setLoadItemState(true);
            loadingMore = true;
            loadFinished = false;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount,
                         int totalItemCount) {
        // Example: first visible row 15 with 5 visible and 20 in total gives lastVisibleItem 20,
        // equal to the total, so isAtLastItem holds.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
        if(loadMoreEnabled){
            // All five checks must pass: last row reached, upward drag or inertia mode, no page in
            // flight, no refresh running in the frame, and the end of data not yet reported.
            if(isAtLastItem() && shouldTriggerLoad() && !loadingMore && !isRefreshing() && !noMoreData){
                loadMore();
            }
        }
        if (headerView != null && headerFloating && firstVisibleItem == 0) {
            int headerTop = getFirstChildTop(view);
            translateHeader(headerTop);
        }
        // Extra listeners run after the paging check, so they already see loadingMore set when
        // this call started a page.
        for (AbsListView.OnScrollListener listener : scrollListeners) {
            listener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they are unaffected by child offsets; the
                // event is always passed on to super.
                touchDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = (int) ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldTriggerLoad(){
        if(inertiaLoad){
            return true;
        }
        // Screen Y shrinks upward, so a positive difference means the finger moved up. Example:
        // down at 800, last move at 780, slop 16: 20 >= 16 passes, while a move to 790 gives 10
        // and fails.
        return touchDownY - touchMoveY >= touchSlop;
    }

    private boolean isAtLastItem(){
        return totalItemCount == lastVisibleItem;
    }

    /**
     * When true, shouldTriggerLoad skips the drag check, so reaching the last row by a fling alone
     * also loads.
     */
    public void setCanInertiaLoad(boolean canInertiaLoad){
        inertiaLoad = canInertiaLoad;
    }

    private int getFirstChildTop(AbsListView view) {
        View child = view.getChildAt(0);
        return child != null ? child.getTop() : 0;
    }

    private void translateHeader(int scrollY) {
        float imageTranslation = Math.max(scrollY, -headerView.getHeight());
        headerView.setTranslationY(imageTranslation);
        headerView.setTranslationY(-imageTranslation / 3);
    }

    public void setupLottieHeader() {
        // Ends the current page and shows the no-more string from resources, but leaves noMoreData
        // false, so a later scroll to the bottom can still request another page. It needs the
        // footer views created by setOnLoadMoreListener.
        if(loadMoreEnabled){
            loadFinished = true;
            loadingMore = false;
            showNoMoreText();
        }
    }

    public void setLoadMoreEnable(boolean loadEnable){
        // setupLottieHeader relies on this flag alone before touching the footer views, so
        // enabling it should go with setOnLoadMoreListener, which creates those views.
        loadMoreEnabled = loadEnable;
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener){
        // Registering this view is what routes onScroll into the paging check.
        setLoadMoreEnable(true);
        loadMoreListener = listener;
        addOnScrollListener(this);
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.lay_load_more,null);
        try {
            // If adding the footer throws, the error is only printed and the text and spinner are
            // still looked up from the detached layout. Each call adds another footer and points
            // footerText and progressBar at the newest one.
            stickyListView.addFooterView(loadMoreView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        footerText = (TextView) loadMoreView.findViewById(R.id.tv_footer);
        progressBar = (ProgressBar) loadMoreView.findViewById(R.id.pro_bar);
        // No page is loading yet: the footer starts as "pull up for more".
        setLoadItemState(false);
    }

    private void showNoMoreText(){
        progressBar.setVisibility(View.GONE);
        footerText.setText(getContext().getString(R.string.text_no_more));
    }

    public void setupMaterialHeader() {
        loadingMore = false;
        setLoadItemState(false);
    }

    public void setupPtrHandler() {
        // Sets noMoreData so onScroll stops requesting pages until notifyRefreshBegin clears it;
        // the spinner is hidden and the end text shown. Needs the footer views from
        // setOnLoadMoreListener.
        noMoreData = true;
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
        footerText.setText("没有更多数据了");
    }

    public void setLoadItemState(boolean isLoading){
        // Loading shows the spinner with the loading text; idle hides it with the pull-up text.
        // Both branches use the footer views from setOnLoadMoreListener.
        if(isLoading){
            progressBar.setVisibility(View.VISIBLE);
            footerText.setText("正在加载...");
        } else {
            progressBar.setVisibility(View.GONE);
            footerText.setText("上拉加载更多");
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        stickyListView.setScrollBarStyle(style);
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        // While BZUtils reports the list empty, this view is installed as the inner list's scroll
        // listener, so it can pass each callback on to the others.
        if(BZUtils.isEmptyCollection(scrollListeners)){
            stickyListView.setOnScrollListener(this);
        }
        // This view is skipped so the forwarding loops never call back into it; other listeners
        // are not checked for duplicates.
        if(!listener.equals(this)){
            scrollListeners.add(listener);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
