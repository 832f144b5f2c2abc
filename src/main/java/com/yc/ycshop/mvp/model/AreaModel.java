/*
 * Empty IModel implementation that declares no fields or methods.
 */
package com.yc.ycshop.mvp.model;

import com.yc.ycshop.mvp.IModel;

public class AreaModel implements IModel {
}
