// Stand-in for ARouter's router (the real one finds its routes by scanning the APK's dex files,
// which Robolectric has not). Its table holds every class on the app's class path that carries
// @Route: an activity opens by Intent with the postcard's extras, any other class (fragment,
// IProvider service) comes back as a new instance; an unknown path logs "no route" and gives null.
// inject(target) fills the target's @Autowired fields: a service by its route path.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String SELF = "com/alibaba/android/arouter/launcher/ARouter.class";
    private static final byte[] ROUTE = ("L" + Route.class.getName().replace('.', '/') + ";")
            .getBytes(StandardCharsets.UTF_8);
    private static final ARouter INSTANCE = new ARouter();
    private static Context appContext;
    private Map<String, Class<?>> routes;

    public static void init(Application application) {
        appContext = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fills the target's @Autowired fields with the services that their names (route paths) give. */
    public void inject(Object target) {
        // Unlike ARouter, which fills plain @Autowired fields from the Intent's extras and finds
        // an unnamed service by its type, this stub looks every such field up as a route path.
        // Where that gives no instance of the field's type, it sets the field to null.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) continue;
                Object value = build(autowired.name()).navigation(target instanceof Context ? (Context) target : null);
                try {
                    field.setAccessible(true);
                    field.set(target, field.getType().isInstance(value) ? value : null);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w(TAG, "Can't inject " + type.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = routes().get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        if (Activity.class.isAssignableFrom(target)) {
            // The activity is started directly on the calling thread, whereas ARouter posts the
            // start to the main thread.
            Context from = context != null ? context : appContext;
            Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                from.startActivity(intent);
            } else if (requestCode >= 0) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
            return null;
        }
        try {
            // Each call makes and initialises a new instance, and a fragment gets no arguments.
            // ARouter keeps one instance per service and gives a fragment the postcard's extras as
            // its arguments.
            Object instance = target.getDeclaredConstructor().newInstance();
            if (instance instanceof IProvider) {
                ((IProvider) instance).init(context != null ? context : appContext);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Can't make the target of " + postcard.getPath(), e);
            return null;
        }
    }

    private synchronized Map<String, Class<?>> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            ClassLoader loader = ARouter.class.getClassLoader();
            for (String name : classesWithRoute(loader)) {
                try {
                    Class<?> type = Class.forName(name, false, loader);
                    Route route = type.getAnnotation(Route.class);
                    if (route != null) routes.put(route.path(), type);
                } catch (ClassNotFoundException | LinkageError e) {
                    Log.w(TAG, "Route class not loaded: " + name);
                }
            }
        }
        return routes;
    }

    /** The classes beside this one whose class file names the @Route annotation. */
    private static List<String> classesWithRoute(ClassLoader loader) {
        List<String> found = new ArrayList<>();
        URL self = loader.getResource(SELF);
        try {
            if (self != null && "file".equals(self.getProtocol())) {
                String path = Paths.get(self.toURI()).toString();
                Path root = Paths.get(path.substring(0, path.length() - SELF.length()));
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String rel = root.relativize(file).toString().replace('\\', '/');
                        if (rel.endsWith(".class") && names(Files.readAllBytes(file))) found.add(className(rel));
                    }
                }
            } else if (self != null && "jar".equals(self.getProtocol())) {
                JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
                for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        if (names(in.readAllBytes())) found.add(className(entry.getName()));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            Log.e(TAG, "Can't read the route classes", e);
        }
        return found;
    }

    private static boolean names(byte[] classFile) {
        outer:
        for (int i = 0; i <= classFile.length - ROUTE.length; i++) {
            for (int j = 0; j < ROUTE.length; j++) {
                if (classFile[i + j] != ROUTE[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('/', '.');
    }
}
