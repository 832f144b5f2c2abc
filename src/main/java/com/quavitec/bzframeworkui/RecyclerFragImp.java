/*
 * Recycler contract adding an adapter type to ListFragImp, with no methods.
 */
package com.quavitec.bzframeworkui;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;

public interface RecyclerFragImp<Adapter extends BZRecycleAdapter<Data>, Data> extends ListFragImp<Data> {
}
