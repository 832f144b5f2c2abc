/*
 * Lets the user search for goods inside one shop. The shop id comes from the "s_shopid" argument,
 * and a keyword list is requested once the toolbar is set up and shown as labels in
 * hotLabelLayout. A search can start from the keyboard's search key, from the toolbar's right-hand
 * text, or from an event message that carries a keyword. Every route calls doSearch. doSearch
 * rejects empty text; otherwise it opens ShoppingAct on GoodsListFragNew with the keyword, the
 * show type "search" and whatever shopId holds at that moment.
 */
package com.yc.ycshop.shopping;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.weight.LineBreakLayout;
import com.yc.ycshop.weight.ToolBar;

import java.util.List;
import java.util.Map;

public class SearchInShopFrag extends BZNetFrag implements TextView.OnEditorActionListener {

    private ToolBar toolBar;
    /**
     * Filled from the arguments in initView and sent unchanged with every search.
     */
    private String shopId;
    private LineBreakLayout hotLabelLayout;


    @Override
    protected int setContentView() {
        return R.layout.lay_search_inshop_header;
    }

    @Override
    protected void initView() {
        Map<String, Object> argument = getArgument(new String[]{"s_shopid"});
        shopId = BZValue.stringValue(argument.get("s_shopid"));
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        toolBar = (ToolBar) findViewById(R.id.toolbar);
        toolBar.SearchdarkStyle()
               .searchHint("输入要搜索的商品")
               .setRightVisiable(View.INVISIBLE)
               .setRightTvVisiable(View.VISIBLE)
               .searchEtInput()
               .bind(this);
        // Sends the keyboard's action key to onEditorAction, so a search there works like a tap on
        // the right-hand text below.
        toolBar.getSearchEt().setOnEditorActionListener(this);
        toolBar.setRightTvClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the toolbar's current text at tap time and sends it through the same empty
                // check as a keyboard search.
                doSearch(BZValue.stringValue(toolBar.getSearchText()));
            }
        });


        hotLabelLayout = (LineBreakLayout) findViewById(R.id.hot_lineBreakLayout);

        String href = API.buildShopUrl("goods/search/keyword");

        // Asks for the shop's search keywords. The reply is handled in onConnComplete, which uses
        // neither the flag nor the extra args.
        openUrl(href, 0, new BBCRequestParams(), 2);
    }

    @Override
    public boolean isShowProgress(int flag) {
        return true;
    }

    @Override
    public void onConnComplete(String response, int flag, Object... args) {
        Map<String, Object> map = BZJson.toMap(response);
        int code = BZValue.intValue(map.get("code"));

        // Only code 200 fills the labels; any other code leaves the layout as it was and shows no
        // message.
        if (code == 200) {
            Object data = map.get("data");
            // The "data" value is turned back into text with toString and parsed again as a list
            // of maps, which setLables then lays out.
            List<Map<String, Object>> hotlable = BZJson.toList(data.toString());
            hotLabelLayout.setLables(hotlable, false, SearchInShopFrag.class.getSimpleName());
        }
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean result = false;
        // Only IME_ACTION_SEARCH is consumed and returns true; other actions return false, so the
        // text view keeps its default handling for them.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                doSearch(BZValue.stringValue(textView.getText()));
                result = true;
                break;
        }
        return result;
    }

    /**
     * On empty text, shows the hint text as a toast and starts nothing. Otherwise the key and
     * value arrays pair by index: for example "s_params" gets the keyword, "s_showType" gets
     * "search" and "s_shopid" gets shopId.
     */
    private void doSearch(String text) {
        if (BZUtils.isEmpty(new Object[]{text})) {
            BZToast.show("输入要搜索的商品");
            return;
        } else {
            startActivity(ShoppingAct.class,
                new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType", "s_shopid"},
                new Object[]{"key_ultimate_frag_jump", GoodsListFragNew.class, text, "search", shopId}, false);
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage event) {
        super.onReceivedEventMessageWithMain(event);
        // Acts only on events that match this fragment and carry flag 74040; the first extra is
        // read as the keyword and searched like typed text.
        if (event.matches(this) && event.getFlag() == 74040) {
            String msg = BZValue.stringValue(event.getExtras()[0]);
            doSearch(msg);
        }
    }
}
