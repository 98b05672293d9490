/*
 * Holds the state shared by the two visibility observers, which read the context and interactors
 * from here and write the created windows back. It also forwards share-window callbacks to the
 * annotation window. contextRef must hold a live context before a true visibility value arrives,
 * or no window is created.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import android.content.Context
import java.lang.ref.WeakReference
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget.ScreenAnnotationOverlayWindow
import net.evvotec.anymeeting.meeting.ui.features.screenshareout.widget.ScreenShareOverlayWindow

internal class ScreenOverlayWindowsObserver(val meetingInteractor: IMeetingInteractor,
                                   val configInteractor: IMeetingConfigInteractor,
                                   val notificationMapper: NotificationMapper
): ScreenShareOverlayWindow.Callback {
    val shareVisibilityObserver = ScreenOverlayVisibilityObserver(this, 0)
    val annotationVisibilityObserver = ScreenOverlayVisibilityObserver(this, 1)

    /**
     * Held weakly so this object does not keep the context alive; an empty reference blocks window
     * creation.
     */
    var contextRef: WeakReference<Context?> = WeakReference(null)
    var shareWindow: ScreenShareOverlayWindow? = null
    var annotationWindow: ScreenAnnotationOverlayWindow? = null

    override fun onAnnotationToggled(visible: Boolean) {
        annotationWindow?.isInEditMode = visible
    }

    override fun onColorSelected(color: Int) {
        // Recolors the active user's layer, creating it if needed; with no annotation window, view
        // or active user nothing changes.
        val pen = annotationWindow?.annotationsView?.let { annotationsView ->
            annotationsView.activeUserId?.let { annotationsView.getOrCreateLayer(it) }
        }
        pen?.color = color
    }
}
