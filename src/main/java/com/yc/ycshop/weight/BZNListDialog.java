/*
 * Shows a bottom sheet that holds a list plus a submit and a cancel control. Submit is reported
 * together with a selection the caller stored through setSelectData. builder() inflates and sizes
 * the layout and hooks both controls to onClick, and the other setters look up views in that
 * layout, so builder() must run first. The selection stays null until setSelectData is called, and
 * nothing in this class clears it, so a later submit sends the last stored value again.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.recycleview.UltimateItemDecoration;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.yc.ycshop.R;
import com.yc.ycshop.utils.UtilsDev;

public class BZNListDialog extends BZDialog implements View.OnClickListener {

    private RecyclerView mlv;
    private OnIOSAlertClickListener mListener;
    private TextView        tvTitle;
    private Object selectData;

    public BZNListDialog(Context context) {
        this(context, R.style.DialogTransBottomStyle);
    }

    public BZNListDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    protected void builder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_bzn_list_dialog, null);
        // Sizing matches the plain list dialog: full width, and three fifths of the screen height
        // computed with integer division, e.g. 1152 px on a 1920 px screen.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, UtilsDev.getScreenHeight(getContext()) / 5 * 3));
        setContentView(view);

        mlv = (RecyclerView) findViewById(R.id.ultimate_recycler_view);
        mlv.setHasFixedSize(false);
        mlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mlv.addItemDecoration(new UltimateItemDecoration(getContext(), 1, -1,
                ResourcesCompat.getColor(getResources(), R.color.color_eeeeee, getContext().getTheme())));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The two controls are passed to setOnClick by resource id rather than as views.
        setOnClick(this, R.id.tv_submit, R.id.tv_cancel);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOffset(0, 0);
        setWidth(-1);

    }

    public BZNListDialog setCancelViewVisibility(int visibility) {
        findViewById(R.id.tv_cancel).setVisibility(visibility);
        return this;
    }

    /**
     * Stores the object handed to the listener on submit. Passing null makes submit close the
     * sheet without a callback.
     */
    public void setSelectData(Object selectData) {
        this.selectData = selectData;
    }

    public BZNListDialog setAdapter(BZRecycleAdapter adapter) {
        mlv.setAdapter(adapter);
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return mlv.getAdapter();
    }

    public BZNListDialog setTitleText(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the submit control can reach the listener. A tap on cancel falls straight through
        // to the auto-dismiss check.
        if(v.getId()==R.id.tv_submit){
           if(mListener!=null){
               // With a listener but no selection, submit only dismisses. With no listener, submit
               // does nothing beyond the auto-dismiss check below.
               if(selectData!=null) {
                   mListener.onIOSClick(v, selectData, getFlag());
               }else {
                   dismiss();
               }
           }
        }
        // This check runs for every tap on either control, after any submit callback.
        if (isAutoDismiss()) {
            super.dismiss();
        }
    }

    public BZNListDialog setOnIOSAlertClickListener(OnIOSAlertClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnIOSAlertClickListener {
        void onIOSClick(View v, Object selectData, int flag);
    }
}
