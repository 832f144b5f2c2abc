package com.yc.ycshop.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.List;

/**
 * Shows fragments by hiding the current one in the content container and adding or showing the
 * next, so earlier fragments keep their state. The first fragment is not put on the back stack;
 * later ones are, each tagged with its simple class name. commitAllowingStateLoss lets the switch
 * be committed after the activity's state is saved, at the cost of losing it on restore.
 */
public class NotifyActivity extends BaseActivity {
    @Override
    public void showFragment(Fragment nextFragment, Bundle args, boolean animated) {
        FragmentManager fm = getSupportFragmentManager();
        String tagFragment = nextFragment.getClass().getSimpleName();
        FragmentTransaction FT = fm.beginTransaction();

        List<Fragment> fts = fm.getFragments();
        if (!BZUtils.isEmptyCollection(fts)) {
            FT.addToBackStack(tagFragment);
        }

        Fragment preFragment = fm.findFragmentById(android.R.id.content);
        if (args != null) {
            nextFragment.setArguments(args);
        }
        // A fragment that is already added is only shown, so its earlier arguments and views are
        // reused.
        if (!nextFragment.isAdded()) {
            FT.add(android.R.id.content, nextFragment, tagFragment);
        }

        if (preFragment != null) {
            FT.hide(preFragment);
        }
        FT.show(nextFragment);

        FT.commitAllowingStateLoss();
    }
}
