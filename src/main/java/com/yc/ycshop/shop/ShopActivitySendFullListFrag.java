/*
 * Narrows the discount-list fragment so its applySystemBar hook yields the fixed string "2".
 */
package com.yc.ycshop.shop;

public class ShopActivitySendFullListFrag 
extends ShopActivityDiscountListFrag {
	
	@Override
	protected String applySystemBar() {
		return "2";
	}

}
