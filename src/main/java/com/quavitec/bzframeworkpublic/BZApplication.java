/*
 * Base Application that sets up process-wide state only in the app's main process, then hands off
 * to the subclass through initApplication. onCreate stores the static instance that getAppInstance
 * returns, registers the activity tracker, records whether the build is debuggable and reads the
 * starting network type. The same object acts as the network subject: observers register here and
 * are told about each change reported through notifyNetObserver.
 */
package com.quavitec.bzframeworkpublic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.FragmentManager;

import com.quavitec.bzframeworkfoundation.BZAppManager;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkpublic.observer.NetConnectionObserver;
import com.quavitec.bzframeworkpublic.observer.NetConnectionSubject;
import com.quavitec.bzframeworkpublic.observer.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BZApplication extends Application implements NetConnectionSubject {


    private static BZApplication appInstance;

    private static boolean debuggable = false;

    /**
     * Stays -1 until onCreate reads the real type in the main process.
     */
    private int netType = -1;

    private List<NetConnectionObserver> netObservers = new ArrayList<>();

    /**
     * True when a running process has this pid and is named exactly as the package; a process
     * declared with its own name returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Final so subclasses cannot skip the main-process check. Their setup belongs in
     * initApplication, which other processes never reach, and there getAppInstance stays null.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        if (isMainProcess()) {

            appInstance = this;
            registerActivityLifecycleCallbacks(BZAppManager.getInstance());

            debuggable = isDebuggableApp(appInstance);
            if (debuggable) {
                FragmentManager.enableDebugLogging(true);
            }

            BZLogger.log("App init:" + appInstance);

            this.netType = NetWorkUtil.getNetType(this);

            initApplication();
        }
    }

    protected abstract void initApplication();


    public static BZApplication getAppInstance() {
        return appInstance;
    }

    private boolean isDebuggableApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debuggable;
    }

    public int getCurrentNetType() {
        return this.netType;
    }

    /**
     * Any value but 0 counts as connected, including the starting -1.
     */
    public boolean isNetConnection() {
        return netType != 0;
    }

    @Override
    public void addNetObserver(NetConnectionObserver observer) {
        if (!netObservers.contains(observer)) {
            netObservers.add(observer);
        }
    }

    @Override
    public void removeNetObserver(NetConnectionObserver observer) {
        if (netObservers != null && netObservers.contains(observer)) {
            netObservers.remove(observer);
        }
    }

    /**
     * Observers hear only about real changes. With 1 stored, notifying 1 again does nothing, while
     * notifying 0 stores 0 and passes 0 to each observer.
     */
    @Override
    public void notifyNetObserver(int netType) {
        if (this.netType != netType) {
            this.netType = netType;
            if (netObservers != null && netObservers.size() > 0) {
                for (NetConnectionObserver observer : netObservers) {
                    observer.onConnectionChanged(netType);
                }
            }
        }
    }

    /**
     * Looked up by name so this module compiles without the dialog component; returns null when
     * that class is not on the classpath.
     */
    public Class getCustomLoadingDialog() {
        Class clazz = null;
        try {
            clazz = Class.forName("com.quavitec.bzframeworkcomponent.dialog.BZProgressDialog");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

}
