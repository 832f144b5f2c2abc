/*
 * Reuses the activity goods list, sending goods_type "4" instead of "3".
 */
package com.yc.ycshop.shop;

public class ShopActivityQualityGoodsListFrag extends ShopActivityNewGoodsListFrag {
	
	@Override
	protected String popChildFragment() {
		return "4";
	}
     
}
