/*
 * Robolectric tests that pin SharedHelper's storage. Typed put, get, contains, remove, clear and
 * getAll act on the private preferences file named SharedPreferences_Info. putObject and getObject
 * keep objects in a separate file named encode. Each test hands UtilsInit the application context
 * before any helper call.
 */
package com.cyvotra.librarycore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        UtilsInit.init(context);
    }

    @Test
    public void putAndGetEachTypeInPreferencesFile() {
        // Writes one value of each supported type; each get below reads it back with a default of
        // the same type.
        SharedHelper.put(SharedHelper.KEY_APPID, "app-1");
        SharedHelper.put(SharedHelper.KEY_SDK_IS_INIT, true);
        SharedHelper.put("int", 7);
        SharedHelper.put("long", 8L);
        SharedHelper.put("float", 1.5f);

        assertEquals("app-1", SharedHelper.get(SharedHelper.KEY_APPID, ""));
        assertTrue(SharedHelper.get(SharedHelper.KEY_SDK_IS_INIT, false));
        assertEquals(7, SharedHelper.get("int", 0));
        assertEquals(8L, SharedHelper.get("long", 0L));
        assertEquals(1.5f, SharedHelper.get("float", 0f), 0f);
        // A key that was never written returns the supplied default.
        assertEquals("fallback", SharedHelper.get("absent", "fallback"));
        assertTrue(SharedHelper.contains("int"));
        // Five entries means the file holds only the writes made in this test.
        assertEquals(5, SharedHelper.getAll().size());
        // Reading the file directly checks the name and mode SharedHelper writes to, and
        // getSharePre exposes the same stored data.
        assertEquals("app-1", context.getSharedPreferences("SharedPreferences_Info", Context.MODE_PRIVATE)
                .getString(SharedHelper.KEY_APPID, null));
        assertEquals("app-1", SharedHelper.getSharePre().getString(SharedHelper.KEY_APPID, null));
    }

    @Test
    public void removeAndClearDeleteOnlyTheirKeys() {
        SharedHelper.put("a", 1);
        SharedHelper.put("b", 2);
        SharedHelper.put("c", 3);
        SharedHelper.put("d", 4);

        SharedHelper.remove("a");
        assertFalse(SharedHelper.contains("a"));
        // remove accepts several keys at once; after a, b and c go, only d remains until clear
        // empties the file.
        SharedHelper.remove("b", "c");
        assertEquals(1, SharedHelper.getAll().size());
        assertTrue(SharedHelper.contains("d"));
        SharedHelper.clear();
        assertTrue(SharedHelper.getAll().isEmpty());
    }

    @Test
    public void putObjectStoresSerializableValueAsBase64InEncodeFile() {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("x", "y"));
        // Without a key, the object is stored under its class's full name, which the lookup by
        // ArrayList's name shows.
        SharedHelper.putObject(ids);
        SharedHelper.putObject("ids", ids);

        assertEquals(ids, SharedHelper.getObject(ArrayList.class.getName()));
        assertEquals(ids, SharedHelper.getObject("ids"));
        // Objects go to the encode file, so contains, which reads the main file, does not see
        // them.
        assertTrue(context.getSharedPreferences("encode", Context.MODE_PRIVATE).contains("ids"));
        assertFalse(SharedHelper.contains("ids"));
    }

    @Test
    public void getObjectIsNullForAbsentKeyAndNonSerializableValue() {
        assertNull(SharedHelper.getObject("absent"));
        // A non-serializable value cannot be read back: getObject gives null, as it does for a key
        // never written.
        SharedHelper.putObject("plain", new Object());
        assertNull(SharedHelper.getObject("plain"));
    }
}
