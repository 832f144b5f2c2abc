/*
 * Empty class with no fields, methods or declared supertypes.
 */
package com.yc.ycshop.mvp.model;

public class BrandModel {
}
