/*
 * Robolectric tests that pin how ErrUtil picks lock durations by provider and error code, maps
 * codes to messages, and lets toasts through only when the SDK log switch is on. Before each test
 * UtilsInit is given the Robolectric application. After each test the static log switch is reset,
 * so one test's setting does not carry into the next.
 */
package com.cyvotra.librarycore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Toast;

import com.cyvotra.librarycore.AdSdkConfig;
import com.cyvotra.librarycore.config.AdProviderType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ErrUtilTest {
    private final ErrUtil errUtil = new ErrUtil();

    @Before
    public void setUp() {
        UtilsInit.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Without this reset, a test that turns the switch on would make the later toast tests
        // depend on run order.
        AdSdkConfig.sdkPrintLogEnable = false;
    }

    @Test
    public void gdtHourCodeLocksForOneHour() {
        // Expects exactly one hour, 3,600,000 ms, for this GDT code.
        assertEquals(60 * 60 * 1000L, errUtil.getLockTime(AdProviderType.GDT.type, 109507));
    }

    @Test
    public void gdtDailyCodesLockUntilTomorrowHalfPastMidnight() {
        for (int code : new int[]{109506, 109511}) {
            // Adds the relative lock to the current time to get the unlock moment; for a run at
            // 22:10 the lock would be 2h20m, giving 00:30 tomorrow.
            long lock = errUtil.getLockTime(AdProviderType.GDT.type, code);
            Calendar unlock = Calendar.getInstance();
            unlock.setTimeInMillis(System.currentTimeMillis() + lock);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), unlock.get(Calendar.DAY_OF_YEAR));
            assertEquals(0, unlock.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, unlock.get(Calendar.MINUTE));
        }
    }

    @Test
    public void otherCodesProvidersAndNullTypeLockForTenSeconds() {
        // Ten seconds is the fallback for other GDT codes, for the one-hour code under other
        // providers, and for an unknown or null type.
        assertEquals(10 * 1000L, errUtil.getLockTime(AdProviderType.GDT.type, 100135));
        assertEquals(10 * 1000L, errUtil.getLockTime(AdProviderType.GDT.type, 1));
        assertEquals(10 * 1000L, errUtil.getLockTime(AdProviderType.BAIDU.type, 109507));
        assertEquals(10 * 1000L, errUtil.getLockTime(AdProviderType.CSJ.type, 109507));
        assertEquals(10 * 1000L, errUtil.getLockTime("unknown", 109507));
        assertEquals(10 * 1000L, errUtil.getLockTime(null, 109507));
    }

    @Test
    public void errorMsgComesFromTableOrDefault() {
        // -8 has a table entry, so its text wins over the default; 123456 has none, so the default
        // comes back, even when it is null.
        assertEquals("请求过于频繁", ErrUtil.getErrorMsg(-8, "default"));
        assertEquals("default", ErrUtil.getErrorMsg(123456, "default"));
        assertNull(ErrUtil.getErrorMsg(123456, null));
    }

    @Test
    public void showToastShowsLongToastWhenLoggingEnabled() {
        // Toasts appear only while the log switch is on, and the message is expected as a long
        // toast.
        AdSdkConfig.sdkPrintLogEnable = true;
        ErrUtil.showToast("load failed");
        assertEquals("load failed", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void showToastShowsNothingWhenLoggingOffOrMessageEmpty() {
        // The first call runs with the switch off, and the next two pass empty and null text with
        // it on, so none of the three shows a toast.
        ErrUtil.showToast("load failed");
        AdSdkConfig.sdkPrintLogEnable = true;
        ErrUtil.showToast("");
        ErrUtil.showToast(null);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
