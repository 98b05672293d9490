/*
 * Adapts MediaOptionsFragment result handlers to ActivityResultCallback. The fragment and a
 * handler id are fixed at construction. Each result is cast to ActivityResult and passed, with the
 * fragment, to the static handler chosen by that id.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// Routes an activity result to the fragment handler selected by the handler id.
public final class MediaResultCallback implements ActivityResultCallback {
    public final int handlerId;
    public final MediaOptionsFragment fragment;

    public MediaResultCallback(MediaOptionsFragment mediaOptionsFragment, int handlerId) {
        this.handlerId = handlerId;
        this.fragment = mediaOptionsFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object activityResult) {
        int handlerId = this.handlerId;
        MediaOptionsFragment mediaOptionsFragment = this.fragment;
        // Id 0 selects the screen share result handler. Every other id, for example 1, goes to the
        // overlay permission handler.
        switch (handlerId) {
            case 0:
                MediaOptionsFragment.onScreenShareResult$lambda$0(mediaOptionsFragment, (ActivityResult) activityResult);
                return;
            default:
                MediaOptionsFragment.onOverlayPermissionResult$lambda$2(mediaOptionsFragment, (ActivityResult) activityResult);
                return;
        }
    }
}
