/*
 * Network fragment for a sticky-header grid. Its inner adapter forwards header ids, holder
 * creation, binding and item layout lookup to this fragment's methods. Section holders use
 * createViewHolder and bindSectionViewHolder; item views use initViewHolder and bindViewHolder.
 */
package com.quavitec.bzframeworkui;

import com.quavitec.bzframeworkcomponent.gridview.adapter.StickyHeaderGridAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;

abstract public class BZStickyHeaderGridFrag<Adapter extends StickyHeaderGridAdapter<Data>, Data> extends BZNetFrag implements AbsStickyHeaderGridViewFragImp<Adapter, Data> {
    protected class SimpleGridAdapter extends StickyHeaderGridAdapter<Data> {
        BZStickyHeaderGridFrag outer;

        @Override
        protected long computeHeaderId(Data data, int position) {
            // Each item's header id comes from getGridItemId.
            return outer.getGridItemId(data, position);
        }

        @Override
        protected void onViewCreated(Data data, Holder holder) {
            outer.initViewHolder(data, holder);
        }

        @Override
        protected void onBindView(Data data, Holder holder, int position) {
            outer.bindViewHolder(data, holder, position);
        }

        @Override
        protected int getItemViewResource(int headerId) {
            // The headerId is passed as the argument to the fragment's ListFragImp
            // getItemViewResource2.
            return ((ListFragImp) outer).getItemViewResource2(headerId);
        }

        @Override
        protected void onCreateViewHolder(Data data, Holder holder) {
            outer.createViewHolder(data, holder);
        }

        @Override
        protected void onBindViewHolder(Data data, Holder holder, int headerId, int position) {
            outer.bindSectionViewHolder(data, holder, headerId, position);
        }
    }

    /**
     * Empty hook the adapter calls through onCreateViewHolder.
     */
    protected void createViewHolder(Data data, Holder holder) {

    }

    /**
     * Empty hook the adapter calls through onViewCreated.
     */
    protected void initViewHolder(Data data, Holder holder) {

    }

    protected abstract long getGridItemId(Data data, int position);

    protected abstract void bindViewHolder(Data data, Holder holder, int position);

    protected abstract void bindSectionViewHolder(Data data, Holder holder, int headerId, int position);
}
