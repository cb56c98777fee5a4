package com.galravel.insurance.module.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertTypeTest {

    /** The picker shows labels looked up by the server's code, which differs from the constant's name. */
    @Test
    public void labelIsFoundByServerCodeNotByName() {
        assertEquals("港澳居民来往内地通行证", CertType.companion.getLabelByCode("PERMIT_FOR_HONGKONGMACAO"));
        assertNull(CertType.companion.getLabelByCode("PERMITFORHONGKONGMACAO"));
        assertNull(CertType.companion.getLabelByCode(null));
    }
}
