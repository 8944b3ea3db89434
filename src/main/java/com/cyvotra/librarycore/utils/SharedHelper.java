/*
 * Wraps Android SharedPreferences as a static key-value store for strings, primitives and
 * Java-serialized objects. Typed values go to the private file named by dbName. putObject and
 * getObject use a separate file named "encode", so contains, getAll, remove and clear never touch
 * stored objects. Every method gets the preferences fresh from the context supplied by UtilsInit,
 * so that context must exist before use. Writes are queued with Editor.apply rather than committed
 * synchronously.
 */
package com.cyvotra.librarycore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharedHelper {
    /**
     * Every typed put/get, contains, getAll, remove and clear uses this file name. Values saved
     * under a different name are not read back.
     */
    private final static String dbName = "SharedPreferences_Info";
    /**
     * Key constants for callers; nothing in this class reads them itself. Their string values are
     * what is persisted, so changing one loses access to data already saved under it.
     */
    public final static String KEY_SDK_IS_INIT = "sdk_is_init_success";
    public final static String KEY_UUID = "private_uuid";
    public final static String KEY_DEVICE_ID = "device_udid";
    public final static String KEY_APPID = "my_app_id";
    public final static String KEY_OAID = "device_oaid";
    public final static String NET_Token = "net_token";

    public final static String KEY_GDT_PRE_LOAD = "gdt_preLoad";
    /**
     * 获取SharedPreferences对象
     **/
    public static SharedPreferences getSharePre() {
        // The only accessor that checks for a missing context; it returns null instead of
        // throwing, so callers must handle null.
        return getContext() != null ? getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE) : null;
    }

    /**
     * 保存字符串值
     **/
    public static void put(String key, String value) {
        getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    /**
     * 获取字符串值
     **/
    public static String get(String key, String defValue) {
        // Returns defValue when the key is absent. If the key holds a value of another type,
        // getString throws ClassCastException, and the same holds for every typed getter here.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defValue);
        }
        return "";
    }

    /**
     * 保存布尔值
     **/
    public static void put(String key, boolean value) {
        getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    /**
     * 获取布尔值
     **/
    public static boolean get(String key, boolean defValue) {
        return getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    /**
     * 保存int值
     **/
    public static void put(String key, int value) {
        getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * 获取int值
     **/
    public static int get(String key, int defValue) {
        return getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    /**
     * 保存long值
     **/
    public static void put(String key, long value) {
        getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, value)
                .apply();
    }

    /**
     * 获取long值
     **/
    public static long get(String key, long defValue) {
        return getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    /**
     * 保存float值
     **/
    public static void put(String key, float value) {
        getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .edit()
                .putFloat(key, value)
                .apply();
    }

    /**
     * 获取float值
     **/
    public static float get(String key, float defValue) {
        return getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE)
                .getFloat(key, defValue);
    }

    /**
     * 保存对象
     **/
    public static void putObject(Object value) {
        // The runtime class name is the key, so each class holds at most one stored object, and
        // getObject must be given that same name. A null value throws NullPointerException from
        // getClass.
        putObject(value.getClass().getName(), value);
    }

    public static void putObject(String key, Object value) {
        SharedPreferences sPreferences = getContext().getSharedPreferences("encode", Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        String objBase64 = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // value and everything it references must be Serializable. Otherwise the exception is
            // printed and nothing is stored, with no signal to the caller.
            objectOutputStream.writeObject(value);
            objectOutputStream.flush();

            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64 turns the serialized bytes into text because SharedPreferences stores
            // strings, not byte arrays.
            objBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

            SharedPreferences.Editor editor = sPreferences.edit();
            editor.putString(key, objBase64);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, so this runs whether serialization succeeded or
            // failed.
            if (objectOutputStream != null)
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取对象
     **/

    public static Object getObject(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("encode", Context.MODE_PRIVATE);
        String objBase64 = sharedPreferences.getString(key, "");

        // A missing key and a stored empty string both return null, the same result as a failed
        // read.
        if (StringUtil.isEmpty(objBase64)) {
            return null;
        }

        // Decoding runs before the try block, so malformed Base64 throws IllegalArgumentException
        // to the caller instead of yielding null.
        byte[] objBytes = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(objBytes);
        ObjectInputStream objectInputStream = null;
        Object obj = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The caller must cast the result. Deserialization failures, including a class that no
            // longer matches the stored bytes, are printed and leave obj null.
            obj = objectInputStream.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null)
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * 查询某个key是否已经存在
     **/
    public static boolean contains(String key) {
        // Checks only the dbName file; keys written by putObject are not found here.
        return getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 返回所有的键值对
     */

    public static Map<String, ?> getAll() {
        return getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE).getAll();
    }

    /**
     * 移除某一个键值对
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 移除多项键值对
     */
    public static void remove(String... keys) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE).edit();
        // An empty keys array still submits an empty edit.
        for (int i = 0; i < keys.length; i++) {
            editor.remove(keys[i]);
        }

        editor.apply();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 移除所有键值对
     **/
    public static void clear() {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(dbName, Context.MODE_PRIVATE).edit();
        // Clears only the dbName file; objects in the "encode" file remain.
        editor.clear().apply();
        SharedPreferencesCompat.apply(editor);
    }


    private static class SharedPreferencesCompat {
        /**
         * Resolved once when the nested class is first used, then reused for every call.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Invokes the cached apply method and returns. If no method was found, or invocation
         * throws one of the caught reflection exceptions, it falls back to synchronous commit.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    /**
     * Single source of the context. A null result makes every method except getSharePre throw
     * NullPointerException.
     */
    private static Context getContext() {
        return UtilsInit.getContext();
    }
}
