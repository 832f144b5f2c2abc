package com.quavitec.bzframeworkui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkpublic.event.BZEventAction;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Map;

/**
 * Base of every activity: sets its content (layout id, or createContentView when the id is 0),
 * runs initViews/initData, hosts BZFragments in android.R.id.content (the page named by the
 * "ultimate jump" extras included), hands Back and activity results to the top fragment, and
 * registers with EventBus (BZAppManager tracks it through the lifecycle callbacks BZApplication
 * registers).
 */
public abstract class BZActivity extends RxAppCompatActivity implements BZEventAction {
    public static final String WHAT_ULTIMATE_KEY = "what_ultimate_key";
    public static final String KEY_ULTIMATE_FRAG_JUMP = "key_ultimate_frag_jump";
    public static final String ULTIMATE_JUMP_CLASS = "ultimate_jump_class";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onInit(savedInstanceState);
    }

    /**
     * Content, views, data, then the fragment named by the ultimate-jump extras (first start only;
     * after a restore the fragment manager brings the pages back itself).
     */
    protected void onInit(Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            View content = createContentView();
            if (content != null) setContentView(content);
        }
        initViews();
        initData(savedInstanceState);
        if (savedInstanceState == null) {
            startUltimateFragment();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Own root view for activities whose layout id is 0; null leaves the window content empty
     * for fragments.
     */
    public View createContentView() {
        return null;
    }

    /**
     * Extras what_ultimate_key="key_ultimate_frag_jump" + ultimate_jump_class=<Fragment class>:
     * the class is instantiated, gets all extras as its arguments and becomes the root page.
     */
    private void startUltimateFragment() {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null || !KEY_ULTIMATE_FRAG_JUMP.equals(extras.get(WHAT_ULTIMATE_KEY))) return;
        Object cls = extras.get(ULTIMATE_JUMP_CLASS);
        if (!(cls instanceof Class)) return;
        try {
            Fragment fragment = (Fragment) ((Class<?>) cls).newInstance();
            fragment.setArguments(new Bundle(extras));
            startFragment(fragment);
        } catch (Exception e) {
            BZLogger.log("ultimate jump failed: " + e);
        }
    }

    /**
     * Shows the fragment as the root page in android.R.id.content (no back stack entry), so Back on
     * it finishes the activity.
     */
    public void startFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment over the current page with args merged into its arguments; the current page
     * is hidden and the new one goes on the back stack when pages already exist.
     */
    public void showFragment(Fragment fragment, Bundle args, boolean animated) {
        if (args != null) {
            if (fragment.getArguments() == null) fragment.setArguments(new Bundle(args));
            else fragment.getArguments().putAll(args);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (animated) ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Fragment current = getTopFragment();
        String tag = fragment.getClass().getSimpleName();
        ft.add(android.R.id.content, fragment, tag);
        if (current != null) {
            ft.hide(current);
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The visible page on top of android.R.id.content, or null.
     */
    public Fragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == android.R.id.content) {
                return f;
            }
        }
        return null;
    }

    /**
     * Back goes to the top BZFragment: its onKeyDown (onBackPressed / result to its target) first,
     * otherwise its own back handling (pop, or finish when it is the root page).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment top = getTopFragment();
            if (top instanceof BZFragment) {
                BZFragment page = (BZFragment) top;
                if (!page.onKeyDown(keyCode, event)) {
                    page.popViewFragmentAnimated(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Results of fragments' own requests are routed by FragmentActivity; plain activity requests
     * (request code without a fragment index) go to the top page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            Fragment top = getTopFragment();
            if (top != null) top.onActivityResult(requestCode, resultCode, data);
        }
    }

    public Map<String, Object> getPreferences(String name, String[] keys) {
        return BZPreferenceHelper.get(name, keys);
    }

    public void putPreferences(String name, String[] keys, Object[] values) {
        BZPreferenceHelper.edit(name, keys, values);
    }

    /**
     * Starts the activity with extras typed by key prefix (BZFragment.setBundleArgument rules).
     */
    public void startActivityWithExtras(Class<?> activityCls, String[] keys, Object[] values, boolean isFinish) {
        Intent intent = new Intent(this, activityCls);
        Bundle extras = new Bundle();
        BZFragment.setBundleArgument(extras, keys, values);
        intent.putExtras(extras);
        startActivity(intent);
        if (isFinish) finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivedEventMessageWithBackground(BZEventMessage type) {
        if (type.matches(this)) BZLogger.log(type.toString());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceivedEventMessageWithPosting(BZEventMessage type) {
        if (type.matches(this)) BZLogger.log(type.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEventMessageWithMain(BZEventMessage type) {
        if (type.matches(this)) BZLogger.log(type.toString());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onReceivedEventMessageWithAsync(BZEventMessage type) {
        if (type.matches(this)) BZLogger.log(type.toString());
    }
}
