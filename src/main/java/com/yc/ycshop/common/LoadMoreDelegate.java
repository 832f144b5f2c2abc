/*
 * Tracks the next page number of a paged list and feeds each parsed response into a
 * BZRecyclerFrag, either replacing the list on refresh or appending on load-more.
 * handleFirstResponse reads a plain array under data, while handleRecords reads data.records and
 * then hands it to addItems. The page counter is shared by all these paths and by getPage, so
 * responses must be handled in request order for the counter to match what is shown.
 */
package com.yc.ycshop.common;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.quavitec.bzframeworkui.BZRecyclerFrag;

import java.util.List;
import java.util.Map;

/**
 * 加载更多的逻辑代理类
 * <p>
 * 1.不带records的数据放在响应的data属性中；
 * 2.带records的数据放在响应的data-->records中；
 */
public class LoadMoreDelegate {
    /**
     * Holds the next page to request, starting at 1. It is raised once per accepted page and reset
     * to 1 on refresh or reload.
     */
    private int page = 1;

    public LoadMoreDelegate() {
    }

    /**
     * 只支持不带records属性的json数据;
     */
    public void handleFirstResponse(BZRecyclerFrag rv, String rspn, int ticket, RequestParams request, Object... args) {
        // The cast assumes data is a JSON array. A data object here would throw
        // ClassCastException.
        List<Map<String, Object>> records = (List<Map<String, Object>>) BZJson.parse(rspn).get("data");
        if (BZUtils.isEmptyCollection(records)) {
            // An empty first page, refreshed or not, reaches the list, which then shows its empty view.
            if (rv.isRefreshing() || page == 1) {
                page = 1;
                rv.finishRefresh();
                rv.clearData();
                rv.setListData(records, true);
            } else {
                rv.getUltimateRecyclerView().finishLoadMore((String) null);
                rv.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (rv.isRefreshing()) {
                page = 1;
                rv.finishRefresh();
                rv.setListData(null, true);
            }
            // This check stops a repeated page from being appended twice. With page at 2, a
            // response to page 1 fails 1 >= 2 and is ignored, while a response to page 2 passes,
            // appends, and sets page to 3.
            if (BZValue.toInt(request.get("page")) >= page) {
                page++;
                rv.setListData(records, false);
            }
        }
    }

    /**
     * 只支持json中包含records属性的情况;
     */
    public void handleRecords(BZRecyclerFrag rv, String rspn, int ticket, Object... args) {
        // args[0] must be a Boolean telling whether this was a load-more. Without it the response
        // is dropped and the loading indicators are not finished.
        if (args != null && args.length > 0 && args[0] != null) {
            boolean loadMore = (Boolean) args[0];

            Map<String, Object> data = (Map<String, Object>) BZJson.parse(rspn).get("data");
            addItems(rv, (List<Map<String, Object>>) data.get("records"), loadMore);
        }
    }

    /**
     * @param append 是否追加数据
     */
    protected void addItems(BZRecyclerFrag rv, List<Map<String, Object>> items, boolean append) {
        if (items != null) {
            if (append) {
                // The page is advanced even when the appended list is empty, so the next load-more
                // asks for the following page.
                page++;
                if (items.size() == 0)
                    rv.getUltimateRecyclerView().finishLoadMore((String) null);
                else
                    rv.setListData(items, false);
            } else {
                // A refresh replaces the list but only increments the page, so the counter must
                // already be 1 (for example through reload) for the next request to ask for page
                // 2.
                rv.finishRefresh();
                rv.clearData();
                rv.setListData(items, false);

                page++;
            }
        } else {
            // A null list advances no page and only ends whichever loading indicator is running.
            if (append) {
                rv.getUltimateRecyclerView().finishLoadMore((String) null);
            } else {
                rv.finishRefresh();
            }
        }
    }

    public String getPage() {
        return String.valueOf(page);
    }

    public void nextPage() {
        page++;
    }

    public void previousPage() {
        // There is no lower bound, so repeated calls can take the page to 0 or below.
        page--;
    }

    public void reload(BZNetFrag frg) {
        // The page is reset before openUrl, so a getPage call made by that request returns "1".
        page = 1;
        frg.openUrl();
    }
}
