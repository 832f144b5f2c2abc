package com.yc.ycshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.taobao.idlefish.flutterboost.FlutterBoostPlugin;

import io.flutter.view.FlutterView;

import backend.ShopServer;

/**
 * The start driver (run by {@link AppMain}, not a test): the back-end stand-in on 127.0.0.1, the app's own
 * Application and launcher activity as the manifest declares them, then typed commands (see {@link #HELP}).
 * IDs are resource entry names (e.g. et_account); a view is also found by its text. Like a phone, the driver
 * keeps the activities it started in a stack, shows the windows over the top one (dialogs, popups) and
 * hands each tap to the topmost window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class ScreenSession {

    private static final String HELP = "commands: dump | click ID-or-TEXT [N] | longclick ID-or-TEXT [N]"
            + " | type ID [N] TEXT (a RatingBar: stars) | enter ID [N] | swipe [ID [N]] | scroll [ID [N]] | pull [ID [N]]"
            + " | back | home"
            + " | open HOST [FRAGMENT] [k=v ...] | flutter URL | broadcast ACTION [k=v ...] | opennotification [N]"
            + " | link URI | network off|on | wait MS | shot FILE.png | quit";

    /** An activity the driver started, the request code it was started with and the activity that started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Activity caller;

        Screen(ActivityController<? extends Activity> controller, int requestCode, Activity caller) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The activities the driver started, the shown one first. */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /** The first of them: Robolectric keeps the activities the app starts in one list that any activity's shadow reads. */
    private Activity launched;
    private int toasts;
    private Bitmap screen;
    /** Notifications printed, in order; the network state the phone had before it was turned off, and whether it is off. */
    private final List<Notification> notified = new ArrayList<>();
    private NetworkInfo connected;
    private volatile boolean offline;
    /** Whether the home key put the app in the background (no activity of it shown). */
    private boolean away;
    /** The commands a finger or key gives to the shown screen, which the home screen does not show. */
    private static final List<String> ON_SCREEN = Arrays.asList("dump", "type", "enter", "click", "longclick",
            "swipe", "scroll", "pull", "back", "home", "flutter");

    @Config(shadows = ScreenSession.PostingWebView.class)
    @Test
    public void session() throws Exception {
        ShopServer server = ShopServer.start();
        System.out.println("back-end stand-in on 127.0.0.1:" + server.port());
        // the host's part of a phone: its identity, and the permissions the manifest asks for allowed by the user
        Application app = RuntimeEnvironment.getApplication();
        String androidId = "3f6c1e0a9b5d2748";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // a phone answers Settings.System reads of it from Secure (a moved key); Robolectric's settings don't
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ProxySelector.setDefault(radio(ProxySelector.getDefault()));
        media(app);
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), -1);
        settle(500);
        System.out.println("READY " + top().getClass().getName());
        toast();
        String script = System.getProperty("start.script", "");
        BufferedReader in = new BufferedReader(script.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line.split("\\s+", 3), line.substring(line.indexOf(' ') + 1).trim());
            } catch (Exception e) {
                System.out.println("ERROR " + e);
            }
            toast();
            notifications();
            System.out.println("OK " + line);
        }
        server.stop();
    }

    /** Runs a command; rest is all that follows its name (a text to click may hold spaces). */
    private void run(String[] cmd, String rest) throws Exception {
        if (away && ON_SCREEN.contains(cmd[0])) {
            System.out.println("HOME (the app is in the background; a push, link or open brings it back)");
            return;
        }
        switch (cmd[0]) {
            case "dump":
                System.out.println("screen " + top().getClass().getName());
                for (View window : windows()) {
                    if (window != top().getWindow().getDecorView()) {
                        System.out.println("window " + windowName(window));
                    }
                    dump(window, "");
                }
                break;
            case "type":
                // a number before the text picks the N-th field of that id
                Matcher nth = Pattern.compile("(\\d+)\\s+(.*)").matcher(cmd.length > 2 ? cmd[2] : "");
                String text = nth.matches() ? nth.group(2) : cmd.length > 2 ? cmd[2] : "";
                View field = view(cmd[1], nth.matches() ? Integer.parseInt(nth.group(1)) : 1);
                field = hasArea(field) && reachable(field) ? usable(field) : null;
                if (field instanceof RatingBar) {
                    rate((RatingBar) field, Float.parseFloat(text));
                } else if (field != null) {
                    ((TextView) field).setText(text);
                }
                settle(100);
                break;
            case "click":
            case "longclick":
                View target = pick(rest);
                if (hasArea(target) && reachable(target)) {
                    tap(target, cmd[0].equals("longclick"));
                }
                settle(300);
                break;
            case "enter":
                View editor = view(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 1);
                if (hasArea(editor) && reachable(editor) && usable(editor) != null) {
                    enter((TextView) editor);
                }
                settle(300);
                break;
            case "swipe":
                View page = cmd.length > 1 ? view(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 1) : last(windows());
                if (reachable(page)) {
                    ViewPager pager = pager(page);
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
                settle(500);
                break;
            case "scroll":
            case "pull":
                View list = scroller(cmd.length > 1 ? view(cmd[1], cmd.length > 2 ? Integer.parseInt(cmd[2]) : 1) : null);
                if (reachable(list)) {
                    drag(list, cmd[0].equals("pull"));
                }
                settle(1500);
                break;
            case "back":
                // the key goes to the topmost window: a dialog or popup closes, else the activity goes back
                View focused = last(windows());
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(300);
                break;
            case "home":
                home();
                break;
            case "open":
                open(cmd);
                break;
            case "wait":
                settle(Long.parseLong(cmd[1]));
                break;
            case "shot":
                shot(cmd[1]);
                break;
            case "flutter":
                flutter(cmd[1]);
                break;
            case "broadcast":
                broadcast(rest.split("\\s+"));
                break;
            case "opennotification":
                openNotification(cmd.length > 1 ? Integer.parseInt(cmd[1]) : 0);
                break;
            case "link":
                // a link tapped in another app: a VIEW of it, started by the system in the app that takes it
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(cmd[1])).addCategory(Intent.CATEGORY_BROWSABLE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                settle(500);
                break;
            case "network":
                network("on".equals(cmd[1]));
                break;
            default:
                System.out.println(HELP);
        }
    }

    /**
     * Opens a fragment in its host activity the way the app's own navigation does (ultimate jump extras); without
     * a fragment the activity alone, as the app starts one that adds its own page (which the jump would add twice).
     */
    private void open(String[] cmd) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(cmd[1]));
        String[] rest = cmd.length > 2 ? cmd[2].split("\\s+") : new String[0];
        boolean jump = rest.length > 0 && !rest[0].contains("=");
        if (jump) {
            intent.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
            intent.putExtra("ultimate_jump_class", (Serializable) Class.forName(rest[0]));
        }
        for (int i = jump ? 1 : 0; i < rest.length; i++) {
            String[] kv = rest[i].split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            // the app's keys say their type: i_ an int, b_ a boolean, else a string
            if (kv[0].startsWith("i_")) {
                intent.putExtra(kv[0], Integer.parseInt(value));
            } else if (kv[0].startsWith("b_")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv[0], value);
            }
        }
        start(intent, -1);
        settle(500);
    }

    /** Lets replies from the stand-in arrive (Volley threads) and the main looper run them. */
    private void settle(long millis) throws Exception {
        long start = System.currentTimeMillis();
        for (long moved = 0; moved < millis; ) {
            Thread.sleep(20);
            // the app's clock moves with the real one, so delayed messages and timers run
            long now = System.currentTimeMillis() - start;
            runFor(now - moved);
            moved = now;
            if (!stack.isEmpty()) {
                frame(); // drawing moves scrolls on (pagers turning), as on a phone
            }
        }
        runFor(0);
        follow();
    }

    /** Starts the activities the app asked for and closes the ones that finished, until nothing changes. */
    private void follow() throws Exception {
        for (boolean changed = true; changed; ) {
            changed = false;
            for (ShadowActivity.IntentForResult next; launched != null
                    && (next = shadowOf(launched).getNextStartedActivityForResult()) != null; changed = true) {
                start(next.intent, next.requestCode);
            }
            changed |= closeFinished();
            runFor(0);
        }
    }

    /** Starts an activity of this app over the shown one; the camera answers; other apps' intents are printed. */
    private void start(Intent intent, int requestCode) throws Exception {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            camera(intent, requestCode);
            return;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("INTENT " + intent.getAction() + " " + intent.getDataString()
                    + (intent.getComponent() == null ? "" : " " + intent.getComponent().getClassName()));
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            stack.forEach(screen -> screen.activity().finish());
        }
        Screen below = stack.peek();
        if (below != null && !away) {
            below.controller.pause();
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        stack.push(new Screen(Robolectric.buildActivity(type, intent).setup(), requestCode,
                below == null ? null : below.activity()));
        launched = launched == null ? top() : launched;
        if (below != null && !away) {
            below.controller.stop();
        }
        if (away) {
            away = false;
            foreground(true);
        }
    }

    /** The home key: the shown activity stops and the app's process leaves the foreground, until one of its activities starts. */
    private void home() throws Exception {
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        away = true;
        foreground(false);
        System.out.println("HOME");
        settle(300);
    }

    /** The app's process as the system lists it: in the foreground while an activity of it is shown, else cached. */
    private static void foreground(boolean shown) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                Process.myPid(), new String[]{app.getPackageName()});
        process.importance = shown ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /** Destroys finished activities; the one that comes back on top gets the result of the one it started. */
    private boolean closeFinished() {
        Screen top = stack.peek();
        boolean changed = false;
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            if (screen.activity().isFinishing()) {
                it.remove();
                (screen == top ? screen.controller.pause().stop() : screen.controller).destroy();
                changed = true;
            }
        }
        Screen back = stack.peek();
        if (changed && back != null && top.activity().isFinishing()) {
            back.controller.restart();
            if (top.requestCode >= 0 && top.caller == back.activity()) {
                ShadowActivity finished = shadowOf(top.activity());
                shadowOf(back.activity()).callOnActivityResult(top.requestCode, finished.getResultCode(),
                        finished.getResultIntent());
            }
            back.controller.resume();
        }
        if (changed && back == null) {
            System.out.println("HOME (the app has no activity left)");
            away = true;
            foreground(false);
        }
        return changed;
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity of the app is shown");
        }
        return stack.peek().activity();
    }

    /** Prints the toast shown since the last command. */
    private void toast() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The top activity's window, then the windows shown over it (dialogs, popups), topmost last. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != windows.get(0) && root.getVisibility() == View.VISIBLE && activityOf(root.getContext()) == top()) {
                windows.add(root);
            }
        }
        return windows;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Names a window by the dialog fragment or dialog that shows it, else it is a popup. */
    private String windowName(View window) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == window) {
                Object owner = top() instanceof FragmentActivity
                        ? dialogFragment(((FragmentActivity) top()).getSupportFragmentManager(), dialog) : null;
                return (owner != null ? owner : dialog).getClass().getName();
            }
        }
        return window.getClass().getSimpleName().replace("PopupDecorView", "PopupWindow");
    }

    private static DialogFragment dialogFragment(FragmentManager manager, Dialog dialog) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                return (DialogFragment) fragment;
            }
            DialogFragment inner = fragment.isAdded() ? dialogFragment(fragment.getChildFragmentManager(), dialog) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Runs the main looper's tasks due within millis from now. As on a phone, the work takes time: a task that
     * posts itself again at once (a pull-to-refresh frame stepping its Scroller) sees the clock move on, a
     * millisecond every 50 tasks, instead of running forever at one instant.
     */
    private static void runFor(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + millis;
        for (int tasks = 1; !looper.isIdle() || !looper.getNextScheduledTaskTime().isZero()
                && looper.getNextScheduledTaskTime().toMillis() <= until; tasks++) {
            looper.runOneTask();
            if (tasks % 50 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
        if (SystemClock.uptimeMillis() < until) {
            looper.idleFor(Duration.ofMillis(until - SystemClock.uptimeMillis()));
        }
    }

    /** The view named by "KEY" or "KEY N" (a trailing number picks the N-th match when KEY alone names none). */
    private View pick(String rest) {
        Matcher nth = Pattern.compile("(.+?)\\s+(\\d+)").matcher(rest);
        if (nth.matches() && views(rest).isEmpty()) {
            return view(nth.group(1), Integer.parseInt(nth.group(2)));
        }
        return view(rest, 1);
    }

    /**
     * Whether a touch reaches the view, as a phone decides by the windows' flags: a window that is focusable and
     * not NOT_TOUCH_MODAL (a dialog, a focusable popup) takes every touch, so one over the view's window takes it
     * instead (a popup then closes, a dialog that closes on a touch outside closes); a popup that watches outside
     * touches is told of it and lets it through.
     */
    private boolean reachable(View view) {
        List<View> windows = windows();
        Rect at = new Rect();
        view.getGlobalVisibleRect(at);
        Rect own = place(view.getRootView());
        for (int i = windows.size() - 1; i >= 0 && windows.get(i) != view.getRootView(); i--) {
            View window = windows.get(i);
            Rect place = place(window);
            float x = own.left + at.exactCenterX() - place.left;
            float y = own.top + at.exactCenterY() - place.top;
            long down = SystemClock.uptimeMillis();
            if (modal(window)) {
                System.out.println("BLOCKED " + describe(view) + " under " + windowName(window));
                touch(window, down, MotionEvent.ACTION_DOWN, x, y);
                touch(window, down, MotionEvent.ACTION_UP, x, y);
                return false;
            }
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                touch(window, down, MotionEvent.ACTION_OUTSIDE, x, y);
            }
        }
        return true;
    }

    /** A window that takes every touch: touchable, focusable and not NOT_TOUCH_MODAL. */
    private static boolean modal(View window) {
        return (((WindowManager.LayoutParams) window.getLayoutParams()).flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0;
    }

    /** Where the window is on the screen: its gravity and offsets. */
    private Rect place(View window) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        View root = top().getWindow().getDecorView();
        Rect place = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                new Rect(0, 0, root.getWidth(), root.getHeight()), params.x, params.y, place);
        return place;
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The list or scroll view a finger would move: the outermost one holding the view, else the first inside it;
     * without a view the first in the topmost window that takes touches.
     */
    private View scroller(View at) {
        View found = null;
        for (View up = at; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            found = vertical(up) ? up : found;
        }
        if (found == null && at != null) {
            found = find(at, ScreenSession::vertical);
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; found == null && at == null && i >= 0; i--) {
            found = find(windows.get(i), ScreenSession::vertical);
            if (modal(windows.get(i))) {
                break;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no list or scroll view" + (at == null ? "" : " at " + describe(at)));
        }
        return found;
    }

    private static boolean vertical(View view) {
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                && ((RecyclerView) view).getLayoutManager().canScrollVertically();
    }

    /**
     * A finger on the list, as on a phone: scroll flicks it up by half its height (the fling carries it on, about
     * a screen in all; at its end the list or its refresh layout loads more), pull drags it down slowly from near
     * its top and lets go (pull to refresh). The touches go to the window, so the views over the list see them first.
     */
    private void drag(View list, boolean pull) {
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float from = shown.top + shown.height() * (pull ? 0.1f : 0.75f);
        float to = shown.top + shown.height() * (pull ? 0.9f : 0.25f);
        int steps = pull ? 20 : 10;
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= steps; i++) {
            runFor(pull ? 25 : 16);
            touch(window, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / steps);
        }
        if (pull) {
            // the finger rests before it lifts, so nothing flings
            runFor(150);
            touch(window, down, MotionEvent.ACTION_MOVE, x, to);
        }
        touch(window, down, MotionEvent.ACTION_UP, x, to);
    }

    /**
     * Like a touch, or a long press: a view that takes no clicks hands it to the view drawn topmost under its middle
     * that does (a banner's shown page), else to the nearest parent that does; a row of a list is the list's item
     * click (item long click).
     */
    private void tap(View view, boolean longPress) {
        if (!(longPress ? view.isLongClickable() : view.isClickable())) {
            Rect middle = box(view);
            View under = hit(view, middle.centerX(), middle.centerY(), longPress);
            view = under != null ? under : view;
        }
        while (!(longPress ? view.isLongClickable() : view.isClickable()) && !(view.getParent() instanceof AbsListView)
                && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (usable(view) == null) {
            return;
        }
        if (!(longPress ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            if (!list.getAdapter().isEnabled(position)) {
                return;
            }
            if (!longPress) {
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (list.getOnItemLongClickListener() != null) {
                list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
            }
        } else if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** The deepest shown view at (x, y) of the window inside view that takes the touch, the last drawn first. */
    private static View hit(View view, int x, int y, boolean longPress) {
        if (!shown(view) || !box(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y, longPress);
                if (found != null) {
                    return found;
                }
            }
        }
        return (longPress ? view.isLongClickable() : view.isClickable()) ? view : null;
    }

    /** Where the view is in its window. */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A finger touches only what has an area on the screen: a view with no width or height, or inside one, gets nothing. */
    private static boolean hasArea(View view) {
        if (area(view)) {
            return true;
        }
        System.out.println("NOT SHOWN " + describe(view));
        return false;
    }

    private static boolean area(View view) {
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up.getWidth() == 0 || up.getHeight() == 0) {
                return false;
            }
        }
        return true;
    }

    /** The keyboard's action key: the field's IME action (its imeOptions, else the default) sent as the keyboard sends it. */
    private static void enter(TextView field) {
        EditorInfo info = new EditorInfo();
        field.onCreateInputConnection(info).performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
    }

    /** A disabled view takes no touch. */
    private View usable(View view) {
        if (view.isEnabled()) {
            return view;
        }
        System.out.println("DISABLED " + describe(view));
        return null;
    }

    /** Touches the bar half a star short of the rating (a touch inside a star fills it), as a finger would. */
    private static void rate(RatingBar bar, float stars) {
        float x = bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / bar.getNumStars();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** The pager that holds the view, or the first shown one inside it. */
    private static ViewPager pager(View view) {
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up instanceof ViewPager) {
                return (ViewPager) up;
            }
        }
        View found = find(view, v -> v instanceof ViewPager);
        if (found == null) {
            throw new IllegalArgumentException("no pager at " + view);
        }
        return (ViewPager) found;
    }

    /** The n-th shown view with this id or text, counted in the topmost window first. */
    private View view(String key, int n) {
        List<View> found = views(key);
        if (found.size() < n || n < 1) {
            throw new IllegalArgumentException((found.isEmpty() ? "no" : "only " + found.size()) + " shown view "
                    + key + " on " + top().getClass().getSimpleName());
        }
        return found.get(n - 1);
    }

    /** The shown views with this id (entry name) or text (a field's hint while it is empty), topmost window first. */
    private List<View> views(String key) {
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // find() walks on while the test says no, so every match is collected on the way
            find(windows.get(i), v -> (key.equals(entryName(v.getId())) || key.equals(shownText(v))) && !found.add(v));
        }
        return found;
    }

    private static String shownText(View view) {
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView text = (TextView) view;
        CharSequence shown = text.getText().length() == 0 && text.getHint() != null ? text.getHint() : text.getText();
        return shown.toString().trim();
    }

    /** Depth first over shown views only. */
    private static View find(View view, Predicate<View> match) {
        if (!shown(view)) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view is shown when it and all its parents are visible and it is not on a page a pager is not turned to. */
    private static boolean shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!(view.getParent() instanceof ViewPager)) {
            return true;
        }
        ViewPager pager = (ViewPager) view.getParent();
        return view.getLeft() < pager.getScrollX() + pager.getWidth() && view.getRight() > pager.getScrollX();
    }

    private void dump(View view, String indent) {
        if (!shown(view)) {
            return;
        }
        System.out.println(indent + describe(view) + (view.isEnabled() ? "" : " (disabled)") + (area(view) ? "" : " (no area)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String describe(View view) {
        String id = entryName(view.getId());
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                + (view instanceof TextView && ((TextView) view).length() == 0 && ((TextView) view).getHint() != null
                        ? " hint \"" + ((TextView) view).getHint() + "\"" : "")
                + (view instanceof RatingBar ? " " + ((RatingBar) view).getRating() + " stars" : "")
                + (view instanceof WebView ? web((WebView) view) : "")
                + (view instanceof Checkable && ((Checkable) view).isChecked() ? " (checked)" : "");
    }

    private static String entryName(int id) {
        try {
            // a resource id has its package in the top byte; others (menu item ids, generated ones) have no name
            return id >>> 24 != 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** What a web view was given: the url it loads, or the text of the HTML it was handed. */
    private static String web(WebView view) {
        ShadowWebView web = shadowOf(view);
        String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
                : web.getLastLoadData() != null ? web.getLastLoadData().data : null;
        return (web.getLastLoadedUrl() == null ? "" : " url " + web.getLastLoadedUrl())
                + (html == null ? "" : " page \"" + Html.fromHtml(html).toString().replaceAll("\\s+", " ").trim() + "\"");
    }

    /** A phone's web view loads a page it posts to; Robolectric's keeps only the pages it was told to load. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    /**
     * The shown Flutter page asks the native side to open url, as its Dart code does through FlutterBoost (the
     * app's platform, with the page's activity as context); then prints what the native side sent to the page.
     */
    private void flutter(String url) throws Exception {
        Activity page = top();
        FlutterView view = (FlutterView) find(page.getWindow().getDecorView(), v -> v instanceof FlutterView);
        if (view == null) {
            throw new IllegalArgumentException("no Flutter page on " + page.getClass().getSimpleName());
        }
        int seen = view.getText().length();
        if (!FlutterBoostPlugin.openPage(page, url, 0)) {
            System.out.println("FLUTTER the app opens no page for " + url);
        }
        settle(1000);
        for (String sent : view.getText().toString().substring(seen).split("\n")) {
            if (!sent.isEmpty()) {
                System.out.println("FLUTTER " + sent);
            }
        }
    }

    /** Delivers an intent (string extras) to the receivers the manifest declares for its action, as the system does. */
    private void broadcast(String[] args) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(args[0]);
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers.isEmpty()) {
            System.out.println("no receiver for " + args[0]);
        }
        for (ResolveInfo info : receivers) {
            Intent delivered = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            BroadcastReceiver receiver = Class.forName(info.activityInfo.name).asSubclass(BroadcastReceiver.class)
                    .getDeclaredConstructor().newInstance();
            receiver.onReceive(app, delivered);
        }
        settle(500);
    }

    /** Prints each notification posted (or posted again) since the last command. */
    private void notifications() {
        for (Notification posted : shadowOf(notificationManager()).getAllNotifications()) {
            if (notified.stream().noneMatch(n -> n == posted)) {
                notified.add(posted);
                System.out.println("NOTIFICATION " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /** A tap on the n-th notification still shown (in the order printed; 0: the last): its content intent is sent. */
    private void openNotification(int n) throws Exception {
        List<StatusBarNotification> shown = new ArrayList<>();
        for (Notification posted : notified) {
            for (StatusBarNotification active : notificationManager().getActiveNotifications()) {
                if (active.getNotification() == posted) {
                    shown.add(active);
                }
            }
        }
        if (shown.isEmpty() || n > shown.size()) {
            throw new IllegalArgumentException("no notification " + (n > 0 ? n + " " : "") + "shown");
        }
        StatusBarNotification tapped = n > 0 ? shown.get(n - 1) : last(shown);
        if ((tapped.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(tapped.getTag(), tapped.getId());
        }
        tapped.getNotification().contentIntent.send();
        settle(500);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The phone's connection as the app reads it (the active network), and as its requests meet it: while off,
     * every connection the app opens goes to a closed port and fails, as with no network.
     */
    private void network(boolean on) throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connected == null) {
            connected = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? connected : null);
        offline = !on;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(300);
    }

    /** The JVM asks this for every connection it opens: the phone's radio, passing through while the network is on. */
    private ProxySelector radio(ProxySelector through) {
        Proxy nowhere = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(InetAddress.getLoopbackAddress(), 1));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return offline ? Collections.singletonList(nowhere) : through.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (!offline) {
                    through.connectFailed(uri, address, e);
                }
            }
        };
    }

    /**
     * The phone's pictures: a media store that takes the rows apps insert (a file path among them, as for an app
     * of targetSdk 28) and a gallery of a few photos and a screenshot, written as the camera and the system would.
     */
    private static void media(Application app) throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File storage = Environment.getExternalStorageDirectory();
        int[] colours = {0xffd84a3a, 0xff3a9ad8, 0xff4ab04a, 0xfff0b030};
        String[] files = {"DCIM/Camera/IMG_0001.jpg", "DCIM/Camera/IMG_0002.jpg", "DCIM/Camera/IMG_0003.jpg",
                "Pictures/Screenshots/Screenshot_0001.png"};
        for (int i = 0; i < files.length; i++) {
            File file = new File(storage, files[i]);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                picture(colours[i], file.getName().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            row.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000 - 3600 * (i + 1));
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** A plain picture of one colour, as a photo file. */
    private static void picture(int colour, Bitmap.CompressFormat format, OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        bitmap.compress(format, 90, out);
    }

    /** The camera app: takes a picture to where the caller asked (EXTRA_OUTPUT) and hands RESULT_OK back. */
    private void camera(Intent intent, int requestCode) throws Exception {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Screen caller = stack.peek();
        caller.controller.pause().stop();
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            picture(0xff8a5ad8, Bitmap.CompressFormat.JPEG, out);
        }
        System.out.println("CAMERA picture taken to " + output);
        caller.controller.restart();
        if (requestCode >= 0) {
            shadowOf(caller.activity()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        }
        caller.controller.resume();
    }

    /** The media store's images (file path, type, size, dates) in an in-memory database, queried as on a phone. */
    public static final class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor row = query(uri, new String[]{MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
                return isItem(uri) && row.moveToFirst() ? row.getString(0) : "vnd.android.cursor.dir/image";
            }
        }

        /** A row for a file: its name, type, size and dates follow from the file unless given. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            File file = new File(String.valueOf(row.getAsString(MediaStore.Images.Media.DATA)));
            long now = System.currentTimeMillis() / 1000;
            putIfAbsent(row, MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            putIfAbsent(row, MediaStore.Images.Media.MIME_TYPE,
                    file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            putIfAbsent(row, MediaStore.Images.Media.SIZE, file.length());
            putIfAbsent(row, MediaStore.Images.Media.DATE_ADDED, now);
            putIfAbsent(row, MediaStore.Images.Media.DATE_MODIFIED, now);
            long id = db.insert("images", null, row);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, where(uri, selection), args(uri, args));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", where(uri, selection), args(uri, args));
        }

        /** The row's file, to read or (the camera) to write. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (!isItem(uri) || !row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                File file = new File(row.getString(0));
                file.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }

        private static boolean isItem(Uri uri) {
            return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
        }

        /** The selection, narrowed to the row an item's uri names (its id the first argument, see args()). */
        private static String where(Uri uri, String selection) {
            if (!isItem(uri) || selection == null || selection.isEmpty()) {
                return isItem(uri) ? "_id = ?" : selection;
            }
            return "_id = ? AND (" + selection + ")";
        }

        private static String[] args(Uri uri, String[] args) {
            if (!isItem(uri)) {
                return args;
            }
            List<String> all = new ArrayList<>(Collections.singletonList(uri.getLastPathSegment()));
            if (args != null) {
                all.addAll(Arrays.asList(args));
            }
            return all.toArray(new String[0]);
        }

        private static void putIfAbsent(ContentValues row, String key, Object value) {
            if (!row.containsKey(key)) {
                row.put(key, String.valueOf(value));
            }
        }
    }

    /** Draws the top activity and the windows over it, each where it is on the screen, as a phone's frame does. */
    private Bitmap frame() {
        View root = top().getWindow().getDecorView();
        if (screen == null || screen.getWidth() != root.getWidth() || screen.getHeight() != root.getHeight()) {
            screen = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        for (View window : windows()) {
            // each window where its gravity and offsets put it, over a dimmed screen if it asks for that
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect place = place(window);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    private void shot(String file) throws Exception {
        File out = new File(file).getAbsoluteFile();
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            frame().compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
