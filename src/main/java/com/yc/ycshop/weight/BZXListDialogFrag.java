/*
 * Built with newInstance, given its rows through the chainable bindAdapter and then shown.
 * onCreateView puts that adapter into a white RecyclerView created in code, and onStart pins the
 * window to the bottom at full width. The adapter is held only in a field, so an instance
 * recreated by the system shows an empty list.
 */
package com.yc.ycshop.weight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Bottom list dialog: shows the rows of the adapter given to bindAdapter; a tapped row closes it.
 */
public class BZXListDialogFrag extends DialogFragment {

    /**
     * Raw type, so any BaseQuickAdapter can be bound; it must be set before the view is created,
     * or the list stays empty.
     */
    private BaseQuickAdapter adapter;

    public static BZXListDialogFrag newInstance() {
        return new BZXListDialogFrag();
    }

    public BZXListDialogFrag bindAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // With no adapter bound, the dialog shows an empty white list.
        if (adapter != null) {
            // Only an adapter with no click listener gets the dismiss-on-tap one; a caller's own
            // listener is kept and must dismiss the dialog itself.
            if (adapter.getOnItemClickListener() == null) {
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter a, View view, int position) {
                        dismiss();
                    }
                });
            }
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with full width makes the dialog sit across the bottom of the screen, and
        // WRAP_CONTENT height lets it grow with the rows.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }
}
