package com.hyphenate.helpdesk.hx.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hyphenate.helpdesk.easeui.MessageEvent;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * The customer-service chat screen that HXLoginActivity opens: the chat UI's ChatFragment with
 * the intent's extras. Opened for goods (a custom bundle is given), it also offers the shop link,
 * which posts a MessageEvent so the goods page opens its shop.
 */
public class ChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container);
        if (getIntent().getBundleExtra(IntentBuilder.EXTRA_BUNDLE) != null) {
            Button shop = new Button(this);
            shop.setText("进入店铺");
            shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MessageEvent());
                    finish();
                }
            });
            root.addView(shop);
        }
        setContentView(root);
        if (savedInstanceState == null) {
            ChatFragment chat = new ChatFragment();
            chat.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), chat).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UIProvider.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UIProvider.getInstance().popActivity(this);
    }
}
