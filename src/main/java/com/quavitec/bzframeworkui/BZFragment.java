/*
 * Base fragment that builds a common screen shell around every page: onCreateView inflates a root
 * layout holding a toolbar, a content container and a load-error panel. It then calls the subclass
 * hooks setContentView or setCustomContentView, initView and initEvent, in that fixed order. Pages
 * are committed through the host's fragment manager by hiding the current page and showing the new
 * one. Results travel back through a captured target fragment before the back stack is popped, or
 * through the activity result when the page finishes its activity. Dialogs, popups and window
 * views are cached by integer id and released in onDestroy. Bundle arguments follow a key-prefix
 * convention where a key's first character picks the stored type.
 */
package com.quavitec.bzframeworkui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.quavitec.bzframeworkcomponent.app.BZFlexibleAppBarLayout;
import com.quavitec.bzframeworkcomponent.app.BZFlexibleBar;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.InputHelper;
import com.quavitec.bzframeworkfoundation.MessageHandler;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventAction;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有界面的父类都应是该界面或其子类
 *
 */
public abstract class BZFragment extends RxFragment implements BZEventAction, HasSupportFragmentInjector {
    /**
     * Argument key for an initial toolbar title; its leading 's' makes getArgument read it as a
     * String.
     */
    public static final String FLEX_TITLE = "s_flex_title";
    /**
     * Argument key for the finish flag; its leading 'b' makes getArgument read it with getBoolean,
     * so a missing key yields false.
     */
    public static final String IS_FINISH = "b_is_finish";
    //布局的根视图
    private ViewGroup rootView;
    //内容视图
    private View contentView;
    /**
     * Toolbar found in the base layout; onFailure may detach it from the app bar layout, but this
     * field keeps the reference, so title, menu and navigation setters still reach it.
     */
    private BZFlexibleBar flexibleBar;
    private BZFlexibleAppBarLayout flexibleAppBarLayout;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mScreenScale;//屏幕密度
    /**
     * When true, backing out of this page finishes the host activity instead of popping the back
     * stack; seeded from IS_FINISH and also set by popViewFragmentAnimated once the back stack is
     * empty.
     */
    private boolean isFinish;
    /**
     * Snapshot of getTargetFragment() taken in onCreateView; when non-null, results are handed to
     * it directly and showFragment passes it on to the next page.
     */
    private Fragment targetFragment;
    /**
     * Maps view ids to views already found under rootView, so repeat findViewById calls skip the
     * tree search; cleared at the start of each onCreateView because the root is reinflated.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    //resultCode
    private int resultCode = 0;
    /**
     * Created on the first showDialog, keyed by the caller's id, and set to null in onDestroy
     * after showing dialogs are dismissed.
     */
    private SparseArray<DialogEntry> dialogs;
    /**
     * Same lifecycle as dialogs, filled by showPopupWindow.
     */
    private SparseArray<PopupEntry> popups;
    /**
     * Views added to a window, keyed by the key given to addWindowView; key 0 marks views added
     * through addViewToWindow, the only ones onDestroy removes.
     */
    private SparseArray<View> windowViews;
    /**
     * Created on demand by buildThreadPool and shut down in onDestroy through shutdownAll.
     */
    private ExecutorService executor;
    /**
     * Looked up in initAbnormalView; the show and hide helpers do nothing while it is null.
     */
    private LinearLayout abnormalLayout;//加载异常布局
    private ImageView promptImage;
    private TextView reloadText;

    /**
     * Cached popup plus the args and extra from its latest showPopupWindow call.
     */
    private static class PopupEntry {
        PopupWindow window;
        Bundle arguments;
        Object extra;
    }

    /**
     * Cached dialog plus the args and extra from its latest showDialog call.
     */
    private static class DialogEntry {
        Dialog dialog;
        Bundle arguments;
        Object extra;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Filled by Dagger member injection; nothing in this class performs that injection, so it
     * stays null until an injector sets it.
     */
    @Inject
    DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector;

