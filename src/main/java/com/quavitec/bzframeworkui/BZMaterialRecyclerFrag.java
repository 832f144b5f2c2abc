/*
 * Gives the base list page a material-header layout; the base class's instanceof checks then send
 * refresh listeners and finishRefresh to the material view's own methods.
 */
package com.quavitec.bzframeworkui;

import com.quavitec.bzframeworkcomponent.recycleview.UltimateMaterialRecyclerView;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;

/**
 * BZRecyclerFrag whose list is an UltimateMaterialRecyclerView (pull-to-refresh frame header).
 */
public abstract class BZMaterialRecyclerFrag<Adapter extends BZRecycleAdapter<Data>, Data> extends BZRecyclerFrag<Adapter, Data> {

    @Override
    protected int setContentView() {
        return R.layout.lay_simple_material_ultimate_recycle_view;
    }

    public UltimateMaterialRecyclerView getMaterialRecyclerView() {
        // If the layout holds a plain list, this cast throws.
        return (UltimateMaterialRecyclerView) getUltimateRecyclerView();
    }
}
