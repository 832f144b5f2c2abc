/*
 * Edits one account text field for the caller. It shows a hint and the current value passed in as
 * arguments, and on Save it returns the edited text in the same argument bundle, under the data
 * extra, with RESULT_OK.
 */
package com.yc.ycshop.own;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.yc.ycshop.R;
import com.yc.ycshop.common.BaseFragment;

/**
 * 修改账户信息
 */
public class AccountModifyFrag extends BaseFragment {
    @Override
    protected int setContentView() {
        return R.layout.lay_account_modify;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // s_describe fills the hint label and s_content prefills the editor; s_flex_title and
        // s_key stay in the bundle untouched.
        setText(R.id.tv_name, getArguments().getString("s_describe"));
        setText(R.id.et, getArguments().getString("s_content"));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Item id 1 is the Save action matched in onOptionsItemSelected.
        menu.add(0, 1, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            Intent intent = new Intent();
            Bundle data = getArguments();
            // The arguments bundle itself is updated and returned, so the caller gets s_key back
            // next to the new s_content and can tell which field changed.
            data.putString("s_content", getTextViewText(R.id.et));
            intent.putExtra("data", data);
            setResult(Activity.RESULT_OK, intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
