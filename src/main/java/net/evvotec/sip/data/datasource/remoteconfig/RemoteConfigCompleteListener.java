/*
 * Passes a finished Play Services task on to RemoteConfig.onFetchComplete. The listener keeps the
 * RemoteConfig it was built with and does nothing else with the task.
 */
package net.evvotec.sip.data.datasource.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigCompleteListener implements OnCompleteListener {
    // Selects the merged listener body; every variant runs the same handler.
    public final int kind;
    public final RemoteConfig remoteConfig;

    public RemoteConfigCompleteListener(RemoteConfig config, int kind) {
        this.kind = kind;
        this.remoteConfig = config;
    }

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
        RemoteConfig remoteConfig = this.remoteConfig;
        // Any kind value, including ones other than 0, falls through to the default branch, so the
        // result never depends on kind.
        switch (kind) {
            case 0:
                remoteConfig.onFetchComplete(task);
                return;
            default:
                remoteConfig.onFetchComplete(task);
                return;
        }
    }
}
