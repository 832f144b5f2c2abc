/*
 * Fixes BaseMaterialFragmentT's adapter and row type so that each list row is a String-keyed map.
 */
package com.yc.ycshop.common;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;

import java.util.Map;

public abstract class BaseMaterialFragment extends BaseMaterialFragmentT<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>> {
}
