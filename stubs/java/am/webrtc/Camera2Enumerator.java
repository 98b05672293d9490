// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** Lists the cameras that the system reports and makes capturers for them. */
public class Camera2Enumerator {
    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (Exception e) {
            return new String[0];
        }
    }

    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (Exception e) {
            return false;
        }
    }

    /** The stand-in has no camera pipeline: its capturer starts unsuccessfully and sends no frames. */
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler handler) {
        return new CameraVideoCapturer() {
            private CapturerObserver observer;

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
                return false;
            }
        };
    }
}
