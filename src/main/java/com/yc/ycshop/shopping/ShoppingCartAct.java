/*
 * A cart activity that adds nothing of its own; all its behaviour comes from BaseActivity.
 */
package com.yc.ycshop.shopping;

import com.yc.ycshop.common.BaseActivity;

public class ShoppingCartAct extends BaseActivity {
}