    /**
     * Child fragments that ask this fragment for injection receive this injector, so it must be
     * set before any child is injected.
     */
    @Override
    public AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    //onCreateView -> onViewCreated -> onViewStateRestored
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both keys go through the prefix convention: IS_FINISH always maps to a Boolean, so the
        // unboxing cast below never sees null, and FLEX_TITLE maps to the BZValue.asString form of
        // the stored string.
        Map<String, Object> result = getArgument(new String[]{IS_FINISH, FLEX_TITLE});
        this.isFinish = (boolean) result.get(IS_FINISH);
        BZLogger.log(getClass().getSimpleName() + " start");
        if (getArguments() != null) {
            BZLogger.log("Bundle arguments:" + getArguments().toString());
        }
        // Cached views belong to the previous root; clearing before inflating keeps findViewById
        // from handing back views of a discarded tree.
        viewCache.clear();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.lay_base, container, false);
        flexibleBar = findViewById(R.id.bz_flexible_bar);
        flexibleAppBarLayout = findViewById(R.id.bz_flexible_app_bar_layout);
        //显示标题
        Object title = result.get(FLEX_TITLE);
        if (!isEmpty(title)) {
            setFlexTitle(BZValue.asString(title));
        }
        // Menu clicks on the page's own toolbar are routed into onOptionsItemSelected, so
        // subclasses handle them as ordinary option items.
        flexibleBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return BZFragment.this.onOptionsItemSelected(item);
            }
        });
        // The menu is built straight into the toolbar's menu with the activity's inflater, not
        // through the activity options menu.
        onCreateOptionsMenu(flexibleBar.getMenu(), getActivity().getMenuInflater());
        // The navigation icon follows the same rule as the home item: popViewFragmentAnimated runs
        // unless onActionHomePress consumes the click.
        flexibleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onActionHomePress()) {
                    popViewFragmentAnimated(true);
                }
            }
        });
        // Captured before any content hook runs, so result routing is fixed for the life of this
        // view.
        targetFragment = getTargetFragment();
        // Runs before content is set, so the toolbar may already be detached and EventBus
        // registered when the subclass hooks execute.
        onStart2();
        // Both hooks are always called; a view from setCustomContentView wins, and the layout id
        // is inflated only when no view is returned and the id is not 0.
        int resId = setContentView();//设置普通布局
        View view = setCustomContentView();//自定义View
        if (view != null) {
            setContentView(view);
        } else if (resId != 0) {
            setContentView(resId);
        }
        applySystemBar();
        // Starts page timing for this class name; onDestroy ends it.
        TCAgent.onPageStart(getContext(), getClass().getSimpleName());
        initAbnormalView();
        // initView and initEvent come last, so both can reach views in the content layout and the
        // error panel through findViewById.
        initView();
        initEvent(savedInstanceState);
        return rootView;
    }

    //是否展示加载异常布局
    protected boolean isEnableAbnormalView() {
        return false;
    }

    /**
     * Looks these up on rootView directly rather than through the cache; any the base layout lacks
     * stays null.
     */
    protected void initAbnormalView() {
        abnormalLayout = (LinearLayout) rootView.findViewById(R.id.ll_abnormal);
        reloadText = (TextView) rootView.findViewById(R.id.tv_reload);
        promptImage = (ImageView) rootView.findViewById(R.id.iv_prompt);
    }

    //替换加载异常提示图片
    protected void setPormptResources(int resid) {
        promptImage.setImageResource(resid);
    }

    //替换加载失败的提示语
    protected void setPormptText(String text) {
        reloadText.setText(text);
    }

    //展示加载异常布局
    protected void showAbnormalView() {
        if (abnormalLayout != null)
            setViewVisible(abnormalLayout, View.VISIBLE);
    }

    //隐藏加载异常布局
    protected void dissAbnormalView() {
        // Hides only a visible panel; on a hidden or missing panel the call does nothing.
        if (abnormalLayout != null && abnormalLayout.getVisibility() == View.VISIBLE) {
            setViewVisible(abnormalLayout, View.GONE);
        }
    }

    //重新请求加载点击事件
    protected void setReloadClick(View.OnClickListener listener) {
        if (reloadText != null)
            reloadText.setOnClickListener(listener);
    }

    @SuppressWarnings("all")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles android.R.id.home with the same rule as the toolbar navigation click and always
        // reports it consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!onActionHomePress()) {
                    popViewFragmentAnimated(true);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //mActionBar left home back button press event 顶部返回按钮
    public boolean onActionHomePress() {
        // Return true to consume the home press and skip the default back navigation.
        return false;
    }

    /**
     * 返回: 先弹出子fragment, 否则设置结果返回上个fragment或结束activity
     */
    public void popViewFragmentAnimated(boolean animated) {
        // Order matters: a nested child page closes first, then either the activity finishes, a
        // result goes to the target, or the stack pops. Example: with at most one child entry,
        // isFinish false and a host back stack of 0, isFinish becomes true and the recursive call
        // finishes the activity with resultCode.
        if (popChildFragment()) {
            return;
        }
        if (isFinish) {//finish当前activity
            setActivityResult(resultCode, null);
        } else if (this.getSupportFragmentManager() != null) {
            if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {//fragment可返回
                // With a target the pop happens inside setResult, after the target's
                // onActivityResult has run.
                if (this.targetFragment != null) {//设置结果再返回
                    this.setResult(this.resultCode, null);
                } else {
                    popBackStack();
                }
            } else if (!isFinish) {//回退栈无fragment ，finish
                // Setting the flag before recursing makes the second pass take the isFinish
                // branch, so recursion stops after one level.
                isFinish = true;
                this.popViewFragmentAnimated(animated);
            }
        }
    }

    //设置顶部返回按钮样式
    public void setActionNavigationIndicator(@Nullable Drawable drawable) {
        flexibleBar.setNavigationIcon(drawable);
    }

    public void setActionNavigationIndicator(@DrawableRes int resId) {
        flexibleBar.setNavigationIcon(resId);
    }

    /**
     * 获取屏幕信息
     */
    private void onStart2() {
        // Metrics are copied into fields here so subclasses can read them from initView onward.
        this.mScreenWidth = ScreenInfo.getWidth();
        this.mScreenHeight = ScreenInfo.getHeight();
        this.mScreenScale = ScreenInfo.getScale();
        hideInput();
        onFailure();
        // onCreateView can run several times for one instance while EventBus rejects a second
        // registration of the same subscriber, hence the guard; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Detaches the toolbar when the subclass hides it or when this page is nested inside a parent
     * fragment, so nested pages show no toolbar of their own.
     */
    private void onFailure() {
        //当Fragment不需要显示toolbar时
        //toolbar的可视性默认为true外观普通, false外观全屏
        if (!getFlexibleVisibility() || this.getParentFragment() != null) {
            ((ViewGroup) rootView.findViewById(R.id.bz_flexible_app_bar_layout)).removeView(flexibleBar);
        }
    }

    private void applySystemBar() {
        // The helper runs only on KitKat and later and only while an activity is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FragmentActivity act = this.getActivity();
            if (act != null) {
                SystemBarHelper systemBarHelper = new SystemBarHelper(act);
                systemBarHelper.apply(this);
            }
        }
    }

    protected boolean canSetSystemBar() {
        return true;
    }

    protected int getSystemStatusBarColor() {
        return -1;
    }

    protected int getSystemStatusBarResource() {
        return -1;
    }

    //------------------------------- rootView -------------------------------

    public ViewGroup getRootView() {
        return this.rootView;
    }

    //返回内容布局
    public View getContentView() {
        return contentView;
    }

    //------------------------------- flexible -------------------------------

    /*当Fragment不需要显示toolbar时*/
    protected boolean getFlexibleVisibility() {
        return true;
    }

    //得到toolbar
    public BZFlexibleBar getFlexibleBar() {
        return this.flexibleBar;
    }

    public BZFlexibleAppBarLayout getFlexibleAppBarLayout() {
        return this.flexibleAppBarLayout;
    }

    /**
     * 设置UltiBar标题
     *
     * @param title
     */
    public void setFlexTitle(CharSequence title) {
        flexibleBar.setTitle(title);
    }

    /*得到标题*/
    public CharSequence getFlexTitle() {
        return flexibleBar.getTitle();
    }

    public void setFlexTitle(@StringRes int resId) {
        // A resource title is resolved only while attached, since getString needs a host;
        // otherwise the call is ignored.
        if (isAdded()) {
            setFlexTitle(getString(resId));
        }
    }

    /* 自定义 toolbar title*/
    public void setCustomFlexTitle(View view) {
        flexibleBar.setCustomFlexTitle(view);
    }

    /*设置toolbar颜色*/
    public void setFlexBackgroundColor(@ColorInt int backgroundColor) {
        flexibleBar.setBackgroundColor(backgroundColor);
    }

    /**
     * Anchor 0 clears the BELOW rule so the content starts at the parent's top; otherwise it is
     * placed below the app bar layout.
     */
    protected void fillContentToScreen(boolean isFillScreen) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById
                (R.id.bz_app_content_layout).getLayoutParams();
        if (isFillScreen) {
            params.addRule(RelativeLayout.BELOW, 0);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.bz_flexible_app_bar_layout);
        }
    }

    /**
     * The null check lets layouts without v_status_bar ignore this call.
     */
    public void setStatusBarBackgroundColor(@ColorInt int color) {
        View vStatusBar = findViewById(R.id.v_status_bar);
        if (vStatusBar != null) {
            vStatusBar.setBackgroundColor(color);
        }
    }

    /**
     * 是否设置results到上个界面, 默认false
     */
    private boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // Calls onsetResult first and then the target's onActivityResult directly on the calling
        // thread; with no captured target nothing runs and false is returned.
        boolean hasIntercept = this.targetFragment != null;
        if (hasIntercept) {
            onsetResult(requestCode, resultCode, data);
            this.targetFragment.onActivityResult(requestCode, resultCode, data);
        }
        return hasIntercept;
    }

    //结果传给targetFragment前的回调
    protected void onsetResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * 是否弹出最后一个子fragment
     */
    private boolean popChildFragment() {
        boolean pop = false;
        // Example: with one child entry nothing is popped and false is returned, so the caller
        // closes this page itself; with two, the top child is popped and this page stays.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {//留一个dummy fragment
            getChildFragmentManager().popBackStack();
            pop = true;
        }
        return pop;
    }


    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }


    //------------------------------- isRootFragment -------------------------------

    //当前是否最后一个fragment
    public boolean isRootFragment() {
        // True when the host manager's fragment list holds exactly one fragment, as counted by
        // BZUtils.sizeOf.
        return BZUtils.sizeOf(getSupportFragmentManager().getFragments()) == 1;
    }


    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }


    // ------------------------------------- view 操作 -------------------------------------

    public void setViewVisible(@IdRes int[] viewIds, int[] visible) {
        // Ids and visibilities are read pairwise, so visible must be at least as long as viewIds.
        for (int i = 0; i < viewIds.length; i++) {
            setViewVisible(viewIds[i], visible[i]);
        }
    }

    public void setViewVisible(View[] views, int[] visible) {
        for (int i = 0; i < views.length; i++) {
            setViewVisible(views[i], visible[i]);
        }
    }

    /**
     * Every visibility setter ends here, which skips null views.
     */
    public void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    public void setViewVisible(@IdRes int viewId, int visible) {
        setViewVisible(findViewById(viewId), visible);
    }

    public void setViewVisible(View view, @IdRes int viewId, int visible) {
        setViewVisible(view.findViewById(viewId), visible);
    }

    /**
     * An int second argument binds to this overload before the Object one, so a number is treated
     * as a string resource id; pass it as a String to show the number itself.
     */
    public void setText(@IdRes int viewId, @StringRes int textId) {
        setText(findViewById(viewId), textId);
    }

    public void setText(@IdRes int viewId, Object text) {
        setText(findViewById(viewId), text);
    }

    public void setText(View view, Object text) {
        // Views that are not TextViews, null included, are ignored.
        if (view instanceof TextView) ((TextView) view).setText(BZValue.asString(text));
    }

    public void setText(View view, @IdRes int viewId, Object text) {
        setText(view.findViewById(viewId), text);
    }

    public void setText(View view, int textId) {
        if (view instanceof TextView) ((TextView) view).setText(textId);
    }

    public void setText(@IdRes int[] viewIds, Object... texts) {
        View[] views = new View[viewIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            views[i] = findViewById(viewIds[i]);
        }
        setText(views, texts);
    }

    /**
     * Texts pair with views by index; non-TextView entries are skipped but still use their text
     * slot, so texts must be as long as views.
     */
    public void setText(View[] views, Object[] texts) {
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof TextView) {
                ((TextView) views[i]).setText(BZValue.asString(texts[i]));
            }
        }
    }

    public void setText(@IdRes int[] viewIds, String[] texts, int[] fmt) {
        View[] views = new View[viewIds.length];
        for (int i = 0; i < viewIds.length; i++) {
            views[i] = findViewById(viewIds[i]);
        }
        setText(views, texts, fmt);
    }

    /**
     * 设置text
     *
     * @param fmt 格式化资源' %s '
     */
    public void setText(View[] views, String[] texts, @StringRes int[] fmt) {
        // fmt 0 sets the text as is; otherwise the string resource is formatted with the text.
        // Example: a resource holding "Total: %s" and text "12" gives "Total: 12".
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof TextView) {
                if (fmt[i] == 0) {
                    ((TextView) views[i]).setText(texts[i]);
                } else {
                    ((TextView) views[i]).setText(getString(fmt[i], texts[i]));
                }
            }
        }
    }

    public String getTextViewText(int viewId) {
        return getTextViewText(findViewById(viewId));
    }

    public String getTextViewText(View view) {
        // Returns null for views that are not TextViews, including ids not found.
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    public String getTextViewText(int id, String withValue) {
        return getTextViewText(findViewById(id), withValue);
    }

    /**
     * Falls back to withValue when the view is not a TextView or isEmpty reports its text empty.
     */
    public String getTextViewText(View view, String withValue) {
        //取text
        if (view instanceof TextView) {
            String value = ((TextView) view).getText().toString();
            if (!isEmpty(value)) {
                withValue = value;
            }
        }
        return withValue;
    }

    //设置提示语
    public void setTextHint(@IdRes int viewId, Object hint) {
        setTextHint(findViewById(viewId), hint);
    }

    public void setTextHint(View view, Object hint) {
        if (view instanceof TextView) ((TextView) view).setHint(BZValue.asString(hint));
    }

    public void setTextColorResource(@IdRes int id, int color) {
        setTextColor(id, getResources().getColor(color));
    }

    public void setTextColorResource(View view, int color) {
        setTextColor(view, getResources().getColor(color));
    }

    public void setTextColor(@IdRes int viewId, @ColorInt int color) {
        setTextColor(findViewById(viewId), color);
    }

    //设置文字颜色
    public void setTextColor(View view, @ColorInt int color) {
        if (view instanceof TextView) ((TextView) view).setTextColor(color);
    }

    /**
     * Delegates to BZUtils.anyEmpty over every argument.
     */
    public boolean isEmpty(Object... objs) {
        return BZUtils.anyEmpty(objs);
    }

    /**
     * Each id is resolved through the cached findViewById and gets the same listener.
     */
    public void setOnClick(View.OnClickListener listener, @IdRes int... viewIds) {
        for (int viewId : viewIds) {
            setOnClick(listener, findViewById(viewId));
        }
    }

    public void setOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    //-------------------------- enable --------------------------

    /**
     * 对ViewGroup 进行处理: 其本身和其子view需要 将其 enable = true
     */
    public void setEnables(@IdRes int[] viewIds, boolean[] enables, boolean ...isActionChild) {
        for (int i = 0; i < viewIds.length; i++) {
            setEnable(viewIds[i], enables[i], isActionChild);
        }
    }

    public void setEnables(View[] views, boolean[] enables, boolean ...isActionChild) {
        for (int i = 0; i < views.length; i++) {
            setEnable(views[i], enables[i], isActionChild);
        }

    }

    public void setEnable(@IdRes int viewId, boolean enable, boolean ...isActionChild) {
        setEnable(findViewById(viewId), enable, isActionChild);
    }

    /**
     * Only the first isActionChild value is read, and only the direct children of a ViewGroup are
     * toggled; deeper descendants keep their state.
     */
    public void setEnable(View view, boolean enable, boolean ...isActionChild) {
        //ListView将不可点击
        view.setEnabled(enable);
        if (isActionChild.length > 0 && isActionChild[0] && view instanceof ViewGroup) {
            for (int i = 0, len = ((ViewGroup) view).getChildCount(); i < len; i++) {
                ((ViewGroup) view).getChildAt(i).setEnabled(enable);
            }
        }
    }

    public boolean isEnable(@IdRes int viewId) {
        return isViewEnabled(findViewById(viewId));
    }

    private boolean isViewEnabled(View view) {
        return view.isEnabled();
    }

    //---------------------------------------------------------------

    //设置当前视图的标记，便于以后获取，tag为附属数据, 最好少用或者当快速缓存数据时使用(因为易于丢失)
    public void setViewTag(@IdRes int viewId, Object tag) {
        setViewTag(findViewById(viewId), tag);
    }

    public void setViewTag(View view, Object tag) {
        view.setTag(tag);
    }

    //得到当前view所绑定的的数据
    public Object getViewTag(@IdRes int viewId) {
        return getTagOf(findViewById(viewId));
    }

    private Object getTagOf(View view) {
        return view.getTag();
    }

    //------------------------------dialog-----------------------------------

    public final boolean showDialog(int id) {
        return showDialog(id, null, null);
    }

    public final boolean showDialog(int id, Bundle args) {
        return showDialog(id, args, null);
    }


    /**
     * The first call for an id asks onCreateDialog and caches the result; later calls reuse it.
     * args and extra are replaced on every call and onPrepareDialog runs before each show. If
     * creation yields null, false is returned and nothing is cached, so the next call tries again.
     */
    public final boolean showDialog(int id, Bundle args, @Nullable Object extra) {
        if (dialogs == null) {
            dialogs = new SparseArray<>();
        }
        DialogEntry dialogEntry = dialogs.get(id);
        if (dialogEntry == null) {
            dialogEntry = new DialogEntry();
            dialogEntry.dialog = createDialog(id, null, args, extra);
            if (dialogEntry.dialog == null)
                return false;
            dialogs.put(id, dialogEntry);
        }
        dialogEntry.arguments = args;
        dialogEntry.extra = extra;
        onPrepareDialog(id, dialogEntry.dialog, args, extra);
        dialogEntry.dialog.show();
        return true;
    }

    public final boolean showDialog(int id, Dialog dialog) {
        return showDialog(id, dialog, null, null);
    }

    /**
     * A null dialog returns false. If an entry already exists for id, its cached dialog is
     * prepared and shown and the passed dialog is not stored.
     */
    public final boolean showDialog(int id, Dialog dialog, Bundle args, @Nullable Object extra) {
        if (dialog == null)
            return false;
        if (dialogs == null) {
            dialogs = new SparseArray<>();
        }
        DialogEntry dialogEntry = dialogs.get(id);
        if (dialogEntry == null) {
            dialogEntry = new DialogEntry();
            dialogEntry.dialog = dialog;
            dialogs.put(id, dialogEntry);
        }
        dialogEntry.arguments = args;
        dialogEntry.extra = extra;
        this.onPrepareDialog(id, dialogEntry.dialog, args, extra);
        dialogEntry.dialog.show();
        return true;
    }

    private Dialog createDialog(Integer id, Bundle bundle, Bundle args,
            @Nullable Object extra) {
        // onCreateDialog is skipped while the fragment is detached or its activity is finishing.
        return this.isFragAttach() ? this.onCreateDialog(id, args, extra) : null;
    }

    @Nullable
    protected Dialog onCreateDialog(int id, Bundle args, Object extra) {
        return null;
    }

    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object extra) {
    }

    /**
     * Throws IllegalArgumentException for an id never cached; the entry stays, so showDialog can
     * show it again.
     */
    public final void dismissDialog(int id) {
        if (this.dialogs == null) {
            throw this.noDialogException(id);
        } else {
            DialogEntry entry = (DialogEntry) this.dialogs.get(id);
            if (entry == null) {
                throw this.noDialogException(id);
            } else {
                entry.dialog.dismiss();
            }
        }
    }

    private IllegalArgumentException noDialogException(int id) {
        return new IllegalArgumentException(
                "no dialog with id " + id + " was ever shown via BZFragment#showDialog");
    }

    /**
     * Dismisses and forgets the dialog, so the next showDialog for this id builds a new one;
     * unknown ids are ignored.
     */
    public final void removeDialog(int id) {
        if (this.dialogs != null) {
            DialogEntry entry = (DialogEntry) this.dialogs.get(id);
            if (entry != null) {
                entry.dialog.dismiss();
                this.dialogs.remove(id);
            }
        }
    }

    @Nullable
    public final Dialog findDialog(int id) {
        if (this.dialogs != null) {
            DialogEntry entry = (DialogEntry) this.dialogs.get(id);
            if (entry != null) {
                return entry.dialog;
            }
        }

        return null;
    }

    /**
     * False when nothing is cached for the id.
     */
    public final boolean isDialogShow(int id) {
        if (this.dialogs != null) {
            DialogEntry entry = (DialogEntry) this.dialogs.get(id);
            return entry != null && entry.dialog.isShowing();
        } else {
            return false;
        }
    }

    //------------------------------popwindow-----------------------------------

    public final boolean showPopupWindow(int id) {
        return this.showPopupWindow(id, null, null);
    }

    public final boolean showPopupWindow(int id, Bundle args) {
        return this.showPopupWindow(id, args, null);
    }

    /**
     * Same caching as showDialog, but no show call is made here; onPreparePopup receives the
     * window on each call, and false is returned when onCreatePopup gives null.
     */
    public final boolean showPopupWindow(int id, Bundle args,
            @Nullable Object extra) {
        if (this.popups == null) {
            this.popups = new SparseArray<>();
        }
        PopupEntry entry = (PopupEntry) this.popups.get(id);
        if (entry == null) {
            entry = new PopupEntry();
            entry.window = createPopup(id, null, args, extra);
            if (entry.window == null) {
                return false;
            }

            this.popups.put(id, entry);
        }
        entry.arguments = args;
        entry.extra = extra;
        this.onPreparePopup(id, entry.window, args, extra);
        return true;
    }

    private PopupWindow createPopup(Integer popId, Bundle bundle, Bundle args,
            Object argb) {
        PopupWindow window = this.onCreatePopup(popId, args, argb);
        return window == null ? null : window;
    }

    @Nullable
    protected PopupWindow onCreatePopup(int id, Bundle args, Object extra) {
        return null;
    }

    protected void onPreparePopup(int id, PopupWindow window, Bundle args,
            Object extra) {
    }

    /**
     * Unknown ids are logged rather than thrown; a known entry stays cached after dismissal.
     */
    public final void dismissPopup(int  popId) {
        if (this.popups != null) {
            PopupEntry info = (PopupEntry) this.popups.get(popId);
            if (info != null) {
                info.window.dismiss();
            } else {
                BZLogger.log("no popupwindow with id " + popId + " was ever shown via BZFragment#showPopupWindow");
            }
        } else {
            BZLogger.log("no popupwindow with id " + popId + " was ever shown via BZFragment#showPopupWindow");
        }
    }

    /**
     * Dismisses and drops the cached popup, so the next showPopupWindow calls onCreatePopup again.
     */
    public final void removePopup(int id) {
        if (this.popups != null) {
            PopupEntry info = (PopupEntry) this.popups.get(id);
            if (info != null) {
                info.window.dismiss();
                this.popups.remove(id);
            }
        }
    }

    @Nullable
    public final PopupWindow findPopup(int id) {
        if (this.popups != null) {
            PopupEntry info = (PopupEntry) this.popups.get(id);
            if (info != null) {
                return info.window;
            }
        }
        return null;
    }

    //--------------------fragment Manager operator -----------------------------------

    public android.support.v4.app.Fragment findFragmentByTag(String tag) {
        // Null while detached, because getSupportFragmentManager returns null then.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        return fragmentManager.findFragmentByTag(tag);
    }

    public android.support.v4.app.Fragment findFragmentById(@IdRes int resId) {
        return getSupportFragmentManager() == null ? null : getSupportFragmentManager().findFragmentById(resId);
    }

    public android.support.v4.app.Fragment findChildFragmentById(@IdRes int resId) {
        return getChildFragmentManager().findFragmentById(resId);
    }


    public android.support.v4.app.Fragment findChildFragmentByTag(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * This is the manager holding this fragment, and it is null while detached or while the
     * activity is finishing.
     */
    public FragmentManager getSupportFragmentManager() {
        return isFragAttach() ? getFragmentManager() : null;
    }

    @Nullable
    public android.support.v4.app.Fragment getCurrentChildFragment() {
        // Returns the first child, in list order, that is visible, has a true user-visible hint
        // and is resumed; null when none qualifies.
        List<Fragment> fragList = this.getChildFragmentManager().getFragments();
        if (!BZUtils.isEmptyCollection((Object) fragList)) {
            Iterator iterator = fragList.iterator();

            while (iterator.hasNext()) {
                android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) iterator
                        .next();
                if (fragment != null && fragment.isVisible() && fragment
                        .getUserVisibleHint() && fragment.isResumed()) {
                    return fragment;
                }
            }
        }

        return null;
    }

    //--------------------fragment  replace Show-----------------------------------

    public void replaceFragment(Class<? extends android.support.v4.app.Fragment> fragCls, boolean isBackStack) {
        // The class needs an accessible no-argument constructor; creation failures are printed and
        // nothing is shown.
        try {
            android.support.v4.app.Fragment fragment = fragCls.newInstance();
            showFragment(getSupportFragmentManager(), fragment, android.R.id.content, isBackStack);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void replaceFragment(android.support.v4.app.Fragment fragment, boolean isBackStack) {
        showFragment(getSupportFragmentManager(), fragment, android.R.id.content, isBackStack);
    }

    public void replaceFragment(android.support.v4.app.Fragment fragment, int id, boolean isBackStack) {
        showFragment(getSupportFragmentManager(), fragment, id, isBackStack);
    }

    /**
     * Uses the child manager, so the id must name a container inside this fragment's own layout.
     */
    public void replaceChildFragment(android.support.v4.app.Fragment fragment, @IdRes int id, boolean isBackStack) {
        showFragment(getChildFragmentManager(), fragment, id, isBackStack);
    }

    public void replaceChildFragment(Class<? extends Fragment> fragCls, @IdRes int resId, boolean isBack) {
        try {
            android.support.v4.app.Fragment fragment = fragCls.newInstance();
            replaceChildFragment(fragment, resId, isBack);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    //--------------------fragment  startActivityForResult Show-----------------------------------

    public void startFragmentForResult(android.support.v4.app.Fragment fragment, int requestCode) {
        startFragmentForResult(fragment, this, requestCode);
    }

    /**
     * A null fragment1 makes this fragment the target. The page always goes to the host's
     * android.R.id.content with a back stack entry, bypassing showFragment.
     */
    public void startFragmentForResult(android.support.v4.app.Fragment fragment, android.support.v4.app.Fragment fragment1, int requestCode) {
        fragment.setTargetFragment(fragment1 == null ? this : fragment1, requestCode);
        commitFragment(getSupportFragmentManager(), fragment, android.R.id.content, true);
    }

    //--------------------fragment  Show-----------------------------------

    private void showFragment(FragmentManager fm, android.support.v4.app.Fragment fragment, int viewId, boolean isBack) {
        // When this page has a target, the next page inherits it with this page's target request
        // code and goes to the host's android.R.id.content on the back stack, so fm, viewId and
        // isBack are not used on that path.
        if (this.targetFragment != null) {
            //沿用当前的target, 使结果回到最初的调用页面
            this.startFragmentForResult(fragment, targetFragment, this.getTargetRequestCode());
        } else {
            commitFragment(fm, fragment, viewId, isBack);
        }

    }

    //--------------------fragment Commit-----------------------------------

    private void commitFragment(FragmentManager fm, android.support.v4.app.Fragment fragment, int viewId, boolean isBack) {
        // Nothing happens if the activity is gone or finishing, or if the fragment or manager is
        // null.
        if (isActHasRemoved() || fragment == null || fm == null) return;
        hideInput();
        FragmentTransaction ft = fm.beginTransaction();
        // The simple class name is both tag and back stack name, so pages of one class share a
        // tag. Example: committing a new page whose class is already present merges its arguments
        // into the existing instance's bundle.
        String tag = fragment.getClass().getSimpleName();
        android.support.v4.app.Fragment cacheFragment = fm.findFragmentByTag(tag);
        boolean isHaveAdd = cacheFragment != null;
        boolean isChildFm = fm == this.getChildFragmentManager();
        //需要隐藏的当前fragment
        android.support.v4.app.Fragment pauseFragment;
        // The page to hide is the visible child for child-manager commits, otherwise this page, or
        // its parent when this page is nested.
        android.support.v4.app.Fragment parentFragment = this.getParentFragment();
        if (parentFragment == null) {
            if (isChildFm) {
                pauseFragment = this.getCurrentChildFragment();
            } else {
                pauseFragment = this;
            }

        } else if (isChildFm) {
            pauseFragment = this.getCurrentChildFragment();
        } else {
            pauseFragment = parentFragment;
        }
        if (isBack) {
            ft.addToBackStack(tag);
        } else {
            ft.disallowAddToBackStack();
        }
        if (isHaveAdd) {
            Bundle newArg = fragment.getArguments(), oldArg = cacheFragment.getArguments();
            if (newArg != null && oldArg != null) oldArg.putAll(newArg);
        }
        // Fragments already added are only shown again, never added twice.
        if (!fragment.isAdded()) ft.add(viewId, fragment, tag);
        if (pauseFragment != null) {
            ft.hide(pauseFragment);
        }
        ft.show(fragment);
        // Allowing state loss keeps the commit from throwing when it runs after the host saved its
        // state.
        ft.commitAllowingStateLoss();
    }


    public boolean isActHasRemoved() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Most host-dependent calls here check this: added, and the activity present and not
     * finishing.
     */
    public boolean isFragAttach() {
        return this.isAdded() && !this.isActHasRemoved();
    }


    // --------------------------  返回结果的封装 ---------------------------------

    public void setResult(int resultCode) {
        // Uses the request code this page received through setTargetFragment.
        setResult(this.getTargetRequestCode(), resultCode, null, null, 0);
    }

    public void setResult(int resultCode, Intent data) {
        setResult(this.getTargetRequestCode(), resultCode, data, null, 0);
    }

    public void setResult(int requestCode, int resultCode, Intent data) {
        setResult(requestCode, resultCode, data, null, 0);
    }

    public void setResult(int resultCode, String fragmentName, int flags) {
        setResult(resultCode, null, fragmentName, flags);
    }

    public void setResult(int resultCode, Intent data, String fragmentName, int flags) {
        setResult(this.getTargetRequestCode(), resultCode, data, fragmentName, flags);
    }

    /**
     * startActivityForResult
     *
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data
     * @param fragmentName 退回到Fragment, ( target fragment , 继续调用其onActivityResult )
     * @param flags        popBackFlag
     */
    //当前fragment数据传递
    public void setResult(int requestCode, int resultCode, Intent data, String fragmentName, int flags) {
        // The result reaches the target before the pop. Example: setResult(RESULT_OK) calls the
        // target's onActivityResult with the target request code, then pops the top entry because
        // the name is null and flags are 0.
        dispatchResult(requestCode, resultCode, data);
        popBackStack(fragmentName, flags);
    }

    /* 目标为 activity 结果 */
    public void setResultToTop(int resultCode) {
        setResultToTop(resultCode, null);
    }

    public void setResultToTop(int resultCode, Intent data) {
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry of the host's back stack.
        setResult(this.getTargetRequestCode(), resultCode, data, null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStack() {
        popBackStack(null, 0);
    }

    /**
     * 返回Fragment管理栈顶的fragment 即 mainFragment
     */
    public void popBackToTop() {
        popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStack(String fragmentName, int flags) {
        hideInput();
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            try {
                // noteStateNotSaved is found reflectively on the manager's runtime class; it
                // clears the saved-state flag so the pop is not refused after state saving.
                // Reflection errors are printed and the pop still runs.
                Method noteStateNotSaved = fm.getClass().getMethod("noteStateNotSaved");
                noteStateNotSaved.invoke(fm);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            fm.popBackStack(fragmentName, flags);
        }
    }

    public void childPopBackStack() {
        childPopBackStack(null, 0);
    }

    public void childPopBackToTop() {
        childPopBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void childPopBackStack(String fragmentName, int flags) {
        hideInput();
        // Works on the child manager and, unlike popBackStack, skips the saved-state call.
        getChildFragmentManager().popBackStack(fragmentName, flags);
    }

    //用于activity之间的数据交互
    public void setActivityResult(int resultCode, Intent data) {
        // Sets the result on the host activity and finishes it, which closes every page it holds.
        getActivity().setResult(resultCode, data);
        finish();
    }


    //隐藏键盘
    public void hideInput() {
        if (isFragAttach()) {
            // Hides the keyboard for whichever view holds focus in the activity.
            InputHelper.hideKeyboard(getActivity().getCurrentFocus());
        }
    }


    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    //--------------------------------View操作------------------------------//

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int resId) {
        // Lookups before rootView exists return null and are not cached; a found view stays cached
        // until removeView or the next onCreateView.
        View view = viewCache.get(resId);
        if (view == null && rootView != null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

    public void removeView(@IdRes int resId) {
        removeView(findViewById(resId));
    }

    /**
     * Drops the cache entry by view id, then detaches the view from rootView, which only holds its
     * direct children.
     */
    public void removeView(View view) {
        if (view != null) {
            if (viewCache.get(view.getId()) != null)
                viewCache.remove(view.getId());
            rootView.removeView(view);
        }
    }

    //------------------------------- startActivity -----------------------------------


    public void startActivity(Class<?> activityCls, boolean isFinish) {
        // Nothing happens without a context; when asked, finish follows right after the start
        // request.
        if (getContext() != null) {
            startActivity(new Intent(getContext(), activityCls));
            if (isFinish) finish();
        }
    }

    public void startActivity(Class<?> activityCls, String[] argumentsKeys,
            Object[] arguments, boolean isFinish) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), activityCls);
            Bundle args = new Bundle();
            // Values go through the same key-prefix conversion as fragment arguments.
            setBundleArgument(args, argumentsKeys, arguments);
            intent.putExtras(args);
            startActivity(intent);
            if (isFinish) {
                finish();
            }
        }
    }

    public void startActivity(Class<?> activityCls, Map<String, Object> arguments, boolean isFinish) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), activityCls);
            Bundle data = new Bundle();
            setBundleArgument(data, arguments);
            intent.putExtras(data);
            startActivity(intent);
            if (isFinish) {
                finish();
            }
        }
    }

    public void startActivityForResult(Class<?> activityCls, Map<String, Object> arguments, int requestCode) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), activityCls);
            Bundle data = new Bundle();
            setBundleArgument(data, arguments);
            intent.putExtras(data);
            // Nested pages route the request through their parent, so the result arrives at the
            // parent's onActivityResult; a BZFragment parent then forwards it to the child in
            // R.id.bz_app_content.
            if (getParentFragment() != null) {
                getParentFragment().startActivityForResult(intent, requestCode);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    public void startActivityForResult(Class<?> activityCls, String[] argumentsKeys,
            Object[] arguments, int requestCode) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), activityCls);
            Bundle data = new Bundle();
            setBundleArgument(data, argumentsKeys, arguments);
            intent.putExtras(data);
            if (getParentFragment() != null) {
                getParentFragment().startActivityForResult(intent, requestCode);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the child in R.id.bz_app_content, completing the path used by child
        // requests in startActivityForResult above.
        if (!BZUtils.isEmptyCollection((Object) getChildFragmentManager().getFragments())) {
            android.support.v4.app.Fragment fragment = getChildFragmentManager().findFragmentById(R.id.bz_app_content);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


    public BZFragment setArgument(Bundle arguments) {
        super.setArguments(arguments);
        return this;
    }

    /**
     * Replaces any existing arguments with a new Bundle built from the keys and values.
     */
    public BZFragment setArgument(String[] argumentsKeys, Object... arguments) {
        Bundle args = new Bundle();
        setBundleArgument(args, argumentsKeys, arguments);
        setArguments(args);
        return this;
    }

    /**
     * One-argument form; returns this typed as the caller's variable (e.g. ShopIndexFrag).
     */
    @SuppressWarnings("unchecked")
    public <T extends BZFragment> T setArgument(String argumentKey, Object argument) {
        // The cast lands at the caller's assignment; a variable of a different subclass type
        // throws ClassCastException there.
        return (T) setArgument(new String[]{argumentKey}, argument);
    }

    public BZFragment setArgument(Map<String, Object> arguments) {
        Bundle args = new Bundle();
        setBundleArgument(args, arguments);
        setArguments(args);
        return this;
    }

    /**
     * With no current arguments a copy becomes the arguments; otherwise the values merge into the
     * current bundle, overwriting equal keys.
     */
    public BZFragment appendArguments(Bundle arguments) {
        if (arguments != null) {
            Bundle current = getArguments();
            if (current == null) {
                Bundle newBundle = new Bundle();
                newBundle.putAll(arguments);
                this.setArgument(newBundle);
            } else {
                current.putAll(arguments);
            }
        }
        return this;
    }

    //添加多个参数
    public BZFragment appendArgument(String[] argumentsKeys, Object[] arguments) {
        Bundle args = new Bundle();
        setBundleArgument(args, argumentsKeys, arguments);
        this.appendArguments(args);
        return this;
    }

    /**
     * A null bundle, key array or value array makes this a no-op; unequal lengths throw
     * IllegalArgumentException. A key's first character picks the put method. Example: keys
     * {"i_count", "s_name"} with values {"5", 7} store int 5 and the string form of 7.
     */
    public static void setBundleArgument(Bundle args, String[] argumentsKeys, Object[] argumentsValues) {
        if (args == null || argumentsKeys == null || argumentsValues == null) {
            return;
        }

        if (argumentsKeys.length != argumentsValues.length) {
            throw new IllegalArgumentException("must be equal to the length");
        }

        for (int i = 0; i < argumentsKeys.length; i++) {
            String key = argumentsKeys[i];
            if (BZUtils.anyEmpty(key)) continue;
            switch (key.charAt(0)) {
                case 'i':
                    // Numbers are parsed from String.valueOf, so a null value becomes "null" and
                    // throws NumberFormatException here and for 'l' and 'd'; for 'b', anything but
                    // "true" in any case becomes false.
                    args.putInt(key, Integer.valueOf(String.valueOf(argumentsValues[i])));
                    break;
                case 's':
                    args.putString(key, BZValue.asString(argumentsValues[i]));
                    break;
                case 'l':
                    args.putLong(key, Long.valueOf(String.valueOf(argumentsValues[i])));
                    break;
                case 'b':
                    args.putBoolean(key, Boolean.valueOf(String.valueOf(argumentsValues[i])));
                    break;
                case 'd':
                    args.putDouble(key, Double.valueOf(String.valueOf(argumentsValues[i])));
                    break;
                case 'L':
                    args.putStringArrayList(key, (ArrayList<String>) argumentsValues[i]);
                    break;
                // A 'B' key merges the given Bundle's entries and ignores the key itself.
                case 'B':
                    args.putAll((Bundle) argumentsValues[i]);
                    break;
                default:
                    // Other prefixes store the value only when it is Serializable; anything else
                    // is skipped without notice.
                    if (argumentsValues[i] instanceof Serializable) {
                        args.putSerializable(key, (Serializable) argumentsValues[i]);
                    }
                    break;
            }
        }
    }

    /**
     * Map form of the same prefix conversion; there is no length check, and entries follow the
     * map's iteration order.
     */
    public static void setBundleArgument(Bundle bundle, Map<String, Object> arguments) {
        if (bundle == null || arguments == null) {
            return;
        }
        Iterator<Map.Entry<String, Object>> iterator = arguments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> map = iterator.next();
            String key = map.getKey();
            if (BZUtils.anyEmpty(key)) continue;
            switch (key.charAt(0)) {
                case 'i':
                    bundle.putInt(key, Integer.valueOf(String.valueOf(map.getValue())));
                    break;
                case 's':
                    bundle.putString(key, BZValue.asString(map.getValue()));
                    break;
                case 'l':
                    bundle.putLong(key, Long.valueOf(String.valueOf(map.getValue())));
                    break;
                case 'b':
                    bundle.putBoolean(key, Boolean.valueOf(String.valueOf(map.getValue())));
                    break;
                case 'd':
                    bundle.putDouble(key, Double.valueOf(String.valueOf(map.getValue())));
                    break;
                case 'L':
                    bundle.putStringArrayList(key, (ArrayList<String>) map.getValue());
                    break;
                case 'B':
                    bundle.putAll((Bundle) map.getValue());
                    break;
                default:
                    if (map.getValue() instanceof Serializable) {
                        bundle.putSerializable(key, (Serializable) map.getValue());
                    }
                    break;
            }
        }
    }

    /**
     * 批量获取参数
     *
     * @param keys <T> i 开头表示int, s 开头表示String, l 开头表示Long, b 开头表示boolean,
     *             d 开头表示double, 其他直接取值
     * @return Map
     */
    public Map<String, Object> getArgument(String... keys) {
        // Missing arguments act as an empty Bundle, so each key still gets a default: 0 for 'i'
        // and 'l', false for 'b', 0.0 for 'd'. An empty key throws StringIndexOutOfBoundsException
        // at charAt(0). The LinkedHashMap keeps keys in request order.
        Bundle data = getArguments() == null ? new Bundle() : getArguments();
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            switch (key.charAt(0)) {
                case 'i':
                    result.put(key, data.getInt(key, 0));
                    break;
                case 's':
                    // BZValue.asString is applied even when the stored string is missing.
                    result.put(key, BZValue.asString(data.getString(key)));
                    break;
                case 'l':
                    result.put(key, data.getLong(key, 0));
                    break;
                case 'b':
                    result.put(key, data.getBoolean(key, false));
                    break;
                case 'd':
                    result.put(key, data.getDouble(key));
                    break;
                default:
                    // Any other prefix, 'L' and 'B' included, returns the raw stored object, which
                    // is null for missing keys.
                    result.put(key, data.get(key));
                    break;
            }
        }
        return result;
    }

    //--------------------------------handler  message-----------------------------

    public void sendMessage(View targetView, Object msg, Object data,
            int delayInMillis) {
        this.sendMessage(targetView, msg, data, delayInMillis, null);
    }

    /**
     * Passes 0 as userInfo.
     */
    public void sendMessage(View targetView, Object msg, Object data, int delayInMillis, MessageHandler.MessageInfo.OnMessageListener listener, Object... userExtars) {
        this.sendMessage(targetView, msg, data, delayInMillis, listener, 0, userExtars);
    }

    /**
     * @param userInfo 随消息一起传给监听器的用户信息
     */
    public void sendMessage(View targetView, Object msg, Object data, int delayInMillis, MessageHandler.MessageInfo.OnMessageListener listener, int userInfo, Object... userExtars) {
        // Everything is packed into one MessageInfo and MessageHandler delivers it after
        // delayInMillis.
        MessageHandler.send(MessageHandler.MessageInfo.obtain(targetView, msg, data, listener, userInfo, userExtars), delayInMillis);
    }

    //---------------------- toast -------------------------

    public void toast(String text) {
        BZToast.showString(text);
    }

    //---------------------- post  Handler-------------------------

    public void postDelay(Runnable runnable, int delayinMillis) {
        // Cancel it with removeCallback, passing the same Runnable instance.
        MessageHandler.postDelayed(runnable, delayinMillis);
    }

    public void removeCallback(Runnable runnable) {
        MessageHandler.cancel(runnable);
    }

    //----------------------preference-------------------------

    /**
     * 得到SharedPreferences数据
     *
     * @param key   heads ( i-int,l-long,f-float,b-boolean)
     * @return 键值对
     */
    public Map<String, Object> getPreference(String name, String... key) {
        return BZPreferenceHelper.get(name, key);
    }

    /**
     * i-int,l-long,f-float,b-boolean
     * 仅支持 基本数据类型
     */
    public void editPreference(String name, String[] keys, Object... values) {
        BZPreferenceHelper.edit(name, keys, values);
    }

    public void editPreference(String name, Map<String, Object> values) {
        BZPreferenceHelper.edit(name, values);
    }

    public SharedPreferences.Editor getPreferenceEditor(String name) {
        setContentView();
        return BZPreferenceHelper.getEditor(name);
    }


    /*** 在独立线程中运行*/
    public Future<?> run(int callbackwhat, Object... objs) {
        // A pool of 2 is created only when no executor exists yet. onBackground runs on a pool
        // thread, so view work must go through runOnUiThread or maskRunOnUiThread. The returned
        // value is always null.
        buildThreadPool(2);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onBackground(callbackwhat, objs);
            }
        });
        return null;
    }

    // for 规定线程大小
    public void buildThreadPool(int threadCount) {
        // Only the first call creates a pool; later counts are ignored, and the field is never
        // reset after shutdownAll.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadCount);
        }
    }

    /**
     * backgroud run
     *
     * @param method 用户动作描述
     * @param objs   前提条件
     */
    public void onBackground(int method, Object... objs) {

    }

    /**
     * 关闭所有后台任务
     */
    public void shutdownAll() {
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts running tasks and discards queued ones.
            executor.shutdownNow();
        }
    }

    public boolean isThreadPoolShutdown() {
        return executor == null || executor.isShutdown();
    }

    /**
     * fragment仍附加时在UI线程执行
     */
    public final void runOnUiThread(Runnable runnable) {
        // Dropped when the fragment is detached or the activity is finishing.
        if (isFragAttach()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    //设计为主线程更新ui
    public final void maskRunOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline at once; elsewhere it is posted and may be
        // dropped while detached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            runOnUiThread(runnable);
        }
    }

    /**
     * 对back key 拦截
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key down counts. When a target exists, a result with code 0 is sent and the
        // stack popped, forcing true whatever onBackPressed returned.
        boolean dealOtherAction = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dealOtherAction = onBackPressed();
            if (dispatchResult(this.getTargetRequestCode(), 0, null)) {
                dealOtherAction = true;
                popBackStack();
            }
        }
        return dealOtherAction;
    }


    /**
     * action of back
     */
    protected boolean onBackPressed() {
        return false;
    }


    //----------------------获取当前程序信息--------------------------


    /**
     * 获取当前程序的名字
     */
    public String getApplicationName() {
        // The label comes from the package manager's application info for this package.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getActivity().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }


    //----------------------window-----------------------------

    /**
     * 获取全局的context
     */
    public final Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public final void addViewToWindow(View viewToAdd, WindowManager.LayoutParams params) {
        this.addWindowView(getWindowManager(), viewToAdd, params, 0);
    }

    public final void addViewToAppWindow(View viewToAdd, WindowManager.LayoutParams params, int key) {
        this.addWindowView(getAppWindowManager(), viewToAdd, params, key);
    }

    private void addWindowView(WindowManager wm, View viewToAdd, WindowManager.LayoutParams params, int key) {
        if (windowViews == null) {
            windowViews = new SparseArray();
        }
        //应用窗口类型无需悬浮窗权限
        boolean isAppType = params.type == 2 || params.type == 1;
        // On API 23 and later other types need overlay permission; without it the overlay settings
        // page for this package opens with request code 8888, and the view is neither recorded nor
        // added.
        if (!isAppType && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(getContext())) {
            this.startActivityForResult(
                    new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + this.getActivity().getPackageName())), 8888);
            return;
        }
        // Recorded before addView; reusing a key replaces the earlier entry in windowViews.
        windowViews.put(key, viewToAdd);
        wm.addView(viewToAdd, params);
    }


    //获取Activity的WindowManager
    public final WindowManager getWindowManager() {
        return getActivity().getWindowManager();
    }

    //获取Application WindowManager
    public final WindowManager getAppWindowManager() {
        // Taken from the application context, so it is not bound to this activity's window.
        return (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Nullable
    public final int getColor(int resId) {
        return ResourcesCompat.getColor(getResources(), resId, getContext().getTheme());
    }

    @Nullable
    public final Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    //继续跳转到主页
    public void startMainEntryAct() {
        // The "app_info" preferences, including the token getUserToken reads, are cleared before
        // the entry activity starts; this page is not finished.
        if (UltimateOptions.customClass != null) {
            // 清除app_info数据
            getPreferenceEditor("app_info").clear().commit();
            startActivity(UltimateOptions.customClass, false);
        }
    }

    //启动自定义页面
    public void startSingleAct() {
        if (UltimateOptions.defaultClass != null) {
            // Neither key starts with a handled prefix, so both values, the String and the Class
            // object, go through putSerializable.
            startActivity(SingleActivity.class,
                    new String[]{"what_ultimate_key", "ultimate_jump_class"},
                    new Object[]{"key_ultimate_frag_jump", UltimateOptions.defaultClass}, false);
        }
    }

    @Override
    public void onDestroy() {
        //移除所有的线程
        shutdownAll();
        //关闭对应的通知框
        if (dialogs != null) {
            // Only showing dialogs are dismissed; the whole cache is dropped afterwards.
            for (int i = 0, l = dialogs.size(); i < l; i++) {
                DialogEntry entry = dialogs.valueAt(i);
                if (entry.dialog.isShowing()) {
                    entry.dialog.dismiss();
                }
            }
            dialogs = null;
        }
        if (popups != null) {
            for (int i = 0, l = popups.size(); i < l; i++) {
                PopupEntry info = popups.valueAt(i);
                if (info.window.isShowing()) {
                    info.window.dismiss();
                }
            }
            popups = null;
        }
        //移除添加到Activity窗口的view
        if (windowViews != null) {
            WindowManager windowManager = getWindowManager();
            for (int i = 0, len = windowViews.size(); i < len; i++) {
                // Only key-0 entries came from addViewToWindow and the activity's window manager;
                // views added through addViewToAppWindow with other keys are not removed here.
                if (windowViews.keyAt(i) == 0) {
                    windowManager.removeView(windowViews.valueAt(i));
                }
            }
        }
        // Undoes the registration made in onStart2.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);//事件监听
        TCAgent.onPageEnd(getContext(), getClass().getSimpleName());
        super.onDestroy();
    }

    public void setContentView(@LayoutRes int resId) {
        // Inflates with the content container as parent so its layout params apply, then attaches
        // through setContentView(View).
        View v = LayoutInflater.from(getContext()).inflate(resId, (ViewGroup) findViewById(R.id.bz_app_content), false);
        setContentView(v);
    }

    public void setContentView(View view) {
        // Replaces whatever the container held, so each call swaps the whole content and updates
        // getContentView.
        ViewGroup contentGroup = findViewById(R.id.bz_app_content);
        contentGroup.removeAllViews();
        this.contentView = view;
        contentGroup.addView(view);
    }

    /**
     * 自定义新的View 解析
     */
    protected View setCustomContentView() {
        return null;
    }

    /**
     * token值获取
     */
    protected String getUserToken() {
        // Reads s_user_token from the "app_info" preferences via BZPreferenceHelper; the cast
        // expects a String or null.
        Map<String, Object> preferenceData = getPreference("app_info", new String[]{"s_user_token"});
        return (String) preferenceData.get("s_user_token");
    }


    /**
     * EventBus监听事件
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivedEventMessageWithBackground(BZEventMessage type) {
        // Four subscribers receive every BZEventMessage, one per thread mode; each only logs
        // messages for which matches(this) is true, and subclasses can override them to act on
        // events.
        if (type.matches(this)) BZLogger.log(type.toString());
    }

    /**
     * EventBus监听事件
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceivedEventMessageWithPosting(BZEventMessage type) {
        // Runs on the thread that posted the event.
        if (type.matches(this)) BZLogger.log(type.toString());
    }

    /**
     * EventBus监听事件
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEventMessageWithMain(BZEventMessage type) {
        // Runs on the main thread, so view updates are allowed here.
        if (type.matches(this)) BZLogger.log(type.toString());
    }

    /**
     * EventBus监听事件
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onReceivedEventMessageWithAsync(BZEventMessage type) {
        // EventBus runs this on a separate worker thread per event.
        if (type.matches(this)) BZLogger.log(type.toString());
    }


    /**
     * Return a layout id for the content area, or 0 when setCustomContentView supplies the view;
     * onCreateView calls it once per view creation.
     */
    @LayoutRes
    protected abstract int setContentView();

    //加载view
    protected abstract void initView();

    //绑定事件
    protected abstract void initEvent(Bundle savedInstanceState);
}
