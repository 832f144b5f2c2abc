package com.hyphenate.helpdesk.easeui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat UI's registry (com.hyphenate.helpdesk.easeui.UIProvider): keeps the
 * activities of the chat flow that are in the foreground, and the new-message notifier.
 */
public class UIProvider {
    private static UIProvider instance;
    private final List<Activity> activities = new ArrayList<>();
    private final Notifier notifier = new Notifier();

    public static synchronized UIProvider getInstance() {
        if (instance == null) {
            instance = new UIProvider();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /** New-message notices: no chat server sends messages here, so none are raised to clear. */
    public static class Notifier {
        public void reset() {
        }
    }
}
