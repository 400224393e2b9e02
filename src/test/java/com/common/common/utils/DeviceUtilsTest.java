/*
 * Robolectric tests of DeviceUtils' device, locale, memory and environment queries, checked
 * against the consent and online-config gates from PrivacyHelper. Each test starts from a fresh
 * application, clears DeviceUtils' static caches by reflection, and sets up its own state through
 * secure settings, shared preferences, manifest meta-data or shadow services. agreeWithConfig must
 * run before any identifier read that should succeed; without it the tests expect empty or null
 * identifiers. The country code test talks to the stub server through StartApp, whose idleUntil
 * pumps the main looper until the asynchronous answer arrives.
 */
package com.common.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.common.common.BaseActivityHelper;
import com.common.common.Channel;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.sun.net.httpserver.HttpServer;

import escape.room.adventure.game.GameAct;
import escape.room.adventure.game.StartApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import performance.PerformanceTracker;

/**
 * Robolectric gives each test a new application, so UserApp.onCreate sets curApp() afresh for
 * every test.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    /**
     * Fixed Android ID that agreeWithConfig and several tests write into secure settings; the
     * device ID test derives its expected value from it.
     */
    private static final String ANDROID_ID = "5a1b2c3d4e5f6071";
    /**
     * The application under test, read in clearCaches from the static field that UserApp.onCreate
     * sets.
     */
    private UserApp app;

    /** The app's caches are static and outlive one test's application. */
    @Before
    public void clearCaches() throws Exception {
        app = UserApp.curApp();
        // Nulls both cached strings, so a value read in an earlier test, such as the Android ID,
        // cannot hide this test's settings.
        for (String field : new String[] {"cachedAndroidId", "cachedMacAddress"}) {
            java.lang.reflect.Field cache = DeviceUtils.class.getDeclaredField(field);
            cache.setAccessible(true);
            cache.set(null, null);
        }
        // The memory cache is a primitive long, so it is reset to 0 rather than null; both memory
        // tests depend on a fresh read.
        java.lang.reflect.Field memory = DeviceUtils.class.getDeclaredField("cachedTotalMemory");
        memory.setAccessible(true);
        memory.set(null, 0L);
        // Clears the in-memory device ID so getDeviceId has to resolve it again.
        UserAppHelper.g_dbt_devceid = null;
    }

    /**
     * Consent, then the online config JSON, then the Android ID: everything the identifier getters
     * check before returning real values.
     */
    private void agreeWithConfig(String onlineConfig) {
        PrivacyHelper.Policy.agree();
        SharedPreferencesUtil.getInstance().setString(app, BaseActivityHelper.ONLINE_CONFIG, onlineConfig);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @Test
    public void md5Hex() {
        // The MD5 of "abc" is a known digest; the assertion fixes the format as lowercase hex, 32
        // characters, with no separators.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DeviceUtils.md5Hex("abc".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void localeAndCountry() {
        // Qualifiers swap the configuration's locale; country codes come back lower-cased, so
        // region TW gives "tw".
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("tw", DeviceUtils.getCountryCode(app));
        assertEquals("zh_TW", DeviceUtils.getLocaleString(app));
        assertEquals("zh_TW", DeviceUtils.getLocaleCode(app));

        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("cn", DeviceUtils.getCountryCode(app));
        assertEquals("zh_CN", DeviceUtils.getLocaleString(app));

        RuntimeEnvironment.setQualifiers("es-rMX");
        assertEquals("mx", DeviceUtils.getCountryCode(app));
        // For es-MX the locale string is expected to be empty while the country code is still
        // "mx".
        assertEquals("", DeviceUtils.getLocaleString(app));
        assertEquals("es", DeviceUtils.getLanguage2(app));
        assertFalse(DeviceUtils.getTimeZoneName(app).isEmpty());
    }

    @Test
    public void nothingIdentifyingBeforeConsent() {
        // The ID is present, but without consent every identifier getter must still return empty
        // and the token must be null.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);

        assertEquals("", DeviceUtils.getAndroidId());
        assertEquals("", DeviceUtils.getDeviceId());
        assertEquals("", DeviceUtils.getLocalMacAddress2(app));
        assertEquals("", DeviceUtils.getAbiList());
        assertNull(DeviceUtils.getDeviceToken());
    }

    @Test
    public void identifiersAfterConsent() {
        agreeWithConfig("{}");

        assertEquals(ANDROID_ID, DeviceUtils.getAndroidId());
        // The expected device ID is the name-based UUID of the Android ID's UTF-8 bytes, 36
        // characters long.
        String deviceId = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(deviceId, DeviceUtils.getDeviceId());
        // The resolved ID must also be persisted under the DBT_DEVICEID preference.
        assertEquals(deviceId, SharedPreferencesUtil.getInstance().getString(app, "DBT_DEVICEID", ""));
        String token = DeviceUtils.getDeviceToken();
        // The token is a 36-character UUID string, and repeated calls return the same one.
        assertEquals(36, token.length());
        assertEquals(token, DeviceUtils.getDeviceToken());
        assertNotNull(DeviceUtils.getLocalMacAddress2(app));
        // No IMEI is readable in this environment, so the getter returns the empty string.
        assertEquals("", DeviceUtils.getImei());
    }

    @Test
    public void deviceIdIsKeptUnderItsPreference() {
        agreeWithConfig("{}");
        // With no Android ID the device ID cannot be derived from it, yet a 36-character ID is
        // still expected.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);

        String first = DeviceUtils.getDeviceId();
        // Clearing the in-memory copy makes the second call read the preference, proving the ID
        // was stored there.
        UserAppHelper.g_dbt_devceid = null;

        assertEquals(36, first.length());
        assertEquals(first, DeviceUtils.getDeviceId());
    }

    @Test
    public void restrictedPolicyHidesIdentifiers() {
        // "1" parses to 1, which isRestricted treats as restricted even though consent is given.
        agreeWithConfig("{\"privacy_restricted\": \"1\"}");

        assertEquals("", DeviceUtils.getAndroidId());
        assertEquals("", DeviceUtils.getLocalMacAddress2(app));
        assertNull(DeviceUtils.getDeviceToken());
    }

    @Test
    public void resolveDeviceIdRefusesADeviceWithoutAndroidId() {
        agreeWithConfig("{}");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);

        // With true passed and no Android ID, a toast must be shown and "" returned.
        assertEquals("", DeviceUtils.resolveDeviceId(true));
        assertEquals("错误：不支持的设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceDescription() {
        agreeWithConfig("{}");
        // Shadow telephony returns this operator code, which the descriptions must carry and map
        // to the carrier name asserted below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");

        String info = DeviceUtils.getDeviceInfo();
        // getDeviceInfo carries the model and ends with the SP, LANG and TABLET fields; the
        // carrier variant starts with the Android ID and adds IMSI.
        assertTrue(info, info.contains("MODEL:" + Build.MODEL + ",") && info.contains(",SP:China Unicom,LANG:en,TABLET:false"));
        String withCarrier = DeviceUtils.getDeviceInfoWithCarrier();
        assertTrue(withCarrier, withCarrier.startsWith("ANDROID:" + ANDROID_ID + ",") && withCarrier.contains(",IMSI:46001,SP:China Unicom,"));
        assertEquals(Build.MANUFACTURER + "," + Build.PRODUCT + "," + Build.BRAND + "," + Build.MODEL, DeviceUtils.getBuildSummary());
        // Expects the SDK level 35 that these tests run at, a comma, then the release name.
        assertEquals("35," + Build.VERSION.RELEASE, DeviceUtils.getSdkAndRelease());
        assertEquals(Build.HARDWARE, DeviceUtils.getHardwareName());
        assertEquals(Build.BOOTLOADER, DeviceUtils.getBootloaderInfo());
        assertEquals(String.join(",", Build.SUPPORTED_ABIS), DeviceUtils.getCpuAbiList(app));
        assertEquals("46001", DeviceUtils.getSimOperator());
        assertFalse(DeviceUtils.getAbiList().isEmpty());
        assertNotNull(DeviceUtils.getCpuAbi());
        String[] abi64 = Build.SUPPORTED_64_BIT_ABIS;
        // Empties the 64-bit ABI list so getAbiList must fall back to the 32-bit list; finally
        // restores the field so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[0]);
        try {
            assertEquals(String.join(",", Build.SUPPORTED_32_BIT_ABIS), DeviceUtils.getAbiList());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", abi64);
        }

        // The xlarge screen size qualifier must be reported as a large screen.
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(DeviceUtils.isLargeScreen(app));
    }

    @Test
    public void memory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 2 << 30 is 2 GiB (2147483648 bytes) in total, and 1 << 29 is 512 MiB available.
        info.totalMem = 2L << 30;
        info.availMem = 1L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        assertEquals(2L << 30, DeviceUtils.getTotalMemory(app));
        assertEquals(1L << 29, DeviceUtils.getAvailMemory(app));
        // 2 GiB is not under 1 GB but is under 3 GB; isMemoryUnderGb counts exactly 2 GB as under
        // 2, while a bound of 1 gives false.
        assertFalse(DeviceUtils.isMemoryUnder1Gb(app));
        assertTrue(DeviceUtils.isMemoryUnder3Gb(app));
        assertTrue(DeviceUtils.isMemoryUnderGb(app, 2));
        assertFalse(DeviceUtils.isMemoryUnderGb(app, 1));
    }

    @Test
    public void unknownMemoryIsUnder3GbButNotUnder1Gb() {
        // Without shadow memory info the total reads as 0, which the checks treat as not under 1
        // GB but under 3 GB.
        assertEquals(0, DeviceUtils.getTotalMemory(app));
        assertFalse(DeviceUtils.isMemoryUnder1Gb(app));
        assertTrue(DeviceUtils.isMemoryUnder3Gb(app));
    }

    @Test
    public void cpuCount() {
        assertTrue(DeviceUtils.getCpuCount() >= 1);
    }

    @Test
    public void environmentChecks() {
        // Writes the OPPO channel into the manifest meta-data that ChannelHelper and getMetaData
        // read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL_NAME", Channel.OPPO);
        assertFalse(DeviceUtils.isRooted());
        assertFalse(DeviceUtils.isEmulator());

        // No Android ID is set yet in this test, so the check reports true and logs its reason
        // through BaseActivityHelper.reportError, with the message ending in reason code 1.
        assertTrue(DeviceUtils.isRunningOnEmulator(app));
        assertTrue(ShadowLog.getLogsForTag("BaseActivityHelper").get(0).msg.endsWith("原因:1"));
        // Once an Android ID exists, the same check returns false.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        assertFalse(DeviceUtils.isRunningOnEmulator(app));
    }

    @Test
    public void appSignature() {
        // Signature takes hex text; "0a0b" is two bytes, so the returned array has length 2.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("0a0b")};

        assertEquals(2, DeviceUtils.getAppSignature(app).length);
    }

    private String fetchCountryCode() throws InterruptedException {
        // The callback stores the code; idleUntil runs the main looper until it arrives or WAIT_MS
        // passes, in which case null is returned.
        AtomicReference<String> code = new AtomicReference<>();
        DeviceUtils.fetchOnlineCountryCode(code::set);
        StartApp.idleUntil(() -> code.get() != null);
        return code.get();
    }

    @Test
    public void onlineCountryCode() throws Exception {
        // Starts the game screen before the first fetch, while no server is listening.
        Robolectric.buildActivity(GameAct.class).setup();
        // With no server the callback still fires, with an empty code.
        assertEquals("", fetchCountryCode());

        HttpServer server = StartApp.startServer();
        try {
            // The stub server answers "us".
            assertEquals("us", fetchCountryCode());
        } finally {
            server.stop(0);
        }
        // The fetched code is cached under online_iso_country_code, so after the server stops the
        // next fetch still yields "us".
        assertEquals("us", SharedPreferencesUtil.getInstance().getString(app, "online_iso_country_code", ""));
        assertEquals("us", fetchCountryCode());
    }

    @Test
    public void performanceTrackingFollowsOnlineConfigAtLoad() {
        // Enables performance logging through the online config before PerformanceTracker is used.
        agreeWithConfig("{\"enable_dbt_performance\": \"1\"}");

        PerformanceTracker.logEvent(PerformanceTracker.startActEvent);
        PerformanceTracker.logTiming(PerformanceTracker.gameActEvent);

        assertEquals("dbt_startAct", ShadowLog.getLogsForTag("PerformanceRecorder").get(0).msg);
        // logTiming's format is the event, a space, the elapsed milliseconds and "ms", e.g.
        // "dbt_gameAct 1200ms".
        assertTrue(ShadowLog.getLogsForTag("PerformanceRecorder").get(1).msg.matches("dbt_gameAct \\d+ms"));
    }
}
