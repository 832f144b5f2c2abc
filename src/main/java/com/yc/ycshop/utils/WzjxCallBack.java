/*
 * Merges the jump-home and pay callback interfaces into one implementable type.
 */
package com.yc.ycshop.utils;

import com.fenxing.libmarsview.callback.IJumpHomeCallBack;
import com.fenxing.libmarsview.callback.IPayCallBack;

public interface WzjxCallBack extends IJumpHomeCallBack, IPayCallBack {

}
