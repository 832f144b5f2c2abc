/*
 * Builds the whole menu in the constructor, so callers only position and show it. Each row's index
 * in names becomes the posted type, so reordering names changes what each type means to the
 * receiver. A pick is posted through the default EventBus before the popup dismisses itself.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavitec.bzframeworkpublic.event.BZEventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Drop-down for the search type: goods (0) or brands (1). A pick is posted to SearchFragNew as
 * flag 74041 with the type.
 */
public class SearchSelectPop extends PopupWindow {

    public SearchSelectPop(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        String[] names = {"商品", "品牌"};
        for (int i = 0; i < names.length; i++) {
            // A final copy of the loop index, for the click listener to capture.
            final int type = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
            item.setPadding(padding, padding / 2, padding, padding / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(BZEventMessage.create("SearchFragNew", 74041, type));
                    dismiss();
                }
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, so touches outside and the Back
        // key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
