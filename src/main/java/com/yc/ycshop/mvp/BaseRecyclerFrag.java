/*
 * Fragment base for lists built on BZRecycleAdapter. SimpleRecyclerAdapter forwards each adapter
 * hook to its owner fragment: view type, holder creation, layout lookup, creation callback and
 * binding. Subclasses therefore implement bindViewHolder and may override getViewType2 and
 * onViewHolderCreated. The package-visible adapter field is read by HeaderSpanSizeLookup.
 */
package com.yc.ycshop.mvp;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkui.ListFragImp;
import com.quavitec.bzframeworkui.RecyclerFragImp;

/**
 * @param <Adapter>
 * @param <Data>
 */
public abstract class BaseRecyclerFrag<P extends IPresenter, Adapter extends BZRecycleAdapter<Data>, Data> extends BaseMVPFragment<P> implements RecyclerFragImp<Adapter, Data> {
    Adapter adapter;

    protected class SimpleRecyclerAdapter extends BZRecycleAdapter<Data> {
        /**
         * Must be set before the adapter is used, because the constructor does not assign it.
         */
        BaseRecyclerFrag owner;

        @Override
        protected int getViewType(int position) {
            return owner.getViewType2(position, getItem(position));
        }

        @NonNull
        @Override
        protected BZRecycleHolder getViewHolder(ViewGroup parent, int viewType, BZRecycleAdapter<Data> adapter) {
            return owner.createViewHolder(parent, viewType, adapter);
        }

        @Override
        protected int getItemViewResource(int position) {
            // Requires the owner to also implement ListFragImp; otherwise this cast throws
            // ClassCastException.
            return ((ListFragImp) owner).getItemViewResource2(position);
        }

        @Override
        protected void onCreateViewHolder(BZRecycleHolder viewHolder) {
            owner.onViewHolderCreated(viewHolder);
        }

        @Override
        protected void onBindViewHolder(Data item, BZRecycleHolder holder, int position) {
            owner.bindViewHolder(item, holder, position);
        }

        protected SimpleRecyclerAdapter() {
            // Passes null to the base adapter in place of a data list.
            super(null);
        }
    }

    /**
     * 创建一个默认的ViewHolder:由布局资源填充
     * <br>
     *
     * @return 默认ViewHolder
     */
    protected BZRecycleHolder createViewHolder(ViewGroup parent, int index, BZRecycleAdapter<Data> adapter) {
        // The viewType argument is used directly as the layout resource to inflate; attachToRoot
        // false leaves attaching to RecyclerView.
        return new BZRecycleHolder(LayoutInflater.from(
                parent.getContext()).inflate(index, parent, false), adapter);
    }

    /**
     * 适配器的onBindViewHolder默认调用该方法
     *
     * @param item
     * @param holder
     * @param index
     */
    protected abstract void bindViewHolder(Data item, BZRecycleHolder holder, int index);


    protected int getViewType2(int position, Data e) {
        // By default every row gets view type 0; overrides choose a type per row.
        return 0;
    }

    protected void onViewHolderCreated(BZRecycleHolder viewHolder) {

    }
}
