/*
 * Process-wide key-to-object store behind a lazily created single instance, used to hand objects
 * between parts of the app by string key. Objects can be put, read without removal, or popped,
 * which reads and removes in one call.
 */
package com.ralnoto.bjaf.widgets;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个 Map 对象存放单个一个对象的类
 */
public class SingleObjectHelper {
    private static final String TAG = "SingleObjectHelper";
    private static SingleObjectHelper instance;
    /**
     * A HashMap, so putting an existing key replaces its object, and a missing key reads as null.
     */
    private final Map<String, Object> objectMap = new HashMap<>();

    private SingleObjectHelper() {
    }

    /**
     * 双重校验锁单例模式，获取该类的实例
     */
    public static synchronized SingleObjectHelper getInstance() {
        // The first call creates the one instance; later calls return it.
        if (instance == null) {
            synchronized (SingleObjectHelper.class) {
                if (instance == null) {
                    instance = new SingleObjectHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 放入对象
     */
    public void putObject(String key, Object object) {
        LogUtil.i(TAG, "putObject: object " + object);
        objectMap.put(key, object);
    }

    /**
     * 根据 key 获取传入的对象
     */
    public Object getObject(String key) {
        Object o = objectMap.get(key);
        LogUtil.i(TAG, "getObject: object " + o);
        return o;
    }

    /**
     * 从 hashmap 中取出并删除对象
     */
    public Object popObject(String key) {
        // Returns null for a missing key; the entry is gone after this call.
        Object object = objectMap.get(key);
        objectMap.remove(key);
        return object;
    }
}
