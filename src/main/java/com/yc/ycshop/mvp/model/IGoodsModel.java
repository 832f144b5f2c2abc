/*
 * Empty interface; GoodsModelNetImpl implements it without adding members.
 */
package com.yc.ycshop.mvp.model;

public interface IGoodsModel {
}
