/*
 * A marker interface that adds nothing to MultiItemEntity and names it within this package.
 */
package com.quavitec.bzframeworkcomponent.recycleview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface MultipleItem extends MultiItemEntity{

}
