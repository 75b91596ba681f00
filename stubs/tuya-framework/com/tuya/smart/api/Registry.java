// Part of the stand-in for the smart-home module framework (not served): the registry of the
// implementations present in this app, read from assets/tuya_registry.properties.
//   service.<interface class name>=<implementation class>   MicroContext, MicroServiceManager and
//                                                           PluginManager look-ups
//   route.<target>=<ModuleApp subclass or Activity class>    UrlRouter
//   tab.<key>=<BaseTabWidget subclass>                       the host's tab bar (TabBarActivity)
// A class named there but absent from the build counts as not registered.
package com.tuya.smart.api;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Registry {

    public static final String FILE = "tuya_registry.properties";
    private static final String TAG = "Registry";

    private static Properties entries;
    private static final Map<String, Object> instances = new HashMap<>();

    private static synchronized Properties entries() {
        if (entries == null) {
            Properties p = new Properties();
            Context context = MicroContext.getApplication();
            if (context == null) {
                Log.e(TAG, "MicroContext.init has not run; no registry");
                return p;
            }
            try (InputStream in = context.getAssets().open(FILE)) {
                p.load(in);
            } catch (Exception e) {
                Log.e(TAG, "cannot read " + FILE, e);
            }
            entries = p;
        }
        return entries;
    }

    /**
     * The class registered under the key, or null.
     */
    static Class<?> lookup(String key) {
        String name = entries().getProperty(key);
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        try {
            return Class.forName(name.trim());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, key + ": " + name + " is not in this build");
            return null;
        }
    }

    public static Class<?> routeClass(String target) {
        return lookup("route." + target);
    }

    /**
     * One shared instance per registered implementation class (a Kotlin object's INSTANCE, else
     * made with its no-argument constructor), or null.
     */
    public static synchronized Object instance(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        Object o = instances.get(cls.getName());
        if (o == null) {
            try {
                try {
                    o = cls.getField("INSTANCE").get(null);
                } catch (NoSuchFieldException e) {
                    o = cls.getDeclaredConstructor().newInstance();
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot make " + cls.getName(), e);
                return null;
            }
            instances.put(cls.getName(), o);
        }
        return o;
    }

    public static Object service(String interfaceName) {
        return instance(lookup("service." + interfaceName));
    }

    /**
     * The classes registered under keys that start with the prefix, by key in key order.
     */
    public static java.util.SortedMap<String, Class<?>> classes(String prefix) {
        java.util.SortedMap<String, Class<?>> found = new java.util.TreeMap<>();
        for (String key : entries().stringPropertyNames()) {
            Class<?> cls = key.startsWith(prefix) ? lookup(key) : null;
            if (cls != null) {
                found.put(key, cls);
            }
        }
        return found;
    }

    /**
     * Every registered route class that is a subclass of the given type, made once each.
     */
    public static java.util.List<Object> routeInstances(Class<?> type) {
        java.util.List<Object> list = new java.util.ArrayList<>();
        for (String key : entries().stringPropertyNames()) {
            if (key.startsWith("route.")) {
                Class<?> cls = lookup(key);
                if (cls != null && type.isAssignableFrom(cls)) {
                    Object o = instance(cls);
                    if (o != null && !list.contains(o)) {
                        list.add(o);
                    }
                }
            }
        }
        return list;
    }
}
