/*
 * Shows the coupons available for an order as a dialog list anchored to the bottom of the screen.
 * newInstance packs the coupon list and the current choice into the arguments. onCreateView reads
 * them, builds the adapter, and ticks the "no coupon" box when no id is given. Tapping a coupon or
 * the "no coupon" row stores the new id in selectedId, pushes it to the adapter, redraws the list
 * and posts it through EventBus addressed by ConfirmOrderFrag's simple name. The cancel button
 * only dismisses the dialog.
 */
package com.yc.ycshop.mvp.coupon.dialogOrder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.shopping.ConfirmOrderFrag;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CouponOrderDialogFrag extends DialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private CouponOrderDialogAdapter adapter;
    private CheckBox noCheckBox;
    /**
     * Shared by both selection paths; the empty string stands for "no coupon".
     */
    private String selectedId = "";

    /**
     * The argument keys "coupons" and "selectId" must match the keys read in onCreateView.
     */
    public static CouponOrderDialogFrag newInstance(ArrayList<Coupon> coupons, String selectId) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("coupons", coupons);
        bundle.putString("selectId", selectId);
        CouponOrderDialogFrag frag = new CouponOrderDialogFrag();
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the dialog has to be created through
        // newInstance.
        ArrayList<Coupon> coupons = arguments.getParcelableArrayList("coupons");
        String selectId = arguments.getString("selectId", "");
        // Title removal is requested before any content is returned, because window features
        // cannot be requested once content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.lay_order_coupon_dialog, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponOrderDialogAdapter();
        adapter.addData(coupons);
        adapter.setSelectedId(selectId);
        noCheckBox = view.findViewById(R.id.cb_no);
        // A null or empty id ticks the "no coupon" box; otherwise the box keeps its layout
        // default.
        if (TextUtils.isEmpty(selectId)) {
            noCheckBox.setChecked(true);
        }
        // Clearing the choice empties the id, unticks every coupon row and posts the empty id as
        // the same event a coupon pick sends. Unlike a pick, it leaves the dialog open.
        view.findViewById(R.id.al_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = "";
                adapter.setSelectedId(selectedId);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(BZEventMessage.create(ConfirmOrderFrag.class.getSimpleName(), 10, selectedId));
            }
        });
        recyclerView.setAdapter(adapter);
        // Taps on coupon rows are handled by onItemClick below.
        adapter.setOnItemClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        AutoUtils.auto(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog's window exists. It gives the window a transparent
        // background and pins it to the bottom edge at full width with wrap-content height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;

        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // Clicks from any other view are ignored.
            default:

                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        noCheckBox.setChecked(false);
        // The id is read from the clicked adapter's data at the tapped position.
        selectedId = ((Coupon) adapter.getData().get(position)).getId();
        this.adapter.setSelectedId(selectedId);
        this.adapter.notifyDataSetChanged();
        // The dialog is dismissed before the event is posted. selectedId is already set by then,
        // so the posted value is the tapped coupon's id.
        dismiss();
        EventBus.getDefault().post(BZEventMessage.create(ConfirmOrderFrag.class.getSimpleName(), 10, selectedId));
    }

}
