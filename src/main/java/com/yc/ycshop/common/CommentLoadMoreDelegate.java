/*
 * Tracks paging for a list fragment whose response nests rows in data.records. The caller builds
 * each request with getPage as its pageIndex parameter. loadComplete then compares that parameter
 * with the tracked index, appending rows and advancing the index only for the expected page. It
 * also resets state on refresh and ends load-more when a later page is empty. Unlike
 * BBCLoadMoreRequestParams, it never writes request parameters itself.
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

public class CommentLoadMoreDelegate {

    private int pageIndex;

    public CommentLoadMoreDelegate() {
        this.pageIndex = 1;
    }

    public void loadComplete(BZRecyclerFrag frag, String response, int code, RequestParams params, Object... passDatas) {
        // data must be an object that holds records. If data is absent, the cast chain throws
        // NullPointerException.
        List<Map<String, Object>> records = (List<Map<String, Object>>) ((Map) BZJson.parseMap(response).get("data")).get("records");
        if (BZUtils.isEmptyCollection(records)) {
            // An empty first page, refreshed or not, reaches the list, which then shows its empty view.
            if (frag.isRefreshing() || this.pageIndex == 1) {
                this.pageIndex = 1;
                frag.finishRefresh();
                frag.getUltimateRecyclerView().reenableLoadmore();
                frag.setListData(records, true);
            } else {
                // A later empty page stops load-more and redraws the list, leaving the rows and
                // the index unchanged.
                frag.getUltimateRecyclerView().finishLoadMore((String) null);
                frag.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (frag.isRefreshing()) {
                this.pageIndex = 1;
                frag.finishRefresh();
                frag.setListData(null, true);
            }
            // The check accepts only the expected page. With pageIndex 3, a response whose request
            // carried pageIndex 3 appends its rows and moves the index to 4, while a stale
            // response for page 2 is ignored, so rows are not appended twice.
            if (BZValue.toInt(params.get("pageIndex")) >= this.pageIndex) {
                this.pageIndex++;
                frag.setListData(records, false);
            }
        }
    }

    public String getPage() {
        return String.valueOf(this.pageIndex);
    }

    /**
     * This resets only the counter. The request that openUrl sends must take its pageIndex from
     * getPage for page 1 to actually be requested.
     */
    public void refreshData(BZNetFrag frag) {
        this.pageIndex = 1;
        frag.openUrl();
    }
}
