/*
 * Checks whether any of a set of package names is installed on the device and compares the result
 * with the value an a object's v() returns, then optionally passes on its u() string. Helpers turn
 * a JSON array into a set of strings and test a single package through PackageManager.
 */
package com.facebook.ads.internal.l;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

public class v {
    public interface a {
        String u();

        u v();

        Collection<String> w();
    }

    /**
     * Returns null, not an empty set, for a null or empty array; duplicates collapse, so
     * ["p","p","q"] yields {p, q}.
     */
    public static Collection<String> a(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        Collection<String> hashSet = new HashSet<>();
        for (int i = 0; i < array.length(); i++) {
            hashSet.add(array.optString(i));
        }
        return hashSet;
    }

    public static boolean a(Context context, a info) {
        u installState = info.v();
        // A null or u.NONE value from v() returns false before any package is checked.
        if (installState == null || installState == u.NONE) {
            return false;
        }
        Collection<String> packageNames = info.w();
        if (packageNames == null || packageNames.isEmpty()) {
            return false;
        }
        boolean found = false;
        // Stops at the first name reported as installed.
        Iterator<String> it = packageNames.iterator();
        while (it.hasNext()) {
            if (a(context, it.next())) {
                found = true;
                break;
            }
        }
        // found must equal whether the state is u.INSTALLED. With INSTALLED, at least one name
        // must be present; with any other value past the NONE check, none may be. For example,
        // INSTALLED with no name found returns false.
        if (found != (installState == u.INSTALLED)) {
            return false;
        }
        String targetUrl = info.u();
        // A null or empty u() string makes the match alone return true; otherwise the string goes
        // to g.a(context).b before returning true.
        if (TextUtils.isEmpty(targetUrl)) {
            return true;
        }
        com.facebook.ads.internal.i.g.a(context).b(targetUrl, null);
        return true;
    }

    public static boolean a(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; that, or any
            // RuntimeException from the call, gives false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
