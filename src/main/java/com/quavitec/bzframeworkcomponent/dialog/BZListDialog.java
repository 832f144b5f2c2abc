/*
 * Shows a list of text items in a bottom-aligned dialog, with a cancel entry below the list. Items
 * collect through addItems, and show() rebuilds a RecyclerView adapter from them, showing the
 * dialog only when there is at least one item. Each row's background depends on its position, so
 * the rows read as one block. A row click dismisses when auto-dismiss is on, then passes the item,
 * its view, its position and the dialog tag to the listener. showItems and showPhotoPicker build,
 * fill and show a dialog in one call.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.ArrayList;
import java.util.List;

public class BZListDialog extends BZDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private IOSListAdapter adapter;
    private TextView titleView;
    private TextView cancelView;
    /**
     * Created by ensureItems, so it stays null until the first addItems.
     */
    private ArrayList<IOSListItem> items;
    private OnIOSItemClickListener itemClickListener;
    /**
     * Row height in pixels, set on each row view when it is created.
     */
    private final int itemHeight = 80;
    private boolean cornered;

    public BZListDialog(Context context) {
        this(context, R.style.DialogTransBottomStyle);
    }

    public BZListDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void builder() {
        setContentView(R.layout.lay_ios_list_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.ultimate_recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView
                .setLayoutManager(new LinearLayoutManager(getContext()));
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Bottom-centered with no offset and four fifths of the screen width; on a 1080-pixel-wide
        // screen that is 864 pixels.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setOffset(0, 0);
        setWidth(ScreenInfo.getWidth() * 4 / 5);
    }

    private void ensureItems() {
        if (items == null) {
            items = new ArrayList<BZListDialog.IOSListItem>();
        }
    }

    /**
     * Appends to the items already added; the list passed in must not be null.
     */
    public BZListDialog addItems(List<IOSListItem> items) {
        ensureItems();
        this.items.addAll(items);
        return this;
    }

    @Override
    public void show() {
        refreshAdapter();
        // With no items the call returns without showing anything.
        if (adapter != null && !BZUtils.isEmptyCollection(items)) {
            super.show();
        }
    }

    private void refreshAdapter() {
        ArrayList<IOSListItem> items = this.items;
        // The adapter is rebuilt from all items on each call, so items added after an earlier
        // show are inserted too.
        if (!BZUtils.isEmptyCollection(items)) {
            adapter = new IOSListAdapter(getContext());
            adapter.insertAll(items);
            recyclerView.setAdapter(adapter);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the cancel view uses this handler; it closes the dialog without calling the item
     * listener, and does nothing when auto-dismiss is off.
     */
    @Override
    public final void onClick(View v) {
        if (isAutoDismiss())
            dismiss();
    }

    public BZListDialog setItemClickListener(
            OnIOSItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Both items use Color.TRANSPARENT, so bindItem draws them in the default colour; the listener
     * gets position 0 for the take-photo row and 1 for the choose-photo row.
     */
    public static void showPhotoPicker(Context context, OnIOSItemClickListener listener) {
        List<BZListDialog.IOSListItem> items = new ArrayList<BZListDialog.IOSListItem>();
        items.add(new IOSListItem(context.getString(R.string.text_take_photo), Color.TRANSPARENT));
        items.add(new IOSListItem(context.getString(R.string.text_choose_photo), Color.TRANSPARENT));

        showItems(context, items, listener);
    }

    public static void showItems(Context context, List<BZListDialog.IOSListItem> items, OnIOSItemClickListener listener) {
        new BZListDialog(context).addItems(items).setItemClickListener(listener).show();
    }

    private class IOSListAdapter extends BZRecycleAdapter {

        @Override
        protected void onBindViewHolder(Object item, BZRecycleHolder recycleHolder, int position) {
            bindItem((IOSListItem) item, recycleHolder, position);
        }

        public IOSListAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int position) {
            return R.layout.lay_simple_textview;
        }

        @Override
        protected void onCreateViewHolder(BZRecycleHolder holder) {
            // Forces single-line text and a full-width row itemHeight pixels tall.
            TextView itemView = (TextView) holder.getItemView();
            itemView.setSingleLine();
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }

        protected void bindItem(final IOSListItem item, final BZRecycleHolder holder, int position) {
            final TextView textView = (TextView) holder.getItemView();
            textView.setText(item.text);
            // Color.TRANSPARENT marks "no colour" and is replaced by the c_037BFF colour resource.
            holder.setTextColor3(textView, item.color == Color.TRANSPARENT ? ResourcesCompat.getColor(BZListDialog.this.getResources(), R.color.c_037BFF, getContext().getTheme()) : item.color);

            // bottom is the item count and more the last index. With three items and cornered
            // false, rows 0, 1 and 2 get the top, mid and bottom backgrounds; a single item gets
            // the single background.
            int bottom = getAdapterItemCount();
            int more = bottom - 1;
            int cur = holder.getLayoutPosition();
            if (bottom == 1) {
                if (cornered)
                    textView.setBackgroundResource(R.drawable.bg_selector_bottom);
                else
                    textView.setBackgroundResource(R.drawable.bg_selector_single);
            } else if (cornered) {
                if (cur < more)
                    textView.setBackgroundResource(R.drawable.bg_selector_mid);
                else
                    textView.setBackgroundResource(R.drawable.bg_selector_bottom);
            } else {
                if (cur == 0)
                    textView.setBackgroundResource(R.drawable.bg_selector_top);
                else if (cur < more)
                    textView.setBackgroundResource(R.drawable.bg_selector_mid);
                else
                    textView.setBackgroundResource(R.drawable.bg_selector_bottom);
            }

            // The click handler is only attached when a listener is already set at bind time.
            if (itemClickListener != null)
                holder.setViewClickListener(textView, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs. The position is read
                        // at click time, so it reflects any rows that moved since binding.
                        if (isAutoDismiss())
                            dismiss();
                        itemClickListener.onItemClick(BZListDialog.this, item,
                                textView, holder.getLayoutPosition(),
                                getTag());
                    }
                });
        };

    }

    public static class IOSListItem {

        /**
         * A color of Color.TRANSPARENT means the default item colour.
         */
        private final String text;
        private final int color;

        public IOSListItem(String text, int color) {
            this.text = text;
            this.color = color;
        }

    }

    public interface OnIOSItemClickListener {

        void onItemClick(BZListDialog dialog, IOSListItem item, TextView itemView,
                         int position, Object tag);
    }

}
