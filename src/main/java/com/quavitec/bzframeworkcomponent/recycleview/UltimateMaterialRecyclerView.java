/*
 * Puts a list inside a CompatPtrFrame pull-to-refresh container by inflating
 * lay_material_recyclerview in place of the inherited layout, and sends all refresh calls to that
 * frame rather than to a SwipeRefreshLayout. The inherited refreshing flag is set by onRefresh2
 * and startRefresh and cleared by finishRefresh, while showFailure ends a refresh and a running
 * page load together. applyDefaultConfig and its three aliases only install a layout manager, so
 * they must run before an adapter relies on one.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.ui.floatingactionbutton.FloatingActionButton;
import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.listview.CompatPtrFrame;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.lang.reflect.Field;

public class UltimateMaterialRecyclerView extends UltimateRefreshRecyclerView implements OnRefreshListener {
    /**
     * Both values are fixed and read only by applyDefaultConfig.
     */
    private final int layoutMode = 1;
    private final int spanCount = 2;
    private CompatPtrFrame refreshFrame;

    public UltimateMaterialRecyclerView(Context context) {
        super(context);
    }

    public UltimateMaterialRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltimateMaterialRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout directly, so later lookups find children
        // inside this view.
        View v = inflater.inflate(R.layout.lay_material_recyclerview, this);
        refreshFrame = (CompatPtrFrame) findViewById(R.id.store_house_ptr_frame);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.ultimate_list);
        setScrollbars();
        // With no swipe layout, inherited code such as setRefreshListeners skips its work, leaving
        // refreshFrame as the only refresh control.
        mSwipeRefreshLayout = null;

        if (mRecyclerView != null) {
            mRecyclerView.setClipToPadding(mClipToPadding);
            // A value other than -1.1f applies mPadding to all four sides; otherwise the per-side
            // values are used.
            if (mPadding != -1.1f) {
                mRecyclerView.setPadding(mPadding, mPadding, mPadding, mPadding);
            } else {
                mRecyclerView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            }
        }

        defaultFloatingActionButton = (FloatingActionButton) v.findViewById(R.id.defaultFloatingActionButton);
        setDefaultScrollListener();
        mEmpty = (ViewStub) v.findViewById(R.id.emptyview);

        // mEmptyId 0 means no empty view; otherwise it is inflated at once and kept hidden until
        // shown.
        if (mEmptyId != 0) {
            mEmpty.setLayoutResource(mEmptyId);
            mEmptyView = mEmpty.inflate();
            mEmpty.setVisibility(View.GONE);
        }

        mFloatingButtonViewStub = (ViewStub) v.findViewById(R.id.floatingActionViewStub);
        mFloatingButtonViewStub.setLayoutResource(mFloatingButtonId);

        // super.initViews is not called, so this is the only divider added here; it goes through
        // the overridden addItemDecoration and so becomes the current decoration.
        addItemDecoration(new UltimateItemDecoration(getContext(), 1));
    }


    @Override
    protected void setScrollbars() {
        try {
            // The style lives in a private field of UltimateRecyclerView, read by reflection: 1
            // enables the vertical scrollbar, 2 the horizontal one, anything else neither. A
            // failed lookup is printed and the scrollbars are left unchanged.
            Field fieldScrollbarsStyle = UltimateRecyclerView.class.getDeclaredField("mScrollbarsStyle");
            fieldScrollbarsStyle.setAccessible(true);
            int scrollbarStyle = fieldScrollbarsStyle.getInt(this);
            switch (scrollbarStyle) {
                case 1:
                    mRecyclerView.setVerticalScrollBarEnabled(true);
                    break;
                case 2:
                    mRecyclerView.setHorizontalScrollBarEnabled(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default list set-up: layoutMode 1 gives a vertical LinearLayoutManager, otherwise a grid of
     * spanCount columns.
     */
    public void applyDefaultConfig() {
        // Both branches use the context only, so this can run any time after construction; calling
        // it again replaces the layout manager.
        setHasFixedSize(false);
        if (layoutMode == 1) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }
    }

    /** Same as applyDefaultConfig(). */
    public void initDefaultStyle() {
        applyDefaultConfig();
    }

    /** Same as applyDefaultConfig(). */
    public void initDefaults() {
        applyDefaultConfig();
    }

    /** Same as applyDefaultConfig(). */
    public void setup() {
        applyDefaultConfig();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The caller's listener is added first, then this view, whose onRefresh2 marks refreshing
        // so isRefreshing reports true during a pull.
        refreshFrame.addOnRefreshListener(listener);
        refreshFrame.addOnRefreshListener(this);
    }

    public void finishRefresh() {
        // The flag is cleared before the frame stops, so listeners reacting to the end already see
        // it false.
        refreshing = false;
        refreshFrame.finishRefresh();
    }


    /**
     * Ends a refresh or a page load that failed; a running page load shows the message (default
     * text_load_failed) in the load-more footer.
     */
    public void showFailure(String message) {
        finishRefresh();
        // A null or empty message becomes text_load_failed; finishLoadMore changes the footer only
        // if a page load is running, so after a plain refresh this line has no visible effect.
        finishLoadMore(BZUtils.anyEmpty(message) ? getResources().getString(R.string.text_load_failed) : message);
    }

    @Override
    public void updateRefreshing(boolean refreshing) {
        // Drives the frame's own auto-refresh instead of the inherited swipe indicator, and leaves
        // the refreshing flag as it is.
        refreshFrame.autoRefresh(refreshing);
    }


    @Override
    public void setRefreshEnable(boolean enable) {
        // The inherited flag and the frame are kept in step, so both report the same state.
        super.setRefreshEnable(enable);
        refreshFrame.setRefreshEnable(enable);
    }

    @Override
    public void onRefresh2() {
        refreshing = true;
    }

    @Override
    public void startRefresh() {
        refreshing = true;
        // Guarded because this can be reached before initViews has found the frame; unlike the
        // inherited version it does not call the stored refresh listener.
        if (refreshFrame != null) {
            refreshFrame.notifyRefreshBegin();
        }
    }
}
