// Stand-in for Firebase Remote Config's config cache (not served): there is no fetched config to keep, so put only hands the container back.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {

    public Task<ConfigContainer> put(ConfigContainer container) {
        return Tasks.forResult(container);
    }
}
