/*
 * Shows a bottom sheet with a caller-supplied RecyclerView adapter, an optional title, a close
 * link and two buttons. builder() inflates the layout, sizes it to three fifths of the screen
 * height and wires the controls. The setters below look up views inside that layout, so they only
 * work once builder() has run. Taps on either button reach onClick, which forwards them to the
 * registered listener with the dialog's tag and flag. onClick then closes the dialog when
 * auto-dismiss is on.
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
import com.yc.ycshop.R;
import com.yc.ycshop.utils.UtilsDev;

public class BZListDialog extends BZDialog implements View.OnClickListener {

    private RecyclerView mlv;
    private OnIOSAlertClickListener mListener;
    private TextView        tvTitle;

    public BZListDialog(Context context) {
        this(context, R.style.DialogTransBottomStyle);
    }

    public BZListDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    protected void builder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_bz_list_dialog, null);
        // Width -1 is match_parent. The height divides before it multiplies, so a 1920 px screen
        // gives 1920 / 5 * 3 = 1152 px, and a 1921 px screen also gives 1152.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, UtilsDev.getScreenHeight(getContext()) / 5 * 3));
        setContentView(view);

        mlv = (RecyclerView) findViewById(R.id.ultimate_recycler_view);
        mlv.setHasFixedSize(false);
        mlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a divider in color_eeeeee between the rows.
        mlv.addItemDecoration(new UltimateItemDecoration(getContext(), 1, -1,
                ResourcesCompat.getColor(getResources(), R.color.color_eeeeee, getContext().getTheme())));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Both buttons are handed to setOnClick with this dialog as the listener, so the listener
        // must tell them apart by the view it receives.
        setOnClick(this, findViewById(R.id.btn_negative), findViewById(R.id.btn_positive));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOffset(0, 0);
        // Here -1 again means match_parent, so the sheet spans the full width along the bottom of
        // the screen.
        setWidth(-1);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close link dismisses directly, so it never reaches onClick or the listener.
                dismiss();
            }
        });
    }

    public void showClose() {
        findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
    }

    public BZListDialog setCancelViewVisibility(int visibility) {
        findViewById(R.id.btn_negative).setVisibility(visibility);
        return this;
    }

    public BZListDialog setBackViewVisibility(int visibility) {
        findViewById(R.id.btn_positive).setVisibility(visibility);
        return this;
    }

    public BZListDialog setAdapter(RecyclerView.Adapter adapter) {
        mlv.setAdapter(adapter);
        return this;
    }

    public RecyclerView.Adapter getAdapter() {
        return mlv.getAdapter();
    }

    public BZListDialog setTitleText(String title) {
        // Setting a title also reveals the title view, and nothing in this class hides it again.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            // The value passed as the selection is the base dialog's getTag(), not an item read
            // from the list.
            mListener.onIOSClick(v, getTag(), getFlag());
        }

        // Dismissal comes after the listener call, so the listener still runs while the dialog is
        // open.
        if (isAutoDismiss()) {
            super.dismiss();
        }
    }

    public BZListDialog setOnIOSAlertClickListener(OnIOSAlertClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnIOSAlertClickListener {
        void onIOSClick(View v, Object selectData, int flag);
    }
}
