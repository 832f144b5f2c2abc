package com.quavitec.bzframeworkfoundation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stack of the live activities, fed by Application.ActivityLifecycleCallbacks (BZApplication
 * registers the instance at start-up). The newest activity is last.
 */
public class BZAppManager implements Application.ActivityLifecycleCallbacks {

	private static final BZAppManager instance = new BZAppManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	private BZAppManager() {
	}

	public static BZAppManager getInstance() {
		return instance;
	}

	/** The newest live activity of that class, or null. */
	public Activity getActivity(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) return activities.get(i);
		}
		return null;
	}

	public Activity findActivity(Class<?> cls) {
		return getActivity(cls);
	}

	/** Finishes every activity whose class is not among the given ones. */
	public void finishAllExcept(Class<?>... keep) {
		List<Class<?>> kept = Arrays.asList(keep);
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!kept.contains(activity.getClass())) activity.finish();
		}
	}

	public void finishActivitiesExcept(Class<?>[] keep) {
		finishAllExcept(keep);
	}

	/** Back to the given activities: the callers ("back home") keep them and finish the rest. */
	public void finishActivity(Class<?>[] keep) {
		finishAllExcept(keep);
	}

	/** Finishes every activity. */
	public void exitApp() {
		finishAllExcept();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
