package com.yc.ycshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.yc.ycshop.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.ShopServer;

/**
 * Base of the app's job tests: the app's own Application (from the manifest) under Robolectric, the
 * back-end stand-in on 127.0.0.1 (fresh state per test), and the app's screens opened the way the app
 * opens them. Requests go out on Volley's threads; {@link #settle} waits for the replies and runs them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        forgetEarlierTests();
        server = ShopServer.start();
    }

    /**
     * Each test gets a new Application, but static state lives on: the pages of earlier tests would stay on
     * the default event bus and in the activity stack, and files would go under the first test's cache
     * folder. Start each test with none, and with its own folder.
     */
    private static void forgetEarlierTests() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field activities = BZAppManager.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(BZAppManager.getInstance())).clear();
        MainActivity.activityRef = null;
        Field cachePath = ExternalFileHelper.class.getDeclaredField("cachePath");
        cachePath.setAccessible(true);
        cachePath.set(null, RuntimeEnvironment.getApplication().getCacheDir().getPath());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets replies arrive and the main looper (with its clock) run for about this long. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle(300);
        return started;
    }

    /** Opens a fragment in its host activity with the app's "ultimate jump" extras (key, value, ...). */
    protected static <T extends Activity> T open(Class<T> host, Class<? extends Fragment> fragment, Object... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("what_ultimate_key", "key_ultimate_frag_jump");
        intent.putExtra("ultimate_jump_class", fragment);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        }
        return start(host, intent);
    }

    /** The activity that this one started last, started in turn (null when none). */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment on top of the activity's page stack. */
    protected static Fragment top(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        settle(300);
    }

    /** Logs in at the stand-in and stores the login state the way the app's log-in does (app_info, user_info). */
    protected void loginAs(String phone, String password) {
        JsonObject data;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/baseinfo/app/login").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(("phone=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
            String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            data = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        BZPreferenceHelper.edit("app_info", new String[]{"s_user_token"}, new Object[]{data.get("token").getAsString()});
        BZPreferenceHelper.edit("user_info", new String[]{"s_user_id", "s_store_id", "s_province_id", "s_city_id",
                "s_district_id", "s_province_id_info", "s_city_id_info", "s_district_id_info"}, new Object[]{
                data.get("id").getAsString(), data.get("store_id").getAsString(),
                data.get("province_id").getAsString(), data.get("city_id").getAsString(),
                data.get("district_id").getAsString(), data.get("province_id_info").getAsString(),
                data.get("city_id_info").getAsString(), data.get("district_id_info").getAsString()});
    }

    /** Puts the seckill goods of the stand-in's first session in every session too, so that they are on seckill at any hour. */
    protected void seckillAllDay() {
        com.google.gson.JsonArray sessions = server.data.get("seckill").getAsJsonArray();
        for (int i = 1; i < sessions.size(); i++) {
            sessions.get(i).getAsJsonObject().getAsJsonArray("goods").addAll(sessions.get(0).getAsJsonObject().getAsJsonArray("goods"));
        }
    }

    /** The first view of this type under the view, depth first. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
