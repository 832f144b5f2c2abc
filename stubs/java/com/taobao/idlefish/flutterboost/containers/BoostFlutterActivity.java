package com.taobao.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for FlutterBoost's page container (flutterboost.containers.BoostFlutterActivity): a
 * plain activity whose content is the page stand-in (FlutterView). It registers the plugins into
 * its own registry on create and, once the subclass has read its extras, shows the url and
 * parameters it was asked to open.
 */
public abstract class BoostFlutterActivity extends Activity {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
        onRegisterPlugins(new Registry());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        flutterView.showPage(getContainerUrl(), getContainerUrlParams());
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }

    public abstract void onRegisterPlugins(PluginRegistry registry);

    /** The url (page name) this container opens. */
    public abstract String getContainerUrl();

    /** The parameters handed to the page. */
    public abstract Map getContainerUrlParams();

    private class Registry implements PluginRegistry {
        private final Set<String> plugins = new HashSet<>();

        @Override
        public boolean hasPlugin(String key) {
            return plugins.contains(key);
        }

        @Override
        public Registrar registrarFor(String pluginKey) {
            plugins.add(pluginKey);
            return new Registrar() {
                @Override
                public Activity activity() {
                    return BoostFlutterActivity.this;
                }

                @Override
                public BinaryMessenger messenger() {
                    return flutterView;
                }
            };
        }
    }
}
