package com.yc.ycshop.weight;

/**
 * Quantity contract passed to amount-change listeners. setNum replaces the current count.
 */
public interface IAmountView {

    /***
     * get View's num
     * @return View's num
     */
    int getNum();

    /***
     * set View's num
     * @param num View's num
     */
    void setNum(int num);

    /***
     * notifyChange
     */
    void notifyChange();
}
