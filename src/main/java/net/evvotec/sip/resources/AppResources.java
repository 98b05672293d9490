/*
 * Looks up strings by resource id, returning an entry from the static cache when one exists and
 * asking the Context otherwise.
 */
package net.evvotec.sip.resources;

import android.content.Context;
import android.util.SparseArray;

public class AppResources {
    public static boolean cacheEnabled = false;
    /**
     * Shared by all instances; an id with no entry falls through to the Context lookup.
     */
    public static final SparseArray<String> stringCache = new SparseArray<>();
    public final Context context;

    public AppResources(Context context2) {
        this.context = context2;
    }

    public final String getString(int id) {
        String cached = stringCache.get(id);
        return cached == null ? this.context.getString(id) : cached;
    }
}
