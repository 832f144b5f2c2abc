/*
 * Newer search screen where a keyword is typed, picked from a hot list or tapped from history, and
 * a results screen for goods (type 0) or brands (type 1) then opens inside ShoppingAct. Hot
 * keywords come from the request in initEvent and reach hotLayout through onConnComplete; history
 * comes from the per-type record in user_info and is redrawn by getItemViewResource2. search calls
 * recordHistory and then openResults, while event messages can switch the type, open results
 * without recording, or record without opening. onFailure keeps the hint, the type label and the
 * history in step with searchType, and it runs again on every resume.
 */
package com.yc.ycshop.shopping;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.shop.ShopListFrag;
import com.yc.ycshop.weight.DrawableBuilder;
import com.yc.ycshop.weight.LineBreakLayout;
import com.yc.ycshop.weight.LineBreakLayoutHot;
import com.yc.ycshop.weight.SearchSelectPop;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchFragNew extends BZNetFrag implements View.OnClickListener, TextView.OnEditorActionListener, BZRecycleAdapter.OnItemClickListener<String> {


    /**
     * Compared with the event flag in onReceivedEventMessageWithMain; a message with this flag
     * records its term without opening results.
     */
    public static int maxHistory = 1000;

    private int searchType;//0代表商品搜索，1代表品牌搜索
    private LineBreakLayoutHot hotLayout;
    private LineBreakLayout historyLayout;
    private EditText searchInput;

    @Override
    public boolean isShowProgress(int requestCode) {
        // Asks for a progress display for every request code.
        return true;
    }

    @Override
    protected void initView() {
        historyLayout = (LineBreakLayout) findViewById(R.id.lineBreakLayout);
        // Assigned here so that onStart2 and the later setup can use it.
        searchInput = (EditText) findViewById(R.id.et_search_text);

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchInput.setOnEditorActionListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the delete button's space in the layout while
                // the field is empty.
                if (BZUtils.anyEmpty(s)) {
                    findViewById(R.id.search_delete).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.search_delete).setVisibility(View.VISIBLE);
                }
            }
        });
        onStart2();
        getFlexibleAppBarLayout().setVisibility(View.GONE);

    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        //0是商品，1是品牌

        searchType = (int) getArgument("i_position").get("i_position");
        BZLogger.logIfDebug("selectPostion:" + searchType);
        hotLayout = (LineBreakLayoutHot) findViewById(R.id.hot_lineBreakLayout);
        // The reply arrives in onConnComplete and fills hotLayout.
        openUrl(API.buildShopUrl("goods/search/keyword"), 0, new BBCRequestParams(), 2, new Object[0]);
        // Loads the goods record first; onFailure at the end of this method reloads the record for
        // the actual type.
        getItemViewResource2(0);

        findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchType == 0) {
                    editPreference("user_info", new String[]{"s_record"}, new Object[]{""});
                } else {
                    editPreference("user_info", new String[]{"s_shop_record"}, new Object[]{""});
                }
                // Only the current type's record is cleared; the hot list is left as it is.
                historyLayout.clearLables();
            }
        });

        // All five views share onClick; search_left_show and its icon both open the type picker.
        setOnClick(this, R.id.search_delete, R.id.back_rl, R.id.search_left_show, R.id.search_left_show_icon, R.id.tv_right_text);

        onFailure();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the hint, the type label and the history each time the fragment resumes.
        onFailure();
    }

    private void onFailure() {
        // Any value other than 1 is treated as goods.
        if (searchType == 1) {
            searchInput.setHint("输入要搜索的品牌");
            setText(R.id.search_left_show, "品牌");
            getItemViewResource2(1);
        } else {
            searchInput.setHint("输入要搜索的商品");
            setText(R.id.search_left_show, "商品");
            getItemViewResource2(0);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.add(Menu.NONE, 1, Menu.NONE, "")
                .setIcon(R.drawable.ic_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem pItem) {
        switch (pItem.getItemId()) {
            case 1://搜索
                // Menu id 1 comes from onCreateOptionsMenu; empty input only shows a toast.
                if (!BZUtils.anyEmpty(searchInput.getText())) {
                    search(searchInput.getText().toString(), searchType);
                } else {
                    toast("请输入搜索内容");
                }
                return true;
            default:
                return super.onOptionsItemSelected(pItem);
        }
    }

    @Override
    protected boolean canSetSystemBar() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_search_header_new;
    }

    @Override
    public void onConnComplete(String result, int requestCode, Object... params) {
        //热门搜索标签列表
        List<String> strings = BZJson.toList(BZJson.toMap(result).get("data").toString());
        hotLayout.setLables(strings, false, SearchFragNew.class.getSimpleName());
    }

    private void getItemViewResource2(int type) {
        String searchRecord;
        if (type == 0) {
            searchRecord = (String) getPreference("user_info", new String[]{"s_record"}).get("s_record");
        } else {
            searchRecord = (String) getPreference("user_info", new String[]{"s_shop_record"}).get("s_shop_record");
        }
        // An empty record gives one empty piece, which the loop below skips, so the history list
        // can end up empty.
        String[] split = searchRecord.split(",");
        BZLogger.logIfDebug("record:" + searchRecord + "  type:" + type + "  :" + split.length);
        List<String> mlist = new ArrayList<>();
        if (split.length > 0) {
            //去掉空项和重复项
            for (int i = 0; i < split.length; i++) {
                // Keeps the first occurrence in record order and skips empty pieces; for example,
                // a,,b,a lists a and then b.
                if (!BZUtils.anyEmpty(split[i]) && !mlist.contains(split[i])) {
                    mlist.add(split[i]);
                }
            }
        }
        historyLayout.setLables(mlist, false, SearchFragNew.class.getSimpleName());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action even when the text is empty; other actions
        // return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!isEmpty(v.getText())) {
                search(BZValue.stringValue(v.getText()), searchType);
            }
            return true;
        }
        return false;
    }

    /**
     * Records before opening, so a type other than 0 or 1 is still written to history but opens
     * nothing.
     */
    protected void search(String text, int type) {
        recordHistory(text, type);
        openResults(text, type);
    }

    protected void openResults(String text, int type) {
        if (type == 0) {
            startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType"},
                    new Object[]{"key_ultimate_frag_jump", GoodsListFragNew.class, text, "search"}, false);
        } else if (type == 1) {
            startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType"},
                    new Object[]{"key_ultimate_frag_jump", ShopListFrag.class, text, "search"}, false);
        }
    }

    private void recordHistory(String text, int type) {
        // Puts the term into the field, so a term that came from history, the hot list or an event
        // shows as if it had been typed.
        searchInput.setText(text);
        String text1;
        if (type == 0) {
            text1 = (String) getPreference("user_info", new String[]{"s_record"}).get("s_record");
        } else {
            text1 = (String) getPreference("user_info", new String[]{"s_shop_record"}).get("s_shop_record");
        }
        StringBuilder sb = new StringBuilder();
        // An empty or missing record starts with the term alone.
        if (TextUtils.isEmpty(text1)) {
            sb.append(text);
        } else {
            // Earlier copies are removed entry by entry, so the term ends up only at the
            // front.
            String s1 = removeTerm(text1, text);
            String[] split = s1.split(",");
            BZLogger.logIfDebug("   测试：" + split.length + "  record:" + s1);
            // Drops only the last entry when more than 9 remain after removal. A record of 10
            // other terms keeps 9 and becomes 10 with the new term in front; a record of 12 others
            // keeps 11 and stays at 12.
            if (split.length > 9) {//超过9条时去掉最后一条
                s1 = split[0];
                for (int i = 1; i < split.length - 1; i++) {
                    s1 = s1 + "," + split[i];
                }
                BZLogger.logIfDebug(" 222  测试： record:" + s1);
            }
            // If removal left nothing, as with record a and text a, this writes a followed by a
            // comma, and split later drops the trailing empty piece.
            sb.append(text).append(",").append(s1);
        }

        if (type == 0) {
            editPreference("user_info", new String[]{"s_record"}, new Object[]{sb});
        } else {
            editPreference("user_info", new String[]{"s_shop_record"}, new Object[]{sb});
        }
        // Redraws the history from the record just written.
        getItemViewResource2(type);
    }

    /**
     * Splits the record on commas and keeps each piece not equal to term, joined back with commas;
     * for example, a,b,a with term a gives b.
     */
    private static String removeTerm(String record, String term) {
        List<String> kept = new ArrayList<>();
        for (String item : record.split(",")) {
            if (!item.equals(term)) {
                kept.add(item);
            }
        }
        return TextUtils.join(",", kept);
    }

    public void onStart2() {
        findViewById(R.id.rl_search).setBackground(new DrawableBuilder().color(getColor(R.color.color_eeeeee)).radius(10000).builder());
        AutoUtils.auto(searchInput);
    }

    @Override
    public void onItemClick2(String result, View view, int position, long id, int type) {
        // Searches the given term under the current searchType; the type argument is not used.
        search(result, searchType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                // Closes this fragment with an animation.
                popViewFragmentAnimated(true);
                break;
            case R.id.search_delete://搜索删除
                searchInput.setText("");
                break;
            case R.id.search_left_show:
            case R.id.search_left_show_icon:
                //弹窗选择搜索的类型
                SearchSelectPop searchSelectPop = new SearchSelectPop(getContext());
                // The popup is anchored below the type label.
                searchSelectPop.showAsDropDown(findViewById(R.id.search_left_show));
                break;
            case R.id.tv_right_text://搜索
                // An empty field shows a toast instead of searching.
                if (isEmpty(searchInput.getText())) {
                    BZToast.showString("请输入要搜索的内容");
                } else {
                    search(BZValue.stringValue(searchInput.getText()), searchType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        super.onReceivedEventMessageWithMain(eventMessage);
        // Only messages that match this fragment are handled.
        if (eventMessage.matches(this)) {
            if (eventMessage.getFlag() == 74041) {
                // The first extra holds the new type; the field is cleared and onFailure reloads
                // the hint, the label and the history.
                searchType = BZValue.intValue(eventMessage.getExtras()[0]);
                searchInput.setText("");
                onFailure();
            } else if (eventMessage.getFlag() == 74040) {
                // Opens results for the current type without writing history.
                openResults(BZValue.stringValue(eventMessage.getExtras()[0]), searchType);
            } else if (eventMessage.getFlag() == maxHistory) {
                // a new search typed on the results list goes into the history
                recordHistory(BZValue.stringValue(eventMessage.getExtras()[0]), searchType);
            } else if (eventMessage.getFlag() == LineBreakLayoutHot.EVENT_MESSAGE_CLICK_HOT) {
                //如果点击的是小项
                startActivity(ShoppingAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "s_params", "s_showType"},
                        new Object[]{"key_ultimate_frag_jump", GoodsListFragNew.class, BZValue.stringValue(eventMessage.getExtras()[0]), "search"}, false);

            }
        }
    }

    private class HotItemClickListener implements AdapterView.OnItemClickListener {
        SearchFragNew host;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            host.onItemClick2(String.valueOf(parent.getItemAtPosition(position)), null, 0, 0, 0);
        }
    }
}
