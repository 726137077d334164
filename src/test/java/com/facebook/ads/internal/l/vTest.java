/*
 * Exercises three static a overloads of v from the same package, with Robolectric's package
 * manager holding one registered package before each test. The inputs are a JSONArray, a package
 * name, and a v.a built by info from a value of u, a URL and package names; a log under the tag
 * "g" is checked as well.
 */
package com.facebook.ads.internal.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class vTest {

    private static final String INSTALLED = "com.example.installed";
    private static final String MISSING = "com.example.missing";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void install() {
        // Registering this package before each test gives one known installed name beside one that
        // is never registered.
        PackageInfo info = new PackageInfo();
        info.packageName = INSTALLED;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void jsonArrayGivesSetOrNull() {
        assertNull(v.a((JSONArray) null));
        assertNull(v.a(new JSONArray()));
        // The input repeats "x", and the expected result is a set of two.
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), v.a(new JSONArray(Arrays.asList("x", "y", "x"))));
    }

    @Test
    public void tellsInstalledPackages() {
        assertTrue(v.a(context, INSTALLED));
        assertFalse(v.a(context, MISSING));
        assertFalse(v.a(context, ""));
    }

    @Test
    public void installStateMustMatchAndUrlIsPassedOn() {
        assertFalse(v.a(context, info(u.NONE, "", INSTALLED)));
        assertFalse(v.a(context, info(u.INSTALLED, "", MISSING)));
        assertFalse(v.a(context, info(u.NOT_INSTALLED, "", INSTALLED)));
        assertTrue(v.a(context, info(u.NOT_INSTALLED, "", MISSING)));
        assertTrue(ShadowLog.getLogsForTag("g").isEmpty());

        // The last case passes a URL and two packages, one missing and one installed, and expects
        // a single log under "g" that reads that URL.
        assertTrue(v.a(context, info(u.INSTALLED, "https://ads.example/click", MISSING, INSTALLED)));
        assertEquals("url: https://ads.example/click", ShadowLog.getLogsForTag("g").get(0).msg);
    }

    /**
     * Builds an anonymous v.a whose three methods return the given URL, state and packages, the
     * last as a fixed-size list.
     */
    private static v.a info(final u state, final String url, final String... packages) {
        return new v.a() {
            public String u() {
                return url;
            }

            public u v() {
                return state;
            }

            public Collection<String> w() {
                return Arrays.asList(packages);
            }
        };
    }
}
