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
 * Paged request parameters. mPage is the next page expected from the server and starts at 1. The
 * page size is 4 unless a count is given.
 */
public class BBCLoadMoreRequestParams extends BBCRequestParams {

    private int mPage;

    public BBCLoadMoreRequestParams() {
        this.mPage = 1;
        put("page", getCurrentPage());
        put("pre_page", "4");
    }

    public BBCLoadMoreRequestParams(int preCount) {
        this.mPage = 1;
        put("page", getCurrentPage());
        put("pre_page", preCount);
    }

    /**
     * The server's "data" must be a list of rows. When a refresh returns no rows, the refresh ends,
     * load-more is reset and the list is emptied. When load-more returns no rows, it is reported
     * through onConnError.
     */
    public void loadComplete(BZRecyclerFrag frag, String response, int code, RequestParams params, Object... passDatas) {
        List<Map<String, Object>> records = (List<Map<String, Object>>) BZJson.parseMap(response).get("data");
        if (BZUtils.isEmptyCollection(records)) {
            if (frag.isRefreshing()) {
                this.mPage = 1;
                frag.finishRefresh();
                frag.getUltimateRecyclerView().reenableLoadmore();
                frag.setListData(records, true);
            } else {
                frag.onConnError(response, code, passDatas);
            }
        } else {
            // The counter is reset before the page check, so the refreshed page 1 passes the check
            // below; the old rows are cleared so that it replaces them.
            if (frag.isRefreshing()) {
                this.mPage = 1;
                frag.finishRefresh();
                frag.getUltimateRecyclerView().reenableLoadmore();
                frag.setListData(null, true);
            }
            // Appends only responses for the expected page or a later one. After page 1 is
            // appended mPage is 2, so a late repeat of page 1 is dropped.
            if (BZValue.toInt(params.get("page")) >= this.mPage) {
                this.mPage++;
                frag.setListData(records, false);
            }
        }
    }

    private String getCurrentPage() {
        return String.valueOf(this.mPage);
    }

    public void setPagePlus() {
        this.mPage++;
    }

    /**
     * Resets the counter before reloading, so the first response counts as page 1.
     */
    public void refreshData(BZNetFrag frag) {
        this.mPage = 1;
        put("page", getCurrentPage());
        frag.openUrl();
    }

    public void loadMore(BZNetFrag frag) {
        put("page", getCurrentPage());
        frag.openUrl();
    }
}
