/*
 * Turns a Boolean visibility stream into creating, starting or closing one overlay window kept on
 * the shared ScreenOverlayWindowsObserver. Kind 0 drives the screen-share window and any other
 * kind drives the annotation window. A window is built only on the first true value with a live
 * context, then stored back on the shared observer, so later values reuse the same instance.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import androidx.lifecycle.Observer
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget.ScreenAnnotationOverlayWindow
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget.ScreenShareOverlayWindow

internal class ScreenOverlayVisibilityObserver(
    private val observer: ScreenOverlayWindowsObserver,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null or non-Boolean value throws here, so the source must emit Booleans only.
        val visible = value as Boolean
        when (kind) {
            0 -> {
                if (visible) {
                    val context = observer.contextRef.get()
                    // With the context gone or a window already stored, nothing new is built.
                    if (context != null && observer.shareWindow == null) {
                        ScreenShareOverlayWindow(
                            context,
                            observer.configInteractor,
                            observer.notificationMapper,
                            observer
                        ).also { observer.shareWindow = it }
                    }
                    // Called on every true value, including for a window built earlier; with no
                    // context and no stored window it does nothing.
                    observer.shareWindow?.start()
                } else {
                    // The window stays stored after closing, so the next true value restarts the
                    // same instance.
                    observer.shareWindow?.close()
                }
            }
            else -> {
                if (visible) {
                    val context = observer.contextRef.get()
                    if (context != null && observer.annotationWindow == null) {
                        ScreenAnnotationOverlayWindow(
                            context,
                            observer.configInteractor,
                            observer.meetingInteractor
                        ).also { observer.annotationWindow = it }
                    }
                    observer.annotationWindow?.start()
                } else {
                    observer.annotationWindow?.close()
                }
            }
        }
    }
}
