/*
 * Implements IGoodsModel, which declares nothing, so it needs no members.
 */
package com.yc.ycshop.mvp.model;

public class GoodsModelNetImpl implements IGoodsModel{
}
