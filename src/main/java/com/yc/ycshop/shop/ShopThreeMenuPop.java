/*
 * Pop-up window listing categories as single-choice checkboxes and reporting the result through an
 * optional Listener. Row taps reach the adapter field through CategoryItemClickListener, which
 * marks the tapped row chosen. The reset view calls onReset, any other clicked view reports the
 * chosen category's id, and both then close the window.
 */
package com.yc.ycshop.shop;

import android.view.View;
import android.widget.CheckBox;

import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkcomponent.listview.adapter.SingleChooseAdapter;
import com.quavitec.bzframeworkcomponent.pupupwindow.BZPopupWindow;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Category;

public class ShopThreeMenuPop extends BZPopupWindow implements View.OnClickListener {

    /**
     * Each row is a checkbox labelled with the category name and checked only for the chosen row.
     */
    class Adapter extends SingleChooseAdapter
    {

        protected void createCategoryHolder(Category item, Holder holder) {
            super.onCreateViewHolder(item, holder);

        }

        @Override
        protected void onCreateViewHolder(Object o, Holder holder) {
            createCategoryHolder((Category) o, holder);
        }


        protected void bindCategoryHolder(Category item, Holder holder, int viewType, boolean isChooseItem) {
            holder.setText2(R.id.cb, item.getCategory_name());
            ((CheckBox) holder.findView(R.id.cb)).setChecked(isChooseItem);
        }

        @Override
        protected void onBindViewHolder(Object o, Holder holder, int viewType, boolean isChooseItem)
        {
            bindCategoryHolder((Category) o, holder, viewType, isChooseItem);
        }


        @Override
        protected int getItemViewResource(int i) {
            return R.layout.shop_index_three_category_item;
        }

        protected Adapter() {
            super(null);
        }
    }

    /**
     * Package-visible so CategoryItemClickListener can mark rows chosen.
     */
    Adapter adapter;
    private Listener listener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            if (listener != null) {
                listener.onReset();
            }
        } else {
            if (listener != null) {
                // Expects a chosen item; its category id is what the listener receives.
                listener.onCategorySelected(((Category)adapter.getChooseItem()).getCategory_id());
            }
        }
        // Dismisses after every click, whether or not a listener is set.
        dismiss();
    }

    protected ShopThreeMenuPop() {
        super(null);
    }



    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }


    public interface Listener{
        void onReset();
        void onCategorySelected(int three);
    }

}
