/*
 * Adds swipe-to-reveal rows to the material recycler fragment. An inner adapter sets up each row's
 * SwipeLayout once, when its holder is created. Before each bind it lets a SwipeItemManagerImpl
 * update the row for its position. Its open, close and query methods all forward to that manager,
 * which holds the record of open rows. Subclasses change the drag edge or reveal style by
 * overriding configureSwipeLayout.
 */
package com.quavitec.bzframeworkui;

import android.content.Context;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerImpl;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;

import java.util.List;

abstract public class BZMaterialSwipeFrag<Adapter extends BZRecycleAdapter<Data>, Data> extends BZMaterialRecyclerFrag<Adapter, Data> {

    /**
     * Default setup drags rows open from the right edge with the LayDown show mode. It runs once
     * per created holder, not on every bind.
     */
    protected void configureSwipeLayout(SwipeLayout targetView) {
        targetView.setDragEdge(SwipeLayout.DragEdge.Right);
        targetView.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    private class SwipeRecyclerAdapter extends SimpleRecyclerAdapter implements SwipeItemManagerInterface
    {
        BZMaterialSwipeFrag outer;

        protected SwipeRecyclerAdapter() {
            super((Context) null);
        }

        @Override
        protected void onCreateViewHolder(BZRecycleHolder holder) {
            // Swipe setup lives in holder creation, so a recycled row keeps its configuration and
            // is not set up again on each bind.
            BZMaterialSwipeFrag.this.configureSwipeLayout(holder.swipeLayout);
        }

        @Override
        protected void onBindViewHolder(Data data, BZRecycleHolder holder, int position) {
            // The swipe manager updates the recycled holder for its new position before the base
            // class binds the data into it.
            swipeItemManager.updateConvertView(holder, position);
            super.onBindViewHolder(data, holder, position);
        }

        /**
         * The manager is built with this adapter as its SwipeItemManagerInterface owner. Every
         * open, close and query method below forwards straight to it.
         */
        private SwipeItemManagerImpl swipeItemManager = new SwipeItemManagerImpl(this);
        public void openItem(int position) {
            swipeItemManager.openItem(position);
        }
        public void closeItem(int position) {
            swipeItemManager.closeItem(position);
        }

        public void closeAllExcept(SwipeLayout layout) {
            swipeItemManager.closeAllExcept(layout);
        }

        public List<Integer> getOpenItems() {
            return swipeItemManager.getOpenItems();
        }

        public List<SwipeLayout> getOpenLayouts() {
            return swipeItemManager.getOpenLayouts();
        }

        public void removeShownLayouts(SwipeLayout layout) {
            swipeItemManager.removeShownLayouts(layout);
        }

        public boolean isOpen(int position) {
            return swipeItemManager.isOpen(position);
        }

        public SwipeItemManagerInterface.Mode getMode() {
            return swipeItemManager.getMode();
        }

        public void setMode(SwipeItemManagerInterface.Mode mode) {
            swipeItemManager.setMode(mode);
        }
    }
}
