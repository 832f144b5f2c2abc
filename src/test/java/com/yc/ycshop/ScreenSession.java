package com.yc.ycshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import backend.ShopServer;

/**
 * The start driver (run by {@link AppMain}, not a test): the back-end stand-in on 127.0.0.1, the app's own
 * Application and launcher activity as the manifest declares them, then typed commands:
 * dump | type ID TEXT | click ID-or-TEXT | back | open HOST_ACTIVITY FRAGMENT [key=value ...] | wait MS |
 * shot FILE.png | quit. IDs are resource entry names (e.g. et_account).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenSession {

    private Activity current;

    @Test
    public void session() throws Exception {
        ShopServer server = ShopServer.start();
        System.out.println("back-end stand-in on 127.0.0.1:" + server.port());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.get(0).activityInfo.name;
        current = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        settle(500);
        System.out.println("READY " + launcher);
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
                run(line.split("\\s+", 3));
            } catch (Exception e) {
                System.out.println("ERROR " + e);
            }
            System.out.println("OK " + line);
        }
        server.stop();
    }

    private void run(String[] cmd) throws Exception {
        switch (cmd[0]) {
            case "dump":
                follow();
                System.out.println("screen " + current.getClass().getName());
                dump(current.getWindow().getDecorView(), "");
                break;
            case "type":
                ((TextView) view(cmd[1])).setText(cmd.length > 2 ? cmd[2] : "");
                settle(100);
                break;
            case "click":
                // like a touch: a view that takes no clicks hands the tap to the nearest parent that does
                View target = view(cmd[1]);
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                settle(300);
                break;
            case "back":
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(300);
                break;
            case "open":
                open(cmd);
                break;
            case "wait":
                settle(Long.parseLong(cmd[1]));
                break;
            case "shot":
                follow();
                View root = current.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File out = new File(cmd[1]);
                if (out.getAbsoluteFile().getParentFile() != null) {
                    out.getAbsoluteFile().getParentFile().mkdirs();
                }
                try (FileOutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
                break;
            default:
                System.out.println("commands: dump | type ID TEXT | click ID-or-TEXT | back | open HOST FRAGMENT [k=v ...]"
                        + " | wait MS | shot FILE.png | quit");
        }
    }

    /** Opens a fragment in its host activity the way the app's own navigation does (ultimate jump extras). */
    private void open(String[] cmd) throws Exception {
        Intent intent = new Intent(current, Class.forName(cmd[1]));
        String[] rest = cmd[2].split("\\s+");
        intent.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
        intent.putExtra("ultimate_jump_class", (Serializable) Class.forName(rest[0]));
        for (int i = 1; i < rest.length; i++) {
            String[] kv = rest[i].split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        current = Robolectric.buildActivity(Class.forName(cmd[1]).asSubclass(Activity.class), intent).setup().get();
        settle(500);
    }

    /** Lets replies from the stand-in arrive (Volley threads) and the main looper run them. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // the app's clock moves with the real one, so delayed messages and timers run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Follows activities that the current one started. */
    private void follow() {
        Intent next = shadowOf(current).getNextStartedActivity();
        while (next != null && next.getComponent() != null) {
            try {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (ClassNotFoundException e) {
                System.out.println("not an activity of this app: " + next);
                return;
            }
            next = shadowOf(current).getNextStartedActivity();
        }
    }

    private View view(String id) {
        follow();
        int resId = current.getResources().getIdentifier(id, "id", current.getPackageName());
        View view = resId == 0 ? null : current.getWindow().getDecorView().findViewById(resId);
        if (view == null) {
            view = withText(current.getWindow().getDecorView(), id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + id + " on " + current.getClass().getSimpleName());
        }
        return view;
    }

    /** The first shown view whose text is this (a view without an id is clicked by its text). */
    private View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? entryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private String entryName(int id) {
        try {
            return current.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
