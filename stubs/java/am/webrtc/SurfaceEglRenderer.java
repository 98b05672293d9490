// Stand-in for the WebRTC library (package am.webrtc; native, served by no registry): only what the code calls.
package am.webrtc;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * Renders frames into a surface. The stand-in draws nothing: it keeps the frame size, reports the
 * first frame and size changes to the events given to init, and runs release callbacks at once.
 */
public class SurfaceEglRenderer implements SurfaceHolder.Callback, VideoSink {
    private final String name;
    private RendererCommon.RendererEvents rendererEvents;
    private boolean firstFrameRendered;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;

    public SurfaceEglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        this.rendererEvents = rendererEvents;
        firstFrameRendered = false;
        rotatedFrameWidth = 0;
        rotatedFrameHeight = 0;
        frameRotation = 0;
    }

    public void release() {
        rendererEvents = null;
    }

    public void setMirror(boolean mirror) {
    }

    public void setFpsReduction(float fps) {
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
    }

    public void clearImage() {
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
    }

    public void releaseEglSurface(Runnable completionCallback) {
        completionCallback.run();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents events = rendererEvents;
        if (events == null) {
            return;
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            events.onFirstFrameRendered();
        }
        if (rotatedFrameWidth != frame.getRotatedWidth() || rotatedFrameHeight != frame.getRotatedHeight() || frameRotation != frame.getRotation()) {
            rotatedFrameWidth = frame.getRotatedWidth();
            rotatedFrameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
