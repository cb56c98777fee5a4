/*
 * Checks the mobile, email and web-address validators, CacheManager entries kept apart by module
 * and key, preference reads under another key case, and masking of the middle of a certificate
 * number.
 */
package com.galravel.insurance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.galravel.insurance.appbase.CacheManager;
import com.minofen.appbasemodule.prefs.PreferenceStore;
import com.minofen.appbasemodule.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules of the base helpers that the screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHelpersTest {

    @Test
    public void mobileEmailAndUrlValidation() {
        assertTrue(ValidateUtils.isMobileNumber("13812345678"));
        // This differs from the accepted number above only in its second digit, so a 2 there is
        // refused.
        assertFalse(ValidateUtils.isMobileNumber("12812345678"));
        // Ten digits, one short of the number above, are refused, and null gives false rather than
        // throwing.
        assertFalse(ValidateUtils.isValidMobile("1381234567"));
        assertFalse(ValidateUtils.isValidMobile(null));

        // The class is named in full because the bare ValidateUtils in this test resolves to this
        // package's class.
        assertTrue(com.minofen.appbasemodule.utils.ValidateUtils.isEmail("agent.li@example.com"));
        assertFalse(com.minofen.appbasemodule.utils.ValidateUtils.isEmail("agent.li@example"));

        // A share link that is no web address is image data.
        assertTrue(ValidateUtils.isHttpUrl("HTTPS://h5.example/p?id=1"));
        // The upper-case HTTPS scheme above is accepted, so the scheme check ignores case.
        assertTrue(ValidateUtils.isNetworkUrl("http://h5.example"));
        assertFalse(ValidateUtils.isNetworkUrl("data:image/png;base64,iVBOR"));
    }

    @Test
    public void cacheKeepsValuesPerModuleAndKey() {
        CacheManager cache = CacheManager.instance;
        cache.init(RuntimeEnvironment.getApplication());

        assertNull(cache.get("", "isFirst"));
        assertTrue(cache.put("", "isFirst", "true"));
        assertEquals("true", cache.get("", "isFirst"));
        assertTrue(cache.contains("", "isFirst"));
        // The same key under the module guide is absent, so entries are told apart by module as
        // well as by key.
        assertFalse(cache.contains("guide", "isFirst"));
    }

    @Test
    public void preferencesRoundTripWithCaseFreeKeys() {
        PrefsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());

        // A key that was never written returns the default passed in.
        assertEquals("UNKOWN", PreferenceStore.getString("signStatue", "UNKOWN"));
        PreferenceStore.putString("signStatue", "FINISHED");
        // The value is written as signStatue and read as SIGNSTATUE, so letter case in the key
        // makes no difference.
        assertEquals("FINISHED", PreferenceStore.getString("SIGNSTATUE", "UNKOWN"));
    }

    @Test
    public void certNumberKeepsItsEnds() {
        // The number has 18 characters: the first 3 and last 4 stay, and the 11 between them
        // become asterisks.
        assertEquals("110***********1234", CommonUtilsKt.maskByRegex("110101199001011234", 3, 4));
        // Seven characters are exactly 3 + 4, so nothing is left to mask and the text comes back
        // unchanged.
        assertEquals("1101234", CommonUtilsKt.maskByRegex("1101234", 3, 4));
        assertNull(CommonUtilsKt.maskCertNo(null, 3, 4));
    }
}
