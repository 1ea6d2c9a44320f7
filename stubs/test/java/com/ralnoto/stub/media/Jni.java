/*
 * Part of the stand-in for the camera's native library (com.ralnoto.stub.media): what the JNI
 * environment gives native code, by name, as JNI does (GetFieldID / Get<Type>Field,
 * GetMethodID / Call<Type>Method): reads the public fields of the Java objects handed to the
 * native methods and calls the Java methods the native library calls back (private ones too).
 * By name, so the stand-in does not depend on those classes compiling.
 */
package com.ralnoto.stub.media;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Jni {
    private static final String TAG = "StandInMedia";
    private static final Map<String, Field> sFields = new ConcurrentHashMap<>();
    private static final Map<String, Method> sMethods = new ConcurrentHashMap<>();

    private Jni() {
    }

    static Object get(Object object, String name) {
        if (object == null) {
            return null;
        }
        Field field = field(object.getClass(), name);
        // A field that is not found gives null here, where JNI's GetFieldID leaves a
        // NoSuchFieldError pending.
        if (field == null) {
            return null;
        }
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    static int getInt(Object object, String name) {
        Object value = get(object, name);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    static long getLong(Object object, String name) {
        Object value = get(object, name);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    static float getFloat(Object object, String name) {
        Object value = get(object, name);
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    static boolean getBoolean(Object object, String name) {
        Object value = get(object, name);
        return value instanceof Boolean && (Boolean) value;
    }

    static String getString(Object object, String name) {
        Object value = get(object, name);
        return value instanceof String ? (String) value : null;
    }

    /**
     * Calls the Java method of that name and argument count, as native code calls back; an
     * exception it throws is logged and the native side goes on (as a pending JNI exception that
     * the native code clears). Returns what the method returned, or null.
     */
    static Object call(Object object, String name, Object... args) {
        if (object == null) {
            return null;
        }
        Method method = method(object.getClass(), name, args.length);
        if (method == null) {
            Log.w(TAG, "no method " + object.getClass().getName() + "." + name + "/" + args.length);
            return null;
        }
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            Log.w(TAG, "callback " + name + " threw " + e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.w(TAG, "callback " + name + " failed " + e);
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        String key = type.getName() + "#" + name;
        Field cached = sFields.get(key);
        if (cached != null) {
            return cached;
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                sFields.put(key, field);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Method method(Class<?> type, String name, int argCount) {
        String key = type.getName() + "#" + name + "/" + argCount;
        Method cached = sMethods.get(key);
        if (cached != null) {
            return cached;
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Matched by name and argument count only, taking the first that
                // getDeclaredMethods lists, unlike JNI's GetMethodID, which takes a full signature
                // and so finds one exact overload.
                if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                    method.setAccessible(true);
                    sMethods.put(key, method);
                    return method;
                }
            }
        }
        return null;
    }
}
