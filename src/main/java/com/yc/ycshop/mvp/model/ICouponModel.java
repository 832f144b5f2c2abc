/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.yc.ycshop.mvp.model;

public interface ICouponModel {
}
