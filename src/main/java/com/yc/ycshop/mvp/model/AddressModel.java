/*
 * Model type implementing IModel, with no members of its own.
 */
package com.yc.ycshop.mvp.model;

import com.yc.ycshop.mvp.IModel;

public class AddressModel implements IModel {
}
