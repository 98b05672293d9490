/*
 * Carries a resize to be run later: run casts the target according to kind and applies width and
 * height to it. Kinds 0 and 1 pass the size to static helpers, and 2 resizes a screen capturer's
 * display, texture and surface. Any other value treats the target as a renderer view and relays it
 * out.
 */
package am.webrtc

import android.view.Surface
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.ScreenCapturerAndroidExt
import net.evvotec.anymeeting.meeting.ui.features.video.view.SurfaceViewRendererExt

class DeferredSurfaceTask(
    val target: Any,
    val width: Int,
    val height: Int,
    val kind: Int
) : Runnable {
    /**
     * A kind that does not match the target's actual type makes the cast throw ClassCastException.
     */
    override fun run() {
        // kind selects the type of target and the resize applied to it
        when (kind) {
            0 -> {
                val helper = target as SurfaceTextureHelper
                SurfaceTextureHelper.f(helper, width, height)
            }

            1 -> {
                val svr = target as SurfaceViewRenderer
                SurfaceViewRenderer.a(svr, width, height)
            }

            2 -> {
                val cap = target as ScreenCapturerAndroidExt
                // The old surface is read before setSurface so it is released only after the
                // display has the new one; 400 is passed as the display density.
                cap.virtualDisplay?.resize(width, height, 400)
                cap.surfaceTextureHelper?.setTextureSize(width, height)
                val oldSurface = cap.virtualDisplay?.surface
                cap.virtualDisplay?.setSurface(Surface(cap.surfaceTextureHelper?.surfaceTexture))
                oldSurface?.release()
            }

            else -> {
                val coview = target as SurfaceViewRendererExt
                coview.frameWidth = width
                coview.frameHeight = height
                coview.updateSurfaceSize()
                coview.requestLayout()
            }
        }
    }
}
