package com.quavitec.bzframeworkui;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZBaseAdapter;

/**
 * TODO: 暂未实现
 */
abstract public class BZSmartRefershRecyclerFrag<Adapter extends BZBaseAdapter<Data>, Data> extends BZBaseRecyclerFrag {
}
