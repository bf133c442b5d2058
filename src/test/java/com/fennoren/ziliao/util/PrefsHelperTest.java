/*
 * Checks under Robolectric, with a plain Application as the app, that PrefsHelper.clearAll removes
 * the stored user JSON but keeps the agreement flag written through putWelcomeBoolean.
 */
package com.fennoren.ziliao.util;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsHelperTest {

    /** A sign-out clears the stored user, but the agreement the user accepted stays accepted. */
    @Test
    public void clearAllDropsTheStoredUserButKeepsTheAgreementFlag() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper.putString2(context, PrefsHelper.userInfoKey, "{\"customerId\":\"42\"}");
        PrefsHelper.putWelcomeBoolean(context, PrefsHelper.agreementSuccess, true);
        // The write is confirmed first, so the null after clearAll shows the clearing and not a
        // failed write.
        assertEquals("{\"customerId\":\"42\"}", PrefsHelper.getString2(context, PrefsHelper.userInfoKey, null));

        PrefsHelper.clearAll(context);

        assertNull(PrefsHelper.getString2(context, PrefsHelper.userInfoKey, null));
        // The default passed is false, so reading true proves the flag survived.
        assertTrue(PrefsHelper.getWelcomeBoolean(context, PrefsHelper.agreementSuccess, false));
    }
}
