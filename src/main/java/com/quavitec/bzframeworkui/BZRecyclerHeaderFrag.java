/*
 * Recycler fragment whose items sit under section headers. An inner adapter forwards header ids,
 * the header layout, header holder creation and header binding to this fragment. Subclasses supply
 * the three abstract methods; initHeaderViewHolder is an optional hook.
 */
package com.quavitec.bzframeworkui;

import android.content.Context;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;

abstract public class BZRecyclerHeaderFrag<Adapter extends BZRecycleAdapter<Data>, Data> extends BZRecyclerFrag<Adapter, Data> implements HeaderListFragImp<Data> {
    /**
     * Empty by default. It runs once per created header holder, not on every bind.
     */
    protected void initHeaderViewHolder(BZRecycleHolder holder) {

    }

    /**
     * The adapter asks for this id, through convertHeaderId, for each position and its data.
     */
    protected abstract long getHeaderId(int position, Data data);

    protected abstract void convertHeader2(Data data, BZRecycleHolder holder, int position);

    protected abstract int getHeaderLayoutResource();

    class HeaderRecyclerAdapter extends SimpleRecyclerAdapter {
        BZRecyclerHeaderFrag outer;

        protected HeaderRecyclerAdapter() {
            super((Context) null);
        }

        @Override
        protected void convertHeader(Data data, BZRecycleHolder holder, int position) {
            // Each adapter callback reaches the fragment through the outer field.
            outer.convertHeader2(data, holder, position);
        }

        @Override
        protected void onCreateHeaderViewHolder(BZRecycleHolder holder) {
            outer.initHeaderViewHolder(holder);
        }

        @Override
        protected long convertHeaderId(int position, Data data) {
            return outer.getHeaderId(position, data);
        }

        @Override
        protected int getHeaderItemViewResource() {
            return outer.getHeaderLayoutResource();
        }
    }
}
