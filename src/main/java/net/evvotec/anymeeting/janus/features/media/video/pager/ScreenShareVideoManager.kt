/*
 * Tracks the screen-share ids and which of them is shown. enabledVideoIds holds currentScreen only
 * while that id is in activeVideoIds and is empty otherwise. Changing either property recomputes
 * it, and a change of activeVideoIds also reports the whole list through onPages. No enabled flag
 * gates these notifications.
 */
package net.evvotec.anymeeting.janus.features.media.video.pager

import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow

internal class ScreenShareVideoManager(listener: FlowListener) : IVideoManager {

    private val listener: Listener = listener

    private var enabledVideoIds: List<Long> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            listener.onEnabledVideoIds(newValue)
        }
    }

    /**
     * With the default of -1 nothing is enabled until currentScreen is set to an id present in
     * activeVideoIds.
     */
    var currentScreen: Long by Delegates.observable(-1L) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            updateActiveVideoIds()
        }
    }

    /** The time the screens set through the share manager; kept for the pager, nothing reads it yet. */
    var timeOut: Long = 0L

    var activeVideoIds: List<Long> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // The enabled ids are updated first, so the listener sees the enabled id before the
            // new page list.
            updateActiveVideoIds()
            listener.onPages(newValue)
        }
    }

    private fun updateActiveVideoIds() {
        // find returns the matching id or null, giving a one-element list or an empty one.
        enabledVideoIds = activeVideoIds.find { it == currentScreen }?.let {
            listOf(it)
        } ?: emptyList()
    }

    interface Listener {
        fun onEnabledVideoIds(ids: List<Long>)
        fun onPages(pages: List<Long>)
    }

    class FlowListener(
        val enabledIds: MutableStateFlow<List<Long>>,
        val pagesFlow: MutableStateFlow<List<Long>>
    ) : Listener {
        override fun onEnabledVideoIds(ids: List<Long>) {
            enabledIds.value = ids
        }

        override fun onPages(pages: List<Long>) {
            pagesFlow.value = pages
        }
    }
}
