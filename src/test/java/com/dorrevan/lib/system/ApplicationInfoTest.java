/*
 * Runs the app under a French device configuration for France and checks that ApplicationInfo
 * reports its language, locale and region, picks fr out of the offered languages, and gives the
 * app's package name and version.
 */
package com.dorrevan.lib.system;

import static org.junit.Assert.assertEquals;

import com.dorrevan.wss.Engine;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ApplicationInfoTest {

    @Test
    @Config(qualifiers = "fr-rFR")
    public void followsDevice() throws Exception {
        Engine.start();
        assertEquals("fr", ApplicationInfo.getLanguage());
        assertEquals(Locale.FRANCE, ApplicationInfo.getLocale());
        assertEquals("FR", ApplicationInfo.getRegion());
        assertEquals("fr", ApplicationInfo.getPreferredLanguage(new String[] {"de", "fr", "en"}));
        assertEquals("com.wermas.fftc", ApplicationInfo.getName());
        assertEquals("1.3.2", ApplicationInfo.getVersion());
    }
}
