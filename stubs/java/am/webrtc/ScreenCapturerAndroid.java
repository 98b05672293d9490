// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

/** Captures the screen through a media projection; the stand-in starts unsuccessfully and sends no frames. */
public class ScreenCapturerAndroid implements VideoCapturer {
    private CapturerObserver observer;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback callback) {
    }

    @Override public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override public void startCapture(int width, int height, int framerate) {
        if (observer != null) observer.onCapturerStarted(false);
    }

    @Override public void stopCapture() {
        if (observer != null) observer.onCapturerStopped();
    }

    @Override public void changeCaptureFormat(int width, int height, int framerate) {
    }

    @Override public void dispose() {
        observer = null;
    }

    @Override public boolean isScreencast() {
        return true;
    }
}
