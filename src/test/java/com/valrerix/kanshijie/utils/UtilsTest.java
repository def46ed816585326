/*
 * Checks the app's utility classes against a Robolectric application context. It covers the typed
 * preference store and the saved country, date and duration formatting, phone-number and URL
 * checks, safe integer parsing, AES decryption, MD5 request signing and error-code lookup. Each
 * check asserts a concrete input-to-output pair.
 */
package com.valrerix.kanshijie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.valrerix.kanshijie.entity.countryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilsRoundTripsEachTypeAndTheCountry() {
        // Before anything is written, a missing key yields the caller's default.
        assertEquals("def", SpUtils.get(ctx, "k", "def"));
        SpUtils.put(ctx, "s", "v");
        SpUtils.put(ctx, "i", 7);
        SpUtils.put(ctx, "b", true);
        SpUtils.put(ctx, "l", 9L);
        SpUtils.put(ctx, "f", 1.5f);
        assertEquals("v", SpUtils.get(ctx, "s", ""));
        // The default's type picks the typed read, and the result comes back boxed, hence
        // intValue() and longValue().
        assertEquals(7, SpUtils.get(ctx, "i", 0).intValue());
        assertTrue(SpUtils.get(ctx, "b", false));
        assertEquals(9L, SpUtils.get(ctx, "l", 0L).longValue());
        // A delta of 0 is exact, which is fine because 1.5 is exactly representable as a float.
        assertEquals(1.5f, SpUtils.get(ctx, "f", 0f), 0f);

        countryBean cn = new countryBean();
        cn.setCountryCode("CN");
        cn.setServer("CN");
        SpUtils.saveCountry(ctx, cn);
        assertEquals("CN", SpUtils.getCountry(ctx).getServer());
        // With both the country code and the server set to CN, the app counts as in CN.
        assertTrue(SpUtils.isCountryCN(ctx));
        cn.setCountryCode("US");
        SpUtils.saveCountry(ctx, cn);
        // Only the country code changed and the server is still CN, yet the result flips, so
        // isCountryCN goes by the country code.
        assertFalse(SpUtils.isCountryCN(ctx));
    }

    @Test
    public void sysUtilsDatesAndDecisions() {
        TimeZone zone = TimeZone.getDefault();
        // Pins the default zone so that epoch 0 formats as 08:00, whatever the host machine's zone
        // is; the finally block puts it back for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("1970-01-01 08:00:00", SysUtils.timestampToYMDHM(0, 8));
            // The second argument picks the pattern: 8 gives date and time, 4 only the date.
            assertEquals("1970-01-01", SysUtils.timestampToYMDHM(0, 4));
            assertEquals(0, SysUtils.YMDHMTotimestamp("1970-01-01 08:00:00", 8));
            // The UTC variant reads the same text as UTC: 8 h × 3,600,000 ms = 28,800,000.
            assertEquals(8 * 3600_000L, SysUtils.YMDHMTotimestampUTC("1970-01-01 08:00:00", 8));
            // A string that fails to parse comes back as 0.
            assertEquals(0, SysUtils.YMDHMTotimestamp("not a date", 8));
        } finally {
            TimeZone.setDefault(zone);
        }
        // 3725 s = 1 h 2 min 5 s, so "01:02:05".
        assertEquals("01:02:05", SysUtils.convertSecond(3725, "s"));
        // In "ms" mode, 3500 ms gives 3 s; the 500 ms remainder is dropped, not rounded up.
        assertEquals("00:00:03", SysUtils.convertSecond(3500, "ms"));

        assertTrue(SysUtils.isMobile("13912345678"));
        assertFalse(SysUtils.isMobile("12912345678"));
        assertFalse(SysUtils.isMobile("1391234567"));
        // Keeps the scheme, host and port, and drops the path and query.
        assertEquals("http://127.0.0.1:8080", SysUtils.getUrlHost("http://127.0.0.1:8080/a/b?c=1"));
        assertEquals("", SysUtils.getUrlHost("no host"));
        assertEquals("", SysUtils.getMetaValue(ctx, "NO_SUCH_KEY"));

        assertEquals(12, ConvertUtils.safeParseInt(" 12 ", -1));
        assertEquals(-1, ConvertUtils.safeParseInt("1a", -1));
        assertEquals(-1, ConvertUtils.safeParseInt(null, -1));
    }

    @Test
    public void aesDecryptsWhatTheServerEncrypts() {
        // AES-128/ECB/PKCS5 with MD5("k") as key; Base64 of the cipher text of "hello".
        assertEquals("hello", AesUtils.decryptAes("k5/a3fbq6kHVw7kjwrqwHg==", "k"));
        // A wrong key or empty input yields null rather than an exception.
        assertEquals(null, AesUtils.decryptAes("k5/a3fbq6kHVw7kjwrqwHg==", "other key"));
        assertEquals(null, AesUtils.decryptAes("", "k"));
    }

    @Test
    public void md5SignatureAndErrorCodes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("time", 5L);
        params.put("appId", "a");
        // The TreeMap orders keys alphabetically, so appId comes before time even though time was
        // put first; the pairs are joined with '&', then "&key=" plus the secret is appended
        // before hashing.
        assertEquals(MD5Utils.md5("appId=a&time=5&key=k"), MD5Utils.getMD5Signature(params, "k"));

        assertTrue(ErrorCodeUtils.isTokenError(401));
        // Both an HTTP 401 and this numeric code count as token errors, while the code on the next
        // line does not.
        assertTrue(ErrorCodeUtils.isTokenError(10101225));
        assertFalse(ErrorCodeUtils.isTokenError(10191010));
        // For code 12345 the server's text is returned as given, and null text becomes "".
        assertEquals("server text", ErrorCodeUtils.getErrorCodeStr(ctx, 12345, "server text"));
        assertEquals("", ErrorCodeUtils.getErrorCodeStr(ctx, 12345, null));
    }
}
