package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Stand-in for the chat UI's chat screen (com.hyphenate.helpdesk.easeui.ui.ChatFragment): there
 * is no chat server, so it shows whom the visitor would talk to: the title, the customer service
 * (客服) with the service IM number, the visitor card and the goods price it was given.
 * Arguments: the extras that IntentBuilder wrote.
 */
public class ChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        StringBuilder text = new StringBuilder();
        text.append(args.getString(IntentBuilder.EXTRA_TITLE_NAME, ""))
                .append("\n客服：").append(args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER, ""));
        VisitorInfo visitor = (VisitorInfo) args.getSerializable(IntentBuilder.EXTRA_VISITOR_INFO);
        if (visitor != null) {
            text.append("\n访客：").append(args.getBoolean(IntentBuilder.EXTRA_SHOW_NICK) ? visitor.getNickName() : "")
                    .append(' ').append(visitor.getPhone());
        }
        Bundle custom = args.getBundle(IntentBuilder.EXTRA_BUNDLE);
        if (custom != null && custom.getString("goods_price") != null) {
            text.append("\n商品价格：").append(custom.getString("goods_price"));
        }
        TextView view = new TextView(getContext());
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        return view;
    }
}
