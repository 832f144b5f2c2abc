/*
 * Tracks paging state: the page number, starting at 1, and whether more pages remain, starting
 * true.
 */
package com.yc.ycshop.mvp.coupon;

public class PageManager {

    private boolean hasMore = true ;
    private int page =1 ;

    public PageManager() {
    }

    public PageManager(boolean hasMore, int page) {
        this.hasMore = hasMore;
        this.page = page;
    }

    /**
     * Advances by one with no upper bound check, so page 1 becomes 2.
     */
    public void nextPage() {
        page++ ;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
