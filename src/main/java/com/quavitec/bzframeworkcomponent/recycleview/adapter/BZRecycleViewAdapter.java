/*
 * Abstract RecyclerView.Adapter holding two package-visible listener fields and a private item
 * list; the click and long-click forwarder classes in this package read those listener fields.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.support.v7.widget.RecyclerView;

import com.quavitec.bzframeworkcomponent.recycleview.BZRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BZRecycleViewAdapter<VH extends BZRecycleHolder, Data> extends RecyclerView.Adapter<VH>
{
    BZRecyclerView.OnItemClickListener<Data> itemClickListener;
    BZRecyclerView.OnItemLongClickListener<Data> itemLongClickListener;
    private final List<Data> items = new ArrayList<>();
}
